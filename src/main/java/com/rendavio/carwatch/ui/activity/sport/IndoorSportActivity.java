package com.rendavio.carwatch.ui.activity.sport;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.blankj.utilcode.util.ToastUtils;
import com.yunfeng.android.ble.data.DataHelper;

import app.ble.frame.DataFrame;
import common.link.ble.core.frame.DeviceCommands;
import common.link.ble.core.frame.SportCommands;
import app.packet.IndoorSportData;
import app.listener.AppListenerHub;
import app.listener.AppDataListener;
import app.ui.base.BaseActivity;
import app.media.AudioPlayer;
import app.media.VideoPlayer;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;

import java.util.Locale;

public class IndoorSportActivity extends BaseActivity implements AppDataListener {
    public int mode = 0;

    @BindView(R.id.indoor_mileage_tv)
    public TextView indoorMileageTv;
    @BindView(R.id.indoor_passtime_cm)
    public TextView indoorPasstimeTv;
    @BindView(R.id.indoor_speed_tv)
    public TextView indoorSpeedTv;
    @BindView(R.id.indoor_calories_tv)
    public TextView indoorCaloriesTv;
    @BindView(R.id.indoor_mileage_tv1)
    public TextView indoorMileageTv1;
    @BindView(R.id.indoor_passtime_cm1)
    public TextView indoorPasstimeTv1;
    @BindView(R.id.indoor_cur_info_conlyt1)
    public ConstraintLayout indoorCurInfoConlyt1;
    @BindView(R.id.indoor_cur_info_conlyt2)
    public ConstraintLayout indoorCurInfoConlyt2;
    @BindView(R.id.indoor_pause_iv)
    public ImageView indoorPauseIv;
    @BindView(R.id.indoor_stop_iv)
    public ImageView indoorStopIv;
    @BindView(R.id.indoor_continue_iv)
    public ImageView indoorContinueIv;
    @BindView(R.id.indoor_videoView)
    public VideoView videoView;
    @BindView(R.id.indoor_videoPanel)
    public FrameLayout videoPanel;
    public VideoPlayer videoPlayer;
    public AudioPlayer soundPlayer;

    public boolean running;

    @Override
    public int getLayoutId() {
        return R.layout.activity_indoor_sport;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        soundPlayer = new AudioPlayer(getApplication());
        videoPlayer = new VideoPlayer(getApplication());
        videoPlayer.stop();
        videoPanel.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        int color = Color.rgb(16, 114, 208);
        videoPanel.setBackgroundColor(color);
        videoView.setBackgroundColor(color);
        videoPlayer.playVideo(videoView, R.raw.count_down_3, mediaPlayer -> {
            videoPanel.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            soundPlayer.play(R.raw.start_sport);
            showPauseState();
            running = true;
            showPauseState();
        });
        BleService service = App.instance.bleService;
        DataFrame startFrame = SportCommands.Type.START.createFrame();
        startFrame.frameNum = 1L;
        startFrame.payload = new char[]{'\u0002'};
        service.sendFrame(startFrame, 10000, 5, 1000);
    }

