package obrevel.quranmemorizationtest.Activity.examMode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;


import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.Activity.similarAyat.SimillarAyatsActivity;
import obrevel.quranmemorizationtest.R;

/**
 * Exam mode: tabs for picking surahs, juz or a custom range.
 */
public class ExamMultipleActivity extends AppCompatActivity {

    /**
     * The tab shown: 1 surah, 2 juz, 3 custom. The exam screens read it to know what was picked.
     */
    public static int fragType;

    ViewPager viewPager;
    SimillarAyatsActivity.ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_multiple);
        IndexTabActivity.actvtInt = 2;

        viewPager = findViewById(R.id.viewpagerexam);
        adapter = new SimillarAyatsActivity.ViewPagerAdapter(getSupportFragmentManager());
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
    }
}
