package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar image (the circleimageview library's view under the app's name).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
