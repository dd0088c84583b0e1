/*
 * Runs a live workout screen: a countdown video plays first, then a once-per-second timer counts
 * elapsed seconds. Location fixes from the bound LocationService arrive through a callback, are
 * posted to the main handler as messages with what 0, and are handled in handleMessage, which
 * extends the track, recomputes distance, pace and calories, and draws a smoothed polyline. Pause
 * stops the timer and unbinds the service, and continue rebinds it and restarts the timer. Stop or
 * back ends the workout by either saving the record (locally and, when online, to a server) or
 * showing a discard dialog. The timer, the handler and the click handlers share the fields
 * running, duration, distance and sportTrack.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.sport.LocationService;
import com.rendavio.database.DbHelper;
import com.rendavio.database.entity.SportMotionRecord;
import com.rendavio.network.sport.AddSportInfoTask;
import com.rendavio.network.sport.SportInfo;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.blankj.utilcode.util.ToastUtils;

import app.route.RouteSmoother;
import app.media.AudioPlayer;
import app.media.VideoPlayer;
import app.sport.model.SportTrack;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.ui.dialog.BottomWarningDialog;

import app.util.DateUtil;

import app.prefs.PreferenceStore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportMapActivity extends BaseActivity {
    @BindView(R.id.sport_content)
    public ConstraintLayout sportContent;

    @BindView(R.id.mapView)
    public MapView mapView;//地图视图

    @BindView(R.id.passtime_cm) //计时
    public Chronometer cmPasstime;

    @BindView(R.id.passtime_cm1) //计时
    public Chronometer cmPasstime1;

    @BindView(R.id.mileage_tv)
    public TextView tvMileage;//里程

    @BindView(R.id.mileage_tv1)
    public TextView tvMileage1;//里程

    @BindView(R.id.speed_tv)
    public TextView tvSpeed;//配速

    @BindView(R.id.sport_pause_iv)
    public ImageView sportPauseIv;

    @BindView(R.id.sport_stop_iv)
    public ImageView sportStopIv;

    @BindView(R.id.sport_continue_iv)
    public ImageView sportContinueIv;

    @BindView(R.id.sport_cur_info_conlyt1)
    public ConstraintLayout sportCurInfoConlyt1;

    @BindView(R.id.sport_cur_info_conlyt2)
    public ConstraintLayout sportCurInfoConlyt2;

    @BindView(R.id.sport_pull_iv)
    public ImageView sportPullIv;

    @BindView(R.id.calories_tv)
    public TextView caloriesTv;//卡路里

    // 倒计时视频
    @BindView(R.id.sport_videoPanel)
    public FrameLayout videoPanel;
    @BindView(R.id.sport_videoView)
    public VideoView videoView;


    /**
     * Distance in metres: the sum of straight-line distances between consecutive raw track points,
     * recomputed on every fix while running. Back and stop compare it against 100 to choose
     * between saving and discarding.
     */
    public double distance;
    public AMap aMap;
    /**
     * Shared by kilometres and kilocalories, with two decimals; for example 1234.5 m becomes
     * 1.2345 km and is shown as "1.23".
     */
    public DecimalFormat distanceFormat = new DecimalFormat("0.00");
    /**
     * Holds the result of the last bindService call and is reset by unbindLocationService, so
     * unbindService runs at most once per successful bind.
     */
    public boolean serviceBound = false;
    public LocationService locationService = null;

    public AudioPlayer soundPlayer; // 声音播放
    public VideoPlayer countdownPlayer; // 倒计时视屏播放

    // 连接服务
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // On each connection the service callback is replaced by one that forwards every fix
            // to the main thread as a message with what 0, so handleMessage can touch views and
            // the map from the UI thread.
            locationService = ((LocationService.LocationBinder) iBinder).getService();
            LocationService.LocationCallback locationCallback = aMapLocation -> {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = aMapLocation;
                mainHandler.sendMessage(message);
            };
            locationService.callback = null;
            locationService.callback = locationCallback;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped here; serviceBound keeps its value, so a later
            // unbindLocationService still calls unbindService.
            locationService = null;
        }
    };

    public LocationSource.OnLocationChangedListener locationChangedListener = null;
    public RouteSmoother pathSmoother = null;
    /**
     * Holds the smoothed path built on the latest fix; pause fits the camera to these points.
     */
    public List<LatLng> pathPoints = new ArrayList<>(0);

    public SportTrack sportTrack;

    /**
     * Seconds counted by TimerRunnable, one per tick. It is reset to 0 only when the countdown
     * ends, not on continue, so time spent paused is not counted.
     */
    public long duration = 0; // 秒
    /**
     * Wall-clock start, set when the countdown video completes; endTimeMillis is set when pause is
     * pressed.
     */
    public long startTimeMillis = 0;
    public long endTimeMillis = 0;

    public PolylineOptions polylineOptions;

    /**
     * True from the end of the countdown (or continue) until pause or stop. While it is false,
     * fixes only centre the camera, and the back key is no longer blocked.
     */
    public boolean running = false;
    /**
     * The first fix centres the camera at zoom 18 even before the workout is running.
     */
    public boolean firstLocate = true;

    /**
     * Set to null after pause or stop so that continue creates a fresh runnable; posting a second
     * runnable alongside a live one would make the count advance twice per second.
     */
    public TimerRunnable timerTask = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sportmap;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView must receive onCreate before getMap is used below; the other lifecycle calls
        // are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        soundPlayer = new AudioPlayer(getApplication());
        countdownPlayer = new VideoPlayer(getApplication());

        // Binding this early lets fixes arrive during the countdown, but they only move the camera
        // because running is still false.
        bindLocationService();
        sportTrack = new SportTrack();
        if (timerTask == null) {
            timerTask = new TimerRunnable();
        }

        if (sportTrack == null) {
            sportTrack = new SportTrack();
        }
        if (aMap == null) {
            aMap = mapView.getMap();
            DateUtil.checkNotNull(aMap);
        }
        // Map labels follow the device locale (Chinese or English), and the night map style
        // follows dark mode.
        aMap.setMapLanguage(AppUtils.isChineseLocale(this) ? AMap.CHINESE : AMap.ENGLISH);
        aMap.setMapType(AppUtils.isDarkMode(this) ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);

        // These options accumulate one point per fix while running and are added to the map again
        // on every fix.
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent)); //设置polyline颜色
        polylineOptions.width(20); //设置polyline宽度
        polylineOptions.useGradient(true);

        pathSmoother = new RouteSmoother();
        // The number of passes handed to smoothPath on each fix.
        pathSmoother.iterations = 4;

        init(getApplication());
    }

    /**
     * 初始化
     */
    private void init(Application application) {
        // 1. 初始化倒计时视屏播放
        countdownPlayer.stop();
        // The video panel covers the screen during the countdown; before Android O the MapView
        // itself is also hidden and shown again when the video completes.
        videoPanel.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mapView.setVisibility(View.INVISIBLE);
        }
        int backgroudColor = Color.rgb(16, 114, 208);
        videoPanel.setBackgroundColor(backgroudColor);
        videoView.setBackgroundColor(backgroudColor);
        // The completion callback is what actually starts the workout: it resets duration, aligns
        // both chronometer bases, records the start time on the activity and the track, and starts
        // the timer.
        countdownPlayer.playVideo(videoView, R.raw.count_down_3, mp -> {
            videoPanel.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mapView.setVisibility(View.VISIBLE);
            }

            soundPlayer.play(R.raw.start_sport);
            showPauseButton();
            running = true;
            duration = 0;
            cmPasstime.setBase(SystemClock.elapsedRealtime());
            cmPasstime1.setBase(cmPasstime.getBase());
            startTimeMillis = System.currentTimeMillis();
            sportTrack.startTime = startTimeMillis; // 设置开始时间
            // A zero delay makes the first tick run at once, showing the formatted value of 0
            // before the count becomes 1.
            mainHandler.postDelayed(timerTask, 0);
        });
    }

    /**
     * Shows only the pause button; pause later swaps it for stop and continue.
     */
    public final void showPauseButton() {
        sportPauseIv.setVisibility(View.VISIBLE);
        sportStopIv.setVisibility(View.INVISIBLE);
        sportContinueIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Only messages with what 0, each carrying an AMapLocation, are handled.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            AMapLocation aMapLocation = (AMapLocation) message.obj;
            if (firstLocate) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 18));
                firstLocate = false;
            }

            if (running) {
                // 采样点
                sportTrack.points.add(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                // 累计距离
                List<LatLng> points = sportTrack.points;
                // The whole track is re-summed on each fix; for example, segments of 30 m and 40 m
                // between three points give a distance of 70.
                float length = 0;
                if (points != null && points.size() != 0) {
                    for (int i = 0; i < points.size() - 1; i++) {
                        length += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
                    }
                }
                distance = length;

                // 算速度
                double speed = 0; // min
                double km = distance / 1000;
                // Pace is computed only after 50 m and at least one second; for example, 600 s
                // over 2000 m gives formatPace(300), that is 300 s per km, and speed = 600 / 60 /
                // 2 = 5.0 min per km. Otherwise the stored value is 0 and tvSpeed keeps its
                // previous text.
                if (duration > 0 && km > 0.05) {
                    tvSpeed.setText(AppUtils.formatPace((int) (duration / km)));
                    speed = duration / 60.0 / km;
                }
                sportTrack.distribution = speed; // 一个里程的耗时 min
                tvMileage.setText(distanceFormat.format(km));
                tvMileage1.setText(tvMileage.getText());

                // 计算卡路里(千卡): 跑步=体重×距离×1.036
                double calories = getUserWeight() * km * 1.036;
                caloriesTv.setText(distanceFormat.format(calories));

                // 实时轨迹平滑，在地图上显示轨迹
                pathPoints.clear();
                List<LatLng> smoothed;
                synchronized (pathSmoother) {
                    smoothed = pathSmoother.filterByDistance(
                            pathSmoother.smoothPath(pathSmoother.thinPoints(sportTrack.points), pathSmoother.iterations),
                            pathSmoother.threshold);
                }
                pathPoints = new ArrayList<>(smoothed);
                // 设置轨迹显示
                if (!pathPoints.isEmpty()) {
                    // Only the newest smoothed point is appended, because the earlier ones were
                    // already added to polylineOptions on previous fixes.
                    polylineOptions.add(pathPoints.get(pathPoints.size() - 1));
                    // 在地图上显示
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(aMapLocation);
                    }
                    // 本地显示地图
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 18));
                }
                // Runs on every fix while running, even when the smoothed path is empty, and each
                // call adds a polyline built from all the accumulated options.
                aMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Falls back to 60 when no user info is loaded or the stored weight is not positive.
     */
    public final double getUserWeight() {
        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userInfo = App.instance.userInfo;
        if (userInfo != null && userInfo.getWeight() > 0) {
            return App.instance.userInfo.getWeight();
        }
        return 60;
    }

    // 计算时间
    public class TimerRunnable implements Runnable {
        @Override
        public void run() {
            cmPasstime.setText(AppUtils.formatDuration(duration));

            duration++;
            cmPasstime1.setText(cmPasstime.getText());
            mainHandler.postDelayed(this, 1000L);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the timer and unbinding here stops further ticks and location messages from
        // reaching this destroyed activity.
        mapView.onDestroy();

        if (timerTask != null) {
            mainHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
        unbindLocationService();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // 运动中不允许直接退出
            if (running) {
                // The back key is consumed without leaving while the workout runs; the user must
                // pause first.
                ToastUtils.showShort("退出请点击暂停按钮，结束运动!");
                return true;
            }
            if (sportTrack != null) {
                List<LatLng> points = sportTrack.points;
                // Over 100 m with points, the record is saved. Otherwise the discard dialog is
                // shown. In both cases the key is consumed here.
                if (points != null && !points.isEmpty() && distance > 100) {
                    saveRecord();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.sport_pause_iv, R.id.sport_stop_iv, R.id.sport_continue_iv, R.id.sport_pull_iv, R.id.sport_push_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sport_pause_iv: {
                // Pause stops location input and the timer but keeps the track, so continue can
                // extend it.
                running = false;
                soundPlayer.stop();
                soundPlayer.play(R.raw.sport_is_paused);
                if (timerTask != null) {
                    mainHandler.removeCallbacks(timerTask);
                    timerTask = null;
                }
                unbindLocationService();
                endTimeMillis = System.currentTimeMillis();

                // 移到可视区域
                AMap aMap = this.aMap;
                // The camera is fitted to the smoothed path with 20 px of padding.
                List<LatLng> polyline = this.pathPoints;
                LatLngBounds.Builder builder = LatLngBounds.builder();
                if (polyline != null) {
                    for (LatLng latLng : polyline) {
                        builder.include(latLng);
                    }
                }
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                sportPauseIv.setVisibility(View.INVISIBLE);
                sportStopIv.setVisibility(View.VISIBLE);
                sportContinueIv.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.sport_stop_iv: {
                running = false;
                soundPlayer.stop();
                soundPlayer.play(R.raw.sport_is_stop);

                // Unlike pause, this removes the timer callbacks without a null check.
                mainHandler.removeCallbacks(timerTask);
                timerTask = null;

                unbindLocationService();

                // The same rule as the back key: more than 100 m with at least one point saves the
                // record; anything shorter offers to discard it.
                if (sportTrack != null && sportTrack.points != null && !sportTrack.points.isEmpty() && distance > 100) {
                    // 保存数据
                    saveRecord();
                } else {
                    // 停止运动
                    showExitDialog();
                }
                break;
            }
            case R.id.sport_continue_iv: {
                // Duration is not reset here, so the time keeps adding on. Rebinding installs a
                // new callback, and firstLocate is already false, so the camera is not recentred.
                running = true;
                soundPlayer.stop();
                soundPlayer.play(R.raw.start_sport);

                if (timerTask == null) {
                    timerTask = new TimerRunnable();
                }
                mainHandler.postDelayed(timerTask, 0);
                bindLocationService();
                showPauseButton();
                break;
            }
            // Pull and push switch between the two info panels, showing one and hiding the other.
            case R.id.sport_pull_iv: {
                sportCurInfoConlyt1.setVisibility(View.INVISIBLE);
                sportCurInfoConlyt2.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.sport_push_iv: {
                sportCurInfoConlyt1.setVisibility(View.VISIBLE);
                sportCurInfoConlyt2.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * 保存运动记录
     */
    public final void saveRecord() {
        // Callers make sure the track has at least one point, since the first and last points are
        // read without a check.
        showLoadingDialog(false);
        ToastUtils.showShort(R.string.saving_sport_data);
        try {
            SportMotionRecord record = new SportMotionRecord();

            List<LatLng> points = sportTrack.points;
            LatLng startPoint = points.get(0);
            LatLng endPoint = points.get(points.size() - 1);

            // The current time in milliseconds serves as the record id.
            record.sportId = System.currentTimeMillis();
            record.userId = PreferenceStore.getInstance("sport_watch").getString("user_id");
            record.distance = distance;
            record.duration = duration;
            record.mStartTime = startTimeMillis;
            record.mEndTime = endTimeMillis;
            record.startPoint = DateUtil.formatLatLng(startPoint);
            record.endPoint = DateUtil.formatLatLng(endPoint);

            // 轨迹点以 ";" 分隔
            String pathLine;
            // Points are joined with ";" and the trailing separator is cut; for example, two
            // points give "p1;p2;", which becomes "p1;p2". An empty list gives an empty string.
            if (points.size() == 0) {
                pathLine = "";
            } else {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < points.size(); i++) {
                    buffer.append(DateUtil.formatLatLng(points.get(i)));
                    buffer.append(";");
                }
                String joined = buffer.toString();
                pathLine = joined.substring(0, joined.length() - 1);
            }
            record.pathLine = pathLine;

            // 卡路里计算
            double km = distance / 1000;
            double calories = getUserWeight() * km * 1.036; // 跑步=体重×距离×1.036
            record.calorie = calories;

            // 速度计算: km/h
            record.speed = km / (duration / 3600.0);
            // 配速计算:速度是每×××耗时多少分钟(min/km)
            record.distribution = sportTrack.distribution;
            // The day tag comes from the end time, formatted with the default locale and time
            // zone.
            Date date = new Date(endTimeMillis);
            record.dateTag = new SimpleDateFormat("yyyy-MM-dd").format(date);

            // The record is saved to the local database before the upload, so it is kept even when
            // the upload is skipped because the device is offline.
            DbHelper.get().getSportRecordDao().save(record);
            uploadRecord(record);

            hideLoadingDialog();
            setResult(Activity.RESULT_OK);
            // The caller receives RESULT_OK only when saving reaches this point; on an exception
            // the warning is logged and the activity stays open.
            finish();

        } catch (Exception e) {
            LogUtils.warn("保存运动数据失败", e);
        }
    }

    /**
     * When offline, this shows a toast and returns, so the record exists only locally.
     */
    public final void uploadRecord(SportMotionRecord record) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        // Seconds between the stored start and end timestamps, for example 1200 for 20 minutes.
        // This local value shadows the duration field.
        long duration = (record.mEndTime - record.mStartTime) / 1000L; // 秒
        SportInfo sportInfo = new SportInfo();
        sportInfo.setUserId(PreferenceStore.getInstance("sport_watch").getString("user_id"));
        sportInfo.setDateTime(DateUtil.formatDate(new Date(record.mStartTime), "yyyy-MM-dd HH:mm:ss"));
        sportInfo.setTypeFrom(1); // 手机APP记录来源
        // The distance is sent truncated to whole metres, read from the field rather than from the
        // record.
        sportInfo.setDistance((long) distance);
        sportInfo.setSportTime(duration);
        sportInfo.setCalories(record.calorie);

        // The upload runs on the app's thread pool with the stored token, so saveRecord does not
        // wait for it.
        new AddSportInfoTask().setToken(
                PreferenceStore.getInstance("sport_watch").getString("token"))
                .setSportInfo(sportInfo).start(App.threadPool);
    }

    /**
     * 显示停止运动弹框
     */
    public final void showExitDialog() {
        BottomWarningDialog dialog = new BottomWarningDialog(this);
        dialog.negativeText.setText(getString(R.string.continue_sport));
        dialog.positiveText.setText(getString(R.string.stop_sport));
        dialog.titleText.setText(getString(R.string.dont_save_notice));

        // Only the positive (stop) text gets a listener, which closes the dialog and the activity;
        // no listener is set on the negative text here.
        View.OnClickListener listener = view -> {
            dialog.dismiss();
            this.finish();
        };
        dialog.positiveText.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 绑定服务
     */
    public final void bindLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // serviceBound records whether bindService succeeded. The screen stays on while the
        // service is bound if "keep screen on" is switched on in the sport settings.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        sportContent.setKeepScreenOn(PreferenceStore.getInstance("sport_watch").getBoolean("screen_on", false));
    }

    /**
     * 解绑服务
     */
    public final void unbindLocationService() {
        // unbindService is called whenever the service is bound. The service
        // reference and keep-screen-on are cleared regardless.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        locationService = null;
        sportContent.setKeepScreenOn(false);
    }
}
