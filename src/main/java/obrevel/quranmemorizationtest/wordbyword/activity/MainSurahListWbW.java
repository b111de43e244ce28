/*
 * Lists every surah for the word-by-word mode and hosts the navigation drawer it shares with the
 * bookmark screen. onCreate loads all surah rows once through DatabaseAccess, closes the database
 * and binds the rows to a SurahListAdapter on a fast-scroll RecyclerView. onResume rebuilds the
 * drawer toggle, marks this screen's menu entry and sets the static activeInt, which both screens
 * write. onRequestPermissionsResult shows a centred custom toast for request code 1, and
 * onNavigationItemSelected opens the chosen screen or external action and then finishes this
 * activity.
 */
package obrevel.quranmemorizationtest.wordbyword.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.navigation.NavigationView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Activity.AboutActivity;
import obrevel.quranmemorizationtest.Activity.ChangeLog;
import obrevel.quranmemorizationtest.Activity.HelpActivity;
import obrevel.quranmemorizationtest.Activity.SettingActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.wordbyword.adapter.SurahListAdapter;

public class MainSurahListWbW extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * The request code that onRequestPermissionsResult matches; results for any other code are
	 * ignored.
	 */
	public static final int RequestPermissionCode = 1;
	private Toolbar toolbarpara;
	private ActionBarDrawerToggle drawerToggle;
	public static LinearLayoutManager layoutManager;
	FastScrollRecyclerView rv;
	ArrayList<IndexModel> indexModels = new ArrayList<>();
	/**
	 * Static and shared with BookmarkActivityWbW: this screen sets it to 1 and the bookmark screen
	 * sets it to 2 in onResume, so it holds whichever screen resumed last.
	 */
	public static int activeInt = 1;
	SurahListAdapter surahListAdapter;
	public boolean serviceBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_wbw);
		layoutManager = new LinearLayoutManager(getApplicationContext());

		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainSurahListWbW.this);
		databaseAccess.open();
		// The full list is read once and the database is closed right after, so the adapter works
		// only from this in-memory list.
		indexModels = databaseAccess.getAllSura();
		databaseAccess.close();
		toolbarpara = (Toolbar) findViewById(R.id.toolbarpara);
		setSupportActionBar(toolbarpara);
		rv = findViewById(R.id.rv_main);
		rv.setLayoutManager(layoutManager);
		rv.setClickable(true);
		rv.setFocusable(true);
		surahListAdapter = new SurahListAdapter(MainSurahListWbW.this, indexModels);
		rv.setAdapter(surahListAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();

		activeInt = 1;

		DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
		NavigationView navigationView = findViewById(R.id.nav_view_para);

		// Removes the toggle from the previous resume so that repeated resumes do not stack drawer
		// listeners; the new toggle is stored in the field for the next pass.
		if (drawerToggle != null) {
			drawer.removeDrawerListener(drawerToggle);
		}
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbarpara, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerToggle = toggle;
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);
		// Index 13 is the fixed menu position checked for this screen, one before the 14 that the
		// bookmark screen checks.
		navigationView.getMenu().getItem(13).setChecked(true);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] result, int[] grantResult) {


		switch (requestCode) {
			case RequestPermissionCode:
				// An empty grant array shows no toast at all.
				if (grantResult.length > 0) {

					// The first result is read as storage and the second as recording, so the
					// request must list the permissions in that order.
					boolean StoragePermission = grantResult[0] == PackageManager.PERMISSION_GRANTED;
					boolean RecordPermission = grantResult[1] == PackageManager.PERMISSION_GRANTED;

					// The success layout needs both permissions granted; a single denial shows the
					// denied layout instead.
					if (StoragePermission && RecordPermission) {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.toast_sample, null);

						Toast toast = new Toast(getApplicationContext());
						toast.setView(layout);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.toast_sample_denied, null);

						Toast toast = new Toast(getApplicationContext());
						toast.setView(layout);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				break;
		}
	}
	/**
	 * Routes the same way as the bookmark screen, except that it offers the bookmark screen
	 * instead of the surah list. Each handled item starts its target and then finishes this
	 * activity, and an id with no branch only closes the drawer.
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
		} else if (id == R.id.nav_word_bookmarks) {
			startActivity(new Intent(this, BookmarkActivityWbW.class));
			finish();
		} else if (id == R.id.rate_us) {
			Uri uri = Uri.parse("market://details?id=obrevel.quranmemorizationtest");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Fall back to the web store page when no market app can handle the intent.
			try {
				MainSurahListWbW.this.startActivity(goToMarket);
			} catch (Exception e) {
				goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest"));
				MainSurahListWbW.this.startActivity(goToMarket);
			}
			finish();

		} else if (id == R.id.contact_us) {

			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "support@memorizer.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Quran Memorization Test - Support");
			startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
			finish();
		}
		// Reached after every branch; returning true keeps the tapped item shown as selected in
		// the drawer.
		DrawerLayout drawer = findViewById(R.id.paradrawerlayout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
