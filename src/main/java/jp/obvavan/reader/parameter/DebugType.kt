/*
 * Lists the debug modes the app-wide setting can take; Parameters starts at None.
 */
package jp.obvavan.reader.parameter

enum class DebugType {
    None,
    Server,
    Local,
    Capture
}
