/*
 * Holds one process-wide ObjectBox store and hands out DAOs bound to it. get returns null until
 * init has run. destroy closes the store and clears the singleton, so a later init opens a fresh
 * one. Each DAO is built on its first request and then reused by that DbHelper.
 */
package com.rendavio.database;

import android.content.Context;

import com.rendavio.database.dao.AlarmBaseInfoDao;
import com.rendavio.database.dao.SportRecordDao;
import com.rendavio.database.dao.UserBaseInfoDao;
import com.rendavio.database.entity.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

public class DbHelper {
    /**
     * Null before init and after destroy, and get reads it without taking the lock.
     */
    public static DbHelper instance;
    public BoxStore boxStore;

    /**
     * These stay null until the matching getter first runs.
     */
    public UserBaseInfoDao userBaseInfoDao;
    public SportRecordDao sportRecordDao;
    public AlarmBaseInfoDao alarmBaseInfoDao;

    public DbHelper(Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        // androidContext stores the application context instead of the given one, so the store keeps
        // no reference to a shorter-lived context such as an activity, and with the default name
        // "objectbox" the store lives in files/objectbox/objectbox.
        boxStore = builder.androidContext(context).build();
    }

    public static DbHelper init(Context context) {
        // The class lock makes concurrent first calls build a single store. A second init returns
        // the existing instance and ignores its context argument.
        synchronized (DbHelper.class) {
            if (instance == null) {
                instance = new DbHelper(context);
            }
            return instance;
        }
    }

    public static DbHelper get() {
        return instance;
    }

    public static void destroy() {
        synchronized (DbHelper.class) {
            if (null != instance) {
                // The store is closed and both references are cleared under the same class lock
                // that init uses, so init never sees a half-destroyed instance.
                instance.boxStore.close();
                instance.boxStore = null;
                instance = null;
            }
        }
    }

    public UserBaseInfoDao getUserBaseInfoDao() {
        // This locks on the DbHelper, not the class, so lazy creation happens once per store. The
        // other two getters follow the same pattern.
        synchronized (this) {
            if (userBaseInfoDao == null) {
                userBaseInfoDao = new UserBaseInfoDao(boxStore);
            }
            return userBaseInfoDao;
        }
    }

    public SportRecordDao getSportRecordDao() {
        synchronized (this) {
            if (sportRecordDao == null) {
                sportRecordDao = new SportRecordDao(boxStore);
            }
            return sportRecordDao;
        }
    }

    public AlarmBaseInfoDao getAlarmBaseInfoDao() {
        synchronized (this) {
            if (alarmBaseInfoDao == null) {
                alarmBaseInfoDao = new AlarmBaseInfoDao(boxStore);
            }
            return alarmBaseInfoDao;
        }
    }
}
