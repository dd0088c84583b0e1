package com.rendavio.database;

import android.content.Context;

import com.rendavio.database.dao.AlarmBaseInfoDao;
import com.rendavio.database.dao.SportRecordDao;
import com.rendavio.database.dao.UserBaseInfoDao;
import com.rendavio.database.entity.MyObjectBox;

import h.a.b;

import io.objectbox.BoxStore;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Holds the single BoxStore for the process and creates each DAO on first request.
 */
public class DbHelper {
    public static DbHelper instance;
    public BoxStore boxStore;

    public UserBaseInfoDao userBaseInfoDao;
    public SportRecordDao sportRecordDao;
    public AlarmBaseInfoDao alarmBaseInfoDao;

    public DbHelper(Context context) {
        b builder = MyObjectBox.builder();
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        // the application context and files dir are resolved reflectively
        Object applicationContext;
        try {
            applicationContext = context.getClass().getMethod("getApplicationContext").invoke(context);
        } catch (Exception e) {
            throw new RuntimeException("context must be a valid Android Context", e);
        }
        // The application context is stored instead of the given one, so the store keeps no
        // reference to a shorter-lived context such as an activity.
        builder.c = applicationContext;
        File filesDir;
        try {
            Method getFilesDir = context.getClass().getMethod("getFilesDir");
            filesDir = (File) getFilesDir.invoke(context);
            // A null files dir gets exactly one retry, and a second null is rejected just below.
            if (filesDir == null) {
                System.err.println("getFilesDir() returned null - retrying once...");
                filesDir = (File) getFilesDir.invoke(context);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)",
                    e);
        }
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        if (!filesDir.exists()) {
            throw new IllegalStateException("Android files dir does not exist");
        }
        String name = "objectbox";
        File baseDir = new File(filesDir, "objectbox");
        if (!baseDir.exists()) {
            // The mkdir result is ignored because the exists check after it decides. A plain file
            // at that path fails the isDirectory check instead.
            baseDir.mkdir();
            if (!baseDir.exists()) {
                throw new RuntimeException("Could not init Android base dir at " + baseDir.getAbsolutePath());
            }
        }
        if (!baseDir.isDirectory()) {
            throw new RuntimeException("Android base dir is not a dir: " + baseDir.getAbsolutePath());
        }
        builder.d = baseDir;
        // When builder.b is unset it becomes baseDir joined with builder.e, which defaults to
        // "objectbox", giving files/objectbox/objectbox.
        if (builder.b == null) {
            if (builder.e != null) {
                name = builder.e;
            }
            builder.e = name;
            builder.b = builder.d != null ? new File(builder.d, name) : new File(name);
        }
        boxStore = new BoxStore(builder);
    }

    /**
     * The first caller's context wins, and later calls return the same instance until destroy()
     * clears it.
     */
    public static DbHelper init(Context context) {
        synchronized (DbHelper.class) {
            if (instance == null) {
                instance = new DbHelper(context);
            }
            return instance;
        }
    }

    /**
     * This is not synchronized and returns null before init() and after destroy().
     */
    public static DbHelper get() {
        return instance;
    }

    /**
     * Closing and nulling the store lets a later init() open a fresh one. DAOs built on the closed
     * store go away with the old instance.
     */
    public static void destroy() {
        synchronized (DbHelper.class) {
            if (null != instance) {
                instance.boxStore.close();
                instance.boxStore = null;
                instance = null;
            }
        }
    }

    /**
     * Each DAO is built once per DbHelper under this object's lock, so concurrent first calls
     * share one instance.
     */
    public UserBaseInfoDao getUserBaseInfoDao() {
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
