package com.melvonex.quicknotes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Lists the languages the app has strings for. The choice is stored as "language" in the "pref"
 * preferences and applied to the whole app.
 */
public class Languages extends AppCompatActivity {
    // The language codes, in the order of R.array.languages
    private static final String[] CODES = {"en", "es"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.languages)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferences("pref", MODE_PRIVATE).edit().putString("language", CODES[position]).commit();
                setLocale(Languages.this);
                // Back to a new main screen, which shows its strings in the chosen language
                Intent intent = new Intent(Languages.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        setContentView(list);
    }

    /**
     * Applies the stored language, if one was chosen, to this context and to the application, so
     * that screens opened later show it too.
     */
    static void setLocale(Context context) {
        String code = context.getSharedPreferences("pref", MODE_PRIVATE).getString("language", "");
        if (code.isEmpty()) {
            return;
        }
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        for (Resources res : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
