/*
 * Opens the SQLite file holding a single traffic table, creating it on first use. One helper is
 * shared per process and built from the application context.
 */
package com.dravatro.internetspeedmeter.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.dravatro.internetspeedmeter.data.DataContract.*;

class DataHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "traffic.db";
    private static final int DATABASE_VERSION = 1;

    private static DataHelper mDataHelper;

    private DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static DataHelper getInstance(Context context) {
        if (mDataHelper == null) {
            // The application context is kept so the shared helper does not hold an activity or
            // service alive.
            mDataHelper = new DataHelper(context.getApplicationContext());
        }
        return mDataHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The date and all four byte columns are INTEGER, which SQLite stores as up to 64-bit
        // values, matching the long fields they are read into.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY, "
                + COLUMN_DATE + " INTEGER, "
                + COLUMN_MOBILE_BYTES_RECEIVED + " INTEGER, "
                + COLUMN_MOBILE_BYTES_TRANSMITTED + " INTEGER, "
                + COLUMN_TOTAL_BYTES_RECEIVED + " INTEGER, "
                + COLUMN_TOTAL_BYTES_TRANSMITTED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
