/*
 * Checks that the ad banner reports back to its listener when the file list starts and again when
 * the count screen starts. adListenerLog reads and clears the "ADGListener" log, so each assertion
 * sees only the messages logged since the previous read. Under Robolectric the callback the test
 * expects is onFailedToReceiveAd.
 */
package jp.co.zalmevel.android.touchcounter;

import static jp.co.zalmevel.android.touchcounter.Screens.file;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    /**
     * Joins each message logged under the ADGListener tag with a trailing ';' and then clears the
     * log; one failure reads "onFailedToReceiveAd;".
     */
    private static String adListenerLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADGListener")) {
            log.append(item.msg).append(';');
        }
        ShadowLog.clear();
        return log.toString();
    }

    @Test
    public void eachScreenHearsFromItsBannerWhenItResumes() {
        // Clears messages from earlier setup so the first read holds only the file list's
        // callback.
        ShadowLog.clear();
        Robolectric.setupActivity(SelectFileActivity.class);
        assertEquals("onFailedToReceiveAd;", adListenerLog());

        // The count screen needs a stored file to open: file 1 with one counter.
        file(1, "a", 1, 0, 0);
        Robolectric.buildActivity(CountActivity.class, new Intent().putExtra("file_no", "1")).setup();
        assertEquals("onFailedToReceiveAd;", adListenerLog());
    }
}
