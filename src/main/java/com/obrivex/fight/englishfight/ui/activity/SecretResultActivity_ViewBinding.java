/*
 * Connects SecretResultActivity's five annotated fields to their layout views for ButterKnife: the
 * constructor looks up and casts each required view, and unbind clears the target and every field.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SecretResultActivity_ViewBinding implements Unbinder {
  private SecretResultActivity target;

  @UiThread
  public SecretResultActivity_ViewBinding(SecretResultActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the layout or the view has
    // another type.
    target.mSecretGetGemTv = Utils.findRequiredViewAsType( source, R.id.secret_get_gem_tv, "field 'mSecretGetGemTv'", TextView.class );
    target.mSecretResultTv = Utils.findRequiredViewAsType( source, R.id.secret_result_tv, "field 'mSecretResultTv'", TextView.class );
    target.mSecretSuccessContainer = Utils.findRequiredViewAsType( source, R.id.secret_success_container, "field 'mSecretSuccessContainer'", RelativeLayout.class );
    target.mSecretFailedContainer = Utils.findRequiredViewAsType( source, R.id.secret_failed_container, "field 'mSecretFailedContainer'", FrameLayout.class );
    target.mTitleTv = Utils.findRequiredViewAsType( source, R.id.tv_title, "field 'mTitleTv'", TextView.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretResultActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    // Clearing the fields means the activity no longer holds its views after unbinding.
    target.mSecretGetGemTv = null;
    target.mSecretResultTv = null;
    target.mSecretSuccessContainer = null;
    target.mSecretFailedContainer = null;
    target.mTitleTv = null;
  }
}
