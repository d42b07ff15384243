/*
 * Splash screen. It shows the startloading layout without a title bar, then after a delay opens
 * SelectFileActivity and closes itself.
 */
package jp.co.zalmevel.android.touchcounter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * TouchCounter
 *
 * スプラッシュ画像
 */
public class StartLoadingActivity extends Activity {

    /**
     * Activity生成の時に呼ばれるメソッドです。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // レイアウトXMLを設定します。
        setContentView(R.layout.startloading);
        // The Handler is bound to the UI thread's looper, so the delayed Runnable runs there after
        // 1000 ms.
        Handler hdl = new Handler();
        // 1秒後にsplashHandlerを実行します。
        hdl.postDelayed(new splashHandler(), 1000);
    }

    /**
     * Activityを開始する処理を記述した、内部クラスです。
     *
     */
    class splashHandler implements Runnable {
        /**
         * Activityを開始します。
         */
        @Override
        public void run() {
            // メインのアクティビティ開始します。
            Intent intent = new Intent(getApplication(), SelectFileActivity.class);
            // Finishing after startActivity keeps the splash off the back stack, so Back from the
            // file list leaves the app.
            startActivity(intent);
            // 一度ロードしたActivityは終了させます。
            finish();
        }
    }


}
