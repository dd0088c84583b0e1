/*
 * Bottom-anchored dialog that lists scanned Bluetooth devices through BleAddressAdapter. The
 * caller changes the device list and calls refreshDevices to redraw it. showSelectPrompt switches
 * the title and hides the spinner. Cancelling, tapping "no device" and picking a device each stop
 * the BleManager scan first and then dismiss. Picking a device opens AddingDeviceActivity with its
 * name and MAC, and "no device" opens a help screen.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.device.AddDeviceHelpActivity;
import com.rendavio.carwatch.ui.activity.device.AddingDeviceActivity;
import com.rendavio.carwatch.ui.adapter.BleAddressAdapter;

import app.ble.BleManager;

import java.util.List;

public class BluetoothDeviceDialog extends Dialog {

    public Context context;
    public List<BluetoothDevice> devices;
    public View view;

    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView cancelText;
    public TextView noDeviceText;
    public ProgressBar progressBar;

    public BleAddressAdapter adapter;

    /**
     * The devices list is kept by reference and handed to the adapter, so later additions by the
     * caller appear after refreshDevices.
     */
    public BluetoothDeviceDialog(Context context, List<BluetoothDevice> devices) {
        super(context);
        this.context = context;
        this.devices = devices;

        view = View.inflate(this.context, R.layout.listview_dialog, null);
        recyclerView = view.findViewById(R.id.lv);
        titleText = view.findViewById(R.id.searching_result_title_tv);
        cancelText = view.findViewById(R.id.cancel_lv_dialog_tv);
        noDeviceText = view.findViewById(R.id.no_device_tv);
        progressBar = view.findViewById(R.id.searching_pb);

        setContentView(view);

        adapter = new BleAddressAdapter(devices);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The value 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked
        // rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this.context, 1));
        recyclerView.setAdapter(adapter);

        cancelText.setOnClickListener(v -> {
            BleManager.getInstance().stopScan();
            if (isShowing()){
                dismiss();
            }
        });

        noDeviceText.setOnClickListener(v -> {
            // The scan is stopped before leaving for the help screen, so scanning does not
            // continue behind it.
            BleManager.getInstance().stopScan();
            this.context.startActivity(new Intent(this.context, AddDeviceHelpActivity.class));
            if (isShowing()){
                dismiss();
            }
        });

        adapter.onItemClickListener = (view, position) -> {
            BleManager.getInstance().stopScan();
            // The adapter position is used as an index into this dialog's own list, so the adapter
            // must show that same list in the same order.
            BluetoothDevice device = this.devices.get(position);
            Intent intent = new Intent(this.context, AddingDeviceActivity.class);
            // Both extras are read by AddingDeviceActivity under these keys; getName() can return
            // null for a device that has no advertised name.
            intent.putExtra("device_name", device.getName());
            intent.putExtra("device_mac", device.getAddress());
            this.context.startActivity(intent);
            if (isShowing()) {
                dismiss();
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When focus arrives after show(), this replaces the MATCH_PARENT width with 80% of the
        // screen; for a 1080 px wide screen, 1080 × 0.8 = 864 px.
        if (hasFocus) {
            Window window = getWindow();

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (metrics.widthPixels * 0.8);
            window.setAttributes(params);
        }
    }

    public void refreshDevices() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void showSelectPrompt() {
        // Called once results are in: the searching spinner is hidden and the title asks the user
        // to pick.
        titleText.setText(R.string.select_device);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // The window exists only after super.show(), so gravity, animation and size are applied
        // after it; the same view is set as content again here.
        super.show();
        Window window = getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

}
