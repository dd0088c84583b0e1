/*
 * Lists watch types from the server in a RecyclerView: each row shows type and description text
 * and loads a thumbnail image through Glide. The row layout id comes from the constructor, so one
 * adapter class serves any layout that has the four ids the holder binds. Clicks on the row's
 * inner layout are reported with the item view and the bound position.
 */
package com.rendavio.carwatch.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.watch.QueryAllWatchTypeInfoTask;

import app.ui.adapter.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * 设备类型列表Adapter
 */
public class DevicesAdapter extends RecyclerView.Adapter {
    public List<QueryAllWatchTypeInfoTask.WatchTypeInfoInServer> serverInfos;
    /**
     * Must name a layout holding devices_list_item_layout, the name and description texts and the
     * image view, or holder construction throws.
     */
    public int layoutId;
    public Context context;
    public OnItemClickListener onItemClickListener;

    public DevicesAdapter(List<QueryAllWatchTypeInfoTask.WatchTypeInfoInServer> serverInfos, int layoutId) {
        this.serverInfos = serverInfos;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating with a null root takes no layout params from the RecyclerView, so the row's
        // size comes from the params RecyclerView assigns when it adds the view.
        View view = View.inflate(context, layoutId, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        QueryAllWatchTypeInfoTask.WatchTypeInfoInServer serverInfo = serverInfos.get(position);
        holder.titleTv.setText(serverInfo.type);
        holder.detailTv.setText(serverInfo.description);
        // The thumbnail address is a fixed upload prefix plus serverInfo.thumbnail, passed through
        // HttpClientConfig's resolve before loading.
        String url = HttpClientConfig.getInstance().resolve("http://api.watch.example/uploads/dial_thumbnail/" + serverInfo.thumbnail);
        // DiskCacheStrategy.ALL keeps both the fetched and the transformed image on disk; if
        // loading fails, the device_list_wt100 image is shown instead.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.device_list_wt100)
                .into(holder.imageView);

        if (onItemClickListener != null) {
            // The listener sits on lay but reports holder.itemView, so callers receive the row
            // root rather than the inner layout.
            holder.lay.setOnClickListener(v -> onItemClickListener.onItemClick(holder.itemView, position));
        }
    }

    @Override
    public int getItemCount() {
        return serverInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.devices_list_item_layout)
        public RelativeLayout lay;

        @BindView(R.id.devices_list_item_name_tv)
        public TextView titleTv;

        @BindView(R.id.devices_list_item_description_tv)
        public TextView detailTv;

        @BindView(R.id.devices_list_item_img_iv)
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
