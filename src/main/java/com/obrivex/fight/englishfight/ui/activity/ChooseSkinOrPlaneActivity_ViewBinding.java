/*
 * Connects ChooseSkinOrPlaneActivity's title, list and help views for ButterKnife, and routes help
 * clicks through a debouncing listener to the no-argument onViewClicked. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ChooseSkinOrPlaneActivity_ViewBinding implements Unbinder {
  private ChooseSkinOrPlaneActivity target;

  /**
   * Kept so unbind can detach the help button's listener.
   */
  private View viewIvHelp;

  @UiThread
  public ChooseSkinOrPlaneActivity_ViewBinding(final ChooseSkinOrPlaneActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The help view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSkinOrPlaneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recycleView = null;
    target.ivHelp = null;

    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
  }
}
