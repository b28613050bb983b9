// Stand-in for the ADGeneration ad SDK's ad loader (com.socdm.d.adgeneration.ADG).
// No ad network: start() answers later on the main looper with one plain native ad.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

public class ADG {
    /** Requested frame size; FREE takes its width and height from setSize. */
    public enum AdFrameSize {
        FREE;

        private int width;
        private int height;

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
    }

    private final Context context;
    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener adListener;
    private boolean usePartsResponse;
    private boolean informationIconViewDefault;

    public ADG(Context context) {
        this.context = context;
    }

    public String getLocationId() { return locationId; }
    public void setLocationId(String locationId) { this.locationId = locationId; }

    public AdFrameSize getAdFrameSize() { return adFrameSize; }
    public void setAdFrameSize(AdFrameSize adFrameSize) { this.adFrameSize = adFrameSize; }

    public ADGListener getAdListener() { return adListener; }
    public void setAdListener(ADGListener adListener) { this.adListener = adListener; }

    public void setUsePartsResponse(boolean usePartsResponse) { this.usePartsResponse = usePartsResponse; }

    public void setInformationIconViewDefault(boolean informationIconViewDefault) {
        this.informationIconViewDefault = informationIconViewDefault;
    }

    /** Answers asynchronously on the main looper, as the listener would be called by a real SDK. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ADGListener listener = adListener;
                if (listener != null) {
                    listener.onReceiveAd(ADGNativeAd.plain());
                }
            }
        });
    }
}
