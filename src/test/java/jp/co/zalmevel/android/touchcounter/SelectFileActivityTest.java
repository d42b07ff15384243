/*
 * Tests the file list screen. Each test stores files and counters through Screens, starts
 * SelectFileActivity, and checks its rows, dialogs, stored data and started intents. Rows are
 * built through the adapter's getView with no convertView, so they show adapter data without a
 * layout pass. rows() joins the file numbers in list order, so one string captures the sort order.
 * longPress calls the list's long-click listener directly.
 */
package jp.co.zalmevel.android.touchcounter;

import static jp.co.zalmevel.android.touchcounter.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectFileActivityTest {

    private SelectFileActivity start() {
        return Robolectric.setupActivity(SelectFileActivity.class);
    }

    private static ListView list(SelectFileActivity activity) {
        return activity.findViewById(R.id.lv_select_file_menu);
    }

    private static View row(SelectFileActivity activity, int position) {
        // Builds a new row view on each call instead of reusing one.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The file numbers of the rows, in list order. */
    private static String rows(SelectFileActivity activity) {
        StringBuilder numbers = new StringBuilder();
        // File numbers are joined with no separator. That is unambiguous only for single-digit
        // numbers, which are the only numbers these tests use.
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
            numbers.append(text(row(activity, i), R.id.txt_file_no));
        }
        return numbers.toString();
    }

    private static void longPress(SelectFileActivity activity, int position) {
        // Passes the position as both the position and the id arguments.
        list(activity).getOnItemLongClickListener().onItemLongClick(list(activity), row(activity, position), position, position);
    }

    @Test
    public void listShowsEachFileReloadsOnRestartAndWelcomesOnlyWithoutFiles() {
        // With no files stored, starting the screen shows the welcome dialog and an empty list.
        ActivityController<SelectFileActivity> controller = Robolectric.buildActivity(SelectFileActivity.class).setup();
        AlertDialog welcome = dialog();
        assertEquals("Welcome to TouchCounter", title());
        assertEquals("", rows(controller.get()));

        file(1, "Birds", 1, 3, 4);
        // The file is stored after the screen has started, so it appears only because the restart
        // cycle reloads the list.
        controller.pause().stop().restart().start().resume();
        View row = row(controller.get(), 0);
        assertEquals("1", text(row, R.id.txt_file_no));
        assertEquals("Birds", text(row, R.id.txt_file_name));
        // Icon index 3 maps to icon03_calendar, and colour index 4 sets the row background.
        assertEquals(R.drawable.icon03_calendar,
                shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFFF0F4C3, ((GradientDrawable) row.getBackground()).getColor().getDefaultColor());

        // Once a file exists, a fresh start shows no new dialog, so the latest dialog is still the
        // welcome one.
        welcome.dismiss();
        start();
        assertSame(welcome, dialog());
    }

    @Test
    public void sortKeySettingOrdersTheRows() {
        file(1, "b", 1, 1, 0);
        file(2, "c", 1, 0, 0);
        file(3, "a", 1, 1, 0);
        file(4, "d", 1, 0, 0);
        // The file names and icon indexes are picked so that each key gives a different order. Key
        // 0 sorts by number ascending and key 1 by number descending. Key 2 sorts by name, which
        // gives a, b, c, d, that is 3124. Keys 3–5 put the icon 0 files (2, 4) before the icon 1
        // files (1, 3), then order each group by number ascending, number descending and name.
        String[] expected = {"1234", "4321", "3124", "2413", "4231", "2431"};
        for (int key = 0; key < expected.length; key++) {
            setting("file_sort_key", String.valueOf(key));
            // Each start() creates a fresh activity, which reads the sort setting as it starts.
            assertEquals("sort key " + key, expected[key], rows(start()));
        }
    }

    @Test
    public void newFileButtonOpensDialogWithDefaultsAndMakeStoresTheFile() {
        file(4, "Old", 1, 0, 0);
        // The highest stored number is 4, so the new-file dialog proposes "File 5" and the new
        // file gets number 5.
        SelectFileActivity activity = start();
        activity.findViewById(R.id.bt_new_file).performClick();
        assertEquals("New file", title());
        assertEquals("File 5", activity.tx_file_name.getText().toString());
        assertEquals(0, activity.sp_kensu.getSelectedItemPosition());
        assertEquals(0, activity.sp_icon.getSelectedItemPosition());
        assertEquals(0, activity.sp_file_color.getSelectedItemPosition());

        activity.tx_file_name.setText("Cars");
        // Counter-count spinner position 2 stores 3 counters, so the position is the count minus
        // one. The icon and colour positions are stored unchanged.
        activity.sp_kensu.setSelection(2);
        activity.sp_icon.setSelection(19);
        activity.sp_file_color.setSelection(7);
        press(AlertDialog.BUTTON_POSITIVE);

        DB_File stored = Utils.getFile(activity, "", 5);
        assertEquals("Cars", stored.itm_file_name);
        assertEquals(3, (int) stored.itm_kensu);
        assertEquals(19, (int) stored.itm_icon);
        assertEquals(7, (int) stored.itm_file_color);
        // The list refreshes after the dialog closes and now shows files 4 and 5.
        assertEquals("45", rows(activity));
    }

    @Test
    public void longPressEditsTheStoredFileAndLoweringTheCountDropsCounters() {
        file(1, "Gym", 3, 2, 5);
        for (int no = 1; no <= 3; no++) {
            counter(1, no, "c" + no, no, no);
        }
        SelectFileActivity activity = start();
        longPress(activity, 0);
        assertEquals("Edit file", title());
        assertEquals("Gym", activity.tx_file_name.getText().toString());
        // A stored count of 3 selects spinner position 2.
        assertEquals(2, activity.sp_kensu.getSelectedItemPosition());
        assertEquals(2, activity.sp_icon.getSelectedItemPosition());
        assertEquals(5, activity.sp_file_color.getSelectedItemPosition());

        activity.tx_file_name.setText("Pool");
        // Lowering the count to 2 removes counter 3 and keeps counter 2.
        activity.sp_kensu.setSelection(1);
        press(AlertDialog.BUTTON_POSITIVE);

        DB_File stored = Utils.getFile(activity, "", 1);
        assertEquals("Pool", stored.itm_file_name);
        assertEquals(2, (int) stored.itm_kensu);
        assertNotNull(stored(1, 2));
        assertNull(stored(1, 3));
        assertEquals("Pool", text(row(activity, 0), R.id.txt_file_name));
    }

    @Test
    public void loweringTheCountKeepsExactlyTheCountersUpToIt() {
        file(1, "Gym", 8, 0, 0);
        SelectFileActivity activity = start();
        // Each round first refills any missing counters so all eight exist, then lowers the count
        // by one. It checks all eight slots, so exactly counters 1..kensu must survive.
        for (int kensu = 7; kensu >= 1; kensu--) {
            for (int no = 1; no <= 8; no++) {
                if (stored(1, no) == null) {
                    counter(1, no, "c" + no, 0, 0);
                }
            }
            longPress(activity, 0);
            activity.sp_kensu.setSelection(kensu - 1);
            press(AlertDialog.BUTTON_POSITIVE);
            for (int no = 1; no <= 8; no++) {
                assertEquals("count " + kensu + ", counter " + no, no <= kensu, stored(1, no) != null);
            }
        }
    }

    @Test
    public void deleteAsksAndOnlyConfirmingRemovesFileAndCounters() {
        file(1, "Gym", 2, 0, 0);
        counter(1, 1, "a", 1, 0);
        counter(1, 2, "b", 2, 0);
        SelectFileActivity activity = start();

        longPress(activity, 0);
        // Neutral asks to delete the file. Negative cancels, which leaves the file and its
        // counters in place.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Gym: delete this file?", title());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Gym", Utils.getFile(activity, "", 1).itm_file_name);
        assertNotNull(stored(1, 2));

        longPress(activity, 0);
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming removes the file, which then reads back with a null number, and removes both
        // of its counters.
        assertNull(Utils.getFile(activity, "", 1).itm_file_no);
        assertNull(stored(1, 1));
        assertNull(stored(1, 2));
        assertEquals("", rows(activity));
    }

    @Test
    public void tappingARowOpensItsFileOnTheCountScreen() {
        file(1, "a", 1, 0, 0);
        file(7, "b", 1, 0, 0);
        SelectFileActivity activity = start();
        // Row 1 holds file 7, so the count screen is started with "7" as its file-number extra.
        list(activity).performItemClick(row(activity, 1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra(Defines.KEY_FILE_NO));
    }

    /**
     * Opens the mail menu item and checks it starts a SENDTO intent with "mailto:" data and a
     * fixed subject. Returns the body text.
     */
    private static String mail(SelectFileActivity activity) {
        shadowOf(activity).clickMenuItem(SelectFileActivity.MNU_MAIL);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("TouchCounter counts", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void mailSendsEveryCounterInTheBoxedLayout() {
        file(1, "Birds", 2, 0, 0);
        counter(1, 1, "Crow", 123, 0);
        // The box layout puts the file name under a top rule. Each counter line is padded with
        // underscores so that counter lines end at the same width, giving 123 two fewer
        // underscores than 0. Counter 2 is not stored, so it appears with its default name and 0.
        assertEquals("\n_____________________\n|Birds\n|____________________\n"
                + "||Crow\n||________________123\n"
                + "||Counter 2\n||__________________0\n", mail(start()));
    }

    @Test
    public void csvMailWritesALinePerCounterInListOrder() {
        file(1, "Birds", 1, 0, 0);
        file(2, "Cars", 2, 0, 0);
        counter(1, 1, "Crow", 9999999, 0);
        counter(2, 2, "Red", 4, 0);
        setting("mail_type", "1");
        setting("file_sort_key", "1");
        // mail_type "1" selects CSV. Sort key "1" lists file 2 (Cars) before file 1. Cars's
        // counter 1 is not stored, so it is written as "Counter 1,0".
        assertEquals("Cars,Counter 1,0\nCars,Red,4\nBirds,Crow,9999999\n", mail(start()));
    }

    @Test
    public void mailWithoutAMailAppSaysSo() {
        SelectFileActivity activity = start();
        // With activity checking on, no app resolves the mail intent, so the screen shows its
        // error dialog instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(SelectFileActivity.MNU_MAIL);
        assertEquals("Error", title());
        assertEquals("No mail app is installed.", message());
    }

    @Test
    public void menuButtonAndItemsAndExit() {
        SelectFileActivity activity = start();
        // The menu button opens four items, with Settings first.
        activity.findViewById(R.id.bt_select_file_menu).performClick();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Settings", menu.getItem(0).getTitle());
        assertEquals(4, menu.size());

        shadowOf(activity).clickMenuItem(SelectFileActivity.MNU_SETTING);
        assertEquals(SettingPreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(SelectFileActivity.MNU_EDIT_AND_DEL);
        assertEquals("Edit or delete a file", title());
        shadowOf(activity).clickMenuItem(SelectFileActivity.MNU_ADD);
        assertEquals("New file", title());

        activity.findViewById(R.id.bt_select_file_exit).performClick();
        // Exit only asks at first. The activity finishes after the neutral button is pressed.
        assertEquals("Close TouchCounter?", message());
        assertFalse(activity.isFinishing());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }
}
