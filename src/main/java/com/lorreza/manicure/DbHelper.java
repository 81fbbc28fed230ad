/*
 * Opens or creates the SQLite file favorite.db at version 1 and builds the favorite table, but
 * only on first creation. SQLiteOpenHelper creates the file lazily, when a database is first
 * requested.
 */
package com.lorreza.manicure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

//Добавление в рубрику избранное
public class DbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "favorite.db";
    static final int DB_VER = 1;
    final String TABLE_NAME1 = "favorite";
    Context mContext;

    /**
     * The table name is written into the SQL as text, so it must match TABLE_NAME1. _ID declared
     * as INTEGER PRIMARY KEY aliases the rowid, and the LONG columns get numeric affinity in
     * SQLite.
     */
    final String CREATE_TABLE1 = "CREATE TABLE favorite" +
            "( " +
            BaseColumns._ID + " INTEGER PRIMARY KEY " +

            ", list_image LONG" +
            ", main_image LONG" +
            ")";


    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
        Log.d("DbHelper", "constructor called");
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DbHelper", "onCreate() called");
        db.execSQL(CREATE_TABLE1);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
