package com.melvonex.quicknotes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The purchase screen for removing ads. A completed purchase stores "premiumuser" 1 in the "pref"
 * preferences, which both ad sites read.
 */
public class GamePlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameplay);
        final TextView message = findViewById(R.id.message);
        findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Billing.purchase("removeads")) {
                    getSharedPreferences("pref", MODE_PRIVATE).edit().putInt("premiumuser", 1).commit();
                    message.setText(getString(R.string.ads_removed));
                } else {
                    message.setText(getString(R.string.purchase_failed));
                }
            }
        });
    }
}
