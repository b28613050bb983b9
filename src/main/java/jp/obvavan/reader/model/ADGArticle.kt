/*
 * Wraps the ad SDK's native ad as an ALArticle so it can be listed among ordinary articles. The
 * text and icon properties read the current nativeAd on each access and fall back to fixed text,
 * or null for the icon URLs, while no ad is set. refresh() copies the loader's current ad and only
 * then calls start(), so the ad shown is the one the loader held before that call. The link and
 * website properties return their own names as fixed text.
 */
package jp.obvavan.reader.model

import com.socdm.d.adgeneration.nativead.ADGNativeAd
import jp.obvavan.library.ALArticle
import jp.obvavan.reader.ADGLoader

class ADGArticle(private val adgLoader: ADGLoader) : ALArticle
{
    var nativeAd: ADGNativeAd? = null

    override val title: String
        get() = nativeAd?.title?.text ?: ""
    override val websiteTitle: String
        get() = nativeAd?.sponsored?.value ?: "Sponsored"
    override val date: CharSequence
        get() = nativeAd?.ctatext?.value ?: "詳しくはこちら"
    override val visualUrl: String?
        get() = nativeAd?.iconImage?.url
    override val visualUrlOriginal: String?
        get() = nativeAd?.iconImage?.url
    override var isRead = false

    fun refresh() {
        nativeAd = adgLoader.nativeAd
        adgLoader.start()
    }

    // 以下はAD
    override val url: String
        get() = "url"
    override val websiteVisualUrl: String
        get() = "websiteVisualUrl"
    override val websiteContentType: String
        get() = "websiteContentType"
    override val websiteService: String
        get() = "websiteService"
    override val viewStyle: String
        get() = "viewStyle"
}
