/*
 * Stores quiz results in quiz_table and reads them back, along with surah ranges from
 * revision_table. Each method first reopens the database through dbHelper and keeps the handle in
 * the shared db field, so the methods can be called in any order. Every read follows one pattern:
 * move to the first row, then loop with do-while, doing no work when the cursor is empty.
 * Single-value getters therefore keep the value of the last matching row, and list getters return
 * an empty list when nothing matches. Rows become QuizModel objects field by field, or WrongModel
 * pairs for wrong ayat numbers.
 */
package obrevel.quranmemorizationtest.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.WrongModel;

public class DBOperation {


    /**
     * Helper that opens the database; created once per DBOperation and used by every method.
     */
    DBHelper dbHelper;
    ArrayList<String> quizType = new ArrayList<>();
    /**
     * Handle from the most recent open; each method reassigns it before use, so no value carries
     * from one call to the next.
     */
    SQLiteDatabase db;

    public DBOperation(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Writes one quiz_table row from quizModel, including its own _id rather than letting the
     * database pick one. The result is the row ID from SQLiteDatabase.insert, widened to double,
     * or -1 when the insert fails, for instance on a constraint conflict.
     */
    public double addQuizStat(QuizModel quizModel) {
        db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", quizModel.getQuizId());
        contentValues.put("quiz_type", quizModel.getQuizType());
        contentValues.put("surah_id", quizModel.getSurahId());
        contentValues.put("wrong", quizModel.getWrong());
        contentValues.put("wrong_ayat", quizModel.getWrongAyatId());
        contentValues.put("quiz_from", quizModel.getFrom());
        contentValues.put("quiz_to", quizModel.getTo());
        contentValues.put("date", quizModel.getQuizDate());
        contentValues.put("hour", quizModel.getQuizTime());
        return db.insert("quiz_table", null, contentValues);
    }

    /**
     * Removes the quiz_table rows whose _id equals quizId; zero matching rows is not an error.
     */
    public void deleteQuiz(String quizId) {
        db = dbHelper.getReadableDatabase();
        db.delete("quiz_table", "_id" + " =? ", new String[]{quizId});
    }

    /**
     * Returns the wrong value of the last row, in cursor order, whose quiz_type is either given
     * type and whose surah_id equals surahId, or null when none match. Both type values are
     * spliced into the SQL text as they are, so they must already be valid SQL values such as 10
     * or '10'; only surahId is bound.
     */
    public String getWrong(String surahId, String quizTypeEng, String quizType) {
        db = dbHelper.getReadableDatabase();
        String wr = null;
        Cursor cursor = db.query("quiz_table", null, "quiz_type" + " in (" + quizTypeEng + "," + quizType + ") AND " + "surah_id" + "=?", new String[]{surahId}, null, null, null);
        // On an empty result moveToFirst fails and getCount is 0, so the body is skipped and
        // moveToNext ends the loop at once.
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                // Each pass overwrites wr, so only the value of the last row survives.
                wr = cursor.getString(cursor.getColumnIndex("wrong"));
                Log.d("get_cursorda", "wr: " + wr);
            }

        } while (cursor.moveToNext());
        cursor.close();

