/*
 * ADGCheckListener for the swap task. A present ad completes the swap via ADG.access$4900 then
 * access$4500, but only when B is set. A missing ad is logged and, when A is set, triggers
 * access$4500.
 */
package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.utils.LogUtils;

class SwapWebViewCheckListener extends ADGCheckListener {

    SwapWebViewCheckListener(final ADGSwapWebViewTaskClosure runnable, final ADG adView) {
        super(adView);
    }

    /**
     * 広告表示時に呼び出される
     * @param adView ADGインスタンス
     */
    public void isAd(final ADG adView) {
       // With B false an ad result does nothing here, because ADGSwapWebViewTaskClosure has
       // already called access$4500 in that case.
       if (adView.B) {
           ADG.access$4900(adView);
           ADG.access$4500(adView);
       }
    }

    /**
     * 広告非表示時に呼び出される
     * @param adView ADGインスタンス
     */
    public void noAd(final ADG adView) {
        LogUtils.d("backWebView is not able to load the ad yet.");

        // Without A the no-ad result only logs.
        if (adView.A) {
            ADG.access$4500(adView);
        }
    }
}
