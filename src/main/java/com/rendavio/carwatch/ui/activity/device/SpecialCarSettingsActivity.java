/*
 * Lets the user send a one-byte key mask to the connected device as a copy of ToggleFrames.frame2
 * over App.instance.bleService. initData turns the intent's "car_key" array into six 0/1 states.
 * The OK button packs those states into the mask. The cancel button and every onStop send the mask
 * with all six bits set through sendCarSettings. While the service reports no connection, both
 * buttons only show a toast.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseActivity;
import app.ble.frame.DataFrame;
import app.ble.frame.ToggleFrames;

import java.util.Arrays;

public class SpecialCarSettingsActivity extends BaseActivity {

    public int[] carKeyStates;

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.car_settings_special_bk);
        // An array that is null or not exactly six long is ignored, which leaves every state at 0.
        int[] car_key = getIntent().getIntArrayExtra("car_key");
        carKeyStates = new int[6];
        if (car_key != null && car_key.length == 6) {
            for (int i = 0; i < car_key.length; i++) {
                // Input 0 and 1 both map to 0 and any other value maps to 1, so {0,1,2,0,0,5}
                // becomes {0,0,1,0,0,1}.
                if (car_key[i] == 0 || car_key[i] == 1) {
                    carKeyStates[i] = 0;
                } else {
                    carKeyStates[i] = 1;
                }
            }
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_car_settings;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.car_settings_special_cancel, R.id.car_settings_special_ok})
    public void onViewClicked(View view) {
        if (!App.instance.bleService.connected) {
            ToastUtils.showShort(R.string.please_connect_device);
            return;
        }
        switch (view.getId()) {
            case R.id.car_settings_special_cancel:
                sendCarSettings();
                ToastUtils.showLong(R.string.data_have_close);
                break;
            case R.id.car_settings_special_ok:
                int[] infoArr = new int[6];
                Arrays.fill(infoArr, 1);
                // one bit per key that is marked as special
                int bits = 0;
                // Bit i is set for each state equal to 1; the example states {0,0,1,0,0,1} give 4
                // | 32 = 36.
                for (int i = 0; i < carKeyStates.length; i++) {
                    if (carKeyStates[i] == 1) {
                        bits |= 1 << i;
                    }
                }
                char[] send = new char[1];
                // Six bits give at most 63, so the byte cast never makes the value negative and
                // the char holds 0 to 63.
                send[0] = (char) (byte) (bits & 0xff);
                // Copying leaves the shared frame2 template unchanged when frameNum and payload
                // are set.
                DataFrame frame = ToggleFrames.frame2.copy();
                frame.frameNum = 1L;
                frame.payload = send;
                App.instance.bleService.sendFrame(frame, 10000, 5, 0);
                ToastUtils.showLong(R.string.data_have_send);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including after OK, so leaving the screen ends with the all-bits
        // mask being sent.
        sendCarSettings();
    }

    public final void sendCarSettings() {
        int[] infoArr = new int[6];
        Arrays.fill(infoArr, 1);
        // pack all six keys into one bit mask
        int bits = 0;
        // Every entry of infoArr is 1, so all six bits are set and the mask is always 63 (0x3F).
        for (int i = 0; i < 6; i++) {
            if (infoArr[i] == 1) {
                bits |= 1 << i;
            }
        }
        char[] send = new char[1];
        send[0] = (char) (byte) (bits & 0xff);
        DataFrame frame = ToggleFrames.frame2.copy();
        frame.frameNum = 1L;
        frame.payload = send;
        App.instance.bleService.sendFrame(frame, 10000, 5, 0);
    }
}
