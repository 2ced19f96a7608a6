/*
 * Connects ImgLibIntroduceActivity's four view fields to views found by id in a source view. It
 * wires the confirm button, through a debouncing listener, to target.onViewClicked. unbind nulls
 * each field and detaches that listener, and a second call throws.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;

public class ImgLibIntroduceActivity_ViewBinding implements Unbinder {
  private ImgLibIntroduceActivity target;

  /**
   * The confirm button's raw view is kept so that unbind can remove its listener.
   */
  private View confirmBtnView;

  @UiThread
  public ImgLibIntroduceActivity_ViewBinding(final ImgLibIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The view must be a CircleImageView, or the lookup fails with the quoted field name.
    target.ciImg = Utils.findRequiredViewAsType(source, R.id.ci_img, "field 'ciImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no view, so the clicked view is not passed on; it relies on the
        // activity's own state to choose the action.
        target.onViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgLibIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.tvName = null;
    target.ciImg = null;
    target.btnConfirm = null;
    target.tvContent = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
