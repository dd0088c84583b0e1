/*
 * Application subclass that keeps process-wide state in static fields: the instance, a lazily made
 * main-thread Handler, a cached thread pool and a hand-kept list of open activities. onCreate
 * first decides whether it runs in the main process by matching this pid's process name against
 * the package name. Only in the main process does it install the crash logger, set instance,
 * initialise the database, bind BleService, set the HTTP language and register with WeChat.
 * bleService is filled only by the service-connection callback, so it can be null. exitApp tears
 * down in a fixed order: handler messages, pool, activities, then home screen and process kill.
 */
package com.rendavio.carwatch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.notification.NotificationService;
import com.rendavio.database.DbHelper;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ble.BleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {
    public static final String TAG = App.class.getSimpleName();
    public static boolean strictMode = true; //是否开启严格模式

    public static App instance;//全局变量
    public static Handler mainHandler;
    public static ExecutorService threadPool;//线程池
    public static List<Activity> activityStack = new ArrayList<>();
    public BleService bleService = null;
    public int bleState = BleService.DISCONNECTED;

    public static boolean userRemovedNotification = false;//用户是否移除了步数通知

    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();

        //只在主进程中调用才生效
        boolean mainProcess = true;
        // mainProcess starts true, so a failed lookup or an empty process name still counts as the
        // main process.
        try {
            int pid = android.os.Process.myPid();
            String packageName = "";
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds the entry whose pid matches this process; its processName is this process's
            // own name, not necessarily the package name.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    packageName = process.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                String mainProcessName;
                synchronized (DateUtil.class) {
                    try {
                        mainProcessName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mainProcessName = null;
                    }
                }
                // A secondary process whose name differs from the package name compares unequal
                // here and skips all setup below.
                mainProcess = mainProcessName.equalsIgnoreCase(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainProcess) {
            // Uncaught exceptions on any thread are logged, then passed on to the default handler
            // set earlier.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Logs the crash, then chains to the handler that was installed before, so the default
            // crash behaviour still happens.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                Log.e(App.TAG, "uncaughtException: ", e);
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            });
            strictMode = false;

            // instance is set only in the main process; in any other process getInstance() returns
            // null.
            instance = this;
            LogUtils.infoWithTag(TAG,"setStrictMode: release version, skip strict mode");

            // Reuses a live pool. exitApp shuts it down, so it is rebuilt on a later onCreate.
            if (threadPool == null || threadPool.isShutdown()) {//如果线程池为空或终止，则重新创建
                threadPool = Executors.newCachedThreadPool();
            }

            DbHelper.init(this);
            BleManager.verbose = false;
            Intent intent = new Intent(this, BleService.class);
            // BIND_AUTO_CREATE starts the service if needed. bleService stays null until
            // onServiceConnected runs, so callers of getBleService must handle null.
            bindService(intent, bleConnection, BIND_AUTO_CREATE);

            // A Chinese locale gives "zh"; every other locale gives "en".
            String currentLanguage = AppUtils.isChineseLocale(this) ? "zh" : "en";
            HttpClientConfig.getInstance().setLanguage(currentLanguage);

            //注册微信
            wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
            wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        }
    }

    //添加Activity到栈
    public static void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    //从栈中移除一个Activity及其销毁该Activity
    public static void removeActivity(Activity activity) {
        // Only activities that were added get finished here; an unlisted one is left running.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    //结束所有Activity
    public static void finishAllActivities() {
        try {
            for (Activity activity : activityStack) {
                if (null != activity) {
                    activity.finish();
                }
            }
            // The list is cleared after the loop so it is not changed while being iterated.
            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出app
    public static void exitApp(Context context) {
        // 移除所有回调
        if (mainHandler != null) {
            // A null token removes every pending callback and message on the main handler.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // 关闭线程池
        if (threadPool != null && !threadPool.isShutdown()) {
            // shutdown() stops new tasks but lets running ones finish.
            threadPool.shutdown();
        }

        //销毁所有Activity
        finishAllActivities();

        //结束进程，保证服务也全部结束
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The home screen is shown first so the user lands there before the process dies.
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取主线程的handler
     */
    public static Handler getMainHandler() {
        // Created on first use and bound to the main Looper, so anything posted to it runs on the
        // UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }


    /**
     * 获取当前Application的对象.
     */
    public static App getInstance() {
        return instance;
    }

    public ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes BleService returns its BleBinder from onBind.
            BleService.BleBinder bleBinder = (BleService.BleBinder) iBinder;
            bleService = bleBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the service connection is lost, so later callers see null again.
            bleService = null;
        }
    };

    public boolean bleBound = false;

    public boolean firstLaunch = true;

    public String wxCode;

    public QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userInfo;

    public static void clearSportData() {
        // Clears both preference files that hold settings and sport data.
        SPUtils.getInstance("sport_watch").clear();

        SPUtils.getInstance("sport_watch_data").clear();
    }

    //通知传来当前运动
    public void sendStepCount(long curStep) {
        // Each call starts NotificationService, whose onStartCommand reads cur_step and updates
        // the step notification.
        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra("cur_step", curStep);
        startService(intent);
    }

    public BleService getBleService() {
        return bleService;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
