/*
 * Links the activity's thirteen view fields to its layout. The constructor looks up each view by
 * id in source and assigns it to the field, and unbind sets the same fields back to null. The
 * target reference is the only state kept here: unbind clears it first, so a second call throws
 * instead of clearing twice. ButterKnife.bind in the activity's onCreate is what creates this
 * object.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.RoundedProgressBar;

public class PersonalCenterImgLibActivity_ViewBinding implements Unbinder {
  private PersonalCenterImgLibActivity target;

  @UiThread
  public PersonalCenterImgLibActivity_ViewBinding(PersonalCenterImgLibActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.tvSuperVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_super_vip_title, "field 'tvSuperVipTitle'", TextView.class);
    target.tvSuperVipCountNum = Utils.findRequiredViewAsType(source, R.id.tv_super_vip_count_num, "field 'tvSuperVipCountNum'", TextView.class);
    target.rvSuperVip = Utils.findRequiredViewAsType(source, R.id.rv_super_vip, "field 'rvSuperVip'", RecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvFrameCountNum = Utils.findRequiredViewAsType(source, R.id.tv_frame_count_num, "field 'tvFrameCountNum'", TextView.class);
    target.rvFrame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rl_frame, "field 'rlFrame'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvLibName = Utils.findRequiredViewAsType(source, R.id.tv_lib_name, "field 'tvLibName'", TextView.class);
    target.tvLibNum = Utils.findRequiredViewAsType(source, R.id.tv_lib_num, "field 'tvLibNum'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.roundProgress = Utils.findRequiredViewAsType(source, R.id.round_progress, "field 'roundProgress'", RoundedProgressBar.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterImgLibActivity target = this.target;
    // A second call throws because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuperVipTitle = null;
    target.tvSuperVipCountNum = null;
    target.rvSuperVip = null;
    target.rlContent = null;
    target.tvFrameCountNum = null;
    target.rvFrame = null;
    target.rlFrame = null;
    target.recycleView = null;
    target.tvLibName = null;
    target.tvLibNum = null;
    target.llProgress = null;
    target.roundProgress = null;
    target.tvProcess = null;
  }
}
