/*
 * Shows the static change-log layout and uses the default Back behaviour.
 */
package obrevel.quranmemorizationtest.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import obrevel.quranmemorizationtest.R;

public class ChangeLog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_log);

        getSupportActionBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
