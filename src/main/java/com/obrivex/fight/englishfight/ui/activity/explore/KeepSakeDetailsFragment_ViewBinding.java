/*
 * Wires six KeepSakeDetailsFragment fields, its images, texts and indicator, to views in the given
 * root and forwards taps on the voice icon to onViewClicked. unbind nulls all six fields and
 * removes that one listener.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class KeepSakeDetailsFragment_ViewBinding implements Unbinder {
  private KeepSakeDetailsFragment target;

  /**
   * Stored separately because unbind still needs this view after the fragment's ivVoice field has
   * been cleared.
   */
  private View ivVoiceView;

  @UiThread
  public KeepSakeDetailsFragment_ViewBinding(final KeepSakeDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.ivKeepSakeShow = Utils.findRequiredViewAsType(source, R.id.iv_keep_sake_show, "field 'ivKeepSakeShow'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Splitting the lookup from the type cast lets the same view serve both as the ivVoice field
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    // Taps are debounced, so a quick double tap cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepSakeDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws. The listener removal afterwards uses the
    // stored view rather than the fragment.
    this.target = null;

    target.ivKeepSakeShow = null;
    target.tvContent = null;
    target.ivVoice = null;
    target.indicatorView = null;
    target.tvTitle = null;
    target.ivBg = null;

    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
  }
}
