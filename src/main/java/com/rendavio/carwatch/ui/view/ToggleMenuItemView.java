/*
 * Menu row with an icon, two titles, a divider and a Switch, inflated from a layout into itself
 * and bound to public fields with ButterKnife.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

public class ToggleMenuItemView extends FrameLayout {
    @BindView(R.id.leftIcon_ToggleMenuItemView)
    public ImageView leftIconView;

    @BindView(R.id.firstTitle_ToggleMenuItemView)
    public TextView firstTitleView;
    @BindView(R.id.secondTitle_ToggleMenuItemView)
    public TextView secondTitleView;

    @BindView(R.id.underDivider_ToggleMenuItemView)
    public TextView underDividerView;

    @BindView(R.id.toggle_ToggleMenuItemView)
    public Switch toggleView;

    public ToggleMenuItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before binding so the bound ids exist among this view's
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_toggle_menu_item, this);
        ButterKnife.bind(this, this);
    }
}
