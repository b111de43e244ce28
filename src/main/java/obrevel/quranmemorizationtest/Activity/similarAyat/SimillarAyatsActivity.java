/*
 * Hosts the similar-ayat screen: a ViewPager with two tabs, the group list and the all-surah list,
 * under a toolbar with a navigation drawer. onCreate builds the pager once and links the tab strip
 * to it. Each time the screen returns, onResume rebuilds the drawer toggle, resets shared static
 * flags and adjusts the drawer menu. Drawer choices open settings, about, the change log, the
 * store page or an email chooser, and then finish this activity. FragmentSimilarAllSura reads
 * actvtInt and loads its list only while it is 4.
 */
package obrevel.quranmemorizationtest.Activity.similarAyat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.AboutActivity;
import obrevel.quranmemorizationtest.Activity.ChangeLog;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Adapter.LstAdapterAll;
import obrevel.quranmemorizationtest.Adapter.SimilarAyatAdapter;
import obrevel.quranmemorizationtest.Model.SimilarAyatgroupModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class SimillarAyatsActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener{

    //for viewpaper
    private Toolbar toolbarsimillarayat;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private ActionBarDrawerToggle drawerToggle;

    //for similer ayat
    FastScrollRecyclerView rvsimillarayat;
    ArrayList<SimilarAyatgroupModel> simillarayatlist;

    public static LinearLayoutManager layoutManager;
    SessionManager sessionManager;

    public static LstAdapterAll lstAadapterAll;

    /**
     * Starts at 4 and is not changed in this class; FragmentSimilarAllSura fills its list only
     * when it equals 4.
     */
    public static int actvtInt = 4;
    /**
     * Reset to 0 on every onResume.
     */
    public static int adint = 0;
    SimilarAyatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_ayat);
        toolbarsimillarayat  = findViewById(R.id.toolsimillarayat);

        sessionManager = new SessionManager(this);//screen awake
        if(sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY,false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        viewPager = findViewById(R.id.viewpager);
        // setupWithViewPager builds one tab per page and titles each with getPageTitle, giving
        // "Similar Ayat" and "ALL".
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so index i of each
     * belongs to the same page; getItem and getPageTitle throw for a position past the number of
     * pages added.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets IndexTabActivity's static flag to 6 each time this screen resumes.
        IndexTabActivity.actvtInt = 6;
        adint = 0;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.simillarayatsdrawerlayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_para_simi);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbarsimillarayat, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // A new toggle is made on every resume; removing the previous one first keeps a single
        // toggle listener on the drawer instead of adding one more for each return.
        if (drawerToggle != null) drawer.removeDrawerListener(drawerToggle);
        drawerToggle = toggle;
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Index 5 is a position in the drawer menu, so reordering the menu changes which item
        // shows as checked.
        navigationView.getMenu().getItem(5).setChecked(true);
        // No case below opens Help or the word-by-word places, so they are hidden here.
        navigationView.getMenu().findItem(R.id.app_help).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_word_by_word).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_word_bookmarks).setVisible(false);
    }

    public void  showList(){
        layoutManager = new LinearLayoutManager(getApplicationContext());
        adapter = new SimilarAyatAdapter(this, simillarayatlist);
        rvsimillarayat.setLayoutManager(layoutManager);
        rvsimillarayat.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        // Each matched item starts its screen and finishes this activity; any other id only closes
        // the drawer, and true is returned either way.
        int id = item.getItemId();
        if (id == R.id.settings) {
            Intent Setting = new Intent(this, SettingActivity.class);
            startActivity(Setting);

            finish();

        } else if (id == R.id.other_apps) {
            Intent About = new Intent(this, AboutActivity.class);
            startActivity(About);

            finish();
        } else if (id == R.id.change_log) {
            Intent change_log = new Intent(this, ChangeLog.class);
            startActivity(change_log);

            finish();

        } else if (id == R.id.rate_us) {
            Intent rate_us = new Intent(Intent.ACTION_VIEW);
            rate_us.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
            // The market URI needs a store app to handle it; if starting it throws, the same page
            // opens through its web address instead.
            try {
                startActivity(rate_us);
            } catch (Exception e) {
                rate_us.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
                startActivity(rate_us);
            }
            finish();

        } else if (id == R.id.contact_us) {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            Intent gotoEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "support@memoapp.example", null));
            gotoEmail.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(gotoEmail, "Choose an Email client :"));
            finish();
        }

        // Reached for every item, including those that already started another screen and finished
        // this one.
        DrawerLayout drawer = findViewById(R.id.simillarayatsdrawerlayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The order of the addFragment calls sets the tab order: position 0 is the group list and
     * position 1 is the surah list.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new FragmentSimilarAyat(), "Similar Ayat");
        viewPagerAdapter.addFragment(new FragmentSimilarAllSura(), "ALL");
        viewPager.setAdapter(viewPagerAdapter);
    }
}
