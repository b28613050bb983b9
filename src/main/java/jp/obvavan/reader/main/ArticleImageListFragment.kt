/*
 * Shows one tag's articles as a three-column image grid. getInstance puts index, title and
 * sourceViews in the arguments and sets the listener. onCreateView then looks up the tag by index
 * through the listener and fills items from its "articles" array. It passes items to the adapter,
 * and a pull to refresh calls back to the listener. scrollTop relies on binding, which is only set
 * in onCreateView.
 */
package jp.obvavan.reader.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.beust.klaxon.JsonObject
import jp.obvavan.reader.databinding.FragmentArticleImageListBinding
import jp.obvavan.reader.model.Article

class ArticleImageListFragment : AArticleListFragment() {
    private lateinit var binding: FragmentArticleImageListBinding
    private val items = ArrayList<Article>()
    // Built on first use, once the fragment is attached to a context
    private val adapter by lazy { GridImageListAdapter(requireContext(), items) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentArticleImageListBinding.inflate(inflater, container, false)
        val spanCount = 3
        val spacing = 8
        binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, false))
        // Copied to a local so the lambdas below capture this value. With no listener, no tag or
        // no articles array, the grid stays empty and pull to refresh is never set up.
        val listener = listener
        listener?.getTag(index)?.array<JsonObject>("articles")?.let { articles ->
            // The fragment outlives its view: a rebuilt view starts from an empty list.
            items.clear()
            articles.forEach { items.add(Article(it)) }
            adapter.notifyDataSetChanged()
            binding.swipeRefresh.setOnRefreshListener {
                // The spinner is stopped at once, and reloading is left to the listener.
                binding.swipeRefresh.isRefreshing = false
                listener?.refresh()
            }
        }
        return binding.root
    }

    override fun scrollTop() {
        binding.recyclerView.layoutManager?.scrollToPosition(0)
    }

    companion object {
        fun getInstance(listener: Listener, index: Int, title: String, sourceViews: ArrayList<String>): ArticleImageListFragment {
            val fragment = ArticleImageListFragment()
            fragment.listener = listener
            fragment.arguments = Bundle().apply {
                putInt("index", index)
                putString("title", title)
                putStringArrayList("sourceViews", sourceViews)
            }
            return fragment
        }
    }
}
