/*
 * Binds nine views of StoryInspectActivity by id from the given root into its fields. unbind nulls
 * all nine so the activity no longer holds them. unbind succeeds only once; any later call throws
 * because target is already null.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class StoryInspectActivity_ViewBinding implements Unbinder {
  private StoryInspectActivity target;

  @UiThread
  public StoryInspectActivity_ViewBinding(StoryInspectActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the layout lacks the id or
    // holds a view of another type there. Binding therefore fails before the activity uses any of
    // these views.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivProcessBg = Utils.findRequiredViewAsType(source, R.id.iv_process_bg, "field 'ivProcessBg'", ImageView.class);
    target.ivLoadingContent = Utils.findRequiredViewAsType(source, R.id.iv_loading_content, "field 'ivLoadingContent'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", RelativeLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivPressDown = Utils.findRequiredViewAsType(source, R.id.iv_press_down, "field 'ivPressDown'", ImageView.class);
    target.ivPressUp = Utils.findRequiredViewAsType(source, R.id.iv_press_up, "field 'ivPressUp'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryInspectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared. The views stay in the layout, and the touch listener
    // the activity set on ivPressUp is left in place.
    target.ivBg = null;
    target.ivProcessBg = null;
    target.ivLoadingContent = null;
    target.llLoading = null;
    target.tvText = null;
    target.ivPressDown = null;
    target.ivPressUp = null;
    target.rlContent = null;
    target.tvProcess = null;
  }
}
