/*
 * Names the thumbnail placements: left, right or none.
 */
package jp.obvavan.reader.parameter

enum class ThumbnailType {
    Left, Right, None
}
