/*
 * Lets the user set four numbers, each with its own plus and minus handler, and stores each one as
 * a string in the "first" shared preferences file. onCreate loads the stored values, with defaults
 * 5, 15, 30 and 50, shows them, and seeds the int counters from them. Each handler moves its
 * counter by one, saves it, reads it back for display and plays a short fade on the pressed view.
 * A value outside its band is never saved, and the counter snaps back to the band's edge. The
 * handlers are public and take a View, the signature an XML onClick attribute needs.
 */
package obrevel.quranmemorizationtest.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import obrevel.quranmemorizationtest.R;
import obrevel.quranmemorizationtest.Service.SessionManager;

public class ExamModeQCustomize extends AppCompatActivity {
    Toolbar toolbar;
    TextView firstNumberDisplay, secondNumberDisplay, thirdNumberDisplay, fourthNumberDisplay;
    AlphaAnimation buttonClick;
    /**
     * Each counter mirrors its displayed value; these starting values are overwritten in onCreate.
     */
    int first_counter=5;
    /**
     * String forms as read from preferences; getFnumber is also written by the second section's
     * handlers.
     */
    String getFnumber="", getSnumber="", getTnumber="",getFonunumber="";
    int second_counter=15;
    int third_counter=30;
    int fourth_counter=50;
    // Shared preferences variable
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    // Session class instance
    SessionManager sessionManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode_q_customize);

        firstNumberDisplay = findViewById(R.id.first_txt);
        secondNumberDisplay = findViewById(R.id.sec_txt);
        thirdNumberDisplay = findViewById(R.id.th_txt);
        fourthNumberDisplay = findViewById(R.id.fourth_txt);
        
        // Fades from full to 80% opacity and is played on the tapped view as press feedback.
        buttonClick = new AlphaAnimation(1F, 0.8F);
        // Session class instance
        sessionManager = new SessionManager(this);

        if (sessionManager.getSessionBoolean(SessionManager.SCREEN_AWAKE_KEY, SessionManager.DEFAULT_SCREEN_AWAKE)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Shared Preferences
        editor = getSharedPreferences("first", 0).edit();
        // Reads the same file the editor writes, which is why each handler can read its value back
        // right after apply().
        preferences = getSharedPreferences("first", 0);
        getFnumber=preferences.getString("fcountnumb", "5");
        firstNumberDisplay.setText(getFnumber);

        getSnumber=preferences.getString("scountnumb", "15");
        secondNumberDisplay.setText(getSnumber);

        getTnumber=preferences.getString("tcountnumb", "30");
        thirdNumberDisplay.setText(getTnumber);

        getFonunumber=preferences.getString("fourthcountnumb", "50");
        fourthNumberDisplay.setText(getFonunumber);

        // An empty stored string falls back to the default. Any other value is parsed with
        // Integer.valueOf, which throws if the text is not a whole number.
        if (getFnumber.isEmpty()){
            first_counter=5;
            firstNumberDisplay.setText("5");
        }else {
            first_counter=Integer.valueOf(getFnumber);
        }
        if (getSnumber.isEmpty()){
            second_counter=15;
            secondNumberDisplay.setText("15");
        }else {
            second_counter=Integer.valueOf(getSnumber);
        }
        if (getTnumber.isEmpty()){
            third_counter=30;
            thirdNumberDisplay.setText("30");
        }else {
            third_counter=Integer.valueOf(getTnumber);
        }
        if (getFonunumber.isEmpty()){
            fourth_counter=50;
            fourthNumberDisplay.setText("50");
        }else {
            fourth_counter=Integer.valueOf(getFonunumber);
        }
    }
    

    /**
     * First band is 1 to 9. Example: at 9, the increment gives 10, which fails the < 10 test, so
     * nothing is saved and the counter goes back to 9.
     */
    public void counterIncF(View view) {
        ++first_counter;
        if (first_counter < 10) {
            editor.putString("fcountnumb", Integer.toString(first_counter));
            editor.apply();
            // The display shows the value just read back from preferences rather than the counter
            // itself.
            getFnumber = preferences.getString("fcountnumb", "No name defined");
            firstNumberDisplay.setText(getFnumber);
            view.startAnimation(buttonClick);
            Log.d("numbcountshow","onCreatevalue"+getFonunumber+" "+getFnumber);
        } else {
            first_counter = 9;
        }
    }

    /**
     * At 1, the decrement gives 0, which fails > 0, so nothing is saved and the counter returns to
     * 1.
     */
    public void counterDecF(View view) {
        --first_counter;
        if (first_counter > 0) {
            editor.putString("fcountnumb", Integer.toString(first_counter));
            editor.apply();
            getFnumber = preferences.getString("fcountnumb", "No name defined");
            firstNumberDisplay.setText(getFnumber);
            view.startAnimation(buttonClick);
            Log.d("numbcountshow","onCreatevalue"+getFonunumber+" "+getFnumber);
        } else {
            first_counter = 1;
        }
    }

