/*
 * Shows sport records grouped under month titles, built on ExpandableAdapter, whose items list
 * holds both kinds of rows. Each item's getViewType picks both the holder created and the binding
 * branch, so the codes in the two switches must match what the items return. Tapping a title calls
 * toggleItem on it and rebinds everything; record rows forward taps and long presses to optional
 * listeners.
 */
package com.rendavio.carwatch.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.sport.model.BaseItem;
import app.sport.model.SportRecordItem;
import app.sport.model.SportTitleItem;
import app.ui.misc.AppUtils;
import app.ui.adapter.ExpandableAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.OnItemClickListener;
import app.ui.adapter.OnItemLongClickListener;

public class SportRecordAdapter extends ExpandableAdapter {

    public Context context;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public SportRecordAdapter(Context context) {
        this.context = context;
    }

    // View types: 1001 is a month title row, 1002 a sport record row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two handled leaves this null, and it is returned as is.
        ItemViewHolder viewHolder = null;

        switch (viewType) {
            case 1001:
                View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_record_item_title, parent, false);
                viewHolder = new GroupVH(groupView);
                break;
            case 1002:
                View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_record_item, parent, false);
                viewHolder = new ChildVH(childView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder vh = (ItemViewHolder) holder;
        BaseItem item = items.get(position);

        // Switches on the item's own type, which must agree with the type the holder was created
        // for, or the casts below throw ClassCastException.
        switch (items.get(position).getViewType()) {
            case 1001:
                final SportTitleItem titleItem = (SportTitleItem) item;
                GroupVH groupVH = (GroupVH) vh;
                groupVH.sportMonthTv.setText(titleItem.title);

                // The icon is set on both branches so a recycled title row never keeps the other
                // state's arrow.
                if (titleItem.enabled) {
                    groupVH.sportUpIv.setImageResource(R.mipmap.sport_down_icon);
                } else {
                    groupVH.sportUpIv.setImageResource(R.mipmap.sport_up_icon);
                }
                // notifyDataSetChanged rebinds all visible rows, so this title's arrow and any
                // list change made by toggleItem both show up.
                groupVH.itemView.setOnClickListener((v) -> {
                    toggleItem(titleItem);
                    notifyDataSetChanged();
                });
                break;
            case 1002:
                ChildVH childVH = (ChildVH) vh;
                SportRecordItem sportItem = (SportRecordItem) item;
                // sportType and dataSourceType are used as drawable resource ids and set as
                // backgrounds.
                childVH.sportTypeIv.setBackgroundResource(sportItem.sportType);
                childVH.sportDataSourceIv.setBackgroundResource(sportItem.dataSourceType);
                childVH.sportDateTv.setText(sportItem.sportDate);
                // Distance is passed as its String.valueOf text, and average pace is cast to int
                // before AppUtils.formatPace, which truncates (5.9 becomes 5); both fill the same
                // one-argument string resource.
                childVH.sportDistanceTv.setText(context.getString(R.string.user_run_best_speed_unit,
                        String.valueOf(sportItem.sportDistance)));
                childVH.sportSpeedTv.setText(context.getString(R.string.user_run_best_speed_unit,
                        AppUtils.formatPace((int) sportItem.avgPace)));
                childVH.sportTimeTv.setText(context.getString(R.string.sport_time_unit,
                        AppUtils.formatDuration(sportItem.sportTime)));

                if (clickListener != null) {
                    // The listener gets the row's root view and the position captured at this
                    // bind, not the layout view that was tapped.
                    childVH.sportRecordItemConlyt.setOnClickListener(view -> clickListener.onItemClick(vh.itemView, position));
                }

                if (longClickListener != null) {
                    // Returning false leaves the long press unconsumed, so on release the click
                    // listener set above, when present, fires as well.
                    childVH.sportRecordItemConlyt.setOnLongClickListener(view -> {
                        longClickListener.onItemLongClick(vh.itemView, position);
                        return false;
                    });
                }
                break;
            default:
                break;
        }
    }

    public class GroupVH extends ItemViewHolder {

        @BindView(R.id.sport_month_tv)
        public TextView sportMonthTv;

        @BindView(R.id.sport_up_iv)
        public ImageView sportUpIv;

        public GroupVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Record row holder for sport_record_item; all seven fields are set by ButterKnife.bind before
     * the constructor returns.
     */
    public class ChildVH extends ItemViewHolder {

        @BindView(R.id.sport_type_iv)
        public ImageView sportTypeIv;

        @BindView(R.id.sport_date_tv)
        public TextView sportDateTv;

        @BindView(R.id.sport_distance_tv)
        public TextView sportDistanceTv;

        @BindView(R.id.sport_data_source_iv)
        public ImageView sportDataSourceIv;

        @BindView(R.id.sport_time_tv)
        public TextView sportTimeTv;

        @BindView(R.id.sport_speed_tv)
        public TextView sportSpeedTv;

        @BindView(R.id.sport_record_item_conlyt)
        public ConstraintLayout sportRecordItemConlyt;

        public ChildVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
