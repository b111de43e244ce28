/*
 * Shows the word-by-word surahs that the user has bookmarked, with the same navigation drawer as
 * the surah list screen. onCreate reads the bookmarked surah ids through DBHelperWbW and looks up
 * each surah's rows through DatabaseAccessWbW. It gives the combined list to a
 * BookmarkSurahListAdapter on the RecyclerView. onResume rebuilds the drawer toggle and marks this
 * screen's menu entry, and onNavigationItemSelected opens the chosen screen or external action and
 * then finishes this activity.
 */
package obrevel.quranmemorizationtest.wordbyword.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AboutActivity;
import obrevel.quranmemorizationtest.Activity.ChangeLog;
import obrevel.quranmemorizationtest.Activity.HelpActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.adapter.BookmarkSurahListAdapter;
import obrevel.quranmemorizationtest.wordbyword.database.DBHelperWbW;
import obrevel.quranmemorizationtest.wordbyword.database.DatabaseAccessWbW;

public class BookmarkActivityWbW extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	private Toolbar toolbarpara;
	private ActionBarDrawerToggle toggle;
	/**
	 * Static, so every instance of this class shares it; each onCreate replaces it with a new
	 * manager for the new RecyclerView.
	 */
	public static LinearLayoutManager layoutManager;
	RecyclerView rv;
	/**
	 * Holds the rows for all bookmarked surahs, in the order the bookmark query returns their ids;
	 * filled once in onCreate.
	 */
	ArrayList<IndexModel> indexModels = new ArrayList<>();
	BookmarkSurahListAdapter bookmarkSurahListAdapter;
	/**
	 * Ids are kept as strings and parsed before each lookup, so an id that is not a number throws
	 * NumberFormatException.
	 */
	ArrayList<String> surahIdFromBookmark = new ArrayList<>();
	ArrayList<String> surah = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_wbw);
		toolbarpara = (Toolbar) findViewById(R.id.toolbarpara);
		setSupportActionBar(toolbarpara);
		layoutManager = new LinearLayoutManager(getApplicationContext());
		toolbarpara = (Toolbar) findViewById(R.id.toolbarpara);
		setSupportActionBar(toolbarpara);

		surahIdFromBookmark = new DBHelperWbW(BookmarkActivityWbW.this).getSurahIdFromBookmark();
		DatabaseAccessWbW databaseAccess = DatabaseAccessWbW.getInstance(this);
		databaseAccess.open();
		for (int i = 0; i < surahIdFromBookmark.size(); i++) {
			// Each result is appended, so two bookmarks give rows for both surahs; an empty
			// bookmark list leaves the adapter with no rows.
			indexModels.addAll(databaseAccess.getSurah(Integer.valueOf(surahIdFromBookmark.get(i))));
			Log.d("indxmodel", "model: " + surahIdFromBookmark.get(i) +", "+ indexModels.size());
		}
		Log.d("indxmodel", "below: " + indexModels.size());

		rv = findViewById(R.id.rv_main);

		rv.setLayoutManager(layoutManager);
		rv.setClickable(true);
		rv.setFocusable(true);
		bookmarkSurahListAdapter = new BookmarkSurahListAdapter(BookmarkActivityWbW.this, indexModels);
		rv.setAdapter(bookmarkSurahListAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Static flag shared with the surah list screen: this screen sets 2 and that screen sets
		// 1, so the flag holds whichever screen resumed last.
		MainSurahListWbW.activeInt = 2;

		DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
		NavigationView navigationView = findViewById(R.id.nav_view_para);

		// onResume runs each time the screen returns, so the old toggle is removed first; without
		// this each resume would add one more drawer listener.
		if (toggle != null) {
			drawer.removeDrawerListener(toggle);
		}
		toggle = new ActionBarDrawerToggle(
				this, drawer, toolbarpara, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);
		// The menu entry at fixed index 14 is checked, so reordering the menu changes which entry
		// is highlighted.
		navigationView.getMenu().getItem(14).setChecked(true);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each handled item starts its target and finishes this activity, so Back does not return
	 * here; an id with no branch only closes the drawer.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();


		if (id == R.id.other_apps) {
			startActivity(new Intent(this, AboutActivity.class));
			finish();
		}  else if (id == R.id.app_help) {
			startActivity(new Intent(this, HelpActivity.class));
			finish();

		} else if (id == R.id.change_log) {
			startActivity(new Intent(this, ChangeLog.class));
			finish();
		} else if (id == R.id.settings) {
			startActivity(new Intent(this,SettingActivity.class));
			finish();
		} else if (id == R.id.nav_word_by_word) {
			startActivity(new Intent(this, MainSurahListWbW.class));
			finish();
		} else if (id == R.id.rate_us) {
			Uri uri = Uri.parse("market://details?id=obrevel.quranmemorizationtest");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Fall back to the web store page when no market app can handle the intent.
			try {
				BookmarkActivityWbW.this.startActivity(goToMarket);
			} catch (Exception e) {
				goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
				BookmarkActivityWbW.this.startActivity(goToMarket);
			}
			finish();

		} else if (id == R.id.contact_us) {

			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "support@memorizer.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
			startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
			finish();
		}
		// Runs after every branch, including those that already called finish; returning true
		// keeps the tapped item shown as selected.
		DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
