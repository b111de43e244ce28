/*
 * Stores quiz, revision and exam-history records in the SQLite database quiz_db and reads them
 * back as model objects. The string constants name the tables and columns and build the CREATE
 * statements that onCreate runs. Each add, get and delete method opens the database through
 * SQLiteOpenHelper and maps one model to or from a row. Exam summaries go to exm_history with an
 * autoincrement _id, and per-question rows go to details_exm_history, where they are fetched and
 * deleted by their exam_id text. Deleting a summary does not touch its detail rows, so the two
 * tables are cleared by separate calls.
 */
package obrevel.quranmemorizationtest.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.DetailsExamHistoryModel;
import obrevel.quranmemorizationtest.Model.ExamHistory;
import obrevel.quranmemorizationtest.Model.QuizModel;
import obrevel.quranmemorizationtest.Model.ReciterModel;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares version 13 with the version stored in the file, and a lower stored
     * version triggers onUpgrade on the first open.
     */
    public static final String DB_NAME = "quiz_db";
    public static final int DB_VERSION = 13;
    public final static String SURAH_NAME = "surah_name";
    public static final String QUIZ_TABLE = "quiz_table";
    public static final String QUIZ_ID = "_id";
    public static final String QUIZ_TYPE = "quiz_type";
    public static final String SURAH_ID = "surah_id";
    public static final String WRONG = "wrong";
    public static final String WRONG_AYAT_ID = "wrong_ayat";
    public static final String QUIZ_FROM = "quiz_from";
    public static final String QUIZ_TO = "quiz_to";
    public static final String QUIZ_DATE = "date";
    public static final String QUIZ_TIME = "hour";
    public static final String REV_TABLE = "revision_table";
    /**
     * REV_QUIZ_START and REV_QUIZ_END hold the same strings as QUIZ_FROM and QUIZ_TO, so either
     * pair addresses the revision columns; addRevState fills revision_table with the QUIZ_ keys
     * and relies on this.
     */
    public static final String REV_QUIZ_START = "quiz_from";
    public static final String REV_QUIZ_END = "quiz_to";
    public static final String REV_ID = "_id";
    public static final String REV_SURAH_ID = "surah_id";

    public static final String DET_TABLE = "det_table";
    /**
     * Declared integer primary key, so SQLite makes _detid an alias for the rowid and assigns it
     * when an insert leaves it out.
     */
    public static final String DET_ID = "_detid";

    public static final String RECITER_TAB = "reciter_selected_table";
    public static final String RECITER_ID = "id";
    public static final String RECITER_NAME = "name";
    public static final String RECITER_URL = "url";
    public static final String RECITER_BITRATE = "bitrate";

    public static final String EXAM_HISTORY_TABLE = "exm_history";
    public static final String EXAM_ID = "_id";
    public static final String EXM_MODE = "exm_mode";
    public static final String EXAM_DATE = "exm_date";
    public static final String EXAM_TIME = "exm_time";
    public static final String EXAM_WRONG_ANSWER = "exm_wrong_answer";
    public static final String EXAM_CORRECT_ANSWER = "exm_correct_answer";
    public static final String EXAM_TIME_DURATION = "exm_time_duration";
    public static final String EXAM_SELECTED_SURAH = "exm_selected_surah";
    public static final String EXAM_SELECTED_SURAH_NAME = "exm_selected_surah_name";
    public static final String EXAM_RANGES = "exm_ranges";

    public static final String DETAILS_EXAM_HISTORY_TABLE = "details_exm_history";
    public static final String DETAILS_EXAM_ID = "exam_id";
    public static final String DETAILS_QUESTION_ID = "q_id";
    public static final String DETAILS_OPT_1 = "opt_1";
    public static final String DETAILS_OPT_2 = "opt_2";
    public static final String DETAILS_OPT_3 = "opt_3";
    public static final String DETAILS_OPT_4 = "opt_4";
    public static final String DETAILS_RIGHT_ANS = "right_ans";
    public static final String DETAILS_USER_CLICK = "user_click";
    public static final String DETAILS_TYPES = "exm_type";
    /**
     * The details table's key column is built through QUIZ_ID, which has the same value "_id" as
     * this constant.
     */
    public static final String DETAILS_QUIZ_ID = "_id";


    /**
     * quiz_table has no primary key and every column is text, so identical rows can be stored
     * twice and numbers come back as strings.
     */
    public static final String QUIZ_TABLE_SQLITE = "create table IF NOT EXISTS " + QUIZ_TABLE + " (" +
            QUIZ_ID + " text, " + QUIZ_TYPE + " text, " + SURAH_ID + " text," + WRONG + " text," + WRONG_AYAT_ID + " text," + QUIZ_FROM + " text," + QUIZ_TO + " text," + QUIZ_DATE + " text," + QUIZ_TIME + " text );";

    /**
     * revision_table likewise has no key, and its _id column is not set by addRevState, so it
     * stays null in rows written there.
     */
    public static final String REVISION_TABLE = "create table IF NOT EXISTS " + REV_TABLE + " (" +
            REV_ID + " text, " + REV_SURAH_ID + " text," + REV_QUIZ_START + " text," + REV_QUIZ_END + " text );";



    public static final String DET_TABLE_SQLITE = "create table IF NOT EXISTS " + DET_TABLE + "("
            + DET_ID + " integer primary key, " + QUIZ_ID + " text," + SURAH_NAME + " text," + WRONG + " text," + WRONG_AYAT_ID + " text );";

    /**
     * Only _id is an integer; mode, counts and surah id are stored as text, and getExamHistory
     * turns mode and surah back into ints with getInt, which yields 0 for text that is not
     * numeric.
     */
    public static final String EXAM_HISTORY_TABLES = "create table IF NOT EXISTS " + EXAM_HISTORY_TABLE + "(" + EXAM_ID + " integer primary key autoincrement" +
            ", " + EXM_MODE + " text," + EXAM_DATE + " text," + EXAM_TIME + " text," + EXAM_WRONG_ANSWER + " text," + EXAM_CORRECT_ANSWER + " text," + EXAM_TIME_DURATION + " text" +
            "," + EXAM_SELECTED_SURAH + " text," + EXAM_SELECTED_SURAH_NAME + " text," + EXAM_RANGES + " text );";

    /**
     * AUTOINCREMENT keeps _id values from being reused after deletes, and exam_id is text, so the
     * details queries match it as a string.
     */
    public static final String DETAILS_EXAM_HISTORY_TABLES = "create table IF NOT EXISTS " + DETAILS_EXAM_HISTORY_TABLE + "(" + QUIZ_ID + " integer primary key autoincrement" +
            ", " + DETAILS_QUESTION_ID + " text," + DETAILS_EXAM_ID + " text," + DETAILS_OPT_1 + " text," + DETAILS_OPT_2
            + " text," + DETAILS_OPT_3 + " text," + DETAILS_OPT_4 + " text" +
            "," + DETAILS_RIGHT_ANS + " text," + DETAILS_TYPES + " text," + DETAILS_USER_CLICK + " text );";

    /**
     * The database file is not opened here; it is created or upgraded on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS in each statement lets onUpgrade call this again on an existing file
        // without an error and without losing rows.
        db.execSQL(QUIZ_TABLE_SQLITE);
        db.execSQL(REVISION_TABLE);
        db.execSQL(DET_TABLE_SQLITE);
        db.execSQL(EXAM_HISTORY_TABLES);
        db.execSQL(DETAILS_EXAM_HISTORY_TABLES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The two column additions run on every upgrade, then each upgrade falls through to
        // onCreate.
        if (oldVersion < newVersion) {

            // The ALTER throws when the column already exists or the table is missing. Catching it
            // lets the upgrade go on, and a missing table is then built by onCreate with the
            // column already in it.
            try {
                // Rows written before the column existed read back the default 0 for exm_ranges.
                db.execSQL("ALTER TABLE exm_history ADD COLUMN exm_ranges TEXT DEFAULT 0;");

            } catch (Exception es) {
                es.printStackTrace();
            }


            try {
                // Detail rows written before this column existed get 'sura' as their exam type.
                db.execSQL("ALTER TABLE details_exm_history ADD COLUMN exm_type TEXT DEFAULT 'sura';");

            } catch (Exception es) {
                es.printStackTrace();
            }


        }

        // Runs after the ALTERs so that any table absent from an older file is created, while
        // tables that already exist are left as they are.
        onCreate(db);
    }


    /**
     * _id is left out so AUTOINCREMENT assigns it starting at 1; insert returns that id or -1 on
     * failure, so > 0 means a row was written.
     */
    public boolean addExamHistory(ExamHistory examHistory) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(EXAM_DATE, examHistory.getDate());
        contentValues.put(EXM_MODE, examHistory.getExmMode());
        contentValues.put(EXAM_TIME, examHistory.getTime());
        contentValues.put(EXAM_WRONG_ANSWER, examHistory.getWrongAnswer());
        contentValues.put(EXAM_CORRECT_ANSWER, examHistory.getCorrectAnswer());
        contentValues.put(EXAM_TIME_DURATION, examHistory.getTimeDuration());
        contentValues.put(EXAM_SELECTED_SURAH, examHistory.getSelectedSurah());
        contentValues.put(EXAM_SELECTED_SURAH_NAME, examHistory.getSelectedSurahName());
        contentValues.put(EXAM_RANGES, examHistory.getRanges());
        return db.insert(EXAM_HISTORY_TABLE, null, contentValues) > 0;
    }


    /**
     * Sorts _id descending and takes one row to get the newest exam id, as text. It returns an
     * empty string when the table holds no exams.
     */
    public String lstIdExamHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM exm_history order by _id DESC limit 1", null);
        String lastId = "";
        if (cursor.moveToFirst()) {
            lastId = cursor.getString(cursor.getColumnIndex(DBHelper.EXAM_ID));
        }
        cursor.close();
        return lastId;
    }

    /**
     * The int is concatenated into the where clause. Detail rows with this exam_id stay until
     * deleteDetailsExamHistory is called with the same id as a string.
     */
    public boolean deleteExamHistory(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(EXAM_HISTORY_TABLE, "_id=" + id, null) > 0;
    }

    /**
     * Clears the five quiz, revision and exam tables but not the reciter table. It returns true
     * whether or not any rows existed.
     */
    public boolean deleteAllExamQuizHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(QUIZ_TABLE, null, null);
        db.delete(DET_TABLE, null, null);
        db.delete(EXAM_HISTORY_TABLE, null, null);
        db.delete(DETAILS_EXAM_HISTORY_TABLE, null, null);
        db.delete(REV_TABLE, null, null);
        return true;
    }

    /**
     * Each call stores one question's options, right answer and user choice; the _id key is left
     * out so SQLite assigns it.
     */
    public boolean addDetailsExamHistory(DetailsExamHistoryModel examHistory) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(DETAILS_EXAM_ID, examHistory.getExm_id());
        contentValues.put(DETAILS_QUESTION_ID, examHistory.getQ_id());
        contentValues.put(DETAILS_OPT_1, examHistory.getOpt_1());
        contentValues.put(DETAILS_OPT_2, examHistory.getOpt_2());
        contentValues.put(DETAILS_OPT_3, examHistory.getOpt_3());
        contentValues.put(DETAILS_OPT_4, examHistory.getOpt_4());
        contentValues.put(DETAILS_RIGHT_ANS, examHistory.getRight_ans());
        contentValues.put(DETAILS_USER_CLICK, examHistory.getUser_click());
        contentValues.put(DETAILS_TYPES, examHistory.getExmType());
        return db.insert(DETAILS_EXAM_HISTORY_TABLE, null, contentValues) > 0;
    }

    /**
     * A null id returns false before any delete. Otherwise every detail row whose exam_id equals
     * the string is removed; for example, "7" removes all answers stored for exam 7.
     */
    public boolean deleteDetailsExamHistory(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (id == null) return false;
        return db.delete(DETAILS_EXAM_HISTORY_TABLE, "exam_id=?", new String[]{id}) > 0;
    }

    /**
     * Returns every exam with no ORDER BY, so the list follows whatever order SQLite yields; an
     * empty table gives an empty list.
     */
    public ArrayList<ExamHistory> getExamHistory() {
        ArrayList<ExamHistory> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + EXAM_HISTORY_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                ExamHistory examHistory = new ExamHistory();
                examHistory.setExamId(cursor.getInt(cursor.getColumnIndex(EXAM_ID)));
                examHistory.setExmMode(cursor.getInt(cursor.getColumnIndex(EXM_MODE)));
                examHistory.setDate(cursor.getString(cursor.getColumnIndex(EXAM_DATE)));
                examHistory.setTime(cursor.getString(cursor.getColumnIndex(EXAM_TIME)));
                examHistory.setWrongAnswer(cursor.getString(cursor.getColumnIndex(EXAM_WRONG_ANSWER)));
                examHistory.setCorrectAnswer(cursor.getString(cursor.getColumnIndex(EXAM_CORRECT_ANSWER)));
                examHistory.setTimeDuration(cursor.getString(cursor.getColumnIndex(EXAM_TIME_DURATION)));
                examHistory.setSelectedSurah(cursor.getInt(cursor.getColumnIndex(EXAM_SELECTED_SURAH)));
                examHistory.setSelectedSurahName(cursor.getString(cursor.getColumnIndex(EXAM_SELECTED_SURAH_NAME)));
                examHistory.setRanges(cursor.getString(cursor.getColumnIndex(EXAM_RANGES)));
                list.add(examHistory);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public ArrayList<DetailsExamHistoryModel> getDetailsExamHistory(String examId) {
        ArrayList<DetailsExamHistoryModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // A null id returns an empty list before any query runs. Otherwise the id is bound as an
        // argument rather than concatenated.
        if (examId == null) return list;
        Cursor cursor = db.rawQuery("SELECT * FROM " + DETAILS_EXAM_HISTORY_TABLE + " where " + DETAILS_EXAM_ID + "=?", new String[]{examId});
        if (cursor.moveToFirst()) {
            do {
                DetailsExamHistoryModel detailsExamHistory = new DetailsExamHistoryModel();
                detailsExamHistory.setQ_id(cursor.getString(cursor.getColumnIndex(DETAILS_QUESTION_ID)));
                detailsExamHistory.setExm_id(cursor.getString(cursor.getColumnIndex(DETAILS_EXAM_ID)));
                detailsExamHistory.setOpt_1(cursor.getString(cursor.getColumnIndex(DETAILS_OPT_1)));
                detailsExamHistory.setOpt_2(cursor.getString(cursor.getColumnIndex(DETAILS_OPT_2)));
                detailsExamHistory.setOpt_3(cursor.getString(cursor.getColumnIndex(DETAILS_OPT_3)));
                detailsExamHistory.setOpt_4(cursor.getString(cursor.getColumnIndex(DETAILS_OPT_4)));
                detailsExamHistory.setRight_ans(cursor.getString(cursor.getColumnIndex(DETAILS_RIGHT_ANS)));
                detailsExamHistory.setUser_click(cursor.getString(cursor.getColumnIndex(DETAILS_USER_CLICK)));
                detailsExamHistory.setExmType(cursor.getString(cursor.getColumnIndex(DETAILS_TYPES)));
                list.add(detailsExamHistory);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every row of the reciter table as models, with each field read as a string.
     */
    public ArrayList<ReciterModel> getSelectedReciter() {
        ArrayList<ReciterModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + RECITER_TAB, null);
        if (cursor.moveToFirst()) {
            do {
                ReciterModel reciter = new ReciterModel();
                reciter.setId(cursor.getString(cursor.getColumnIndex(RECITER_ID)));
                reciter.setName(cursor.getString(cursor.getColumnIndex(RECITER_NAME)));
                reciter.setUrl(cursor.getString(cursor.getColumnIndex(RECITER_URL)));
                reciter.setBitrate(cursor.getString(cursor.getColumnIndex(RECITER_BITRATE)));
                list.add(reciter);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Each matching row overwrites the same model, so when several rows share the id the last one
     * wins. With no match, a fresh model with no fields set is returned rather than null.
     */
    public ReciterModel getSpecificSelectedReciter(int reciterId) {
        ReciterModel selectedReciter = new ReciterModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + RECITER_TAB + " where id=" + reciterId, null);
        if (cursor.moveToFirst()) {
            do {
                selectedReciter.setId(cursor.getString(cursor.getColumnIndex(RECITER_ID)));
                selectedReciter.setName(cursor.getString(cursor.getColumnIndex(RECITER_NAME)));
                selectedReciter.setUrl(cursor.getString(cursor.getColumnIndex(RECITER_URL)));
                selectedReciter.setBitrate(cursor.getString(cursor.getColumnIndex(RECITER_BITRATE)));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return selectedReciter;
    }


    /**
     * Returns the new row id, or -1 on failure, widened to double. Only surah_id, quiz_from and
     * quiz_to are set.
     */
    public double addRevState(QuizModel quizModel) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(SURAH_ID, quizModel.getSurahId());
        contentValues.put(QUIZ_FROM, quizModel.getFrom());
        contentValues.put(QUIZ_TO, quizModel.getTo());

        return db.insert(REV_TABLE, null, contentValues);

    }

    /**
     * quizID is matched against the surah_id column, so every revision row of that surah is
     * deleted. A null value returns false without touching the table.
     */
    public boolean deleteRevState(String quizID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (quizID == null) return false;
        return db.delete(REV_TABLE, SURAH_ID + "=?", new String[]{quizID}) > 0;
    }

    /**
     * A null surahID returns false without touching the table. Otherwise the quiz type and surah
     * id are both bound as arguments and select the rows together.
     */
    public boolean deleteAudioHistory(String quizType, String surahID) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (surahID == null) return false;
        // The audio history lists one entry per type and surah, so every row of both is deleted.
        return db.delete(QUIZ_TABLE, QUIZ_TYPE + "=? AND " + SURAH_ID + "=?", new String[]{quizType, surahID}) > 0;
    }

    /**
     * Matches the id column against the bound string and returns true when at least one row was
     * removed.
     */
    public boolean deleteReciterSelected(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (id == null) return false;
        return db.delete(RECITER_TAB, RECITER_ID + "=?", new String[]{id}) > 0;
    }


}
