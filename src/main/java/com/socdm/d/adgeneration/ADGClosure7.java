/*
 * Mediation listener that relays events back to ADG. Success sends an ADGMessage, clears the
 * schedule id, notifies f and may call d(b()) for late impressions. Failure, rotation, close and
 * open-URL events each map to one ADG call.
 */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.d.adgeneration.observer.ADGMessage;

class ADGClosure7 extends ADGNativeInterfaceListener {
    private ADG adg;

    ADGClosure7(final ADG adView) {
        super();
        this.adg = adView;
    }

    @Override
    public void onReceiveAd() {
        // A null E sends the "AdViewType"/"ADG" message rather than the interstitial one.
        if ((adg.E != null) && adg.E.isOriginInterstitial()) {
            adg.sendMessage(new ADGMessage(
                    "ReceiveMediationType",
                    "OriginInterstitial"
            ));
        } else {
            adg.sendMessage(new ADGMessage(
                    "AdViewType",
                    "ADG"
            ));
        }

        adg.c.clearScheduleId();
        adg.f.onReceiveAd();

        // d(b()) runs only when E exists, F is false and isLateImp() is true. The same test
        // follows the native overload below.
        if (adg.E != null && !adg.F && adg.E.isLateImp()) {
            adg.d(adg.b());
        }
    }

    @Override
    public void onReceiveAd(final Object nativeAd) {
        adg.sendMessage(
                new ADGMessage("AdViewType", "ADG"));

        adg.c.clearScheduleId();
        adg.f.onReceiveAd(nativeAd);

        if (adg.E != null && !adg.F && adg.E.isLateImp()) {
            adg.d(adg.b());
        }
    }

    @Override
    public void onFailedToReceiveAd() {
        // Failure is delegated entirely to adg.f(). No schedule id is cleared here.
        adg.f();
    }

    @Override
    public void onReachRotateTime() {
        // Rotation time calls ADG.access$2800 with the current a().
        ADG.access$2800(adg, adg.a());
    }

    @Override
    public void onCloseInterstitial() {
        adg.sendMessage(new ADGMessage(
                "FinishMediationType",
                "OriginInterstitial"
        ));
    }

    @Override
    public void onOpenUrl() {
        adg.f.onOpenUrl();
    }
}
