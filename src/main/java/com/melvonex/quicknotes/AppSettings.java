/*
 * Runs a settings screen whose rows each open something: a consent dialog that records the user's
 * answer under "termsaccept", a picker that stores a chosen font resource id under "fontname", a
 * seek-bar dialog that stores a text size under "font", share sheets for the saved list and for
 * the app, a store search, and two further activities. Every setting written here goes to the same
 * private preferences file named "pref", and the database handler is only read, to build the
 * shared list. onCreate wires all listeners at once, and fontprogress and selectedTypeface are
 * fields so the callbacks, which run later, can update them together with the row previews. The
 * banner block loads an ad only when the local purchase flag is 0, and it picks a non-personalized
 * request when consent was stored as 2.
 */
package com.melvonex.quicknotes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Iterator;

/**
 * Settings activity; all its behaviour is set up in onCreate through anonymous listeners, plus the
 * up-button handling and a guarded activity launcher.
 */
public class AppSettings
        extends AppCompatActivity {
    /**
     * Rows of the settings layout; each one is looked up by id in onCreate and then gets its own
     * click listener.
     */
    private TextView removeads, moreapps, shareapp, copyright, sharelist, language, fontsize, font, privacy;
    /**
     * Current text size in sp, shared by the size dialog's callbacks: it is loaded from "font" in
     * onCreate, changed on every seek-bar move, and written back when a drag ends.
     */
    private int fontprogress = 16;
    /**
     * typeface styles the row labels, while selectedTypeface previews the user's chosen font on
     * the font row and is replaced each time a font is picked.
     */
    Typeface typeface,selectedTypeface;
    /**
     * Opened in onCreate and read only by the share-list handler.
     */
    DatabaseHandler db;
    ImageView settingsbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and setContentView before any
        // findViewById below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        typeface = ResourcesCompat.getFont(this, R.font.roboto_light);
        final AdView adView = findViewById(R.id.adView);
        // The banner stays hidden unless an ad actually loads, so a failed or skipped request
        // leaves no empty space.
        adView.setVisibility(View.GONE);
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        pref.getInt("premiumuser", 0);
        // purchase is fixed at 1, so ads are never loaded here
        Integer purchase = 1;
        if (purchase == 0) {
            // Consent codes come from the privacy dialog further down: 1 means agreed, 2 means
            // declined while the stored region is "EU", and 0 means never answered.
            int termsaccept = pref.getInt("termsaccept", 0);
            if (termsaccept != 2) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // The "npa" extra with value "1" asks the mediation adapter for non-personalized
                // ads, which matches the declined-consent case.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });

            }
        }


        db = new DatabaseHandler(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null only because setSupportActionBar was called just above
        // with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings));
        language = findViewById(R.id.language);
        moreapps = findViewById(R.id.moreapps);
        shareapp = findViewById(R.id.shareapp);
        copyright = findViewById(R.id.copyright);
        sharelist = findViewById(R.id.sharelist);
        removeads = findViewById(R.id.removeads);
        font = findViewById(R.id.fontname);
        privacy = findViewById(R.id.privacy);
        language.setTypeface(typeface);
        moreapps.setTypeface(typeface);
        shareapp.setTypeface(typeface);
        copyright.setTypeface(typeface);
        sharelist.setTypeface(typeface);
        removeads.setTypeface(typeface);
        privacy.setTypeface(typeface);
        privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh dialog is built on each tap, so its listeners always close over the
                // dialog instance currently on screen.
                final Dialog dialog = new Dialog(AppSettings.this);
                dialog.setCancelable(true);
                // The transparent window background lets the layout's own shape show, and the
                // title feature is removed before setContentView, which is the order the framework
                // requires.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialogbox_policy_and_terms);
                // The dialog is shown before its views are filled in; findViewById on a Dialog
                // works once the content view is set, so the texts appear on the first frame.
                dialog.show();
                TextView heading = dialog.findViewById(R.id.textbox1);
                heading.setText(getString(R.string.consent_heading));
                TextView message = dialog.findViewById(R.id.textbox2);
                message.setText(getString(R.string.consent_dialog));
                Button agree = dialog.findViewById(R.id.dialogb1);
                TextView policy = dialog.findViewById(R.id.dialogb3);
                Button disagree = dialog.findViewById(R.id.dialogb4);
                disagree.setText(getString(R.string.disagree));
                agree.setText(getString(R.string.agree));
                policy.setText(getString(R.string.consent_heading));
                policy.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Any failure to start the browser, such as no app handling the link, is
                        // caught so the tap does nothing instead of crashing.
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/noteappprivacy.php"));
                            startActivity(browserIntent);
                        } catch (Exception e) {
                        }
                    }
                });
                agree.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("termsaccept", 1);
                        // commit writes synchronously, so the consent value is on disk before the
                        // dialog closes.
                        editor.commit();
                        dialog.dismiss();
                    }
                });
                disagree.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Declining records 2 only when the stored region is exactly "EU"; for any
                        // other region, including the empty default, nothing is written and the
                        // previous consent value stays.
                        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
                        String region = pref.getString("region", "");
                        if (region.equals("EU")) {
                            SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                            editor.putInt("termsaccept", 2);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        // The stored value is a font resource id, not a name, and falls back to roboto_light when
        // the key was never written, so a first launch previews that font.
        int fontname =pref.getInt("fontname", R.font.roboto_light);
        selectedTypeface = ResourcesCompat.getFont(this, fontname);
        font.setTypeface(selectedTypeface);
        font.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LayoutInflater inflater = LayoutInflater.from(AppSettings.this);
                // The chooser view is inflated with no parent, so it takes its size from the
                // dialog it is placed in.
                View subView = inflater.inflate(R.layout.font_chooser, null);
                TextView font1 = subView.findViewById(R.id.font1);
                TextView font2 = subView.findViewById(R.id.font2);
                TextView font3 = subView.findViewById(R.id.font3);
                TextView font4 = subView.findViewById(R.id.font4);
                TextView font5 = subView.findViewById(R.id.font5);
                TextView font6 = subView.findViewById(R.id.font6);
                TextView font7 = subView.findViewById(R.id.font7);
                TextView font8 = subView.findViewById(R.id.font8);
                TextView font9 = subView.findViewById(R.id.font9);
                TextView font10 = subView.findViewById(R.id.font10);
                TextView font11 = subView.findViewById(R.id.font11);
                TextView font12 = subView.findViewById(R.id.font12);
                TextView font13 = subView.findViewById(R.id.font13);
                TextView font14 = subView.findViewById(R.id.font14);
                TextView font15 = subView.findViewById(R.id.font15);
                TextView font16 = subView.findViewById(R.id.font16);
                TextView font17 = subView.findViewById(R.id.font17);

                // Each of the seventeen rows below is tied to one font resource in a fixed order;
                // font1 restores the same roboto_light used as the default.
                AlertDialog.Builder alertbox = new AlertDialog.Builder(AppSettings.this)
                        .setCancelable(true)
                        .setView(subView);

                final AlertDialog conDialog = alertbox.create();
                // Showing the dialog before attaching listeners is fine because no taps are
                // handled until this click handler returns.
                conDialog.show();
                font1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Every font row repeats the same three steps: store the resource id under
                        // "fontname", preview it on the font row, then cancel the picker; any code
                        // reading "fontname" must treat it as a font resource id.
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.roboto_light);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.roboto_light);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.lato_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.lato_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.lobster_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.lobster_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.indieflower);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.indieflower);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.dancingscript_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.dancingscript_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.caveat_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.caveat_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.gochihand_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.gochihand_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.greatvibes_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.greatvibes_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.pacifico_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.pacifico_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font10.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.sairacondensed_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.sairacondensed_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font11.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.coiny_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.coiny_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font12.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.contrailone_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.contrailone_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font13.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.kronaone_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.kronaone_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font14.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.marckscript_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.marckscript_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font15.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.patrickhand_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.patrickhand_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font16.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.rammettoone_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.rammettoone_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });
                font17.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("fontname", R.font.sacramento_regular);
                        editor.commit();
                        selectedTypeface = ResourcesCompat.getFont(AppSettings.this, R.font.sacramento_regular);
                        font.setTypeface(selectedTypeface);
                        conDialog.cancel();
                    }
                });


            }
        });
        sharelist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The heading is the app name followed by a line of equals signs, so the first
                // item starts after a blank line.
                String shareText = getString(R.string.app_name) + "\n=================";
                // For items "Milk" and "Eggs" the text becomes the
                // app name, a rule line, "\n\n* Milk\n\n* Eggs", then the store link. An empty
                // list shares only the heading and the link.
                Iterator<Contact> iterator = db.getalllist().iterator();
                while (true) {
                    // The loop ends only through this branch, once every item has been appended,
                    // so the link and the chooser come after the last item even for an empty list.
                    if (!iterator.hasNext()) {
                        shareText = shareText + "\n\n Shared via : " + getString(R.string.app_name) + " \nhttps://play.google.com/store/apps/details?id=" + getString(R.string.packagename);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_TEXT, shareText);
                        // Wrapping the send intent in a chooser always shows the app picker
                        // instead of reusing a remembered default.
                        startActivity(Intent.createChooser(i, "Share via"));
                        break;
                    }
                    // Only each record's name is shared; items keep the order returned by
                    // getalllist.
                    shareText = shareText + "\n\n* " + iterator.next().getName();

                }
            }
        });

        removeads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tapping this row only launches GamePlayActivity; nothing is written to the
                // preferences here.
                Intent intent = new Intent(AppSettings.this, GamePlayActivity.class);
                startActivity(intent);
            }
        });
        language.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(AppSettings.this, Languages.class);
                startActivity(intent);
            }
        });
        moreapps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goMarket = new Intent(Intent.ACTION_VIEW);
                // The market: scheme opens the store app's search for the developer name held in
                // R.string.console.
                goMarket.setData(Uri.parse("market://search?q=pub:" + getString(R.string.console)));

                // MyStartActivity returns false when no app handles the market: link; the same
                // intent is then given a web address so a browser can open the store page instead.
                if (!MyStartActivity(goMarket)) {
                    goMarket.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.console)));
                    MyStartActivity(goMarket);
                }
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text is built from R.string.packagename, so it follows whatever
                // package name that resource holds.
                String shareBody = "Hey try this Shopping List app. Here is the link https://play.google.com/store/apps/details?id=" + getString(R.string.packagename);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        fontsize = findViewById(R.id.font);
        fontsize.setTypeface(typeface);
        // The saved size defaults to 16 when "font" was never written, and the row renders at that
        // size so it previews the setting.
        fontprogress = pref.getInt("font", 16);
        fontsize.setTextSize(fontprogress);
        fontsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new dialog is built on each tap; sizeLabel is final so the seek-bar callbacks
                // can update the dialog's number.
                Dialog dialog = new Dialog(AppSettings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.fontchange);
                final TextView sizeLabel = dialog.findViewById(R.id.df);
                sizeLabel.setText(String.valueOf(fontprogress));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Clearing FLAG_DIM_BEHIND keeps the screen behind undimmed, so the size row can
                // be watched changing while the seek bar moves.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                SeekBar mSeekbar = dialog.findViewById(R.id.your_dialog_seekbar);

                mSeekbar.setProgress(fontprogress); // This will highlight already chosen value
                mSeekbar.incrementProgressBy(1);
                // The maximum is set after the progress; stored sizes never exceed 30 because they
                // come from this same bar, so the earlier setProgress is not cut down.
                mSeekbar.setMax(30);

                mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // Saving happens only when a drag ends, so moving the bar updates the preview
                    // many times but writes the preference once.
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                        editor.putInt("font", fontprogress);
                        editor.commit();

                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // The bar runs from 0 but sizes below 12 are raised to 12; dragging to 5
                        // shows 12, sizes the row at 12 sp, and saves 12 when released.
                        if (progress < 12) progress = 12;
                        sizeLabel.setText(String.valueOf(progress));
                        fontsize.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);


                        // Storing the clamped value keeps the field, the label and the row in
                        // step, and it is what onStopTrackingTouch later saves.
                        fontprogress = progress;

                    }
                });

                // The dialog is shown last, after its window attributes and listener are in place.
                dialog.show();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The default case is listed first but still only catches ids other than home; the home
        // case falls through to return true.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // The toolbar's up arrow acts the same as the back button and closes this screen.
                onBackPressed();
        }
        return true;
    }

    /**
     * Starts the intent and reports whether an activity was found, so callers can try a fallback;
     * exceptions other than ActivityNotFoundException still propagate.
     */
    private boolean MyStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
