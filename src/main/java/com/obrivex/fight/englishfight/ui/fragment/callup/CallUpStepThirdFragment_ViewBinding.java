/*
 * Fills the five view fields of CallUpStepThirdFragment from an inflated layout and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field
 * description if the id is missing or the view has a different type. The stored target doubles as
 * the bound flag.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallUpStepThirdFragment_ViewBinding implements Unbinder {
  private CallUpStepThirdFragment target;

  @UiThread
  public CallUpStepThirdFragment_ViewBinding(CallUpStepThirdFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvInvitePlayer = Utils.findRequiredViewAsType(source, R.id.rv_invite_player, "field 'rvInvitePlayer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvInvitePlayers = Utils.findRequiredViewAsType(source, R.id.tv_invite_players, "field 'tvInvitePlayers'", TextView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallUpStepThirdFragment target = this.target;
    // A second unbind throws here because target was cleared the first time. The fragment calls
    // unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvInvitePlayer = null;
    target.refreshLayout = null;
    target.tvInvitePlayers = null;
    target.tvEmptyView = null;
  }
}
