/*
 * Robolectric tests of the main screen: adding a note, then editing, striking, deleting and
 * dragging rows through each row's popup menu and handle. The static helpers seed notes, start the
 * screen, find the list's RecyclerView and row texts, and run pending main-looper work;
 * AppSettingsTest reuses them. Results are checked both on screen and in DatabaseHandler.
 */
package com.melvonex.quicknotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs: adding a note, and each row job through the row's popup menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHandler db = new DatabaseHandler(app);

    /**
     * Notes are stored before the activity is built, so its first list already holds them in the
     * given order.
     */
    static Activity start(String... notes) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String note : notes) {
            db.addlist(note);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(Activity activity) {
        // showList commits a fragment transaction that runs later on the main looper, so pending
        // work runs before the list is read.
        idle();
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    static TextView row(Activity activity, int position) {
        // The position indexes the attached child views, which matches the adapter position only
        // while every row is on screen.
        return list(activity).getChildAt(position).findViewById(R.id.text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row's menu icon and returns the popup menu's list. */
    private ListView menu(Activity activity, int position) {
        list(activity).getChildAt(position).findViewById(R.id.popup).performClick();
        idle();
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void choose(Activity activity, int position, int item) {
        // Item is the menu position: 0 edits, 1 toggles the strike, and 2 deletes, as the tests
        // below use them.
        menu(activity, position).performItemClick(null, item, 0);
        idle();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void addStoresAndShowsAtTheEndRefusingEmptyAndDuplicates() {
        Activity activity = start("Milk");
        EditText input = activity.findViewById(R.id.input);
        View add = activity.findViewById(R.id.add);

        // An empty field adds nothing, so the later count of 2 holds only Milk and Eggs.
        add.performClick();
        input.setText("Milk");
        add.performClick();
        assertEquals(app.getString(R.string.already_in_list), ShadowToast.getTextOfLatestToast());
        input.setText("Eggs");
        add.performClick();

        assertEquals(2, db.getlistCount());
        assertEquals(2, list(activity).getChildCount());
        assertEquals("Eggs", row(activity, 1).getText().toString());
    }

    @Test
    public void editRenamesNoteAndItsStrikeAndRefusesDuplicates() {
        // The stored font is expected in the edit dialog's field as well as in the rows.
        app.getSharedPreferences("pref", 0).edit().putInt("fontname", R.font.coiny_regular).commit();
        // A strike mark for Milk lets the test check that a rename carries the mark along.
        db.addlist2("Milk");
        Activity activity = start("Milk", "Eggs");

        choose(activity, 0, 0);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.editText);
        assertEquals("Milk", input.getText().toString());
        assertSame(ResourcesCompat.getFont(app, R.font.coiny_regular), input.getTypeface());
        input.setText("Eggs");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.already_in_list), ShadowToast.getTextOfLatestToast());
        // A refused rename leaves the stored note as it was.
        assertEquals("Milk", db.getalllist().get(0).getName());

        choose(activity, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Butter");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Butter", row(activity, 0).getText().toString());
        assertEquals("Butter", db.getalllist().get(0).getName());
        // The strike mark followed the note to its new text.
        assertNotEquals(0, db.getlistduplicatecheck2("Butter"));
    }

    @Test
    public void strikeTogglesStyleMenuAndMark() {
        Activity activity = start("Milk");

        choose(activity, 0, 1);
        TextView text = row(activity, 0);
        // Striking sets the strike-through paint flag and a red text colour, and the menu item
        // then reads as its remove label.
        assertNotEquals(0, text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(Color.parseColor("#f44336"), text.getCurrentTextColor());
        ListView menu = menu(activity, 0);
        assertEquals(app.getString(R.string.remove_strike), ((MenuItem) menu.getAdapter().getItem(1)).getTitle());

        menu.performItemClick(null, 1, 0);
        text = row(activity, 0);
        assertEquals(0, text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // Removing the strike also deletes the stored mark.
        assertEquals(0, db.getlistduplicatecheck2("Milk"));
    }

    @Test
    public void deleteRemovesNoteAndMarkAndReturnsToMainWhenEmpty() {
        db.addlist2("Milk");
        Activity activity = start("Milk", "Eggs");

        choose(activity, 0, 2);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button cancels, so both notes remain.
        assertEquals(2, db.getlistCount());

        choose(activity, 0, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Eggs", row(activity, 0).getText().toString());
        // Deleting a note also removes its strike mark.
        assertEquals(0, db.getlistduplicatecheck2("Milk"));

        choose(activity, 0, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getlistCount());
        // When the last note is deleted, the screen is expected to start MainActivity again.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dragByHandleSwapsRowsAndKeepsOrder() {
        Activity activity = start("Milk", "Eggs", "Bread");
        RecyclerView list = list(activity);
        View handle = list.getChildAt(0).findViewById(R.id.handle);
        float x = handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        int height = list.getChildAt(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Four moves of a third of a row each take the finger four thirds of a row down, past the
        // middle of the second row. Milk and Eggs swap, and Bread stays third.
        for (int step = 1; step <= 4; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * height / 3f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + height * 4 / 3f);
        assertEquals("Eggs", row(activity, 0).getText().toString());

        // A new activity reads the database again, so these checks prove the swap was stored.
        Activity restarted = start();
        assertEquals("Eggs", row(restarted, 0).getText().toString());
        assertEquals("Milk", row(restarted, 1).getText().toString());
        assertEquals("Bread", row(restarted, 2).getText().toString());
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the final 0 is the meta state.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void rowsUseStoredFontAndSize() {
        app.getSharedPreferences("pref", 0).edit()
                .putInt("fontname", R.font.coiny_regular).putInt("font", 24).commit();
        TextView text = row(start("Milk"), 0);

        // Both stored settings are expected on the row: the font by resource id, and size 24 in sp
        // converted by the display metrics.
        assertSame(ResourcesCompat.getFont(app, R.font.coiny_regular), text.getTypeface());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                app.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
    }
}
