/*
 * Exercises the word-by-word screens through the home screen's navigation drawer. Each test goes
 * through drawer(), which stores the script choice and opens a menu item, then opens Al-Ikhlas
 * from the resulting list with ikhlas(). The small helpers row(), words() and text() pull rows,
 * word views and their strings out of the RecyclerViews. The first test serves ayah audio from a
 * local HTTP server and reads the screen's private player by reflection; the others cover
 * bookmarks kept from long presses and the font size dialog.
 */
package obrevel.quranmemorizationtest.wordbyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.idle;
import static obrevel.quranmemorizationtest.Screens.next;
import static obrevel.quranmemorizationtest.Screens.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.DataBase.DatabaseAccess;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Screens;
import obrevel.quranmemorizationtest.wordbyword.activity.BookmarkActivityWbW;
import obrevel.quranmemorizationtest.wordbyword.activity.MainSurahListWbW;
import obrevel.quranmemorizationtest.wordbyword.activity.WordActivityWbW;

/** Word-by-word reading, from the home screen's drawer: a surah's ayahs as words, a chosen range played, bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class WordByWordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks a drawer item of the home screen (after a first run that chose IndoPak) and builds the screen it opens. */
    private <T extends Activity> T drawer(int item, Class<T> expected) {
        // commit() writes synchronously, so both script flags are already stored when HomeActivity
        // is created below.
        app.getSharedPreferences("second", 0).edit().putBoolean("indopak", true).putBoolean("uthmani", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle(100);
        return next(home, expected);
    }

    private static View row(Activity activity, int list, int position) {
        return Screens.row(activity.findViewById(list), position);
    }

    /** Al-Ikhlas (surah 112), opened from a surah list. */
    private static WordActivityWbW ikhlas(Activity list, int position) {
        // Position is a zero-based row index, so 111 is the 112th surah in the full list; from the
        // bookmark list, 0 is just the first bookmarked surah.
        return open(list, row(list, R.id.rv_main, position).findViewById(R.id.cardViewPerformed), WordActivityWbW.class);
    }

    private static ViewGroup words(WordActivityWbW surah, int ayah) {
        return row(surah, R.id.rvmain, ayah - 1).findViewById(R.id.flow_word_by_word);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The player that Play and Repeat build (WordActivityWbW.mp). */
    private static MediaPlayer player(WordActivityWbW surah) {
        // Reads the private field by reflection; it stays null until Play or Repeat builds a
        // player, which the Al-Falaq check relies on.
        return ReflectionHelpers.getField(surah, "mp");
    }

    @Test
    public void aSurahShowsItsAyahsAsWordsAndPlaysTwoChosenWordsFromTheFirstWordsTime() throws Exception {
        // the ayah audio stand-in: each file holds its own path
        HttpServer server = Screens.audioServer("/");
        System.setProperty("quran.wbw.ayah.url", Screens.url(server));
        File audio = new File(app.getExternalFilesDir(null).getParent() + "/word_by_word/recitation/112/112001.mp3");
        DataSource source = DataSource.toDataSource(app, Uri.fromFile(audio));
        // Registers a 4000 ms duration with no preparation delay for the file the download will
        // write, so ShadowMediaPlayer can prepare it; the seek bar's maximum reaching 4000 later
        // shows this file was loaded.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(4000, 0));
        try {
            MainSurahListWbW list = drawer(R.id.nav_word_by_word, MainSurahListWbW.class);
            WordActivityWbW surah = ikhlas(list, 111);
            assertEquals("Al-Ikhlas", text(surah.getWindow().getDecorView(), R.id.tooltext2));
            // each row holds its ayah's words, in order: the ayah texts that the reading mode shows
            DatabaseAccess quran = DatabaseAccess.getInstance(app);
            quran.open();
            List<String> verses = quran.getQuotes(112);
            // Al-Ikhlas has four ayahs, so the adapter must hold exactly four rows before each one
            // is compared.
            assertEquals(4, ((RecyclerView) surah.findViewById(R.id.rvmain)).getAdapter().getItemCount());
            for (int ayah = 1; ayah <= 4; ayah++) {
                ViewGroup flow = words(surah, ayah);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < flow.getChildCount(); i++) {
                    // Word texts are joined with single spaces, so each row must match the
                    // database text exactly, word order and spacing included.
                    text.append(i > 0 ? " " : "").append(text(flow.getChildAt(i), R.id.word_arabic_textView));
                }
                assertEquals(verses.get(ayah - 1), text.toString());
            }

            // Play and Repeat before any words are chosen
            surah.findViewById(R.id.play_interval).performClick();
            assertEquals("please, first download the verse", ShadowToast.getTextOfLatestToast());
            surah.findViewById(R.id.repeat).performClick();
            // The two messages differ only in the capital P, so each assertion tells Play's toast
            // from Repeat's.
            assertEquals("Please, first download the verse", ShadowToast.getTextOfLatestToast());
            surah.findViewById(R.id.stop_interval).performClick();

            // tapping the ayah downloads its audio and plays it
            row(surah, R.id.rvmain, 0).performClick();
            SeekBar seekbar = surah.findViewById(R.id.seekbar_audio);
            // Waits up to 200 rounds of 50 ms for the download and preparation; the loop ends as
            // soon as the seek bar's maximum equals the 4000 ms registered above.
            for (int i = 0; i < 200 && seekbar.getMax() != 4000; i++) {
                Thread.sleep(50);
                idle(100);
            }
            // The body equals the path requested from the server root, which proves the file was
            // fetched from the configured URL.
            assertEquals("/112001.mp3", new String(Files.readAllBytes(audio.toPath())));
            assertEquals(4000, seekbar.getMax());

            // words 2 and 3 of ayah 1: the range starts at word 2's time, 0.60 s
            words(surah, 1).getChildAt(1).performClick();
            words(surah, 1).getChildAt(2).performClick();
            surah.findViewById(R.id.play_interval).performClick();
            assertEquals(source, shadowOf(player(surah)).getDataSource());
            shadowOf(Looper.getMainLooper()).idle();
            // After the idle the player has already seeked: 600 ms rather than the 0 it would
            // report if playback had started at the top of the file.
            assertEquals(600, player(surah).getCurrentPosition());
            assertTrue(player(surah).isPlaying());
            // Repeat plays the same range from the same file
            surah.findViewById(R.id.stop_interval).performClick();
            // Repeat after Stop must set the same data source again and seek back to the same
            // start.
            surah.findViewById(R.id.repeat).performClick();
            assertEquals(source, shadowOf(player(surah)).getDataSource());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(600, player(surah).getCurrentPosition());

            // the next surah opened, Al-Falaq, starts with nothing chosen: Play only asks for the verse
            WordActivityWbW falaq = open(list, row(list, R.id.rv_main, 112).findViewById(R.id.cardViewPerformed), WordActivityWbW.class);
            falaq.findViewById(R.id.play_interval).performClick();
            assertEquals("please, first download the verse", ShadowToast.getTextOfLatestToast());
            // With no range chosen, Play builds no player, so the field is still null.
            assertNull(player(falaq));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void longPressedWordsAreListedByTheBookmarkScreenWhoseSwitchHidesThePlayer() {
        WordActivityWbW surah = ikhlas(drawer(R.id.nav_word_by_word, MainSurahListWbW.class), 111);
        // "ahad" (ayah 1, word 4) and "lam" (ayah 3, word 1), "lam" twice
        View ahad = words(surah, 1).getChildAt(3), lam = words(surah, 3).getChildAt(0);
        // Each long press opens a confirm dialog whose positive button stores the word; lam is
        // confirmed twice, yet only two rows appear below, so a repeated word is not listed again.
        for (View word : new View[]{lam, ahad, lam}) {
            word.performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }

        BookmarkActivityWbW bookmarks = drawer(R.id.nav_word_bookmarks, BookmarkActivityWbW.class);
        // Both words come from Al-Ikhlas, and the list holds a single row for it.
        assertEquals(1, ((RecyclerView) bookmarks.findViewById(R.id.rv_main)).getAdapter().getItemCount());
        assertEquals("Al-Ikhlas", text(row(bookmarks, R.id.rv_main, 0), R.id.ayatTransPerformed));
        WordActivityWbW marked = ikhlas(bookmarks, 0);
        assertEquals(2, ((RecyclerView) marked.findViewById(R.id.rvmain)).getAdapter().getItemCount());
        // ahad is listed first although lam was long-pressed first.
        assertEquals(text(ahad, R.id.word_arabic_textView), text(row(marked, R.id.rvmain, 0), R.id.ayatmain));
        assertEquals(text(lam, R.id.word_arabic_textView), text(row(marked, R.id.rvmain, 1), R.id.ayatmain));
        marked.findViewById(R.id.switch_view_wbw).performClick();
        assertEquals(View.GONE, marked.findViewById(R.id.layout_mediaplayer_wbw).getVisibility());
    }

    @Test
    public void theFontSizeChosenInTheDialogSizesTheWordsAndIsShownWhenTheDialogOpensAgain() {
        WordActivityWbW surah = ikhlas(drawer(R.id.nav_word_by_word, MainSurahListWbW.class), 111);
        // The font button is taken as the third child, index 2, of the layout holding tooltext1.
        View font = ((ViewGroup) surah.findViewById(R.id.tooltext1).getParent()).getChildAt(2);
        font.performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_seekbar)).setProgress(40);
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        TextView word = words(surah, 1).getChildAt(0).findViewById(R.id.word_arabic_textView);
        // The 40 is scaled by scaledDensity like an sp size: 40 px at 1.0 or 60 px at 1.5, within
        // 0.01.
        assertEquals(40 * app.getResources().getDisplayMetrics().scaledDensity, word.getTextSize(), 0.01);
        font.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog must show the stored 40 on both the seek bar and its label, not a
        // default.
        assertEquals(40, ((SeekBar) dialog.findViewById(R.id.font_seekbar)).getProgress());
        assertEquals("40", text(dialog.getWindow().getDecorView(), R.id.seekbar_font_size));
    }
}
