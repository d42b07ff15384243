/*
 * ADGCheckListener for a WebViewClient check. It ignores the ad-present result. On no ad, it calls
 * ADG.access$2800 with a(), but only when A is set.
 */
package com.socdm.d.adgeneration;

class ADGADGWebViewClientClosure2 extends ADGCheckListener {

    ADGADGWebViewClientClosure2(final ADG.ADGWebViewClient client, final ADG adView) {
        super(adView);
    }

    @Override
    public void isAd(final ADG adView) {
        // 広告表示時は何もしない
    }

    @Override
    public void noAd(final ADG adView) {
        if (adView.A) {
            ADG.access$2800(adView, adView.a());
        }
    }
}
