// Stand-in for uCrop (com.yalantis:ucrop; the registry serves only 2.2.0, built on the pre-AndroidX support library): "cropping" copies the source image to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts UCropActivity for a source and destination Uri; its result carries the output Uri. The
 * copy is not cut or scaled, so aspect ratio, size and looks change nothing.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class)
                .putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination), REQUEST_CROP);
    }

    /** The cropped image's Uri from a result, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** The error a failed crop returned, or null. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Looks of the crop screen. */
    public static class Options {
        public void setHideBottomControls(boolean hide) {
        }
    }
}
