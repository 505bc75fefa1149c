/*
 * Robolectric tests that drive each settings job from a started main screen: the font and
 * text-size dialogs, consent, sharing the list and the app, choosing a language, and the
 * ad-removal purchase. Screens are chained by taking the intent the previous screen started and
 * building that activity from it. Most checks read the "pref" preferences the screens write. The
 * static helpers of MainActivityTest seed notes, start the main screen and run pending main-looper
 * work.
 */
package com.melvonex.quicknotes;

import static com.melvonex.quicknotes.MainActivityTest.idle;
import static com.melvonex.quicknotes.MainActivityTest.row;
import static com.melvonex.quicknotes.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings jobs, each opened from the main screen's settings button.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same "pref" file the screens write; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences pref = app.getSharedPreferences("pref", 0);

    /** Follows the intent that the activity started last, as the system would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Taking the intent removes it from the recorded queue, so a second read for the same
        // start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the screen started something other than the expected activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume and makes the window visible, so the screen can
        // be clicked at once.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static AppSettings settings(Activity main) {
        main.findViewById(R.id.settings).performClick();
        return next(main, AppSettings.class).get();
    }

    private static Dialog tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // Queued main-looper work runs before the latest dialog is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Both share buttons are expected to wrap their send intent in a chooser; the text is
        // carried by the inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void settingsOpensTitledAndUpGoesBack() {
        AppSettings settings = settings(start());
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
        // The action bar's up button has the id android.R.id.home, and pressing it must finish the
        // screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fontChoiceIsStoredPreviewedAndUsedByTheList() {
        // A stored note gives the main screen a row whose typeface can be checked.
        new DatabaseHandler(app).addlist("Milk");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppSettings settings = settings(main.get());

        // The font's resource id itself is what gets stored under "fontname".
        tap(settings, R.id.fontname).findViewById(R.id.font11).performClick();
        assertEquals(R.font.coiny_regular, pref.getInt("fontname", 0));
        assertSame(ResourcesCompat.getFont(app, R.font.coiny_regular),
                ((TextView) settings.findViewById(R.id.fontname)).getTypeface());

        // Pausing and resuming makes MainActivity.onResume build a new list, and that new list is
        // how the row picks up the new font.
        main.pause().resume();
        assertSame(ResourcesCompat.getFont(app, R.font.coiny_regular), row(main.get(), 0).getTypeface());
    }

    @Test
    public void textSizePreviewsFrom12AndIsStoredWhenTheDragEnds() {
        AppSettings settings = settings(start());
        Dialog dialog = tap(settings, R.id.font);
        SeekBar bar = dialog.findViewById(R.id.your_dialog_seekbar);
        TextView label = dialog.findViewById(R.id.df);
        TextView row = settings.findViewById(R.id.font);

        // Each change is previewed at once, in the label and in the row's size. Progress 5 reads
        // 12, and progress 24 gives 24sp.
        bar.setProgress(5);
        assertEquals("12", label.getText().toString());
        bar.setProgress(24);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                app.getResources().getDisplayMetrics()), row.getTextSize(), 0.01);
        // The stored size keeps its default of 16 until tracking stops.
        assertEquals(16, pref.getInt("font", 16));
        // setProgress produces no touch, so the stop-of-drag callback is called directly through
        // the shadow's listener.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(24, pref.getInt("font", 16));
    }

    @Test
    public void consentStoresAgreeAndDisagreeOnlyInTheEuAndOpensThePolicy() {
        AppSettings settings = settings(start());
        tap(settings, R.id.privacy).findViewById(R.id.dialogb1).performClick();
        // Outside the EU, agreeing stores 1 and disagreeing leaves that 1 as it is.
        assertEquals(1, pref.getInt("termsaccept", 0));
        tap(settings, R.id.privacy).findViewById(R.id.dialogb4).performClick();
        assertEquals(1, pref.getInt("termsaccept", 0));
        // Once the region is "EU", disagreeing is expected to store 2.
        pref.edit().putString("region", "EU").commit();
        tap(settings, R.id.privacy).findViewById(R.id.dialogb4).performClick();
        assertEquals(2, pref.getInt("termsaccept", 0));

        Dialog dialog = tap(settings, R.id.privacy);
        dialog.findViewById(R.id.dialogb3).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        // With activity checks on, starting an intent that nothing resolves throws. The second tap
        // on the policy button is therefore expected to start nothing rather than crash.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.dialogb3).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void shareListSendsEveryNoteInOrder() {
        AppSettings settings = settings(start("Milk", "Eggs"));
        settings.findViewById(R.id.sharelist).performClick();
        // Notes appear in stored order, each after "* " with blank lines between them. The app
        // name heads the text, and the app's store address ends it.
        assertEquals("Quick Notes\n=================\n\n* Milk\n\n* Eggs\n\n Shared via : Quick Notes \n"
                        + "https://play.google.com/store/apps/details?id=com.melvonex.quicknotes",
                shared(settings).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppSendsItsLinkAndMoreAppsFallsBackToTheWebPage() {
        AppSettings settings = settings(start());
        settings.findViewById(R.id.shareapp).performClick();
        assertTrue(shared(settings).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.melvonex.quicknotes"));

        // With checks on and only a fake browser registered for the web page, the store address
        // cannot resolve. "More apps" is then expected to fall back to the web page.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/developer?id=Melvonex");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        settings.findViewById(R.id.moreapps).performClick();
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());
    }

    /** Settings > language > the language at this position; returns the new main screen. */
    private static Activity chooseLanguage(Activity main, int position) {
        AppSettings settings = settings(main);
        settings.findViewById(R.id.language).performClick();
        Languages languages = next(settings, Languages.class).get();
        ((ListView) ((ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0))
                .performItemClick(null, position, 0);
        // Languages starts a new MainActivity after a choice, and that new screen is returned.
        return next(languages, MainActivity.class).get();
    }

    @Test
    public void languageChoiceShowsTheScreensInIt() {
        // Position 1 is "es" in Languages.CODES, so the next settings screen is expected in
        // Spanish.
        Activity main = chooseLanguage(start(), 1);
        AppSettings settings = settings(main);
        assertEquals("Ajustes", settings.getSupportActionBar().getTitle());
        assertEquals("Idioma", ((TextView) settings.findViewById(R.id.language)).getText().toString());

        // Choosing position 0, "en", replaces the stored choice and is expected to switch the
        // screens back to English.
        settings = settings(chooseLanguage(main, 0));
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        assertEquals("Language", ((TextView) settings.findViewById(R.id.language)).getText().toString());
    }

    @Test
    public void removeAdsStaysUnpaidUnlessBillingAnswersPaid() {
        AppSettings settings = settings(start());
        settings.findViewById(R.id.removeads).performClick();
        GamePlayActivity purchase = next(settings, GamePlayActivity.class).get();
        TextView message = purchase.findViewById(R.id.message);

        purchase.findViewById(R.id.buy).performClick();
        // A failed purchase must leave "premiumuser" at its default of 0.
        assertEquals(0, pref.getInt("premiumuser", 0));
        assertEquals(app.getString(R.string.purchase_failed), message.getText().toString());

        // The test sets this static flag so the next purchase succeeds. The finally block clears
        // it so later tests start unpaid, even if the click throws.
        Billing.paid = true;
        try {
            purchase.findViewById(R.id.buy).performClick();
        } finally {
            Billing.paid = false;
        }
        assertEquals(1, pref.getInt("premiumuser", 0));
        assertEquals(app.getString(R.string.ads_removed), message.getText().toString());
    }
}
