package jp.obvavan.reader.article

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ArticleFragmentPagerAdapter(
    fm: FragmentManager
): FragmentPagerAdapter(fm) {
    private val articleFragments: MutableList<ArticleFragment> = mutableListOf()
    private val itemIds: MutableMap<ArticleFragment, Long> = mutableMapOf()

    override fun getItem(position: Int): Fragment {
        return articleFragments[position]
    }

    /**
     * Each fragment keeps its own id. The default id is the position, so a page pushed in place of
     * a dropped one would be taken for the dropped fragment (found by its tag) and that one shown.
     */
    override fun getItemId(position: Int): Long {
        return itemIds.getOrPut(articleFragments[position]) { itemIds.size.toLong() }
    }

    override fun getCount(): Int {
        return articleFragments.size
    }

    /**
     * Fragments dropped by pushArticle report POSITION_NONE, so the pager removes them after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return when {
            articleFragments.contains(obj) -> POSITION_UNCHANGED
            else                           -> POSITION_NONE
        }
    }

    /**
     * Keeps the pages at indices 0 to position and then appends the new one. Removing through the
     * iterator avoids a ConcurrentModificationException.
     */
    fun pushArticle(position: Int, articleFragment: ArticleFragment) {
        val iterator = articleFragments.iterator()
        while (iterator.hasNext()) {
            val fragment = iterator.next()
            if (articleFragments.indexOf(fragment) > position) {
                iterator.remove()
            }
        }

        articleFragments += articleFragment

        notifyDataSetChanged()
    }
}
