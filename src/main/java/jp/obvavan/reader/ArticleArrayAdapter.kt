/*
 * Binds ALArticle items into list rows, choosing a row layout from the item's service, its
 * thumbnail and the thumbnail-position settings. Each getView call inflates a new row, attaches a
 * click handler by the item's concrete type, then fills whichever of title, site name, date,
 * thumbnail and site icon that layout contains. Clicking an Article marks it read, opens it in a
 * custom tab or ArticleActivity, reports the open to the API and moves it to the front of the
 * shared, persisted history list. ADGArticle rows are refreshed and handed to their native ad for
 * click handling.
 */
package jp.obvavan.reader

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.kittinunf.fuel.httpPut
import com.github.kittinunf.result.Result

import jp.obvavan.library.ALArticle
import jp.obvavan.library.FillSpace
import jp.obvavan.reader.model.ADGArticle
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.article.ArticleActivity
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.ThumbnailType
import jp.obvavan.reader.parameter.Variables

import org.apache.commons.codec.net.URLCodec
import org.chromium.customtabsclient.shared.CustomTabsHelper

open class ArticleArrayAdapter(context: Context, resource: Int) :
    ArrayAdapter<ALArticle>(context, resource) {

    /**
     * convertView is not reused, so every row starts from a freshly inflated layout with no
     * leftover listener, text colour or image from an earlier item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // YouTube items use the wide layouts chosen by thumbnailTypeVideo; any other ThumbnailType
        // value, or a null item, falls back to the plain item_article_list.
        val view =
            when (item?.websiteService) {
                "www.youtube.com" -> {
                    when (Parameters.thumbnailTypeVideo) {
                        ThumbnailType.Left -> LayoutInflater.from(context)
                            .inflate(R.layout.item_article_list_wide_left, parent, false)
                        ThumbnailType.Right -> LayoutInflater.from(context)
                            .inflate(R.layout.item_article_list_wide_right, parent, false)
                        else -> LayoutInflater.from(context)
                            .inflate(R.layout.item_article_list, parent, false)
                    }
                }
                else -> {
                    // Items without an original visual get the plain layout whatever thumbnailType
                    // says, so no empty thumbnail slot is shown.
                    if (item?.visualUrlOriginal == null) {
                        LayoutInflater.from(context)
                            .inflate(R.layout.item_article_list, parent, false)
                    } else {
                        when (Parameters.thumbnailType) {
                            ThumbnailType.Left -> LayoutInflater.from(context)
                                .inflate(R.layout.item_article_list_left, parent, false)
                            ThumbnailType.Right -> LayoutInflater.from(context)
                                .inflate(R.layout.item_article_list_right, parent, false)
                            else -> LayoutInflater.from(context)
                                .inflate(R.layout.item_article_list, parent, false)
                        }
                    }
                }
            }

        // A null item still gets the inflated row back, left unfilled.
        if (item != null) {
            view.setOnClickListener(null)

            // Ad rows only recolour the title on click; opening the ad is left to the native ad
            // through setClickEvent below.
            if (item is ADGArticle) {
                item.refresh()

                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        view?.findViewById<TextView>(R.id.title)?.setTextColor(
                            ContextCompat.getColor(context, R.color.textColorItemRead)
                        )
                    }
                })

                // Until a native ad has been received nativeAd is null, and no ad click handling
                // is attached.
                item.nativeAd?.setClickEvent(context, view, null)
            } else if (item is Article) {
                // The handler captures item, so it always acts on the article bound when this row
                // was inflated.
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        item.isRead = true

                        view?.findViewById<TextView>(R.id.title)?.setTextColor(
                            ContextCompat.getColor(context, R.color.textColorItemRead)
                        )

                        // displayView picks the target: image opens visualUrlOriginal and basic
                        // opens url in a custom tab on the package CustomTabsHelper chooses, while
                        // anything else opens ArticleActivity with the article serialised as JSON
                        // under the article extra. Afterwards a PUT to the aggregate endpoint with
                        // the UTF-8 URL-encoded id runs in the background, and its outcome is only
                        // logged.
                        when (item.displayView) {
                            "image" -> {
                                val uri = Uri.parse(item.visualUrlOriginal)
                                val intent = CustomTabsIntent.Builder().setShowTitle(true).build()
                                val packageName = CustomTabsHelper.getPackageNameToUse(context)
                                intent.intent.setPackage(packageName)
                                intent.launchUrl(context, uri)
                            }
                            "basic" -> {
                                val uri = Uri.parse(item.url)
                                val intent = CustomTabsIntent.Builder().setShowTitle(true).build()
                                val packageName = CustomTabsHelper.getPackageNameToUse(context)
                                intent.intent.setPackage(packageName)
                                intent.launchUrl(context, uri)
                            }
                            else -> {
                                val intent = Intent(context, ArticleActivity::class.java)
                                intent.putExtra("article", item.jsonObject.toJsonString())
                                context.startActivity(intent)
                            }
                        }

                        "${Variables.urlApi}/aggregate/${URLCodec("UTF-8").encode(item.id)}".httpPut()
                            .response { _, response, result ->
                                when (result) {
                                    is Result.Success -> {
                                        Log.d("TAG", "成功")
                                    }
                                    is Result.Failure -> {
                                        Log.d("TAG", "失敗")
                                        // On failure the response is logged as well; nothing is
                                        // retried and the read mark and history update still
                                        // happen.
                                        Log.d("TAG", response.toString())
                                    }
                                }
                            }

                        // Matching by url removes duplicates: reopening an article moves it to the
                        // front instead of adding a second entry, so the list stays newest first.
                        Variables.historyItems.removeAll { it.url == item.url }
                        Variables.historyItems.add(0, item)
                        // Keep only the newest 100 history entries
                        if (Variables.historyItems.size > 100) {
                            // Example: 100 entries plus a new one gives 101, and clearing
                            // subList(100, 101) drops the single oldest entry at index 100.
                            Variables.historyItems.subList(100, Variables.historyItems.size).clear()
                        }

                        // The whole updated list is written back on every click, so the stored
                        // history follows Variables.historyItems.
                        SharedPreferenceStorage(context).historyItems =
                            Variables.historyItems
                    }
                })
            }

            val title = view.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.text = item.title
                // Both colours are set because the read state is applied at bind time; the click
                // handlers only ever switch to the read colour.
                if (item.isRead) {
                    title.setTextColor(ContextCompat.getColor(context, R.color.textColorItemRead))
                } else {
                    title.setTextColor(ContextCompat.getColor(context, R.color.textColorItemMain))
                }
            }

            val websiteTitle = view.findViewById<TextView>(R.id.website_title)
            if (websiteTitle != null) {
                websiteTitle.text = item.websiteTitle
            }

            val date = view.findViewById<TextView>(R.id.date)
            if (date != null) {
                date.text = item.date
            }

            val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)
            if (thumbnail != null) {
                // Ad thumbnails get a 198 by 198 centre crop with 8 pixel rounded corners, the
                // same treatment as non-YouTube articles.
                if (item is ADGArticle) {
                    item.visualUrl?.let {
                        Glide.with(view)
                            .load(it)
                            .override(198, 198)
                            .transform(CenterCrop(), RoundedCorners(8))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(thumbnail)
                    }
                } else if (item is Article) {
                    item.visualUrl?.let {
                        when (item.websiteService) {
                            "www.youtube.com" -> {
                                // 352 by 198 is a 16:9 box; FillSpace fits the frame to its width
                                // and letterboxes or trims vertically instead of cropping to a
                                // square.
                                Glide.with(view)
                                    .load(it)
                                    .override(352, 198)
                                    .transform(FillSpace(), RoundedCorners(8))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(thumbnail)
                            }
                            else -> {
                                Glide.with(view)
                                    .load(it)
                                    .override(198, 198)
                                    .transform(CenterCrop(), RoundedCorners(8))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(thumbnail)
                            }
                        }
                    }
                }
            }

            val websiteThumbnail = view.findViewById<ImageView>(R.id.website_thumbnail)
            if (websiteThumbnail != null) {
                if (item is ADGArticle) {
                    // Ads always show the info icon in the site-icon slot instead of a remote
                    // image.
                    websiteThumbnail.setImageResource(R.drawable.ic_info_filled)
                } else if (item is Article) {
                    // Site icons load at 34 by 34 and are clipped to a circle; a null
                    // websiteVisualUrl leaves the layout's default image.
                    item.websiteVisualUrl?.let {
                        Glide.with(view)
                            .load(it)
                            .override(34, 34)
                            .transform(CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(websiteThumbnail)
                    }
                }
            }
        }

        return view
    }
}
