/*
 * Shows exam history in two swipeable tabs, HistoryExamMode and HistoryAudio, under a toolbar with
 * a navigation drawer. onCreate fills the pager through setupViewPager and links it to the tab
 * strip. onResume registers a fresh drawer toggle each time and sets which menu items are checked
 * or hidden. Drawer choices start another screen and finish this one, and Back opens HomeActivity
 * rather than just closing.
 */
package obrevel.quranmemorizationtest.Activity.examHistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.AboutActivity;
import obrevel.quranmemorizationtest.Activity.ChangeLog;
import obrevel.quranmemorizationtest.Activity.HelpActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class AllExamModeHistoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ViewPagerAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    RelativeLayout ca;
    SessionManager sessionManager;
    /**
     * Last registered drawer toggle, kept so onResume can remove it before creating the next one.
     */
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_exam_mode_history);
        viewPager = findViewById(R.id.viewpager_vp);
        DrawerLayout drawer = findViewById(R.id.indexdrawerlayout);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_tabs);
        toolbar = findViewById(R.id.toolbar_exm_history);
        sessionManager = new SessionManager(this);
        // Uses SessionManager's default when no value is saved; the flag is added, never cleared,
        // in this class.
        boolean isKeepScreenAwake = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        if (isKeepScreenAwake) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        ca = findViewById(R.id.ca);
        viewPager = findViewById(R.id.viewpager_vp);
        // The adapter must be set on the pager before setupWithViewPager, because the tab strip
        // takes its tab count and titles from that adapter.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Call order fixes tab positions: index 0 is the memorized-surah history and index 1 the
        // audio list.
        adapter.addFragment(new HistoryExamMode(), "Memorized Surah");
        adapter.addFragment(new HistoryAudio(), "Audio List");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawerLayout drawer = findViewById(R.id.indexdrawerlayout);
        NavigationView navigationView = findViewById(R.id.nav_view_hist);
        if (toggle != null) {
            drawer.removeDrawerListener(toggle);
        }
        // A new toggle is created on each resume, after the old one is detached above, so only one
        // listener stays on the drawer.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Index 3 marks this section in the drawer and depends on the menu's item order.
        navigationView.getMenu().getItem(3).setChecked(true);
        // No case below opens the word-by-word places, so they are hidden here.
        navigationView.getMenu().findItem(R.id.nav_word_by_word).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_word_bookmarks).setVisible(false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Every branch starts its target and finishes this activity, so Back from the new screen
        // does not come here.
        if (id == R.id.other_apps) {
            startActivity(new Intent(AllExamModeHistoryActivity.this, AboutActivity.class));
            finish();

        } else if (id == R.id.app_help) {
            startActivity(new Intent(AllExamModeHistoryActivity.this, HelpActivity.class));
            finish();

        } else if (id == R.id.change_log) {
            startActivity(new Intent(AllExamModeHistoryActivity.this, ChangeLog.class));
            finish();

        } else if (id == R.id.settings) {
            startActivity(new Intent(AllExamModeHistoryActivity.this, SettingActivity.class));
            finish();

        } else if (id == R.id.rate_us) {
            // Store app link first; if no app can open it and startActivity throws, the same
            // intent is sent again with the web address.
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
            // SENDTO with mailto restricts handlers to email apps; the chooser lists them.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@memorization-app.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
            startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            finish();
        }

        // Closes the drawer whatever item was tapped, even one no branch handles.
        DrawerLayout drawer = findViewById(R.id.indexdrawerlayout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so index i of each
     * describes the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the added pages throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the fragment list's size, which with two addFragment calls is 2.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Shares its index with mFragmentList, so titles stay matched to pages only while both
            // are filled through addFragment.
            return mFragmentTitleList.get(position);
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity directly;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and removes the
        // activities above it, this one included.
        Intent upIntent = new Intent(this, HomeActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
    }

}
