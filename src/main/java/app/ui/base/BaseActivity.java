package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;

import app.ui.dialog.ProgressLoadingDialog;
import app.ui.misc.MessageHandler;
import app.ui.misc.MessageHandler2;
import butterknife.ButterKnife;

/**
 * Base of the app's screens. It puts the screen's layout ({@link #getLayoutId()}) under a toolbar
 * that shows only once the screen uses its title, subtitle or the toolbar itself; the toolbar's
 * back arrow leaves the screen. Then it binds the views, adds the screen to the app's activity
 * list and calls {@link #initData(Bundle)}, then {@link #initViews()} (which may use what initData made).
 * <p>
 * Messages sent to {@link #mainHandler} reach {@link #handleMessage(Message)} of the screen that
 * was resumed last, while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements MessageHandler {
    public static MessageHandler2 mainHandler = new MessageHandler2(Looper.getMainLooper());

    /** Screens of this app between onStart and onStop. */
    private static int startedCount;

    public final String tag = getClass().getSimpleName();
    public Context context;
    public boolean inForeground;

    private LifecycleState state;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView subtitleView;
    private ProgressLoadingDialog loadingDialog;

    public enum LifecycleState {
        onCreate,
        onStart,
        onResume,
        onPause,
        onStop,
        onDestroy,
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = LifecycleState.onCreate;
        context = this;
        setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.base_toolbar);
        titleView = findViewById(R.id.base_title_tv);
        subtitleView = findViewById(R.id.base_subtitle_tv);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        ButterKnife.bind(this);
        App.addActivity(this);
        initData(savedInstanceState);
        initViews();
    }

    public Toolbar getToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        return toolbar;
    }

    public TextView getTitleView() {
        toolbar.setVisibility(View.VISIBLE);
        return titleView;
    }

    public TextView getSubtitleView() {
        toolbar.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        return subtitleView;
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new ProgressLoadingDialog(this);
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        });
    }

    public void showLoadingIfHidden() {
        runOnUiThread(() -> {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                showLoadingDialog(false);
            }
        });
    }

    public void hideLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }

    /** Whether any screen of the app is visible (started). */
    public boolean isAppInForeground() {
        return startedCount > 0;
    }

    public LifecycleState getLifecycleState() {
        return state;
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
        state = LifecycleState.onStart;
    }

    @Override
    protected void onResume() {
        super.onResume();
        state = LifecycleState.onResume;
        inForeground = true;
        mainHandler.listener = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        state = LifecycleState.onPause;
        inForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        state = LifecycleState.onStop;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        state = LifecycleState.onDestroy;
        if (mainHandler.listener == this) {
            mainHandler.listener = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        App.removeActivity(this);
    }
}
