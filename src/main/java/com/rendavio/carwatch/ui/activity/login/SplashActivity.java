/*
 * Shows the splash screen, checks for a newer app version, then moves on to the main or login
 * screen. onResume either queries the server for the latest version or starts a two-second
 * countdown when offline or when the local version is unknown. A newer server version opens an
 * update dialog, whose later button also starts the countdown. When the countdown ends or the skip
 * text is tapped, required permissions are requested on Android M and above, and goToHome then
 * picks MainActivity or LoginActivity from the stored login flag. countDownTimer is the shared
 * state: startCountDown creates it at most once.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.network.update.QueryAppVersionTask;
import com.blankj.utilcode.util.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.common.util.PermissionUtil;
import app.ui.base.BaseActivity;
import app.ui.misc.NetworkUtil;
import app.prefs.PreferenceStore;

import java.util.HashSet;
import java.util.List;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.img_iv)
    public ImageView imgIv;
    @BindView(R.id.splash_skip_tv)
    public TextView splashSkipTv;
    @BindView(R.id.splash_logo_iv)
    public ImageView splashLogoIv;
    @BindView(R.id.splash_logo_footer_iv)
    public ImageView splashLogoFooterIv;

    /**
     * Non-null while a countdown is pending; startCountDown and cancelAndEnter both use it as a
     * guard, and a skip cancels and clears it.
     */
    public CountDownTimer countDownTimer;
    public String webUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection the version check is skipped and the splash just waits two seconds
        // before continuing.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            startCountDown(2000);
        } else {
            final String version = DateUtil.getVersionName(this);
            if (!TextUtils.isEmpty(version)) {
                // Platform 2 is sent with the query. The chosen next step is posted through
                // runOnUiThread so that the timer or the dialog is created on the main thread.
                QueryAppVersionTask task = new QueryAppVersionTask().setVersion(version).setPlatform(2).setCallback((task1, result) -> {
                    Runnable runnable;
                    // A missing result, a non-200 status or an empty list all count as no update
                    // and fall back to the countdown.
                    if (result == null || result.getStatus() != 200 || result.getResult().isEmpty()) {
                        runnable = () -> startCountDown(2000);
                    } else {
                        // The first entry's version is upper-cased and every V is removed, so
                        // v1.2.3 becomes 1.2.3 before it is compared with the installed version.
                        String newVersion = result.getResult().get(0).getVersion().toUpperCase().replace("V", "");
                        // Only a strictly newer server version shows the dialog; an equal or older
                        // one continues as normal.
                        if (TextUtils.isEmpty(newVersion) || compareVersions(newVersion, version) <= 0) {
                            runnable = () -> startCountDown(2000);
                        } else {
                            runnable = this::showUpdateDialog;
                        }
                    }
                    runOnUiThread(runnable);
                });
                task.start(App.threadPool);
            } else {
                startCountDown(2000);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        splashLogoIv.setVisibility(View.VISIBLE);
        splashLogoFooterIv.setVisibility(View.VISIBLE);

        // Another task already hosts the app: close this splash screen
        if (!isTaskRoot()) {
            finish();
        }
    }

    @OnClick({R.id.img_iv, R.id.splash_skip_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_iv:
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_view_url", webUrl);
                }
                break;
            case R.id.splash_skip_tv:
                // Cancelling and clearing the timer first keeps its onFinish from also navigating,
                // so home is entered only once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Runtime permissions exist from Android M on. The request callback goes home
                // whether the permissions were granted or denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionBuilder handler = PermissionX.init(this).permissions(PermissionUtil.getRequiredPermissions());
                    handler.request((result, grantedPermissions, deniedPermissions) -> goToHome());
                } else {
                    goToHome();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads is_login from the sport_watch store: logged-in users go to MainActivity and others to
     * LoginActivity. The splash then finishes, so back does not return to it.
     */
    public void goToHome() {
        Intent intent;
        if (PreferenceStore.getInstance("sport_watch").getBoolean("is_login")) {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The method is synchronized and checks for null, so repeated calls from onResume or the
     * update dialog start only one countdown. onTick is empty; with 2000 ms and a 1000 ms
     * interval, onFinish fires after about two seconds.
     */
    public final synchronized void startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            return;
        }

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionBuilder handler = PermissionX.init(SplashActivity.this).permissions(PermissionUtil.getRequiredPermissions());
                    handler.request((result, grantedPermissions, deniedPermissions) -> cancelAndEnter(SplashActivity.this));
                } else {
                    cancelAndEnter(SplashActivity.this);
                }
            }
        }.start();
    }

    /**
     * Locks the same activity monitor as startCountDown and navigates only while the timer is
     * still set, then clears it, so home cannot be entered twice from this path.
     */
    public static void cancelAndEnter(SplashActivity view) {
        synchronized (view) {
            if (view.countDownTimer != null) {
                view.countDownTimer.cancel();
                view.countDownTimer = null;
                view.goToHome();
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment. Non-digits and leading zeros are
     * stripped, a longer digit string is larger, equal lengths compare as text, and a missing
     * segment counts as empty. A positive result means a is newer. Example: 1.10 against 1.9
     * compares 10 with 9; the lengths are 2 and 1, so the result is 1.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A segment made only of zeros becomes empty, so 1.0 and 1 compare as equal.
            String sa = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String sb = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            if (sa.length() != sb.length()) {
                return sa.length() - sb.length();
            }
            int c = sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Time of the last back press that showed the exit hint.
     */
    public long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only records the time and shows a hint. A press within 3000 ms of
        // it sends the task to the background, calls App.exitApp and finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastBackPressTime > 3000) {
                    lastBackPressTime = currentTimeMillis;
                    ToastUtils.showShort("再按一次退出");
                } else {
                    //发送到后台
                    this.moveTaskToBack(false);
                    //程序逻辑中退出
                    App.exitApp(this);
                    finish();
                }
            }
        }
        return false;
    }

    public final void showUpdateDialog() {
        // In dark mode a device-default dialog theme is used; otherwise theme 0 leaves the builder
        // on its default theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppUtils.isDarkMode(this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0);
        builder.setTitle(R.string.gps_notify_title);
        builder.setMessage(R.string.find_new_version);
        // Update now opens the download page through ACTION_VIEW and does not start the countdown;
        // when the user comes back, onResume runs the version check again.
        builder.setPositiveButton(R.string.update_now, (dialog, which) -> {
            Uri uri = Uri.parse("http://downloads.example/down/watch_general.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            dialog.dismiss();
        });
        // Later dismisses the dialog and starts the usual two-second countdown so the app
        // continues.
        builder.setNegativeButton(R.string.update_later, (dialog, which) -> {
            dialog.dismiss();
            startCountDown(2000);
        });
        builder.show();
    }
}
