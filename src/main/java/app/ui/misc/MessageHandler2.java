/*
 * Handler bound to a given Looper that passes each message to the optional listener assigned after
 * construction.
 */
package app.ui.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler2 extends Handler {
    public MessageHandler listener;

    public MessageHandler2(Looper l) {
        super(l);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
