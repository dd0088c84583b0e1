/*
 * Renders each market row by its dial's install state: a state of 1 shows the installed marker and
 * hides the download and progress views, while any other state shows a download control whose
 * click passes that dial to onStartInstallDialFlow.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.view.View;

public class AllSkinMarketFragment extends MarketFragment {
    @Override
    public void onBindViewHolder(MarketFragment.DialListRecyclerViewAdapter.MyViewHolder holder, MarketFragment.DialInfoFromServer data) {
        if (data.dialState != 1) {
            holder.installedView.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setOnClickListener(v -> onStartInstallDialFlow(data));
        } else {
            holder.installedView.setVisibility(View.VISIBLE);
            holder.percentProgressView.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.GONE);
        }
    }
}
