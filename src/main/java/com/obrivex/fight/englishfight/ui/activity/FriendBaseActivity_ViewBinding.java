/*
 * Connects FriendBaseActivity to its layout. The constructor looks up each annotated view in
 * source, casts it and stores it in the matching field. It also attaches debounced click listeners
 * to the search and confirm buttons, both forwarding to target.onClick. unbind reverses all of
 * this.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendBaseActivity_ViewBinding implements Unbinder {
  private FriendBaseActivity target;

  /**
   * Kept only so unbind can detach the listeners; the confirm button has no field on the activity,
   * only this reference.
   */
  private View viewFriendSearchBtn;

  private View viewBtnConfirm;

  @UiThread
  public FriendBaseActivity_ViewBinding(final FriendBaseActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view is missing or of the wrong type, naming the field in
    // the message.
    target.mFriendRv = Utils.findRequiredViewAsType(source, R.id.friend_rv, "field 'mFriendRv'", RecyclerView.class);
    target.mFriendRefreshLayout = Utils.findRequiredViewAsType(source, R.id.friend_refresh_Layout, "field 'mFriendRefreshLayout'", SmartRefreshLayout.class);
    target.mFriendNoDataHint = Utils.findRequiredViewAsType(source, R.id.friend_no_data_hint, "field 'mFriendNoDataHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.friend_search_btn, "field 'mFriendSearchBtn' and method 'onClick'");
    target.mFriendSearchBtn = Utils.castView(view, R.id.friend_search_btn, "field 'mFriendSearchBtn'", Button.class);
    viewFriendSearchBtn = view;
    // The debouncing listener drops clicks that arrive too quickly after an earlier one, so rapid
    // taps do not open several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'mTvFriendName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendBaseActivity target = this.target;
    // A second unbind fails here, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendRv = null;
    target.mFriendRefreshLayout = null;
    target.mFriendNoDataHint = null;
    target.mFriendSearchBtn = null;
    target.mTvFriendName = null;

    // Listeners are removed so the buttons no longer reference the activity through these inner
    // classes.
    viewFriendSearchBtn.setOnClickListener(null);
    viewFriendSearchBtn = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
