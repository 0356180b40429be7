/*
 * Tests the service under Robolectric. The boot receiver starts it unless the user-stop preference
 * is set. Two readings one second apart store and broadcast the counters' growth until the service
 * is destroyed. A counter below its kept value is counted from zero. Fake counters come from
 * ShadowTrafficStats, and the main looper is advanced by hand so each reading runs at a chosen
 * moment.
 */
package com.dravatro.internetspeedmeter.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dravatro.internetspeedmeter.common.Utility;
import com.dravatro.internetspeedmeter.data.DataManager;
import com.dravatro.internetspeedmeter.data.DataManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import static com.dravatro.internetspeedmeter.common.Constant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatsServiceTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();

    /**
     * Sets all four fake counters together; they keep these values until set again.
     */
    private static void setCounters(int totalRx, int totalTx, int mobileRx, int mobileTx) {
        ShadowTrafficStats.setTotalRxBytes(totalRx);
        ShadowTrafficStats.setTotalTxBytes(totalTx);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        ShadowTrafficStats.setMobileTxBytes(mobileTx);
    }

    private String today() {
        // Throws if today has no row, which fails the calling test.
        return DataManager.getInstance(mApplication).getTrafficByDate(System.currentTimeMillis()).toString();
    }

    @Test
    public void bootCompletedStartsServiceUnlessUserStoppedIt() {
        mApplication.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // idle delivers the queued broadcast, so the receiver has acted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TrafficStatsService.class.getName(),
                shadowOf(mApplication).getNextStartedService().getComponent().getClassName());

        // commit writes synchronously, so the receiver reads true on the next boot broadcast.
        PreferenceManager.getDefaultSharedPreferences(mApplication).edit()
                .putBoolean(USER_STOP_SERVICE, true).commit();
        mApplication.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The first start was already taken off the queue, so null means the second broadcast
        // started nothing.
        assertNull(shadowOf(mApplication).getNextStartedService());
    }

    @Test
    public void growthBetweenReadingsGoesToTodayAndBroadcastUntilDestroyed() throws Exception {
        // A fresh store means today's row gets id 1.
        DataManagerTest.newStore();
        setCounters(1000, 500, 300, 100);
        var service = Robolectric.buildService(TrafficStatsService.class).create().startCommand(0, 1);
        // Runs the first reading: with no kept values it stores the full counters 1000, 500, 300
        // and 100.
        shadowOf(Looper.getMainLooper()).idle();
        setCounters(1600, 700, 400, 150);
        // One second later the second reading adds 600, 200, 100 and 50, so the row ends up equal
        // to the new counters.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("_id 1 mMobileBytesReceived 400 mMobileBytesTransmitted 150 "
                + "mTotalBytesReceived 1600 mTotalBytesTransmitted 700", today());
        // Index 1 is the second BR_DATA_REFRESH; index 0 came from the first reading.
        Intent last = shadowOf(mApplication).getBroadcastIntents().get(1);
        assertEquals(BR_DATA_REFRESH, last.getAction());
        assertEquals(800, last.getLongExtra(EXTRA_TRAFFIC_BYTES_PER_SECOND, -1));
        assertEquals(1600, last.getLongExtra(EXTRA_TOTAL_BYTES_RECEIVED, -1));
        assertEquals(700, last.getLongExtra(EXTRA_TOTAL_BYTES_TRANSMITTED, -1));
        assertEquals(400, last.getLongExtra(EXTRA_MOBILE_BYTES_RECEIVED, -1));
        assertEquals(150, last.getLongExtra(EXTRA_MOBILE_BYTES_TRANSMITTED, -1));
        assertEquals(Utility.getTimeBeginOfDate(System.currentTimeMillis()),
                last.getLongExtra(EXTRA_TRAFFIC_DATE_IN_MILLIS, -1));

        service.destroy();
        // Two more seconds pass with no new broadcast, showing onDestroy removed the pending
        // runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, shadowOf(mApplication).getBroadcastIntents().size());
    }

    @Test
    public void counterBelowItsKeptValueCountsFromZero() throws Exception {
        DataManagerTest.newStore();
        // Kept values above the counters act like a reboot: total received counts 1000 from zero,
        // while transmitted gives 500 minus 200, which is 300.
        PreferenceManager.getDefaultSharedPreferences(mApplication).edit()
                .putLong(OLD_TOTAL_RECEIVED, 5000).putLong(OLD_TOTAL_TRANSMITTED, 200).commit();
        setCounters(1000, 500, 0, 0);
        // Only create is called, since onCreate alone posts the first reading.
        Robolectric.buildService(TrafficStatsService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("_id 1 mMobileBytesReceived 0 mMobileBytesTransmitted 0 "
                + "mTotalBytesReceived 1000 mTotalBytesTransmitted 300", today());
    }
}
