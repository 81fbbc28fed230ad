/*
 * Hosts SettingsFragment in the content area and shows the action bar's up button.
 */
package com.lorreza.manicure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows SettingsFragment under an action bar whose up button goes back.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
