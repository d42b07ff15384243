/*
 * Drives CountActivity through Robolectric against files and counters stored with the Screens
 * helpers, then checks both the views and the stored rows. The static id tables map a slot to its
 * panel, name and count views, so the same index means the same counter in each table. open starts
 * the screen with the file number as a string extra. tap and longPress act on a 1-based slot.
 * names and gauge turn the screen into short strings, so each test compares against one literal.
 */
package jp.co.zalmevel.android.touchcounter;

import static jp.co.zalmevel.android.touchcounter.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class CountActivityTest {

    /**
     * Index slot-1 in PANELS, NAMES and COUNTS refers to the same counter; tap, longPress and
     * names rely on this.
     */
    private static final int[] PANELS = {R.id.ll_counter1_ope, R.id.ll_counter2_ope, R.id.ll_counter3_ope,
            R.id.ll_counter4_ope, R.id.ll_counter5_ope, R.id.ll_counter6_ope, R.id.ll_counter7_ope, R.id.ll_counter8_ope};
    private static final int[] NAMES = {R.id.lb_counter1_name, R.id.lb_counter2_name, R.id.lb_counter3_name,
            R.id.lb_counter4_name, R.id.lb_counter5_name, R.id.lb_counter6_name, R.id.lb_counter7_name, R.id.lb_counter8_name};
    private static final int[] COUNTS = {R.id.lb_counter1_count, R.id.lb_counter2_count, R.id.lb_counter3_count,
            R.id.lb_counter4_count, R.id.lb_counter5_count, R.id.lb_counter6_count, R.id.lb_counter7_count, R.id.lb_counter8_count};
    /**
     * The four row containers; eachCountHasItsSlotAndRowLayout reads each one as V when it is
     * visible and G otherwise.
     */
    private static final int[] ROWS = {R.id.ll_count_h_1_5, R.id.ll_count_h_2_6, R.id.ll_count_h_3_7, R.id.ll_count_h_4_8};
    /**
     * Ordered from the highest digit down to the lowest, so gauge() builds its digits left to
     * right like a seven-digit number.
     */
    private static final int[] GAUGES = {R.id.gauge1000000, R.id.gauge100000, R.id.gauge10000, R.id.gauge1000,
            R.id.gauge100, R.id.gauge10, R.id.gauge1};
    /**
     * Background colour that gauge() treats as a lit cell; a cell with any other colour counts as
     * unlit.
     */
    private static final int GAUGE_ON = 0xFFFF6D00;

    /** Opens the file as the file list does, with its number as the file_no extra. */
    private static CountActivity open(int fileNo) {
        // The number goes in as a String, the same form the file list sends
        // (tappingARowOpensItsFileOnTheCountScreen reads "7").
        Intent intent = new Intent().putExtra(Defines.KEY_FILE_NO, String.valueOf(fileNo));
        // setup runs create, start and resume, so the file and its counters are on screen before
        // the test reads any view.
        return Robolectric.buildActivity(CountActivity.class, intent).setup().get();
    }

    private static String text(CountActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the background is a single-colour GradientDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int color(Drawable background) {
        return ((GradientDrawable) background).getColor().getDefaultColor();
    }

    /** The names shown in slots 1..8, "-" for a slot that is gone. */
    private static String names(CountActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int slot = 0; slot < 8; slot++) {
            // Anything not VISIBLE, INVISIBLE or GONE, is written as "-".
            boolean shown = activity.findViewById(PANELS[slot]).getVisibility() == View.VISIBLE;
            names.append(shown ? text(activity, NAMES[slot]) : "-").append(',');
        }
        return names.toString();
    }

    /** The value each gauge row shows, from 1M down to 1, or "hidden"; x for cells lit out of order. */
    private static String gauge(CountActivity activity) {
        // The whole gauge area is hidden unless the file has exactly one counter (see
        // eachCountHasItsSlotAndRowLayout).
        if (activity.findViewById(R.id.ll_count_gra).getVisibility() != View.VISIBLE) {
            return "hidden";
        }
        StringBuilder digits = new StringBuilder();
        for (int id : GAUGES) {
            // Each gauge id wraps one row layout whose first nine children are its cells.
            ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            int lit = 0;
            boolean inOrder = true;
            // Counts the lit cells among the nine and requires them to run unbroken from cell 0.
            // Cells 0–2 lit gives "3". Cells 0 and 2 lit gives "x", because the second lit cell is
            // found at index 2 while lit is still 1.
            for (int cell = 0; cell < 9; cell++) {
                if (color(row.getChildAt(cell).getBackground()) == GAUGE_ON) {
                    inOrder &= lit == cell;
                    lit++;
                }
            }
            digits.append(inOrder ? String.valueOf(lit) : "x");
        }
        return digits.toString();
    }

    private static void tap(CountActivity activity, int slot) {
        activity.findViewById(PANELS[slot - 1]).performClick();
    }

    private static void longPress(CountActivity activity, int slot) {
        activity.findViewById(PANELS[slot - 1]).performLongClick();
    }

    @Test
    public void openShowsTheFileAndItsCountersAndCreatesMissingOnes() {
        // File 1 is set to three counters, but only counter 1 is stored. Its icon index is 4 and
        // its colour index is 0.
        file(1, "Trip", 3, 4, 0);
        counter(1, 1, "Adults", 5, 5);
        CountActivity activity = open(1);
        assertEquals("Trip", text(activity, R.id.tv_file_name));
        BitmapDrawable icon = (BitmapDrawable) ((ImageButton) activity.findViewById(R.id.bt_count_back)).getDrawable();
        // Icon index 4 must come out as the icon04_camera resource.
        assertEquals(R.drawable.icon04_camera, shadowOf(icon.getBitmap()).getCreatedFromResId());
        // Opening fills each missing counter with a default name "Counter n" and stores it, as the
        // later stored(1, 3) check shows.
        assertEquals("Adults,Counter 2,Counter 3,-,-,-,-,-,", names(activity));
        assertEquals("5", text(activity, COUNTS[0]));
        assertEquals("0", text(activity, COUNTS[2]));
        // A stored counter with colour 5 and a newly created counter with the default colour give
        // different panel backgrounds.
        assertEquals(0xFFC8E6C9, color(activity.findViewById(PANELS[0]).getBackground()));
        assertEquals(0xFFFFF9C4, color(activity.findViewById(PANELS[2]).getBackground()));
        assertEquals("Counter 3", stored(1, 3).itm_counter_name);
        // A file with three counters shows no gauge.
        assertEquals("hidden", gauge(activity));
    }

    @Test
    public void eachCountHasItsSlotAndRowLayout() {
        // Each string covers slots 1..8. A visible slot shows the last character of its default
        // name "Counter n", "i" marks INVISIBLE and "-" marks GONE. With four counters, slots 1,
        // 2, 5 and 6 hold counters 1–4, which gives "12--34--".
        String[] slots = {"1-------", "12------", "123-----", "12--34--", "123-45i-", "123-456-", "1234567i", "12345678"};
        String[] rows = {"VGGG", "VVGG", "VVVG", "VVGG", "VVVG", "VVVG", "VVVV", "VVVV"};
        for (int kensu = 1; kensu <= 8; kensu++) {
            // Each count uses its own file number, so files opened earlier in the loop don't
            // affect the next one.
            file(kensu, "f", kensu, 0, 0);
            CountActivity activity = open(kensu);
            StringBuilder shownSlots = new StringBuilder();
            for (int slot = 0; slot < 8; slot++) {
                int visibility = activity.findViewById(PANELS[slot]).getVisibility();
                String name = text(activity, NAMES[slot]);
                shownSlots.append(visibility == View.VISIBLE ? name.substring(name.length() - 1)
                        : visibility == View.INVISIBLE ? "i" : "-");
            }
            StringBuilder shownRows = new StringBuilder();
            for (int row : ROWS) {
                shownRows.append(activity.findViewById(row).getVisibility() == View.VISIBLE ? "V" : "G");
            }
            assertEquals("count " + kensu, slots[kensu - 1], shownSlots.toString());
            assertEquals("count " + kensu, rows[kensu - 1], shownRows.toString());
            // Only a single-counter file shows the gauge.
            assertEquals("count " + kensu, kensu == 1, !gauge(activity).equals("hidden"));
        }
    }

    @Test
    public void tapCountsStoresAndPlaysTheToneAtTheChosenVolume() {
        // Sound on, with volume setting "2".
        setting("sound", "1");
        setting("volume", "2");
        file(1, "a", 2, 0, 0);
        counter(1, 2, "B", 7, 0);
        CountActivity activity = open(1);
        tap(activity, 2);
        assertEquals("8", text(activity, COUNTS[1]));
        assertEquals(8, (int) stored(1, 2).itm_counter);
        // ShadowToneGenerator records each tone played; one tap plays exactly one.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Volume setting "2" maps to tone level 100.
        assertEquals(100, (int) activity.pkt_volume);
    }

    @Test
    public void volumeSettingPicksTheToneLevelAndSoundOffIsSilent() {
        // Pairs each volume setting with the tone level a tap must leave in pkt_volume. Empty and
        // "1" both give 60, "0" gives 30 and "2" gives 100.
        String[] volumes = {"", "0", "1", "2"};
        int[] levels = {60, 30, 60, 100};
        for (int i = 0; i < volumes.length; i++) {
            setting("volume", volumes[i]);
            file(i + 1, "a", 1, 0, 0);
            CountActivity activity = open(i + 1);
            tap(activity, 1);
            assertEquals("volume '" + volumes[i] + "'", levels[i], (int) activity.pkt_volume);
        }
        // Sound is never turned on here, so no tone plays even though the level is still chosen.
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void tapPastTheLimitShowsTheErrorAndStoresNothing() {
        file(1, "a", 2, 0, 0);
        // 9999999 is the largest value the counter keeps, so one more tap is refused.
        counter(1, 2, "B", 9999999, 0);
        CountActivity activity = open(1);
        tap(activity, 2);
        assertEquals("Error", title());
        // The refused tap leaves both the shown count and the stored count unchanged.
        assertEquals("9999999", text(activity, COUNTS[1]));
        assertEquals(9999999, (int) stored(1, 2).itm_counter);
    }

    @Test
    public void gaugeFollowsTapsEditsAndReset() {
        file(1, "g", 1, 0, 0);
        counter(1, 1, "A", 99, 0);
        CountActivity activity = open(1);
        // Cell 8 of the millions row holds the "1M" label in its first child. gauge() reads only
        // backgrounds, so the labels don't change the digits it reports.
        assertEquals("1M", ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.gauge1000000))
                .getChildAt(0)).getChildAt(8)).getChildAt(0)).getText().toString());
        // 99 lights nine cells in the tens row and nine in the ones row. One tap carries the count
        // into the hundreds row.
        assertEquals("0000099", gauge(activity));
        tap(activity, 1);
        assertEquals("0000100", gauge(activity));

        // A long press opens the edit dialog, and confirming it with 305 redraws the gauge from
        // the stored value.
        longPress(activity, 1);
        activity.tx_counter.setText("305");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0000305", gauge(activity));

        // Reset first asks for confirmation; the gauge drops to zero only after the positive
        // button is pressed.
        shadowOf(activity).clickMenuItem(CountActivity.MNU_RESET);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0000000", gauge(activity));
    }

    @Test
    public void gaugeCarriesThroughEveryDigit() {
        // Each value carries on one tap: 9 to 10, 129 to 130, 999999 to 1000000, and 9999998 up to
        // the highest value, 9999999.
        int[] values = {9, 129, 999999, 9999998};
        for (int i = 0; i < values.length; i++) {
            file(i + 1, "g", 1, 0, 0);
            counter(i + 1, 1, "A", values[i], 0);
            CountActivity activity = open(i + 1);
            assertEquals(String.format("%07d", values[i]), gauge(activity));
            tap(activity, 1);
            assertEquals(String.format("%07d", values[i] + 1), gauge(activity));
        }
    }

    @Test
    public void addStoresTheNextCounterUntilEight() {
        file(1, "a", 2, 0, 0);
        CountActivity activity = open(1);
        // For a file with two counters, the add dialog proposes "Counter 3", a value of 0 and
        // colour position 3.
        shadowOf(activity).clickMenuItem(CountActivity.MNU_ADD);
        assertEquals("Add counter", title());
        assertEquals("Counter 3", activity.tx_counter_name.getText().toString());
        assertEquals("0", activity.tx_counter.getText().toString());
        assertEquals(3, activity.sp_counter_color.getSelectedItemPosition());
        activity.tx_counter_name.setText("Kids");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Kids", stored(1, 3).itm_counter_name);
        assertEquals(3, (int) stored(1, 3).itm_counter_color);
        // Adding also raises the file's stored counter count from 2 to 3.
        assertEquals(3, (int) Utils.getFile(activity, "", 1).itm_kensu);
        assertEquals("Counter 1,Counter 2,Kids,-,-,-,-,-,", names(activity));

        // A file that already has eight counters refuses to add one and keeps its count at 8.
        file(2, "b", 8, 0, 0);
        CountActivity full = open(2);
        shadowOf(full).clickMenuItem(CountActivity.MNU_ADD);
        assertEquals("Cannot add", title());
        assertEquals(8, (int) Utils.getFile(full, "", 2).itm_kensu);
    }

    @Test
    public void longPressEditsTheStoredCounter() {
        file(1, "a", 2, 0, 0);
        counter(1, 2, "B", 5, 1);
        CountActivity activity = open(1);
        longPress(activity, 2);
        assertEquals("B: edit", title());
        assertEquals("B", activity.tx_counter_name.getText().toString());
        assertEquals("5", activity.tx_counter.getText().toString());
        assertEquals(1, activity.sp_counter_color.getSelectedItemPosition());

        // The reset button sets the field to 0. Minus leaves 0 at 0, so the value never goes
        // negative, and it turns 43 into 42.
        dialog().findViewById(R.id.bt_counter_reset).performClick();
        assertEquals("0", activity.tx_counter.getText().toString());
        dialog().findViewById(R.id.bt_counter_minus_1).performClick();
        assertEquals("0", activity.tx_counter.getText().toString());
        activity.tx_counter.setText("43");
        dialog().findViewById(R.id.bt_counter_minus_1).performClick();
        assertEquals("42", activity.tx_counter.getText().toString());

        activity.tx_counter_name.setText("Bee");
        // The colour spinner position is stored as the colour index without change.
        activity.sp_counter_color.setSelection(6);
        press(AlertDialog.BUTTON_POSITIVE);
        DB_Counter bee = stored(1, 2);
        assertEquals("Bee", bee.itm_counter_name);
        assertEquals(42, (int) bee.itm_counter);
        assertEquals(6, (int) bee.itm_counter_color);
        assertEquals("42", text(activity, COUNTS[1]));
    }

    @Test
    public void editPastTheLimitOrEmptyShowsTheErrorAndStoresNothing() {
        file(1, "a", 2, 0, 0);
        counter(1, 2, "B", 5, 1);
        CountActivity activity = open(1);
        // An eight-digit value, an empty field and an eleven-digit value that doesn't fit in an
        // int each show the error dialog and leave the stored 5 in place.
        for (String typed : new String[] {"10000000", "", "12345678901"}) {
            longPress(activity, 2);
            activity.tx_counter.setText(typed);
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Error", title());
            assertEquals(5, (int) stored(1, 2).itm_counter);
        }
        // Minus on an empty field writes "0" into the field.
        longPress(activity, 2);
        activity.tx_counter.setText("");
        dialog().findViewById(R.id.bt_counter_minus_1).performClick();
        assertEquals("0", activity.tx_counter.getText().toString());
    }

    @Test
    public void deleteAsksThenRenumbersTheCountersAfterIt() {
        file(1, "a", 4, 0, 0);
        for (int no = 1; no <= 4; no++) {
            // Counters A–D get the values 1–4, so each one's new position can be checked by its
            // value after the delete.
            counter(1, no, "ABCD".substring(no - 1, no), no, 0);
        }
        CountActivity activity = open(1);
        longPress(activity, 2);
        // The neutral button of the edit dialog asks to delete, with the counter's name in the
        // title.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("B: delete this counter?", title());
        press(AlertDialog.BUTTON_POSITIVE);
        // Each counter after the deleted one moves down a number (C from 3 to 2, D from 4 to 3).
        // Counter 4 no longer exists and the file's count drops to 3.
        assertEquals("C", stored(1, 2).itm_counter_name);
        assertEquals(3, (int) stored(1, 2).itm_counter);
        assertEquals("D", stored(1, 3).itm_counter_name);
        assertEquals(4, (int) stored(1, 3).itm_counter);
        assertNull(stored(1, 4));
        assertEquals(3, (int) Utils.getFile(activity, "", 1).itm_kensu);
        assertEquals("A,C,D,-,-,-,-,-,", names(activity));
    }

    @Test
    public void deletingDownToOneCounterShowsItsGaugeAndNoDeleteButton() {
        file(1, "a", 2, 0, 0);
        counter(1, 1, "A", 5, 0);
        counter(1, 2, "B", 42, 0);
        CountActivity activity = open(1);
        longPress(activity, 1);
        press(AlertDialog.BUTTON_NEUTRAL);
        press(AlertDialog.BUTTON_POSITIVE);
        // After A is deleted, B becomes counter 1 and is the only one left, so the gauge now shows
        // its 42.
        assertEquals("B", stored(1, 1).itm_counter_name);
        assertNull(stored(1, 2));
        assertEquals("0000042", gauge(activity));
        longPress(activity, 1);
        // With one counter left, the edit dialog hides its delete button.
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }

    @Test
    public void resetAsksThenZeroesEveryCounter() {
        file(1, "a", 3, 0, 0);
        for (int no = 1; no <= 3; no++) {
            // Values 4, 5 and 6, so the test can tell a zeroed counter from an untouched one.
            counter(1, no, "c" + no, no + 3, 0);
        }
        CountActivity activity = open(1);
        shadowOf(activity).clickMenuItem(CountActivity.MNU_RESET);
        assertEquals("Reset", title());
        press(AlertDialog.BUTTON_POSITIVE);
        for (int no = 1; no <= 3; no++) {
            assertEquals(0, (int) stored(1, no).itm_counter);
            assertEquals("0", text(activity, COUNTS[no - 1]));
        }
    }

    @Test
    public void buttonsAndEditHint() {
        file(1, "a", 1, 0, 0);
        CountActivity activity = open(1);
        // The on-screen menu button opens the options menu, which has three items.
        activity.findViewById(R.id.bt_count_menu).performClick();
        assertEquals(3, shadowOf(activity).getOptionsMenu().size());
        shadowOf(activity).clickMenuItem(CountActivity.MNU_EDIT_AND_DEL);
        assertEquals("Edit or delete a counter", title());
        // The back button finishes the activity.
        activity.findViewById(R.id.bt_count_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
