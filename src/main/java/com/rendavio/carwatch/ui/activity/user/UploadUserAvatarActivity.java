/*
 * Lets the user pick an image, crop it through a system crop activity into a temporary JPEG, and
 * upload the result with a stored login token. Two request codes link the steps: 100 returns the
 * picked image and 101 returns the finished crop, and both arrive in onActivityResult. The fields
 * imageUri and cropUri carry state between these callbacks. The upload handler reads imageUri, so
 * it sends the crop only after both results have come back; after a pick alone it sends the picked
 * image.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rendavio.carwatch.R;
import com.rendavio.network.user.UploadUserAvatarTask;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class UploadUserAvatarActivity extends BaseActivity {

    @Override
    public int getLayoutId(){
        return
            R.layout.activity_upload_user_avatar;
    }

    @Override
    public void initViews(){

    }

    @Override
    public void initData(Bundle extras){

    }

    @Override
    public void handleMessage(Message msg){

    }


    /**
     * Filled by UploadUserAvatarActivity_ViewBinding from the layout.
     */
    @BindView(R.id.avatar_ImageView_UploadUserAvatarActivity)
    public ImageView avatarImageView;

    /**
     * Source for the upload: the picked image after request 100, then replaced by cropUri once
     * request 101 succeeds; null until a pick succeeds.
     */
    public Uri imageUri;

    /**
     * Temporary file URI given to the crop activity as its output target, kept so the 101 result
     * can find the cropped image.
     */
    public Uri cropUri;

    /**
     * Asks for any openable image content; the answer comes back to onActivityResult under request
     * code 100.
     */
    public void selectAvatar_Button_OnClick_UploadUserAvatarActivity(View view){
        Intent intent =
            new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // A successful pick starts the crop, and a successful crop under 101 makes its file the
        // upload. Other request codes and cancelled results go straight to super.
        if(requestCode == 100 && resultCode == RESULT_OK){
            if(intent != null && intent.getData() != null){
                imageUri =
                    intent.getData();
                Log.d(tag, "onActivityResult: " + imageUri);
                Uri sourceUri =
                    imageUri;
                // The 17-digit timestamp makes a 23-character prefix, and createTempFile then adds
                // its own unique digits and the .jpg suffix.
                String destinationFileName =
                    ("JPEG_" + DateUtil.formatDate(new Date(), "yyyyMMddHHmmssSSS") + "_");
                // The app's own pictures directory; if this returns null, createTempFile falls
                // back to the default temporary directory.
                File storageDir =
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                Uri outputUri =
                    sourceUri;
                try {
                    outputUri = Uri.fromFile(File.createTempFile(destinationFileName, ".jpg", storageDir));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                cropUri =
                    outputUri;

                // Crop the picked image to 768x1024, writing the result to the temp file
                Intent cropIntent =
                    new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(sourceUri, "image/*");
                // A 768:1024 aspect ratio is 3:4 and matches the output size set below.
                cropIntent.putExtra("aspectX", 768);
                cropIntent.putExtra("aspectY", 1024);
                cropIntent.putExtra("outputX", 768);
                cropIntent.putExtra("outputY", 1024);
                cropIntent.putExtra("scale", true);
                // No bitmap comes back in the result Intent, so the 101 branch takes the image
                // from cropUri instead.
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cropIntent.putExtra("noFaceDetection", true);
                // The chooser lets the user pick the crop app, and its result arrives under
                // request code 101.
                startActivityForResult(
                    Intent.createChooser(cropIntent, "裁剪图片"),
                    101
                );
            }
            else {
                // The toast is posted 100 ms later, and the return skips super for this case.
                mainHandler.postDelayed(() ->
                    ToastUtils.showShort("请选择图片"), 100);
                return;
            }
        }
        else if(requestCode == 101 && resultCode == RESULT_OK){
            // The crop wrote to cropUri, so this is where the cropped file becomes the one the
            // upload reads.
            imageUri =
                cropUri;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void upload_Button_OnClick_UploadUserAvatarActivity(View view){
        Log.d(tag, "upload_Button_OnClick_UploadUserAvatarActivity: ");
        String fileLocalAbsPath =
            DateUtil.getPath(this, imageUri);
        Log.d(tag, "upload_Button_OnClick_UploadUserAvatarActivity: " + fileLocalAbsPath);

        UploadUserAvatarTask task = new UploadUserAvatarTask();
        task.fileLocalAbsPath = fileLocalAbsPath;
        // The token is null if none has been saved under "sport_watch".
        task.token = PreferenceStore.getInstance("sport_watch").getString("token", null);
        task.callback =
            (upload, result) -> {
                // The callback frees the task before logging the result.
                upload.free();
                Log.d(tag, "onUploadUserAvatarResult: " + result);
            };
        task.startUpload();
    }

}
