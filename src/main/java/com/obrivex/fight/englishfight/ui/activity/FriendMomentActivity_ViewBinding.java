/*
 * Connects FriendMomentActivity's fields to the views inside a source view, and later clears them.
 * The constructor looks up each required view by id and stores it in the target's field. It also
 * routes clicks on the help image to target.OnClick through a listener that filters rapid repeated
 * clicks. unbind reverses this and may run only once per binding.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendMomentActivity_ViewBinding implements Unbinder {
  private FriendMomentActivity target;

  /**
   * The help view is kept so that unbind can detach its click listener after the target fields are
   * cleared.
   */
  private View helpView;

  @UiThread
  public FriendMomentActivity_ViewBinding(final FriendMomentActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, findRequiredViewAsType fails, and the
    // quoted text names the field in its error.
    target.mMessageLv = Utils.findRequiredViewAsType(source, R.id.message_lv, "field 'mMessageLv'", ListView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTitleTv'", TextView.class);
    target.mMessageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_Layout, "field 'mMessageRefreshLayout'", SmartRefreshLayout.class);
    target.mMessageNoDataHint = Utils.findRequiredViewAsType(source, R.id.message_no_data_hint, "field 'mMessageNoDataHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mBtnHelp' and method 'OnClick'");
    target.mBtnHelp = Utils.castView(view, R.id.iv_help, "field 'mBtnHelp'", ImageView.class);
    helpView = view;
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
    FriendMomentActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageLv = null;
    target.mTitleTv = null;
    target.mMessageRefreshLayout = null;
    target.mMessageNoDataHint = null;
    target.mBtnHelp = null;

    // The anonymous listener captures target, so detaching it stops the view from holding the
    // activity.
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
