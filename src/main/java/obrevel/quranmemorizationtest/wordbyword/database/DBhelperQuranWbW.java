/*
 * Opens the prebuilt Quran word database that is shipped in the app's assets, using
 * SQLiteAssetHelper, which copies it into place on first use.
 */
package obrevel.quranmemorizationtest.wordbyword.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBhelperQuranWbW extends SQLiteAssetHelper {

    private static final String DATABASE_NAME="quran_v8_upgrade_11-12.db";
    private static final int DATABASE_VERSION=11;

    public DBhelperQuranWbW(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
