package com.rendavio.network.base;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavio.network.ServerSession;
import com.rendavio.network.skinMarket.QuerySkinTask;
import com.rendavio.network.skinMarket.SkinInfo;
import com.rendavio.network.update.LatestVersionInfo;
import com.rendavio.network.update.QueryLatestVersionTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final ServerSession session = new ServerSession();

    /** Downloads as the firmware and dial screens do; returns the total size the task reported. */
    private long download(String url, File file) throws Exception {
        CompletableFuture<Long> done = new CompletableFuture<>();
        // A one-element array holds the latest total size, because the anonymous callback can only
        // capture effectively final locals.
        long[] total = new long[1];
        new DownloadTask().setToken(session.token).setLocalAbsPath(file.getPath()).setUrl(url)
                .setCallback(new DownloadTask.Callback() {
                    public void onDownloadCallback(long allSize, long curtSize) {
                        total[0] = allSize;
                    }

                    public void onException(Exception e) {
                        // If an error is reported first, the later complete in onFinally has no
                        // effect, because a future keeps only its first completion; await then
                        // throws the error.
                        done.completeExceptionally(e);
                    }

                    public void onFinally(DownloadTask task) {
                        // onFinally is treated as the end of the transfer, so the last total
                        // reported before it is the value returned.
                        done.complete(total[0]);
                    }
                }).startDownload();
        return await(done);
    }

    private static byte[] shipped(String name) throws Exception {
        try (InputStream in = DownloadTaskTest.class.getResourceAsStream("/server/data/files/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void newerFirmwareIsFoundAndItsFileDownloadedWhole() throws Exception {
        session.signUp("13800000030", "pw");
        CompletableFuture<LatestVersionInfo> found = new CompletableFuture<>();
        new QueryLatestVersionTask().setToken(session.token).setModel("CW-W1").setVersion("1.0.1")
                .setCallback((task, info) -> found.complete(info)).start(session.pool);
        // Querying from version 1.0.1, the first result is expected to be 1.0.2, and its id forms
        // the download URL below.
        LatestVersionInfo.ResultBean latest = await(found).getResult().get(0);
        assertEquals("1.0.2", latest.getVersion());

        File file = folder.newFile("update.zip");
        long size = download(NetworkConfig.API_FOTA_DOWNLOAD + "?id=" + latest.getId(), file);

        byte[] expected = shipped("fw_1.0.2.zip");
        // The reported total must equal the shipped file's length and the saved file must match it
        // exactly, so a truncated or padded write fails here.
        assertEquals(expected.length, size);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void dialDownloadIsCountedInTheMarket() throws Exception {
        session.signUp("13800000031", "pw");
        download(NetworkConfig.API_SKIN_MARKET_DOWNLOAD + "?id=2", folder.newFile("dial.bin"));

        CompletableFuture<SkinInfo> market = new CompletableFuture<>();
        new QuerySkinTask().setToken(session.token).setModel("CW-W1").setId("2")
                .setCallback((task, info) -> market.complete(info)).start(session.pool);
        // The market lookup for id 2 should report dial 102 with one download, which is the one
        // made just above.
        SkinInfo.ResultBean dial = await(market).result.get(0);
        assertEquals(102, dial.dialID);
        assertEquals(1, dial.downloadTimes);
    }

    @Test
    public void aStoppedDownloadStopsCopying() throws Exception {
        session.signUp("13800000032", "pw");
        File file = folder.newFile("dial.bin");
        CompletableFuture<Void> done = new CompletableFuture<>();
        DownloadTask task = new DownloadTask();
        task.setToken(session.token).setLocalAbsPath(file.getPath()).setUrl(NetworkConfig.API_SKIN_MARKET_DOWNLOAD + "?id=2")
                .setCallback(new DownloadTask.Callback() {
                    public void onDownloadCallback(long allSize, long curtSize) {
                        if (curtSize > 0) {
                            // Stops as soon as the first bytes arrive, so the copy ends before the
                            // whole dial file is written.
                            task.stopDownload();
                        }
                    }

                    public void onException(Exception e) {
                        done.completeExceptionally(e);
                    }

                    public void onFinally(DownloadTask task) {
                        done.complete(null);
                    }
                }).startDownload();
        await(done);
        // onFinally still fires after a stop, which is what lets await return here; the partial
        // file must be shorter than the full dial.
        assertTrue(file.length() < shipped("dial_102.bin").length);
    }

    @Test
    public void aDownloadStartedAgainAfterAStopReportsItsFailure() throws Exception {
        AtomicInteger failures = new AtomicInteger();
        // The semaphore starts with no permits and each onFinally releases one, so each tryAcquire
        // waits for one whole run.
        Semaphore runs = new Semaphore(0);
        // The target sits under a folder that was never created, so each run is expected to fail.
        DownloadTask task = new DownloadTask().setLocalAbsPath(folder.getRoot() + "/gone/dial.bin")
                .setUrl(NetworkConfig.API_SKIN_MARKET_DOWNLOAD + "?id=2").setCallback(new DownloadTask.Callback() {
                    public void onDownloadCallback(long allSize, long curtSize) {
                    }

                    public void onException(Exception e) {
                        failures.incrementAndGet();
                    }

                    public void onFinally(DownloadTask task) {
                        runs.release();
                    }
                });
        task.startDownload();
        assertTrue(runs.tryAcquire(10, TimeUnit.SECONDS));
        task.stopDownload();
        task.startDownload();
        assertTrue(runs.tryAcquire(10, TimeUnit.SECONDS));
        // Both the first run and the run started after stopDownload must report an exception,
        // which gives a count of two.
        assertEquals(2, failures.get());
    }
}
