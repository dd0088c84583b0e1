/*
 * Shows one row per SleepTimeInfo with its date and three minute spans, and highlights one
 * selected row. onCreateViewHolder caches the context and the two text colors that
 * onBindViewHolder later applies. A tap on a row calls the click listener and records that row as
 * selected, which changes colors only when rows are rebound.
 */
package com.rendavio.carwatch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;
import com.rendavio.network.health.sleep.SleepTimeInfo;

import app.ui.misc.AppUtils;
import app.ui.adapter.OnItemClickListener;

import java.util.List;

public class SleepItemAdapter extends RecyclerView.Adapter {

    public List<SleepTimeInfo> sleepInfos;
    public Context context;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    public int selectedPosition = -1;
    public int selectedColor;
    public int defaultColor;

    public OnItemClickListener clickListener;

    public SleepItemAdapter(List<SleepTimeInfo> sleepInfos) {
        this.sleepInfos = sleepInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.daily_item, parent, false);

        ViewHolder mHolder = new ViewHolder(view);
        // Colors are read here because the context comes from the parent; a holder is created
        // before it is bound, so both colors are ready when onBindViewHolder reads them.
        selectedColor = context.getResources().getColor(R.color.colorBlue);
        defaultColor = context.getResources().getColor(R.color.textDefaultColor);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;

        SleepTimeInfo sleepTimeInfo = sleepInfos.get(position);
        mHolder.dailyItemDateTv.setText(sleepTimeInfo.sleepDate);

        // awakeTime, lightSleep and deepSleep go into the views named step, calories and distance,
        // each formatted by AppUtils.formatMinuteSpan.
        mHolder.dailyStepDateTv.setText(AppUtils.formatMinuteSpan(sleepTimeInfo.awakeTime));
        mHolder.dailyCaloriesTv.setText(AppUtils.formatMinuteSpan(sleepTimeInfo.lightSleep));
        mHolder.dailyDistanceTv.setText(AppUtils.formatMinuteSpan(sleepTimeInfo.deepSleep));

        // All four texts are recolored on both branches so a recycled row that was once selected
        // returns to the default color.
        if (position == selectedPosition) {
            mHolder.dailyItemDateTv.setTextColor(selectedColor);
            mHolder.dailyStepDateTv.setTextColor(selectedColor);
            mHolder.dailyCaloriesTv.setTextColor(selectedColor);
            mHolder.dailyDistanceTv.setTextColor(selectedColor);
        } else {
            mHolder.dailyItemDateTv.setTextColor(defaultColor);
            mHolder.dailyStepDateTv.setTextColor(defaultColor);
            mHolder.dailyCaloriesTv.setTextColor(defaultColor);
            mHolder.dailyDistanceTv.setTextColor(defaultColor);
        }

        if (clickListener != null) {
            mHolder.itemView.setOnClickListener((v) -> {
                clickListener.onItemClick(mHolder.itemView, position);
                // The new selection shows once rows are next bound, where each position is
                // compared with it.
                this.selectedPosition = position;
            });
        }
    }

    @Override
    public int getItemCount() {
        return sleepInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.daily_item_date_tv)
        public TextView dailyItemDateTv;
        @BindView(R.id.daily_step_date_tv)
        public TextView dailyStepDateTv;
        @BindView(R.id.daily_calories_tv)
        public TextView dailyCaloriesTv;
        @BindView(R.id.daily_distance_tv)
        public TextView dailyDistanceTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
