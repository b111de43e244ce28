/*
 * Opens a prepackaged SQLite database that SQLiteAssetHelper copies from the app's assets, using a
 * fixed file name and version 11.
 */
package obrevel.quranmemorizationtest.DataBase;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBhelperQuran  extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 11;
    private static final String DATABASE_NAME = "quran_v8_upgrade_11-12.db";

    public DBhelperQuran(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
