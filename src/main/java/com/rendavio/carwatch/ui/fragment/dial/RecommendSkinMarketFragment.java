/*
 * AllSkinMarketFragment variant that hides the tab label on every resume.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.view.View;

public class RecommendSkinMarketFragment extends AllSkinMarketFragment {
    @Override
    public void onResume() {
        super.onResume();
        tabLabel.setVisibility(View.GONE);
    }
}
