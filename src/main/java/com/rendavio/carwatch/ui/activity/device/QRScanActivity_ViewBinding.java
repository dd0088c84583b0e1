/*
 * Assigns the ZXingView from the layout to QRScanActivity's mZXingView field, throwing if the view
 * is missing or of another type, and clears that field again in unbind.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.rendavio.carwatch.R;

public class QRScanActivity_ViewBinding implements Unbinder {
    public QRScanActivity target;

    public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
        this.target = target;

        target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    }

    @Override
    public void unbind() {
        QRScanActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mZXingView = null;
    }
}
