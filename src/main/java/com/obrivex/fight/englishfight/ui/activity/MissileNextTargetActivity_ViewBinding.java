/*
 * Connects MissileNextTargetActivity's view fields and click handler to its layout. The
 * constructor looks up the text view and both buttons in source, failing with a message that names
 * the field if one is missing or of the wrong type, and routes both buttons to the activity's
 * onClick. unbind reverses this, may run only once, and leaves the activity's view fields null.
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

public class MissileNextTargetActivity_ViewBinding implements Unbinder {
  private MissileNextTargetActivity target;

  /**
   * These are the binding's own references to the two buttons, so unbind can still remove their
   * listeners after the activity's fields have been nulled.
   */
  private View nextTargetView;

  private View playMissileView;

  @UiThread
  public MissileNextTargetActivity_ViewBinding(final MissileNextTargetActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNextContentTv = Utils.findRequiredViewAsType(source, R.id.next_content_tv, "field 'mNextContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_target_btn, "field 'mNextTargetBtn' and method 'onClick'");
    target.mNextTargetBtn = Utils.castView(view, R.id.next_target_btn, "field 'mNextTargetBtn'", Button.class);
    nextTargetView = view;
    // The listener passes the clicked view through to onClick, which switches on its id to pick
    // the target screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_play_missile_btn, "field 'mNextPlayMissileBtn' and method 'onClick'");
    target.mNextPlayMissileBtn = Utils.castView(view, R.id.next_play_missile_btn, "field 'mNextPlayMissileBtn'", Button.class);
    playMissileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissileNextTargetActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextContentTv = null;
    target.mNextTargetBtn = null;
    target.mNextPlayMissileBtn = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity.
    nextTargetView.setOnClickListener(null);
    nextTargetView = null;
    playMissileView.setOnClickListener(null);
    playMissileView = null;
  }
}
