/*
 * List tab for the dials on the watch. Its per-row hook hides the download, installed and function
 * views. It sets flagCurtShowDial in onCreate, so the current dial's row is highlighted.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public class MyWatchSkinFragment extends MarketFragment {


    @Override
    public void onBindViewHolder(DialListRecyclerViewAdapter.MyViewHolder holder, DialInfoFromServer dialInfoFromServer) {
        holder.downloadView.setVisibility(View.GONE);
        holder.installedView.setVisibility(View.GONE);
        holder.functionPanel.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flagCurtShowDial = true; // 我的表盘界面标记当前显示表盘
    }

}
