/*
 * Robolectric tests of an outdoor run on the map screen. startRun signs in, grants location
 * permission, turns GPS on and skips the countdown. walk then feeds AMap location fixes and sums
 * the straight-line distance between them. A long enough route is saved once in the local database
 * with every point and uploaded to the server. A short one is neither saved nor uploaded, and the
 * screen stays open.
 */
package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.database.DbHelper;
import com.rendavio.database.entity.SportMotionRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SportMapActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** Signs in, starts an outdoor run from the sport tab and lets its countdown play to the end. */
    private SportMapActivity startRun() {
        MainActivity main = harness.signedIn();
        // Both location permissions and an enabled GPS provider are set before start is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Harness.click(main.findViewById(R.id.sport_start_btn));
        SportMapActivity map = Harness.next(main, SportMapActivity.class);
        shadowOf(map.videoView).getOnCompletionListener().onCompletion(null);
        return map;
    }

    /** Walks north from (30, 120) in steps of the given metres, one fix per step. */
    private static double walk(int steps, double metres) {
        double distance = 0;
        LatLng last = null;
        for (int i = 0; i <= steps; i++) {
            // 111195 metres is taken as one degree of latitude, so each step moves about that many
            // metres north. steps + 1 fixes are sent, the first at (30, 120).
            LatLng here = new LatLng(30 + i * metres / 111195.0, 120);
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(here.latitude);
            fix.setLongitude(here.longitude);
            AMapLocationClient.deliverLocation(fix);
            // The wait lets the app handle this fix before the next one is sent.
            Harness.waitFor(() -> true);
            // The first fix adds nothing; each later one adds its AMap line distance from the
            // previous fix.
            distance += last == null ? 0 : AMapUtils.calculateLineDistance(last, here);
            last = here;
        }
        return distance;
    }

    private static void pauseAndStop(SportMapActivity map) {
        Harness.click(map.sportPauseIv);
        Harness.click(map.sportStopIv);
    }

    @Test
    public void walkedRouteIsSavedAndUploaded() {
        SportMapActivity map = startRun();
        // 4 steps of 40 m give 5 fixes and about 160 m, shown as "0.16" km.
        double walked = walk(4, 40);
        assertEquals(String.format("%.2f", walked / 1000), map.tvMileage.getText().toString());
        pauseAndStop(map);

        assertTrue(map.isFinishing());
        List<SportMotionRecord> saved = DbHelper.get().getSportRecordDao().findAll();
        assertEquals(1, saved.size());
        assertEquals(walked, saved.get(0).distance, 0.01);
        // Five fixes give five points in pathLine, separated by semicolons.
        assertEquals(5, saved.get(0).pathLine.split(";").length);
        List<Map<String, String>> uploaded = Harness.waitFor(() -> harness.server.records.rows("sport").isEmpty()
                ? null : harness.server.records.rows("sport"));
        // The uploaded distance is the walked metres cut to a whole number, so 159.9 becomes
        // "159".
        assertEquals(String.valueOf((long) walked), uploaded.get(0).get("distance"));
    }

    @Test
    public void routeTooShortIsNotSaved() {
        SportMapActivity map = startRun();
        // 2 steps of 40 m, about 80 m, are too short to keep, so the screen does not finish.
        walk(2, 40);
        pauseAndStop(map);

        assertTrue(!map.isFinishing());
        assertTrue(DbHelper.get().getSportRecordDao().findAll().isEmpty());
        // Pending work is let settle first, so an upload still in flight would show up before the
        // server is checked.
        SyncedApp.settle();
        assertTrue(harness.server.records.rows("sport").isEmpty());
    }
}
