/*
 * Keeps the user's bookmarked words in a local SQLite table whose rows hold an auto-incremented
 * id, a word id stored as text and a sura id stored as an integer. The helper creates the table on
 * first open. Each public method opens the database itself. Callers can add a bookmark, read back
 * every bookmarked word id, or read the distinct sura ids that have bookmarks.
 */
package obrevel.quranmemorizationtest.wordbyword.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelperWbW extends SQLiteOpenHelper {
    public static final int DB_VERSION=1;
    public static final String DB_NAME="bookmark";
    public static final String BOOKMARK_TABLE="favorite_table";

    public String ID = "id";
    public String WORD_ID = "word_id";
    public String SURA_ID = "sura_id" ;

    /**
     * IF NOT EXISTS lets the same statement run again from onUpgrade without failing when the
     * table already exists.
     */
    public String BOOKMARK="create table IF NOT EXISTS "+BOOKMARK_TABLE+" ("+ ID +" integer primary key autoincrement, "+ WORD_ID +" text," + SURA_ID +" integer );";

    public DBHelperWbW(Context context){
        super(context,DB_NAME,null,DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BOOKMARK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because the create statement is IF NOT EXISTS, an upgrade keeps the existing rows and
        // leaves an existing table's columns unchanged.
        onCreate(db);
    }

    /**
     * Duplicates are not checked, so the same word can be stored more than once. insert returns -1
     * on failure, otherwise the new row id, which starts at 1 under autoincrement, so a result
     * above zero means the row was written.
     */
    public boolean addToFovorite(String word_id, int sura_id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(WORD_ID,word_id);
        cv.put(SURA_ID, sura_id);
        long result=db.insert(BOOKMARK_TABLE,null,cv);
        if(result>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns the word id of every row in the cursor's order, duplicates included. On an empty
     * table, moveToFirst leaves the cursor after the last row, so the list comes back empty.
     */
    public ArrayList<String> getAllBookmarkId(){
        ArrayList<String> arraylist=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cur=db.rawQuery("select * from "+BOOKMARK_TABLE, null);
        cur.moveToFirst();
        while(!cur.isAfterLast()){
            arraylist.add(cur.getString(cur.getColumnIndex(WORD_ID)));
            cur.moveToNext();
        }
        Log.d("check_cursor", "cur: " + arraylist.size());
        cur.close();
        return arraylist;
    }


    /**
     * DISTINCT collapses the ids to one entry per sura, and getString turns each integer into
     * text, so sura 2 comes back as "2".
     */
    public ArrayList<String> getSurahIdFromBookmark(){
        ArrayList<String> arraylist=new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        String sqlp="SELECT DISTINCT "+SURA_ID+" FROM "+BOOKMARK_TABLE;
        Cursor cur=db.rawQuery(sqlp,null);
        cur.moveToFirst();
        while(!cur.isAfterLast()){
            arraylist.add(cur.getString(cur.getColumnIndex(SURA_ID)));
            cur.moveToNext();
        }
        cur.close();
        Log.d("templist","list: "+arraylist.size());
        return arraylist;
    }
}
