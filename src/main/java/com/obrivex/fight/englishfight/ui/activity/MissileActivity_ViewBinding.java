/*
 * Binds MissileActivity's rule text, play button and title image, and wires the button to onClick.
 * The constructor looks up each required view by id and attaches a debouncing listener; unbind
 * clears the three fields and the listener once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MissileActivity_ViewBinding implements Unbinder {
  private MissileActivity target;

  private View btnPlayView;

  @UiThread
  public MissileActivity_ViewBinding(final MissileActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The lookup throws with this description if btn_play is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play, "field 'mBtnPlay'", Button.class);
    btnPlayView = view;
    // onClick takes no arguments, so the clicked view is dropped after repeat clicks are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.missileTitleIv = Utils.findRequiredViewAsType(source, R.id.missile_title_iv, "field 'missileTitleIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissileActivity target = this.target;
    // Once bindings are cleared, a further unbind throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mBtnPlay = null;
    target.missileTitleIv = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
