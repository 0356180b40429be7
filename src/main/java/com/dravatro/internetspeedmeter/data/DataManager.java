/*
 * Keeps one row of byte counters per day in a SQLite table and reads the rows back through a
 * single, lazily created instance that holds a writable database. add inserts a row, edit updates
 * one by row id, and delete and clearAll remove rows. getTrafficByDate looks for a row whose
 * stored date equals the start of the given day. Because add stores mDate unchanged, callers must
 * set mDate to the start of its day, or the row will never be found. getTraffics walks back from
 * today and fills any day without a row with a zero-count entry.
 */
package com.dravatro.internetspeedmeter.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravatro.internetspeedmeter.common.Utility;

import java.util.ArrayList;
import java.util.Calendar;

import static com.dravatro.internetspeedmeter.data.DataContract.COLUMN_DATE;
import static com.dravatro.internetspeedmeter.data.DataContract.COLUMN_MOBILE_BYTES_RECEIVED;
import static com.dravatro.internetspeedmeter.data.DataContract.COLUMN_MOBILE_BYTES_TRANSMITTED;
import static com.dravatro.internetspeedmeter.data.DataContract.COLUMN_TOTAL_BYTES_RECEIVED;
import static com.dravatro.internetspeedmeter.data.DataContract.COLUMN_TOTAL_BYTES_TRANSMITTED;
import static com.dravatro.internetspeedmeter.data.DataContract.TABLE_NAME;
import static com.dravatro.internetspeedmeter.data.DataContract._ID;

public class DataManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DataManager mDataManager;

    private Context mContext;
    private SQLiteDatabase mSqLiteDatabase;

    /**
     * Opens the writable database once; every later operation reuses this handle.
     */
    private DataManager(Context context) {
        this.mContext = context;
        mSqLiteDatabase = DataHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * The context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static DataManager getInstance(Context context) {
        if (mDataManager == null) {
            mDataManager = new DataManager(context);
        }
        return mDataManager;
    }

    public void add(Traffic traffic) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DATE, traffic.mDate);
        contentValues.put(COLUMN_MOBILE_BYTES_RECEIVED, traffic.mMobileBytesReceived);
        contentValues.put(COLUMN_MOBILE_BYTES_TRANSMITTED, traffic.mMobileBytesTransmitted);
        contentValues.put(COLUMN_TOTAL_BYTES_RECEIVED, traffic.mTotalBytesReceived);
        contentValues.put(COLUMN_TOTAL_BYTES_TRANSMITTED, traffic.mTotalBytesTransmitted);

        mSqLiteDatabase.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Matches on mId, which is 0 for a Traffic made with new, so edit needs an entry whose mId was
     * read back by getTrafficByDate.
     */
    public void edit(Traffic traffic) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DATE, traffic.mDate);
        contentValues.put(COLUMN_MOBILE_BYTES_RECEIVED, traffic.mMobileBytesReceived);
        contentValues.put(COLUMN_MOBILE_BYTES_TRANSMITTED, traffic.mMobileBytesTransmitted);
        contentValues.put(COLUMN_TOTAL_BYTES_RECEIVED, traffic.mTotalBytesReceived);
        contentValues.put(COLUMN_TOTAL_BYTES_TRANSMITTED, traffic.mTotalBytesTransmitted);

        mSqLiteDatabase.update(
                TABLE_NAME,
                contentValues,
                _ID + "=?",
                new String[]{String.valueOf(traffic.mId)});
    }

    public void delete(long id) {
        mSqLiteDatabase.delete(TABLE_NAME, _ID + "=?", new String[]{String.valueOf(id)});
    }

    public void clearAll() {
        mSqLiteDatabase.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns exactly dates entries, newest first: with dates = 3, index 0 is today, index 1 is
     * yesterday and index 2 is the day before. A value of zero or less gives an empty list.
     */
    public ArrayList<Traffic> getTraffics(int dates) {

        Calendar calendar = Calendar.getInstance();
        ArrayList<Traffic> traffics = new ArrayList<>();

        for (int i = 0; i < dates; i++) {
            // Each pass steps one day back from the last; add carries over into the previous year.
            if (i > 0) calendar.add(Calendar.DAY_OF_YEAR, -1);
            Traffic traffic = getTrafficByDate(calendar.getTimeInMillis());
            // A filler entry has mId 0 and zero counters, and its date is set to the start of that
            // day; it is only returned, never inserted.
            if (traffic == null) {
                traffic = new Traffic();
                traffic.mDate = Utility.getTimeBeginOfDate(calendar.getTimeInMillis());
            }
            traffics.add(traffic);
        }

        return traffics;
    }

    public Traffic getTrafficByDate(long date) {

        final String SELECT_COLUMNS[] = new String[]{
                _ID,
                COLUMN_DATE,
                COLUMN_MOBILE_BYTES_RECEIVED,
                COLUMN_MOBILE_BYTES_TRANSMITTED,
                COLUMN_TOTAL_BYTES_RECEIVED,
                COLUMN_TOTAL_BYTES_TRANSMITTED
        };

        // The argument is first rounded to the start of its day, so any time within a day finds
        // that day's row. Only the first matching row is read.
        Cursor cursor = mSqLiteDatabase.query(TABLE_NAME,
                SELECT_COLUMNS,
                COLUMN_DATE + "=?",
                new String[]{String.valueOf(Utility.getTimeBeginOfDate(date))},
                null,
                null,
                COLUMN_DATE + " DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Traffic traffic = new Traffic();
                // These getLong indexes follow the order of SELECT_COLUMNS, so reordering that
                // array means changing these indexes too.
                traffic.mId = cursor.getLong(0);
                traffic.mDate = cursor.getLong(1);
                traffic.mMobileBytesReceived = cursor.getLong(2);
                traffic.mMobileBytesTransmitted = cursor.getLong(3);
                traffic.mTotalBytesReceived = cursor.getLong(4);
                traffic.mTotalBytesTransmitted = cursor.getLong(5);
                // The cursor is closed on both the found and the not-found paths before returning.
                cursor.close();
                return traffic;
            }
            cursor.close();
        }
        return null;
    }
}
