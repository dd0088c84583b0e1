// Stand-in for the QR scanner view (cn.bingoogolapple:bga-qrcode-zxing, not served by the registry): no camera frames here; a host hands it the decoded text (QRCodeView.deliverDecodedText).
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A scanner view. startCamera turns the (stand-in) camera on, which needs the CAMERA permission
 * (else the delegate hears onScanQRCodeOpenCameraError); startSpot makes it look for one code.
 * A host plays the camera seeing a code with the static {@link #deliverDecodedText(String)}: every
 * view whose camera is on and which is spotting stops spotting and hands the text to its delegate
 * (on the main thread), as a decoded camera frame would.
 */
public abstract class QRCodeView extends RelativeLayout {
    private static final List<QRCodeView> CAMERAS_ON = new CopyOnWriteArrayList<>();

    protected final ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected boolean mSpotAble;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands text to every view that is looking for a code; false when none was. */
    public static boolean deliverDecodedText(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliverDecodedText(text));
            return true;
        }
        boolean taken = false;
        for (QRCodeView view : new ArrayList<>(CAMERAS_ON)) {
            if (!view.mSpotAble) continue;
            view.mSpotAble = false;
            taken = true;
            if (view.mDelegate != null) view.mDelegate.onScanQRCodeSuccess(text);
        }
        return taken;
    }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }

    public ScanBoxView getScanBoxView() { return mScanBoxView; }

    public void startCamera() {
        if (CAMERAS_ON.contains(this)) return;
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
            return;
        }
        CAMERAS_ON.add(this);
    }

    public void stopCamera() {
        mSpotAble = false;
        CAMERAS_ON.remove(this);
    }

    /** Looks for one code (turning the camera on first). */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
    }

    public void showScanRect() { mScanBoxView.setVisibility(View.VISIBLE); }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
