/*
 * Shows articles as image tiles and, on a tap, opens the article, reports the view to the server
 * and records it in the reading history. Binding loads each tile's image with Glide and attaches a
 * click listener that captures the item. The click handler marks the item read, picks how to open
 * it, sends a PUT to the aggregate endpoint, then rewrites the shared history list and saves it
 * through SharedPreferenceStorage.
 */
package jp.obvavan.reader.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.kittinunf.fuel.httpPut
import com.github.kittinunf.result.Result
import jp.obvavan.reader.article.ArticleActivity
import jp.obvavan.reader.databinding.ItemArticleImageBinding
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables
import org.apache.commons.codec.net.URLCodec
import org.chromium.customtabsclient.shared.CustomTabsHelper

class GridImageListAdapter (val context: Context, private val items: ArrayList<Article>) :
    RecyclerView.Adapter<GridImageListAdapter.GridImageListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GridImageListViewHolder(ItemArticleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GridImageListViewHolder, position: Int) {
        val item = items[position]

        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                item.isRead = true
                // Only the exact strings "basic" and "image" open a custom tab, on the article URL
                // or the original visual URL; any other value, null included, opens
                // ArticleActivity with the article serialized as JSON.
                when (item.displayView) {
                    "basic" -> {
                        val uri = Uri.parse(item.url)
                        val customTabsIntent = CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build()

                        // The custom tab intent is pinned to the package that CustomTabsHelper
                        // picks for this context before it is launched.
                        CustomTabsHelper.getPackageNameToUse(context).apply {
                            customTabsIntent.intent.setPackage(this)
                        }

                        customTabsIntent.launchUrl(context, uri)
                    }

                    "image" -> {
                        val uri = Uri.parse(item.visualUrlOriginal)
                        val customTabsIntent = CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build()

                        CustomTabsHelper.getPackageNameToUse(context).apply {
                            customTabsIntent.intent.setPackage(this)
                        }

                        customTabsIntent.launchUrl(context, uri)
                    }

                    else -> {
                        val intent = Intent(context, ArticleActivity::class.java)
                        intent.putExtra("article", item.jsonObject.toJsonString())
                        context.startActivity(intent)
                    }
                }

                (Variables.urlApi + "/aggregate/" + URLCodec("UTF-8").encode(item.id))
                    .httpPut()
                    .response { _, response, result ->
                        when (result) {
                            is Result.Success -> {
                                // The PUT runs asynchronously and its result is only logged, so
                                // the history update below runs without waiting for it and happens
                                // even when the request fails.
                                Log.d("TAG", "成功")
                            }

                            is Result.Failure -> {
                                Log.d("TAG", "失敗")
                                Log.d("TAG", response.toString())
                            }
                        }
                    }

                // The history keeps one entry per URL, newest first, capped at 100: any entry with
                // the same URL is dropped before the item goes to index 0, and with 100 entries
                // plus a new URL the list reaches 101 and subList(100, 101) is cleared, leaving
                // 100.
                Variables.historyItems.removeAll { it.url == item.url }
                Variables.historyItems.add(0, item)
                if (Variables.historyItems.size > 100) {
                    Variables.historyItems.subList(100, Variables.historyItems.size).clear()
                }
                // The whole list is written to storage on every tap, not only the new entry.
                SharedPreferenceStorage(context).apply {
                    historyItems = Variables.historyItems
                }
            }
        })

        // With no visual URL the image view is cleared, so a recycled holder shows no earlier image.
        item.visualUrl?.let {
            Glide.with(holder.binding.root)
                .load(it)
                .override(300, 300)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.binding.imageView)
        } ?: Glide.with(holder.binding.root).clear(holder.binding.imageView)
    }

    class GridImageListViewHolder (val binding: ItemArticleImageBinding) : RecyclerView.ViewHolder(binding.root)
}
