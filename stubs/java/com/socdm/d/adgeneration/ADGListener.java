// Stand-in for the ADGeneration ad SDK's listener (com.socdm.d.adgeneration.ADGListener).
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    /** Called with the received ad object (an ADGNativeAd for native ads). */
    public void onReceiveAd(Object ad) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }
}
