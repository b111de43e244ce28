package obrevel.quranmemorizationtest.Activity.normalMode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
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
import obrevel.quranmemorizationtest.Adapter.LstAdapter;
import obrevel.quranmemorizationtest.Adapter.LstAdapterAllSurah;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

/**
 * Normal mode: tabs for all surahs, performed surahs and pages, plus the navigation drawer.
 */
public class IndexTabActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The mode read across the app: 1 surah, 2 exam selection, 3 juz, 6 similar ayat, -1 page or
     * history.
     */
    public static int actvtInt;
    /**
     * Screen width in pixels, compared with 480 by the adapters.
     */
    public static int widthScreen;
    public static int scroolpos;
    public static int scrollposperforemd;
    public static LstAdapterAllSurah lstAadapterAllSurah;
    public static LstAdapter lstAadapter;

    private Toolbar toolbarindextab;
    ViewPagerAdapter adapter;
    OnUpdateListener onUpdateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_tab);
        // Both are read by the tabs while they build their lists, so they are set first.
        actvtInt = 1;
        widthScreen = getResources().getDisplayMetrics().widthPixels;

        toolbarindextab = findViewById(R.id.toolbarindextab);

        // A revision added or removed in one tab is redrawn in both lists.
        onUpdateListener = new OnUpdateListener() {
            @Override
            public void onUpdate() {
                if (lstAadapterAllSurah != null)
                    lstAadapterAllSurah.notifyDataSetChanged();
                if (lstAadapter != null)
                    lstAadapter.notifyDataSetChanged();
            }
        };

        ViewPager viewPager = findViewById(R.id.viewpagerindex);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FragmentAll.fragmentAllInstance(onUpdateListener), "All Surah");
        adapter.addFragment(FragmentPerformed.fragmentPerformedInstance(onUpdateListener), "Performed");
        adapter.addFragment(new FragmentPages(), "Pages");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabsindex);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page screen sets -1, so the mode is restored whenever this screen comes back.
        actvtInt = 1;
        DrawerLayout drawer = findViewById(R.id.indextabdrawerlayout);
        NavigationView navigationView = findViewById(R.id.nav_view_index);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbarindextab, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(1).setChecked(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.settings) {
            startActivity(new Intent(IndexTabActivity.this, SettingActivity.class));
            finish();
        } else if (id == R.id.app_help) {
            startActivity(new Intent(IndexTabActivity.this, HelpActivity.class));
            finish();
        } else if (id == R.id.other_apps) {
            startActivity(new Intent(IndexTabActivity.this, AboutActivity.class));
            finish();
        } else if (id == R.id.change_log) {
            startActivity(new Intent(IndexTabActivity.this, ChangeLog.class));
            finish();
        } else if (id == R.id.rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=obrevel.quranmemorizationtest"));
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
        DrawerLayout drawer = findViewById(R.id.indextabdrawerlayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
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
}
