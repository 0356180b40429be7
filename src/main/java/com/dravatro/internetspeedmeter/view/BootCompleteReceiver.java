/*
 * On any broadcast it receives, starts TrafficStatsService unless the user_stop_service preference
 * is true. The preference defaults to false, so the service starts when the flag was never saved.
 */
package com.dravatro.internetspeedmeter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravatro.internetspeedmeter.common.AppLog;
import com.dravatro.internetspeedmeter.common.SharePreferenceUtils;

import static com.dravatro.internetspeedmeter.common.Constant.USER_STOP_SERVICE;

public class BootCompleteReceiver extends BroadcastReceiver {

    /**
     * A public no-argument constructor lets the platform create this receiver by reflection.
     */
    public BootCompleteReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("onReceive");

        boolean isUserStop = SharePreferenceUtils.getBoolean(context, USER_STOP_SERVICE, false);
        if (!isUserStop) {
            context.startService(new Intent(context, TrafficStatsService.class));
        }
    }
}
