/*
 * A plain data holder whose public fields DataManager reads and writes directly. Implementing
 * Serializable lets it go into an Intent extra or a Bundle as a serialized value. toString prints
 * the id and the four counters but not the date.
 */
package com.dravatro.internetspeedmeter.data;

import java.io.Serializable;

// traffic of one day
public class Traffic implements Serializable {

    /**
     * Row id; add does not fill it, so it stays 0 until the row is read back through DataManager.
     */
    public long mId;
    public long mDate;
    public long mMobileBytesReceived;
    public long mMobileBytesTransmitted;
    public long mTotalBytesReceived;
    public long mTotalBytesTransmitted;

    @Override
    public String toString() {
        return "_id " + mId + " "
                + "mMobileBytesReceived " + mMobileBytesReceived + " "
                + "mMobileBytesTransmitted " + mMobileBytesTransmitted + " "
                + "mTotalBytesReceived " + mTotalBytesReceived + " "
                + "mTotalBytesTransmitted " + mTotalBytesTransmitted;
    }
}
