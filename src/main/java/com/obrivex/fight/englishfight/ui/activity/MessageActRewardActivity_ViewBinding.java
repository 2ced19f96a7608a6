/*
 * Generated ButterKnife binding for MessageActRewardActivity. The constructor looks up each
 * annotated view in source by id, checks its type, stores it in the activity's field and connects
 * both buttons to the activity's OnClick. unbind undoes all of this and may run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageActRewardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MessageActRewardActivity target;

  private View viewBtnPlayAudio;

  private View viewRewardSureBtn;

  @UiThread
  public MessageActRewardActivity_ViewBinding(final MessageActRewardActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.ivQrContent = Utils.findRequiredViewAsType(source, R.id.iv_qr_content, "field 'ivQrContent'", ImageView.class);
    // The play button is both a bound field and a click source, so it is looked up once and that
    // same view is cast and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_play_audio, "field 'btnPlayAutio' and method 'OnClick'");
    target.btnPlayAutio = Utils.castView(view, R.id.btn_play_audio, "field 'btnPlayAutio'", Button.class);
    viewBtnPlayAudio = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another
    // handled click, so quick repeated taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.areaAeard = Utils.findRequiredViewAsType(source, R.id.reward_area, "field 'areaAeard'", LinearLayout.class);
    target.areaSub1 = Utils.findRequiredViewAsType(source, R.id.reward_sub_1, "field 'areaSub1'", LinearLayout.class);
    target.ivSub1Icon = Utils.findRequiredViewAsType(source, R.id.reward_sub_1_icon, "field 'ivSub1Icon'", ImageView.class);
    target.tvSub1Num = Utils.findRequiredViewAsType(source, R.id.reward_sub_1_num, "field 'tvSub1Num'", TextView.class);
    target.areaSub2 = Utils.findRequiredViewAsType(source, R.id.reward_sub_2, "field 'areaSub2'", LinearLayout.class);
    target.ivSub2Icon = Utils.findRequiredViewAsType(source, R.id.reward_sub_2_icon, "field 'ivSub2Icon'", ImageView.class);
    target.tvSub2Num = Utils.findRequiredViewAsType(source, R.id.reward_sub_2_num, "field 'tvSub2Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reward_sure_btn, "field 'rewardSureBtn' and method 'OnClick'");
    target.rewardSureBtn = Utils.castView(view, R.id.reward_sure_btn, "field 'rewardSureBtn'", Button.class);
    viewRewardSureBtn = view;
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
    MessageActRewardActivity target = this.target;
    // A second unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivContent = null;
    target.ivQrContent = null;
    target.btnPlayAutio = null;
    target.areaAeard = null;
    target.areaSub1 = null;
    target.ivSub1Icon = null;
    target.tvSub1Num = null;
    target.areaSub2 = null;
    target.ivSub2Icon = null;
    target.tvSub2Num = null;
    target.rewardSureBtn = null;

    // The anonymous listeners capture target, so they are removed along with the stored views.
    viewBtnPlayAudio.setOnClickListener(null);
    viewBtnPlayAudio = null;
    viewRewardSureBtn.setOnClickListener(null);
    viewRewardSureBtn = null;
  }
}
