// Stand-in for uCrop (com.yalantis:ucrop; the registry serves only 2.2.0, built on the pre-AndroidX support library): "cropping" copies the source image to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Starts UCropActivity for a source and destination Uri; its result carries the output Uri. */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public Intent getIntent(Context context) {
        cropIntent.setClass(context, UCropActivity.class);
        cropIntent.putExtras(cropOptionsBundle);
        return cropIntent;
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
        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";

        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() { return optionBundle; }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }
    }
}
