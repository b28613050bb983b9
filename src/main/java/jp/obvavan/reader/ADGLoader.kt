/*
 * Wraps an ADG ad loader that requests a 300 by 250 native ad for one location as soon as it is
 * constructed, and keeps the latest ADGNativeAd it receives. The loader reports back to this
 * object as its listener; failures drive a bounded retry counter that a received native ad resets.
 */
package jp.obvavan.reader

import android.content.Context

import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import com.socdm.d.adgeneration.nativead.ADGNativeAd

class ADGLoader(context: Context, locationId: String) : ADGListener() {
    private val adg = ADG(context).also {
        it.locationId = locationId
        it.adFrameSize = ADG.AdFrameSize.FREE.setSize(300, 250)
        it.setUsePartsResponse(true)
        it.setInformationIconViewDefault(true)
        it.adListener = this
    }

    init {
        start()
    }

    fun start() {
        adg.start()
    }

    override fun onReceiveAd() {
        println("Received an ad.")
    }

    override fun onReceiveAd(ad: Any?) {
        println("Received an ad.")

        // Only native ads are kept; other ad types are logged but leave nativeAd and the retry
        // count unchanged.
        if (ad is ADGNativeAd) {
            nativeAd = ad
            retries = 0
        }
    }

    // Retries since the last ad received.
    private var retries = 0

    /**
     * No ad, limit exceeded and no connection give up; any other error retries at once, up to
     * MAX_RETRIES times in a row.
     */
    override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode?) {
        when (code) {
            ADGConsts.ADGErrorCode.NO_AD, ADGConsts.ADGErrorCode.EXCEED_LIMIT, ADGConsts.ADGErrorCode.NEED_CONNECTION -> {
                return
            }
            else -> {
            }
        }

        // The post-increment compares the old count: values 0, 1 and 2 restart the request, and at
        // 3 retrying stops until a native ad resets the count.
        if (retries++ < MAX_RETRIES) start()
    }

    var nativeAd: ADGNativeAd? = null
        private set

    companion object {
        private const val MAX_RETRIES = 3
    }
}
