/*
 * Binds the views of a personal-center layout into fields of a PersonalCenterActivity and sends
 * clicks on ten of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id under the given root view, checks its type and assigns it to the
 * activity. Clickable views are also kept in this binder's own fields so their listeners can be
 * removed later. unbind is meant to be called once after construction: it nulls the activity's
 * view fields, detaches every listener the constructor installed, and throws if called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private PersonalCenterActivity target;

  /**
   * Each clickable view is held here as well as on the activity, so unbind can still reach it to
   * clear the listener after the activity's own field has been nulled.
   */
  private View circleHeader;

  private View rlUserInfo;

  private View rlAchieve;

  private View rlMech;

  private View rlSkin;

  private View rlPlane;

  private View ivLevelTips;

  private View ivExploreScoreTips;

  /**
   * tvPrivacyPolicy and tvUserAgreement have no matching field on the activity, so this binder
   * field is the only stored reference, used only to detach the listener in unbind.
   */
  private View tvPrivacyPolicy;

  private View tvUserAgreement;

  /**
   * Must run on the UI thread. source is the root view under which every id is searched, so the
   * layout must already be inflated into it.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method so that error says which binding failed.
    view = Utils.findRequiredView(source, R.id.circle_header, "field 'circleHeader' and method 'onViewClicked'");
    // castView fails with an error naming the field if the found view is not a CircleImageView,
    // rather than leaving a wrongly typed field.
    target.circleHeader = Utils.castView(view, R.id.circle_header, "field 'circleHeader'", CircleImageView.class);
    circleHeader = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished handling the current one, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view uses this same handler, so the activity has to tell them apart by
        // the id of v. The listener captures target, which keeps the activity reachable from the
        // view until unbind clears the listener.
        target.onViewClicked(v);
      }
    });
    // Views that need only a field and no listener use findRequiredViewAsType, which does the
    // lookup and the type check in one call.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    target.tvLevelContent = Utils.findRequiredViewAsType(source, R.id.tv_level_content, "field 'tvLevelContent'", TextView.class);
    target.tvLearnWord = Utils.findRequiredViewAsType(source, R.id.tv_learn_word, "field 'tvLearnWord'", TextView.class);
    target.tiKaNum = Utils.findRequiredViewAsType(source, R.id.ti_ka_num, "field 'tiKaNum'", TextView.class);
    target.tvTiKaNum = Utils.findRequiredViewAsType(source, R.id.tv_ti_ka_num, "field 'tvTiKaNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onViewClicked'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", ImageView.class);
    rlUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlUserInfoDetails = Utils.findRequiredViewAsType(source, R.id.rl_user_info_details, "field 'rlUserInfoDetails'", ImageView.class);
    target.tvAttack = Utils.findRequiredViewAsType(source, R.id.tv_attack, "field 'tvAttack'", TextView.class);
    target.tvAchieve = Utils.findRequiredViewAsType(source, R.id.tv_achieve, "field 'tvAchieve'", TextView.class);
    target.ivAchieve = Utils.findRequiredViewAsType(source, R.id.iv_achieve, "field 'ivAchieve'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_achieve, "field 'rlAchieve' and method 'onViewClicked'");
    target.rlAchieve = Utils.castView(view, R.id.rl_achieve, "field 'rlAchieve'", RelativeLayout.class);
    rlAchieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMech = Utils.findRequiredViewAsType(source, R.id.tv_mech, "field 'tvMech'", TextView.class);
    target.ivMech = Utils.findRequiredViewAsType(source, R.id.iv_mech, "field 'ivMech'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mech, "field 'rlMech' and method 'onViewClicked'");
    target.rlMech = Utils.castView(view, R.id.rl_mech, "field 'rlMech'", RelativeLayout.class);
    rlMech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivLine0 = Utils.findRequiredViewAsType(source, R.id.iv_line0, "field 'ivLine0'", ImageView.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
    target.ivLine3 = Utils.findRequiredViewAsType(source, R.id.iv_line3, "field 'ivLine3'", ImageView.class);
    target.ivSuperVipHeaderKuang = Utils.findRequiredViewAsType(source, R.id.iv_super_vip_header_kuang, "field 'ivSuperVipHeaderKuang'", ImageView.class);
    target.llUserPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_user_privacy, "field 'llUserPrivacy'", LinearLayout.class);
    // viewBlank is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.viewBlank = Utils.findRequiredView(source, R.id.viewBlank, "field 'viewBlank'");
    view = Utils.findRequiredView(source, R.id.rl_skin, "field 'rlSkin' and method 'onViewClicked'");
    target.rlSkin = Utils.castView(view, R.id.rl_skin, "field 'rlSkin'", ImageView.class);
    rlSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plane, "field 'rlPlane' and method 'onViewClicked'");
    target.rlPlane = Utils.castView(view, R.id.rl_plane, "field 'rlPlane'", ImageView.class);
    rlPlane = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_level_tips, "field 'ivLevelTips' and method 'onViewClicked'");
    target.ivLevelTips = Utils.castView(view, R.id.iv_level_tips, "field 'ivLevelTips'", ImageView.class);
    ivLevelTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explore_score_tips, "field 'ivExploreScoreTips' and method 'onViewClicked'");
    target.ivExploreScoreTips = Utils.castView(view, R.id.iv_explore_score_tips, "field 'ivExploreScoreTips'", ImageView.class);
    ivExploreScoreTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShuiJin = Utils.findRequiredViewAsType(source, R.id.tv_shui_jin, "field 'tvShuiJin'", TextView.class);
    target.tvExploreScore = Utils.findRequiredViewAsType(source, R.id.tv_explore_score, "field 'tvExploreScore'", TextView.class);
    // The description mentions only the method because this view gets a listener but is not
    // assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the fields and
   * listeners below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A null target means unbind already ran; the exception makes a second call fail loudly
    // instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so the binder is marked spent even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's fields stops it from holding the view tree after the layout is gone;
    // any activity code that runs after this point finds these fields null.
    target.circleHeader = null;
    target.tvLevel = null;
    target.tvName = null;
    target.tvRankName = null;
    target.tvLevelContent = null;
    target.tvLearnWord = null;
    target.tiKaNum = null;
    target.tvTiKaNum = null;
    target.rlUserInfo = null;
    target.rlUserInfoDetails = null;
    target.tvAttack = null;
    target.tvAchieve = null;
    target.ivAchieve = null;
    target.rlAchieve = null;
    target.tvMech = null;
    target.ivMech = null;
    target.rlMech = null;
    target.tvVip = null;
    target.ivEdit = null;
    target.ivLine0 = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.ivLine3 = null;
    target.ivSuperVipHeaderKuang = null;
    target.llUserPrivacy = null;
    target.viewBlank = null;
    target.rlSkin = null;
    target.rlPlane = null;
    target.ivLevelTips = null;
    target.ivExploreScoreTips = null;
    target.tvShuiJin = null;
    target.tvExploreScore = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity. The binder field is then nulled so this binder holds no views either.
    circleHeader.setOnClickListener(null);
    circleHeader = null;
    rlUserInfo.setOnClickListener(null);
    rlUserInfo = null;
    rlAchieve.setOnClickListener(null);
    rlAchieve = null;
    rlMech.setOnClickListener(null);
    rlMech = null;
    rlSkin.setOnClickListener(null);
    rlSkin = null;
    rlPlane.setOnClickListener(null);
    rlPlane = null;
    ivLevelTips.setOnClickListener(null);
    ivLevelTips = null;
    ivExploreScoreTips.setOnClickListener(null);
    ivExploreScoreTips = null;
    // These two views were never assigned to the activity, so clearing their listeners here
    // through the binder's fields is the only cleanup they get.
    tvPrivacyPolicy.setOnClickListener(null);
    tvPrivacyPolicy = null;
    tvUserAgreement.setOnClickListener(null);
    tvUserAgreement = null;
  }
}
