/*
 * Binds and releases the four views that SelectFriendActivity adds on top of its base class's
 * bindings. The constructor first lets FriendBaseActivity_ViewBinding bind the inherited views. It
 * then looks up each field by id and throws if a view is missing or has the wrong type. unbind
 * clears these fields before delegating to the base unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SelectFriendActivity_ViewBinding extends FriendBaseActivity_ViewBinding {
  private SelectFriendActivity target;

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.areaAddFriend = Utils.findRequiredViewAsType(source, R.id.area_add_friend, "field 'areaAddFriend'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCenterContent = Utils.findRequiredViewAsType(source, R.id.tv_center_content, "field 'tvCenterContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    SelectFriendActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaAddFriend = null;
    target.tvTitle = null;
    target.tvCenterContent = null;
    target.btnConfirm = null;

    super.unbind();
  }
}
