/*
 * Menu row that inflates a layout into itself: two icons, two titles, a divider and a full-row
 * button. It then binds those children to its public fields with ButterKnife so callers can set
 * them directly.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

public class MenuItemView extends FrameLayout {
    @BindView(R.id.leftIcon_MenuItemView)
    public ImageView leftIconView;
    @BindView(R.id.rightIcon_MenuItemView)
    public ImageView rightIconView;

    @BindView(R.id.firstTitle_MenuItemView)
    public TextView firstTitleView;
    @BindView(R.id.secondTitle_MenuItemView)
    public TextView secondTitleView;

    @BindView(R.id.underDivider_MenuItemView)
    public TextView underDividerView;

    @BindView(R.id.touchView_Button_MenuItemView)
    public Button touchView;

    public MenuItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflation must come before binding, since binding looks the views up by id among these
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_menu_item, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Clicks are delivered to the bound button, not to the row view itself.
     */
    public void setMenuItemViewOnClickListener(View.OnClickListener onClickListener) {
        touchView.setOnClickListener(onClickListener);
    }
}
