// Stand-in for the QR scanner view (cn.bingoogolapple:bga-qrcode-zxing, not served by the registry): no camera frames here; a host hands it the decoded text (QRCodeView.deliverDecodedText).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** The scanner view that decodes with ZXing; here it takes the text a host delivers. */
public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
