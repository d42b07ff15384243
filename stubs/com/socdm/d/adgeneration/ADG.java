/*
 * Stand-in for the ad view of the Ad Generation SDK (an ad service, not rebuilt here): no ad
 * server and no network. It holds the members that the app and the SDK pieces in src/main/java
 * call. Started with a listener, it reports NEED_CONNECTION, so the banner stays empty.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.observer.ADGMessage;

import java.util.Timer;
import java.util.TimerTask;

public class ADG extends View {

    /** Banner frame sizes in dp. */
    public enum AdFrameSize {
        SP(320, 50);

        final int width, height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The app's listener. */
    ADGListener f;
    /** The last ad response: none without a server. */
    ADGResponse n;
    /** The mediation ad: none without a server. */
    ADGNativeInterface E;
    /** The web view that would show the ad: none without a server. */
    WebView a;
    ScheduleIds c = new ScheduleIds();
    Timer y;
    boolean A, B, F, I;
    private AdFrameSize size = AdFrameSize.SP;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
    }

    public void setAdFrameSize(AdFrameSize size) {
        this.size = size;
        requestLayout();
    }

    /** The empty banner keeps its frame size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setFillerRetry(boolean retry) {
    }

    public void setAdBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setAdListener(ADGListener listener) {
        f = listener;
    }

    public void start() {
        if (f != null) {
            f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NEED_CONNECTION);
        }
    }

    public void stop() {
    }

    WebView a() {
        return a;
    }

    WebView b() {
        return a;
    }

    /** Whether the web view shows an ad: never, without a server. */
    void a(WebView webView, ADGCheckListener listener) {
        listener.noAd(this);
    }

    void d() {
    }

    void d(WebView webView) {
    }

    void e() {
    }

    void f() {
    }

    void sendMessage(ADGMessage message) {
    }

    static void access$1800(ADG adg, String className, String adId, String param, String movie, WebView webView) {
    }

    static void access$2800(ADG adg, WebView webView) {
    }

    static void access$4500(ADG adg) {
    }

    static void access$4900(ADG adg) {
    }

    static class ADGWebViewClient {
        ADG this$0;
    }

    class WebViewRotationTask extends TimerTask {
        WebViewRotationTask(WebView backWebView) {
        }

        @Override
        public void run() {
        }
    }

    class SwapWebViewTask {
    }

    static class ScheduleIds {
        void clearScheduleId() {
        }

        boolean shouldClearScheduleId(ADGResponse response) {
            return false;
        }

        void addScheduleId(ADGResponse response) {
        }
    }
}
