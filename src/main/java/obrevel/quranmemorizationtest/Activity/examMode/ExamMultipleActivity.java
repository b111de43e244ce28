package obrevel.quranmemorizationtest.Activity.examMode;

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
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.R;

/**
 * Exam mode: tabs for picking surahs, juz or a custom range, plus the navigation drawer.
 */
public class ExamMultipleActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The tab shown: 1 surah, 2 juz, 3 custom. The exam screens read it to know what was picked.
     */
    public static int fragType;

    private Toolbar toolbarexammultiple;
    ViewPager viewPager;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_multiple);
        IndexTabActivity.actvtInt = 2;

        toolbarexammultiple = findViewById(R.id.toolbarexammultiple);

        viewPager = findViewById(R.id.viewpagerexam);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragMentSurah(), "Surah");
        adapter.addFragment(new FragmentPara(), "Juz");
        adapter.addFragment(new FragmentCustom(), "Custom");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragType = position + 1;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabsexam);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens change these while this one is in the back stack.
        IndexTabActivity.actvtInt = 2;
        fragType = viewPager.getCurrentItem() + 1;
        DrawerLayout drawer = findViewById(R.id.exammultipledrawerlayout);
        NavigationView navigationView = findViewById(R.id.nav_view_exam);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbarexammultiple, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.settings) {
            startActivity(new Intent(ExamMultipleActivity.this, SettingActivity.class));
            finish();
        } else if (id == R.id.app_help) {
            startActivity(new Intent(ExamMultipleActivity.this, HelpActivity.class));
            finish();
        } else if (id == R.id.other_apps) {
            startActivity(new Intent(ExamMultipleActivity.this, AboutActivity.class));
            finish();
        } else if (id == R.id.change_log) {
            startActivity(new Intent(ExamMultipleActivity.this, ChangeLog.class));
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
        DrawerLayout drawer = findViewById(R.id.exammultipledrawerlayout);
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
