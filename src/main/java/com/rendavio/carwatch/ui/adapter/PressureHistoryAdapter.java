/*
 * Lists NamePair entries in a RecyclerView, one row each with name and value text, and forwards
 * long presses on a row to an optional listener. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it from the item at the same index in items.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.sport.model.NamePair;
import app.ui.adapter.OnItemLongClickListener;

import java.util.List;

public class PressureHistoryAdapter extends RecyclerView.Adapter {

    public List<NamePair> items;
    /**
     * Read only during binding, so it must be set before rows bind; rows bound while it is null
     * get no long-press handler.
     */
    public OnItemLongClickListener longClickListener;

    public PressureHistoryAdapter(List<NamePair> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row takes its layout params from the parent, but adding the
        // view is left to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder mHolder = (ViewHolder) holder;
        NamePair item = items.get(position);

        mHolder.bloodTv.setText(item.name);
        mHolder.bloodTimeTv.setText(item.value);

        if (longClickListener != null) {
            // Reports the position captured at this bind; returning false leaves the long press
            // unconsumed.
            mHolder.bloodItemConlyt.setOnLongClickListener(view -> {
                longClickListener.onItemLongClick(mHolder.itemView, position);
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.blood_tv)
        public TextView bloodTv;
        @BindView(R.id.blood_time_tv)
        public TextView bloodTimeTv;
        @BindView(R.id.blood_item_conlyt)
        public ConstraintLayout bloodItemConlyt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
