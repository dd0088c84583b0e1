/*
 * Holds nothing: the constructor takes an Android Context and discards it.
 */
package app.route;

import android.content.Context;

public class ContextHolder {
    public ContextHolder(Context context) {
    }
}
