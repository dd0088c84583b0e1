/*
 * Shows StepInfo rows, one daily_item view each, with date, step count, calories and distance, and
 * marks one selected row with a highlight colour. selectedPosition starts at -1, so no row is
 * highlighted until a click sets it. Colours are read from resources when holders are created,
 * which happens before the first bind, and each bind picks either the highlight or the default
 * colour for all four texts.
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
import com.rendavio.network.health.step.StepInfo;

import app.ui.adapter.OnItemClickListener;

import java.util.List;

public class DailyItemAdapter extends RecyclerView.Adapter {
    public List<StepInfo> stepInfos;
    public OnItemClickListener onItemClickListener;
    public Context context;
    /**
     * -1 matches no index, so it means nothing is selected; a click stores the clicked row's bound
     * position.
     */
    public int selectedPosition = -1;

    public int defaultColor;
    public int selectedColor;

    public DailyItemAdapter(List<StepInfo> stepInfos) {
        this.stepInfos = stepInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.daily_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Both colours are looked up again on each holder creation; the values do not depend on
        // the holder.
        selectedColor = context.getResources().getColor(R.color.colorBlue);
        defaultColor = context.getResources().getColor(R.color.textDefaultColor);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        StepInfo stepInfo = stepInfos.get(position);
        holder.dailyItemDateTv.setText(stepInfo.stepDate);
        holder.dailyStepDateTv.setText(stepInfo.stepCount);
        holder.dailyCaloriesTv.setText(stepInfo.calories);
        holder.dailyDistanceTv.setText(stepInfo.distance);

        // 选中位置使用高亮颜色
        if (position == selectedPosition) {
            holder.dailyItemDateTv.setTextColor(selectedColor);
            holder.dailyStepDateTv.setTextColor(selectedColor);
            holder.dailyCaloriesTv.setTextColor(selectedColor);
            holder.dailyDistanceTv.setTextColor(selectedColor);
        } else {
            // The else branch is needed because holders are reused: with selectedPosition 2, a
            // holder that showed row 2 and is rebound to row 5 must lose its highlight here.
            holder.dailyItemDateTv.setTextColor(defaultColor);
            holder.dailyStepDateTv.setTextColor(defaultColor);
            holder.dailyCaloriesTv.setTextColor(defaultColor);
            holder.dailyDistanceTv.setTextColor(defaultColor);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(holder.itemView, position);
                // selectedPosition is stored after the callback and no rebind is requested here,
                // so the highlight moves only when rows are bound again.
                selectedPosition = position;
            });
        }
    }


    @Override
    public int getItemCount() {
        return stepInfos.size();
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
