/*
 * Lets the user pick an image and crop it square. showPopup shows a bottom popup and sets a fresh
 * timestamp file name. Its choose button opens a content picker with request code 2000, and its
 * cancel button or a tap above the panel dismisses it. cropImage takes the picked Uri, creates an
 * empty file under the app's external pictures directory and starts UCrop writing there, storing
 * that file's Uri in outputUri. cropImage uses the file name set by showPopup, so showPopup must
 * run first.
 */
package app.ui.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rendavio.carwatch.R;
import com.yalantis.ucrop.UCrop;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class PhotoPicker {
    public Activity activity;
    public View anchorView;

    /** 裁切后相片的输出文件路径 */
    public Uri outputUri;
    public boolean pendingCrop = false;
    /** 相片存储文件名 */
    public String photoFileName;

    public int cropWidth = 218;
    public int cropHeight = 218;

    public Listener contextListener;

    public interface Listener {
    }

    public PhotoPicker(Activity act) {
        this.activity = act;
        this.contextListener = null;
    }

    public void showPopup(View anchor) {
        if (anchor == null) return;

        // A millisecond timestamp gives each popup its own crop file name.
        photoFileName = System.currentTimeMillis() + ".jpg";
        anchorView = anchor;
        // A null activity throws when contextListener is null; with a listener set the exception
        // is only printed and the method carries on.
        if (activity == null && contextListener == null)
            throw new NullPointerException("上下文activity不可为空");
        else if (activity == null)
            // 有回调时只打印异常，不中断
            new NullPointerException("上下文activity不可为空").printStackTrace();

        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(activity);
        // 找到自定义弹窗布局
        View contentView = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_view, null);
        // 设置两个按钮
        Button mButtonOne = (Button) contentView.findViewById(R.id.icon_btn_choose);
        Button mButtonTwo = (Button) contentView.findViewById(R.id.icon_btn_cancel);


        // 设置按钮事件
        mButtonOne.setOnClickListener(new View.OnClickListener() {
            //按钮功能
            @Override
            public void onClick(View v) {
                pickImage();
                popupWindow.dismiss();
            }
        });

        mButtonTwo.setOnClickListener(new PopupDismissListener(popupWindow));
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background means only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.setOnTouchListener(new PopupTouchListener(contentView, popupWindow));
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 2000 identifies this pick when the result comes back to the activity.
        activity.startActivityForResult(intent, 2000);
    }


    public final void cropImage(Uri uri) {
        File storeDir = new File(activity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES).getPath(), "/picture");
        // An existing picture directory is checked to be a directory before mkdir runs.
        if (storeDir.exists()) {
            FileUtils.createOrExistsDir(storeDir);
        }

        // mkdir creates only the last directory level and leaves an existing directory as it is.
        storeDir.mkdir();
        File cropFile = new File(storeDir, "/" + photoFileName);
        try {
            // Any earlier file with the same name is replaced by a new empty one; an IOException
            // is printed and cropping still starts.
            if (cropFile.exists()) {
                cropFile.delete();
            }
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(cropFile);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // Crops at 1:1 with a result of at most cropWidth by cropHeight, 218 by 218 by default,
        // with UCrop's bottom controls hidden; the result goes back to activity.
        UCrop.of(uri, outputUri)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(cropWidth, cropHeight)
                .start(activity);
    }

    public static boolean onTouchOutside(View contentView, PopupWindow popupWindow,
                                         View touchedView, MotionEvent event) {
        // Touch y is compared with the top of the ll_pop child in contentView coordinates; a
        // release above that edge dismisses the popup, and returning true consumes every touch.
        final int top = contentView.findViewById(R.id.ll_pop).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popupWindow.dismiss();
            }
        }
        return true;
    }

}
