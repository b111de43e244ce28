/*
 * Lets the user choose between two Arabic script styles with a two-value number picker and stores
 * the choice as the indopak and uthmani booleans in the "second" preferences. Pressing next saves
 * the choice and shows a change-log dialog the first time for the installed version code. It then
 * opens HomeActivity and finishes, either right away or when that dialog is closed. onPause writes
 * the pair again so that one flag is true and the other false.
 */
package obrevel.quranmemorizationtest.Activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class SelectArabicFontActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener {

    boolean setIndoPak;
    boolean setUthmanic;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String indopak = "indopak";
    String uthmani = "uthmani";
    SessionManager sessionManager;

    /**
     * Holds the picker index: 0 for Indopak, 1 for Uthmanic. It starts at 0, the picker's minimum,
     * so an untouched picker counts as Indopak.
     */
    int fontSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_arabic_font);
        sessionManager = new SessionManager(this);
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
        sharedPreferences = getSharedPreferences("second", 0);
        editor = sharedPreferences.edit();

        NumberPicker np = (NumberPicker) findViewById(R.id.picker);
        np.setMinValue(0);
        np.setMaxValue(1);
        np.setDisplayedValues(new String[]{"Indopak", "Uthmanic"});
        np.setOnValueChangedListener(this);


        Log.d("picker", fontSelect + "");
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reads the picker's current value, which equals newVal.
        fontSelect = picker.getValue();

    }

    /**
     * Only the chosen flag is set to true here; the other flag is cleared later in onPause.
     */
    public void Onclicknext(View view) {

        if (fontSelect == 0){
            editor.putBoolean(indopak, true);
            editor.apply();
            Log.d("pickernext", "first: " + fontSelect);
        } else if (fontSelect == 1){
            editor.putBoolean(uthmani,true);
            editor.apply();
            Log.d("pickernext", "second: " + fontSelect);
        }

        updateChangeLogPopUp();

    }

    private void firstTimeMainActivityOpen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void updateChangeLogPopUp() {
        // Stays 0 if the package lookup fails, which gives the key "firstRun0".
        int licenseVersion = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            licenseVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        // Version-scoped key, so versionCode 12 reads "firstRun12". The default of true means the
        // first call for each version shows the dialog. On later calls the method opens
        // HomeActivity directly.
        boolean hasVisitedForUpdateChange = sharedPreferences.getBoolean("firstRun" + licenseVersion, true);

        if (hasVisitedForUpdateChange) {
            SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
            // Saved as false before the dialog is shown, so the dialog appears once per version
            // even if the app is closed while it is open.
            editor.putBoolean("firstRun" + licenseVersion, false);
            editor.apply();

            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.udpate_change_log);
            dialog.setCanceledOnTouchOutside(true);

            ImageView imgCross = dialog.findViewById(R.id.cross_img);
            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstTimeMainActivityOpen();
                    dialog.dismiss();
                }
            });

            // Cancel covers the outside touch enabled above and the back key. Like the cross
            // button, it opens HomeActivity, so both ways of closing lead home.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    firstTimeMainActivityOpen();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            firstTimeMainActivityOpen();
        }
    }
    @Override
    protected void onPause() {
        // Runs when HomeActivity starts on top or the user leaves this screen. It writes both
        // flags so exactly one is true; for example, fontSelect 1 gives uthmani true and indopak
        // false.
        if (fontSelect == 0){
            editor.putBoolean(indopak, true);
            editor.putBoolean(uthmani, false);
            Log.d("ondpauseeess", "indopak: " + indopak);
            editor.apply();
        } else if(fontSelect == 1) {
            editor.putBoolean(uthmani, true);
            editor.putBoolean(indopak, false);
            editor.apply();
            Log.d("ondpauseeess", "indopak: " + uthmani);
        }
        super.onPause();

    }
}
