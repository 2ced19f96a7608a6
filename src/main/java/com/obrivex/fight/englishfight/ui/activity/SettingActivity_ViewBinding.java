/*
 * Wires SettingActivity's fourteen radio fields and its go view. The constructor looks up each
 * field by id with findRequiredViewAsType, which throws if a view is missing or has the wrong
 * type. It then attaches a DebouncingOnClickListener to tv_go that calls onViewClicked. unbind
 * nulls the target and every field, then detaches the go view's listener.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The go view has no field in the activity and is kept here only so unbind can remove its
   * listener.
   */
  private View goButton;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.rbRelease = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rbRelease'", RadioButton.class);
    target.rbDebug = Utils.findRequiredViewAsType(source, R.id.rb_debug, "field 'rbDebug'", RadioButton.class);
    target.rbBeta = Utils.findRequiredViewAsType(source, R.id.rb_beta, "field 'rbBeta'", RadioButton.class);
    target.rbBugfix = Utils.findRequiredViewAsType(source, R.id.rb_bugfix, "field 'rbBugfix'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rgEnvironment = Utils.findRequiredViewAsType(source, R.id.rg_environment, "field 'rgEnvironment'", RadioGroup.class);
    target.rgUser = Utils.findRequiredViewAsType(source, R.id.rg_user, "field 'rgUser'", RadioGroup.class);
    target.rbMoreBlood = Utils.findRequiredViewAsType(source, R.id.rb_more_blood, "field 'rbMoreBlood'", RadioButton.class);
    target.rbOneBlood = Utils.findRequiredViewAsType(source, R.id.rb_one_blood, "field 'rbOneBlood'", RadioButton.class);
    target.rgBlood = Utils.findRequiredViewAsType(source, R.id.rg_blood, "field 'rgBlood'", RadioGroup.class);
    target.rbNoClearMap = Utils.findRequiredViewAsType(source, R.id.rb_no_clear_map, "field 'rbNoClearMap'", RadioButton.class);
    target.rbClearMap = Utils.findRequiredViewAsType(source, R.id.rb_clear_map, "field 'rbClearMap'", RadioButton.class);
    target.rgClearMapRes = Utils.findRequiredViewAsType(source, R.id.rg_clear_map_res, "field 'rgClearMapRes'", RadioGroup.class);
    View view;
    // The description names the handler method so that an error for a missing view points at
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onViewClicked'");
    goButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, in addition to the activity's own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRelease = null;
    target.rbDebug = null;
    target.rbBeta = null;
    target.rbBugfix = null;
    target.rbNo = null;
    target.rbYes = null;
    target.rgEnvironment = null;
    target.rgUser = null;
    target.rbMoreBlood = null;
    target.rbOneBlood = null;
    target.rgBlood = null;
    target.rbNoClearMap = null;
    target.rbClearMap = null;
    target.rgClearMapRes = null;

    // Removing the listener drops the reference to the activity that the anonymous class captured
    // and the view was holding.
    goButton.setOnClickListener(null);
    goButton = null;
  }
}