//------------Second Section--------
    public void counterIncS(View view) {
        // Second band is 11 to 19. At 19, the increment gives 20, which fails < 20 and resets to
        // 19; at 11, the decrement gives 10, which fails > 10 and resets to 11.
        ++second_counter;
        if (second_counter < 20) {
            editor.putString("scountnumb", Integer.toString(second_counter));
            editor.apply();
            // The read-back value goes through getFnumber, the same field the first section uses.
            getFnumber = preferences.getString("scountnumb", "No name defined");
            secondNumberDisplay.setText(getFnumber);
            view.startAnimation(buttonClick);
        } else {
            second_counter = 19;
        }
    }

    public void counterDecS(View view) {
        --second_counter;
        if (second_counter > 10) {
            editor.putString("scountnumb", Integer.toString(second_counter));
            editor.apply();
            getFnumber = preferences.getString("scountnumb", "No name defined");
            secondNumberDisplay.setText(getFnumber);
            view.startAnimation(buttonClick);
        } else {
            second_counter = 11;
        }
    }
//------------Third Section--------
    public void counterIncT(View view) {
        // Third band is 21 to 39 around the default of 30. At 39, the increment gives 40, which
        // fails < 40, so nothing is saved and the counter resets to 39.
        ++third_counter;
        if (third_counter < 40) {
            editor.putString("tcountnumb", Integer.toString(third_counter));
            editor.apply();
            getTnumber = preferences.getString("tcountnumb", "No name defined");
            thirdNumberDisplay.setText(getTnumber);
            view.startAnimation(buttonClick);
        } else {
            third_counter = 39;
        }
    }

    /**
     * At 21, the decrement gives 20, which fails > 20, so the counter resets to 21 with nothing
     * written.
     */
    public void counterDecT(View view) {
        --third_counter;
        if (third_counter > 20) {
            editor.putString("tcountnumb", Integer.toString(third_counter));
            editor.apply();
            getTnumber = preferences.getString("tcountnumb", "No name defined");
            thirdNumberDisplay.setText(getTnumber);
            view.startAnimation(buttonClick);
        } else {
            third_counter = 21;
        }
    }
//------------Fourth Section--------
    public void counterIncFourth(View view) {
        // Fourth band is 41 to 59 around the default of 50. At 59, the increment gives 60, which
        // fails < 60 and resets to 59.
        ++fourth_counter;
        if (fourth_counter < 60) {
            editor.putString("fourthcountnumb", Integer.toString(fourth_counter));
            editor.apply();
            getFonunumber = preferences.getString("fourthcountnumb", "No name defined");
            fourthNumberDisplay.setText(getFonunumber);
            view.startAnimation(buttonClick);
        } else {
            fourth_counter = 59;
        }
    }

    /**
     * At 41, the decrement gives 40, which fails > 40, so the counter returns to 41 and the stored
     * value is kept.
     */
    public void counterDecFourth(View view) {
        --fourth_counter;
        if (fourth_counter > 40) {
            editor.putString("fourthcountnumb", Integer.toString(fourth_counter));
            editor.apply();
            getFonunumber = preferences.getString("fourthcountnumb", "No name defined");
            fourthNumberDisplay.setText(getFonunumber);
            view.startAnimation(buttonClick);
        } else {
            fourth_counter = 41;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
