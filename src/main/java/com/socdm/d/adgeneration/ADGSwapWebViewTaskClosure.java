/*
 * Runnable for the swap task. It checks either b() or a(), picked by the B flag, with a
 * SwapWebViewCheckListener that finishes the swap when an ad is present.
 */
package com.socdm.d.adgeneration;

import android.webkit.WebView;

class ADGSwapWebViewTaskClosure implements Runnable {
    private ADG adg;

    ADGSwapWebViewTaskClosure(final ADG.SwapWebViewTask task, final ADG adView) {
        this.adg = adView;
    }

    @Override
    public void run() {
        // 広告表示状態を確認するWebViewを取得する
        final WebView webViewCheck = (adg.B) ? adg.b() : adg.a();
        adg.a(webViewCheck, new SwapWebViewCheckListener(this, adg));

        // When B is false, access$4500 runs right after the check is started, without waiting for
        // the listener's result.
        if (!adg.B) {
            ADG.access$4500(adg);
        }
    }
}
