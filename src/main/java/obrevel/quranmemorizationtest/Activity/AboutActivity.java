/*
 * Shows a fixed list of six other apps in a RecyclerView and hosts a navigation drawer for moving
 * to other screens. onCreate builds the list once and hands it to OtherAppListAdapter. onResume
 * wires the drawer toggle again on every return, marks the sixth menu item as checked and hides a
 * few items. onNavigationItemSelected starts the chosen screen or external intent, finishes this
 * activity and closes the drawer. The drawerToggle field carries the toggle from one onResume to
 * the next, so the old listener can be removed before a new one is added.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Adapter.OtherAppListAdapter;
import obrevel.quranmemorizationtest.Model.OtherAppListModel;
import obrevel.quranmemorizationtest.R;

public class AboutActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    OtherAppListAdapter adapter;
    /**
     * Filled once in onCreate; the adapter is given this same list instance.
     */
    ArrayList<OtherAppListModel> otherAppListModels = new ArrayList<>();
    RecyclerView rvotherapps;
    private Toolbar toolbar;
    /**
     * Holds the toggle made by the last onResume, so the next onResume can detach it from the
     * drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.toolbar = (Toolbar) findViewById(R.id.toolbarabout);
        setSupportActionBar(this.toolbar);
        // Each entry holds a number, a title, an icon file name, a description and a store link,
        // in the order the adapter receives them.
        this.otherAppListModels.add(new OtherAppListModel(1, "Easy Quran Memorizer", "easy_quran.png", "An app that helps you test your memorization of The Quran", "https://play.google.com/store/apps/details?id=com.obrevel.easy_quran_memorizer"));
        this.otherAppListModels.add(new OtherAppListModel(2, "Quran Hafiz - Naskh (Indopak)", "Quran_hafij.png", "An app that helps you test your memorization of The Quran", "https://play.google.com/store/apps/details?id=com.obrevel.quran_hafiz_naskh_indopak"));
        this.otherAppListModels.add(new OtherAppListModel(3, "Tajweed Quran Memorization Test", "tajweed_icon.png", "An app that will help you learn the grammer of the Quran.", "https://play.google.com/store/apps/details?id=com.obrevel.tajweed_quran_test"));
        this.otherAppListModels.add(new OtherAppListModel(4, "Ayatul Kursi Audio", "ayatul_kursi_appicon.webp", "An app that makes you able to listen Ayatul Kursi part by part and make you able to learn Ayatul kursi by reputed reciters", "https://play.google.com/store/apps/details?id=obrevel.ayatulkursi"));
        this.otherAppListModels.add(new OtherAppListModel(5, "99 Names of Allah: Memorize & Quiz", "99_names_icon.png", "An app that helps you memorize and tst 99 names pf ALLAH", "https://play.google.com/store/apps/details?id=example.a99_namesofallah"));
        this.otherAppListModels.add(new OtherAppListModel(6, "Khatam-E-Quran", "khatam_e_quran_appicon.webp", "An app that will help ypu Khatam The Holy Quran. It will also help in calculating everyday recitation for you.", "https://play.google.com/store/apps/details?id=net.obrevel.khatam"));
        this.rvotherapps = (RecyclerView) findViewById(R.id.rvottherapps);
        // The adapter is created after the list is complete, so it starts with all six entries.
        this.adapter = new OtherAppListAdapter(this, this.otherAppListModels);
        this.rvotherapps.setAdapter(this.adapter);
    }

    protected void onResume() {
        super.onResume();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.aboutdrawer);
        ((NavigationView) findViewById(R.id.nav_view_about)).setNavigationItemSelectedListener(this);
        // onResume runs on every return to this screen, so without this removal each resume would
        // add one more toggle listener to the drawer.
        if (this.drawerToggle != null) {
            drawer.removeDrawerListener(this.drawerToggle);
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        // Sets the toolbar indicator to match whether the drawer is currently open or closed.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view_about)).getMenu().getItem(5).setChecked(true);
        // No case below opens Help or the word-by-word places, so they are hidden here.
        Menu menu = ((NavigationView) findViewById(R.id.nav_view_about)).getMenu();
        menu.findItem(R.id.app_help).setVisible(false);
        menu.findItem(R.id.nav_word_by_word).setVisible(false);
        menu.findItem(R.id.nav_word_bookmarks).setVisible(false);
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        // Items with no case here, including the checked item, do nothing except close the drawer.
        switch (item.getItemId()) {
            case R.id.change_log:
                startActivity(new Intent(this, ChangeLog.class));
                // Every handled case finishes this activity after starting the next one, so going
                // back from that screen does not return here.
                finish();
                break;
            case R.id.contact_us:
                // A SENDTO intent with a mailto URI offers only apps that handle email, and the
                // chooser is shown each time.
                Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "support@quranapp.example", null));
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Quran Memorization Test - Support");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                finish();
                break;
            case R.id.rate_us:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
                // The market scheme opens an installed store app; if no app can handle it,
                // startActivity throws and the same intent is retried with the store's web address
                // in a browser.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
        }
        ((DrawerLayout) findViewById(R.id.aboutdrawer)).closeDrawer(GravityCompat.START);
        // Returning true marks the selection as handled, so the drawer shows the item as selected.
        return true;
    }

    /**
     * Passes straight to the default back handling.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
}
