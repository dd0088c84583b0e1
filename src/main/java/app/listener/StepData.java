package app.listener;

import com.blankj.utilcode.util.ZipUtils;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.network.base.DownloadTask;

import java.io.File;

/**
 * Download callback of the firmware zip (DeviceUpdateActivity). When the whole zip has arrived it
 * is unpacked beside itself and the service sends its files to the watch; a failed download ends
 * the update.
 */
public class StepData implements DownloadTask.Callback {
    private final BleService service;
    private boolean complete;

    public StepData(BleService service) {
        this.service = service;
    }

    @Override
    public void onDownloadCallback(long allSize, long curtSize) {
        complete = allSize > 0 && curtSize >= allSize;
    }

    @Override
    public void onException(Exception e) {
        complete = false;
    }

    @Override
    public void onFinally(DownloadTask task) {
        task.free();
        File zip = new File(task.getLocalAbsPath());
        try {
            if (complete && !ZipUtils.unzipFile(zip, zip.getParentFile()).isEmpty()) {
                service.serviceHandler.post(() -> service.startFirmwareUpdate(zip.getParent()));
                return;
            }
        } catch (Exception e) {
            // a damaged zip ends the update like a failed download
        }
        service.onUpdateFailed(0);
    }
}
