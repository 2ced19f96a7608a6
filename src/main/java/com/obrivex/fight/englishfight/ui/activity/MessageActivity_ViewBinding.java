/*
 * Binds MessageActivity's list, title, refresh layout, empty hint and help icon from a root view
 * into the activity's fields, and sends help-icon taps to the activity's OnClick. unbind later
 * nulls every bound field and removes that click listener. The constructor must run before unbind.
 * unbind works only once, because it clears the target and a second call then throws.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept here so unbind can still reach the help icon and remove its listener after the activity's
   * mBtnHelp field has been nulled.
   */
  private View helpView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mMessageLv = Utils.findRequiredViewAsType(source, R.id.message_lv, "field 'mMessageLv'", ListView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTitleTv'", TextView.class);
    target.mMessageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_Layout, "field 'mMessageRefreshLayout'", SmartRefreshLayout.class);
    target.mMessageNoDataHint = Utils.findRequiredViewAsType(source, R.id.message_no_data_hint, "field 'mMessageNoDataHint'", LinearLayout.class);
    // The view is looked up once as a plain View, so the same instance becomes the typed field and
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mBtnHelp' and method 'OnClick'");
    target.mBtnHelp = Utils.castView(view, R.id.iv_help, "field 'mBtnHelp'", ImageView.class);
    helpView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call hits the exception above instead of
    // running again.
    this.target = null;

    target.mMessageLv = null;
    target.mTitleTv = null;
    target.mMessageRefreshLayout = null;
    target.mMessageNoDataHint = null;
    target.mBtnHelp = null;

    // Removing the listener drops its reference to the activity captured in the click handler.
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
