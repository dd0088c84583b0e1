/*
 * Hosts the app's three main pages in a ViewPager driven by a bottom navigation bar, and keeps the
 * two in step in both directions. onResume also runs a chain of prompts. Right after the BLE
 * service is bound it may ask to lift battery optimization. That settings screen returns through
 * onActivityResult with code 2334 and, on the listed phone brands, leads on to an auto-start
 * dialog. Each button of these dialogs sets App.instance.firstLaunch back to true, which
 * showUpdateIfReady needs before it offers an update. Separately, once per return to the
 * foreground, it checks notification-listener access and app notification permission, and shows a
 * settings dialog when either is off.
 */
package com.rendavio.carwatch.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.notification.NotificationMonitor;
import com.rendavio.carwatch.notification.NotificationService;
import com.rendavio.carwatch.ui.fragment.HomeFragment;
import com.rendavio.carwatch.ui.fragment.SportFragment;
import com.rendavio.carwatch.ui.fragment.UserFragment;
import com.rendavio.network.update.LatestVersionInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.base.BaseActivity;
import app.ble.BleManager;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    /**
     * Filled in from the layout by MainActivity_ViewBinding. initViews and initData dereference
     * it, so binding must happen before they run.
     */
    @BindView(R.id.main_bottom_nav_view)
    public BottomNavigationViewEx bottomNavView;

    @BindView(R.id.main_viewpager)
    public ViewPager vp;

    /**
     * Starts true and is set true again in onStop when the app leaves the foreground. onResume
     * clears it, so the notification checks run once per return to the foreground rather than on
     * every resume.
     */
    public boolean needNotificationCheck = true;
    /**
     * Page index of the last bottom-bar selection: 0 is home, 1 is sport, 2 is user.
     */
    public int selectedTab = 0;
    /**
     * Created eagerly, so the navigation listener can always reach its map fields. The same
     * instance is page 1 of the adapter built in initData.
     */
    public SportFragment sportFragment = new SportFragment();

    /**
     * Every entry receives each touch event the activity dispatches; see dispatchTouchEvent.
     */
    public ArrayList<TouchEventListener> touchEventListeners = new ArrayList<>();

    @Override
    public void initViews() {
        bottomNavView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Starts at -1, so the very first selection always moves the pager, even to page 0.
            private int lastIndex = -1;

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Menu ids map to page indexes. Any id other than sport or user falls through to
                // 0, the home page.
                int current = 0;
                switch (item.getItemId()) {
                    case R.id.navigation_sport:
                        current = 1;
                        break;
                    case R.id.navigation_user:
                        current = 2;
                        break;
                }

                // Reselecting the current tab skips both the pager change and the map work.
                if (lastIndex != current) {
                    vp.setCurrentItem(current, false);
                    lastIndex = current;
                    boolean isSport = current == 1;
                    // toggle the map's location layer only when it differs from the sport tab state
                    if (sportFragment.aMap != null && sportFragment.getActivity() != null
                            && sportFragment.aMap.isMyLocationEnabled() != isSport) {
                        // setupMap runs only when entering the sport tab, before the location
                        // layer is switched on; leaving that tab just switches the layer off.
                        // Example: going from home to sport with the layer off calls setupMap and
                        // then enables it.
                        if (isSport) {
                            sportFragment.setupMap();
                        }
                        sportFragment.aMap.setMyLocationEnabled(isSport);
                    }
                }
                // On a reselection lastIndex is unchanged, so selectedTab keeps its previous
                // value.
                selectedTab = lastIndex;
                return true;
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Keeps the bar in step with swipes. Selecting the item runs the navigation
                    // listener above, which updates lastIndex, selectedTab and the map layer to
                    // match the swiped page.
                    bottomNavView.setSelectedItemId(bottomNavView.getMenu().getItem(position).getItemId());
                } catch (Exception e) {
                    // ignored: the menu may not contain this position
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests Bluetooth only when the stored flag is set and the adapter is currently off.
        if (PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success")
                && !BleManager.getInstance().isEnabled(this)) {
            BleManager.getInstance().enableBluetooth(this);
        }

        // styling calls are optional; failures are ignored
        try {
            bottomNavView.setItemHorizontalTranslationEnabled(false);
        } catch (Exception e) {
        }
        try {
            bottomNavView.setLabelVisibilityMode(1);
        } catch (Exception e) {
        }

        bottomNavView.enableAnimation(false);

        // Order matters: indexes 0, 1 and 2 must match the page numbers chosen in the navigation
        // listener.
        ArrayList<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new HomeFragment());
        fragments.add(sportFragment);
        fragments.add(new UserFragment());

        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 with three pages keeps all the fragments alive, so sportFragment and its
        // map survive tab switches.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(fragmentListAdapter);

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2334 is the request code that onBatteryConfirm uses, so this branch runs when the user
        // comes back from the battery optimization screen.
        if (requestCode == 2334) {
            String rom = Build.BRAND;
            if (rom != null) {
                // Brands that have a dedicated screen in onAutoStartConfirm.
                String[] roms = {"huawei", "honnor", "xiaomi", "oppo", "vivo", "meizu", "samsung", "letv", "smartisan", "oneplus"};

                boolean isVendor = false;
                for (String item : roms) {
                    // The brand must match a list entry exactly after lowercasing. Example: a
                    // Build.BRAND of "Xiaomi" becomes "xiaomi" and matches, while a brand not in
                    // the list goes on to the fallback below.
                    if (item.equals(rom.toLowerCase())) {
                        isVendor = true;
                        break;
                    }
                }
                if (isVendor) {
                    // Returning here leaves firstLaunch false, as onResume set it, until a button
                    // of the auto-start dialog sets it to true.
                    bottomNavView.postDelayed(this::showAutoStartDialog, 200);
                    return;
                }
            }
            // 不支持的系统
            App.instance.firstLaunch = true;
            showUpdateIfReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        App app = App.instance;
        if (!app.bleBound && app.firstLaunch) { // 第一次运行到这个界面，提示升级
            // showUpdateIfReady checks bleBound and firstLaunch again when it runs 300 ms later,
            // so a change made in between is respected.
            bottomNavView.postDelayed(this::showUpdateIfReady, 300);
        }

        // 如果开启了绑定服务 检查忽略Battery Optimization
        if (app.bleBound) {
            // bleBound is consumed here, so the battery prompt is considered only once per
            // binding.
            app.bleBound = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (App.activityStack.size() > 0) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // A missing PowerManager is treated the same as optimization still being on.
                    if (powerManager == null || !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                        // Clearing firstLaunch holds back the update prompt until a button of the
                        // battery or auto-start dialog sets it to true again.
                        App.instance.firstLaunch = false;
                        bottomNavView.postDelayed(this::showBatteryOptimizeDialog, 500);
                    }
                }
            }
        }

        if (!needNotificationCheck) return;
        needNotificationCheck = false;

        // 检测通知使用权是否打开
        String packageName = getPackageName();
        String flat = Settings.Secure.getString(
                getContentResolver(), "enabled_notification_listeners");
        boolean isEnabled = false;
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds flattened component names joined by ':'. Access counts as granted
            // when any of those names belongs to this package; an empty or missing setting means
            // not granted.
            String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        isEnabled = true;
                        break;
                    }
                }
            }
        }
        if (!isEnabled) {
            // showNotificationDialog returns early while one of its dialogs is still showing. So
            // if this step 1 dialog is up, the step 2 dialog below is skipped on this pass.
            showNotificationDialog(1);
        } else {
            // tells the system to rebind NLservices
            PackageManager pm = getPackageManager();
            // The disable call must come before the enable call so the listener component ends up
            // enabled.
            pm.setComponentEnabledSetting(
                    new ComponentName(this, NotificationMonitor.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(this, NotificationMonitor.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

        // 检测通知栏是否开启
        Context context = getApplicationContext();
        NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
        boolean notificationEnable = notificationCompat.areNotificationsEnabled();
        if (!notificationEnable) {
            showNotificationDialog(2);
        } else {
            // When notifications are allowed and the user has not removed the notification,
            // NotificationService is stopped and App.sendStepCount gets today's steps, or 0 when
            // there is no BLE service.
            if (!App.userRemovedNotification) {
                Intent i = new Intent(app, NotificationService.class);
                app.stopService(i);

                BleService bleService = app.bleService;
                app.sendStepCount(bleService != null ? bleService.todaySteps : 0L);
            }
        }
    }

    /**
     * Offers the update only when the BLE service exists, bleBound is false, firstLaunch is true
     * and a latest version has been stored; otherwise it does nothing. Callers set firstLaunch to
     * true before calling it.
     */
    public final void showUpdateIfReady() {
        App app = App.instance;
        BleService bleService = app.bleService;
        if (bleService != null) {
            if (!app.bleBound && app.firstLaunch) {
                LatestVersionInfo.ResultBean resultBean = bleService.latestVersion;
                if (resultBean != null) {
                    bleService.showUpdate(resultBean);
                }
            }
        }
    }

    public void onBatteryConfirm(DialogInterface dialog, int which) {
        // Records the user's consent before the settings screen is opened.
        PreferenceStore.getInstance("sport_watch").putBoolean("test_time_ignoring_battery", true);
        Intent intent = DateUtil.getIgnoreBatteryOptimizationIntent(this);
        if (intent.resolveActivity(getPackageManager()) != null) {//可以接收
            // The result comes back to onActivityResult with code 2334, which continues the chain
            // there.
            startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS), 2334);
        } else {
            // With no screen able to handle the intent, the chain skips straight to the update
            // prompt.
            ToastUtils.showShort(getString(R.string.cannot_optimization));
            App.instance.firstLaunch = true;
            showUpdateIfReady();
        }
        dialog.dismiss();
    }

    public void onBatteryCancel(DialogInterface dialog, int which) {
        App.instance.firstLaunch = true;
        showUpdateIfReady();
        dialog.dismiss();
    }

    /**
     * Not cancelable, so the dialog closes only through one of its buttons, and onBatteryConfirm
     * or onBatteryCancel always runs.
     */
    public void showBatteryOptimizeDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.stay_connected);
        builder.setMessage(R.string.request_background);
        builder.setPositiveButton(R.string.confirm, this::onBatteryConfirm);
        builder.setNegativeButton(R.string.cancel, this::onBatteryCancel);
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog create = builder.create();
        create.show();
    }

    public void onAutoStartConfirm(DialogInterface dialog, int which) {
        // firstLaunch is set, but no update is shown here. When the user returns, onResume sees
        // firstLaunch true and bleBound false and schedules showUpdateIfReady.
        App.instance.firstLaunch = true;
        String rom = Build.BRAND;
        // A null brand becomes an empty string and takes the default branch.
        if (rom == null) {
            rom = "";
        } else {
            rom = rom.toLowerCase(Locale.getDefault());
        }

        try {
            Intent intent;
            ComponentName componentName;
            // Each listed brand opens its own auto-start or background screen. oppo and any
            // unlisted brand open this app's details page instead.
            switch (rom) {
                case "huawei":
                case "honnor":
                    DateUtil.openHuaweiAutoStart(this, 0);
                    break;
                case "smartisan":
                    intent = new Intent("com.smartisanos.security");
                    startActivity(intent);
                    break;
                case "xiaomi":
                    componentName = new ComponentName("com.miui.securitycenter"
                            , "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    DateUtil.openComponent(MainActivity.this, componentName);
                    break;
                case "vivo":
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager"
                            , "com.vivo.permissionmanager.activity" +
                            ".SoftPermissionDetailActivity"));
                    intent.setAction("secure.intent.action.softPermissionDetail");
                    intent.putExtra("packagename", getPackageName());
                    startActivity(intent);
                    break;
                case "meizu":
                    componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity");
                    DateUtil.openComponent(MainActivity.this, componentName);
                    break;
                case "samsung":
                    DateUtil.openSamsungAutoStart(this, 0);
                    break;
                case "letv":
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.letv.android.letvsafe"
                            , "com.letv.android.letvsafe.AutobootManageActivity"));
                    DateUtil.openComponent(MainActivity.this, intent.getComponent());
                    break;
                case "oneplus":
                    componentName = new ComponentName("com.oneplus.security"
                            , "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
                    DateUtil.openComponent(MainActivity.this, componentName);
                    break;
                case "oppo":
                default:
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri
                            .fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as the vendor screen not existing on the device, falls back to the
            // general settings screen.
            e.printStackTrace();
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public void onAutoStartCancel(DialogInterface dialog, int which) {
        // Declining also ends the chain: the update prompt is checked at once.
        App.instance.firstLaunch = true;
        showUpdateIfReady();
        dialog.dismiss();
    }

    /**
     * Shown only from onActivityResult for the listed brands. Like the battery dialog it cannot be
     * cancelled, so one of its two callbacks always runs.
     */
    public void showAutoStartDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.stay_connected);
        String message = getString(R.string.request_background2);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, this::onAutoStartConfirm);
        builder.setNegativeButton(R.string.cancel, this::onAutoStartCancel);
        builder.setCancelable(false);

        builder.create().show();
    }

    /**
     * Holds the last dialog from showNotificationDialog, so a second one is not stacked on a
     * visible one.
     */
    public AlertDialog notificationDialog;

    /**
     * step 1 means notification-listener access is missing; any other value means app
     * notifications are off. Example: step 2 shows show_notificationbar_notice and its setting
     * button opens the app's notification settings.
     */
    public final void showNotificationDialog(int step) {
        if (notificationDialog != null && notificationDialog.isShowing()) {
            return;
        }
        String readNoticeMessage = getString(R.string.read_notificationbar_notice);
        String message = getString(R.string.show_notificationbar_notice);

        boolean isDarkMode = AppUtils.isDarkMode(this);
        // In dark mode it uses the device default dialog theme; otherwise theme 0 falls back to
        // the context's default alert dialog theme.
        notificationDialog = new AlertDialog.Builder(this,
                isDarkMode ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0).setTitle(R.string.permission_granted_notice)
                .setMessage(step == 1 ? readNoticeMessage : message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.setting, (dialog, which) -> {
                    if (step == 1) {
                        AppUtils.openNotificationSettings(MainActivity.this);
                    } else {
                        AppUtils.openAppNotificationSettings(MainActivity.this);
                    }
                }).show();
    }

    /**
     * Holds the list it is given, with pages in list order; getItemPosition returns -1 for every object.
     */
    public static class FragmentListAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // -1 equals PagerAdapter.POSITION_UNCHANGED, so notifyDataSetChanged keeps every
            // existing page at its position.
            return -1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only leaving the foreground, as isAppInForeground reports it, re-arms the notification
        // checks for the next onResume.
        if (!isAppInForeground()) {
            needNotificationCheck = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each event before normal dispatch. Their return values are ignored,
        // so no listener can consume an event.
        for (TouchEventListener listener : touchEventListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchEventListener {
        /**
         * dispatchTouchEvent never reads the returned value.
         */
        boolean onTouchEvent(MotionEvent event);
    }
}
