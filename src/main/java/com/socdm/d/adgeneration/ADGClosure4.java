package com.socdm.d.adgeneration;

import android.webkit.WebView;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.utils.AsyncTaskListener;
import com.socdm.d.adgeneration.utils.JsonUtils;
import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.utils.TimerUtils;

import org.json.JSONObject;

class ADGClosure4 implements AsyncTaskListener {
    private ADG adg;
    private WebView webView;

    ADGClosure4(final ADG adg, final WebView webView) {
        this.adg = adg;
        this.webView = webView;
    }

    @Override
    public void onError(final Exception e) {
        // The stack trace is printed before the schedule id is cleared and COMMUNICATION_ERROR is
        // passed to onFailedToReceiveAd on f.
        e.printStackTrace();
        adg.c.clearScheduleId();
        adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
    }

    @Override
    public void onSuccess(final Object result) {
        // Narrows to the String overload. A non-String result throws ClassCastException here,
        // outside that overload's try block.
        onSuccess((String) result);
    }

    /**
     * 配信リクエストの実行が成功した際に呼び出される
     * @param result 配信レスポンス
     */
    public void onSuccess(final String result) {
        try {
            final JSONObject json = JsonUtils.fromJson(result);
            // The response is kept on n, so later branches and other listeners (ADGClosure5 reads
            // n.getRotationTime()) see the newest response.
            adg.n = new ADGResponse(json);

            // Runs before any branching, so the schedule id is cleared for no-ad and invalid
            // responses too whenever shouldClearScheduleId says so.
            if (adg.c.shouldClearScheduleId(adg.n)) {
                adg.c.clearScheduleId();
            }
            // Invalid and no-ad are checked first, so neither a native, mediation nor HTML branch
            // can run for them.
            if (adg.n.isInvalidResponse() || adg.n.isNoAd()) {
                adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);

                // 無効なレスポンスの場合はローテーションしない
            } else {
                if (adg.n.isNativeAd() && adg.I) {
                    adg.d();

                    adg.d(adg.a());

                    final ADGNativeAd adgNativeAd = adg.n.getNativeAd();

                    // インプレッショントラッキング送信
                    ADGNativeAd.callTrackers(adgNativeAd.getImptrackers());

                    // 評価計測サービスへのタグ貼り付け
                    adgNativeAd.callJstracker(adg.a);

                    // 広告取得成功通知送信
                    adg.f.onReceiveAd(adgNativeAd);

                    // Rotation is scheduled only for a rotation time above zero. TimerUtils.renew
                    // replaces y before the WebViewRotationTask is scheduled with that time, and
                    // the task is built on a().
                    if (adg.n.getRotationTime() > 0) {
                        final ADG.WebViewRotationTask rotationTask = adg.new WebViewRotationTask(adg.a());
                        adg.y = TimerUtils.renew(adg.y);
                        adg.y.schedule(rotationTask, adg.n.getRotationTime());
                    }
                } else if (adg.n.isMediation()) {
                    // ネイティブSDK連携の場合
                    if (ADGNativeInterface.isValidClassName(adg.n.getMediationClassName())) {
                        // A valid class name sends the mediation class, ad id, param, movie value
                        // and this WebView to ADG.access$1800. The schedule id is left as
                        // shouldClearScheduleId set it.
                        ADG.access$1800(adg,
                                adg.n.getMediationClassName(),
                                adg.n.getMediationAdId(),
                                adg.n.getMediationParam(),
                                adg.n.getMediationMovie(),
                                webView);
                    } else {
                        // An unusable mediation class records the response through addScheduleId
                        // and stops the view. The failure callback fires only if
                        // isNormalCondition() returns true.
                        adg.c.addScheduleId(adg.n);
                        adg.stop();

                        if (ADGNativeInterface.isNormalCondition()) {
                            adg.f.onFailedToReceiveAd(ADGConsts.ADGErrorCode.COMMUNICATION_ERROR);
                        }
                    }
                } else {
                    // Only this HTML path clears the schedule id unconditionally.
                    adg.c.clearScheduleId();

                    // HTMLバナーの場合
                    // 取得したAdタグにBeaconタグを繋げて、BaseURIを指定して読み込む
                    final String data = adg.n.getAd() + adg.n.getBeacon();
                    // The ad tag with the beacon appended is loaded as UTF-8 HTML. A fixed base
                    // URL, also used as the history URL, serves as the base that relative
                    // references in the tag resolve against.
                    webView.loadDataWithBaseURL(
                                        "http://d.socdm.com/adsv/v1",
                                        data,
                                        "text/html",
                                        "UTF-8",
                                        "http://d.socdm.com/adsv/v1");
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the block is only logged, so no success or
            // failure callback is sent for that response.
            LogUtils.w("adView has already been released.");
        }
    }
}
