/*
 * Binds and clears MarketFragment's two view fields. The constructor finds tabLabel and
 * recyclerView in the source view, and findRequiredViewAsType throws if either id is missing or
 * has the wrong type. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class MarketFragment_ViewBinding implements Unbinder {
    public MarketFragment target;

    @UiThread
    public MarketFragment_ViewBinding(MarketFragment target, View source) {
        this.target = target;

        target.tabLabel = Utils.findRequiredViewAsType(source, R.id.tabLabel_TextView_MarketFragment, "field 'tabLabel'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_MarketFragment, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLabel = null;
        target.recyclerView = null;
    }
}
