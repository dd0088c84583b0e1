/*
 * Shows a two-column grid of watch dials and drives their download and install state through the
 * shared InstallDialTask singleton. The fragment registers with BleListenerHub and the task in
 * initListener and unregisters in onDestroy. Task callbacks copy progress into the list item with
 * the same dialID, and the list is redrawn only while the fragment is resumed. Each
 * DialInfoFromServer carries curtAction and progress percents, which the adapter turns into
 * buttons, a progress bar or a finished view; subclasses adjust each row through the abstract
 * onBindViewHolder hook. Tapping a row opens DialDetailInfoActivity, and its result goes to the
 * host activity if the host implements OnDialUpdateSuccessCallback.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.device.DialDetailInfoActivity;
import com.rendavio.carwatch.ui.view.PercentProgressView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import app.ble.BleManager;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.ui.base2.BaseFragment;
import app.ui.misc.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract base for the dial list tabs; it listens to Bluetooth connection changes and to each
 * InstallDialTask progress and result callback.
 */
abstract public class MarketFragment extends BaseFragment implements BleConnectListener, InstallDialTask.Callback {

    // 下载异常
    @Override
    public void onDownloadException(DialInfoFromServer dialInfoFromServer, Exception e) {
        // Each task callback ends in refreshView, which updates the list item with the same dialID
        // and redraws if an item matched.
        refreshView(dialInfoFromServer);
    }

    // 安装异常
    @Override
    public void onInstallException(DialInfoFromServer dialInfoFromServer, Exception e) {
        refreshView(dialInfoFromServer);
    }

    // 文件下载结果
    @Override
    public void onDownloadResult(DialInfoFromServer dialInfoFromServer, boolean success) {
        refreshView(dialInfoFromServer);
    }

    // 文件安装结果
    @Override
    public void onInstallResult(DialInfoFromServer dialInfoFromServer, boolean success) {
        LogUtils.debugWithTag(TAG, "onInstallResult:" + success);
        // Install success goes to the host only when TAG equals "AllSkinMarketFragment", and it is
        // posted to the UI thread. The callback field is non-null only between an onAttach with a
        // host that implements the interface and onDetach.
        if (success && TAG.equals("AllSkinMarketFragment")) {
            getActivity().runOnUiThread(() -> {
                MarketFragment.this.onDialUpdateSuccessCallback.onDialUpdateSuccess(dialInfoFromServer);
            });
        }
        refreshView(dialInfoFromServer);
    }

    // 更新列表
    @Override
    public void onUpdateListAdapter(DialInfoFromServer dialInfoFromServer) {
        refreshView(dialInfoFromServer);
    }

    /**
     * One dial as listed by the server, plus the local UI state for it; it is Parcelable so it can
     * be sent to the detail activity and returned from it.
     */
    static public class DialInfoFromServer implements Parcelable {
        public long id;

        public String name;
        public String model;
        public String versionInfo;
        public long dialID;
        public int version;
        public int isRecommend;
        public int downloadTimes;
        public String createTimeTextFmt;
        public String thumbnail;
        public String dialName;

        public boolean isCurtDial = false; // 是否是当前表盘

        // 下载和安装的进度百分比
        public int updateProgressPercent = -2;
        /**
         * Both percents start at -2, and resetDialInfoFromServer sets them back to -2. For the
         * matching action, any negative value makes the adapter skip the progress views.
         */
        public int downloadProgressPercent = -2;

        /**
         * The adapter picks the row layout from this value. Values outside 0 to 3 leave the status
         * views as the subclass hook set them.
         */
        public int curtAction = 0; // 0 无操作 1下载, 2安装, 3完成

        /**
         * Compared against DialStatus. needUpdate relabels the download button as update, and only
         * uninstalled dials need a free slot on the watch.
         */
        public int dialState = DialStatus.uninstalled; //表盘状态 0未安装 1已安装 2需升级

        public boolean isDefault = false;

