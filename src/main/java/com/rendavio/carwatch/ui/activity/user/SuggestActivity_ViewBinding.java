/*
 * Binds SuggestActivity's six checkboxes and note field by id and sends taps on the submit button
 * and the container to onViewClicked. unbind nulls those fields and removes both listeners. It
 * throws if called a second time, since host is then null.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  /**
   * The only reference to the activity; unbind clears it, and its null value marks the bindings as
   * released.
   */
  public SuggestActivity host;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View commitView;

  public View containerView;

  public SuggestActivity_ViewBinding(final SuggestActivity target, View bottomSource) {
    this.host = target;

    // Each lookup fails with the quoted field name if the layout lacks the id or the view is not a
    // CheckBox.
    target.suggestCheckBox1 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox1, "field 'suggestCheckBox1'", CheckBox.class);
    target.suggestCheckBox2 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox2, "field 'suggestCheckBox2'", CheckBox.class);
    target.suggestCheckBox3 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox3, "field 'suggestCheckBox3'", CheckBox.class);
    target.suggestCheckBox4 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox4, "field 'suggestCheckBox4'", CheckBox.class);
    target.suggestCheckBox5 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox5, "field 'suggestCheckBox5'", CheckBox.class);
    target.suggestCheckBox6 = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_checkBox6, "field 'suggestCheckBox6'", CheckBox.class);
    target.suggestNoteEt = Utils.findRequiredViewAsType(bottomSource, R.id.suggest_note_et, "field 'suggestNoteEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(bottomSource, R.id.suggest_commit_bt, "method 'onViewClicked'");
    commitView = view;
    // Debounced, so a quick double tap on submit reaches onViewClicked once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(bottomSource, R.id.suggest_container, "method 'onViewClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.host;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.host = null;

    target.suggestCheckBox1 = null;
    target.suggestCheckBox2 = null;
    target.suggestCheckBox3 = null;
    target.suggestCheckBox4 = null;
    target.suggestCheckBox5 = null;
    target.suggestCheckBox6 = null;
    target.suggestNoteEt = null;

    // Detaches listeners so the views no longer call into the released activity.
    commitView.setOnClickListener(null);
    commitView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
