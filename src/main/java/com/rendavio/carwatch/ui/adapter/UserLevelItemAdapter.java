/*
 * Shows one row per ItemInfo in a RecyclerView, each an icon with level and score text, with no
 * click handling. onCreateViewHolder inflates the row and onBindViewHolder fills it from levels at
 * the same index.
 */
package com.rendavio.carwatch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.ui.adapter.ItemInfo;

import java.util.List;

public class UserLevelItemAdapter extends RecyclerView.Adapter {

    public List<ItemInfo> levels;
    /**
     * Taken from the parent when holders are created, so it stays null until the first row is
     * created.
     */
    public Context context;

    public UserLevelItemAdapter(List<ItemInfo> levels) {
        this.levels = levels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.user_level_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        ItemInfo itemInfo = levels.get(position);
        // The fields are used as they stand: type as a drawable resource id for the icon, name as
        // the level text and path as the score text.
        mHolder.userLevelItemIcon.setImageResource(itemInfo.type);
        mHolder.userLevelItemLevel.setText(itemInfo.name);
        mHolder.userLevelItemScore.setText(itemInfo.path);
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so a null levels list makes this throw.
        return levels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_level_item_icon)
        public ImageView userLevelItemIcon;
        @BindView(R.id.user_level_item_level)
        public TextView userLevelItemLevel;
        @BindView(R.id.user_level_item_score)
        public TextView userLevelItemScore;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