    @Override
    public void initViews() {
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
        }
    }

    @OnClick({
            R.id.indoor_pause_iv,
            R.id.indoor_stop_iv,
            R.id.indoor_continue_iv,
            R.id.indoor_pull_iv,
            R.id.indoor_push_iv,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.indoor_pause_iv: {
                BleService service = App.instance.bleService;
                DataFrame pauseFrame = SportCommands.Type.CONTROL.createFrame();
                pauseFrame.frameNum = 1L;
                pauseFrame.payload = new char[]{'\u0001'};
                service.sendFrame(pauseFrame, 10000, 5, 0);
                pauseSport();
                break;
            }
            case R.id.indoor_stop_iv: {
                BleService service = App.instance.bleService;
                DataFrame stopFrame = SportCommands.Type.STOP.createFrame();
                stopFrame.frameNum = 1L;
                service.sendFrame(stopFrame, 10000, 5, 0);
                stopSport();
                break;
            }
            case R.id.indoor_continue_iv: {
                BleService service = App.instance.bleService;
                DataFrame continueFrame = SportCommands.Type.CONTROL.createFrame();
                continueFrame.frameNum = 1L;
                continueFrame.payload = new char[]{'\u0002'};
                service.sendFrame(continueFrame, 10000, 5, 0);
                resumeSport();
                break;
            }

            case R.id.indoor_pull_iv:
                indoorCurInfoConlyt1.setVisibility(View.INVISIBLE);
                indoorCurInfoConlyt2.setVisibility(View.VISIBLE);
                break;
            case R.id.indoor_push_iv:
                indoorCurInfoConlyt1.setVisibility(View.VISIBLE);
                indoorCurInfoConlyt2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public final void pauseSport() {
        running = false;
        mode = 1;
        soundPlayer.stop();
        soundPlayer.play(R.raw.sport_is_paused);
        indoorPauseIv.setVisibility(View.INVISIBLE);
        indoorStopIv.setVisibility(View.VISIBLE);
        indoorContinueIv.setVisibility(View.VISIBLE);
    }

    public final void resumeSport() {
        running = true;
        mode = 2;
        soundPlayer.stop();
        soundPlayer.play(R.raw.start_sport);
        showPauseState();
    }

    public final void stopSport() {
        running = false;
        mode = 3;
        soundPlayer.stop();
        soundPlayer.play(R.raw.sport_is_stop);
        ToastUtils.showShort(R.string.sport_stop);
        AppListenerHub.getInstance().removeListener(this);
        finish();
    }

    public final void showPauseState() {
        indoorPauseIv.setVisibility(View.VISIBLE);
        indoorStopIv.setVisibility(View.INVISIBLE);
        indoorContinueIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDataReceived(DataFrame frame) {
        if (frame.protocolType != '$') return;

        final char[] data = frame.payload;

        switch (frame.protocolID) {
            case '\u001f': // 启动运动的结果
                if (data.length != 1) break;
                byte[] startBytes = DataHelper.converter.charsToBytes(data);
                switch (startBytes[0] & 0xff) {
                    case 1: {
                        BleService service = App.instance.bleService;
                        DataFrame confirmFrame = SportCommands.Type.CONFIRM.createFrame();
                        confirmFrame.frameNum = 1L;
                        service.sendFrame(confirmFrame, 10000, 5, 2000);
                        break;
                    }

                    case 2: // 启动失败，有其他运动模式
                        mainHandler.postDelayed(() -> {
                            ToastUtils.showLong(R.string.start_failed_other_mode);
                            AppListenerHub.getInstance().removeListener(this);
                            finish();
                        }, 2000);
                        break;

                    case 3:  // 启动失败，低电量
                        mainHandler.postDelayed(() -> {
                            ToastUtils.showLong(R.string.start_failed_quit_lowPower);
                            AppListenerHub.getInstance().removeListener(this);
                            finish();
                        }, 2000);
                        break;
                }
                break;

            case '!': { // 室内运动数据
                IndoorSportData sportData = IndoorSportData.parse(data);
                if (sportData == null || !inForeground && !running)
                    break;

                if (sportData.sportStatus != 1)
                    break;

                indoorPasstimeTv.setText(AppUtils.formatDuration(sportData.time));
                indoorPasstimeTv1.setText(AppUtils.formatDuration(sportData.time));
                indoorMileageTv.setText(String.format(Locale.getDefault(), "%.3f", sportData.distance / 1000.0));
                indoorMileageTv1.setText(String.format(Locale.getDefault(), "%.3f", sportData.distance / 1000.0));
                indoorSpeedTv.setText(AppUtils.formatPace(sportData.curtSpeed));
                indoorCaloriesTv.setText(String.valueOf(sportData.calorie));
                break;
            }

            case '*': { // 手表控制运动
                BleService service = App.instance.bleService;
                DataFrame replyFrame = DeviceCommands.Type.SPORT_CONTROL_ACK.createFrame();
                replyFrame.frameNum = 1L;
                service.sendFrame(replyFrame, 1000, 1, 0);

                if (data == null || data.length != 1) {
                    LogUtils.warn("build: ", new Exception("数据长度错误"));
                    break;
                }
                byte[] controlBytes = DataHelper.converter.charsToBytes(data);
                switch (controlBytes[0] & 0xff) {
                    case 1: // 暂停
                        if (running) {
                            pauseSport();
                        }
                        break;
                    case 2: // 继续
                        if (!running && mode != 3) {
                            resumeSport();
                        }
                        break;
                    case 3: // 结束
                        stopSport();
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onConnected() {

    }


    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDestroy() {
        AppListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ToastUtils.showShort(R.string.please_stop_sport_first);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
