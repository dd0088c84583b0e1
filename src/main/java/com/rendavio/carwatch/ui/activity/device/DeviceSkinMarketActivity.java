/*
 * Drives the watch-face market screen: on start it asks the watch for its state over BLE, and
 * onDataReceived sends further requests as replies arrive, keeping only protocolType '!' and
 * routing by protocolID. Once the watch's installed-dial list is parsed into watchDialInfos,
 * queryDialInfoFromServer fetches the server catalog, matches it against that list and fills three
 * shared lists. refreshDials pushes those lists to pager fragments 0, 1 and 2. The radio buttons
 * and the ViewPager keep each other in step, and install and state callbacks edit the lists in
 * place before refreshing; a BLE disconnect closes the screen.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.fragment.dial.InstallDialTask;
import com.rendavio.carwatch.ui.fragment.dial.MarketFragment;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.skinMarket.QuerySkinTask;
import com.rendavio.network.skinMarket.SkinInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.yunfeng.android.ble.data.DataHelper;

import app.ble.frame.ConfigFrames;
import app.ble.frame.DataFrame;
import app.ble.frame.PresetFrames;
import app.packet.DialInfo;
import app.prefs.PreferenceStore;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.listener.AppDataListener;
import app.ui.adapter.MarketPagerAdapter;
import app.ui.base.BaseActivity;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 手表表盘商城
 */