        return wr;
    }


    /**
     * Looks up by _id, so normally one row matches; returns null when the id is absent.
     */
    public String getWrongByQuiz(String quizId) {
        db = dbHelper.getReadableDatabase();
        String wr = null;
        Cursor cursor = db.query("quiz_table", null, "_id" + "=?", new String[]{quizId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                wr = cursor.getString(cursor.getColumnIndex("wrong"));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return wr;
    }

    /**
     * Date of the last row for surahId across every quiz type, or null when the surah has no rows.
     */
    public String getDate(String surahId) {
        db = dbHelper.getReadableDatabase();
        String date = null;
        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                date = cursor.getString(cursor.getColumnIndex("date"));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return date;
    }

    /**
     * Same as getDate, but keyed by the quiz _id.
     */
    public String getDateByQuiz(String quizId) {
        db = dbHelper.getReadableDatabase();
        String date = null;
        Cursor cursor = db.query("quiz_table", null, "_id" + "=?", new String[]{quizId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                date = cursor.getString(cursor.getColumnIndex("date"));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return date;
    }


    /**
     * Like getWrong, but reads quiz_from; when nothing matches the result is the text "0" rather
     * than null.
     */
    public String getFrom(String surahId, String quizTypeEng, String quizType) {
        db = dbHelper.getReadableDatabase();
        String fr = "0";
        Cursor cursor = db.query("quiz_table", null, "quiz_type" + " in (" + quizTypeEng + "," + quizType + ") AND " + "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {

                fr = cursor.getString(cursor.getColumnIndex("quiz_from"));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return fr;
    }

    /**
     * When the id is absent this returns the empty string, unlike the "0" from getFrom; a caller
     * parsing the result as a number must handle that case.
     */
    public String getFromByQuiz(String quizId) {
        db = dbHelper.getReadableDatabase();
        String fr = "";
        Cursor cursor = db.query("quiz_table", null, "_id" + "=?", new String[]{quizId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                fr = cursor.getString(cursor.getColumnIndex("quiz_from"));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return fr;
    }

    /**
     * Like getFrom, but for quiz_to; it also defaults to "0".
     */
    public String getTo(String surahId, String quizTypeEng, String quizType) {
        db = dbHelper.getReadableDatabase();
        String to = "0";
        Cursor cursor = db.query("quiz_table", null, "quiz_type" + " in (" + quizTypeEng + "," + quizType + ") AND " + "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                to = cursor.getString(cursor.getColumnIndex("quiz_to"));
            }
        } while (cursor.moveToNext());
        cursor.close();
        return to;
    }


    /**
     * quiz_to for one quiz id, or "" when the id is absent.
     */
    public String getToByQuiz(String quizId) {
        db = dbHelper.getReadableDatabase();
        String to = "";
        Cursor cursor = db.query("quiz_table", null, "_id" + "=?", new String[]{quizId}, null, null, null);
        cursor.moveToFirst();
        do {
            if (cursor.getCount() > 0) {
                to = cursor.getString(cursor.getColumnIndex("quiz_to"));
            }
        } while (cursor.moveToNext());
        cursor.close();
        return to;
    }

    /**
     * True only for an optional leading minus followed by at least one ASCII digit: "42" and "-7"
     * pass, while null, "", "-", "+3", "4.0" and " 4" fail.
     */
    private static boolean isInteger(String s) {
        if (s == null) {
            return false;
        }
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int i = 0;
        // A lone minus sign has no digits, so it is rejected here; otherwise the loop would not
        // run and the method would return true.
        if (s.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }
        for (; i < length; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }



    /**
     * Returns every quiz_table row as a QuizModel in the order SQLite yields them; an empty table
     * gives an empty list.
     */
    public ArrayList<QuizModel> getQuizStat() {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, null, null, null, null, null);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                // Values are passed in the order id, type, surah, wrong, wrong ayat, from, to,
                // date, time.
                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;
    }

    /**
     * Every row whose quiz_type is quiz1 or quiz2, mapped as in getQuizStat. Both values are
     * spliced unbound into the IN list, so they must be valid SQL values: with 0 and 10 the SQL
     * reads WHERE quiz_type IN (0, 10).
     */
    public ArrayList<QuizModel> getQuizStatForHistory(String quiz1, String quiz2) {
        db = dbHelper.getReadableDatabase();
        String[] args = new String[]{ "0", "1"};
        String query = "SELECT * FROM " + "quiz_table" + " WHERE " + "quiz_type" + " IN " + "(" + quiz1 + ", " + quiz2 + ")";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;
    }

    /**
     * Rows of quiz types '10' and '0', reduced by GROUP BY to one row per type and surah. No
     * aggregate is used, so SQLite fills the other columns from one row of each group without
     * fixing which row. Two type-0 quizzes on surah 5 therefore yield a single QuizModel.
     */
    public ArrayList<QuizModel> getAudioState() {
        db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM " + "quiz_table" + " WHERE " + "quiz_type" + " in ('10','0') GROUP BY " + "quiz_type" + ", " + "surah_id";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
                Log.d("get_Surah_Id", "surahId: " + sId);
            }


        } while (cursor.moveToNext());
        cursor.close();

        return quizModelArrayList;
    }

    /**
     * All rows of one surah, grouped and sorted by _id; grouping keeps one row per distinct _id.
     */
    public ArrayList<QuizModel> getQuizStatDet(String surahId) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, "_id", null, "_id");
        cursor.moveToFirst();

        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;

    }

    /**
     * Returns the quiz_type of a row matching both surahId and quizTypeEng, both bound, or "" when
     * no row matches. The filter fixes quiz_type, so a non-empty result mainly confirms that such
     * a quiz exists.
     */
    public String getQuizType(String surahId, String quizTypeEng) {
        db = dbHelper.getReadableDatabase();
        String where = "surah_id" + "=? and " + "quiz_type" + "=?";
        Cursor cursor = db.query("quiz_table", null, where, new String[]{surahId, quizTypeEng}, "_id", null, "_id");
        cursor.moveToFirst();

        String qType = "";
        do {
            if (cursor.getCount() > 0) {

                qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
            }


        } while (cursor.moveToNext());

        cursor.close();
        return qType;

    }

    /**
     * True when any row has quiz_type quiz1 or quiz2 and surah_id equal to sid. The types are
     * bound through placeholders, but sid is concatenated into the SQL, so it must be a valid SQL
     * value such as a number.
     */
    public boolean isQuizType(String quiz1, String quiz2, String sid) {
        db = dbHelper.getReadableDatabase();
        String[] args = new String[]{quiz1, quiz2};
        // With two args, makePlaceholders returns "?,?", so the list reads IN (?,?), which binds
        // quiz1 and quiz2 in that order.
        String query = "SELECT * FROM " + "quiz_table" + " WHERE " + "quiz_type" + " IN (" + this.makePlaceholders(args.length) + ")and " + "surah_id" + " = " + sid;
        Log.d("get_datalisss", ": " + query);
        Cursor cursor = db.rawQuery(query, args);
        cursor.moveToFirst();
        boolean st = false;
        do {

            // Any single row sets st; the loop only walks through the rest.
            if (cursor.getCount() > 0) {
                st = true;
            }
        } while (cursor.moveToNext());
        cursor.close();
        Log.d("get_datalisss", ": " + st);
        return st;
    }

    /**
     * Builds len comma-separated question marks for an IN list: len 3 gives "?,?,?", and its 5
     * characters match the len * 2 - 1 capacity. A len below 1 throws, because an empty IN () list
     * is not valid SQL.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Only _id, surah_id, quiz_from and quiz_to are read from revision_table; the other QuizModel
     * fields are set to "".
     */
    public ArrayList<QuizModel> getRevState() {
        db = dbHelper.getReadableDatabase();
        // The cast makes the sort numeric, so surah 2 comes before surah 10; a plain text sort
        // would put "10" first.
        String sortOrder = "CAST(" + "surah_id" + " AS INTEGER)" + " ASC";
        Cursor cursor = db.query("revision_table", null, null, null, null, null, sortOrder);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = "";
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = "";
                String wrongAyat = "";
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = "";
                String time = "";

                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;
    }

    /**
     * Rows for one surah and one quiz type, both bound, grouped by _id and left in the order
     * SQLite returns them; the one-argument overload also sorts by _id.
     */
    public ArrayList<QuizModel> getQuizStatDet(String surahId, String qType) {
        db = dbHelper.getReadableDatabase();
        String where = "surah_id" + "=? and " + "quiz_type" + "=?";
        Cursor cursor = db.query("quiz_table", null, where, new String[]{surahId, qType}, "_id", null, null);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType2 = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                QuizModel quizModel = new QuizModel(quizId, qType2, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;
    }


    /**
     * Same rows as getQuizStatDet(surahId), grouped by _id, but with no ORDER BY.
     */
    public ArrayList<QuizModel> getQuizStatDetforHistory(String surahId) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, "_id", null, null);
        cursor.moveToFirst();
        ArrayList<QuizModel> quizModelArrayList = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                String quizId = cursor.getString(cursor.getColumnIndex("_id"));
                String qType = cursor.getString(cursor.getColumnIndex("quiz_type"));
                String sId = cursor.getString(cursor.getColumnIndex("surah_id"));
                String wrong = cursor.getString(cursor.getColumnIndex("wrong"));
                String wrongAyat = cursor.getString(cursor.getColumnIndex("wrong_ayat"));
                String from = cursor.getString(cursor.getColumnIndex("quiz_from"));
                String to = cursor.getString(cursor.getColumnIndex("quiz_to"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String time = cursor.getString(cursor.getColumnIndex("hour"));
                QuizModel quizModel = new QuizModel(quizId, qType, sId, wrong, wrongAyat, from, to, date, time);
                quizModelArrayList.add(quizModel);
            }


        } while (cursor.moveToNext());

        cursor.close();
        return quizModelArrayList;
    }


    /**
     * Collects the distinct wrong ayat numbers for a surah as WrongModel(surah, ayat) pairs, in
     * order of first appearance. Rows whose wrong_ayat is "No Wrong", or is not whole-number text,
     * are skipped. For rows with wrong_ayat 3, No Wrong, 3, 7, the result is (s, 3) and then (s,
     * 7).
     */
    public ArrayList<WrongModel> getWrongAyatBysurah(String surahId) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        ArrayList<WrongModel> wrongModels = new ArrayList<>();
        // wrong ayat numbers already added, to skip duplicates
        ArrayList<Integer> wnote = new ArrayList<>();
        do {
            if (cursor.getCount() > 0) {
                if (!cursor.getString(cursor.getColumnIndex("wrong_ayat")).equals("No Wrong") && isInteger(cursor.getString(cursor.getColumnIndex("wrong_ayat")))) {


                    // surah_id must be integer text here, or parseInt throws
                    // NumberFormatException.
                    int snum = Integer.parseInt(cursor.getString(cursor.getColumnIndex("surah_id")));

                    int wr = Integer.parseInt(cursor.getString(cursor.getColumnIndex("wrong_ayat")));
                    // wr is boxed, and contains compares Integer values with equals, so a repeat
                    // of the same ayat number is found.
                    if (!wnote.contains(wr)) {
                        wrongModels.add(new WrongModel(snum, wr));
                    }
                    // Added even when already present; only the contains check above matters, so
                    // the list may hold repeats.
                    wnote.add(wr);
                }
            }
        } while (cursor.moveToNext());

        cursor.close();
        return wrongModels;
    }

    /**
     * Returns the _id of the last row in an unordered scan of quiz_table, or null when the table
     * is empty; no sort or MAX is applied.
     */
    public String getQuizPrimary() {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, null, null, null, null, null);
        cursor.moveToFirst();
        String q = null;
        do {
            if (cursor.getCount() > 0) {
                q = cursor.getString(cursor.getColumnIndex("_id"));
            }

        } while (cursor.moveToNext());

        cursor.close();
        return q;
    }


    /**
     * Returns every quiz_from of the surah, parsed to int; no minimum is taken here, so picking
     * the smallest is up to the caller. Each value must be integer text, or parseInt throws.
     */
    public ArrayList<Integer> getFromMin(String surahId) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        ArrayList<Integer> frm = new ArrayList<>();
        do {

            if (cursor.getCount() > 0) {
                frm.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_from"))));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return frm;
    }

    /**
     * Returns every quiz_to of the surah, parsed to int; no maximum is taken here. Each value must
     * be integer text, or parseInt throws.
     */
    public ArrayList<Integer> getToMax(String surahId) {
        db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("quiz_table", null, "surah_id" + "=?", new String[]{surahId}, null, null, null);
        cursor.moveToFirst();
        ArrayList<Integer> tt = new ArrayList<>();
        do {

            if (cursor.getCount() > 0) {
                tt.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("quiz_to"))));
            }
        } while (cursor.moveToNext());


        cursor.close();
        return tt;
    }

    /**
     * Counts rows of type quiz1 or quiz2 for surah whose wrong_ayat equals wa, using
     * DatabaseUtils.queryNumEntries; its long result is narrowed to int. The types are spliced
     * into the SQL text, while surah and wa are bound. For example, with types 0 and 10, surah 2
     * and wa 5, the result is the number of those quizzes that recorded ayat 5 as wrong.
     */
    public int getAnalytics(String surah, String wa, String quiz1, String quiz2) {
        db = dbHelper.getReadableDatabase();
        int cc = 0;

        ArrayList<Integer> countDet = new ArrayList<>();


        cc = (int) DatabaseUtils.queryNumEntries(db, "quiz_table", "quiz_type" + " in (" + quiz1 + "," + quiz2 + ") AND " + "surah_id" + "=? AND " + "wrong_ayat" + "=?", new String[]{surah, wa});

        return cc;

    }

    /**
     * Returns the _id, as int, of every quiz of type quiz1 or quiz2 on surah sid, in the order
     * SQLite yields them; no maximum is taken here. As in getWrong, the types are spliced in
     * unbound; sid is bound.
     */
    public ArrayList<Integer> getQuizMax(String sid, String quiz1, String quiz2) {
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("quiz_table", null, "quiz_type" + " in (" + quiz1 + "," + quiz2 + ") AND " + "surah_id" + "=?", new String[]{sid}, null, null, null);
        cursor.moveToFirst();
        ArrayList<Integer> idses = new ArrayList<>();
        do {

            if (cursor.getCount() > 0) {

                idses.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
            }
        } while (cursor.moveToNext());

        cursor.close();
        return idses;
    }


}
