package com.melvonex.quicknotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen: a field to add a note, the settings button and the note list.
 */
public class MainActivity extends AppCompatActivity {
    DatabaseHandler db;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Languages.setLocale(this);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        input = findViewById(R.id.input);

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String text = input.getText().toString();
                if (text.isEmpty()) {
                    return;
                }
                // Texts stay unique, as the adapter looks rows up by their text
                if (db.getlistduplicatecheck(text) != 0) {
                    Toast.makeText(MainActivity.this, getString(R.string.already_in_list), Toast.LENGTH_LONG).show();
                } else {
                    db.addlist(text);
                    input.setText("");
                    showList();
                }
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AppSettings.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list on every return, so that settings changed meanwhile show in its rows
        showList();
    }

    /**
     * The adapter reads the database once, when it is created, so a new fragment shows the
     * stored list as it is now.
     */
    private void showList() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new RecyclerListFragment())
                .commit();
    }
}
