/*
 * Shows the list of surahs for the audio section and hosts the navigation drawer. onCreate
 * inflates the layout, applies the saved keep-screen-on preference and fills the fast-scroll list
 * once from the database through showList. onResume builds a fresh drawer toggle each time the
 * screen comes back. onNavigationItemSelected starts the chosen screen, finishes this one and
 * closes the drawer.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.SurahAudioAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class SurahListForAudioActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    FastScrollRecyclerView rv;
    private Toolbar toolbarSurahAudio;
    SessionManager sessionManager;
    SurahAudioAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Toggle registered by the last onResume, kept so the next onResume can remove it before
     * adding a new one; without that, every resume would stack one more drawer listener.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah_list_for_audio);
        toolbarSurahAudio = findViewById(R.id.toolbar_surah_audio);
        rv = findViewById(R.id.rvpara_surah_audio);
        setSupportActionBar(toolbarSurahAudio);
        sessionManager = new SessionManager(this);
        // Falls back to SessionManager's default when nothing is stored; the flag is only ever
        // added in this class, so it stays on for this window's life.
        boolean isKeepScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isKeepScreenAwake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The list is built once per creation, so it shows the database as it was when the
        // activity was created.
        showList();
    }

    private void showList() {
        ArrayList<IndexModel> suraList = new ArrayList<>();
        ArrayList<IndexModel> finalSuraList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);

        // The shared DatabaseAccess instance is opened just for this one read and closed straight
        // after it.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        suraList = databaseAccess.getAllSura();
        databaseAccess.close();
        // Copies each row into a new IndexModel with the same six fields, so the adapter holds its
        // own objects rather than the ones getAllSura returned.
        for (IndexModel model : suraList) {
            finalSuraList.add(new IndexModel(model.getNumber(), model.getName(), model.getEnglishName(),
                    model.getEnglishNameTranslation(), model.getNumberOfAyahs(), model.getRevelationType()));
        }
        adapter = new SurahAudioAdapter(this, finalSuraList);
        // The layout manager is attached before the adapter so the list has a way to lay out rows
        // as soon as it has data.
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawerLayout drawer = findViewById(R.id.drawer_layout_surah_audio);
        NavigationView navigationView = findViewById(R.id.nav_view_para_surah_audio);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbarSurahAudio, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Detaches the toggle from the previous resume first, because a new one is created and
        // added on every call.
        if (drawerToggle != null) {
            drawer.removeDrawerListener(drawerToggle);
        }
        drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the item at index 6 to mark this section; this depends on menu order, so adding
        // or moving items shifts which entry is highlighted.
        navigationView.getMenu().getItem(6).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.settings) {
            // Each destination is started and this activity finished, so Back from there does not
            // return to this list.
            startActivity(new Intent(SurahListForAudioActivity.this, SettingActivity.class));
            finish();

        } else if (id == R.id.other_apps) {
            startActivity(new Intent(this, AboutActivity.class));
            finish();

        } else if (id == R.id.change_log) {
            startActivity(new Intent(this, ChangeLog.class));
            finish();

        } else if (id == R.id.rate_us) {
            // Tries the store app link first; if starting it throws, for example when no app
            // handles that scheme, the same intent is retried with the web address.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
            try {
                startActivity(intent);
            } catch (Exception ignored) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                startActivity(intent);
            }
            finish();

        } else if (id == R.id.contact_us) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the chooser
            // lets the user pick one.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@memorization-app.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            finish();
        }

        // Runs for every item, including ones no branch matched, so the drawer always closes.
        DrawerLayout drawer = findViewById(R.id.drawer_layout_surah_audio);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as handled so it shows as selected.
        return true;
    }
}
