/*
 * Adds nothing to ArticleArrayAdapter; its constructor passes context and resource straight
 * through.
 */
package jp.obvavan.reader

import android.content.Context

class WebsiteArticleArrayAdapter: ArticleArrayAdapter {
    constructor(context: Context, resource: Int) : super(context, resource)
}
