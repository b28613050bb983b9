/*
 * Feeds the tag pages to a ViewPager. refresh rebuilds the whole page list from the tag objects,
 * using the image grid for type "image" and the plain list for anything else, then notifies the
 * pager. getItemPosition reports pages no longer in the list as gone, so the pager drops their
 * fragments.
 */
package jp.obvavan.reader.main

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.beust.klaxon.JsonObject

class ArticleListFragmentPagerAdapter(fm: FragmentManager, private val sourceViews: ArrayList<String>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var items: MutableList<AArticleListFragment> = mutableListOf()

    override fun getItem(position: Int): Fragment = items[position]

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence? = items[position].title

    override fun getItemPosition(obj: Any): Int {
        return if (items.contains(obj)) {
            FragmentStatePagerAdapter.POSITION_UNCHANGED
        } else {
            FragmentStatePagerAdapter.POSITION_NONE
        }
    }

    /**
     * Nothing is saved for the pager, so no page states are restored from it later.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    fun refresh(listener: AArticleListFragment.Listener, tags: List<JsonObject>) {
        items.clear()
        // Tags without a name are skipped, but index still counts them, so each page's index stays
        // equal to its tag's position in tags.
        tags.forEachIndexed { index, tag ->
            tag.string("name")?.let { name ->
                when(tag.string("type") ?: "normal") {
                    "image" -> items.add(ArticleImageListFragment.getInstance(listener, index, name, sourceViews))
                    else -> items.add(ArticleListFragment.getInstance(listener, index, name, sourceViews))
                }
            }
        }
        notifyDataSetChanged()
        for(fragment in items){
            try{
                fragment.scrollTop()
            }catch(e: Throwable){
                // the fragment's view may not be created yet
            }
        }
    }
}
