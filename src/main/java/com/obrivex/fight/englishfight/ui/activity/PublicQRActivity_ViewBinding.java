/*
 * Binds PublicQRActivity's three views. The constructor looks up each id in the source view and
 * assigns the typed view to the matching field; Utils.findRequiredViewAsType fails if a view is
 * missing or of the wrong type. unbind clears the stored target first, then nulls all three
 * fields, so it can run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class PublicQRActivity_ViewBinding implements Unbinder {
  private PublicQRActivity target;

  @UiThread
  public PublicQRActivity_ViewBinding(PublicQRActivity target, View source) {
    this.target = target;

    target.mGradeQrIv = Utils.findRequiredViewAsType(source, R.id.grade_qr_iv, "field 'mGradeQrIv'", ImageView.class);
    target.mGradeQrTitleIv = Utils.findRequiredViewAsType(source, R.id.grade_qr_title_iv, "field 'mGradeQrTitleIv'", ImageView.class);
    target.mGradeQrTvTips = Utils.findRequiredViewAsType(source, R.id.grade_qr_tv_tips, "field 'mGradeQrTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicQRActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGradeQrIv = null;
    target.mGradeQrTitleIv = null;
    target.mGradeQrTvTips = null;
  }
}
