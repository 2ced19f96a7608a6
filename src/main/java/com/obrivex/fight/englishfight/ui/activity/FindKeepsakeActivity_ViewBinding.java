/*
 * Binds a FindKeepsakeActivity to its layout. It fills the activity's five view fields from the
 * root view and sends clicks on the action button and the close icon to the activity's
 * onViewClicked, passing the clicked view. unbind may run only once and reverses all of it,
 * nulling the fields and detaching both click listeners.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class FindKeepsakeActivity_ViewBinding implements Unbinder {
  private FindKeepsakeActivity target;

  private View btnWarStrongView;

  private View ivCloseView;

  @UiThread
  public FindKeepsakeActivity_ViewBinding(final FindKeepsakeActivity target, View source) {
    this.target = target;

    View view;
    target.ivKeepSakeShow = Utils.findRequiredViewAsType(source, R.id.iv_keep_sake_show, "field 'ivKeepSakeShow'", ImageView.class);
    target.tvKeepSakeShow = Utils.findRequiredViewAsType(source, R.id.tv_keep_sake_show, "field 'tvKeepSakeShow'", TextView.class);
    // The button is both a field and a click source, so one lookup serves both. castView checks
    // its type before it is stored.
    view = Utils.findRequiredView(source, R.id.btn_war_strong, "field 'btnWarStrong' and method 'onViewClicked'");
    target.btnWarStrong = Utils.castView(view, R.id.btn_war_strong, "field 'btnWarStrong'", Button.class);
    btnWarStrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title image is only a field, with no click handler.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindKeepsakeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKeepSakeShow = null;
    target.tvKeepSakeShow = null;
    target.btnWarStrong = null;
    target.ivClose = null;
    target.ivTitle = null;

    // The listeners are removed through the views kept here, since the activity's own fields were
    // nulled just above.
    btnWarStrongView.setOnClickListener(null);
    btnWarStrongView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
