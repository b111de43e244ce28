/*
 * Settings screen that restores saved preferences into its controls and writes each change back as
 * soon as the user makes it, so there is no separate save step. onCreate loads most values from
 * the "second" SharedPreferences file into fields, and each setup method then restores one control
 * and attaches its listener. Font size lives in a separate "fontsize" file, and the translation
 * and keep-awake options live in SessionManager. The daily reminder shares one AlarmManager and
 * one PendingIntent, which dailyNotificationTpicker creates. The checkbox listener set in
 * notificationCheckbox uses them only on a tap, which comes after onCreate has run both methods.
 */
package obrevel.quranmemorizationtest.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import obrevel.quranmemorizationtest.DataBase.DBHelper;
import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.ReminderBroadcast;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class SettingActivity extends AppCompatActivity {

    /**
     * Log tag used by savedReminderTime when the stored reminder string fails to parse.
     */
    String TAG = "checklogsactivty";
    SwitchCompat txtQuizswitchBtn, exmModeSwitch;
    SeekBar seekbarQuizAlert, exmModeSeekbar;
    TextView txtSeekbarTime, exmModeSeekbarTime;
    LinearLayout txtQuizSeekbarLinearLayout, exmModeseekbarLayout, fontChangeLayout;
    /**
     * Quiz-timer switch state, loaded from the preference named by key; false is the default when
     * nothing is stored.
     */
    boolean value = false;
    String key = "key";
    String exmkey = "exmkey";
    String exmtime = "exmtime";
    boolean exmvalue = false;
    /**
     * saveProgress and exmgetTime mirror the stored quiz and exam seconds; datasave takes the
     * stored quiz time when a drag on that seek bar ends.
     */
    int saveProgress, exmgetTime, datasave;
    String checbkey = "checkboxkey";
    /**
     * Key of the reminder time, stored as text in the "hh:mm aa" pattern that savedReminderTime
     * parses back.
     */
    String notiftimekey = "notificationtimekey";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CheckBox dailyNcheckbox;
    /**
     * Daily-reminder flag as loaded in onCreate; dailyNotificationTpicker reads it before any tap
     * can change the checkbox.
     */
    boolean checkBox;
    LinearLayout dailyNtimePicker;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    TextView userSelectedTime, notificationTimeDialog, arabicFontName, txtTranslatedLanguage;
    /**
     * Hour and minute from the last time-picker selection.
     */
    int minUp, hourUp;
    public static int sec;
    LinearLayout resetProgress, questionCustomize;
    /**
     * These are preference key names; each stores a boolean for one Arabic script.
     */
    String indopak = "indopak", uthmani = "uthmani";
    boolean indoPak, uthManic, isTranslationCheck, isTransBan, isTransEng;
    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        txtSeekbarTime = findViewById(R.id.txt_seekbar_time);
        seekbarQuizAlert = findViewById(R.id.seekbar_txt_quiz);
        txtQuizswitchBtn = findViewById(R.id.quiz_time_switch_btn);
        txtQuizSeekbarLinearLayout = findViewById(R.id.quiz_time_linear_layout);
        exmModeSwitch = findViewById(R.id.switch_exm_mode);
        exmModeseekbarLayout = findViewById(R.id.linear_seekbar_exm_mode);
        exmModeSeekbarTime = findViewById(R.id.txt_time_seekbar_exam_mode);
        exmModeSeekbar = findViewById(R.id.seekbar_exm_mode);
        dailyNcheckbox = findViewById(R.id.checkbox_notification);
        dailyNtimePicker = findViewById(R.id.linear_daily_notification);
        userSelectedTime = findViewById(R.id.txt_select_notification_time);
        sessionManager = new SessionManager(this);

        // Applies the saved keep-screen-on choice here at creation; the switch in screenAwake only
        // stores the value, so a change shows on this screen after it is created again.
        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        resetProgress = findViewById(R.id.layout_restart_progress);
        questionCustomize = findViewById(R.id.layout_question_customize);
        fontChangeLayout = findViewById(R.id.linear_font_layout);
        arabicFontName = findViewById(R.id.txt_font_name);

        // The editor is created once and shared by every listener that writes to this file.
        sharedPreferences = getSharedPreferences("second", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        value = sharedPreferences.getBoolean(key, value);
        // Quiz seconds default to 30. When the switch is already on at startup, txtQuizswitchBtn
        // rereads "time" with a default of 0, so an unset time shows "0s" there but "30s" when the
        // switch is turned on later.
        saveProgress = sharedPreferences.getInt("time", 30);
        exmvalue = sharedPreferences.getBoolean(exmkey, exmvalue);
        exmgetTime = sharedPreferences.getInt(exmtime, 30);
        checkBox = sharedPreferences.getBoolean(checbkey, checkBox);
        // Falls back to "10:00 am" until the user picks a time.
        String sh = String.valueOf(sharedPreferences.getString(notiftimekey, "10:00 am"));
        userSelectedTime.setText(sh);
        indoPak = sharedPreferences.getBoolean(indopak, false);
        uthManic = sharedPreferences.getBoolean(uthmani, false);

        Log.d("checktruesde", ": " + indoPak + ", " + uthManic);
        // Neither script saved yet: fall back to Indopak
        if (!indoPak && !uthManic) {
            // The default true applies only when the key was never written. If both keys were
            // stored as false, indoPak stays false, but the label set on the next line still reads
            // Indopak.
            indoPak = sharedPreferences.getBoolean(indopak, true);
            arabicFontName.setText("Indopak");
        }
        if (indoPak)
            arabicFontName.setText("Indopak");
        else if (uthManic)
            arabicFontName.setText("Uthmanic");

        // notificationCheckbox runs before dailyNotificationTpicker assigns alarmManager and
        // pendingIntent. This works because the checkbox listener fires only on later taps.
        txtQuizswitchBtn();
        exmModeSwitchBtn();
        notificationCheckbox();
        dailyNotificationTpicker();
        createNotificationChannel();
        restartProgress();
        customizeQuestion();
        fontChange();
        fontSettings();
        translationSettings();
        screenAwake();
    }


    private void txtQuizswitchBtn() {
        // The state is restored before the listener is attached, so restoring it does not write
        // the preference again.
        txtQuizswitchBtn.setChecked(value);
        if (value) {
            txtQuizSeekbarLinearLayout.setVisibility(View.VISIBLE);
            int getTime = sharedPreferences.getInt("time", 0);
            saveProgress = getTime;
            txtSeekbarTime.setText(getTime + "s");
            // The seek-bar listener is not attached yet, so restoring the progress here stores
            // nothing.
            seekbarQuizAlert.setProgress(getTime);

        } else
            txtQuizSeekbarLinearLayout.setVisibility(View.GONE);

        txtQuizswitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes the new switch state synchronously.
                editor.putBoolean(key, txtQuizswitchBtn.isChecked()).commit();
                if (isChecked) {
                    txtQuizSeekbarLinearLayout.setVisibility(View.VISIBLE);
                    int getTime = sharedPreferences.getInt("time", 30);
                    saveProgress = getTime;
                    txtSeekbarTime.setText(getTime + "s");
                    // The seek-bar listener is attached by now, so a changed progress here also
                    // writes "time" back through onProgressChanged.
                    seekbarQuizAlert.setProgress(getTime);

                } else
                    txtQuizSeekbarLinearLayout.setVisibility(View.GONE);

            }
        });

        seekbarQuizAlert.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every step of a drag, so dragging from 30 to 45 stores each value in
                // between and ends with the label "45s".
                txtSeekbarTime.setText(seekBar.getProgress() + "s");
                editor.putInt("time", seekBar.getProgress());
                editor.apply();
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                datasave = sharedPreferences.getInt("time", 0);
            }
        });

    }

    private void exmModeSwitchBtn() {
        // The switch is checked only when the stored value is true. When it is false, the switch
        // keeps its layout default, and the layout is hidden.
        if (exmvalue) {
            exmModeSwitch.setChecked(exmvalue);
            exmModeseekbarLayout.setVisibility(View.VISIBLE);
            int getTime = sharedPreferences.getInt(exmtime, 30);
            exmgetTime = getTime;
            exmModeSeekbarTime.setText(getTime + "s");
            Log.d("chckexm", "exmvalue: " + getTime);
            exmModeSeekbar.setProgress(getTime);

        } else
            exmModeseekbarLayout.setVisibility(View.GONE);

        exmModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state synchronously before the layout is shown or hidden.
                editor.putBoolean(exmkey, exmModeSwitch.isChecked()).commit();
                if (exmModeSwitch.isChecked()) {
                    exmModeseekbarLayout.setVisibility(View.VISIBLE);
                    int getTime = sharedPreferences.getInt(exmtime, 30);
                    exmgetTime = getTime;
                    exmModeSeekbarTime.setText(getTime + "s");
                    exmModeSeekbar.setProgress(getTime);

                } else
                    exmModeseekbarLayout.setVisibility(View.GONE);

            }
        });

        exmModeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                exmModeSeekbarTime.setText(seekBar.getProgress() + "s");
                // Exam seconds go under the exmtime key, separate from the quiz "time" key.
                editor.putInt(exmtime, seekBar.getProgress());
                editor.apply();
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    private void notificationCheckbox() {
        dailyNcheckbox.setChecked(checkBox);
        // A click listener fires only on user taps. The state is stored either way, and unchecking
        // also cancels the alarm.
        dailyNcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean(checbkey, dailyNcheckbox.isChecked());
                editor.apply();
                editor.commit();
                if (!dailyNcheckbox.isChecked()) {
                    // Cancelling with the same PendingIntent removes the repeating alarm that this
                    // screen set.
                    alarmManager.cancel(pendingIntent);
                } else {
                    // The first trigger is the next occurrence of the saved time, for example
                    // tomorrow 10:00 if it is now 11:00. After that it repeats daily, and as an
                    // inexact alarm the system may shift its delivery.
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, savedReminderTime().getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                }
            }
        });
    }

    private void dailyNotificationTpicker() {

        // The intent and request code 0 stay the same, so every call gets a matching
        // PendingIntent. Setting an alarm with it replaces the earlier one instead of adding a
        // second.
        Intent intent = new Intent(this, ReminderBroadcast.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Uses the flag as loaded in onCreate. Unchecking the box later cancels the alarm too.
        if (!checkBox) {
            alarmManager.cancel(pendingIntent);
        }
        dailyNtimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These current-time values only seed the dialog; updateTime below replaces them
                // with the saved time.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                // A 12-hour pattern with an AM/PM marker in the default locale, for example 18:05
                // formats as "06:05 PM". savedReminderTime parses the same pattern, so the stored
                // text round-trips.
                final SimpleDateFormat dateFormatterEntry = new SimpleDateFormat(
                        "hh:mm aa");

                // The last argument false opens the picker in 12-hour mode.
                final TimePickerDialog timePickerDialog = new TimePickerDialog(SettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        hourUp = hourOfDay;
                        minUp = minute;
                        // Today's date with the picked hour and minute, keeping the current
                        // seconds. A time earlier than now moves to the same time tomorrow.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // The seconds and milliseconds of now are kept. With the time now
                        // 14:00:20, picking 14:00 gives 14:00:20 or earlier, which counts as
                        // passed and moves to tomorrow. Picking 09:30 at 14:00 also gives tomorrow
                        // 09:30.
                        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                            calendar.add(Calendar.DAY_OF_MONTH, 1);

                        // Only the hour and minute reach the stored text; the date part is
                        // dropped.
                        String getTimeInString = dateFormatterEntry.format(calendar.getTime());
                        editor.putString(notiftimekey, String.valueOf(getTimeInString));
                        userSelectedTime.setText(getTimeInString);
                        editor.apply();
                        editor.commit();

                        // With the box unchecked, the time is only saved. It is scheduled when the
                        // box is next checked.
                        if (dailyNcheckbox.isChecked()) alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                    }
                }, hour, min, false);
                // The picker opens at the saved reminder time.
                Calendar saved = savedReminderTime();
                timePickerDialog.updateTime(saved.get(Calendar.HOUR_OF_DAY), saved.get(Calendar.MINUTE));
                timePickerDialog.show();
            }
        });

    }

    /**
     * Builds the next occurrence of the stored reminder time: today at the saved hour and minute,
     * or the same time tomorrow if that moment has already passed.
     */
    private Calendar savedReminderTime() {
        Calendar calendar = Calendar.getInstance();
        Calendar saved = Calendar.getInstance();
        try {
            // Parsing yields a date holding only the time fields, so only the hour and minute are
            // copied; seconds stay at the current value.
            saved.setTime(new SimpleDateFormat("hh:mm aa").parse(sharedPreferences.getString(notiftimekey, "10:00 am")));
            calendar.set(Calendar.HOUR_OF_DAY, saved.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, saved.get(Calendar.MINUTE));
        } catch (ParseException e) {
            // On a parse failure, calendar still equals now, so the check below moves it to this
            // same moment tomorrow.
            Log.d(TAG, "reminder time: " + e.getMessage());
        }
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26, so earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "mynoticaitonchar";
            String discription = "hello you have notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose id already exists does not add a duplicate, so running this
            // on every onCreate is harmless. Notifications must be posted to this id.
            NotificationChannel channel = new NotificationChannel("dailynotifchannel", name, importance);
            channel.setDescription(discription);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void restartProgress() {
        resetProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is created on each tap and used only inside the dialog's Yes
                // handler.
                DBHelper db = new DBHelper(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Do you want to reset progress? Keep In mind it will remove all quiz & exam history.");
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The toast and restart happen only when deleteAllExamQuizHistory
                                // returns true; otherwise the dialog just closes with no message.
                                if (db.deleteAllExamQuizHistory()) {
                                    Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                                    // Restart this screen so it shows the cleared state
                                    finish();
                                    startActivity(getIntent());
                                }
                            }
                        });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();

            }
        });
    }


    private void customizeQuestion() {
        questionCustomize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the exam question customization screen; nothing here waits for a result.
                Intent intent = new Intent(SettingActivity.this, ExamModeQCustomize.class);
                startActivity(intent);
            }
        });
    }

    private void fontChange() {
        fontChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.arabic_script_radiobutton_layout);

                RadioGroup radioGroupAppLangu = dialog.findViewById(R.id.radioGroup1);
                RadioButton radioIndo = dialog.findViewById(R.id.radio0);
                RadioButton radioUthmani = dialog.findViewById(R.id.radio1);

                TextView cancelDialog = dialog.findViewById(R.id.txt_cancel_script);

                // The true default matches the Indopak fallback in onCreate, so an unset choice
                // preselects Indopak.
                indoPak = sharedPreferences.getBoolean(indopak, true);
                uthManic = sharedPreferences.getBoolean(uthmani, false);
                Log.d("checkccsssdd", "ch: " + indoPak + ", " + uthManic);

                // The buttons are checked before the group listener is attached, so restoring them
                // neither writes preferences nor dismisses the dialog.
                radioIndo.setChecked(indoPak);
                radioUthmani.setChecked(uthManic);

                radioGroupAppLangu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {

                        // Both keys are rewritten from the buttons' current states on each change,
                        // so the stored pair always follows the radio selection.
                        editor.putBoolean(indopak, radioIndo.isChecked());
                        editor.putBoolean(uthmani, radioUthmani.isChecked());
                        // apply writes in the background; the label updates right away either way.
                        editor.apply();

                        if (radioIndo.isChecked()) {
                            arabicFontName.setText("Indopak");
                            dialog.dismiss();
                        } else if (radioUthmani.isChecked()) {
                            arabicFontName.setText("Uthmanic");
                            dialog.dismiss();
                        }
                    }
                });
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }


    public void fontSettings() {
        // Font size uses its own "fontsize" file. This local sharedPreferences and editor hide the
        // fields of the same names.
        SharedPreferences sharedPreferences = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        SeekBar seekBar = findViewById(R.id.font_seekbar);
        final TextView seekbar_font_size = findViewById(R.id.seekbar_font_size);
        final TextView txt_test_size = findViewById(R.id.txt_test_size);

        // The same stored size, 30 by default, sets the bar position, the number label and the
        // preview text size in sp.
        seekBar.setProgress(sharedPreferences.getInt("size", 30));
        seekbar_font_size.setText(String.valueOf(sharedPreferences.getInt("size", 30)));
        txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, sharedPreferences.getInt("size", 30));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                seekbar_font_size.setText(String.valueOf(seekBar.getProgress()));
                // The preview text resizes live while dragging, so a progress of 24 shows the
                // sample at 24sp.
                txt_test_size.setTextSize(TypedValue.COMPLEX_UNIT_SP, seekBar.getProgress());
                // Each drag step is stored under "size" in the "fontsize" file.
                editor.putInt("size", seekBar.getProgress());
                editor.commit();
                editor.apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void translationSettings() {
        // This local CheckBox hides the boolean field checkBox, which belongs to the reminder.
        CheckBox checkBox = findViewById(R.id.checkbox_translation);
        isTranslationCheck = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, false);
        checkBox.setChecked(isTranslationCheck);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is stored and copied into isTranslationCheck before the refresh,
                // because translationSelect reads that field.
                sessionManager.setSessionBoolean(SessionManager.TRANSLATION_CHECK_KEY, checkBox.isChecked());
                isTranslationCheck = checkBox.isChecked();
                translationSelect();
            }
        });
        // Initial pass, so the colors and the language label match the stored state when the
        // screen opens.
        translationSelect();
    }

    private void translationSelect() {
        TextView titleTxt = findViewById(R.id.txt_select_translation);
        txtTranslatedLanguage = findViewById(R.id.txt_translated_language);

        Log.d("istranslationcheck", "1: " + isTranslationCheck);
        // The text colors signal whether the language row is active; the enabling itself happens
        // in translationLangSelect.
        if (isTranslationCheck) {
            titleTxt.setTextColor(getResources().getColor(R.color.colorFont));
            txtTranslatedLanguage.setTextColor(getResources().getColor(R.color.colorFont));
        } else {
            titleTxt.setTextColor(getResources().getColor(R.color.colorDisabled));
            txtTranslatedLanguage.setTextColor(getResources().getColor(R.color.colorDisabled));
        }
        // Runs on every toggle, so the row's enabled state and click listener are set again each
        // time.
        translationLangSelect();
    }

    private void translationLangSelect() {
        Log.d("istranslationcheck", "2: " + isTranslationCheck);
        LinearLayout linearLayout = findViewById(R.id.layout_translation);
        if (isTranslationCheck) {
            // A disabled layout does not react to taps, so the language dialog opens only while
            // translation is on.
            linearLayout.setEnabled(true);
            // English is stored as true only when neither language has been stored as true yet.
            if (!sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, false) && !sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, false))
                sessionManager.setSessionBoolean(SessionManager.TRANSLATION_ENG, true);

        } else {
            linearLayout.setEnabled(false);
        }
        // The current field values serve as defaults, and both start as false.
        isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
        isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);

        // Bangla wins if both flags are true. If neither is true, the label keeps its layout text.
        if (isTransBan)
            txtTranslatedLanguage.setText("Bangla");

        else if (isTransEng) {
            txtTranslatedLanguage.setText("English");
        }

        // Setting the listener again replaces the earlier one, so repeated calls do not stack
        // dialogs.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.translation_dialog_layout);

                RadioGroup radioGroupAppLangu = dialog.findViewById(R.id.radioGroup1);
                // In this dialog radioIndo is the English option and radioUthmani the Bangla
                // option, as the checks and labels below show.
                RadioButton radioIndo = dialog.findViewById(R.id.radio0);
                RadioButton radioUthmani = dialog.findViewById(R.id.radio1);

                TextView cancelDialog = dialog.findViewById(R.id.txt_cancel_script);
                isTransBan = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_BAN, isTransBan);
                isTransEng = sessionManager.getSessionBoolean(SessionManager.TRANSLATION_ENG, isTransEng);

                radioIndo.setChecked(isTransEng);
                radioUthmani.setChecked(isTransBan);

                radioGroupAppLangu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Both flags are written from the buttons, so the stored pair follows the
                        // radio selection and one language is active at a time.
                        sessionManager.setSessionBoolean(SessionManager.TRANSLATION_BAN, radioUthmani.isChecked());
                        sessionManager.setSessionBoolean(SessionManager.TRANSLATION_ENG, radioIndo.isChecked());
                        if (radioUthmani.isChecked()) {
                            txtTranslatedLanguage.setText("Bangla");
                            dialog.dismiss();
                        } else if (radioIndo.isChecked()) {
                            txtTranslatedLanguage.setText("English");
                            dialog.dismiss();
                        }
                    }
                });
                cancelDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void screenAwake() {
        SwitchCompat switchCompat = findViewById(R.id.switcher_keep_screen_awake);
        // Read with the same key and default as in onCreate, so the switch matches the window flag
        // applied there.
        boolean retrvalScreenAwakeValue = sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE);
        switchCompat.setChecked(retrvalScreenAwakeValue);
        Log.d("on_check_changed", "1: " + retrvalScreenAwakeValue);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stores the choice; this screen's window flag changes when the activity is
                // next created.
                sessionManager.setSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, isChecked);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Defers entirely to the default back behavior, which finishes this screen.
        super.onBackPressed();
    }
}
