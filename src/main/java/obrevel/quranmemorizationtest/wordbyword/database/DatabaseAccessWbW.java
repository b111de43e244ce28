/*
 * Runs read queries against the asset-backed Quran word database through one lazily created shared
 * instance. Callers must call open() before any query, because the database field stays null until
 * then, and should call close() afterwards. Sura queries return IndexModel rows. Word queries join
 * word_bangla with word_data, and in some methods also with word_timestamps, matching on surah,
 * ayah and word position; each resulting row becomes a WordDataModel. getEnglishAyahWordsBySurah
 * additionally splits a sura's words into one AyahWord per ayah.
 */
package obrevel.quranmemorizationtest.wordbyword.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.wordbyword.model.AyahWord;
import obrevel.quranmemorizationtest.wordbyword.model.WordDataModel;
import obrevel.quranmemorizationtest.wordbyword.model.WordMpModel;

public class DatabaseAccessWbW {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Shared by every caller of getInstance, together with whatever database handle open() last
     * stored.
     */
    private static DatabaseAccessWbW instance;


    private DatabaseAccessWbW(Context context) {

        this.openHelper = new DBhelperQuranWbW(context);
    }


    /**
     * Only the first call's Context builds the helper; contexts passed on later calls are ignored.
     */
    public static DatabaseAccessWbW getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccessWbW(context);
        }
        return instance;
    }


    /**
     * Every query method reads this field, so calling a query before open() dereferences null.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * The field keeps the closed handle afterwards, so open() has to be called again before the
     * next query.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Columns are read by position, so the select list must stay in the order that indexes 0 to 5
     * expect. The sixth column, place_en, is what gets passed as the place argument.
     */
    public ArrayList<IndexModel> getAllSura(){
        ArrayList<IndexModel> suralist = new ArrayList<>();
        Cursor cur = this.database.rawQuery("select id, name_ar, name_en, meaning_en, ayat_en, place_en from sura", null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
                int no_of_sura = cur.getInt(0);
                String sura_name_ar = cur.getString(1);
                String sura_name_en = cur.getString(2);
                String sura_meaning = cur.getString(3);
                Integer no_of_ayat = cur.getInt(4);
                String place_ar = cur.getString(5);

                IndexModel model = new IndexModel(no_of_sura, sura_name_ar, sura_name_en, sura_meaning, no_of_ayat, place_ar);

                suralist.add(model);
                cur.moveToNext();
        }
        cur.close();
         return suralist;
    }

    public ArrayList<IndexModel> getSurah(int suraId){
        ArrayList<IndexModel> suralist = new ArrayList<>();

        // The sixth column carries the alias sura. Since values are read by position, that alias
        // does not change what is read.
        String rawquery = "select id, name_ar, name_en, meaning_en, ayat_en, place_en sura from sura WHERE id ='" + suraId + "'";
        Cursor cur = this.database.rawQuery(rawquery, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            int no_of_sura = cur.getInt(0);
            String sura_name_ar = cur.getString(1);
            String sura_name_en = cur.getString(2);
            String sura_meaning = cur.getString(3);
            Integer no_of_ayat = cur.getInt(4);
            String place_ar = cur.getString(5);

            IndexModel model = new IndexModel(no_of_sura, sura_name_ar, sura_name_en, sura_meaning, no_of_ayat, place_ar);

            suralist.add(model);
            cur.moveToNext();
        }
        cur.close();
        Log.d("checkdbexist","exists: "+suralist.size());
        return suralist;
    }

    /**
     * Returns -1 when no sura row matches. If several rows matched, the last one would win. For
     * example, a sura whose ayat_en is 7 yields 7.
     */
    public long getAyahNumber(int suraId) {
        long t = -1;
        String sql_ayah = "select ayat_en from sura where id = '" + suraId + "'";
        Cursor cur = this.database.rawQuery(sql_ayah, null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            t = cur.getLong(cur.getColumnIndex("ayat_en"));
            cur.moveToNext();
        }
        cur.close();
        return t;
    }

    /**
     * No ORDER BY is given, so rows come back in the order SQLite produces for the join. The
     * getCount check returns an empty list when the sura has no words.
     */
    public ArrayList<WordDataModel> getAllWordData(int suraId){
        ArrayList<WordDataModel> lst = new ArrayList<>();
        String sql = "SELECT * FROM word_bangla INNER JOIN word_data ON word_bangla.word_number_in_ayah = word_data.word_number_in_ayah and word_bangla.surah_id = word_data.word_surah and word_bangla.ayat_id = word_data.word_ayah WHERE word_surah = '" + suraId + "'";
        Cursor cur = this.database.rawQuery(sql, null);
        cur.moveToFirst();
        if (cur.getCount() > 0) {
            while (!cur.isAfterLast()) {
                int word_id = cur.getInt(cur.getColumnIndex("word_id"));
                int word_surah = cur.getInt(cur.getColumnIndex("word_surah"));
                int word_ayah = cur.getInt(cur.getColumnIndex("word_ayah"));
                int word_page = cur.getInt(cur.getColumnIndex("word_page"));
                int word_number_in_quran = cur.getInt(cur.getColumnIndex("word_number_in_quran"));
                int word_number_in_sura = cur.getInt(cur.getColumnIndex("word_number_in_surah"));
                int word_number_in_ayah = cur.getInt(cur.getColumnIndex("word_number_in_ayah"));
                String b_word = cur.getString(cur.getColumnIndex("b_word"));
                String word_arabic = cur.getString(cur.getColumnIndex("word_arabic"));
                String word_arabic_indopak = cur.getString(cur.getColumnIndex("word_arabic_indopak"));
                String word_arabic_uthmani = cur.getString(cur.getColumnIndex("word_arabic_uthmani"));
                String word_transliteration = cur.getString(cur.getColumnIndex("word_transliteration"));
                String word_translation = cur.getString(cur.getColumnIndex("word_translation"));
                WordDataModel model = new WordDataModel(word_id, word_surah, word_ayah, word_page, word_number_in_quran, word_number_in_sura, word_number_in_ayah, word_transliteration, word_translation, word_arabic,b_word , word_arabic_indopak,word_arabic_uthmani);
                lst.add(model);
                cur.moveToNext();
                // Runs after moveToNext but logs the model that was already built from the
                // previous row.
                Log.d("ayahmodel", "model: " + model.getWord_arabic());
            }
        }
        cur.close();
        return lst;
    }

    /**
     * sid is the sura and c is the number of ayahs to build, for example the value returned by
     * getAyahNumber.
     */
    public ArrayList<AyahWord> getEnglishAyahWordsBySurah(long sid, long c) {
        Log.d("check_surah_ayah", "surah: " + sid + ", " + c);
        ArrayList<AyahWord> ayahlist = new ArrayList<>();
        // The extra inner join with word_timestamps drops any word that has no timestamp row, so
        // the result can hold fewer words than getAllWordData returns.
        String sql = "SELECT * FROM word_bangla INNER JOIN word_data ON word_bangla.word_number_in_ayah = word_data.word_number_in_ayah and word_bangla.surah_id = word_data.word_surah and word_bangla.ayat_id = word_data.word_ayah" + " INNER JOIN word_timestamps ON word_timestamps.word_number_in_ayah =word_bangla.word_number_in_ayah and word_bangla.surah_id = word_timestamps.surah_id  and word_bangla.ayat_id = word_timestamps.ayat_id" + " WHERE word_surah = '" + sid + "'";
        Cursor cur = this.database.rawQuery(sql, null);
        cur.moveToFirst();
        Log.d("check_surah_ayah", "cursor: " + cur);

        // Group consecutive rows by ayah number; stop an ayah when a row of another ayah is read
        for (long i = 1; i <= c; i++) {
            // Reset for each ayah. This holds the ayah number of the row currently under the
            // cursor.
            long ayah = 0;
            AyahWord aw = new AyahWord();
            ArrayList<WordDataModel> lst = new ArrayList<>();
            // Starting id at i guarantees that the inner loop runs at least once for each ayah.
            long id = i;
            // Rows must arrive in ascending ayah order. Trace for rows with ayahs 1, 1, 2 and c =
            // 2: for i = 1 the loop takes both ayah-1 rows, then reads the third row, sets id to 2
            // and exits without advancing. For i = 2 that same row is taken, and the loop then
            // stops because the cursor is after the last row. A row whose ayah is below i is never
            // consumed, so every later ayah ends up empty.
            while (id == i && !cur.isAfterLast()) {
                ayah = cur.getLong(cur.getColumnIndex("word_ayah"));
                id = ayah;
                // A row belonging to another ayah is left unread here. It stays under the cursor
                // so the next outer iteration can pick it up.
                if (ayah == i) {
                    int word_id = cur.getInt(cur.getColumnIndex("word_id"));
                    int word_surah = cur.getInt(cur.getColumnIndex("word_surah"));
                    int word_ayah = cur.getInt(cur.getColumnIndex("word_ayah"));
                    int word_page = cur.getInt(cur.getColumnIndex("word_page"));
                    int word_number_in_quran = cur.getInt(cur.getColumnIndex("word_number_in_quran"));
                    int word_number_in_sura = cur.getInt(cur.getColumnIndex("word_number_in_surah"));
                    int word_number_in_ayah = cur.getInt(cur.getColumnIndex("word_number_in_ayah"));
                    String b_word = cur.getString(cur.getColumnIndex("b_word"));
                    String word_arabic = cur.getString(cur.getColumnIndex("word_arabic"));
                    String word_arabic_indopak = cur.getString(cur.getColumnIndex("word_arabic_indopak"));
                    String word_arabic_uthmani = cur.getString(cur.getColumnIndex("word_arabic_uthmani"));
                    String word_transliteration = cur.getString(cur.getColumnIndex("word_transliteration"));
                    String word_translation = cur.getString(cur.getColumnIndex("word_translation"));
                    WordDataModel model = new WordDataModel(word_id, word_surah, word_ayah, word_page, word_number_in_quran, word_number_in_sura, word_number_in_ayah, word_transliteration, word_translation, word_arabic,b_word , word_arabic_indopak,word_arabic_uthmani);
                    lst.add(model);
                    cur.moveToNext();
                }
            }

            // An AyahWord is added even when its list is empty. So for c >= 1 the result has
            // exactly c entries, with ayah i at index i-1.
            aw.setWord(lst);
            ayahlist.add(aw);
        }
        cur.close();
        return ayahlist;
    }

    /**
     * lst is inserted verbatim into IN (...), so it must already be a comma-separated id list; for
     * example, "12,15" becomes IN (12,15). Only words of suraId that also have timestamp rows are
     * returned.
     */
    public ArrayList<WordDataModel> getAllFavoritWordData(int suraId, StringBuilder lst){
        Log.d("allbookmark_db","list: "+lst);
        ArrayList<WordDataModel> lst2 = new ArrayList<>();
        String sql = "SELECT * FROM word_bangla INNER JOIN word_data ON word_bangla.word_number_in_ayah = word_data.word_number_in_ayah and word_bangla.surah_id = word_data.word_surah and word_bangla.ayat_id = word_data.word_ayah INNER JOIN word_timestamps ON word_timestamps.word_number_in_ayah =word_bangla.word_number_in_ayah and word_bangla.surah_id = word_timestamps.surah_id  and word_bangla.ayat_id = word_timestamps.ayat_id WHERE word_surah = '" + suraId + "' and word_id IN (" + lst + ")";
        Cursor cur = this.database.rawQuery(sql, null);
        cur.moveToFirst();
        if (cur.getCount() > 0) {
            while (!cur.isAfterLast()) {

                int word_id = cur.getInt(cur.getColumnIndex("word_id"));
                int word_surah = cur.getInt(cur.getColumnIndex("word_surah"));
                int word_ayah = cur.getInt(cur.getColumnIndex("word_ayah"));
                int word_page = cur.getInt(cur.getColumnIndex("word_page"));
                int word_number_in_quran = cur.getInt(cur.getColumnIndex("word_number_in_quran"));
                int word_number_in_sura = cur.getInt(cur.getColumnIndex("word_number_in_surah"));
                int word_number_in_ayah = cur.getInt(cur.getColumnIndex("word_number_in_ayah"));
                String b_word = cur.getString(cur.getColumnIndex("b_word"));
                String word_arabic = cur.getString(cur.getColumnIndex("word_arabic"));
                String word_arabic_indopak = cur.getString(cur.getColumnIndex("word_arabic_indopak"));
                String word_arabic_uthmani = cur.getString(cur.getColumnIndex("word_arabic_uthmani"));
                String word_transliteration = cur.getString(cur.getColumnIndex("word_transliteration"));
                String word_translation = cur.getString(cur.getColumnIndex("word_translation"));

                WordDataModel model = new WordDataModel(word_id, word_surah, word_ayah, word_page, word_number_in_quran, word_number_in_sura, word_number_in_ayah, word_transliteration, word_translation, word_arabic,b_word , word_arabic_indopak,word_arabic_uthmani);
                lst2.add(model);
                cur.moveToNext();
                Log.d("ayahmodel", "model: " + model.getWord_arabic());
            }
        }
        cur.close();
        return lst2;
    }

    /**
     * Returns null when no row matches.
     */
    public WordMpModel getWordMpInfo(float wordId) {
        WordMpModel model = null;
        String sql = "SELECT * FROM word_bangla INNER JOIN word_data ON word_bangla.word_number_in_ayah = word_data.word_number_in_ayah and word_bangla.surah_id = word_data.word_surah and word_bangla.ayat_id = word_data.word_ayah\n" +
                "INNER JOIN word_timestamps ON word_timestamps.word_number_in_ayah =word_bangla.word_number_in_ayah and word_bangla.surah_id = word_timestamps.surah_id  and word_bangla.ayat_id = word_timestamps.ayat_id WHERE word_id = ' " + wordId + "'";
        Cursor cur = this.database.rawQuery(sql, null);
        cur.moveToFirst();
        // Each row replaces model, so when several rows match, only the last row's w_time and
        // word_ayah are kept.
        while (!cur.isAfterLast()) {
            String w_time = cur.getString(cur.getColumnIndex("w_time"));
            String word_ayah = cur.getString(cur.getColumnIndex("word_ayah"));
            model = new WordMpModel(w_time, word_ayah);
            cur.moveToNext();
        }
        cur.close();
        return model;
    }
}
