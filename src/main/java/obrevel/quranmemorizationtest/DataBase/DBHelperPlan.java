/*
 * Keeps memorization plans in a second SQLite database, plan.db, separate from DBHelper's quiz_db.
 * Rows in plan_category get an autoincrement id. Rows in plan_details hold surah and ayah ranges
 * tied to a category through plan_id, with no key or constraint joining them. A category is added
 * first and its returned id is used for its details; both sides are deleted by that id in separate
 * calls. Upgrades only re-run the IF NOT EXISTS statements, so existing tables keep their columns.
 */
package obrevel.quranmemorizationtest.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import obrevel.quranmemorizationtest.Model.CategoryModel;
import obrevel.quranmemorizationtest.Model.SelectedReciteModel;

public class DBHelperPlan extends SQLiteOpenHelper {
    public static final String DB_NAME_PLAN = "plan.db";
    public static final int DB_VERSION_PLAN = 3;

    public static final String PLAN_TABLE = "plan_category";
    public static final String PLAN_ID = "id";
    public static final String PARENT_ID = "parent_id";
    public static final String PLAN_NAME = "plan_name";
    public static final String PLAN_RECITER_ID = "reciter_id";

    public static final String PLAN_DETAILS_TABLE = "plan_details";
    public static final String PLAN_DETAILS_ID = "plan_id";
    public static final String PLAN_DETAILS_SURA_ID = "sura_id";
    public static final String PLAN_DETAILS_AYAT_FROM = "ayat_from";
    public static final String PLAN_DETAILS_AYAT_TO = "ayat_to";


    public static final String PLAN_TABLE_SQLITE = "create table IF NOT EXISTS " + PLAN_TABLE + " (" +
            PLAN_ID + " integer primary key autoincrement" + ", " + PARENT_ID + " integer, " + PLAN_NAME
            + " text," + PLAN_RECITER_ID + " integer);";

    /**
     * With no primary key, the same surah range can be stored twice under one plan.
     */
    public static final String PLAN_DETAILS_TABLE_SQLITE = "create table IF NOT EXISTS " + PLAN_DETAILS_TABLE + " (" +
            PLAN_DETAILS_ID + " integer, " + PLAN_DETAILS_SURA_ID + " integer, " + PLAN_DETAILS_AYAT_FROM
            + " integer," + PLAN_DETAILS_AYAT_TO + " integer );";

    public DBHelperPlan(Context context) {
        super(context, DB_NAME_PLAN, null, DB_VERSION_PLAN);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PLAN_TABLE_SQLITE);
        db.execSQL(PLAN_DETAILS_TABLE_SQLITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }


    /**
     * The model's id is written to parent_id, while the new category's own id comes back as the
     * returned row id, or -1 if the insert failed. That returned value is the id that plan_details
     * rows carry in plan_id.
     */
    public long addCategory(CategoryModel categoryModel) {
        long last_id;
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PLAN_NAME, categoryModel.getName());
        contentValues.put(PARENT_ID, categoryModel.getId());
        contentValues.put(PLAN_RECITER_ID, categoryModel.getReciterId());
        last_id = db.insert(PLAN_TABLE, null, contentValues);
        if (last_id == -1)
            return -1;
        return last_id;
    }

    /**
     * Each model's id is read from the autoincrement id column. parent_id is not read back, so
     * models built here carry no parent. The running list size is logged once per row.
     */
    public ArrayList<CategoryModel> getCategory() {
        ArrayList<CategoryModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + PLAN_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setId(cursor.getInt(cursor.getColumnIndex(PLAN_ID)));
                categoryModel.setName(cursor.getString(cursor.getColumnIndex(PLAN_NAME)));
                categoryModel.setReciterId(cursor.getInt(cursor.getColumnIndex(PLAN_RECITER_ID)));

                list.add(categoryModel);
                Log.d("datalist: ", "list: " + list.size());
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Returns true when insert yields a row id above 0, which every successful insert into this
     * rowid table does.
     */
    public boolean addPlanDetails(SelectedReciteModel model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PLAN_DETAILS_ID, model.getPlanid());
        contentValues.put(PLAN_DETAILS_SURA_ID, model.getSuraid());
        contentValues.put(PLAN_DETAILS_AYAT_FROM, model.getAyatfrom());
        contentValues.put(PLAN_DETAILS_AYAT_TO, model.getAyatto());

        return db.insert(PLAN_DETAILS_TABLE, null, contentValues) > 0;
    }

    /**
     * Returns the ranges of every plan together, with no filter or ordering.
     */
    public ArrayList<SelectedReciteModel> getPlanDetails() {
        ArrayList<SelectedReciteModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + PLAN_DETAILS_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                SelectedReciteModel planDetailsModel = new SelectedReciteModel();
                planDetailsModel.setPlanid(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_ID)));
                planDetailsModel.setSuraid(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_SURA_ID)));
                planDetailsModel.setAyatfrom(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_AYAT_FROM)));
                planDetailsModel.setAyatto(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_AYAT_TO)));

                list.add(planDetailsModel);
                Log.d("datalist: ", "list: " + list.size());
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * reciterId is compared with the plan_id column, so it selects the ranges stored under that
     * category id. A value with no rows gives an empty list.
     */
    public ArrayList<SelectedReciteModel> getPlanDetailsByReciterId(int reciterId) {
        ArrayList<SelectedReciteModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + PLAN_DETAILS_TABLE + " where " + PLAN_DETAILS_ID + "=" + reciterId, null);
        if (cursor.moveToFirst()) {
            do {
                SelectedReciteModel planDetailsModel = new SelectedReciteModel();
                planDetailsModel.setPlanid(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_ID)));
                planDetailsModel.setSuraid(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_SURA_ID)));
                planDetailsModel.setAyatfrom(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_AYAT_FROM)));
                planDetailsModel.setAyatto(cursor.getInt(cursor.getColumnIndex(PLAN_DETAILS_AYAT_TO)));

                list.add(planDetailsModel);
                Log.d("datalist: ", "list: " + list.size());
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * Removes only the category row; its plan_details rows remain until deletePlanDetails is
     * called with the same id.
     */
    public boolean deleteCategory(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(PLAN_TABLE, PLAN_ID + "=" + id, null) > 0;
    }

    /**
     * Deletes every range stored under the plan id and returns true if any existed.
     */
    public boolean deletePlanDetails(int plan_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(PLAN_DETAILS_TABLE, PLAN_DETAILS_ID + "=" + plan_id, null) > 0;
    }


}
