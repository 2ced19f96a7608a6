/*
 * Looks up the game screen's views from a root view and stores them in the activity's fields. It
 * also routes clicks on the again button to the activity's onViewClicked. The constructor does all
 * lookups and listener wiring at once, and each lookup fails with an exception if its id is
 * missing or has the wrong type. unbind reverses this by nulling every field and detaching the
 * click listener. It may run only once, after construction.
 */
package com.obrivex.fight.englishfight.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class Change100PointsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private Change100PointsActivity target;

  /**
   * Kept separately from target.btnAgain so unbind can still remove the listener after the
   * activity's field is nulled.
   */
  private View btnAgainView;

  @UiThread
  public Change100PointsActivity_ViewBinding(Change100PointsActivity target, View source) {
    this.target = target;

    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScoreAdd = Utils.findRequiredViewAsType(source, R.id.tv_score_add, "field 'tvScoreAdd'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ivProcess = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'ivProcess'", ImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    // Looked up as a plain View first because the same view serves both the btnAgain field and the
    // click handler; the cast to Button follows.
    view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
    target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
    btnAgainView = view;
    // Butter Knife's debouncing listener suppresses clicks that follow one another too quickly, so
    // onViewClicked is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    Change100PointsActivity target = this.target;
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvScoreAdd = null;
    target.recycleView = null;
    target.ivProcess = null;
    target.ivResult = null;
    target.btnAgain = null;
    target.ivAudioBg = null;
    target.ivVoice = null;
    target.ivVoiceProcess = null;
    target.tvVoiceName = null;
    target.ivMonster = null;
    target.rlVoiceBg = null;
    target.rlAudioVioce = null;

    // Detaching the listener drops the anonymous listener's hold on the activity, which it
    // captured through target.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
  }
}
