/*
 * Connects CallUpStepSecondFragment's share icon, invite-count text and reward list to views found
 * by id and sends share-icon taps to onViewClicked. Each lookup fails if the view is missing or of
 * the wrong type, and unbind clears every field it set.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CallUpStepSecondFragment_ViewBinding implements Unbinder {
  private CallUpStepSecondFragment target;

  private View ivShareView;

  @UiThread
  public CallUpStepSecondFragment_ViewBinding(final CallUpStepSecondFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // Kept separately so unbind can remove the click listener after the fragment's share field is
    // nulled.
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvInvitePlayers = Utils.findRequiredViewAsType(source, R.id.tv_invite_players, "field 'tvInvitePlayers'", TextView.class);
    target.rvInvitePlayer = Utils.findRequiredViewAsType(source, R.id.rv_invite_player, "field 'rvInvitePlayer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallUpStepSecondFragment target = this.target;
    // The first unbind clears target, so any later call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.tvInvitePlayers = null;
    target.rvInvitePlayer = null;

    // Detaching the listener stops the share view from holding the fragment.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
