/*
 * Lists the para index read through DatabaseAccess in a fast-scroll RecyclerView and hosts the
 * shared navigation drawer. onCreate opens the database, copies the index into paralist, closes
 * the database and then builds the list. onResume records this screen in
 * IndexTabActivity.actvtInt, resets adint, rebuilds the drawer toggle and adjusts the menu. The
 * layout manager is a public static field that other classes can reach, and onDestroy detaches it
 * from the view. Menu selections open the matching screen and finish this one.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Adapter.ParaAdapter;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ParaActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    FastScrollRecyclerView rvpara;
    ArrayList<ParaModel> paralist;
    ParaAdapter adapter;
    /**
     * Static, so it stays reachable after this activity is gone; showList replaces it each time it
     * runs.
     */
    public static LinearLayoutManager layoutManager;
    private Toolbar toolbarpara;
    private ActionBarDrawerToggle toggle;
    SessionManager sessionManager;
    /**
     * Public static value reset to 0 on every resume.
     */
    public static int adint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_para);

        toolbarpara = findViewById(R.id.toolbarpara);

        // Session class instance
        sessionManager = new SessionManager(ParaActivity.this);

        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        rvpara = findViewById(R.id.rvpara);
        paralist = new ArrayList<>();
        // The database must be open for the query and is closed right after; the rows are first
        // copied into paralist, so the list does not depend on the open connection.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        paralist.addAll(databaseAccess.getParaIndex());
        databaseAccess.close();
        showList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells IndexTabActivity which screen was last active; 3 is the value this screen uses.
        IndexTabActivity.actvtInt = 3;
        adint=0;
        DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
        NavigationView navigationView = findViewById(R.id.nav_view_para);

        // Removes the toggle from the previous resume before adding a new one, so the drawer holds
        // a single toggle listener.
        if (toggle != null) {
            drawer.removeDrawerListener(toggle);
        }
        toggle = new ActionBarDrawerToggle(this, drawer, toolbarpara, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third menu item as the current screen; this depends on the menu's item order.
        navigationView.getMenu().getItem(2).setChecked(true);
        // No case below opens Help or the word-by-word places, so they are hidden here.
        navigationView.getMenu().findItem(R.id.app_help).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_word_by_word).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_word_bookmarks).setVisible(false);
    }
    public void showList() {
        // Built with the application context rather than the activity.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        adapter = new ParaAdapter(this, paralist);
        rvpara.setLayoutManager(layoutManager);
        rvpara.setAdapter(adapter);

    }
    @Override
    protected void onDestroy() {
        // Detaches the layout manager before teardown, since the static field keeps it alive
        // beyond this activity.
        rvpara.setLayoutManager(null);
        super.onDestroy();
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();

        // Every matched destination finishes this activity after starting the next one; other ids
        // only close the drawer.
        if (id == R.id.settings) {
            startActivity(new Intent(ParaActivity.this, SettingActivity.class));
            finish();
        } else if (id == R.id.other_apps) {
            startActivity(new Intent(ParaActivity.this, AboutActivity.class));
            finish();
        } else if (id == R.id.change_log) {
            startActivity(new Intent(ParaActivity.this, ChangeLog.class));
            finish();
        } else if (id == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
            // If no app handles the store scheme, startActivity throws and the intent is retried
            // with the web page address.
            try {
                startActivity(intent);
            } catch (Exception ex) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.contact_us) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@mail.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            finish();
        }
        // Closed for every selection, and true is always returned so the item counts as handled.
        DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
