/*
 * Shows the signed-in user's avatar, name, score and level, plus a fixed list of twenty levels,
 * each with its required score and an icon marking whether the user has reached it. onResume calls
 * refreshUserLevel every time the screen comes back. If App.instance holds no user info, that call
 * starts a QueryUserBaseInfoTask and returns. onUserInfoResult then caches the first result and
 * runs refreshUserLevel again on the UI thread, which this time renders. The refresh relies on
 * levelList, which initData creates.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.login.WebViewActivity;
import com.rendavio.carwatch.ui.adapter.UserLevelItemAdapter;
import com.rendavio.carwatch.ui.view.CircleImageView;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.blankj.utilcode.util.ToastUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.ui.adapter.ItemInfo;
import app.prefs.PreferenceStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class UserLevelActivity extends BaseActivity {
    @BindView(R.id.user_photo_iv)
    public CircleImageView circleImageView;

    @BindView(R.id.user_name_tv)
    public TextView userNameTv;

    @BindView(R.id.user_cur_level_score_tv)
    public TextView userScoreTv;

    @BindView(R.id.user_level_tv)
    public TextView userLevelTv;

    @BindView(R.id.user_level_list_rv)
    public RecyclerView userLevelListRv;

    /**
     * Replaced by a new adapter on every refresh, built over the same levelList.
     */
    public UserLevelItemAdapter levelAdapter;
    /**
     * Created once in initData, then cleared and refilled by each refresh, so a completed refresh
     * leaves exactly twenty entries.
     */
    public List<ItemInfo> levelList;

    /**
     * Renders from App.instance.userInfo. The connectivity check comes first, so while offline
     * only a toast is shown and nothing is drawn, even if user info is already cached.
     */
    public final void refreshUserLevel() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }

        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo info = App.instance.userInfo;
        // With no cached info, this fetches it using the stored token and user id. The callback
        // fills the cache and calls this method again, which then takes the render path below.
        if (info==null){
            new QueryUserBaseInfoTask()
                    .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                    .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                    .setCallback(this::onUserInfoResult)
                    .start(App.threadPool);

            return;
        }

        // The avatar is loaded only when the server returned a file name; otherwise the view keeps
        // the image it already has. The name is appended to a fixed upload path and passed through
        // HttpClientConfig.resolve.
        if (!TextUtils.isEmpty(info.getUserAvatar()))
        {
            String url = HttpClientConfig.getInstance().resolve("http://api.vendor.example/uploads/avatar/"+info.getUserAvatar());

            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_avatar_default)
                    .into(circleImageView);
        }

        // A null nickname and an empty one both show as blank.
        userNameTv.setText(!TextUtils.isEmpty(info.getHoneyName()) ?
                info.getHoneyName(): "");
        userScoreTv.setText(getString(R.string.user_cur_level_score, info.getScore()));
        userLevelTv.setText(getString(R.string.user_level, info.getUserLevel()));

        // curLevel decides which rows count as reached: row i is reached when i <= curLevel.
        int curLevel = info.getUserLevel();

        // Clearing first keeps repeated resumes from appending a second set of twenty rows.
        levelList.clear();
        // i runs from 1 to 20 inclusive, one row per level. A user level above 20 marks every row
        // reached, and a level of 0 or below marks none.
        for (int i = 1; i < 21; i++) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.name = getString(R.string.user_level_chinese, i);

            // Score shown for each level; level 2 uses the default
            int score = 1000;
            // Maps the row's level to its score, e.g. i = 4 gives 2200 and i = 20 gives 312600.
            // Level 1 is 0.
            switch (i) {
                case 1:
                    score = 0;
                    break;

                case 3:
                    score = 1600;
                    break;

                case 4:
                    score = 2200;
                    break;

                case 5:
                    score = 4600;
                    break;

                case 6:
                    score = 8600;
                    break;

                case 7:
                    score = 12600;
                    break;

                case 8:
                    score = 16600;
                    break;

                case 9:
                    score = 24600;
                    break;

                case 10:
                    score = 30600;
                    break;

                case 11:
                    score = 40600;
                    break;

                case 12:
                    score = 84600;
                    break;

                case 13:
                    score = 112600;
                    break;

                case 14:
                    score = 144600;
                    break;

                case 15:
                    score = 180600;
                    break;

                case 16:
                    score = 220600;
                    break;

                case 17:
                    score = 240600;
                    break;

                case 18:
                    score = 264600;
                    break;

                case 19:
                    score = 286600;
                    break;

                case 20:
                    score = 312600;
                    break;

            }
            // The formatted score goes into ItemInfo.path; name holds the level title and type
            // holds the icon resource.
            itemInfo.path = getString(R.string.user_next_level_score, score);

            // Levels above the user's current level get the "unscratch" icon
            int type = R.mipmap.level_scratch_1;
            // Each level has its own icon pair. Example: with curLevel 5, rows 1 to 5 get
            // level_scratch_N and rows 6 to 20 get level_unscratch_N.
            switch (i) {
                case 1:
                    type = curLevel < i ? R.mipmap.level_unscratch_1 : R.mipmap.level_scratch_1;
                    break;

                case 2:
                    type = curLevel < i ? R.mipmap.level_unscratch_2 : R.mipmap.level_scratch_2;
                    break;

                case 3:
                    type = curLevel < i ? R.mipmap.level_unscratch_3 : R.mipmap.level_scratch_3;
                    break;

                case 4:
                    type = curLevel < i ? R.mipmap.level_unscratch_4 : R.mipmap.level_scratch_4;
                    break;

                case 5:
                    type = curLevel < i ? R.mipmap.level_unscratch_5 : R.mipmap.level_scratch_5;
                    break;

                case 6:
                    type = curLevel < i ? R.mipmap.level_unscratch_6 : R.mipmap.level_scratch_6;
                    break;

                case 7:
                    type = curLevel < i ? R.mipmap.level_unscratch_7 : R.mipmap.level_scratch_7;
                    break;

                case 8:
                    type = curLevel < i ? R.mipmap.level_unscratch_8 : R.mipmap.level_scratch_8;
                    break;

                case 9:
                    type = curLevel < i ? R.mipmap.level_unscratch_9 : R.mipmap.level_scratch_9;
                    break;

                case 10:
                    type = curLevel < i ? R.mipmap.level_unscratch_10 : R.mipmap.level_scratch_10;
                    break;

                case 11:
                    type = curLevel < i ? R.mipmap.level_unscratch_11 : R.mipmap.level_scratch_11;
                    break;

                case 12:
                    type = curLevel < i ? R.mipmap.level_unscratch_12 : R.mipmap.level_scratch_12;
                    break;

                case 13:
                    type = curLevel < i ? R.mipmap.level_unscratch_13 : R.mipmap.level_scratch_13;
                    break;

                case 14:
                    type = curLevel < i ? R.mipmap.level_unscratch_14 : R.mipmap.level_scratch_14;
                    break;

                case 15:
                    type = curLevel < i ? R.mipmap.level_unscratch_15 : R.mipmap.level_scratch_15;
                    break;

                case 16:
                    type = curLevel < i ? R.mipmap.level_unscratch_16 : R.mipmap.level_scratch_16;
                    break;

                case 17:
                    type = curLevel < i ? R.mipmap.level_unscratch_17 : R.mipmap.level_scratch_17;
                    break;

                case 18:
                    type = curLevel < i ? R.mipmap.level_unscratch_18 : R.mipmap.level_scratch_18;
                    break;

                case 19:
                    type = curLevel < i ? R.mipmap.level_unscratch_19 : R.mipmap.level_scratch_19;
                    break;

                case 20:
                    type = curLevel < i ? R.mipmap.level_unscratch_20 : R.mipmap.level_scratch_20;
                    break;
            }
            itemInfo.type = type;

            levelList.add(itemInfo);
        }

        // A new adapter and layout manager are set on each refresh, so the list shows the freshly
        // built levelList.
        levelAdapter = new UserLevelItemAdapter(levelList);
        userLevelListRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The count check keeps a divider decoration from being added again on every resume, which
        // would stack extra divider lines.
        if (userLevelListRv.getItemDecorationCount() == 0) {
            userLevelListRv.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        }
        userLevelListRv.setAdapter(levelAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.user_level_str);
        levelList = new ArrayList<>();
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

        refreshUserLevel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.regulation_description) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("TITLE", getString(R.string.regulation_description));
            intent.putExtra("URL", AppUtils.isChineseLocale(this) ? "http://manage.vendor.example/h5/app_watch_y1/leval.html" : "http://manage.vendor.example/h5/en_app_watch_y1/leval.html");
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_level_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Callback of QueryUserBaseInfoTask. It frees the task and caches the first result in
     * App.instance.userInfo. It then reruns refreshUserLevel through runOnUiThread, because that
     * method touches views. With the cache now set, the second run renders instead of querying
     * again.
     */
    public void onUserInfoResult(QueryUserBaseInfoTask task, QueryUserBaseInfoTask.ResultEntity entity) {
        task.free();
        App.instance.userInfo = entity.getResult().get(0);
        runOnUiThread(this::refreshUserLevel);
    }
}
