/*
 * Connects LandDetailsActivity's annotated fields to the views of its layout and sends taps on the
 * close button, the element image and the explore row to its onViewClicked. The constructor fills
 * every field once, and unbind may be called only once after that: it clears the fields and the
 * three click listeners, which hold the activity through their closures.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class LandDetailsActivity_ViewBinding implements Unbinder {
  private LandDetailsActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners later.
   */
  private View viewAwardClose;

  private View viewElement;

  private View viewExplore;

  @UiThread
  public LandDetailsActivity_ViewBinding(final LandDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ivTkStarAwardHead = Utils.findRequiredViewAsType(source, R.id.iv_tk_star_award_head, "field 'ivTkStarAwardHead'", ImageView.class);
    target.tvLandName = Utils.findRequiredViewAsType(source, R.id.tv_land_name, "field 'tvLandName'", TextView.class);
    // The local view is reused for each clickable view: it is looked up, cast into the activity's
    // field and stored in its own field before a listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_award_close, "field 'ivAwardClose' and method 'onViewClicked'");
    target.ivAwardClose = Utils.castView(view, R.id.iv_award_close, "field 'ivAwardClose'", ImageView.class);
    viewAwardClose = view;
    // All three listeners call the same onViewClicked with the tapped view, and that method tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCityBg = Utils.findRequiredViewAsType(source, R.id.iv_city_bg, "field 'ivCityBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_element, "field 'ivElement' and method 'onViewClicked'");
    target.ivElement = Utils.castView(view, R.id.iv_element, "field 'ivElement'", ImageView.class);
    viewElement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_explore, "field 'llExplore' and method 'onViewClicked'");
    target.llExplore = Utils.castView(view, R.id.ll_explore, "field 'llExplore'", LinearLayout.class);
    viewExplore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBlack is kept as a plain View, so no cast is needed.
    target.viewBlack = Utils.findRequiredView(source, R.id.viewBlack, "field 'viewBlack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LandDetailsActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ivTkStarAwardHead = null;
    target.tvLandName = null;
    target.ivAwardClose = null;
    target.ivCityBg = null;
    target.ivElement = null;
    target.llExplore = null;
    target.viewBlack = null;

    // Removing the listeners drops their references to the activity; the held views are then
    // released too.
    viewAwardClose.setOnClickListener(null);
    viewAwardClose = null;
    viewElement.setOnClickListener(null);
    viewElement = null;
    viewExplore.setOnClickListener(null);
    viewExplore = null;
  }
}
