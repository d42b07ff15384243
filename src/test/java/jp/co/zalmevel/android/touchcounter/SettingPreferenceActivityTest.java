/*
 * Checks that the settings screen shows each list preference's current choice as its summary.
 * Unset settings show defaults, so volume reads "Medium" and sort key reads "Number, ascending".
 * It also checks that choosing a sort key through the list dialog is stored as a string and read
 * back as an int by a newly started file list.
 */
package jp.co.zalmevel.android.touchcounter;

import static jp.co.zalmevel.android.touchcounter.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingPreferenceActivityTest {

    private static String summary(SettingPreferenceActivity activity, String key) {
        return String.valueOf(activity.findPreference(key).getSummary());
    }

    @Test
    public void summariesShowTheChoiceAndAChangeReachesTheFileList() {
        setting("sound", "1");
        setting("mail_type", "1");
        SettingPreferenceActivity activity = Robolectric.setupActivity(SettingPreferenceActivity.class);
        assertEquals("On", summary(activity, "sound"));
        assertEquals("Medium", summary(activity, "volume"));
        assertEquals("Number, ascending", summary(activity, "file_sort_key"));
        assertEquals("CSV", summary(activity, "mail_type"));

        // Item 2 of the preference list opens the sort-key dialog, and item 2 of that dialog is
        // "Name". Each idle lets the dialog show and the change take effect before the next step.
        activity.getListView().performItemClick(null, 2, 2);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals("Name", summary(activity, "file_sort_key"));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("file_sort_key", ""));
        // A fresh file list reads both settings, giving 2 for the sort key and 1 for the mail type
        // set at the start.
        SelectFileActivity list = Robolectric.setupActivity(SelectFileActivity.class);
        assertEquals(2, (int) list.int_para_file_sort_key);
        assertEquals(1, (int) list.int_para_mail_type);
    }
}
