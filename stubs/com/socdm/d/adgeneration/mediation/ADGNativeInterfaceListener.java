/* Stand-in for the Ad Generation SDK's mediation listener. */
package com.socdm.d.adgeneration.mediation;

public abstract class ADGNativeInterfaceListener {
    public abstract void onReceiveAd();

    public abstract void onReceiveAd(Object nativeAd);

    public abstract void onFailedToReceiveAd();

    public abstract void onReachRotateTime();

    public abstract void onCloseInterstitial();

    public abstract void onOpenUrl();
}
