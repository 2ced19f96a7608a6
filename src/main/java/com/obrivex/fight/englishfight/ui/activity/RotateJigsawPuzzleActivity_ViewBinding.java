/*
 * Connects RotateJigsawPuzzleActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds each view by id, casts it and stores it in the activity's package-visible
 * fields. It also routes btn_again clicks to onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class RotateJigsawPuzzleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private RotateJigsawPuzzleActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewBtnAgain;

  @UiThread
  public RotateJigsawPuzzleActivity_ViewBinding(final RotateJigsawPuzzleActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or has a
    // different view type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ivProcess = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'ivProcess'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    // btn_again is looked up as a plain View first so that the same reference can both be cast
    // into the field and take the listener.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    viewBtnAgain = view;
    // DebouncingOnClickListener filters rapid repeated clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivAudioBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_bg, "field 'ivAudioBg'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivVoiceProcess = Utils.findRequiredViewAsType(source, R.id.iv_voice_process, "field 'ivVoiceProcess'", ImageView.class);
    target.tvVoiceName = Utils.findRequiredViewAsType(source, R.id.tv_voice_name, "field 'tvVoiceName'", TextView.class);
    target.ivMonster = Utils.findRequiredViewAsType(source, R.id.iv_monster, "field 'ivMonster'", ImageView.class);
    target.rlVoiceBg = Utils.findRequiredViewAsType(source, R.id.rl_voice_bg, "field 'rlVoiceBg'", RelativeLayout.class);
    target.rlAudioVioce = Utils.findRequiredViewAsType(source, R.id.rl_audio_vioce, "field 'rlAudioVioce'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // viewFirst stays a plain View, so it needs no cast.
    target.viewFirst = Utils.findRequiredView(source, R.id.view_first, "field 'viewFirst'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RotateJigsawPuzzleActivity target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ivProcess = null;
    target.llTop = null;
    target.ivResult = null;
    target.btnAgain = null;
    target.ivAudioBg = null;
    target.ivVoice = null;
    target.ivVoiceProcess = null;
    target.tvVoiceName = null;
    target.ivMonster = null;
    target.rlVoiceBg = null;
    target.rlAudioVioce = null;
    target.tvTime = null;
    target.viewFirst = null;

    // Removing the listener stops a click that comes later from calling into the released
    // activity.
    viewBtnAgain.setOnClickListener(null);
    viewBtnAgain = null;
  }
}
