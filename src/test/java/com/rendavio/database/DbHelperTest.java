/*
 * Exercises the app's local store through the user, sport-record and alarm DAOs obtained from
 * DbHelper, checking how each DAO treats a repeated key. Users match on an ID regardless of letter
 * case, sport records are looked up and removed by sport ID, and alarms are replaced per index.
 * Small builders fill records with fixed values, so only the keys differ between saves.
 */
package com.rendavio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rendavio.database.dao.AlarmBaseInfoDao;
import com.rendavio.database.dao.SportRecordDao;
import com.rendavio.database.dao.UserBaseInfoDao;
import com.rendavio.database.entity.AlarmBaseInfo;
import com.rendavio.database.entity.SportMotionRecord;
import com.rendavio.database.entity.UserBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The store the app opens at start, through its three DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * Calls init with the Robolectric application each time; the tests use only the DAOs it hands
     * out.
     */
    private DbHelper db() {
        return DbHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userIsSavedOnceAndFoundByIdInAnyCase() {
        UserBaseInfoDao dao = db().getUserBaseInfoDao();
        UserBaseInfo user = new UserBaseInfo();
        user.userID = "Ab12";
        user.age = 30;
        user.height = 172.5f;
        dao.save(user);
        UserBaseInfo again = new UserBaseInfo();
        again.userID = "ab12";
        again.age = 31;
        // The second save uses the same ID in another letter case, so it is expected to update the
        // first entry rather than add one. The result is one row with age 31, and it keeps the
        // same store id that the first save wrote back into user.
        dao.save(again);

        assertEquals(1, dao.find().size());
        UserBaseInfo found = dao.find("AB12");
        assertEquals(31, found.age);
        assertEquals(user.id, found.id);
        assertNull(dao.find("nobody"));
    }

    @Test
    public void sportRecordsAreFoundByUserAndBySportId() {
        SportRecordDao dao = db().getSportRecordDao();
        dao.save(record(1, "u1", "2024-05-01"));
        dao.save(record(2, "u1", "2024-05-02"));
        dao.save(record(3, "u2", "2024-05-02"));

        assertEquals(2, dao.findAllByUserId("u1").size());
        SportMotionRecord found = dao.find(2);
        assertEquals("2024-05-02", found.dateTag);
        assertEquals(1234.5, found.distance, 0);
        assertEquals("1.0,2.0;3.0,4.0", found.pathLine);
        // The builder never sets calorie, so it is expected to come back as null rather than zero.
        assertNull(found.calorie);
        assertNull(dao.find(9));

        dao.remove(1);
        assertEquals(1, dao.findAllByUserId("u1").size());
    }

    @Test
    public void alarmsAreReplacedByIndex() {
        AlarmBaseInfoDao dao = db().getAlarmBaseInfoDao();
        dao.save(alarm(0, 7, 30));
        dao.save(alarm(1, 8, 0));
        dao.removeAll();
        dao.save(alarm(0, 6, 45));
        // Two saves under index 0 leave one alarm that holds the later time, and removeAll has
        // already dropped index 1.
        dao.save(alarm(0, 6, 50));

        assertEquals(1, dao.findAll().size());
        assertEquals(50, dao.find(0).minute);
        assertNull(dao.find(1));
    }

    private static SportMotionRecord record(long sportId, String userId, String dateTag) {
        SportMotionRecord record = new SportMotionRecord();
        record.sportId = sportId;
        record.userId = userId;
        record.dateTag = dateTag;
        record.distance = 1234.5;
        record.duration = 600L;
        record.pathLine = "1.0,2.0;3.0,4.0";
        return record;
    }

    private static AlarmBaseInfo alarm(int index, int hour, int minute) {
        AlarmBaseInfo alarm = new AlarmBaseInfo();
        alarm.index = index;
        alarm.hour = hour;
        alarm.minute = minute;
        alarm.isOpen = true;
        alarm.detail = "1111100";
        return alarm;
    }
}
