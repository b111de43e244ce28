/*
 * Reads Quran text and index data from a SQLite database opened through a DBhelperQuran helper,
 * using one shared DatabaseAccess instance. Callers get the instance with getInstance, call open
 * before any query so the database field is set, and call close when done; every query goes
 * through that field. Most methods run one raw query, walk the cursor from its first row until it
 * is past the last, turn each row into a String or a model object and close the cursor before
 * returning. Many methods come in pairs that differ only in the script column they read,
 * arabic_indopak or arabic_uthmanic. Several page-based methods insert a bismillah entry before
 * verse 1 of every sura except 9, so their lists can be longer than the page's row count.
 */
package obrevel.quranmemorizationtest.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.Ayah;
import obrevel.quranmemorizationtest.Model.AyahInfoModel;
import obrevel.quranmemorizationtest.Model.GetAyatFromGroupModel;
import obrevel.quranmemorizationtest.Model.IndexModel;
import obrevel.quranmemorizationtest.Model.PageDetailsModel;
import obrevel.quranmemorizationtest.Model.PageModel;
import obrevel.quranmemorizationtest.Model.ParaModel;
import obrevel.quranmemorizationtest.Model.QuranPageInfoModel;
import obrevel.quranmemorizationtest.Model.SimilarAyatgroupModel;
import obrevel.quranmemorizationtest.Model.SimilarSurahAyat;
import obrevel.quranmemorizationtest.Model.StatModel;

/**
 * Keeps one helper for its whole life; the database handle is set only by open and is shared by
 * every query method, so they all depend on open having run first.
 */
public class DatabaseAccess {
    /**
     * Created once in the private constructor and never replaced, so every open call asks the same
     * helper for its database.
     */
    private SQLiteOpenHelper openHelper;
    /**
     * Null until open runs; close does not reset it, so after close it still refers to the closed
     * handle until open is called again.
     */
    private SQLiteDatabase database;
    /**
     * Lazily set by the first getInstance call and then returned to every later caller.
     */
    private static DatabaseAccess instance;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private DatabaseAccess(Context context) {
        this.openHelper = new DBhelperQuran(context);
    }


    /**
     * Only the context passed on the very first call reaches the helper; contexts given to later
     * calls are ignored because the existing instance is returned as is.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Must run before any query method; until then database is null and the first rawQuery call
     * throws a NullPointerException.
     */
    public void open() {
        this.database = this.openHelper.getWritableDatabase();
    }

    /**
     * The null check makes close harmless when open was never called.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Returns the indopak-script text of every verse of the given sura, one entry per row, in the
     * order SQLite yields rows, since the query has no ORDER BY.
     */
    public ArrayList<String> getQuotes(int sura) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_indopak from quran_verses where sura_id = '" + sura + "'", null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list comes back; the same holds for every loop of this shape below.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same row selection as getQuotes but reads the en_sahih column, so the list lines up index by
     * index with getQuotes for the same sura.
     */
    public ArrayList<String> getQuotesEngTrans(int sura) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select en_sahih from quran_verses where sura_id = '" + sura + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same as getQuotesEngTrans but reads the bn_muhi column.
     */
    public ArrayList<String> getQuotesBanTrans(int sura) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select bn_muhi from quran_verses where sura_id = '" + sura + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Same as getQuotes but reads the arabic_uthmanic column.
     */
    public ArrayList<String> getQuotesUthmanic(int sura) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_uthmanic from quran_verses where sura_id = '" + sura + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Collects the indopak text of every row whose pages value equals the argument; no bismillah
     * entry is inserted here, unlike getStatDataByPages or getPageDetails.
     */
    public ArrayList<String> getQuotesFromPage(int pages) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_indopak from quran_verses where pages = '" + pages + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));

            // Logs the whole list built so far on each row, so the log for a page of n rows prints
            // n growing lists.
            Log.d("pagemmmm", "model" + list);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getQuotesFromPage, with the same per-row logging.
     */
    public ArrayList<String> getQuotesFromPageUthmanic(int pages) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_uthmanic from quran_verses where pages = '" + pages + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));

