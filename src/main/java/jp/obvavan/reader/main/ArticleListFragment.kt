/*
 * Shows one tag's articles as a plain list with ads mixed in. Like the image page, it reads the
 * tag by index through the listener in onCreateView. It builds a new TagArticleArrayAdapter each
 * time the view is created, so rows never carry over from an earlier view. scrollTop selects the
 * first row and relies on binding being set.
 */
package jp.obvavan.reader.main

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beust.klaxon.JsonObject
import jp.obvavan.reader.TagArticleArrayAdapter
import jp.obvavan.reader.databinding.FragmentArticleListBinding
import jp.obvavan.reader.model.ADGArticle
import jp.obvavan.reader.model.Article

class ArticleListFragment : AArticleListFragment() {
    internal lateinit var binding: FragmentArticleListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        println("ArticleListFragment:onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentArticleListBinding.inflate(inflater, container, false)
        val context = requireContext()
        val arrayAdapter = TagArticleArrayAdapter(context, 0)
        binding.listView.adapter = arrayAdapter
        // ListView nested scrolling exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.listView.isNestedScrollingEnabled = true
        }
        val listener = listener
        listener?.getTag(index)?.array<JsonObject>("articles")?.let { articles ->
            articles.forEach {
                // An ad is inserted at every ninth position
                listener?.adgLoader?.let{adg->
                    if(arrayAdapter.count%9 == 8) arrayAdapter.add(ADGArticle(adg))
                }
                // The ad check runs before each article is added. At count 8 an ad takes position
                // 8; eight more articles bring the count to 17, so the next ad lands at 17, then
                // 26. Without an adgLoader only articles are added.
                arrayAdapter.add(Article(it))
            }
            arrayAdapter.notifyDataSetChanged()
            binding.swipeRefresh.setOnRefreshListener {
                binding.swipeRefresh.isRefreshing = false
                listener?.refresh()
            }
        }
        return binding.root
    }

    override fun scrollTop() {
        binding.listView.setSelection(0)
    }

    companion object {
        fun getInstance(listener: Listener, index: Int, title: String, sourceViews: ArrayList<String>): ArticleListFragment {
            val fragment = ArticleListFragment()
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
