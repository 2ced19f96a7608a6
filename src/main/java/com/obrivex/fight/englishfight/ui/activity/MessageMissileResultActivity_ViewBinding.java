/*
 * Connects MessageMissileResultActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id, stores it in the activity's field and
 * routes both buttons to onViewClicked through debouncing listeners. unbind reverses this once,
 * clearing the fields and listeners.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageMissileResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MessageMissileResultActivity target;

  /**
   * Kept separately from target.btLookFriend so unbind can still detach its listener after the
   * target field is nulled.
   */
  private View btLookFriendView;

  private View btOkView;

  @UiThread
  public MessageMissileResultActivity_ViewBinding(final MessageMissileResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_look_friend, "field 'btLookFriend' and method 'onViewClicked'");
    target.btLookFriend = Utils.castView(view, R.id.bt_look_friend, "field 'btLookFriend'", Button.class);
    btLookFriendView = view;
    // The debouncing listener ignores rapid repeat clicks before handing the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    // Same handler as the look-friend button; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMissileResultActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llButton = null;
    target.btLookFriend = null;
    target.btOk = null;
    target.rvMessage = null;

    // Listeners are detached so the views no longer reference the activity through the anonymous
    // classes.
    btLookFriendView.setOnClickListener(null);
    btLookFriendView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
