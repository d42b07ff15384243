/*
 * Runnable run at rotation time. It calls e() on the ADG and then ADG.access$2800 with the back
 * WebView captured when the task was built.
 */
package com.socdm.d.adgeneration;

import android.webkit.WebView;

class ADGWebViewRotationTaskClosure implements Runnable {
    private ADG adg;
    private WebView webView;

    ADGWebViewRotationTaskClosure(final ADG.WebViewRotationTask task,
                            final ADG adView,
                            final WebView backWebView) {
        this.adg = adView;
        this.webView = backWebView;
    }

    /**
     * ローテーション時に実行される処理
     */
    public void run() {
        // e() runs first, so access$2800 receives the captured back WebView only after it.
        adg.e();
        ADG.access$2800(adg, webView);
    }

}
