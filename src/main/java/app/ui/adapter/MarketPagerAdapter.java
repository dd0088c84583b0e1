package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rendavio.carwatch.ui.fragment.dial.AllSkinMarketFragment;
import com.rendavio.carwatch.ui.fragment.dial.MarketFragment;
import com.rendavio.carwatch.ui.fragment.dial.MyWatchSkinFragment;
import com.rendavio.carwatch.ui.fragment.dial.RecommendSkinMarketFragment;

/**
 * The dial market's three pages: 0 recommended dials, 1 all dials, 2 the dials on the watch.
 */
public class MarketPagerAdapter extends FragmentPagerAdapter {
    private final MarketFragment[] fragments = {
            new RecommendSkinMarketFragment(), new AllSkinMarketFragment(), new MyWatchSkinFragment()};

    public MarketPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    public MarketFragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MarketFragment fragment = (MarketFragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