public class DeviceSkinMarketActivity extends BaseActivity
        implements MarketFragment.OnDialUpdateSuccessCallback, BleConnectListener,
        AppDataListener {

    @BindView(R.id.device_market_vp)
    public ViewPager deviceMarketVp;
    @BindView(R.id.recommend_Radio_DeviceSkinMarketActivity)
    public RadioButton recommendRadio;
    @BindView(R.id.all_Radio_DeviceSkinMarketActivity)
    public RadioButton allRadio;
    @BindView(R.id.mine_Radio_DeviceSkinMarketActivity)
    public RadioButton mineRadio;

    @BindColor(R.color.colorBlue)
    public int colorBlue;

    @BindColor(R.color.textDefaultColor)
    public int textDefaultColor;

    /**
     * Pages are addressed by index: 0 gets recommendDials, 1 allDials and 2 mineDials, as
     * refreshDials shows, and the radio handlers use the same order.
     */
    public MarketPagerAdapter dialPagerAdapter;
    /**
     * Non-null only while a catalog query is running; queryDialInfoFromServer starts a new one
     * only when this is null, and the query callback clears it.
     */
    public QuerySkinTask skinQueryTask;
    /**
     * Set in initData and cleared only by a '%' reply whose payload is the single value 1; while
     * set, an '&' reply re-requests dial state instead of being treated as a finished install.
     */
    public boolean queryPending;

    //--------------update dial info with watch
    public List<MarketFragment.DialInfoFromServer> allDials = new LinkedList<>();
    /**
     * Entries with isRecommend 1; they are the same objects held in allDials, so a field change
     * made through one list shows in the other.
     */
    public List<MarketFragment.DialInfoFromServer> recommendDials = new LinkedList<>();
    /**
     * Server dials whose dialID matched a dial on the watch, plus dials added by
     * onDialUpdateSuccess; page 2 shows this list.
     */
    public List<MarketFragment.DialInfoFromServer> mineDials = new LinkedList<>();
    /**
     * Dial list last parsed from the watch; queryDialInfoFromServer reads it to set dialState and
     * isDefault, so it must be filled before the query runs.
     */
    public List<DialInfo> watchDialInfos = new LinkedList<>();

    /**
     * Moves the just-installed dial to the end of mineDials as the only current dial. Example:
     * mineDials holds IDs 5 and 7 and the argument has dialID 7; the loop clears isCurtDial on
     * both and removes the old 7, then the argument is appended with isCurtDial true, giving [5,
     * 7].
     */
    @Override
    public void onDialUpdateSuccess(MarketFragment.DialInfoFromServer dialInfoFromServer) {
        Log.d(tag, "onDialUpdateSuccess() called with: dialInfoFromServer = [" + dialInfoFromServer + "]");
        // If the argument is null, nothing is added, and the page gets the list as it is.
        if (dialInfoFromServer != null) {
            for (Iterator<MarketFragment.DialInfoFromServer> it = mineDials.iterator(); it.hasNext(); ) {
                MarketFragment.DialInfoFromServer mine = it.next();
                mine.isCurtDial = false;//刷新状态
                if (mine.dialID == dialInfoFromServer.dialID) {
                    // Removing through the iterator lets the loop go on clearing the flag on
                    // the remaining entries.
                    it.remove();
                }
            }
            dialInfoFromServer.isCurtDial = true;
            mineDials.add(dialInfoFromServer);//更前前台运行的表盘
        }
        dialPagerAdapter.getFragment(2).updateDialInfoFromServer(mineDials);
        if (dialInfoFromServer != null) {
            // The reset to -2 and action 0 happens after page 2 has received the list; the object
            // stays in mineDials, so the listed entry carries these values.
            dialInfoFromServer.updateProgressPercent = -2;
            dialInfoFromServer.downloadProgressPercent = -2;
            dialInfoFromServer.curtAction = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_skin_market;
    }

    @Override
    public void initData(Bundle bundle) {
        getTitleView().setText(R.string.device_skin_market);
        showLoadingDialog(false);

        // Marks the dial-state query as pending before the first frame goes out, so an '&' reply
        // follows the re-request branch until '%' confirms.
        queryPending = true;
        BleService bleService = App.instance.bleService;
        DataFrame frame = PresetFrames.currentFrame.copy();
        // frameNum is set to 1 on the copy before sending, the same pattern used for each frame
        // this class sends.
        frame.frameNum = 1L;
        bleService.sendFrame(frame, 1000, 5, 0);

        // The adapter must exist before a radio is checked below, since checking one moves the
        // pager through tableItem_OnCheckedChanged.
        dialPagerAdapter = new MarketPagerAdapter(this, this.getSupportFragmentManager());
        deviceMarketVp.setAdapter(dialPagerAdapter);

        RadioButton radBtn = allRadio;
        Intent intent = getIntent();
        if (intent != null) {
            // tab_index maps to pages off by one: 1 selects page 0; 2, which is also the default
            // when the extra is missing, selects page 1; any other value selects page 2. With no
            // intent the all tab is kept.
            int tabIndex = intent.getIntExtra("tab_index", 2);
            if (tabIndex == 1) {
                radBtn = recommendRadio;
            } else if (tabIndex == 2) {
                 radBtn = allRadio;
            }else {
                radBtn = mineRadio;
            }
        }
        // Checking the button is what opens the page, through the listener the binder installs.
        radBtn.setChecked(true);
    }

    @Override
    public void initViews() {
        // These two hubs deliver the callbacks this class implements; both registrations are
        // undone in onDestroy.
        AppListenerHub.getInstance().listeners.add(this);
        BleListenerHub.getInstance().listeners.add(this);

        deviceMarketVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last page this listener handled; because it starts at 0, a first selection of page 0
            // leaves the radios untouched.
            public int lastPositon = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a change of page re-checks a radio; positions beyond 2 return without
                // touching any.
                if (position != lastPositon) {
                    lastPositon = position;
                    RadioButton radBtn;
                    if (position == 0)
                        radBtn = recommendRadio;
                    else if (position == 1)
                        radBtn = allRadio;
                    else if (position == 2)
                        radBtn = mineRadio;
                    else
                        return;
                    radBtn.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void onDataLoaded() {

    }

    @Override
    public void handleMessage(Message message) {

    }

    public void onPageReady() {

    }

    @Override
    public void onBleConnectChange(int bleState) {
        LogUtils.debug("onBleConnectChange" + bleState);
        // Losing the BLE link ends the screen, as the dial lists depend on replies from the watch.
        if (bleState == BleService.DISCONNECTED) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy");
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //-----------------------------table item change------------------------------------------------
    @OnCheckedChanged({R.id.recommend_Radio_DeviceSkinMarketActivity, R.id.all_Radio_DeviceSkinMarketActivity,
            R.id.mine_Radio_DeviceSkinMarketActivity})
    public void tableItem_OnCheckedChanged(CompoundButton radio, boolean isChecked) {
        // Only the newly checked button moves the pager; the button losing its check just returns
        // to the default text color.
        if (isChecked) {
            radio.setTextColor(colorBlue);
        } else {
            radio.setTextColor(textDefaultColor);
            return;
        }
        // Radio IDs map to pages 0, 1 and 2, the reverse of the mapping in onPageSelected.
        switch (radio.getId()) {
            case R.id.recommend_Radio_DeviceSkinMarketActivity:
                deviceMarketVp.setCurrentItem(0);
                break;
            case R.id.all_Radio_DeviceSkinMarketActivity:
                deviceMarketVp.setCurrentItem(1);
                break;
            case R.id.mine_Radio_DeviceSkinMarketActivity:
                deviceMarketVp.setCurrentItem(2);
                break;
        }
    }

    /**
     * Copies the watch-reported isCurtDial, curtAction and dialState onto the first entry with the
     * same dialID in the recommend and all lists, then drops that dial from mineDials when
     * dialState is 0. Example: a report for dialID 9 with state 0 updates dial 9 in both catalog
     * lists and removes it from page 2; a nonzero state does not add a missing dial to mineDials.
     */
    @Override
    public void onDialStateChange(MarketFragment.DialInfoFromServer dialInfoFromWatch) {
        if (!recommendDials.isEmpty()) {
            for (MarketFragment.DialInfoFromServer server : recommendDials) {
                if (server.dialID == dialInfoFromWatch.dialID) {
                    server.isCurtDial = dialInfoFromWatch.isCurtDial;
                    server.curtAction = dialInfoFromWatch.curtAction;
                    server.dialState = dialInfoFromWatch.dialState;
                    break;
                }
            }
        }
        if (!allDials.isEmpty()) {
            for (MarketFragment.DialInfoFromServer server : allDials) {
                if (server.dialID == dialInfoFromWatch.dialID) {
                    server.isCurtDial = dialInfoFromWatch.isCurtDial;
                    server.curtAction = dialInfoFromWatch.curtAction;
                    server.dialState = dialInfoFromWatch.dialState;
                    break;
                }
            }
        }
        if (!mineDials.isEmpty()) {
            for (MarketFragment.DialInfoFromServer server : mineDials) {
                if (server.dialID == dialInfoFromWatch.dialID) {
                    if (dialInfoFromWatch.dialState == 0) {
                        // The removal happens inside a for-each, so the break right after it is
                        // what keeps the loop from reading the changed list again.
                        mineDials.remove(server);
                    }
                    break;
                }
            }
        }
        // Pushes the edited lists to all three pages and sends the next watch request.
        refreshDials();
    }

    /**
     * Runs after the watch's dial list is parsed; with no network the screen closes instead.
     */
    private void queryDialInfoFromServer() {
        LogUtils.debugWithTag(tag, "queryDialInfoFromServer: ");
        if(!NetworkUtil.isConnected()){
            ToastUtils.showShort(R.string.network_error);
            hideLoadingDialog();
            finish();
            return;
        }
        // A query already in flight is left to finish, and no second task is started.
        if (skinQueryTask == null) {
            skinQueryTask = new QuerySkinTask();
            skinQueryTask.setModel(App.instance.bleService.deviceModel);
            skinQueryTask.setToken(PreferenceStore.getInstance("sport_watch").getString("token"));
            skinQueryTask.setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"));
            // The callback moves to the UI thread, frees the task and clears skinQueryTask before
            // the lifecycle check, so a result dropped because the activity is not resumed still
            // lets a later call start a new query.
            skinQueryTask.setCallback((QuerySkinTask.Callback) (task, skinInfo) -> runOnUiThread(() -> {
                task.free();
                skinQueryTask = null;
                if (getLifecycleState() != LifecycleState.onResume)return;
                // The lists are left untouched when the activity is no longer resumed.
                allDials.clear();
                // allDials is cleared for any result that gets past the lifecycle check, while the
                // failure branch keeps the old recommend and mine lists.
                if (skinInfo == null || skinInfo.status != 200 || skinInfo.result == null ||
                        skinInfo.result.isEmpty()
                ) {
                    mainHandler.post(()->{
                        hideLoadingDialog();
                        ToastUtils.showShort(R.string.no_data);
                    });
                }
                else {
                    recommendDials.clear();
                    mineDials.clear();
                    for (SkinInfo.ResultBean result : skinInfo.result) {
                        MarketFragment.DialInfoFromServer infoFromServer =
                                new MarketFragment.DialInfoFromServer();
                        infoFromServer.id = result.id;
                        infoFromServer.name = result.name;
                        infoFromServer.model = result.model;
                        infoFromServer.versionInfo = result.versionInfo;
                        infoFromServer.dialID = result.dialID;
                        infoFromServer.version = result.version;
                        infoFromServer.dialName = result.dialName;
                        infoFromServer.isRecommend = result.isRecommend;
                        infoFromServer.downloadTimes = result.downloadTimes;
                        infoFromServer.createTimeTextFmt = result.createTimeTextFmt;
                        // The server's thumbnail name is joined to a fixed upload path and
                        // resolved through HttpClientConfig.
                        infoFromServer.thumbnail = HttpClientConfig.getInstance().resolve("http://api.vendor.example/uploads/dial_thumbnail/" + result
                                .thumbnail);//封面拼接前缀
                        // The labeled block ends the search at the first watch dial with the same
                        // ID, so each server dial enters mineDials at most once. Example: server
                        // version 4 against watch version 3 gives dialState 2, equal versions give
                        // 1, and server version 2 against 3 leaves dialState as constructed.
                        found:
                        {
                            for (DialInfo dialInfo : watchDialInfos) {
                                if (infoFromServer.dialID == dialInfo.dialId) {
                                    infoFromServer.isDefault = dialInfo.isDefault;//true 默认表盘
                                    if (infoFromServer.version == dialInfo.dialVersion) {
                                        infoFromServer.dialState = 1;
                                    } else if (infoFromServer.version > dialInfo.dialVersion) {
                                        infoFromServer.dialState = 2;
                                    }
                                    LogUtils.debug("info:" + infoFromServer.toString());
                                    LogUtils.debug("infoFromWatch:" + dialInfo.toString());
                                    mineDials.add(infoFromServer);
                                    break found;
                                }
                            }
                        }
                        // Each server dial lands in allDials, installed or not; only isRecommend 1
                        // also adds it to recommendDials.
                        allDials.add(infoFromServer);
                        if (infoFromServer.isRecommend == 1) {
                            recommendDials.add(infoFromServer);
                        }
                    }
                    runOnUiThread(() -> {
                        refreshDials();
                    });
                }
            }));
            skinQueryTask.start(App.threadPool);
        }
    }

    /**
     * Hands each list to its page, then sends a copy of dialLeftFrame; the reply comes back
     * through onDataReceived.
     */
    public final void refreshDials() {
        dialPagerAdapter.getFragment(0).updateDialInfoFromServer(recommendDials);
        dialPagerAdapter.getFragment(1).updateDialInfoFromServer(allDials);
        dialPagerAdapter.getFragment(2).updateDialInfoFromServer(mineDials);
        BleService bleService = App.instance.bleService;
        DataFrame frame = ConfigFrames.dialLeftFrame.copy();
        frame.frameNum = 1L;
        bleService.sendFrame(frame, 10000, 5, 0);
    }

    @Override
    public void onDataReceived(DataFrame recvFrame) {
        // Frames of other protocol types are ignored.
        if (recvFrame.protocolType == '!') {
            char[] data = recvFrame.payload;
            switch (recvFrame.protocolID) {
                case '\u001f':
                    // A payload of any other length drops the frame, and no current-dial request
                    // follows.
                    if (data.length != 1) {
                        return;
                    }
                    InstallDialTask.getInstance().setLastNumber(data[0]);//读表盘剩余数
                    BleService bleService = App.instance.bleService;
                    DataFrame frame = ConfigFrames.curtDialFrame.copy();
                    frame.frameNum = 1L;
                    bleService.sendFrame(frame, 10 * 1000, 5, 1000);
                    break;
                case '%':
                    // Only a payload of exactly one value equal to 1 ends the pending state and
                    // asks for dial state; other payloads are ignored.
                    if (data.length == 1 && data[0] == 1) {
                        queryPending = false;
                        DataFrame stateFrame = ConfigFrames.dialStateFrame.copy();
                        stateFrame.frameNum = 1L;
                        App.instance.bleService.sendFrame(stateFrame, 10 * 1000, 5, 0);
                    }
                    break;
                case '&':
                    // While the first query is pending, this reply leads to another state request;
                    // afterwards it is read as the end of an install, and the dial held by
                    // InstallDialTask is updated and passed to onDialStateChange.
                    if (queryPending) {
                        DataFrame stateFrame = ConfigFrames.dialStateFrame.copy();
                        stateFrame.frameNum = 1L;
                        App.instance.bleService.sendFrame(stateFrame, 10 * 1000, 5, 1000);
                    } else {
                        MarketFragment.DialInfoFromServer server =
                                InstallDialTask.getInstance().getDialInfoFromServer();
                        InstallDialTask.getInstance().updateDialInfoFromServerWhenSuccess();
                        onDialStateChange(server);
                    }
                    break;
                case '!':
                    // 当前显示的表盘
                    byte b[] = DataHelper.converter.charsToBytes(data);
                    // The current dial ID is read as an unsigned int at offset 0 and kept in a
                    // long so values above Integer.MAX_VALUE stay positive; this reply also hides
                    // the loading dialog.
                    long dialId = DataHelper.converter.readUnsignedInt(b, 0);
                    MarketPagerAdapter adapter = dialPagerAdapter;
                    adapter.getFragment(2).setCurtShowDialID(dialId);
                    hideLoadingDialog();
                    break;
                case '\u0017':
                    //更新表盘信息
                    watchDialInfos.clear();//所有的表盘信息
                    // The old list is cleared before parsing, so a failed parse leaves it empty
                    // and skips the server query; a good parse is stored first because
                    // queryDialInfoFromServer matches against it.
                    List<DialInfo> infos = DialInfo.parseList(data);
                    if (infos == null || infos.isEmpty()) {
                        hideLoadingDialog();
                        ToastUtils.showShort("获取表盘信息失败");
                        return;
                    }
                    watchDialInfos.addAll(infos);
                    queryDialInfoFromServer();
                    break;
            }
        }
    }
}
