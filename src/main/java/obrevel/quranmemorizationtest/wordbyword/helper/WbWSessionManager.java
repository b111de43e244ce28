/*
 * Reads and writes int values in the private shared-preferences file session_manage, and holds the
 * folder segments used to build audio paths.
 */
package obrevel.quranmemorizationtest.wordbyword.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class WbWSessionManager {

    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String PREF_NAME = "session_manage";

    /**
     * Each segment starts with a slash because callers concatenate it straight onto a directory
     * path.
     */
    public static String WORD_B_WORD_FOLDER ="/word_by_word";
    public static String WORD_B_WORD_MUSHKO = "/mushko";
    public static String WORD_B_WORD_RECITATION = "/recitation";


    public WbWSessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setSessionInt(String str, int i){
        editor.putInt(str,i);
        editor.commit();
        editor.apply();
        Log.d("set_session_int","str: "+str+", i: "+i);
    }

    public int getSessionInt(String str, int i){
        Log.d("get_session_int","str: "+str+", i: "+i);
        // The second argument is returned when the key has no stored value.
        return pref.getInt(str,i);
    }

}