        /**
         * Copies field by field, so progress changes on the copy leave the original alone; the
         * String fields share the same immutable instances.
         */
        public DialInfoFromServer copy() {
            DialInfoFromServer dialInfoFromServer = new DialInfoFromServer();
            dialInfoFromServer.id = this.id;
            dialInfoFromServer.name = this.name;
            dialInfoFromServer.model = this.model;
            dialInfoFromServer.versionInfo = this.versionInfo;
            dialInfoFromServer.dialID = this.dialID;
            dialInfoFromServer.version = this.version;
            dialInfoFromServer.isRecommend = this.isRecommend;
            dialInfoFromServer.downloadTimes = this.downloadTimes;
            dialInfoFromServer.createTimeTextFmt = this.createTimeTextFmt;
            dialInfoFromServer.thumbnail = this.thumbnail;
            dialInfoFromServer.dialName = this.dialName;
            dialInfoFromServer.isCurtDial = this.isCurtDial;
            dialInfoFromServer.updateProgressPercent = this.updateProgressPercent;
            dialInfoFromServer.downloadProgressPercent = this.downloadProgressPercent;
            dialInfoFromServer.curtAction = this.curtAction;
            dialInfoFromServer.dialState = this.dialState;
            dialInfoFromServer.isDefault = this.isDefault;
            return dialInfoFromServer;
        }

        @Override
        public String toString() {
            return "DialInfoFromServer{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", model='" + model + '\'' +
                    ", versionInfo='" + versionInfo + '\'' +
                    ", dialID=" + dialID +
                    ", version=" + version +
                    ", isRecommend=" + isRecommend +
                    ", downloadTimes=" + downloadTimes +
                    ", createTimeTextFmt='" + createTimeTextFmt + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", dialName='" + dialName + '\'' +
                    ", isCurtDial=" + isCurtDial +
                    ", updateProgressPercent=" + updateProgressPercent +
                    ", downloadProgressPercent=" + downloadProgressPercent +
                    ", curtAction=" + curtAction +
                    ", dialState=" + dialState +
                    ", isDefault=" + isDefault +
                    '}';
        }

        public DialInfoFromServer() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, with booleans sent as
         * one byte where non-zero means true. Changing only one of the two methods shifts every
         * later field.
         */
        public DialInfoFromServer(Parcel in) {
            id = in.readLong();
            name = in.readString();
            model = in.readString();
            versionInfo = in.readString();
            dialID = in.readLong();
            version = in.readInt();
            isRecommend = in.readInt();
            downloadTimes = in.readInt();
            createTimeTextFmt = in.readString();
            thumbnail = in.readString();
            dialName = in.readString();
            isCurtDial = in.readByte() != 0;
            updateProgressPercent = in.readInt();
            downloadProgressPercent = in.readInt();
            curtAction = in.readInt();
            dialState = in.readInt();
            isDefault = in.readByte() != 0;
        }

        public static final Creator<DialInfoFromServer> CREATOR = new Creator<DialInfoFromServer>() {
            @Override
            public DialInfoFromServer createFromParcel(Parcel in) {
                return new DialInfoFromServer(in);
            }

            @Override
            public DialInfoFromServer[] newArray(int size) {
                return new DialInfoFromServer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must mirror the Parcel constructor.
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(model);
            dest.writeString(versionInfo);
            dest.writeLong(dialID);
            dest.writeInt(version);
            dest.writeInt(isRecommend);
            dest.writeInt(downloadTimes);
            dest.writeString(createTimeTextFmt);
            dest.writeString(thumbnail);
            dest.writeString(dialName);
            dest.writeByte((byte) (isCurtDial ? 1 : 0));
            dest.writeInt(updateProgressPercent);
            dest.writeInt(downloadProgressPercent);
            dest.writeInt(curtAction);
            dest.writeInt(dialState);
            dest.writeByte((byte) (isDefault ? 1 : 0));
        }
    }

    /**
     * Values stored in DialInfoFromServer.dialState.
     */
    public static interface DialStatus {
        int uninstalled = 0;
        int installed = 1;
        int needUpdate = 2;
    }

    public OnDialUpdateSuccessCallback onDialUpdateSuccessCallback;

    public static interface OnDialUpdateSuccessCallback {

        // 表盘详情页返回结果时回调
        void onDialStateChange(DialInfoFromServer dialInfoFromServer);

