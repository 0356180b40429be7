/*
 * Names the SQLite table and its columns for per-day traffic rows. DataManager builds its queries
 * from these exact strings, so they must match the table's schema.
 */
package com.dravatro.internetspeedmeter.data;

class DataContract {

    static final String TABLE_NAME = "Traffic";

    static final String _ID = "_id";
    static final String COLUMN_DATE = "date";
    static final String COLUMN_MOBILE_BYTES_RECEIVED = "mobile_bytes_received";
    static final String COLUMN_MOBILE_BYTES_TRANSMITTED = "_mobile_bytes_transmitted";
    static final String COLUMN_TOTAL_BYTES_RECEIVED = "total_bytes_received";
    static final String COLUMN_TOTAL_BYTES_TRANSMITTED = "total_bytes_transmitted";

}
