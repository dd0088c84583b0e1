/*
 * Shows the sport start screen: a tab bar switches between an outdoor mode over a small AMap view
 * and an indoor mode over a static image, and the start button opens the matching activity. Indoor
 * start needs a connected BLE device. Outdoor start needs location services on and, on Android M
 * and later, location permissions granted. The map view gets the fragment's lifecycle calls, and
 * an observer on the host activity turns on the map's my-location layer when the activity starts
 * and off when it stops. That observer is removed and the map destroyed when the view is
 * destroyed.
 */
package com.rendavio.carwatch.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.sport.IndoorSportActivity;
import com.rendavio.carwatch.ui.activity.sport.SportMapActivity;
import com.rendavio.carwatch.ui.activity.sport.SportSettingActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import app.ui.misc.AppUtils;
import app.ui.base2.BaseFragment;
import app.ble.BleManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import app.util.DateUtil;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

public class SportFragment extends BaseFragment {

    @BindView(R.id.sport_settings)
    public ImageView sportSettings;
    @BindView(R.id.indoor_bg_iv)
    public ImageView indoorBgIv;
    @BindView(R.id.sport_tab_layout)
    public TabLayout sportTabs;
    /**
     * The map view needs its own onCreate, onResume, onPause, onSaveInstanceState and onDestroy
     * calls, which the lifecycle methods below forward.
     */
    @BindView(R.id.bg_map)
    public TextureMapView bgMap;

    //高德地图实例
    public AMap aMap;
    //当前是否选中室内运动Tab
    public boolean indoorMode = false;
    //宿主Activity生命周期上的定位观察者
    private LifecycleObserver locationObserver;

    @Override
    public int initLayout() {
        return R.layout.fragment_sport;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Tabs are matched by their visible text against string resources, not by position; a tab
        // whose text matches neither string leaves the mode and both backgrounds as they were.
        sportTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (TextUtils.equals(tab.getText(), getString(R.string.sport_tab_run))) {
                    // Outdoor mode hides the indoor image and shows the map; INVISIBLE rather than
                    // GONE keeps the layout size unchanged when switching.
                    indoorMode = false;
                    indoorBgIv.setVisibility(View.INVISIBLE);
                    bgMap.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.sport_tab_indoor))) {
                    indoorMode = true;
                    indoorBgIv.setVisibility(View.VISIBLE);
                    bgMap.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.sport_settings, R.id.sport_start_btn})
    public void onViewClicked(View view) {
        // The intent stays null when an early return or an unknown id skips the shared
        // startActivity at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.sport_settings:
                intent = new Intent(getActivity(), SportSettingActivity.class);
                intent.putExtra("intent_type", 11);
                break;
            case R.id.sport_start_btn:
                if (indoorMode) {
                    //连接状态为2时表示设备已连接
                    if (BleManager.getInstance().getConnectionState() != 2) {
                        ToastUtils.showShort(R.string.please_connect_device);
                        return;
                    }

                    intent = new Intent(getActivity(), IndoorSportActivity.class);
                } else {
                    // If location services are off, the user is sent to the system settings and
                    // nothing starts, so they must tap start again afterwards.
                    if (!DateUtil.isLocationEnabled(mContext)) {
                        DateUtil.openLocationSettings(mContext);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android M on, location permission is asked at runtime, with a
                        // reason dialog for denied permissions and a dialog leading to system
                        // settings once asking again is no longer possible.
                        PermissionBuilder request = PermissionX.init(this)
                                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                        request.explainReasonCallback = (scope, deniedList) ->
                                scope.showRequestReasonDialog(deniedList, getString(R.string.location_tips), getString(R.string.ok));
                        request.forwardToSettingsCallback = (scope, deniedList) ->
                                scope.showForwardToSettingsDialog(deniedList, getString(R.string.goto_system_settings), getString(R.string.ok));
                        // The result arrives later in this callback, and the map activity is
                        // started only when every requested permission was granted.
                        request.request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                startActivity(new Intent(getActivity(), SportMapActivity.class));
                            }
                        });
                        // Returning here keeps the shared code below from starting the activity
                        // before the permission result arrives.
                        return;
                    }
                    intent = new Intent(getActivity(), SportMapActivity.class);
                }
                break;
            default:
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is fetched only when aMap is null, which is why onDestroyView clears it so that
        // a recreated view fetches the map from its new map view.
        if (aMap == null) {
            aMap = bgMap.getMap();
        }

        // The saved state is forwarded to the map view before its map is configured.
        bgMap.onCreate(savedInstanceState);
        setupMap();
        aMap.setMyLocationEnabled(true);//启动定位
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ComponentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The observer sits on the host activity's lifecycle, so location follows the activity
        // becoming visible or hidden, not this fragment's own start and stop.
        locationObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onStart() {
                if (aMap == null) {
                    return;
                }
                // If location is already on, the map is left as it is, so setupMap is not repeated
                // on every start.
                if (aMap.isMyLocationEnabled()) {
                    return;
                }
                //宿主为MainActivity时,仅在其选中第1项时启用定位
                FragmentActivity hostActivity = getActivity();
                if (!(hostActivity instanceof MainActivity) || ((MainActivity) hostActivity).selectedTab == 1) {
                    setupMap();
                    aMap.setMyLocationEnabled(true);
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onStop() {
                if (aMap == null) {
                    return;
                }
                if (!aMap.isMyLocationEnabled()) {
                    return;
                }
                // Location is switched off while the activity is not visible and switched back on
                // by onStart above when the tab condition holds.
                aMap.setMyLocationEnabled(false);
            }
        };
        activity.getLifecycle().addObserver(locationObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view resumes after the fragment and pauses before it, so it runs only while the
        // fragment is resumed.
        bgMap.onResume();
    }

    @Override
    public void onPause() {
        bgMap.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is null-checked because the state can be saved when no view is bound.
        if (bgMap != null) {
            bgMap.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The observer is removed from the activity here so that it stops firing against this
        // fragment's map after its view is gone.
        FragmentActivity hostActivity = getActivity();
        if (locationObserver != null && hostActivity != null) {
            hostActivity.getLifecycle().removeObserver(locationObserver);
        }
        locationObserver = null;
        bgMap.onDestroy();
        // Clearing aMap after destroying the view makes both the observer's null checks and the
        // fetch in onViewCreated work from a fresh state.
        aMap = null;
        super.onDestroyView();
    }

    /**
     * Needs a non-null aMap; onViewCreated calls it after fetching the map and the start observer
     * calls it only after its null check.
     */
    public final void setupMap() {
        // Zoom level 18 is fixed and, with gestures disabled below, the user cannot change it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        DateUtil.checkNotNull(aMap);
        //禁用手势操作
        aMap.getUiSettings().setAllGesturesEnabled(false);
        // The language and map style are read from the context on each call, so a locale or
        // dark-mode change takes effect on the next setup.
        aMap.setMapLanguage(AppUtils.isChineseLocale(mContext) ? "zh_cn" : "en");
        aMap.setMapType(AppUtils.isDarkMode(mContext) ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
    }
}
