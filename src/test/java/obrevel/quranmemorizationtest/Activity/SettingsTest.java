/*
 * Robolectric tests that open screens from the home screen's drawer and check the effects other
 * screens and the system can see. The settings test changes each control and reads the values back
 * from the "second" and "fontsize" preferences and SessionManager. It then resets progress in the
 * database and confirms that the reopened settings, home and exam screens follow the saved values.
 * The reminder test drives the daily alarm through ShadowAlarmManager, sends the alarm's saved
 * broadcast by hand, and taps the posted notification. The drawer test checks the intents the
 * info, contact and rate items start. In each test, state carries over only through the shared
 * application, its preferences, database and system-service shadows.
 */
package obrevel.quranmemorizationtest.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static obrevel.quranmemorizationtest.Screens.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import obrevel.quranmemorizationtest.Activity.examMode.ExamMultipleActivity;
import obrevel.quranmemorizationtest.Activity.home.HomeActivity;
import obrevel.quranmemorizationtest.Activity.normalMode.IndexTabActivity;
import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.DataBase.DBOperation;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

/** Settings, the daily reminder and the info screens, from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh home screen with one drawer item tapped. */
    private static HomeActivity drawer(int item) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreSavedAndUsedByTheScreensThatReadThem() {
        SettingActivity settings = next(drawer(R.id.settings), SettingActivity.class);
        settings.findViewById(R.id.quiz_time_switch_btn).performClick();
        ((SeekBar) settings.findViewById(R.id.seekbar_txt_quiz)).setProgress(45);
        settings.findViewById(R.id.switch_exm_mode).performClick();
        ((SeekBar) settings.findViewById(R.id.seekbar_exm_mode)).setProgress(60);
        settings.findViewById(R.id.linear_font_layout).performClick();
        // In the font dialog, radio1 is the choice saved as "uthmani" true and "indopak" false.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio1).performClick();
        ((SeekBar) settings.findViewById(R.id.font_seekbar)).setProgress(40);
        settings.findViewById(R.id.checkbox_translation).performClick();
        settings.findViewById(R.id.layout_translation).performClick();
        // In the translation dialog, radio1 switches to the Bangla translation and turns English
        // off, as the session checks below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.radio1).performClick();
        // This tap turns the keep-awake switch off, which is why the home screen is later found
        // without FLAG_KEEP_SCREEN_ON.
        settings.findViewById(R.id.switcher_keep_screen_awake).performClick();

        SharedPreferences second = app.getSharedPreferences("second", Context.MODE_PRIVATE);
        assertTrue(second.getBoolean("key", false) && second.getBoolean("exmkey", false));
        assertEquals(45, second.getInt("time", 0));
        assertEquals(60, second.getInt("exmtime", 0));
        assertTrue(second.getBoolean("uthmani", false) && !second.getBoolean("indopak", true));
        assertEquals(40, app.getSharedPreferences("fontsize", Context.MODE_PRIVATE).getInt("size", 0));
        SessionManager session = new SessionManager(app);
        assertTrue(session.getSessionBoolean(SessionManager.TRANSLATION_BAN, false));
        assertFalse(session.getSessionBoolean(SessionManager.TRANSLATION_ENG, true));

        // reset progress: quiz, exam and revision history are cleared, and the screen reopens
        new DBOperation(app).addQuizStat(new QuizModel("1", "0", "1", "0", "", "1", "7", "1/1/2024", "10:00"));
        new DBHelper(app).addExamHistory(new ExamHistory(1, 1, "1/1/2024", "10:00", "1", "9", "60", 1, "Al-Fatihah", "1-7"));
        new DBHelper(app).addRevState(new QuizModel("", "", "2", "", "", "1", "5", "", ""));
        settings.findViewById(R.id.layout_restart_progress).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset and the settings screen's restart are posted to the main looper, so it is
        // idled before the database is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new DBOperation(app).getQuizStat().isEmpty());
        assertTrue(new DBHelper(app).getExamHistory().isEmpty());
        assertTrue(new DBOperation(app).getRevState().isEmpty());

        // the reopened screen shows what was saved
        settings = next(settings, SettingActivity.class);
        assertTrue(((CompoundButton) settings.findViewById(R.id.quiz_time_switch_btn)).isChecked());
        assertEquals("45s 60s Uthmanic 40 Bangla", text(settings, R.id.txt_seekbar_time) + " "
                + text(settings, R.id.txt_time_seekbar_exam_mode) + " " + text(settings, R.id.txt_font_name) + " "
                + text(settings, R.id.seekbar_font_size) + " " + text(settings, R.id.txt_translated_language));

        // the home screen shows the Bangla header and lets the screen sleep
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.txt_header_ban), text(home, R.id.txt_home_translation));
        // Masking the flags with FLAG_KEEP_SCREEN_ON gives 0 when the window does not keep the
        // screen on.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // with the exam timer on, an exam on Al-Baqarah starts timed
        home.findViewById(R.id.card_exam_mode).performClick();
        Activity exam = next(home, ExamMultipleActivity.class);
        // The exam list needs 300 ms of looper time to fill before row 1's add button exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((RecyclerView) exam.findViewById(R.id.rvmultiple)).getChildAt(1).findViewById(R.id.addbutton).performClick();
        exam.findViewById(R.id.playexam).performClick();
        // Because the exam timer is on, playexam starts the timed exam screen; only the name of
        // the started class is checked.
        assertEquals(ExamModeSurahActivityTime.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    private static void time(Activity settings, int hour, int minute) {
        settings.findViewById(R.id.linear_daily_notification).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that the picker's confirm handler has rescheduled the alarm and updated the
        // label before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyReminderIsSetNotifiesOpensNormalModeAndTurnsOff() throws Exception {
        SettingActivity settings = next(drawer(R.id.settings), SettingActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        View box = settings.findViewById(R.id.checkbox_notification);
        box.performClick();
        // the box alone sets the reminder for 10:00, and the picker opens there
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // 600 minutes past midnight is 10:00; the alarm repeats daily and must lie in the future.
        assertEquals(600, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        settings.findViewById(R.id.linear_daily_notification).performClick();
        // The picker's saved state shows it opening at the reminder's hour.
        assertEquals(10, ShadowDialog.getLatestDialog().onSaveInstanceState().getInt("hour"));
        // a time later today, so the alarm is still pending
        int hour = Math.min(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1, 23);
        time(settings, hour, 59);
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour * 60 + 59, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The label is in 12-hour form, so hours below 12 end in AM and the rest in PM.
        assertTrue(text(settings, R.id.txt_select_notification_time).endsWith(":59 " + (hour < 12 ? "AM" : "PM")));

        // the alarm fires: the reminder is posted on its channel, and tapping it opens normal mode
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder is expected under notification id 200.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
        assertEquals("dailynotifchannel", notification.getChannelId());
        assertEquals("Quran Memorization Test Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        assertEquals(IndexTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // turned off: no alarm, not even when a time is picked, and it stays off
        assertEquals(1, alarms.getScheduledAlarms().size());
        box.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        time(settings, 8, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // A newly built settings screen must read the off state back from storage.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CompoundButton) settings.findViewById(R.id.checkbox_notification)).isChecked());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void drawerOpensHelpChangeLogAboutContactAndRate() {
        next(drawer(R.id.app_help), HelpActivity.class);
        next(drawer(R.id.change_log), ChangeLog.class);

        AboutActivity about = next(drawer(R.id.other_apps), AboutActivity.class);
        RecyclerView apps = about.findViewById(R.id.rvottherapps);
        assertEquals(6, apps.getAdapter().getItemCount());
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Scrolling each position into view and idling makes sure its view holder exists and
            // is bound before it is read and tapped.
            apps.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View app = apps.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(((ImageView) app.findViewById(R.id.appImage)).getDrawable() != null);
            app.performClick();
            // Records the app name with the data URI of the activity the tap started, so name and
            // store page are checked as pairs.
            pages.add(((TextView) app.findViewById(R.id.appname)).getText() + " " + shadowOf(about).getNextStartedActivity().getDataString());
        }
        assertEquals("Easy Quran Memorizer https://play.google.com/store/apps/details?id=com.obrevel.easy_quran_memorizer", pages.get(0));
        assertEquals("Khatam-E-Quran https://play.google.com/store/apps/details?id=net.obrevel.khatam", pages.get(5));

        Intent chooser = shadowOf(drawer(R.id.contact_us)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SENDTO intent with a mailto URI as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // rate: the store app where one answers, else the web page
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // With activity checks on, starting an intent that no activity can handle fails as it
        // would on a device, so the rate item uses the web page while only the https handler is
        // registered.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Main"), web);
        HomeActivity home = drawer(R.id.rate_us);
        assertEquals("https://play.google.com/store/apps/details?id=obrevel.quranmemorizationtest",
                shadowOf(home).getNextStartedActivity().getDataString());
        // The home screen finishes after sending the user to rate.
        assertTrue(home.isFinishing());
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("store", "store.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("store", "store.Main"), market);
        // Once a handler for market: is registered, the rate item opens the store app's URI
        // instead.
        assertEquals("market://details?id=obrevel.quranmemorizationtest",
                shadowOf(drawer(R.id.rate_us)).getNextStartedActivity().getDataString());
    }
}
