/*
 * Connects SecretMissileTest's annotated fields to their layout views for ButterKnife. The
 * constructor looks up each required view, casts it to its field type, and puts debounced click
 * listeners on the two option views that forward to target.onClick. It keeps those two views so
 * that unbind can detach their listeners, then clears every view field and the target.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SecretMissileTest_ViewBinding implements Unbinder {
  /**
   * Set while the bindings are live; unbind clears it.
   */
  private SecretMissileTest target;

  /**
   * Kept only so that unbind can remove the click listeners from the two option views.
   */
  private View viewOptionWord1;

  private View viewOptionWord2;

  @UiThread
  public SecretMissileTest_ViewBinding(final SecretMissileTest target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name in its message if the id is missing from
    // the layout or the view has another type.
    target.mSecretCountDownTv = Utils.findRequiredViewAsType( source, R.id.secret_count_down_tv, "field 'mSecretCountDownTv'", TextView.class );
    target.mSecretWordPicIv = Utils.findRequiredViewAsType( source, R.id.secret_word_pic_iv, "field 'mSecretWordPicIv'", ImageView.class );
    target.mSecretWordZhTv = Utils.findRequiredViewAsType( source, R.id.secret_word_zh_tv, "field 'mSecretWordZhTv'", TextView.class );
    target.mSecretZhContainer = Utils.findRequiredViewAsType( source, R.id.secret_zh_container, "field 'mSecretZhContainer'", LinearLayout.class );
    view = Utils.findRequiredView( source, R.id.option_word_1_tv, "field 'mOptionWord1Tv' and method 'onClick'" );
    target.mOptionWord1Tv = Utils.castView( view, R.id.option_word_1_tv, "field 'mOptionWord1Tv'", TextView.class );
    viewOptionWord1 = view;
    // The debouncing listener drops clicks that follow too closely, before the activity's own
    // double-click check runs.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick( clicked );
      }
    } );
    view = Utils.findRequiredView( source, R.id.option_word_2_tv, "field 'mOptionWord2Tv' and method 'onClick'" );
    target.mOptionWord2Tv = Utils.castView( view, R.id.option_word_2_tv, "field 'mOptionWord2Tv'", TextView.class );
    viewOptionWord2 = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick( clicked );
      }
    } );
    target.mSecretEnContainer = Utils.findRequiredViewAsType( source, R.id.secret_en_container, "field 'mSecretEnContainer'", LinearLayout.class );
    target.mOptionWord1Iv = Utils.findRequiredViewAsType( source, R.id.option_word_1_iv, "field 'mOptionWord1Iv'", ImageView.class );
    target.mOptionWord2Iv = Utils.findRequiredViewAsType( source, R.id.option_word_2_iv, "field 'mOptionWord2Iv'", ImageView.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretMissileTest target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    target.mSecretCountDownTv = null;
    target.mSecretWordPicIv = null;
    target.mSecretWordZhTv = null;
    target.mSecretZhContainer = null;
    target.mOptionWord1Tv = null;
    target.mOptionWord2Tv = null;
    target.mSecretEnContainer = null;
    target.mOptionWord1Iv = null;
    target.mOptionWord2Iv = null;

    // Removing the listeners means the option views no longer point back to the activity.
    viewOptionWord1.setOnClickListener( null );
    viewOptionWord1 = null;
    viewOptionWord2.setOnClickListener( null );
    viewOptionWord2 = null;
  }
}
