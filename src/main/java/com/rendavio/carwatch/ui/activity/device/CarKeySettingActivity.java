/*
 * Lets the user choose a function code for each of six car key buttons on a BLE device. initViews
 * registers the activity for app data and connection events and wires the rows. initData sends a
 * key query, and onDataReceived parses the reply into keyInfo, copies the codes into keyStates and
 * redraws the rows. Tapping a row opens a CarKeyDialog. Its choice goes to setKeyState, which
 * updates keyStates, the row and keyInfo, then sends all six codes in one frame, and the
 * acknowledgement shows a success toast. A disconnect finishes the activity, and onDestroy
 * unregisters it and dismisses any open picker.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.view.MenuItemView;
import com.blankj.utilcode.util.ToastUtils;

import app.packet.CarKeyIoDynamicFunctionList;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.AppDataListener;
import app.listener.BleListenerHub;
import app.ui.base.BaseActivity;
import app.ui.dialog.CarKeyDialog;

public class CarKeySettingActivity extends BaseActivity implements AppDataListener, BleConnectListener {
    @BindView(R.id.car_key_MenuItemView_1)
    public MenuItemView carKeyMenuItemView1;
    @BindView(R.id.car_key_MenuItemView_2)
    public MenuItemView carKeyMenuItemView2;
    @BindView(R.id.car_key_MenuItemView_3)
    public MenuItemView carKeyMenuItemView3;
    @BindView(R.id.car_key_MenuItemView_4)
    public MenuItemView carKeyMenuItemView4;
    @BindView(R.id.car_key_MenuItemView_5)
    public MenuItemView carKeyMenuItemView5;
    @BindView(R.id.car_key_MenuItemView_6)
    public MenuItemView carKeyMenuItemView6;
    @BindView(R.id.car_key_MenuItemView_7)
    public MenuItemView carKeyMenuItemView7;
    /**
     * The key list parsed from the latest query reply; null until one arrives. setKeyState edits
     * it in place and resends the whole list.
     */
    public CarKeyIoDynamicFunctionList keyInfo;
    @BindView(R.id.MenuItemView_layout)
    public LinearLayout menuItemViewLayout;
    /**
     * The most recently opened picker, kept so a new picker or onDestroy can dismiss it.
     */
    public CarKeyDialog keyDialog = null;
    /**
     * Current function code per key, indexed by key number minus one. Before a reply fills it
     * every entry is 0, the code that hasLockAndUnlock counts as lock. The whole array is passed
     * to SpecialCarSettingsActivity.
     */
    public int[] keyStates = new int[6];

    /**
     * Opens the function picker for key, whose current code is code. Any picker still showing is
     * dismissed first, so keyDialog always refers to the newest one.
     */
    public final void showKeyDialog(int key, int code) {
        CarKeyDialog carKeyDialog = this.keyDialog;
        if (carKeyDialog != null && carKeyDialog.dialog.isShowing()) {
            carKeyDialog.dialog.dismiss();
        }
        // whether an ignition function and a trunk function are already assigned to a key
        boolean hasIgnition = false;
        boolean hasTrunk = false;
        // The scan covers all six keys, including the one being edited. For example, if key 2
        // holds 7, hasIgnition is true even when key 2 itself is reopened.
        for (int assignedCode : this.keyStates) {
            if (assignedCode == 3 || assignedCode == 7 || assignedCode == 11) {
                hasIgnition = true;
            }
            if (assignedCode == 2 || assignedCode == 10) {
                hasTrunk = true;
            }
        }
        CarKeyDialog dialog = new CarKeyDialog(this, key, code, hasIgnition, hasTrunk);
        this.keyDialog = dialog;
        // The lambda captures key, so whatever code the picker reports is written to the row that
        // opened it.
        dialog.listener = state -> setKeyState(key, state);
        Context context = dialog.context;
        (dialog.dialog = new AlertDialog.Builder(context).create()).show();
        Window window = dialog.dialog.getWindow();
        window.setContentView(dialog.view);
        // A transparent window background lets only the picker's own view be visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The picker sits at the bottom, 30 px above the edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 30);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Maps a function code to the row icon. Some codes share an icon: 2 and 10, 3 and 11, 5 and 8,
     * 6 and 9. Any code outside 0 to 11 gets the empty icon.
     */
    public final int getKeyIconRes(int code) {
        switch (code) {
            case 0:
                return R.mipmap.car_key_lock;
            case 1:
                return R.mipmap.car_key_unlock;
            case 2:
            case 10:
                return R.mipmap.car_key_box;
            case 3:
            case 11:
                return R.mipmap.car_key_fire;
            case 4:
                return R.mipmap.car_key_find;
            case 5:
            case 8:
                return R.mipmap.car_key_left_door;
            case 6:
            case 9:
                return R.mipmap.car_key_right_door;
            case 7:
                return R.mipmap.car_key_fire2;
            default:
                return R.mipmap.car_key_empty;
        }
    }

    /**
     * Unlike the icons, each code from 0 to 11 has its own title, so 5 and 8 share an icon but not
     * a title. Any other code gets the empty title.
     */
    public final int getKeyTitleRes(int code) {
        switch (code) {
            case 0:
                return R.string.car_lock;
            case 1:
                return R.string.car_unlock;
            case 2:
                return R.string.car_box;
            case 3:
                return R.string.car_fire;
            case 4:
                return R.string.car_find;
            case 5:
                return R.string.car_left_door;
            case 6:
                return R.string.car_right_door;
            case 7:
                return R.string.car_fire2;
            case 8:
                return R.string.car_rise_window;
            case 9:
                return R.string.car_drop_window;
            case 10:
                return R.string.car_box2;
            case 11:
                return R.string.car_fire3;
            default:
                return R.string.car_empty;
        }
    }

    /**
     * True only when one key holds code 0 and some key holds code 1. Row 7 requires this before it
     * opens the special settings.
     */
    public final boolean hasLockAndUnlock() {
        boolean hasLock = false;
        boolean hasUnlock = false;
        for (int code : this.keyStates) {
            if (code == 0) {
                hasLock = true;
            }
            if (code == 1) {
                hasUnlock = true;
            }
        }
        return hasLock && hasUnlock;
    }

    /**
     * Updates the row of key (1..6) and stores the code in the row's tag, which the row's click handler
     * reads back as the current code. Any other key is ignored.
     */
    public final void refreshKeyItem(int key, int code) {
        MenuItemView menuItemView;
        if (key == 1) {
            this.carKeyMenuItemView1.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView1.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView1;
        } else if (key == 2) {
            this.carKeyMenuItemView2.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView2.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView2;
        } else if (key == 3) {
            this.carKeyMenuItemView3.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView3.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView3;
        } else if (key == 4) {
            this.carKeyMenuItemView4.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView4.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView4;
        } else if (key == 5) {
            this.carKeyMenuItemView5.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView5.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView5;
        } else if (key != 6) {
            return;
        } else {
            this.carKeyMenuItemView6.leftIconView.setBackgroundResource(getKeyIconRes(code));
            this.carKeyMenuItemView6.firstTitleView.setText(getKeyTitleRes(code));
            menuItemView = this.carKeyMenuItemView6;
        }
        // The tag is boxed as an Integer, and the row's click lambda in initViews casts it back
        // and passes it to showKeyDialog as the current code.
        menuItemView.setTag(Integer.valueOf(code));
    }

    /**
     * keyStates and the row change before any check, so they keep the new code even when the toast
     * below reports that nothing was sent.
     */
    public void setKeyState(int key, int code) {
        this.keyStates[key - 1] = code;
        refreshKeyItem(key, code);
        CarKeyIoDynamicFunctionList carKeyIoDynamicFunctionList = this.keyInfo;
        if (carKeyIoDynamicFunctionList == null) {
            ToastUtils.showShort(R.string.set_error);
            return;
        }
        // Writing into keyInfo means the outgoing frame carries this change plus the other five
        // keys' current functions.
        carKeyIoDynamicFunctionList.ioList.get(key - 1).function = code;
        BleService bleService = App.instance.bleService;
        if (bleService.connected) {
            // The payload is six chars, one per key in key order, each being the function code
            // cast to char. It reads ioList indices 0 to 5, so the parsed list must hold at least
            // six items.
            char[] cArr = new char[6];
            for (int i4 = 0; i4 < 6; i4++) {
                cArr[i4] = (char) carKeyIoDynamicFunctionList.ioList.get(i4).function;
            }
            // The loader stays up until onDataReceived gets the protocol ';' reply and hides it.
            showLoadingDialog(false);
            DataFrame copy = ControlFrames.setCarKeysFrame.copy();
            copy.frameNum = 1L;
            copy.payload = cArr;
            bleService.sendFrame(copy, 10000, 5, 0);
            return;
        }
        ToastUtils.showShort(R.string.please_connect_device);
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_key_setting;
    }

    @Override
    public void onBleConnectChange(int state) {
        // Any disconnect closes the screen, since nothing here can be queried or set without a
        // connection.
        if (state == BleService.DISCONNECTED) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
        // Dismissing a still-showing picker here keeps its window from outliving the activity.
        CarKeyDialog carKeyDialog = this.keyDialog;
        if (carKeyDialog != null && carKeyDialog.dialog != null && carKeyDialog.dialog.isShowing()) {
            carKeyDialog.dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the help item is handled here; every other item goes to the default handling.
        if (menuItem.getItemId() != R.id.action_help) {
            return super.onOptionsItemSelected(menuItem);
        }
        startActivity(new Intent(this, CarKeyHelpActivity.class));
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        getTitleView().setText(R.string.key_set);
        // The query is sent only when the service exists. Its reply arrives in onDataReceived
        // under protocol ID '='.
        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            showLoadingDialog(false);
            ToastUtils.showShort(R.string.querying);
            DataFrame copy = ControlFrames.queryCarKeysFrame.copy();
            copy.frameNum = 1L;
            bleService.sendFrame(copy, 10000, 5, 0);
        }
        // Row 7 is an action row, not a key. Its icon is hidden and a click
        // opens SpecialCarSettingsActivity.
        this.carKeyMenuItemView7.leftIconView.setVisibility(View.INVISIBLE);
        this.carKeyMenuItemView7.firstTitleView.setText(R.string.unlock_lock);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initViews() {
        // Registration depends on the same service check as the query, so without a service no
        // replies or disconnects reach this activity.
        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
        // Each of the six key rows passes its fixed key number and the code stored in its tag by
        // refreshKeyItem.
        this.carKeyMenuItemView1.setMenuItemViewOnClickListener(view -> showKeyDialog(1, (Integer) this.carKeyMenuItemView1.getTag()));
        this.carKeyMenuItemView2.setMenuItemViewOnClickListener(view -> showKeyDialog(2, (Integer) this.carKeyMenuItemView2.getTag()));
        this.carKeyMenuItemView3.setMenuItemViewOnClickListener(view -> showKeyDialog(3, (Integer) this.carKeyMenuItemView3.getTag()));
        this.carKeyMenuItemView4.setMenuItemViewOnClickListener(view -> showKeyDialog(4, (Integer) this.carKeyMenuItemView4.getTag()));
        this.carKeyMenuItemView5.setMenuItemViewOnClickListener(view -> showKeyDialog(5, (Integer) this.carKeyMenuItemView5.getTag()));
        this.carKeyMenuItemView6.setMenuItemViewOnClickListener(view -> showKeyDialog(6, (Integer) this.carKeyMenuItemView6.getTag()));
        this.carKeyMenuItemView7.setMenuItemViewOnClickListener(view -> {
            // The special settings open only after a non-empty key list has been parsed and the
            // keys include both code 0 and code 1; otherwise a toast asks for them.
            if (this.keyInfo.ioList.isEmpty() || !hasLockAndUnlock()) {
                ToastUtils.showShort(R.string.select_unlock_lock);
                return;
            }
            Intent intent = new Intent(this, SpecialCarSettingsActivity.class);
            intent.putExtra("car_key", this.keyStates);
            startActivity(intent);
        });
    }

    @Override
    public void onBleOpened() {
    }

    @Override
    public void onBleClosed() {
    }

    @Override
    public void onDataReceived(DataFrame dataFrame) {
        // Only frames with protocol type '"' are handled. ID ';' shows the set-success toast and
        // hides the loader, ID '=' carries the key list, and any other ID is ignored.
        if (dataFrame.protocolType == '\"') {
            char protocolId = dataFrame.protocolID;
            if (protocolId != ';') {
                if (protocolId == '=') {
                    // keyInfo is replaced before the UI work runs, so a later setKeyState edits
                    // this newest list.
                    this.keyInfo = CarKeyIoDynamicFunctionList.parse(dataFrame.payload);
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            CarKeyIoDynamicFunctionList carKeyIoDynamicFunctionList = keyInfo;
                            if (carKeyIoDynamicFunctionList == null || carKeyIoDynamicFunctionList.ioList.isEmpty()) {
                                ToastUtils.showShort(R.string.query_fail);
                            } else {
                                // keyStates holds six entries, so this loop assumes the reply
                                // lists at most six items; item i maps to key i + 1.
                                for (int i = 0; i < keyInfo.ioList.size(); i++) {
                                    CarKeyIoDynamicFunctionList.IoFunctionItem ioFunctionItem = keyInfo.ioList.get(i);
                                    int code = ioFunctionItem.function;
                                    keyStates[i] = code;
                                    refreshKeyItem(i + 1, code);
                                }
                                // The rows become visible only after a non-empty reply. A failed
                                // or empty parse leaves them hidden and shows only the failure
                                // toast.
                                menuItemViewLayout.setVisibility(View.VISIBLE);
                            }
                            // The loader is hidden on both the success path and the failure path.
                            hideLoadingDialog();
                        }
                    });
                    return;
                }
                return;
            }
            ToastUtils.showShort(R.string.set_success);
            hideLoadingDialog();
        }
    }
}
