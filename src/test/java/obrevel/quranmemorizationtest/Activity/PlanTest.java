/*
 * Drives the plan and memorization-progress screens under Robolectric as a user would, starting
 * from the home activity, and checks both what the screens show and what the plan and revision
 * databases hold. createPlan and memorized are shared setup paths: they fill forms through the
 * range helper or the add dialog and leave the screen that later assertions inspect. play binds a
 * Robolectric-built ServiceMediaplayer to the application, presses play and feeds the intent that
 * was started to that service. The playlist order can then be read from the intent while playback
 * is advanced with idle. SessionManager values are written before the home activity is built, so
 * the screens see them.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.idle;
import static obrevel.quranmemorizationtest.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.plan.CategoryActivity;
import obrevel.quranmemorizationtest.Activity.plan.CategoryDetailsActivity;
import obrevel.quranmemorizationtest.Activity.plan.CreatePlanActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelperPlan;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;
import obrevel.quranmemorizationtest.mpservice.ServiceMediaplayer;

/** Memorization plans (create, list, delete, play) and memorization progress, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    /**
     * Adds one ayah range on the create-plan screen: it picks the surah by spinner position (0 is
     * Al-Fatihah and 1 is Al-Baqarah, as the toasts and the stored surah id 2 show), types the
     * bounds and presses the range's own save button.
     */
    private static void range(Activity create, int surahPosition, String from, String to) {
        ((Spinner) create.findViewById(R.id.spinner_sura_select_plan)).setSelection(surahPosition);
        // Android posts a spinner's selection listener instead of running it at once, so idling
        // here lets it run before the bounds are typed, and they are then checked against the
        // newly chosen surah.
        idle(0);
        ((EditText) create.findViewById(R.id.edittxt_ayat_from)).setText(from);
        ((EditText) create.findViewById(R.id.edittxt_ayat_to)).setText(to);
        // txt_plan_save only adds this range to the plan being built; btn_save_plan, pressed
        // later, stores the whole plan.
        create.findViewById(R.id.txt_plan_save).performClick();
    }

    /**
     * Reads one TextView's text from each child the RecyclerView currently has attached, in child
     * order; adapter items that are not laid out as children are not included.
     */
    private static List<String> rows(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Home card "plan", the empty list, then a plan named "Morning" with Husary, the chosen reciter, and two ranges. */
    private static CategoryActivity createPlan() {
        // Husary chosen when he was ninth on the reciter list, which has shrunk since: the stored place is out of date
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setSessionInt(SessionManager.RECITER_SELECTED, 8);
        session.setSessionString(SessionManager.RECITER_SELECTED_NAME, "Husary_128kbps");
        // Built only after both session values are written, so the plan screens opened from it
        // read the stale place and the stored name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_plan_mode).performClick();
        CategoryActivity plans = next(home, CategoryActivity.class);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.txt_plan_message).getVisibility());
        plans.findViewById(R.id.fab_add_plan).performClick();
        CreatePlanActivity create = next(plans, CreatePlanActivity.class);
        ((EditText) create.findViewById(R.id.edit_txt_plan_name)).setText("Morning");
        // The spinner shows the display name "Husary" even though the stored place 8 is out of
        // date, so the selection must follow the stored name "Husary_128kbps".
        assertEquals("Husary", ((Spinner) create.findViewById(R.id.spinner_reciter_select)).getSelectedItem());
        range(create, 0, "1", "2");
        // 300 is past Al-Baqarah's 286 ayat, so the range is refused with a toast and not added;
        // the item count of 2 below confirms this.
        range(create, 1, "1", "300");
        assertEquals("Al-Baqarah has 286 ayats", ShadowToast.getTextOfLatestToast());
        range(create, 1, "1", "2");
        idle(0);
        assertEquals(2, ((RecyclerView) create.findViewById(R.id.rv_plan_add)).getAdapter().getItemCount());
        // Stores the plan with both ranges and returns to the plan list; the list built from that
        // intent is what callers inspect.
        create.findViewById(R.id.btn_save_plan).performClick();
        return next(create, CategoryActivity.class);
    }

    @Test
    public void createdPlanIsListedSavedAndDeleted() {
        CategoryActivity plans = createPlan();
        RecyclerView rv = plans.findViewById(R.id.rv_category);
        assertEquals(List.of("Morning"), rows(rv, R.id.txt_plan_name));
        DBHelperPlan db = new DBHelperPlan(plans);
        // The stored reciter id is 3, not the stale session value 8, so it comes from the reciter
        // chosen on screen and is not copied from the session.
        assertEquals(3, db.getCategory().get(0).getReciterId());
        // The two ranges become two detail rows; the second, added from spinner position 1,
        // carries surah id 2.
        assertEquals(2, db.getPlanDetails().size());
        assertEquals(2, db.getPlanDetails().get(1).getSuraid());

        // Deleting the only plan must empty the list, bring back the empty-list message, and
        // remove both the category row and its detail rows.
        rv.getChildAt(0).findViewById(R.id.img_delete_category).performClick();
        idle(0);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.txt_plan_message).getVisibility());
        assertTrue(db.getCategory().isEmpty() && db.getPlanDetails().isEmpty());
    }

    /**
     * Plays the plan twice, once normally and once with hifz mode switched on. The file order each
     * play sends to the service is compared with the expected sequence, and the translation text
     * is checked while the second entry plays.
     */
    @Test
    public void planPlaysItsRangesInNormalAndHifzModeShowingTheAyah() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // translation on, in English, as the settings screen stores it
        SessionManager session = new SessionManager(app);
        session.setSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, true);
        session.setSessionBoolean(SessionManager.TRANSLATION_ENG, true);
        // the plan's ayah files, already downloaded for its reciter
        String folder = app.getExternalFilesDir(null).getParent() + "/audio_recitation/Husary_128kbps/";
        for (String name : new String[]{"1/001001", "1/001002", "2/002001", "2/002002"}) {
            File file = new File(folder + name + ".mp3");
            // The files are empty; only their existence on disk and the media info registered
            // below matter.
            file.getParentFile().mkdirs();
            file.createNewFile();
            // ShadowMediaPlayer can only prepare a data source that has media info registered;
            // each file gets a 1000 ms duration and no preparation delay, and the 1500 ms wait in
            // play relies on that.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        CategoryActivity plans = createPlan();
        ((RecyclerView) plans.findViewById(R.id.rv_category)).getChildAt(0).findViewById(R.id.cardView).performClick();
        CategoryDetailsActivity details = next(plans, CategoryDetailsActivity.class);
        RecyclerView rv = details.findViewById(R.id.rv_item);
        // Both ranges run from ayah 1 to 2, one in each surah, so the two rows read the same.
        assertEquals(List.of("1 - 2", "1 - 2"), rows(rv, R.id.txt_ayat_fromto_item));
        // the player's settings button turns on, then off again
        View settings = details.findViewById(R.id.btn_setting_player);
        // The button's tag records its state; two clicks must bring it back to "off".
        settings.performClick();
        settings.performClick();
        assertEquals("off", settings.getTag());

        // Normal play goes through Al-Fatihah 1 to 2, then plays 001001 again before Al-Baqarah's
        // 002001 and 002002.
        assertEquals(List.of("001001", "001002", "001001", "002001", "002002"), play(details));
        details.findViewById(R.id.switch_enable_hifz).performClick();
        // In hifz mode each ayah plays twice and the range then plays once through, 001001 001001
        // 001002 001002 001001 001002; the Al-Baqarah range keeps its single 001001 in front.
        assertEquals(List.of("001001", "001001", "001002", "001002", "001001", "001002",
                "001001", "002001", "002001", "002002", "002002", "002001", "002002"), play(details));
    }

    /** Play, check the second entry's ayah on screen, play to the end; gives the files played. */
    private static List<String> play(CategoryDetailsActivity details) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created here; it is started further down with the intent that the
        // activity itself sends.
        ServiceController<ServiceMediaplayer> service = Robolectric.buildService(ServiceMediaplayer.class).create();
        // The activity's bindService for this component receives this service instance's binder,
        // so the screen and the test drive the same player.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMediaplayer.class), service.get().onBind(null));
        // Drops services started by an earlier play call, so the next one read is the intent from
        // this click.
        shadowOf(app).clearStartedServices();
        details.findViewById(R.id.btn_play_player).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        List<String> files = new ArrayList<>();
        // Keeps the surah-and-ayah part of each file name, so ".../1/001002.mp3" becomes "001002".
        for (String path : started.getStringArrayListExtra("playlist")) files.add(new File(path).getName().substring(0, 6));
        service.withIntent(started).startCommand(0, 1);
        // At 1000 ms per file, 1500 ms in puts playback on the second entry: 001002 in normal mode
        // and the repeated 001001 in hifz mode, which is why the expected translation depends on
        // files.get(1).
        idle(1500);
        View ayah = details.findViewById(R.id.scroll_ayah_font);
        TextView translation = details.findViewById(R.id.txtTranslation);
        assertTrue(ayah.isShown());
        assertEquals(files.get(1).equals("001002") ? "[All] praise is [due] to Allah, Lord of the worlds"
                : "In the name of Allah, Most Gracious, Most Merciful.", translation.getText().toString());
        // 60 s is well past the end of either playlist (5 or 13 files of one second each); after
        // that the ayah view is hidden and the range list is shown again.
        idle(60000);
        assertEquals(View.GONE, ayah.getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rv_item).getVisibility());
        return files;
    }

    /**
     * Adds one memorized range through the floating button's dialog, picking the surah by spinner
     * position in the same way as range.
     */
    private static void memorized(Activity revise, int surahPosition, String from, String to) {
        revise.findViewById(R.id.fab_add_sura).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_sura_select)).setSelection(surahPosition);
        idle(0);
        ((EditText) dialog.findViewById(R.id.edittxt_start_numb)).setText(from);
        ((EditText) dialog.findViewById(R.id.edittxt_end_numb)).setText(to);
        dialog.findViewById(R.id.txt_save_plan).performClick();
        // A refused entry leaves the dialog open, so it is closed with its cross button; the next
        // call then reads a fresh dialog from getLatestDialog.
        idle(300);
        if (dialog.isShowing()) dialog.findViewById(R.id.img_cross_btn_dialog).performClick();
    }

    /**
     * Joins the remaining-ayat, percentage and surah-count texts with single spaces, so one
     * assertion covers the whole header.
     */
    private static String header(Activity revise) {
        return ((TextView) revise.findViewById(R.id.txt_ayah_remaining_to_memorize)).getText() + " "
                + ((TextView) revise.findViewById(R.id.txt_complete_percentage)).getText() + " "
                + ((TextView) revise.findViewById(R.id.txt_memorized_surah)).getText();
    }

    @Test
    public void memorizationProgressAddsEntriesShowsProgressAndDeletes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.card_memorize_progress).performClick();
        ReviseAddedSurahActivity revise = next(home, ReviseAddedSurahActivity.class);
        // An empty end number is refused with Al-Baqarah's ayah count, and nothing is stored.
        memorized(revise, 1, "1", "");
        assertEquals("Al-Baqarah has 286 ayats", ShadowToast.getTextOfLatestToast());
        assertTrue(new DBOperation(revise).getRevState().isEmpty());
        memorized(revise, 1, "1", "100");
        memorized(revise, 0, "1", "7");
        // A second entry for Al-Baqarah is refused as a duplicate, so only two rows stay.
        memorized(revise, 1, "1", "50");
        assertEquals("You have already selected this surah", ShadowToast.getTextOfLatestToast());
        idle(0);
        RecyclerView rv = revise.findViewById(R.id.rv_rev);
        // Rows come in surah order, not in the order they were added.
        assertEquals(List.of("Al-Fatihah", "Al-Baqarah"), rows(rv, R.id.txt_surah_name_eng));
        assertEquals(List.of("7", "100"), rows(rv, R.id.txt_selected_ayah));
        // 100 of 286 is 34.97%, shown as 35.
        assertEquals(35, ((ProgressBar) rv.getChildAt(1).findViewById(R.id.rev_progress_line)).getProgress());
        // The header counts every ayah of each added surah, 7 + 286 = 293, not the 107 selected;
        // 293 / 6235 is 4.7%, shown as 4%.
        assertEquals("293 / 6235 4% Memorized Surah: 2 / 114", header(revise));
        assertEquals(2, new DBOperation(revise).getRevState().size());

        // A long press on the first row, Al-Fatihah, asks for confirmation; the positive button
        // then deletes it.
        rv.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(List.of("Al-Baqarah"), rows(rv, R.id.txt_surah_name_eng));
        // 286 / 6235 is 4.59%, still shown as 4%, and one surah is left.
        assertEquals("286 / 6235 4% Memorized Surah: 1 / 114", header(revise));
        assertEquals("2", new DBOperation(revise).getRevState().get(0).getSurahId());
    }
}
