/*
 * Checks installing watch faces from the market screen opened through the settings hub's first
 * recommended face. setUp leaves every test on the all tab once it lists two faces and
 * InstallDialTask reports a last number of 3. One test installs face 102 and compares the bytes
 * stored on the watch with the server's file. Another sees the installed face under the mine tab
 * as current, and a third stops the server to check a failed download. rowOf lays the list out
 * before it looks up a row. Progress folds the task's list updates into one number per update.
 */
package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.fragment.dial.InstallDialTask;
import com.rendavio.carwatch.ui.fragment.dial.MarketFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.PermissionUtil;
import start.Harness;
import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class DeviceSkinMarketActivityTest {
    @Rule
    public final Harness harness = new Harness();
    /**
     * Both fields are shared by every test and set in setUp.
     */
    private Watch watch;
    private DeviceSkinMarketActivity market;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        MainActivity main = harness.signedInWithWatch();
        watch = harness.watch;
        // a recommended face on the watch settings hub opens the market on its recommend tab; the user picks "all"
        click(main.findViewById(R.id.user_device_connect_status_rlyt));
        DeviceSettingsActivity hub = next(main, DeviceSettingsActivity.class);
        click(hub.recommendDialViewArray[0]);
        market = next(hub, DeviceSkinMarketActivity.class);
        click(market.allRadio);
        // Both conditions must hold before any click: the all tab has loaded its two faces, and
        // InstallDialTask's getLastNumber has reached the value the tests compare against after an
        // install.
        waitFor(() -> market.dialPagerAdapter.getFragment(1).dialInfoFromServerList.size() == 2
                && InstallDialTask.getInstance().getLastNumber() == 3);
    }

    @Test
    public void installsADialFromTheListOntoTheWatch() throws Exception {
        List<Integer> progress = new CopyOnWriteArrayList<>();
        // The callback is added to the shared singleton, so it sees only updates from this point
        // on.
        InstallDialTask.getInstance().addCallback(new Progress(progress));
        MarketFragment all = market.dialPagerAdapter.getFragment(1);
        // Face 102 is looked up by ID, not by position, because the list order is whatever the
        // server returned.
        View row = rowOf(all, 102);
        click(row.findViewById(R.id.download_TextView_DialListRecyclerViewAdapter));

        // Both conditions must hold, so the byte check runs only once the watch shows 102 as
        // current and the task is idle.
        waitFor(() -> watch.state.currentDial == 102 && !InstallDialTask.getInstance().isInstalling());
        // The bytes the watch stored under key 102 must equal the file in
        // stubs/host/server/data/files, so the transfer altered or dropped nothing.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/host/server/data/files/dial_102.bin")), watch.state.files.get(102L));
        // downloaded, then sent in three chunks, each shown
        assertTrue(progress.contains(100) && progress.contains(200));
        waitFor(() -> rowOf(all, 102).findViewById(R.id.installed_TextView_DialListRecyclerViewAdapter).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rowOf(all, 102).findViewById(R.id.download_TextView_DialListRecyclerViewAdapter).getVisibility());
        // The install lowers getLastNumber from the 3 seen in setUp to 2.
        assertEquals(2, InstallDialTask.getInstance().getLastNumber());
    }

    @Test
    public void aDialInstalledOnAWatchWithoutMarketDialsShowsAsMine() {
        // After the click, the test waits on the mine tab, fragment index 2, and not on the task.
        click(rowOf(market.dialPagerAdapter.getFragment(1), 102).findViewById(R.id.download_TextView_DialListRecyclerViewAdapter));
        MarketFragment mine = market.dialPagerAdapter.getFragment(2);
        waitFor(() -> mine.dialInfoFromServerList.size() == 1);
        assertEquals(102, mine.dialInfoFromServerList.get(0).dialID);
        assertTrue(mine.dialInfoFromServerList.get(0).isCurtDial);
    }

    @Test
    public void aFailedDownloadSendsNothingAndOffersTheDialAgain() {
        // With the server stopped, the download cannot complete.
        harness.server.stop();
        MarketFragment all = market.dialPagerAdapter.getFragment(1);
        click(rowOf(all, 102).findViewById(R.id.download_TextView_DialListRecyclerViewAdapter));

        waitFor(() -> !InstallDialTask.getInstance().isInstalling());
        waitFor(() -> rowOf(all, 102).findViewById(R.id.download_TextView_DialListRecyclerViewAdapter).getVisibility() == View.VISIBLE);
        // The check runs on every frame the watch received, so a transfer that started and was
        // then abandoned would fail it too.
        assertTrue(watch.received().stream().noneMatch(f -> f.protocolType == 0x21 && f.protocolID == 0x1A));
        assertEquals(3, watch.state.freeDialSlots);
    }

    /**
     * The list is measured and laid out at 1080 by 4000 pixels so its view holders exist; without
     * layout, findViewHolderForAdapterPosition returns null. The first entry with the given ID is
     * used, and an AssertionError names the ID when none matches.
     */
    private static View rowOf(MarketFragment fragment, long dialId) {
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < fragment.dialInfoFromServerList.size(); i++) {
            if (fragment.dialInfoFromServerList.get(i).dialID == dialId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no dial " + dialId);
    }

    /** Download percent as 0-100, transfer percent as 100-200. */
    private static class Progress implements InstallDialTask.Callback {
        private final List<Integer> seen;

        Progress(List<Integer> seen) {
            this.seen = seen;
        }

        @Override
        public void onUpdateListAdapter(MarketFragment.DialInfoFromServer dial) {
            // While curtAction is 2, the transfer percent is shifted by 100, so a transfer at 50
            // percent is stored as 150. Any other action stores the download percent unchanged, so
            // a finished download is 100.
            seen.add(dial.curtAction == 2 ? 100 + dial.updateProgressPercent : dial.downloadProgressPercent);
        }

        /**
         * The remaining callbacks are left empty, since only list updates carry progress.
         */
        @Override
        public void onInstallResult(MarketFragment.DialInfoFromServer dial, boolean success) {
        }

        @Override
        public void onInstallException(MarketFragment.DialInfoFromServer dial, Exception ex) {
        }

        @Override
        public void onDownloadResult(MarketFragment.DialInfoFromServer dial, boolean success) {
        }

        @Override
        public void onDownloadException(MarketFragment.DialInfoFromServer dial, Exception ex) {
        }
    }
}
