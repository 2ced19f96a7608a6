/*
 * Binds SecretMenu's two buttons and sends clicks on both to its single onClick method. The
 * constructor finds and casts each view into its field and attaches a DebouncingOnClickListener.
 * unbind clears the fields, detaches both listeners and throws if it is called a second time.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SecretMenu_ViewBinding implements Unbinder {
  private SecretMenu target;

  /**
   * The bound views are kept so that unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewSecretHome;

  private View viewSecretPlayMissile;

  @UiThread
  public SecretMenu_ViewBinding(final SecretMenu target, View source) {
    this.target = target;

    View view;
    // The button is found as a plain View, cast into its field and given a listener. Lookup fails
    // with the given description if the id is missing.
    view = Utils.findRequiredView(source, R.id.secret_home, "field 'mSecretHome' and method 'onClick'");
    target.mSecretHome = Utils.castView(view, R.id.secret_home, "field 'mSecretHome'", Button.class);
    viewSecretHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onClick can tell the two buttons apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_play_missile, "field 'mSecretPlayMissile' and method 'onClick'");
    target.mSecretPlayMissile = Utils.castView(view, R.id.secret_play_missile, "field 'mSecretPlayMissile'", Button.class);
    viewSecretPlayMissile = view;
    // The second button uses a separate debouncing listener that calls the same onClick.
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
    SecretMenu target = this.target;
    // A second call fails because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecretHome = null;
    target.mSecretPlayMissile = null;

    // Detaching the listeners stops further clicks from reaching the released menu.
    viewSecretHome.setOnClickListener(null);
    viewSecretHome = null;
    viewSecretPlayMissile.setOnClickListener(null);
    viewSecretPlayMissile = null;
  }
}
