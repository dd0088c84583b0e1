/*
 * Shows LabelEntry items in a RecyclerView as rows built from a layout chosen by the caller, each
 * with an image plus title and detail text. Every row of one adapter instance uses that same
 * layout, and onBindViewHolder fills a row from the item at the same index in items.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.sport.model.LabelEntry;

import java.util.List;

public class SportItemAdapter extends RecyclerView.Adapter {

    public List<LabelEntry> items;
    /**
     * Layout resource for every row; it must hold the ids bound in ViewHolder.
     */
    public int layoutResId;

    public SportItemAdapter(List<LabelEntry> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), layoutResId, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        LabelEntry item = items.get(i);
        // item.code is used directly as a drawable resource id.
        holder.bgIv.setImageResource(item.code);
        holder.titleTv.setText(item.name);
        holder.detailTv.setText(item.label);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sport_detail_item_iv)
        public ImageView bgIv;
        @BindView(R.id.home_item_title_tv)
        public TextView titleTv;
        @BindView(R.id.home_item_detail_tv)
        public TextView detailTv;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
