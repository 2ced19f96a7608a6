/*
 * Connects MechPreviewActivity's fields to views found by id in the source view. Each lookup
 * throws if the view is missing or has the wrong type. The preview button's clicks go to onClick
 * through a debouncing listener. unbind nulls the target and every field and removes that
 * listener, and calling it twice throws.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MechPreviewActivity_ViewBinding implements Unbinder {
  private MechPreviewActivity target;

  /**
   * Kept so unbind can remove the click listener after the target field is nulled.
   */
  private View viewPreviewBtn;

  @UiThread
  public MechPreviewActivity_ViewBinding(final MechPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mPreviewMechIv = Utils.findRequiredViewAsType(source, R.id.preview_mech_iv, "field 'mPreviewMechIv'", ImageView.class);
    target.mMechUseGem = Utils.findRequiredViewAsType(source, R.id.mech_use_gem, "field 'mMechUseGem'", TextView.class);
    target.mPreviewMaterialContainer = Utils.findRequiredViewAsType(source, R.id.preview_material_container, "field 'mPreviewMaterialContainer'", LinearLayout.class);
    target.mPreviewNoMaterial = Utils.findRequiredViewAsType(source, R.id.preview_no_material, "field 'mPreviewNoMaterial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_btn, "field 'mPreviewBtn' and method 'onClick'");
    target.mPreviewBtn = Utils.castView(view, R.id.preview_btn, "field 'mPreviewBtn'", Button.class);
    viewPreviewBtn = view;
    // onClick takes no view, so the clicked view is not passed on, and rapid repeat clicks are
    // filtered before it is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mPreviewMechModel = Utils.findRequiredViewAsType(source, R.id.preview_mech_model, "field 'mPreviewMechModel'", TextView.class);
    target.tvExploreScore = Utils.findRequiredViewAsType(source, R.id.tv_explore_score, "field 'tvExploreScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechPreviewActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewMechIv = null;
    target.mMechUseGem = null;
    target.mPreviewMaterialContainer = null;
    target.mPreviewNoMaterial = null;
    target.mPreviewBtn = null;
    target.mPreviewMechModel = null;
    target.tvExploreScore = null;

    // Removing the listener releases its hold on the target.
    viewPreviewBtn.setOnClickListener(null);
    viewPreviewBtn = null;
  }
}
