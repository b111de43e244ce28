/*
 * Shows the static help layout; the action bar lookup result goes unused, and the back override
 * keeps the default handling.
 */
package obrevel.quranmemorizationtest.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import obrevel.quranmemorizationtest.R;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        getSupportActionBar();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
