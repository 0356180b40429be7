/*
 * Declares shared constants as interface fields, which Java makes public, static and final:
 * contact and store-link strings, a refresh action name with its extra keys, saved-counter keys, a
 * stop flag key, and an ad count limit with its key.
 */
package com.dravatro.internetspeedmeter.common;

public interface Constant {

    String CONTACT_US = "support@developer.example";
    String MORE_APP_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
    String MORE_APP_MARKET = "market://dev?id=DEVELOPER_ID";

    /**
     * The action string starts with the package name, which keeps it distinct from other apps'
     * broadcast actions.
     */
    String BR_DATA_REFRESH = "com.dravatro.internetspeedmeter.DATA_REFRESH";
    String EXTRA_TRAFFIC_NETWORK_NAME = "extra_traffic_network_name";
    String EXTRA_TOTAL_BYTES_RECEIVED = "extra_total_bytes_received";
    String EXTRA_TOTAL_BYTES_TRANSMITTED = "extra_total_bytes_transmitted";
    String EXTRA_MOBILE_BYTES_RECEIVED = "extra_mobile_bytes_received";
    String EXTRA_MOBILE_BYTES_TRANSMITTED = "extra_mobile_bytes_transmitted";
    String EXTRA_TRAFFIC_BYTES_PER_SECOND = "extra_traffic_bytes_per_second";
    String EXTRA_TRAFFIC_DATE_IN_MILLIS = "extra_traffic_date_in_millis";

    String OLD_TOTAL_RECEIVED = "old_total_received";
    String OLD_TOTAL_TRANSMITTED = "old_total_transmitted";
    String OLD_MOBILE_RECEIVED = "old_mobile_received";
    String OLD_MOBILE_TRANSMITTED = "old_mobile_transmitted";
    String OLD_CLEARED = "old_cleared";

    /**
     * BootCompleteReceiver reads this boolean key with a default of false, and skips starting the
     * service when it is true.
     */
    String USER_STOP_SERVICE = "user_stop_service";

    int ADS_COUNT_MAX = 2;
    String ADS_COUNT = "ads_count";

}
