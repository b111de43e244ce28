package obrevel.quranmemorizationtest.wordbyword.helper;

import android.content.Context;

/**
 * Display settings of the word-by-word reader. fontArabic is an asset path for
 * Typeface.createFromAsset.
 */
public class Config {
    public String fontArabic;

    public void load(Context context) {
        fontArabic = "fonts/me_quran.ttf";
    }
}
