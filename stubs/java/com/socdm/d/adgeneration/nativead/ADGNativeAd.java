// Stand-in for the ADGeneration ad SDK's native ad (com.socdm.d.adgeneration.nativead.ADGNativeAd).
// A plain ad with fixed texts; its click handling is a plain click listener, no ad network.
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

public class ADGNativeAd {
    private final ADGTitle title;
    private final ADGData sponsored;
    private final ADGData ctatext;
    private final ADGImage iconImage;

    public ADGNativeAd(ADGTitle title, ADGData sponsored, ADGData ctatext, ADGImage iconImage) {
        this.title = title;
        this.sponsored = sponsored;
        this.ctatext = ctatext;
        this.iconImage = iconImage;
    }

    /** The ad the stand-in SDK delivers: title "Ad", sponsored "Sponsored", no icon URL. */
    public static ADGNativeAd plain() {
        return new ADGNativeAd(new ADGTitle("Ad"), new ADGData("Sponsored"), new ADGData("Learn more"), new ADGImage(null));
    }

    public ADGTitle getTitle() { return title; }

    public ADGData getSponsored() { return sponsored; }

    public ADGData getCtatext() { return ctatext; }

    public ADGImage getIconImage() { return iconImage; }

    /**
     * Makes the view clickable through a plain click listener, replacing the view's own. When the
     * given listener is a View.OnClickListener it is told of the click; otherwise a click does
     * nothing (there is no landing page to open).
     */
    public void setClickEvent(Context context, View view, final Object listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                }
            }
        });
    }
}
