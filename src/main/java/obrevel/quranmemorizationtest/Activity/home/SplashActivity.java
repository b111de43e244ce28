package obrevel.quranmemorizationtest.Activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import obrevel.quranmemorizationtest.DataBase.DBOperation;

/**
 * The launcher. Takes the last stored quiz session id, which the quiz screens count on from, then opens
 * SelectArabicFontActivity on the first run (no script chosen yet) and HomeActivity after that.
 */
public class SplashActivity extends AppCompatActivity {

    public static int QuizPrimInt;
    public static String QuizPrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuizPrim = new DBOperation(this).getQuizPrimary();
        if (QuizPrim == null) {
            QuizPrim = "0";
        }
        QuizPrimInt = Integer.parseInt(QuizPrim);

        SharedPreferences sharedPreferences = getSharedPreferences("second", MODE_PRIVATE);
        if (sharedPreferences.contains("indopak") || sharedPreferences.contains("uthmani")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, SelectArabicFontActivity.class));
        }
        finish();
    }
}
