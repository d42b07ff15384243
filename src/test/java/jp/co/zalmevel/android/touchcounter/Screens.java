/*
 * Shared fixtures for the screen tests. file and counter insert rows into the app's store through
 * Utils, and setting writes a string to the default SharedPreferences. dialog, title, message and
 * press act on the latest AlertDialog Robolectric recorded. press idles the main looper after the
 * click, so work posted by the button's handler has run before the test reads any result.
 */
package jp.co.zalmevel.android.touchcounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the screen tests share: stored files and counters, settings, and the latest dialog. */
final class Screens {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every file gets the same fixed make and last dates. The icon and colour indexes are stored
     * exactly as passed.
     */
    static void file(int no, String name, int kensu, int icon, int color) {
        DB_File fdb = new DB_File();
        fdb.itm_file_no = no;
        fdb.itm_file_name = name;
        fdb.itm_kensu = kensu;
        fdb.itm_make_date = 20121021;
        fdb.itm_last_date = 20121021;
        fdb.itm_icon = icon;
        fdb.itm_file_color = color;
        Utils.insertFile(context(), fdb);
    }

    static void counter(int fileNo, int no, String name, int value, int color) {
        DB_Counter cdb = new DB_Counter();
        cdb.itm_file_no = fileNo;
        cdb.itm_counter_no = no;
        cdb.itm_counter_name = name;
        cdb.itm_counter = value;
        cdb.itm_counter_color = color;
        Utils.insertCounter(context(), cdb);
    }

    /** The stored counter, or null when there is none. */
    static DB_Counter stored(int fileNo, int no) {
        // A counter counts as absent when its name is "missing" followed by its number. That is
        // the name built from the prefix passed to Utils.getCounter, for example "missing3" for
        // counter 3.
        DB_Counter cdb = Utils.getCounter(context(), "", fileNo, no, false, "missing");
        return cdb.itm_counter_name.equals("missing" + no) ? null : cdb;
    }

    static void setting(String key, String value) {
        // commit writes synchronously, so an activity started right after this reads the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString(key, value).commit();
    }

    static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Can return a dialog that has since been dismissed; callers read it anyway.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Presses a button of the latest dialog, as AlertDialog.BUTTON_POSITIVE and so on. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }
}
