/*
 * Builds a swipe-to-refresh list over the history, filling a TagArticleArrayAdapter from the
 * shared list when the view is created and again on each refresh.
 */
package jp.obvavan.reader.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.obvavan.reader.TagArticleArrayAdapter
import jp.obvavan.reader.databinding.FragmentHistoryArticleListBinding
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Variables

/**
 * Shows the in-memory history list, newest first, in the order Variables.historyItems keeps it.
 */
class HistoryArticleListFragment : Fragment() {
    private lateinit var binding: FragmentHistoryArticleListBinding
    private lateinit var arrayAdapter: TagArticleArrayAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentHistoryArticleListBinding.inflate(inflater, container, false)

        // The adapter starts empty, and read() below fills it before the view is returned.
        arrayAdapter = TagArticleArrayAdapter(requireContext(), 0)
        binding.listView.adapter = arrayAdapter
        arrayAdapter.notifyDataSetChanged()

        // read() is synchronous, so the spinner can be hidden as soon as it returns.
        binding.swipeRefresh.setOnRefreshListener {
            read()
            binding.swipeRefresh.isRefreshing = false
        }

        this.read()

        return binding.root
    }

    private fun read() {
        // Clearing first stops entries from piling up across refreshes, and each history entry's
        // jsonObject is wrapped in a new Article.
        arrayAdapter.clear()
        for (article in Variables.historyItems) {
            arrayAdapter.add(Article(article.jsonObject))
        }
        arrayAdapter.notifyDataSetChanged()
    }
}
