package obrevel.quranmemorizationtest.Activity.normalMode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatsActivity;
import obrevel.quranmemorizationtest.Adapter.LstAdapter;
import obrevel.quranmemorizationtest.Adapter.LstAdapterAllSurah;
import obrevel.quranmemorizationtest.OnUpdateListener;
import obrevel.quranmemorizationtest.R;

/**
 * Normal mode: tabs for all surahs, performed surahs and pages, and a search box over them.
 */
public class IndexTabActivity extends AppCompatActivity {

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

    SimillarAyatsActivity.ViewPagerAdapter adapter;
    OnUpdateListener onUpdateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_tab);
        // Both are read by the tabs while they build their lists, so they are set first.
        actvtInt = 1;
        widthScreen = getResources().getDisplayMetrics().widthPixels;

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
        adapter = new SimillarAyatsActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FragmentAll.fragmentAllInstance(onUpdateListener), "All Surah");
        adapter.addFragment(FragmentPerformed.fragmentPerformedInstance(onUpdateListener), "Performed");
        adapter.addFragment(new FragmentPages(), "Pages");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabsindex);
        tabLayout.setupWithViewPager(viewPager);

        // The search box filters the three lists by the typed text.
        SearchView searchView = findViewById(R.id.searchindex);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (lstAadapterAllSurah != null)
                    lstAadapterAllSurah.getFilter().filter(newText);
                if (lstAadapter != null)
                    lstAadapter.getFilter().filter(newText);
                if (FragmentPages.pagesAdapter != null)
                    FragmentPages.pagesAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page screen sets -1, so the mode is restored whenever this screen comes back.
        actvtInt = 1;
    }
}
