/*
 * Binds an ExploreResultActivity to its layout. The constructor looks up three text views and
 * three buttons under the given root view. It stores the text views in the activity's fields and
 * sends each button's clicks to the activity's onViewClicked, passing the clicked view. It keeps
 * its own references to the buttons so that unbind can detach their listeners. unbind runs once,
 * after binding, and clears all of it.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExploreResultActivity_ViewBinding implements Unbinder {
  private ExploreResultActivity target;

  private View btnExploreFinishView;

  private View btnExploreFindingView;

  private View btnExploreLineView;

  @UiThread
  public ExploreResultActivity_ViewBinding(final ExploreResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the member in that error.
    target.tvExploreFinish = Utils.findRequiredViewAsType(source, R.id.tv_explore_finish, "field 'tvExploreFinish'", TextView.class);
    target.tvExploreFinding = Utils.findRequiredViewAsType(source, R.id.tv_explore_finding, "field 'tvExploreFinding'", TextView.class);
    target.tvExploreLine = Utils.findRequiredViewAsType(source, R.id.tv_explore_line, "field 'tvExploreLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_explore_finish, "method 'onViewClicked'");
    btnExploreFinishView = view;
    // A DebouncingOnClickListener drops any further click that arrives before the main thread runs
    // its posted re-enable step, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_explore_finding, "method 'onViewClicked'");
    btnExploreFindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_explore_line, "method 'onViewClicked'");
    btnExploreLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreResultActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExploreFinish = null;
    target.tvExploreFinding = null;
    target.tvExploreLine = null;

    btnExploreFinishView.setOnClickListener(null);
    btnExploreFinishView = null;
    btnExploreFindingView.setOnClickListener(null);
    btnExploreFindingView = null;
    btnExploreLineView.setOnClickListener(null);
    btnExploreLineView = null;
  }
}
