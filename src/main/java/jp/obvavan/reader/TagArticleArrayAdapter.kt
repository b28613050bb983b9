/*
 * Adds nothing to ArticleArrayAdapter; it gives this list its own adapter type.
 */
package jp.obvavan.reader

import android.content.Context

class TagArticleArrayAdapter(context: Context, resource: Int) : ArticleArrayAdapter(context, resource) {

}
