/*
 * Exercises the personal info screen. Picking a height on the wheel must show it, send it to the
 * simulated watch and save it on the server. Choosing a gallery photo must run it through the crop
 * screen, upload it and show it when the screen reopens. A nickname of more than eight characters
 * held by the server must still open the nickname dialog. Each test first waits for the height
 * label to fill, because the profile loads asynchronously.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.contrarywind.view.WheelView;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void pickedHeightIsSavedOnTheServerAndSentToTheWatch() {
        MainActivity main = harness.signedInWithWatch();
        click(((MenuItemView) main.findViewById(R.id.userInfo_MenuItemView_UserFragment)).touchView);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        // The height label fills once the profile has loaded, so the pick is made against loaded
        // data.
        waitFor(() -> !info.userHeightTv.getText().toString().isEmpty());

        click(info.findViewById(R.id.user_height_rlyt));
        WheelView wheel = info.heightPicker.findViewById(R.id.options1);
        // Item 30 of the wheel is the one the checks below expect to read as 180 cm.
        wheel.setCurrentItem(30);
        click(info.heightPicker.findViewById(R.id.tv_finish));

        assertEquals("180 cm", info.userHeightTv.getText().toString());
        waitFor(() -> harness.watch.state.userInfo != null);
        // Index 2 of the user info the watch received holds the height.
        assertEquals(180, harness.watch.state.userInfo[2]);
        // The server keeps the height as a decimal string, so 180 arrives as "180.0".
        waitFor(() -> "180.0".equals(harness.server.accounts.users().get(0).profile.get("height")));
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndShown() throws Exception {
        MainActivity main = harness.signedIn();
        // Storage permissions are granted before opening the photo chooser, so picking a file is
        // not blocked by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(((MenuItemView) main.findViewById(R.id.userInfo_MenuItemView_UserFragment)).touchView);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        waitFor(() -> !info.userHeightTv.getText().toString().isEmpty());

        click(info.findViewById(R.id.user_info_photo_iv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.icon_btn_choose));
        // the gallery hands back a picture saved in the app's pictures folder
        File picture = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "face.png");
        // Writes a 40 by 40 PNG, all black because a new TYPE_INT_RGB image is zero-filled, so the
        // returned URI points at a real file.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The first activity started for a result is the gallery pick; it is answered with
        // RESULT_OK and the file's URI.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the crop screen answers as Android would hand its result back
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop activity is built from the intent the info screen sent. Its result code and
        // result intent are passed back to the info screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // waitFor returns the avatar name once the server has one. The app's user info must then
        // carry that same name.
        String name = waitFor(() -> harness.server.accounts.users().get(0).avatarName);
        waitFor(() -> name.equals(App.instance.userInfo.getUserAvatar()));
        click(((MenuItemView) main.findViewById(R.id.userInfo_MenuItemView_UserFragment)).touchView);
        UserInfoActivity reopened = next(main, UserInfoActivity.class);
        // The reopened screen must show a bitmap that was not created from the default avatar
        // drawable, which means the uploaded picture was loaded.
        waitFor(() -> reopened.userPhotoIv.getDrawable() instanceof BitmapDrawable
                && shadowOf(reopened.userPhotoIv.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_avatar_default);
    }

    @Test
    public void longNicknameFromTheServerOpensTheNicknameDialog() {
        MainActivity main = harness.signedIn();
        // a nickname the server holds from elsewhere, longer than the dialog's 8 characters
        harness.server.accounts.users().get(0).profile.put("honey_name", "Alexandra");
        click(((MenuItemView) main.findViewById(R.id.userInfo_MenuItemView_UserFragment)).touchView);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        waitFor(() -> "Alexandra".equals(info.accountNicknameTv.getText().toString()));

        click(info.findViewById(R.id.account_nickname_rlyt));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