            Log.d("pagemmmm", "model" + list);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Each entry joins sura and verse with a dash, e.g. sura 2 verse 255 gives "2-255".
     */
    public ArrayList<String> getQuotesId(int sura) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select sura_id,verse_id from quran_verses where sura_id = '" + sura + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0) + "-" + cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * The first part is the page number, not the sura: page 5 verse 3 gives "5-3", so these keys
     * cannot be compared with getQuotesId keys.
     */
    public ArrayList<String> getQuotesIdFromPage(int pages) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select pages,verse_id from quran_verses where pages = '" + pages + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0) + "-" + cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Builds "sura-verse" keys for every verse of a para; getParaPositionOfPage looks up its
     * page's ayah in this list by index.
     */
    public ArrayList<String> getParaId(int para) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select sura_id,verse_id from quran_verses where para = '" + para + "'", null);
        cursor.moveToFirst();
        // Holds the last verse id seen; both branches below append the same key, so the list gets
        // exactly one entry per row whichever branch runs.
        int checkVersId = 0;
        while (!cursor.isAfterLast()) {
            if (checkVersId != cursor.getInt(1)) {
                list.add(cursor.getString(0) + "-" + cursor.getString(1));
                checkVersId = cursor.getInt(1);
            } else
                list.add(cursor.getString(0) + "-" + cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Looks up one verse by sura and verse, binding both values as query arguments; returns the
     * indopak text of the first matching row, or "" when none match.
     */
    public String getSuraAyah(String suraId, String verseId) {
        Cursor cursor = database.rawQuery("select arabic_indopak from quran_verses where sura_id = ? and  verse_id = ?",
                new String[]{String.valueOf(suraId), String.valueOf(verseId)});
        cursor.moveToFirst();
        // The body returns on its first pass, so the loop acts as a single if: only the first row
        // is read.
        while (!cursor.isAfterLast()) {
            String ayah = cursor.getString(0);
            cursor.close();
            return ayah;
        }
        cursor.close();
        return "";
    }

    /**
     * Uthmanic-script twin of getSuraAyah, also returning "" when no row matches.
     */
    public String getSuraAyahUthmanicFont(String suraId, String verseId) {
        Cursor cursor = database.rawQuery("select arabic_uthmanic from quran_verses where sura_id = ? and  verse_id = ?",
                new String[]{String.valueOf(suraId), String.valueOf(verseId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ayah = cursor.getString(0);
            cursor.close();
            return ayah;
        }
        cursor.close();
        return "";
    }

    /**
     * Finds a verse by page and verse number; because verse numbers restart in each sura, a page
     * spanning two suras can match two rows, and only the first one returned is used.
     */
    public Ayah getPageAyah(String pages, String verseId) {
        Cursor cursor = database.rawQuery("select arabic_indopak, sura_id from quran_verses where pages = ? and  verse_id = ?",
                new String[]{String.valueOf(pages), String.valueOf(verseId)});

        cursor.moveToFirst();


        // The count check adds nothing beyond isAfterLast, which is already true for an empty
        // cursor; with no match the method returns null.
        while (cursor.getCount() > 0 && !cursor.isAfterLast()) {
            String ayahText = cursor.getString(cursor.getColumnIndex("arabic_indopak"));
            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            // The verse number comes from the argument, not the row, so a verseId that is not a
            // decimal integer throws NumberFormatException even after a row was found.
            int ayatId = Integer.parseInt(verseId);

            Ayah ayah = new Ayah(suraId, ayatId, ayahText);
            cursor.close();
            return ayah;
        }

        cursor.close();
        return null;
    }

    /**
     * Uthmanic-script twin of getPageAyah with the same first-row and null rules.
     */
    public Ayah getPageAyahUthmanicFont(String pages, String verseId) {
        Cursor cursor = database.rawQuery("select arabic_uthmanic, sura_id from quran_verses where pages = ? and  verse_id = ?",
                new String[]{String.valueOf(pages), String.valueOf(verseId)});

        cursor.moveToFirst();


        while (cursor.getCount() > 0 && !cursor.isAfterLast()) {
            String ayahText = cursor.getString(cursor.getColumnIndex("arabic_uthmanic"));
            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId = Integer.parseInt(verseId);

            Ayah ayah = new Ayah(suraId, ayatId, ayahText);
            cursor.close();
            return ayah;
        }

        cursor.close();
        return null;
    }

    /**
     * Lists only suras that have at least one musabbah_group row: the inner join drops the rest
     * and the group by collapses each sura's many group rows into one.
     */
    public ArrayList<IndexModel> getSurah() {
        ArrayList<IndexModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select  sura.id,sura.name_ar,sura.name_en,sura.meaning_en,sura.ayat_en,sura.place_en  from sura INNER JOIN musabbah_group " +
                "on musabbah_group.sura_id = sura.id " +
                "group by musabbah_group.sura_id", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Column 3, meaning_en, is selected but an empty string is passed in its place, so
            // these IndexModels carry no meaning text, unlike those from getAllSura.
            list.add(new IndexModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    "", cursor.getInt(4), cursor.getString(5)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns one IndexModel per row of sura with all six columns filled, including meaning_en.
     */
    public ArrayList<IndexModel> getAllSura() {

        ArrayList<IndexModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery
                ("select id, name_ar, name_en, meaning_en, ayat_en, place_en from sura", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            int id = cursor.getInt(0);
            String name_ar = cursor.getString(1);
            String name_en = cursor.getString(2);
            String meaning_en = cursor.getString(3);
            // ayat_en is read as an int and boxed; a non-numeric value would be read by SQLite's
            // integer conversion rather than fail.
            Integer ayat_en = cursor.getInt(4);
            String place_en = cursor.getString(5);
            IndexModel indexModel = new IndexModel(id, name_ar, name_en, meaning_en, ayat_en, place_en);

            list.add(indexModel);
            cursor.moveToNext();

        }
        cursor.close();
        return list;


    }

    /**
     * English text of every verse in a para, one entry per row, matching getQuotesFromPara index
     * by index for the same para.
     */
    public ArrayList<String> getQuotesEngTransFromPara(int para) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select en_sahih from quran_verses where para = '" + para + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Bengali twin of getQuotesEngTransFromPara, reading bn_muhi.
     */
    public ArrayList<String> getQuotesBanTransFromPara(int para) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select bn_muhi from quran_verses where para = '" + para + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the indopak text of every verse of a para, one entry per row, so each index matches
     * the same index in getParaId.
     */
    public ArrayList<String> getQuotesFromPara(int para) {
        ArrayList<String> list = new ArrayList<>();

        Cursor cursor = database.rawQuery("select arabic_indopak, sura_id from quran_verses where para = '" + para + "'", null);
        cursor.moveToFirst();

        // Tracks the sura of the previous row; both branches append the text, so a sura change
        // adds no extra entry.
        int checkSuraId = 0;
        while (!cursor.isAfterLast()) {
            if (checkSuraId != cursor.getInt(1)) {
                list.add(cursor.getString(0));
                checkSuraId = cursor.getInt(1);
            } else {
                list.add(cursor.getString(0));
            }

            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    /**
     * Uthmanic-script twin of getQuotesFromPara with the same one-entry-per-row result.
     */
    public ArrayList<String> getQuotesFromParaUthmanicFont(int para) {
        ArrayList<String> list = new ArrayList<>();

        Cursor cursor = database.rawQuery("select arabic_uthmanic, sura_id from quran_verses where para = '" + para + "'", null);
        cursor.moveToFirst();

        int checkSuraId = 0;
        while (!cursor.isAfterLast()) {
            if (checkSuraId != cursor.getInt(1)) {
                list.add(cursor.getString(0));
                checkSuraId = cursor.getInt(1);
            } else {
                list.add(cursor.getString(0));
            }

            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }


    /**
     * Pairs each verse number of a sura with its indopak text as a StatModel, one per row.
     */
    public ArrayList<StatModel> getStatData(int get_sura_id) {
        ArrayList<StatModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_indopak, verse_id from quran_verses where sura_id = '" + get_sura_id + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);

            StatModel statModel = new StatModel(verseId, ayahText);

            list.add(statModel);

            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getStatData.
     */
    public ArrayList<StatModel> getStatDataUthmanicFont(int get_sura_id) {
        ArrayList<StatModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_uthmanic, verse_id from quran_verses where sura_id = '" + get_sura_id + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);

            StatModel statModel = new StatModel(verseId, ayahText);

            list.add(statModel);

            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Same as getStatData but selects by para, so verse numbers can restart where a new sura
     * begins inside the para.
     */
    public ArrayList<StatModel> getStatDataByPara(int get_para_id) {
        ArrayList<StatModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_indopak, verse_id from quran_verses where para = '" + get_para_id + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);

            StatModel statModel = new StatModel(verseId, ayahText);

            list.add(statModel);

            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getStatDataByPara.
     */
    public ArrayList<StatModel> getStatDataByParaUthmanicFont(int get_para_id) {
        ArrayList<StatModel> list = new ArrayList<>();

        Cursor cursor = database.rawQuery("select arabic_uthmanic, verse_id from quran_verses where para = '" + get_para_id + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);

            StatModel statModel = new StatModel(verseId, ayahText);

            list.add(statModel);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Builds StatModels for a page and inserts an extra entry before verse 1 of a sura, so a page
     * holding sura 2 verses 1 to 5 yields six entries, the first being the bismillah.
     */
    public ArrayList<StatModel> getStatDataByPages(int get_page_id) {
        ArrayList<StatModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select arabic_indopak, sura_id, verse_id from quran_verses where pages = '" + get_page_id + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String ayahText = cursor.getString(0);
            // Columns are looked up by name here, while the text is still read by position 0.
            int verseId = cursor.getInt(cursor.getColumnIndex("verse_id"));
            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            String bismillah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645";

            // Every sura except sura 9 starts with the bismillah
            if (verseId == 1 && suraId != 9) {
                // Verse id 0 marks the inserted bismillah entry, so callers can tell it apart from
                // real verses, which start at 1.
                StatModel bismillahModel = new StatModel(0, bismillah);
                list.add(bismillahModel);
            }

            StatModel statModel = new StatModel(verseId, ayahText);

            list.add(statModel);
            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }


    /**
     * Returns the indopak text for a sura and verse, or "" when none match; if several rows
     * matched, the loop keeps overwriting, so the last row's text wins.
     */
    public String getQuestionAyatExamAlgo(int getSuraId, int getAyatId) {
        String ayah = "";
        Cursor cursor = database.rawQuery("select arabic_indopak from quran_verses where sura_id = '" + getSuraId + "' and  verse_id = '" + getAyatId + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ayah = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return ayah;
    }

    /**
     * Uthmanic-script twin of getQuestionAyatExamAlgo with the same last-row-wins and empty-string
     * rules.
     */
    public String getQuestionAyatExamAlgoUthmanicFont(int getSuraId, int getAyatId) {
        String ayah = "";
        Cursor cursor = database.rawQuery("select arabic_uthmanic from quran_verses where sura_id = '" + getSuraId + "' and  verse_id = '" + getAyatId + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            ayah = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return ayah;
    }

    /**
     * One ParaModel per row of para, with its fourth argument fixed at 0.
     */
    public ArrayList<ParaModel> getParaIndex() {
        ArrayList<ParaModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select id, name_ar, name from para", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String name_ar = cursor.getString(1);
            String name = cursor.getString(2);

            ParaModel paraModel = new ParaModel(id, name_ar, name, 0);

            list.add(paraModel);
            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Same mapping as getParaIndex but filtered by id, so the list holds zero entries, or more if
     * ids repeat.
     */
    public ArrayList<ParaModel> getParaIndexById(int getParaid) {
        ArrayList<ParaModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select id, name_ar, name from para where id = " + getParaid, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String name_ar = cursor.getString(1);
            String name = cursor.getString(2);

            ParaModel paraModel = new ParaModel(id, name_ar, name, 0);

            list.add(paraModel);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the ParaModel of the last matching row, or null when the id matches nothing.
     */
    public ParaModel getParaIndexInfo(int getParaid) {
        ParaModel paraModel = null;

        Cursor cursor = database.rawQuery("select id, name_ar, name from para where id = " + getParaid, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String name_ar = cursor.getString(1);
            String name = cursor.getString(2);

            paraModel = new ParaModel(id, name_ar, name, 0);

            cursor.moveToNext();

        }
        cursor.close();
        return paraModel;
    }

    /**
     * One PageModel per distinct pages value in quran_verses; with no ORDER BY the page order is
     * whatever SQLite returns.
     */
    public ArrayList<PageModel> getPages() {
        ArrayList<PageModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT DISTINCT pages FROM quran_verses", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int page = cursor.getInt(0);
            PageModel pageModel = new PageModel(page);

            list.add(pageModel);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    /**
     * Lists the verses of one sura that appear in musabbah_group, each with its group and similar
     * word; a verse listed in two groups comes back twice, once per group.
     */
    public ArrayList<SimilarSurahAyat> getSimillarAyatFromSura(int tempsura_id) {
        ArrayList<SimilarSurahAyat> list = new ArrayList<>();
        // The join matches on verse number and the where clause adds equal sura ids; without that
        // equality a group row would also match the same verse number in every other sura.
        Cursor cursor = database.rawQuery(" SELECT quran_verses.arabic_indopak, quran_verses.sura_id, " +
                "quran_verses.sura_id , quran_verses.verse_id ,musabbah_group.group_id, musabbah_group.simillar_word " +
                " FROM quran_verses \n" +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.sura_id ='" + tempsura_id + "'  AND musabbah_group.sura_id = quran_verses.sura_id ORDER BY quran_verses.sura_id ASC ", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            // Arguments come from group_id, text, the first sura_id, verse_id and simillar_word;
            // the duplicate sura_id column 2 is never read.
            SimilarSurahAyat similarSurahAyat = new SimilarSurahAyat
                    (cursor.getInt(4), cursor.getString(0), cursor.getInt(1), cursor.getInt(3), cursor.getString(5));

            list.add(similarSurahAyat);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getSimillarAyatFromSura.
     */
    public ArrayList<SimilarSurahAyat> getSimillarAyatFromSuraUthmanicFont(int tempsura_id) {
        ArrayList<SimilarSurahAyat> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(" SELECT quran_verses.arabic_uthmanic, quran_verses.sura_id, " +
                "quran_verses.sura_id , quran_verses.verse_id ,musabbah_group.group_id, musabbah_group.simillar_word " +
                " FROM quran_verses \n" +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.sura_id ='" + tempsura_id + "'  AND musabbah_group.sura_id = quran_verses.sura_id ORDER BY quran_verses.sura_id ASC ", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            SimilarSurahAyat similarSurahAyat = new SimilarSurahAyat
                    (cursor.getInt(4), cursor.getString(0), cursor.getInt(1), cursor.getInt(3), cursor.getString(5));

            list.add(similarSurahAyat);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns only the indopak texts of all verses in a group, sorted by sura; unlike
     * getAyatsFromGroup it does not order by verse within a sura.
     */
    public ArrayList<String> getSimillarAyatFromOtherSura(int groupid) {
        ArrayList<String> list = new ArrayList<>();

        Cursor cursor = database.rawQuery(" SELECT quran_verses.arabic_indopak, quran_verses.sura_id, " +
                "quran_verses.sura_id , quran_verses.verse_id ,musabbah_group.group_id " +
                " FROM quran_verses \n" +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.group_id ='" + groupid + "'  AND musabbah_group.sura_id = quran_verses.sura_id " +
                "ORDER BY quran_verses.sura_id ASC ", null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String ayat = cursor.getString(0);
            list.add(ayat);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every verse of a group as a GetAyatFromGroupModel, sorted by sura and then verse.
     */
    public ArrayList<GetAyatFromGroupModel> getAyatsFromGroup(int groupid) {
        ArrayList<GetAyatFromGroupModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(" SELECT quran_verses.arabic_indopak, quran_verses.sura_id, " +
                "musabbah_group.ayat_id, quran_verses.sura_id , quran_verses.verse_id ," +
                "musabbah_group.group_id,musabbah_group.simillar_word   " +
                " FROM quran_verses " +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.group_id ='" + groupid + "' AND musabbah_group.sura_id = quran_verses.sura_id " +
                "ORDER BY quran_verses.sura_id ASC , quran_verses.verse_id ASC", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int suraId = cursor.getInt(1);
            String ayatText = cursor.getString(0);
            // Column 2 is musabbah_group.ayat_id, which the join makes equal to
            // quran_verses.verse_id.
            int verseId = cursor.getInt(2);
            String simillar = cursor.getString(6);
            GetAyatFromGroupModel getAyat = new GetAyatFromGroupModel(suraId, ayatText, verseId, simillar);
            list.add(getAyat);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getAyatsFromGroup.
     */
    public ArrayList<GetAyatFromGroupModel> getAyatsFromGroupUthmanicFont(int groupid) {
        ArrayList<GetAyatFromGroupModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(" SELECT quran_verses.arabic_uthmanic, quran_verses.sura_id, " +
                "musabbah_group.ayat_id, quran_verses.sura_id , quran_verses.verse_id ," +
                "musabbah_group.group_id,musabbah_group.simillar_word   " +
                " FROM quran_verses " +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.group_id ='" + groupid + "' AND musabbah_group.sura_id = quran_verses.sura_id " +
                "ORDER BY quran_verses.sura_id ASC , quran_verses.verse_id ASC", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int suraId = cursor.getInt(1);
            String ayatText = cursor.getString(0);
            int verseId = cursor.getInt(2);
            String simillar = cursor.getString(6);
            GetAyatFromGroupModel getAyat = new GetAyatFromGroupModel(suraId, ayatText, verseId, simillar);
            list.add(getAyat);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Like getAyatsFromGroup but leaves out the one verse given by getSuraId and getAyatId, so
     * callers get the other members of its group.
     */
    public ArrayList<GetAyatFromGroupModel> getSimilarAyatsFromSameGroup(int groupid, int getSuraId, String getAyatId) {
        ArrayList<GetAyatFromGroupModel> list = new ArrayList<>();

        // The sura id is joined into the text while the verse id is bound to the placeholder;
        // dropping the NOT clause would return the excluded verse too.
        String queryGroup = " SELECT quran_verses.arabic_indopak, quran_verses.sura_id, " +
                "musabbah_group.ayat_id, quran_verses.sura_id , quran_verses.verse_id ," +
                "musabbah_group.group_id,musabbah_group.simillar_word" +
                "  FROM quran_verses " +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.group_id ='" + groupid + "' AND musabbah_group.sura_id = quran_verses.sura_id " +
                "   AND NOT( quran_verses.sura_id == " + getSuraId + " AND quran_verses.verse_id == ? ) " +
                " ORDER BY quran_verses.sura_id ASC , quran_verses.verse_id ASC ";
        Log.d("checksql", "onCreate:" + queryGroup);
        // The single argument array fills the one ? in the NOT clause.
        Cursor cursor = database.rawQuery(queryGroup, new String[]{String.valueOf(getAyatId)});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int suraId = cursor.getInt(1);
            String ayatText = cursor.getString(0);
            int verseId = cursor.getInt(2);
            String simillar = cursor.getString(6);
            GetAyatFromGroupModel getAyat = new GetAyatFromGroupModel(suraId, ayatText, verseId, simillar);
            list.add(getAyat);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Uthmanic-script twin of getSimilarAyatsFromSameGroup, with the same excluded verse.
     */
    public ArrayList<GetAyatFromGroupModel> getSimilarAyatsFromSameGroupUthmanicFont(int groupid, int getSuraId, String getAyatId) {
        ArrayList<GetAyatFromGroupModel> list = new ArrayList<>();

        String queryGroup = " SELECT quran_verses.arabic_uthmanic, quran_verses.sura_id, " +
                "musabbah_group.ayat_id, quran_verses.sura_id , quran_verses.verse_id ," +
                "musabbah_group.group_id,musabbah_group.simillar_word" +
                "  FROM quran_verses " +
                "INNER JOIN musabbah_group on musabbah_group.ayat_id = quran_verses.verse_id " +
                "where musabbah_group.group_id ='" + groupid + "' AND musabbah_group.sura_id = quran_verses.sura_id " +
                "   AND NOT( quran_verses.sura_id == " + getSuraId + " AND quran_verses.verse_id == ? ) " +
                " ORDER BY quran_verses.sura_id ASC , quran_verses.verse_id ASC ";
        Log.d("checksql", "onCreate:" + queryGroup);
        Cursor cursor = database.rawQuery(queryGroup, new String[]{String.valueOf(getAyatId)});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int suraId = cursor.getInt(1);
            String ayatText = cursor.getString(0);
            int verseId = cursor.getInt(2);
            String simillar = cursor.getString(6);
            GetAyatFromGroupModel getAyat = new GetAyatFromGroupModel(suraId, ayatText, verseId, simillar);
            list.add(getAyat);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns one entry per group_id of the musabbah table, holding that group's similar words
     * joined by dashes; groupIdList is created but not filled here.
     */
    public ArrayList<SimilarAyatgroupModel> getSimillarAyatGroupIndex() {
        ArrayList<String> groupIdList = new ArrayList<>();
        ArrayList<SimilarAyatgroupModel> list = new ArrayList<>();
        // GROUP_CONCAT with '-' joins a group's words, e.g. words A and B in group 3 give "A-B";
        // SQLite does not fix the order of the joined words.
        Cursor cursor = database.rawQuery("SELECT group_id, GROUP_CONCAT(simillar_word , '-') FROM musabbah GROUP BY group_id", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int groupId = cursor.getInt(0);
            String simillarText = cursor.getString(1);
            SimilarAyatgroupModel similarAyatgroupModel = new SimilarAyatgroupModel(groupId, simillarText);
            list.add(similarAyatgroupModel);
            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Returns the English name of a sura, or null when the id matches no row.
     */
    public String getAllSurah(int id) {
        String sura = null;
        Cursor cursor = database.rawQuery("select name_en from sura where id ='" + id + "'", null);

        cursor.moveToFirst();
        // The finally block closes the cursor even when reading a row throws.
        try {

            while (!cursor.isAfterLast()) {
                sura = cursor.getString(0);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sura;

    }

    /**
     * count always yields one row, so the result is the number of non-null verse_id values in the
     * para, or 0 for a para with no rows.
     */
    public int getParaNumOfAya(int paraId) {
        int getParaNumOfAya = 0;

        Cursor cursor = database.rawQuery("select count(verse_id) from quran_verses where para = '" + paraId + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            getParaNumOfAya = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return getParaNumOfAya;
    }

    /**
     * Returns the indopak text of one row of the page, or null for a page with no rows; with LIMIT
     * 1 but no ORDER BY, which row is returned is up to SQLite.
     */
    public String getPageFrom(int page) {
        String from = null;
        Cursor cursor = database.rawQuery("select arabic_indopak from quran_verses where pages = '" + page + "' LIMIT 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            from = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return from;
    }

    /**
     * Uthmanic-script twin of getPageFrom.
     */
    public String getPageFromUthmanicFont(int page) {
        String from = null;
        Cursor cursor = database.rawQuery("select arabic_uthmanic from quran_verses where pages = '" + page + "' LIMIT 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            from = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return from;
    }

    /**
     * Sorting by id descending before LIMIT 1 picks the row with the highest id on the page; null
     * when the page has no rows.
     */
    public String getPageTo(int page) {
        String to = null;
        Cursor cursor = database.rawQuery("select arabic_indopak, id from quran_verses where pages = '" + page + "' ORDER BY id DESC LIMIT 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            to = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return to;
    }

    /**
     * Uthmanic-script twin of getPageTo.
     */
    public String getPageToUthmanicFont(int page) {
        String to = null;
        Cursor cursor = database.rawQuery("select arabic_uthmanic, id from quran_verses where pages = '" + page + "' ORDER BY id DESC LIMIT 1", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            to = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return to;
    }

    /**
     * Position of the page's first ayah (its last when last is true) in the list of its para, as
     * getParaId and getQuotesFromPara give it. Found by sura and verse, since ayah texts repeat.
     */
    public int getParaPositionOfPage(int page, boolean last) {
        // Uses the list without bismillah entries, so index 0 and the last index are real verses
        // of the page.
        ArrayList<PageDetailsModel> rows = getPageDetailsWithoutInit(page);
        // A page with no rows makes rows empty, and get then throws IndexOutOfBoundsException.
        PageDetailsModel row = rows.get(last ? rows.size() - 1 : 0);
        // indexOf returns -1 when the key is not in the para's list.
        return getParaId(row.getPara()).indexOf(row.getSura_id() + "-" + row.getVerse_id());
    }

    /**
     * Returns each verse number of the sura as a String, one per row.
     */
    public ArrayList<String> getVerseNumber(int id) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select verse_id from quran_verses where sura_id = '" + id + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;

    }

    /**
     * Reads the ayat_en column of the sura as a String; null when the id matches no sura.
     */
    public String getVersesnumn(int id) {
        String versen = null;
        Cursor cursor = database.rawQuery("select ayat_en from sura where id = '" + id + "'", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            versen = cursor.getString(cursor.getColumnIndex("ayat_en"));
            cursor.moveToNext();
        }

        cursor.close();
        return versen;
    }

    /**
     * Returns every page_info row as a QuranPageInfoModel, ordered by page_id.
     */
    public ArrayList<QuranPageInfoModel> getAllPageInfo() {
        ArrayList<QuranPageInfoModel> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select para_id, para_page_id, page_id, sura_id, ayat_id from page_info ORDER BY page_id  ASC", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int paraId = cursor.getInt(cursor.getColumnIndex("para_id"));
            int paraPageId = cursor.getInt(cursor.getColumnIndex("para_page_id"));
            int pageId = cursor.getInt(cursor.getColumnIndex("page_id"));
            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId = cursor.getInt(cursor.getColumnIndex("ayat_id"));

            // The constructor takes page, sura, ayat, para page and para in that order, which
            // differs from the column order of the select.
            QuranPageInfoModel quranPageInfoModel = new QuranPageInfoModel(pageId, suraId, ayatId, paraPageId, paraId);

            list.add(quranPageInfoModel);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the model for the first page_info row of the page, or null when there is none; the
     * loop returns on its first pass.
     */
    public QuranPageInfoModel getAllPageInfoFromPages(int pageId) {
        Cursor cursor = database.rawQuery("select para_id, para_page_id, page_id, sura_id, ayat_id from page_info where page_id = '" + pageId + "'", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int paraId = cursor.getInt(cursor.getColumnIndex("para_id"));
            int paraPageId = cursor.getInt(cursor.getColumnIndex("para_page_id"));
            int pageId2 = cursor.getInt(cursor.getColumnIndex("page_id"));
            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId = cursor.getInt(cursor.getColumnIndex("ayat_id"));

            QuranPageInfoModel quranPageInfoModel = new QuranPageInfoModel(pageId2, suraId, ayatId, paraPageId, paraId);

            cursor.close();
            return quranPageInfoModel;
        }
        cursor.close();
        return null;
    }

    /**
     * Set to true by each of the three page-detail methods below and starts false; it is
     * package-visible.
     */
    boolean isCalledOnce = false;

    /**
     * Returns every verse of a page with both scripts, inserting a bismillah entry before verse 1
     * of every sura except 9; a page with sura 2 verses 1 to 5 gives six entries.
     */
    public ArrayList<PageDetailsModel> getPageDetails(int pageId) {
        ArrayList<PageDetailsModel> list = new ArrayList<>();
        ArrayList<Integer> templist = new ArrayList<>();
        // Both script columns are read at once, so each model carries indopak and uthmanic text
        // side by side.
        Cursor cursor = database.rawQuery("select sura_id, verse_id, arabic_indopak, arabic_uthmanic, pages, para from quran_verses where pages = '" + pageId + "'", null);
        cursor.moveToFirst();
        isCalledOnce = true;
        while (!cursor.isAfterLast()) {


            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId =
                    cursor.getInt(cursor.getColumnIndex("verse_id"));
            int paraId = cursor.getInt(cursor.getColumnIndex("para"));
            int pages = cursor.getInt(cursor.getColumnIndex("pages"));
            String ayahText = cursor.getString(cursor.getColumnIndex("arabic_indopak"));
            String ayahTextUthmanic = cursor.getString(cursor.getColumnIndex("arabic_uthmanic"));
            String bismillah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645";

            // templist holds the verse numbers in row order; it is only used for the log line
            // after the loop.
            templist.add(ayatId);


            if (ayatId == 1) {
                // The inserted entry gets sura 1, verse 0, page 0 and para 0 whatever the
                // surrounding rows hold, with the same text in both script slots, so its sura,
                // page and para fields do not describe the real page.
                if (suraId != 9)
                    list.add(new PageDetailsModel(1, 0, 0, 0, bismillah, bismillah));

            }

            PageDetailsModel pageDetailsModel = new PageDetailsModel(suraId, ayatId, pages, paraId, ayahText, ayahTextUthmanic);

            list.add(pageDetailsModel);
            cursor.moveToNext();

        }
        // Logs the position of the first verse numbered 4 on the page, or -1 when there is none.
        Log.d("templist_size", "surahid: " + templist.indexOf(4));
        cursor.close();
        return list;
    }

    /**
     * Same rows as getPageDetails without any bismillah entries, so its list size equals the
     * page's row count; getParaPositionOfPage relies on this.
     */
    public ArrayList<PageDetailsModel> getPageDetailsWithoutInit(int pageId) {
        ArrayList<PageDetailsModel> list = new ArrayList<>();
        ArrayList<Integer> templist = new ArrayList<>();
        Cursor cursor = database.rawQuery("select sura_id, verse_id, arabic_indopak, arabic_uthmanic, pages, para from quran_verses where pages = '" + pageId + "'", null);
        cursor.moveToFirst();
        isCalledOnce = true;
        while (!cursor.isAfterLast()) {


            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId =
                    cursor.getInt(cursor.getColumnIndex("verse_id"));
            int paraId = cursor.getInt(cursor.getColumnIndex("para"));
            int pages = cursor.getInt(cursor.getColumnIndex("pages"));
            String ayahText = cursor.getString(cursor.getColumnIndex("arabic_indopak"));
            String ayahTextUthmanic = cursor.getString(cursor.getColumnIndex("arabic_uthmanic"));

            templist.add(ayatId);


            PageDetailsModel pageDetailsModel = new PageDetailsModel(suraId, ayatId, pages, paraId, ayahText, ayahTextUthmanic);

            list.add(pageDetailsModel);
            cursor.moveToNext();

        }
        Log.d("templist_size", "surahid: " + templist.indexOf(4));
        cursor.close();
        return list;
    }

    /**
     * Same rows as getPageDetailsWithoutInit with one exception: a row for sura 1 verse 6 is
     * followed by an extra entry.
     */
    public ArrayList<PageDetailsModel> getPageDetailsForHifz(int pageId) {
        ArrayList<PageDetailsModel> list = new ArrayList<>();
        ArrayList<Integer> templist = new ArrayList<>();
        Cursor cursor = database.rawQuery("select sura_id, verse_id, arabic_indopak, arabic_uthmanic, pages, para from quran_verses where pages = '" + pageId + "'", null);
        cursor.moveToFirst();
        isCalledOnce = true;
        while (!cursor.isAfterLast()) {


            int suraId = cursor.getInt(cursor.getColumnIndex("sura_id"));
            int ayatId =
                    cursor.getInt(cursor.getColumnIndex("verse_id"));
            int paraId = cursor.getInt(cursor.getColumnIndex("para"));
            int pages = cursor.getInt(cursor.getColumnIndex("pages"));
            String ayahText = cursor.getString(cursor.getColumnIndex("arabic_indopak"));
            String ayahTextUthmanic = cursor.getString(cursor.getColumnIndex("arabic_uthmanic"));

            templist.add(ayatId);
            // Logs each row's sura and verse as they are read.
            Log.d("tempverseidis", "" + suraId + ", " + ayatId);

            PageDetailsModel pageDetailsModel = new PageDetailsModel(suraId, ayatId, pages, paraId, ayahText, ayahTextUthmanic);

            list.add(pageDetailsModel);

            // After sura 1 verse 6 an empty entry for verse 7 is appended
            if (suraId == 1 && ayatId == 6)
                list.add(new PageDetailsModel(
                        1, 7, 2, 1, "", ""
                ));
            cursor.moveToNext();

        }
        cursor.close();
        return list;
    }

    /**
     * Smallest page_id listed for the para in page_info, or 0 when the para has no rows there.
     */
    public int getPageFromFirstParaId(int paraId) {

        Cursor cursor = database.rawQuery("SELECT page_id FROM page_info WHERE para_id = '" + paraId + "' ORDER BY page_id ASC LIMIT 1", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int pageId = cursor.getInt(cursor.getColumnIndex("page_id"));
            cursor.close();
            return pageId;
        }
        cursor.close();
        return 0;
    }

    /**
     * Largest page_id listed for the para in page_info, or 0 when the para has no rows.
     */
    public int getPageFromLastParaId(int paraId) {

        Cursor cursor = database.rawQuery("SELECT page_id FROM page_info WHERE para_id = '" + paraId + "' ORDER BY page_id DESC LIMIT 1", null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            int pageId = cursor.getInt(cursor.getColumnIndex("page_id"));
            cursor.close();
            return pageId;
        }
        cursor.close();
        return 0;
    }

    /**
     * English text of a page, with a fixed English bismillah sentence inserted before verse 1 of
     * every sura except 9, so entries line up with getStatDataByPages for the same page.
     */
    public ArrayList<String> getPagesEngTrans(int pages) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select en_sahih, verse_id, sura_id from quran_verses where pages = '" + pages + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);
            int suraId = cursor.getInt(2);
            // Rebuilt on every row, but only added when the condition below holds.
            String bismillah = "In the name of Allah, Most Gracious, Most Merciful.";

            if (verseId == 1 && suraId != 9)
                list.add(bismillah);
            list.add(ayahText);


            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Bengali twin of getPagesEngTrans, reading bn_muhi and inserting the fixed string in
     * bismillah under the same verse 1, not sura 9 rule.
     */
    public ArrayList<String> getPagesBanTrans(int pages) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select bn_muhi, verse_id, sura_id from quran_verses where pages = '" + pages + "'", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String ayahText = cursor.getString(0);
            int verseId = cursor.getInt(1);
            int suraId = cursor.getInt(2);
            String bismillah = "\u09aa\u09b0\u09ae \u0995\u09b0\u09c1\u09a3\u09be\u09ae\u09af\u09bc \u0985\u09b8\u09c0\u09ae \u09a6\u09af\u09bc\u09be\u09b2\u09c1 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09a8\u09be\u09ae\u09c7\u0964";

            if (verseId == 1 && suraId != 9)
                list.add(bismillah);
            list.add(ayahText);


            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the three texts of one verse, or null when sura and verse match no row; only the
     * first row is read.
     */
    public AyahInfoModel getAyahInfo(int surahId, int versesId) {
        Cursor cursor = database.rawQuery("select arabic_indopak, en_sahih, bn_muhi from quran_verses where sura_id = '" + surahId + "' and  verse_id = '" + versesId + "'", null);
        cursor.moveToFirst();


        while (!cursor.isAfterLast()) {
            String ayatTextArabicIndopak = cursor.getString(0);
            String ayatTextEnSahih = cursor.getString(1);
            String ayatTextBnMuhi = cursor.getString(2);
            cursor.close();
            // bn_muhi is passed before en_sahih, the reverse of the select order, so the
            // constructor's second argument is the Bengali text and its third the English.
            return new AyahInfoModel(ayatTextArabicIndopak, ayatTextBnMuhi, ayatTextEnSahih);

        }
        cursor.close();

        return null;
    }

}
