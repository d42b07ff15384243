/* Stand-in for the Ad Generation SDK's listener, which the app's AdListener extends. */
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onReceiveAd(Object nativeAd) {
    }

    public abstract void onFailedToReceiveAd(ADGConsts.ADGErrorCode code);

    public void onOpenUrl() {
    }
}
