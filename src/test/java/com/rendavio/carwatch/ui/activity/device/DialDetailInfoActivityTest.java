/*
 * Tests the face detail screen for a face already on the watch. Face 101 is added to the watch's
 * list and one free slot taken, then the market is built directly from an intent and its mine tab
 * is read. The face is set as current and then removed. Removal must bring back the install
 * button, drop 101 from the watch, return the current face to 1 and raise InstallDialTask's last
 * number from 2 to 3.
 */
package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Harness.click;
import static start.Harness.waitFor;

import android.content.Intent;
import android.view.View;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.fragment.dial.InstallDialTask;
import com.rendavio.carwatch.ui.fragment.dial.MarketFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Harness;
import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class DialDetailInfoActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void setsADialOfTheWatchAsCurrentThenRemovesIt() {
        harness.signedInWithWatch();
        Watch watch = harness.watch;
        // Each entry is three numbers with the face ID in the middle, as the removal check reads
        // d[1]. The free slot count is lowered by hand to match.
        watch.state.dials.add(new long[]{1, 101, 1});
        watch.state.freeDialSlots--;
        DeviceSkinMarketActivity market = Robolectric.buildActivity(DeviceSkinMarketActivity.class,
                new Intent(App.instance, DeviceSkinMarketActivity.class).putExtra("tab_index", 3)).setup().get();
        MarketFragment mine = market.dialPagerAdapter.getFragment(2);
        // The row is clicked only after the mine list holds the one face and the task's last
        // number reflects the lowered slot count.
        waitFor(() -> mine.dialInfoFromServerList.size() == 1 && InstallDialTask.getInstance().getLastNumber() == 2);
        // The list is measured and laid out by hand so a view holder exists for position 0.
        mine.recyclerView.measure(0, 0);
        mine.recyclerView.layout(0, 0, 1080, 2000);
        click(mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dial_item_lyt));
        DialDetailInfoActivity detail = Harness.next(market, DialDetailInfoActivity.class);
        assertEquals(View.VISIBLE, detail.installedView.getVisibility());

        click(detail.setShowDialBtn);
        waitFor(() -> watch.state.currentDial == 101 && detail.dialInfo.isCurtDial);

        click(detail.removeBtn);
        waitFor(() -> detail.installBtn.getVisibility() == View.VISIBLE);
        assertTrue(watch.state.dials.stream().noneMatch(d -> d[1] == 101));
        // After removal, the watch's current face falls back to 1.
        assertEquals(1, watch.state.currentDial);
        assertEquals(3, InstallDialTask.getInstance().getLastNumber());
        assertEquals(View.GONE, detail.myDialControlPanel.getVisibility());
    }
}
