package com.rendavio.carwatch.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import app.prefs.PreferenceStore;
import start.Harness;

/** Test helper of the health screens, beside {@link Harness}. */
public final class SyncedApp {
    private SyncedApp() {
    }

    /**
     * Signed in with the bound watch, which the dashboard syncs as the link comes up. The watch's
     * clock reads 23:00 of today, so its day (steps 07:00-21:59) and last night stay put; returns
     * once the sync ended and its uploads reached the server.
     */
    public static MainActivity synced(Harness harness) {
        MainActivity main = harness.signedInWithWatch();
        Calendar late = Calendar.getInstance();
        late.set(Calendar.HOUR_OF_DAY, 23);
        late.set(Calendar.MINUTE, 0);
        harness.watch.state.clockOffsetMs = late.getTimeInMillis() - System.currentTimeMillis();
        await(() -> harness.server.records.rows("sleep_time").size() == 1 && !App.instance.bleService.isSyncing);
        return main;
    }

    /**
     * {@link Harness#waitFor} four times over, up to 2 minutes of real time: a sync uploads every
     * 5-minute heart-rate reading of the day.
     */
    public static void await(Supplier<Boolean> done) {
        for (int round = 1; ; round++) {
            try {
                Harness.waitFor(done);
                return;
            } catch (AssertionError slow) {
                if (round == 4) {
                    throw slow;
                }
            }
        }
    }

    /** A record the server stores for the signed-in user. */
    public static void store(Harness harness, String collection, String... fields) {
        Map<String, String> row = new HashMap<>();
        row.put("user_id", PreferenceStore.getInstance("sport_watch").getString("user_id"));
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        harness.server.records.rows(collection).add(row);
    }

    /** Waits until the app's network tasks are done and what they posted to the screen has run. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) App.threadPool;
        int[] quiet = {0};
        // a task just handed to a new worker is not counted yet, so the pool must stay idle a while
        Harness.waitFor(() -> (quiet[0] = pool.getTaskCount() == pool.getCompletedTaskCount() ? quiet[0] + 1 : 0) >= 5);
    }

    /** What the layout calls when the user pulls it down far enough. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
