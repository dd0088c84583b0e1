/*
 * Callback that receives an android.os.Message to handle.
 */
package app.ui.misc;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
