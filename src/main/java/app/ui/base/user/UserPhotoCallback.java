package app.ui.base.user;

import android.net.Uri;

import java.util.function.Consumer;

import app.ui.misc.PhotoPicker;

/**
 * Hands a picked or cropped photo on to the profile screen; a pick that gave no picture (null) is
 * dropped.
 */
public class UserPhotoCallback implements PhotoPicker.Listener {
    private final Consumer<Uri> upload;

    public UserPhotoCallback(Consumer<Uri> upload) {
        this.upload = upload;
    }

    public void onResult(Uri uri) {
        if (uri != null) {
            upload.accept(uri);
        }
    }
}
