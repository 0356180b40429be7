/*
 * Runs a once-a-second loop on the main thread that reads the device's cumulative byte counters.
 * Each counter is turned into growth since the previous reading, using values kept in shared
 * preferences, and that growth is added to the stored Traffic for the current local day. After
 * each write it broadcasts the day's totals, the combined traffic of the last tick and the active
 * network's type name. The loop starts in onCreate and stops in onDestroy; the service refuses
 * binding.
 */
package com.dravatro.internetspeedmeter.view;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dravatro.internetspeedmeter.common.AppLog;
import com.dravatro.internetspeedmeter.common.SharePreferenceUtils;
import com.dravatro.internetspeedmeter.common.Utility;
import com.dravatro.internetspeedmeter.data.DataManager;
import com.dravatro.internetspeedmeter.data.Traffic;

import static com.dravatro.internetspeedmeter.common.Constant.*;

/**
 * Each second adds the counters' growth to today's Traffic and broadcasts BR_DATA_REFRESH.
 */
public class TrafficStatsService extends Service {

    /**
     * Bound to the main looper, so each reading and its database write run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mReadCounters = new Runnable() {
        @Override
        public void run() {
            readCounters();
            // Rescheduling after the work makes the period one second plus the time readCounters
            // takes; removing this runnable in onDestroy ends the chain.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.d("onCreate");
        // Posted rather than called, so the first reading runs on a later turn of the looper,
        // after onCreate returns.
        mHandler.post(mReadCounters);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mReadCounters);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void readCounters() {
        // With no kept value (default 0), the first reading counts the whole counter as today's
        // growth.
        long totalReceived = growth(OLD_TOTAL_RECEIVED, TrafficStats.getTotalRxBytes());
        long totalTransmitted = growth(OLD_TOTAL_TRANSMITTED, TrafficStats.getTotalTxBytes());
        long mobileReceived = growth(OLD_MOBILE_RECEIVED, TrafficStats.getMobileRxBytes());
        long mobileTransmitted = growth(OLD_MOBILE_TRANSMITTED, TrafficStats.getMobileTxBytes());

        long now = System.currentTimeMillis();
        DataManager dataManager = DataManager.getInstance(this);
        // The current instant is passed as is; a new row gets the day's start, so the next tick
        // finds it again.
        Traffic traffic = dataManager.getTrafficByDate(now);
        if (traffic == null) {
            traffic = new Traffic();
            traffic.mDate = Utility.getTimeBeginOfDate(now);
        }
        traffic.mTotalBytesReceived += totalReceived;
        traffic.mTotalBytesTransmitted += totalTransmitted;
        traffic.mMobileBytesReceived += mobileReceived;
        traffic.mMobileBytesTransmitted += mobileTransmitted;
        // An id of 0 marks a Traffic not stored yet.
        if (traffic.mId == 0) {
            dataManager.add(traffic);
        } else {
            dataManager.edit(traffic);
        }

        // getActiveNetworkInfo returns null when no network is active, and the network name extra
        // is then null.
        NetworkInfo networkInfo =
                ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Intent intent = new Intent(BR_DATA_REFRESH);
        intent.putExtra(EXTRA_TRAFFIC_NETWORK_NAME, networkInfo == null ? null : networkInfo.getTypeName());
        intent.putExtra(EXTRA_TOTAL_BYTES_RECEIVED, traffic.mTotalBytesReceived);
        intent.putExtra(EXTRA_TOTAL_BYTES_TRANSMITTED, traffic.mTotalBytesTransmitted);
        intent.putExtra(EXTRA_MOBILE_BYTES_RECEIVED, traffic.mMobileBytesReceived);
        intent.putExtra(EXTRA_MOBILE_BYTES_TRANSMITTED, traffic.mMobileBytesTransmitted);
        // Received plus transmitted growth over this tick is sent as the rate, e.g. total counters
        // rising by 600 and 200 give 800.
        intent.putExtra(EXTRA_TRAFFIC_BYTES_PER_SECOND, totalReceived + totalTransmitted);
        intent.putExtra(EXTRA_TRAFFIC_DATE_IN_MILLIS, traffic.mDate);
        sendBroadcast(intent);
    }

    /**
     * How far a counter grew since the value kept under key, which it then replaces; a counter
     * below the kept value started again from zero, so all of it is new.
     */
    private long growth(String key, long counter) {
        // Keeping the last value in preferences lets a restarted service continue from it instead
        // of recounting the same bytes.
        long old = SharePreferenceUtils.getLong(this, key, 0);
        SharePreferenceUtils.setLong(this, key, counter);
        // Example: kept 1000 and counter 1600 gives 600; kept 5000 and counter 1000 gives 1000.
        return counter < old ? counter : counter - old;
    }
}
