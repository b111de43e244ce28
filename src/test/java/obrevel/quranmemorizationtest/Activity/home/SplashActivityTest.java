/*
 * Walks the first launch through the script choice to the home screen, then launches again.
 * SplashActivity is built and must start SelectArabicFontActivity; that screen is built from the
 * captured intent, Next is pressed and the dialog it shows is closed by its cross image, after
 * which HomeActivity must be started. The home screen built from that intent must show all eight
 * mode cards, and a second SplashActivity in the same test must start HomeActivity directly.
 */
package obrevel.quranmemorizationtest.Activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import obrevel.quranmemorizationtest.R;

/** The start: the launcher, the script choice and the change log on a first run, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Pops the most recent started intent from the activity's shadow, so each call consumes one;
     * fails with a NullPointerException if nothing was started.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunReachesTheHomeScreenWithItsEightModeCards() {
        Intent intent = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), SelectArabicFontActivity.class);
        ActivityController<SelectArabicFontActivity> font = Robolectric.buildActivity(SelectArabicFontActivity.class, intent).setup();
        // Passes null as the view, so the test relies on Onclicknext not touching its argument.
        font.get().Onclicknext(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cross_img).performClick();
        intent = next(font.get(), HomeActivity.class);
        font.pause();
        assertEquals("0", SplashActivity.QuizPrim);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        int[] cards = {R.id.card_normal_mode, R.id.card_exam_mode, R.id.card_juz_mode, R.id.card_recitation_mode,
                R.id.card_plan_mode, R.id.card_memorize_progress, R.id.card_similar_ayat, R.id.card_exam_history};
        for (int card : cards) {
            View view = home.findViewById(card);
            // isShown also requires every ancestor to be visible, so a card inside a hidden
            // container fails.
            assertTrue(view instanceof CardView && view.isShown());
        }
        System.out.println("Home screen:");
        print(home.getWindow().getDecorView());

        // A later run goes straight home.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
    }

    /**
     * Prints visible, non-empty TextView text depth-first; groups are still descended when hidden,
     * but their children then fail isShown.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
