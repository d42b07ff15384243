/*
 * Checks under Robolectric that the splash activity, once set up, starts the file list activity
 * and finishes itself within 999 ms of simulated main-looper time.
 */
package jp.co.zalmevel.android.touchcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartLoadingActivityTest {

    @Test
    public void splashStartsFileListAfterOneSecond() {
        StartLoadingActivity splash = Robolectric.setupActivity(StartLoadingActivity.class);
        // Runs the main-looper tasks due within 999 simulated ms without real waiting, so a
        // delayed launch posted there fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        // Takes the intent recorded from startActivity, which is null if nothing was started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectFileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
