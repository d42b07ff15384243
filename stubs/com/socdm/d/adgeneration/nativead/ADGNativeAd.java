/* Stand-in for the Ad Generation SDK's native ad: nothing is tracked without a network. */
package com.socdm.d.adgeneration.nativead;

import android.webkit.WebView;

import java.util.List;

public class ADGNativeAd {
    public static void callTrackers(List<String> trackers) {
    }

    public List<String> getImptrackers() {
        return null;
    }

    public void callJstracker(WebView webView) {
    }
}
