/*
 * Lists BluetoothDevice entries in a RecyclerView, one ble_device_item row each, showing the
 * device name and hardware address and reporting row clicks with the bound position. The device
 * list is held by reference, so the caller owns it and must notify the adapter after changing it.
 */
package com.rendavio.carwatch.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.ui.adapter.OnItemClickListener;

import java.util.List;

/**
 * 蓝牙设备列表 Adapter
 */
public class BleAddressAdapter extends RecyclerView.Adapter {
    public List<BluetoothDevice> devices;
    /**
     * Filled from the parent on each onCreateViewHolder call, so it is null until the first row is
     * created.
     */
    public Context context;
    public OnItemClickListener onItemClickListener;

    public BleAddressAdapter(List<BluetoothDevice> devices) {
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ble_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        BluetoothDevice device = devices.get(position);
        // getName can return null for a device with no known name, and setText then shows empty
        // text.
        holder.bleItemName.setText(device.getName());
        holder.bleItemAddress.setText(device.getAddress());

        // The click listener is attached only when it is set before this bind; it receives the row
        // view and the position captured here.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.itemView, position));
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ble_item_name_tv)
        public TextView bleItemName;

        @BindView(R.id.ble_item_address_tv)
        public TextView bleItemAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
