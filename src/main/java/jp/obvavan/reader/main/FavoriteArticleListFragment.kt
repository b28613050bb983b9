/*
 * Lists the articles held in Variables.favoriteItems. read empties the adapter and refills it from
 * that list. It runs when the view is created and on every pull to refresh, so the list shows
 * whatever favoriteItems holds at that moment.
 */
package jp.obvavan.reader.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.obvavan.reader.TagArticleArrayAdapter
import jp.obvavan.reader.databinding.FragmentFavoriteArticleListBinding
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Variables

class FavoriteArticleListFragment : Fragment() {
    private lateinit var binding: FragmentFavoriteArticleListBinding
    private lateinit var arrayAdapter: TagArticleArrayAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFavoriteArticleListBinding.inflate(inflater, container, false)
        val context = requireContext()
        arrayAdapter = TagArticleArrayAdapter(context, 0)
        binding.listView.adapter = arrayAdapter
        // The adapter is still empty here; read fills it below.
        arrayAdapter.notifyDataSetChanged()
        // read runs to completion first, so the spinner is cleared only after the list is rebuilt.
        binding.swipeRefresh.setOnRefreshListener {
            read()
            binding.swipeRefresh.isRefreshing = false
        }
        read()
        return binding.root
    }

    private fun read() {
        arrayAdapter.clear()
        Variables.favoriteItems.forEach {
            arrayAdapter.add(Article(it.jsonObject))
        }
        arrayAdapter.notifyDataSetChanged()
    }
}
