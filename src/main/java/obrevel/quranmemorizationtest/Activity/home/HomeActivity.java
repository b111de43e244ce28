/*
 * Shows the app's home screen: an Arabic header with a translated line, eight cards that each open
 * a feature activity, and a navigation drawer of help, change log, contact, about, rating,
 * settings and word-by-word entries. onCreate inflates the layout, and initView wires the cards,
 * applies the keep-screen-on setting and asks for storage and microphone access when either is
 * missing. showHeaderTxt then picks the translation line and its font from the session settings.
 * The drawer toggle is rebuilt on every onResume, and the activity itself serves as both the card
 * click listener and the drawer item listener.
 */
package obrevel.quranmemorizationtest.Activity.home;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import obrevel.quranmemorizationtest.Activity.AboutActivity;
import obrevel.quranmemorizationtest.Activity.ChangeLog;
import obrevel.quranmemorizationtest.Activity.HelpActivity;
import obrevel.quranmemorizationtest.Activity.NewAdvanceViewAudioPlayActivity;
import obrevel.quranmemorizationtest.Activity.ParaActivity;
import obrevel.quranmemorizationtest.Activity.ReviseAddedSurahActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Activity.examHistory.AllExamModeHistoryActivity;
import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.plan.CategoryActivity;
import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatsActivity;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.wordbyword.activity.BookmarkActivityWbW;
import obrevel.quranmemorizationtest.wordbyword.activity.MainSurahListWbW;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private Toolbar toolbar;
    private Typeface faceArabic, translationTypeFace;
    TextView txtTopArabic, txtTopTranslation;
    SessionManager sessionManager;
    /**
     * Both start false. showHeaderTxt passes the current field value as the default when it reads
     * the session, so an unset key leaves the field unchanged.
     */
    boolean isTransCheck;
    boolean isTransBan;
    /**
     * Kept so onResume can detach the previous toggle before it attaches a new one.
     */
    private ActionBarDrawerToggle drawerToggle;


    //for android  permission
    public static final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        // Must run after initView, because it uses sessionManager and the two header text views
        // that initView creates and looks up.
        showHeaderTxt();
    }

    private void initView() {
        CardView cardViewNormalMode = (CardView) findViewById(R.id.card_normal_mode);
        CardView cardViewExamMode = (CardView) findViewById(R.id.card_exam_mode);
        CardView cardViewJuzMode = (CardView) findViewById(R.id.card_juz_mode);
        CardView cardViewRecitationMode = (CardView) findViewById(R.id.card_recitation_mode);
        CardView cardViewPlanMode = (CardView) findViewById(R.id.card_plan_mode);
        CardView cardViewMemorizeProgress = (CardView) findViewById(R.id.card_memorize_progress);
        CardView cardViewSimilarAyat = (CardView) findViewById(R.id.card_similar_ayat);
        CardView cardViewExamHistory = (CardView) findViewById(R.id.card_exam_history);

        toolbar = (Toolbar) findViewById(R.id.toolbarindex);
        txtTopArabic = (TextView) findViewById(R.id.txt_arabic);
        txtTopTranslation = (TextView) findViewById(R.id.txt_home_translation);
        sessionManager = new SessionManager(this);
        // Only adds the flag; nothing here clears it when the setting is off.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        cardViewNormalMode.setOnClickListener(this);
        cardViewExamMode.setOnClickListener(this);
        cardViewJuzMode.setOnClickListener(this);
        cardViewRecitationMode.setOnClickListener(this);
        cardViewPlanMode.setOnClickListener(this);
        cardViewMemorizeProgress.setOnClickListener(this);
        cardViewSimilarAyat.setOnClickListener(this);
        cardViewExamHistory.setOnClickListener(this);

        // runtime permission
        if (checkPermission()) {
            Log.d("checkcreate", "here it is");
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.indexdrawerlayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Without removing the old toggle, each resume would add another drawer listener to the
        // same DrawerLayout.
        if (drawerToggle != null) {
            drawer.removeDrawerListener(drawerToggle);
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to whether the drawer is currently open.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.app_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.change_log:
                startActivity(new Intent(this, ChangeLog.class));
                break;
            case R.id.contact_us:
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email,
                // and the subject is prefilled.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@memorize-app.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                // After handing off to the email chooser, the home activity finishes and leaves
                // the back stack.
                finish();
                break;
            case R.id.other_apps:
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.rate_us:
                Intent ans = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens an installed store app directly.
                ans.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
                try {
                    startActivity(ans);
                } catch (Exception e) {
                    ans.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                    startActivity(ans);
                }
                finish();
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_word_by_word:
                startActivity(new Intent(this, MainSurahListWbW.class));
                break;
            case R.id.nav_word_bookmarks:
                startActivity(new Intent(this, BookmarkActivityWbW.class));
                break;

            default:
                break;
        }
        // Runs for every item, including unknown ids that fall to default, so the drawer closes
        // after any selection.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.indexdrawerlayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each of the eight cards registered in initView maps to one activity; any other view id
        // does nothing.
        switch (v.getId()) {
            case R.id.card_normal_mode:
                startActivity(new Intent(this, IndexTabActivity.class));
                break;
            case R.id.card_exam_mode:
                startActivity(new Intent(this, ExamMultipleActivity.class));
                break;
            case R.id.card_juz_mode:
                startActivity(new Intent(this, ParaActivity.class));
                break;
            case R.id.card_recitation_mode:
                // Recitation opens the audio view with surahposi 1, isEnableHifz false and
                // isfromhome true.
                Intent intent = new Intent(this, NewAdvanceViewAudioPlayActivity.class);
                intent.putExtra("surahposi", 1);
                intent.putExtra("isEnableHifz", false);
                intent.putExtra("isfromhome", true);
                startActivity(intent);
                break;
            case R.id.card_plan_mode:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case R.id.card_memorize_progress:
                startActivity(new Intent(this, ReviseAddedSurahActivity.class));
                break;
            case R.id.card_similar_ayat:
                startActivity(new Intent(this, SimillarAyatsActivity.class));
                break;
            case R.id.card_exam_history:
                startActivity(new Intent(this, AllExamModeHistoryActivity.class));
                break;
        }
    }

    private void showHeaderTxt() {
        faceArabic = Typeface.createFromAsset(getAssets(), "fonts/noorehuda.ttf");
        translationTypeFace = sessionManager.getFont(SessionManager.FONT_ENG_TRANS);

        txtTopArabic.setText(R.string.txt_header_arabic);
        txtTopArabic.setTypeface(faceArabic);

        this.isTransCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, this.isTransCheck);
        // With isTransCheck false the isTransBan key is not read, so isTransBan keeps its current
        // value, which is false on the first call, and the English header is shown.
        if (this.isTransCheck) {
            this.isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, this.isTransBan);
        }
        if (this.isTransBan) {
            // Replaces the FONT_ENG_TRANS font loaded above with FONT_BAN_TRANS and shows the
            // txt_header_ban string.
            translationTypeFace = sessionManager.getFont(SessionManager.FONT_BAN_TRANS);
            txtTopTranslation.setText(R.string.txt_header_ban);
            txtTopTranslation.setTypeface(translationTypeFace);
        } else {
            txtTopTranslation.setText(R.string.txt_header_eng);
            txtTopTranslation.setTypeface(translationTypeFace);
        }
    }

    // What happens when the request for permission gets accepted or denied
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array means the request was interrupted, so no toast is shown.
                if (grantResults.length > 0) {
                    // The indexes follow the order in requestPermission: 0 is storage and 1 is
                    // audio.
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both are granted, the toast_sample layout is shown centred on screen;
                    // if either was refused, toast_sample_denied is shown instead.
                    if (StoragePermission && RecordPermission) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast_sample, null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast_sample_denied, null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
        }
    }

    // Asking user for permission
    private void requestPermission() {
        // Both permissions go in one request, so the result arrives once with two entries in this
        // order.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    // Checking permission is enabled or not using function starts here
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        // True only when both storage and audio are granted.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
}
