/*
 * Wraps the "prefs_session" SharedPreferences file with typed getters and setters and defines the
 * key names the app stores under. Playlists are stored as a JSON string array through Gson. The
 * class also loads Typefaces from the app's assets and holds a File path in memory only. The
 * static pref is reassigned by every constructor, while each instance keeps its own editor.
 */
package obrevel.quranmemorizationtest.Service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SessionManager {
    /**
     * Every new SessionManager reassigns this static field; each one opens the same file and mode,
     * so they all read the same data.
     */
    public static SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;

    public static  String MAIN_FOLDER = "/audio_recitation/";
    public static String RECITER_SELECTED ="reciter_selected";
    public static String RECITER_SELECTED_NAME ="reciter_selected_name";
    public static String FIRST_TIME_RUN ="first_time_hifz";
    public static String SURAH_FOLDER ="surah_folder";
    /**
     * The system property "quran.audio.url" overrides this base URL; without it, the built-in
     * default is used.
     */
    public static String MAIN_URL = System.getProperty("quran.audio.url", "https://everyayah.com/data/");

    // Download Worker
    public static String WORKER_DATA_KEY ="from_download_worker";
    /**
     * It holds the same string as WORKER_DATA_KEY, so both names read and write one preference
     * entry.
     */
    public static String WORKER_DOWNLOADING_ITEM ="from_download_worker";
    public static String DOWNLOAD_PLAYLIST ="downloading_playlist";

    public static String TRANSLATION_CHECK_KEY ="translation_checkbox";
    public static String SCREEN_AWAKE_KEY ="screen_awake";
    public static boolean DEFAULT_SCREEN_AWAKE =true;
    public static String TRANSLATION_BAN= "bangla";
    public static String TRANSLATION_ENG= "english";

    public static  String FONT_ENG_TRANS="fonts/gentium.ttf";
    public static  String FONT_BAN_TRANS="fonts/solaimanLipi.ttf";

    public static final String PREF_NAME = "prefs_session";
    Typeface fontTranslation;

    File path;


    public SessionManager(Context context){
        this.context=context;
        pref=context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor=pref.edit();
    }

    public void setSessionInt(String key, int value) {

        editor.putInt(key, value);
        // apply updates the in-memory values at once, so a get straight after the set returns the
        // new value.
        editor.apply();
        editor.commit();
    }
    public int getSessionInt(String key,int defaultValue) {

        return pref.getInt(key, defaultValue);
    }

    public void setSessionString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
        editor.commit();

    }

    public void setSessionBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
        editor.commit();

    }


    public boolean getSessionBoolean(String key,boolean defaultValue) {

        return pref.getBoolean(key, defaultValue);
    }

    public String getSessionString(String key,String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    /**
     * The path is kept only on this instance and is never written to the preferences.
     */
    public File getPath() {
        return path;
    }

    public void setPath(File path) {
        this.path = path;
    }

    public Typeface getFont(String fontPath) {
        // Builds a new Typeface from the asset at fontPath, for example FONT_ENG_TRANS, on each
        // call, and keeps the last one built in fontTranslation.
        fontTranslation = Typeface.createFromAsset(context.getAssets(), fontPath);
        return fontTranslation;
    }




    public void setPlaylist(String key, List<String> urls) {
        // The list is copied into an ArrayList and stored as a JSON array string, for example
        // ["a","b"], written with apply only.
        ArrayList<String> coppylist= new ArrayList<>(urls);
        Gson gson  = new Gson();

        String jsonText = gson.toJson(coppylist);
        editor.putString(key, jsonText);
        editor.apply();

    }

    public String[] getPlayListSet(String key, Set<String> defaultValue) {
        Gson gson = new Gson();
        // For a missing key, the string is null and Gson returns null, so callers get null rather
        // than an empty array.
        String jsonText = pref.getString(key, null);

        return gson.fromJson(jsonText,String[].class);
    }


    // Worker Playlist start from here

    public void setCurrentDownloading(String key, int value) {
        // Works the same way as setSessionInt, for the download worker's current item.
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }
    public int getCurrentDownloading(String key,int defaultValue) {

        return pref.getInt(key, defaultValue);
    }



}
