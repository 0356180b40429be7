/*
 * Drives the app's boot path under Robolectric and prints what happens. A registered receiver
 * prints each BR_DATA_REFRESH broadcast. A boot-completed broadcast yields a started service
 * intent, and the service built from it is run for four simulated seconds while the fake counters
 * grow as the square of the second. Finally the stored days are printed.
 */
package com.dravatro.internetspeedmeter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dravatro.internetspeedmeter.common.Constant;
import com.dravatro.internetspeedmeter.data.DataManager;
import com.dravatro.internetspeedmeter.data.Traffic;
import com.dravatro.internetspeedmeter.view.TrafficStatsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

// The phone's part after boot; see README.md.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Application application = RuntimeEnvironment.getApplication();
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println(intent.getAction() + " " + intent.getExtras());
            }
        }, new IntentFilter(Constant.BR_DATA_REFRESH), Context.RECEIVER_NOT_EXPORTED);

        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the boot receiver started is reused to build the service.
        Intent service = shadowOf(application).getNextStartedService();
        for (int second = 1; second <= 4; second++) {
            // Squares make each second's growth differ: total received reads 40000, 160000, 360000
            // and 640000, so the readings after the first add 120000, 200000 and 280000.
            ShadowTrafficStats.setTotalRxBytes(second * second * 40000);
            ShadowTrafficStats.setTotalTxBytes(second * second * 5000);
            ShadowTrafficStats.setMobileRxBytes(second * second * 10000);
            ShadowTrafficStats.setMobileTxBytes(second * second * 1000);
            if (second == 1) {
                // The service is created once, at second 1; later passes only advance the clock.
                Robolectric.buildService(TrafficStatsService.class, service).create().startCommand(0, 1);
            }
            // At second 1, idling for zero runs just the posted first reading; each later second
            // lets one delayed reading run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(second == 1 ? 0 : 1));
        }

        // Three days come back newest first, zero-filled where no row exists; with no kept values
        // beforehand, today's received total sums back to the last counter, 640000.
        for (Traffic traffic : DataManager.getInstance(application).getTraffics(3)) {
            System.out.println(new Date(traffic.mDate) + ": " + traffic);
        }
    }
}
