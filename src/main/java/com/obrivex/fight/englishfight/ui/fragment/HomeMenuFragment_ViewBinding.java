/*
 * Attaches the eight menu entries of an inflated home menu layout to a HomeMenuFragment and routes
 * a tap on any of them to the fragment's onClick. Three of the entries are also stored in Button
 * fields on the fragment. All eight views are kept here so that unbind can later remove their
 * listeners. unbind clears the fragment reference first and throws if it is called a second time.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class HomeMenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that null to reject a second call.
   */
  private HomeMenuFragment target;

  /**
   * These eight fields exist so that unbind can reach each clickable view and remove its listener.
   */
  private View viewHomeMenuFriend;

  private View viewHomeMenuMessage;

  private View viewHomeMenuExchange;

  private View viewHomeMenuPage;

  private View viewHomeMenuReport;

  private View viewHomeMenuSecretMissile;

  private View viewHomeMenuShare;

  private View viewHomeMenuTkStar;

  /**
   * Runs on the main thread. Every id must be present in source, since a missing required view
   * makes the lookup throw with the quoted description.
   */
  @UiThread
  public HomeMenuFragment_ViewBinding(final HomeMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each view is found once as a plain View, then cast for the fragment field, stored and given
    // a debouncing listener that forwards the clicked view to onClick.
    view = Utils.findRequiredView(source, R.id.home_menu_friend, "field 'mHomeMenuFriend' and method 'onClick'");
    target.mHomeMenuFriend = Utils.castView(view, R.id.home_menu_friend, "field 'mHomeMenuFriend'", Button.class);
    viewHomeMenuFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_message, "field 'mHomeMenuMessage' and method 'onClick'");
    target.mHomeMenuMessage = Utils.castView(view, R.id.home_menu_message, "field 'mHomeMenuMessage'", Button.class);
    viewHomeMenuMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The home_menu_exchange id fills the field mHomeMenuServices, while the copy stored here is
    // named viewHomeMenuExchange.
    view = Utils.findRequiredView(source, R.id.home_menu_exchange, "field 'mHomeMenuServices' and method 'onClick'");
    target.mHomeMenuServices = Utils.castView(view, R.id.home_menu_exchange, "field 'mHomeMenuServices'", Button.class);
    viewHomeMenuExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five ids have no field on the fragment, so only the stored copy and the
    // listener are set up.
    view = Utils.findRequiredView(source, R.id.home_menu_page, "method 'onClick'");
    viewHomeMenuPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_report, "method 'onClick'");
    viewHomeMenuReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_secret_missile, "method 'onClick'");
    viewHomeMenuSecretMissile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_share, "method 'onClick'");
    viewHomeMenuShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_tk_star, "method 'onClick'");
    viewHomeMenuTkStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and nulling this.target before anything else makes a repeated unbind
    // fail at the check instead of touching the fields a second time.
    HomeMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeMenuFriend = null;
    target.mHomeMenuMessage = null;
    target.mHomeMenuServices = null;

    // Each listener captures the fragment, so removing it before dropping the view stops the view
    // from keeping the fragment reachable.
    viewHomeMenuFriend.setOnClickListener(null);
    viewHomeMenuFriend = null;
    viewHomeMenuMessage.setOnClickListener(null);
    viewHomeMenuMessage = null;
    viewHomeMenuExchange.setOnClickListener(null);
    viewHomeMenuExchange = null;
    viewHomeMenuPage.setOnClickListener(null);
    viewHomeMenuPage = null;
    viewHomeMenuReport.setOnClickListener(null);
    viewHomeMenuReport = null;
    viewHomeMenuSecretMissile.setOnClickListener(null);
    viewHomeMenuSecretMissile = null;
    viewHomeMenuShare.setOnClickListener(null);
    viewHomeMenuShare = null;
    viewHomeMenuTkStar.setOnClickListener(null);
    viewHomeMenuTkStar = null;
  }
}
