package app.ui.base.user;

import android.net.Uri;

import com.rendavio.carwatch.ui.activity.user.UserInfoActivity;

import app.ui.misc.PhotoPicker;

/**
 * Hands a picked or cropped photo on to the profile screen's avatar upload; a pick that gave no
 * picture (null) is dropped.
 */
public class UserPhotoCallback implements PhotoPicker.Listener {
    private final UserInfoActivity activity;

    public UserPhotoCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onResult(Uri uri) {
        if (uri != null) {
            activity.uploadAvatar(uri);
        }
    }
}
