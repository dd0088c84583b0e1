/*
 * Fills TextContentActivity's FAQ title and content text views from the layout root, and clears
 * them on unbind. A missing id or a view that is not a TextView throws during lookup, and
 * unbinding twice throws an IllegalStateException.
 */
package com.rendavio.carwatch.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class TextContentActivity_ViewBinding implements Unbinder {
    public TextContentActivity target;

    public TextContentActivity_ViewBinding(TextContentActivity target, View source) {
        this.target = target;

        target.faqTitleTv = Utils.findRequiredViewAsType(source
                , R.id.faq_title_tv, "field 'faqTitleTv'", TextView.class);
        target.faqContentTv = Utils.findRequiredViewAsType(source
                , R.id.faq_content_tv, "field 'faqContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TextContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqTitleTv = null;
        target.faqContentTv = null;
    }
}
