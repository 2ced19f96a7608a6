/*
 * Attaches the views of an inflated home screen to fields of a HomeFirstFragment and sends taps on
 * thirteen of them to the fragment's single onClick method. The constructor looks up each view by
 * id in the source view and casts it to the field's type. For each clickable view it also installs
 * a debouncing listener and keeps the view in a private field. unbind undoes this once: it drops
 * the fragment reference, nulls every view field it set on the fragment, then removes each stored
 * listener. The fragment tells taps apart by the id of the view passed to onClick.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.marquee_lib.view.MarqueeRecyclerViews;

public class HomeFirstFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private HomeFirstFragment target;

  /**
   * Each View field below holds one clickable view so that unbind can remove its listener; the
   * view is kept even when the fragment has no field for it.
   */
  private View viewFightDefenceBtn;

  private View viewHomeBgIv;

  private View viewNotifyIv;

  private View viewTkStar;

  private View viewMissile;

  private View viewMainTkFortress;

  private View viewBox;

  private View viewMainMechHintIb;

  private View viewPersonalCenter;

  private View viewMech;

  private View viewAchieve;

  private View viewCallUp;

  private View viewBattery;

  /**
   * Runs on the main thread, since it touches views and sets listeners. Every id used here must
   * exist in source, or the required lookup throws with the quoted description in its message.
   */
  @UiThread
  public HomeFirstFragment_ViewBinding(final HomeFirstFragment target, View source) {
    this.target = target;

    View view;
    // Views without click handling are looked up and cast in one step and need no copy kept here.
    target.mHomeGemNum = Utils.findRequiredViewAsType(source, R.id.home_gem_num, "field 'mHomeGemNum'", TextView.class);
    target.mTvPurpleGemNum = Utils.findRequiredViewAsType(source, R.id.tv_purple_gem_num, "field 'mTvPurpleGemNum'", TextView.class);
    // Clickable views are found first as a plain View so that the same reference can be cast for
    // the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.main_fight_defence_btn, "field 'mFightDefenceBtn' and method 'onClick'");
    target.mFightDefenceBtn = Utils.castView(view, R.id.main_fight_defence_btn, "field 'mFightDefenceBtn'", Button.class);
    viewFightDefenceBtn = view;
    // DebouncingOnClickListener drops a click that follows too soon after another one, then calls
    // doClick, which forwards the clicked view so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bg_iv, "field 'mHomeBgIv' and method 'onClick'");
    target.mHomeBgIv = Utils.castView(view, R.id.home_bg_iv, "field 'mHomeBgIv'", ImageView.class);
    viewHomeBgIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHomeUserCodeTv = Utils.findRequiredViewAsType(source, R.id.home_user_code, "field 'mHomeUserCodeTv'", TextView.class);
    target.mHomeEnhanceLevelTv = Utils.findRequiredViewAsType(source, R.id.home_enhance_level_tv, "field 'mHomeEnhanceLevelTv'", TextView.class);
    target.mHomeLevelNameTv = Utils.findRequiredViewAsType(source, R.id.home_level_name_tv, "field 'mHomeLevelNameTv'", TextView.class);
    target.mStatContent = Utils.findRequiredViewAsType(source, R.id.stat_content, "field 'mStatContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.notify_iv, "field 'mNotifyIv' and method 'onClick'");
    target.mNotifyIv = Utils.castView(view, R.id.notify_iv, "field 'mNotifyIv'", ImageView.class);
    viewNotifyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.main_btn_container, "field 'mBtnContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tk_star, "field 'ivTkStar' and method 'onClick'");
    target.ivTkStar = Utils.castView(view, R.id.iv_tk_star, "field 'ivTkStar'", ImageView.class);
    viewTkStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_missile, "field 'ivMissile' and method 'onClick'");
    target.ivMissile = Utils.castView(view, R.id.iv_missile, "field 'ivMissile'", ImageView.class);
    viewMissile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tk_fortress, "field 'mMainTkFortress' and method 'onClick'");
    target.mMainTkFortress = Utils.castView(view, R.id.main_tk_fortress, "field 'mMainTkFortress'", ImageView.class);
    viewMainTkFortress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mMarqueeRecyclerViews = Utils.findRequiredViewAsType(source, R.id.mRv_View, "field 'mMarqueeRecyclerViews'", MarqueeRecyclerViews.class);
    target.mEnergyTv = Utils.findRequiredViewAsType(source, R.id.energy_tv, "field 'mEnergyTv'", TextView.class);
    // The main_mh_ib id fills the field mBox and is tracked as viewBox; the names differ, so the
    // constructor and unbind must keep this pairing.
    view = Utils.findRequiredView(source, R.id.main_mh_ib, "field 'mBox' and method 'onClick'");
    target.mBox = Utils.castView(view, R.id.main_mh_ib, "field 'mBox'", ImageButton.class);
    viewBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_mech_hint_ib, "field 'mMainMechHintIb' and method 'onClick'");
    target.mMainMechHintIb = Utils.castView(view, R.id.main_mech_hint_ib, "field 'mMainMechHintIb'", ImageButton.class);
    viewMainMechHintIb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHomeMechNameTv = Utils.findRequiredViewAsType(source, R.id.home_mech_name_tv, "field 'mHomeMechNameTv'", TextView.class);
    target.mHomeMechLevelTv = Utils.findRequiredViewAsType(source, R.id.home_mech_level_tv, "field 'mHomeMechLevelTv'", TextView.class);
    target.ivRedView = Utils.findRequiredViewAsType(source, R.id.iv_red_view, "field 'ivRedView'", ImageView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    // This id has no field on the fragment, so only the view is looked up and its tap routed to
    // onClick; the same holds for the next four ids.
    view = Utils.findRequiredView(source, R.id.tv_personal_center, "method 'onClick'");
    viewPersonalCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mech, "method 'onClick'");
    viewMech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_achieve, "method 'onClick'");
    viewAchieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_up, "method 'onClick'");
    viewCallUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_battery, "method 'onClick'");
    viewBattery = view;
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
    // Copying target into a local lets the null check and the clearing of this.target happen
    // before any field is touched, so a repeated call throws instead of writing to a stale
    // fragment.
    HomeFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.mHomeGemNum = null;
    target.mTvPurpleGemNum = null;
    target.mFightDefenceBtn = null;
    target.mHomeBgIv = null;
    target.mHomeUserCodeTv = null;
    target.mHomeEnhanceLevelTv = null;
    target.mHomeLevelNameTv = null;
    target.mStatContent = null;
    target.mNotifyIv = null;
    target.mBtnContainer = null;
    target.ivTkStar = null;
    target.ivMissile = null;
    target.mMainTkFortress = null;
    target.mLlUserInfo = null;
    target.mMarqueeRecyclerViews = null;
    target.mEnergyTv = null;
    target.mBox = null;
    target.mMainMechHintIb = null;
    target.mHomeMechNameTv = null;
    target.mHomeMechLevelTv = null;
    target.ivRedView = null;
    target.rlCity = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // the fragment, so a listener left in place would keep the fragment reachable from its view.
    viewFightDefenceBtn.setOnClickListener(null);
    viewFightDefenceBtn = null;
    viewHomeBgIv.setOnClickListener(null);
    viewHomeBgIv = null;
    viewNotifyIv.setOnClickListener(null);
    viewNotifyIv = null;
    viewTkStar.setOnClickListener(null);
    viewTkStar = null;
    viewMissile.setOnClickListener(null);
    viewMissile = null;
    viewMainTkFortress.setOnClickListener(null);
    viewMainTkFortress = null;
    viewBox.setOnClickListener(null);
    viewBox = null;
    viewMainMechHintIb.setOnClickListener(null);
    viewMainMechHintIb = null;
    viewPersonalCenter.setOnClickListener(null);
    viewPersonalCenter = null;
    viewMech.setOnClickListener(null);
    viewMech = null;
    viewAchieve.setOnClickListener(null);
    viewAchieve = null;
    viewCallUp.setOnClickListener(null);
    viewCallUp = null;
    viewBattery.setOnClickListener(null);
    viewBattery = null;
  }
}
