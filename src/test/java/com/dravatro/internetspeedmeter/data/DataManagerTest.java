/*
 * Tests the traffic store through DataManager against a fresh database. A day's row is found from
 * any instant in that day and can be edited, deleted and cleared. getTraffics yields one entry per
 * day, going back from today. Each test first resets the two singletons by reflection, so a new
 * store opens for the current Robolectric application.
 */
package com.dravatro.internetspeedmeter.data;

import com.dravatro.internetspeedmeter.common.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    // An earlier test's application closed the shared instances' database.
    public static DataManager newStore() throws ReflectiveOperationException {
        // Nulling both static fields makes the next getInstance calls build new instances.
        for (Field field : new Field[]{DataManager.class.getDeclaredField("mDataManager"),
                DataHelper.class.getDeclaredField("mDataHelper")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The date is rounded to its day's start, as the service does for new rows.
     */
    private static Traffic traffic(long date, long totalBytesReceived) {
        Traffic traffic = new Traffic();
        traffic.mDate = Utility.getTimeBeginOfDate(date);
        traffic.mTotalBytesReceived = totalBytesReceived;
        return traffic;
    }

    @Test
    public void dayIsFoundByAnyTimeOfItEditedDeletedAndCleared() throws ReflectiveOperationException {
        DataManager dataManager = newStore();
        long today = Utility.getTimeBeginOfDate(System.currentTimeMillis());
        dataManager.add(traffic(today, 100));
        // today - 1 is the last millisecond of yesterday, so this row belongs to a different day.
        dataManager.add(traffic(today - 1, 200));

        // Twenty hours into today is still the same day, so the first row, id 1, comes back.
        Traffic found = dataManager.getTrafficByDate(today + 20 * 3600 * 1000);
        assertEquals("_id 1 mMobileBytesReceived 0 mMobileBytesTransmitted 0 "
                + "mTotalBytesReceived 100 mTotalBytesTransmitted 0", found.toString());
        found.mMobileBytesTransmitted = 7;
        dataManager.edit(found);
        assertEquals(7, dataManager.getTrafficByDate(today).mMobileBytesTransmitted);

        // Deleting by id removes only today's row; yesterday's row stays until clearAll.
        dataManager.delete(found.mId);
        assertNull(dataManager.getTrafficByDate(today));
        assertEquals(200, dataManager.getTrafficByDate(today - 1).mTotalBytesReceived);
        dataManager.clearAll();
        assertNull(dataManager.getTrafficByDate(today - 1));
    }

    // 400 days always cross into the previous year.
    @Test
    public void getTrafficsGivesEachDayNewestFirstAndZeroedWhereNoRow() throws ReflectiveOperationException {
        DataManager dataManager = newStore();
        Calendar day = Calendar.getInstance();
        // The only stored row is for yesterday.
        dataManager.add(traffic(Utility.getTimeBeginOfDate(day.getTimeInMillis()) - 1, 300));

        ArrayList<Traffic> traffics = dataManager.getTraffics(400);
        assertEquals(400, traffics.size());
        for (int i = 0; i < traffics.size(); i++) {
            Traffic traffic = traffics.get(i);
            assertEquals(Utility.getTimeBeginOfDate(day.getTimeInMillis()), traffic.mDate);
            // Index 0 is today with no row, and index 1 is yesterday with 300 bytes; every other
            // day comes back zeroed with id 0, so missing days are filled in rather than skipped.
            assertEquals(i == 1 ? 300 : 0, traffic.mTotalBytesReceived);
            assertEquals(i == 1 ? 1 : 0, traffic.mId);
            // Stepping the calendar back one day per entry checks that dates run newest first
            // without gaps.
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
    }
}
