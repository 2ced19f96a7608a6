/*
 * Binds QRcodeNotifyActivity's QR image and tip text. The constructor finds each view by id in the
 * source view, failing if it is missing or of the wrong type, and assigns it to the activity
 * field. unbind nulls the stored target first and then both fields, so it works only once.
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

public class QRcodeNotifyActivity_ViewBinding implements Unbinder {
  private QRcodeNotifyActivity target;

  @UiThread
  public QRcodeNotifyActivity_ViewBinding(QRcodeNotifyActivity target, View source) {
    this.target = target;

    target.mGradeQrIv = Utils.findRequiredViewAsType(source, R.id.grade_qr_iv, "field 'mGradeQrIv'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeNotifyActivity target = this.target;
    // A repeated unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGradeQrIv = null;
    target.tvTips = null;
  }
}
