/*
 * Wires up InputNameActivity's views. The constructor finds the name field and both buttons in
 * source, stores the field on the activity, and routes both buttons' clicks to the single onClick,
 * which switches on the view id. unbind reverses this once, clearing the activity's field and both
 * listeners. A second unbind throws because target is already null.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class InputNameActivity_ViewBinding implements Unbinder {
  private InputNameActivity target;

  private View inputNameBtn;

  private View inputNameCancelBtn;

  @UiThread
  public InputNameActivity_ViewBinding(final InputNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has a different type.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.input_name_btn, "method 'onClick'");
    inputNameBtn = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_name_cancel_btn, "method 'onClick'");
    inputNameCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.mNameEt = null;

    inputNameBtn.setOnClickListener(null);
    inputNameBtn = null;
    inputNameCancelBtn.setOnClickListener(null);
    inputNameCancelBtn = null;
  }
}
