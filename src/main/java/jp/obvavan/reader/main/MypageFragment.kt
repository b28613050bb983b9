/*
 * Shows the history and favourite article lists as two pages of a tabbed pager, and sends the
 * current page's list through MypageEditActivity for editing. The edit menu item turns the shown
 * list into a JSON string extra and starts the editor with the page index as the request code.
 * onActivityResult parses the returned JSON back into Article objects, replaces the matching list
 * in Variables and in SharedPreferenceStorage, and makes the pager rebuild its pages. The page
 * constants therefore act both as pager positions and as request codes.
 */
package jp.obvavan.reader.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.FragmentMypageBinding
import jp.obvavan.reader.follow.MypageEditActivity
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

/**
 * The my page tab: the history and the favourites, each editable in MypageEditActivity.
 */
class MypageFragment : Fragment() {
    /**
     * Set in onCreateView and read again in onActivityResult to refresh the pager after an edit.
     */
    private lateinit var binding: FragmentMypageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMypageBinding.inflate(inflater, container, false)
        // The adapter is built on childFragmentManager, so the page fragments are nested inside
        // this fragment.
        binding.viewPager.adapter = PagerAdapter()
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.toolbar.inflateMenu(R.menu.edit)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionEdit -> {
                    // The current pager position doubles as the request code, so onActivityResult
                    // can tell which list came back: 0 for history, 1 for favourites.
                    val page = binding.viewPager.currentItem
                    val items = JsonArray<JsonObject>()
                    (if (page == PAGE_HISTORY) Variables.historyItems else Variables.favoriteItems).forEach {
                        items.add(it.jsonObject)
                    }
                    val intent = Intent(context, MypageEditActivity::class.java)
                    // Each Article's JSON object goes into one array, sent as a string under
                    // "items", the same key read back in onActivityResult.
                    intent.putExtra("items", items.toJsonString())
                    startActivityForResult(intent, page)
                    true
                }
                else -> false
            }
        }
        return binding.root
    }

    /**
     * The returned items replace the list of the page that was edited (the request code), are
     * saved, and both pages are built anew from the lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves both lists and the pages as they were.
        if (resultCode != Activity.RESULT_OK) return
        // A missing extra, or a body that does not parse as a JSON array, returns without touching
        // either list.
        @Suppress("UNCHECKED_CAST")
        val jsonArticles = data?.getStringExtra("items")
            ?.let { Parser.default().parse(StringBuilder(it)) as? JsonArray<JsonObject> } ?: return
        // The whole list is replaced, not merged: an edited history of a03, a01 becomes two
        // Articles in that order, and anything removed in the editor is gone.
        val items = jsonArticles.map { Article(it) }.toMutableList()
        // A request code matching neither page changes no list but still refreshes the pager.
        when (requestCode) {
            PAGE_HISTORY -> {
                Variables.historyItems = items
                // The in-memory list and the stored copy are set together, so later reads of the
                // stored history match what is shown.
                SharedPreferenceStorage(requireContext()).historyItems = items
            }
            PAGE_FAVORITE -> {
                Variables.favoriteItems = items
                SharedPreferenceStorage(requireContext()).favoriteItems = items
            }
        }
        // Because getItemPosition returns POSITION_NONE, this destroys and recreates both pages so
        // they read the replaced lists.
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    private inner class PagerAdapter : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = 2

        /**
         * Any position other than 0 gives the favourites page.
         */
        override fun getItem(position: Int): Fragment =
            if (position == PAGE_HISTORY) HistoryArticleListFragment() else FavoriteArticleListFragment()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == PAGE_HISTORY) R.string.title_history else R.string.title_favorite)

        // Every page is made anew after an edit, so it reads the replaced list.
        override fun getItemPosition(obj: Any) = POSITION_NONE
    }

    /**
     * PAGE_HISTORY and PAGE_FAVORITE serve as pager positions and as request codes, so their
     * values must match the order used by getItem and getPageTitle.
     */
    companion object {
        private const val PAGE_HISTORY = 0
        private const val PAGE_FAVORITE = 1
    }
}