        // 表盘安装成功时回调
        void onDialUpdateSuccess(DialInfoFromServer dialInfoFromServer);
    }

    /**
     * Backing data for the adapter. updateDialInfoFromServer refills it in place, so the adapter
     * keeps the same list reference.
     */
    public List<DialInfoFromServer> dialInfoFromServerList = new LinkedList<>();

    @BindView(R.id.tabLabel_TextView_MarketFragment)
    public TextView tabLabel;
    @BindView(R.id.recyclerView_MarketFragment)
    public RecyclerView recyclerView;

    /**
     * When true, the rows of current dials get a highlighted background and every row's function
     * panel is hidden.
     */
    public boolean flagCurtShowDial = false; // 是否标记当前显示表盘，默认不标记， 仅我的表盘标记
    public DialListRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Notification is skipped when no item has the dialID or the fragment is not resumed; onResume
     * then redraws everything. runOnUiThread runs the adapter call on the main thread, whichever
     * thread delivered the task callback.
     */
    private void refreshView(DialInfoFromServer dialInfoFromServer) {
        boolean flag = updateList(dialInfoFromServer);
        if (flag && this.isResumed()) {
            getActivity().runOnUiThread(() -> {
                recyclerViewAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * The guards run in order, and the first one that fails shows a toast and returns. The
     * connection must be STATE_CONNECTED. No install may be running, and the task's dial must not
     * be at curtAction 2. The BLE service work state must not be 4 or 5. An uninstalled dial needs
     * getLastNumber() of at least 1. A dial whose state is needUpdate skips the slot check, so it
     * proceeds even when getLastNumber() is 0.
     */
    public void onStartInstallDialFlow(DialInfoFromServer dialInfoFromServer) {
        Log.d(TAG, "onStartInstallDialFlow() called with: dialInfoFromServer = [" + dialInfoFromServer + "]");
        if (BleManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return;
        }
        if (InstallDialTask.getInstance().isInstalling() ||
                (InstallDialTask.getInstance().getDialInfoFromServer() != null && InstallDialTask.getInstance().getDialInfoFromServer().curtAction == 2)) {
            // 第一次未开始, 第二次正在安装， 均是同时只有一个正在安装
            ToastUtils.showShort(R.string.pls_wait_other_dial_install_finished);
            return;
        }
        // When bleService is null, the work-state check is skipped.
        BleService service = App.instance.bleService;
        if (service != null && (service.workState == 4 ||
                service.workState == 5)) {
            ToastUtils.showShort(R.string.installing_update_not_support_other_options);
            return;
        }
        // 手表上已没有空位时不能安装新表盘
        if (dialInfoFromServer.dialState == MarketFragment.DialStatus.uninstalled && (InstallDialTask.getInstance().getLastNumber()) < 1) {
            ToastUtils.showShort(R.string.dial_full);
            return;
        }
        InstallDialTask.getInstance().onStartInstallDialFlow(dialInfoFromServer);
    }

    @Override
    public void initData() {
        // The tab label starts hidden.
        tabLabel.setVisibility(View.GONE);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_market;
    }

    @Override
    public void initListener() {
        // onDestroy undoes both registrations; the task gets App.instance as its context.
        BleListenerHub.getInstance().listeners.add(this);
        InstallDialTask.getInstance().setContext(App.instance);
        InstallDialTask.getInstance().addCallback(this);
    }

    @Override
    public void initView() {
        // Set the adapter
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerViewAdapter = new DialListRecyclerViewAdapter(getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code that openDialDetail uses. The dial returns as a new unparcelled
        // object under the same extra key, not as the list item, and it reaches the host only when
        // the result code is 12345.
        if (requestCode == 1234 && resultCode == 12345 && data != null) {
            DialInfoFromServer dialInfoFromServer = data.getParcelableExtra("DIAL_INFO_IN_SERVER");
            LogUtils.debug("onDialStateChange");
            onDialUpdateSuccessCallback.onDialStateChange(dialInfoFromServer);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the callback null.
        if (context instanceof OnDialUpdateSuccessCallback) {
            onDialUpdateSuccessCallback = (OnDialUpdateSuccessCallback) context;
        }
    }

    @Override
    public void onBleConnectChange(int state) {
        // On disconnect, the task's dial progress is reset, a running install is stopped and the
        // list is redrawn if the fragment is resumed. On connect, only the reset happens, with no
        // redraw.
        switch (state) {
            case BleService.DISCONNECTED:
                LogUtils.debug("onDisConnected");
                ToastUtils.showShort(R.string.disconnect_cant_use);
                resetDialInfoFromServer();
                if (InstallDialTask.getInstance().isInstalling()) {
                    InstallDialTask.getInstance().stopInstallDialFlow();
                }
                if (recyclerView != null && recyclerViewAdapter != null && this.isResumed()) {
                    Log.i(TAG, "onBleConnectChange: notifyDataSetChanged: true");
                    this.getBaseActivity().runOnUiThread(() -> {
                        recyclerViewAdapter.notifyDataSetChanged();
                    });
                } else {
                    Log.w(TAG, "onBleConnectChange: notifyDataSetChanged: false");
                }

                break;
            case BleService.CONNECTED:
                LogUtils.debug("onConnected");
                resetDialInfoFromServer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the shared task early; the returned instance is not kept.
        InstallDialTask.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors initListener, so this fragment gets no further BLE or task callbacks after
        // destruction.
        BleListenerHub.getInstance().removeListener(this);
        InstallDialTask.getInstance().removeCallback(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference set in onAttach.
        onDialUpdateSuccessCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches up on any refresh that refreshView skipped while the fragment was not resumed.
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the task's current dial to idle, with curtAction 0 and both percents at -2. List
     * items change too only if one of them is that same object.
     */
    private void resetDialInfoFromServer() {
        final DialInfoFromServer dialInfoFromServer = InstallDialTask.getInstance().getDialInfoFromServer();
        if (dialInfoFromServer != null) {
            dialInfoFromServer.updateProgressPercent = -2;
            dialInfoFromServer.downloadProgressPercent = -2;
            dialInfoFromServer.curtAction = 0;
        }
    }

    /**
     * Copies five state fields into the first list item with the same dialID and returns true. No
     * match, a null argument or any exception during the loop returns false, so no redraw follows.
     * For example, an event for dialID 7 at download 40 updates only the row that holds dialID 7.
     */
    private boolean updateList(DialInfoFromServer dialInfoFromServer) {
        try {
            for (DialInfoFromServer item : dialInfoFromServerList) {
                if (item.dialID == dialInfoFromServer.dialID) {
                    item.curtAction = dialInfoFromServer.curtAction;
                    item.downloadProgressPercent = dialInfoFromServer.downloadProgressPercent;
                    item.updateProgressPercent = dialInfoFromServer.updateProgressPercent;
                    item.dialState = dialInfoFromServer.dialState;
                    item.isCurtDial = dialInfoFromServer.isCurtDial;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every item whose dialID equals the argument is marked current and all others are unmarked;
     * the adapter is notified only when the base fragment state is onResume.
     */
    public void setCurtShowDialID(long dialID) {
        Log.d(TAG, "setCurtShowDialID() called with: dialID = [" + dialID + "]");
        // 更新数据
        if (dialInfoFromServerList != null && !dialInfoFromServerList.isEmpty()) {
            for (DialInfoFromServer item : dialInfoFromServerList) {
                item.isCurtDial = item.dialID == dialID;
            }
        }
        // 刷新数据
        if (recyclerView != null && recyclerViewAdapter != null && getFragmentState() == FragmentState.onResume) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the list first, so a null or empty argument leaves it empty. The items are shared
     * with the caller's list, not copied.
     */
    public void updateDialInfoFromServer(List<DialInfoFromServer> dialInfoFromServerList) {
        this.dialInfoFromServerList.clear();
        if (dialInfoFromServerList != null && !dialInfoFromServerList.isEmpty()) {
            this.dialInfoFromServerList.addAll(dialInfoFromServerList);
        }
        if (recyclerViewAdapter != null && getFragmentState() == FragmentState.onResume) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * contains compares by identity, because DialInfoFromServer does not override equals, so a
     * different object with the same dialID is still appended. An appended dial becomes the only
     * item marked current. If the same object is already present, nothing changes.
     */
    public void updateDialInfoFromServerAfterUpdateDialDataForWatch(DialInfoFromServer dialInfoFromServer) {
        // 更新数据
        if (dialInfoFromServerList != null) {
            if (!dialInfoFromServerList.contains(dialInfoFromServer)) {
                for (DialInfoFromServer item : dialInfoFromServerList) {
                    item.isCurtDial = false;
                }
                dialInfoFromServer.isCurtDial = true;
                dialInfoFromServerList.add(dialInfoFromServer);
            }
        }
        // 刷新数据
        if (recyclerViewAdapter != null && getFragmentState() == FragmentState.onResume) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on each bind after the thumbnail and label are set and before the curtAction branches,
     * which may change the same views afterwards.
     */
    public abstract void onBindViewHolder(DialListRecyclerViewAdapter.MyViewHolder holder, DialInfoFromServer dialInfoFromServer);

    /**
     * An inner class, so it reads dialInfoFromServerList and flagCurtShowDial of the enclosing
     * fragment directly.
     */
    public class DialListRecyclerViewAdapter extends RecyclerView.Adapter<DialListRecyclerViewAdapter.MyViewHolder> {
        public LayoutInflater inflater;
        public Context context;

        public DialListRecyclerViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(inflater.inflate(R.layout.item_dial_list_adapter, parent, false));
        }

        /**
         * Used for curtAction 3. It clears the progress bar and text, then shows the installed
         * label or the download button depending on dialState.
         */
        private void showUpdateSuccessView(MyViewHolder holder, DialInfoFromServer dialInfoFromServer) {
            holder.functionPanel.setVisibility(View.VISIBLE);
            holder.percentProgressView.setVisibility(View.GONE);
            holder.percentProgressView.progressBar.setProgress(0);
            holder.percentProgressView.percentText.setText("");
            boolean flag = (dialInfoFromServer.dialState == DialStatus.installed);
            holder.installedView.setVisibility(flag ? View.VISIBLE : View.GONE);
            holder.downloadView.setVisibility(flag ? View.GONE : View.VISIBLE);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DialInfoFromServer dialInfoFromServer = dialInfoFromServerList.get(position);
            Glide.with(context).load(dialInfoFromServer.thumbnail).into(holder.dialView);
            holder.labelView.setText(dialInfoFromServer.dialName);
            MarketFragment.this.onBindViewHolder(holder, dialInfoFromServer);
            // Idle rows show the installed label when dialState is installed; otherwise they show
            // one button, labelled update for needUpdate and download for anything else.
            if (dialInfoFromServer.curtAction == 0) {
                holder.functionPanel.setVisibility(View.VISIBLE);
                holder.percentProgressView.setVisibility(View.GONE);
                boolean flag = (dialInfoFromServer.dialState == DialStatus.installed);
                holder.installedView.setVisibility(flag ? View.VISIBLE : View.GONE);
                holder.downloadView.setVisibility(flag ? View.GONE : View.VISIBLE);
                holder.downloadView.setText((dialInfoFromServer.dialState == DialStatus.needUpdate) ? R.string.update : R.string.download);
            } else if (dialInfoFromServer.curtAction == 1) {
                // A negative percent leaves the row as the recycled holder last showed it. At 100
                // or more the download is done, and the row shows the start-install text with an
                // empty bar. Otherwise, for example at 42, it shows the downloading text followed
                // by 42% and a bar at 42.
                if (dialInfoFromServer.downloadProgressPercent < 0) {
                    // 进度为负时不更新界面
                } else if (dialInfoFromServer.downloadProgressPercent >= 100) {
                    // 下载结束进入安装
                    holder.functionPanel.setVisibility(View.VISIBLE);
                    holder.percentProgressView.setVisibility(View.VISIBLE);
                    holder.percentProgressView.progressBar.setProgress(0);
                    holder.percentProgressView.percentText.setText(R.string.start_install);
                    holder.installedView.setVisibility(View.GONE);
                    holder.downloadView.setVisibility(View.GONE);
                } else {
                    holder.functionPanel.setVisibility(View.VISIBLE);
                    holder.percentProgressView.setVisibility(View.VISIBLE);
                    holder.percentProgressView.percentText.setText(getString(R.string.downloading) + dialInfoFromServer.downloadProgressPercent + "%");
                    holder.percentProgressView.progressBar.setProgress(dialInfoFromServer.downloadProgressPercent);
                    holder.installedView.setVisibility(View.GONE);
                    holder.downloadView.setVisibility(View.GONE);
                }
            } else if (dialInfoFromServer.curtAction == 2) {
                // Install progress above 100 matches no branch, so it also leaves the row
                // unchanged.
                if (dialInfoFromServer.updateProgressPercent < 0) {
                    // 进度为负时不更新界面
                } else if (dialInfoFromServer.updateProgressPercent <= 100) {
                    holder.functionPanel.setVisibility(View.VISIBLE);
                    holder.percentProgressView.setVisibility(View.VISIBLE);
                    holder.percentProgressView.percentText.setText(getString(R.string.installing) + dialInfoFromServer.updateProgressPercent + "%");
                    holder.percentProgressView.progressBar.setProgress(dialInfoFromServer.updateProgressPercent);
                    holder.installedView.setVisibility(View.GONE);
                    holder.downloadView.setVisibility(View.GONE);
                }
            } else if (dialInfoFromServer.curtAction == 3) {
                showUpdateSuccessView(holder, dialInfoFromServer);
            }

            // The listener captures this item, so it opens the dial that was shown in the row at
            // bind time.
            holder.dialItemLyt.setOnClickListener(view -> openDialDetail(dialInfoFromServer, view));
            // Set on every bind because holders are recycled between rows.
            holder.itemView.setBackgroundResource((flagCurtShowDial && dialInfoFromServer.isCurtDial) ? R.drawable.bk_dial_curt_show_flag : R.drawable.bk_menu_item_view_group_selector);
            // Applied last, so it overrides any panel visibility set by the branches above.
            if (flagCurtShowDial) {
                holder.functionPanel.setVisibility(View.GONE);
            }
        }

        /**
         * Refused while an install is running. Otherwise the dial is sent under
         * "DIAL_INFO_IN_SERVER" with request code 1234, which onActivityResult matches.
         */
        public void openDialDetail(DialInfoFromServer dialInfoFromServer, View view) {
            Log.d(TAG, "onBindViewHolder: " + dialInfoFromServer);
            if (InstallDialTask.getInstance().isInstalling() ||
                    (InstallDialTask.getInstance().getDialInfoFromServer() != null && InstallDialTask.getInstance().getDialInfoFromServer().curtAction == 2)) {
                ToastUtils.showShort(R.string.installing_dial_not_support_other_options);
                return;
            }

            Intent intent = new Intent(App.instance, DialDetailInfoActivity.class);
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra("DIAL_INFO_IN_SERVER", (Parcelable) dialInfoFromServer);
            startActivityForResult(intent, 1234);

        }

        @Override
        public int getItemCount() {
            // The count follows the enclosing fragment's list.
            return dialInfoFromServerList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView dialView;
            public TextView labelView;
            public TextView downloadView;
            public TextView installedView;
            public FrameLayout functionPanel;
            public PercentProgressView percentProgressView;
            public LinearLayout dialItemLyt;

            /**
             * Looks up the row views once per holder; the installed label stays hidden until a
             * bind sets it.
             */
            public MyViewHolder(View view) {
                super(view);
                dialItemLyt = view.findViewById(R.id.dial_item_lyt);
                dialView = view.findViewById(R.id.dial_ImageView_DialListRecyclerViewAdapter);
                downloadView = view.findViewById(R.id.download_TextView_DialListRecyclerViewAdapter);
                labelView = view.findViewById(R.id.label_TextView_DialListRecyclerViewAdapter);
                installedView = view.findViewById(R.id.installed_TextView_DialListRecyclerViewAdapter);
                installedView.setVisibility(View.GONE);
                functionPanel = view.findViewById(R.id.functionPanel_FrameLayout_DialListRecyclerViewAdapter);
                percentProgressView = view.findViewById(R.id.percentProgressView_DialListRecyclerViewAdapter);
            }
        }


    }

}
