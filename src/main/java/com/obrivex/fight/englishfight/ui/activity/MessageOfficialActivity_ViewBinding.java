/*
 * Connects MessageOfficialActivity's fields and play-button handler to its layout. The constructor
 * finds the three content views and the play button by id, stores them in the activity and routes
 * button clicks to OnClick through a debouncing listener. unbind clears those fields and the
 * listener, and it may only run once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageOfficialActivity_ViewBinding implements Unbinder {
  private MessageOfficialActivity target;

  /**
   * Kept so unbind can detach the listener after target.btnPlayAutio has been cleared.
   */
  private View btnPlayAudioView;

  @UiThread
  public MessageOfficialActivity_ViewBinding(final MessageOfficialActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.ivQrContent = Utils.findRequiredViewAsType(source, R.id.iv_qr_content, "field 'ivQrContent'", ImageView.class);
    // The description names both the field and the method, because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.btn_play_audio, "field 'btnPlayAutio' and method 'OnClick'");
    target.btnPlayAutio = Utils.castView(view, R.id.btn_play_audio, "field 'btnPlayAutio'", ImageButton.class);
    btnPlayAudioView = view;
    // Repeat clicks are filtered before OnClick, which then plays the stored audio url if there is
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageOfficialActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivContent = null;
    target.ivQrContent = null;
    target.btnPlayAutio = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    btnPlayAudioView.setOnClickListener(null);
    btnPlayAudioView = null;
  }
}
