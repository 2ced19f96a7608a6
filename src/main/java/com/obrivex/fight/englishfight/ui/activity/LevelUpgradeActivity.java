/*
 * Shows the level-up screen. On creation it requests the new level from the server, and
 * LevelUpCallback passes the reply back. A result displays "LV." plus the level id, while null
 * data or an error shows a toast and returns to the main screen. The confirm button then chooses
 * the next screen from the current level and the show_hd preference.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.LevelUpResultModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import java.lang.ref.WeakReference;

public class LevelUpgradeActivity extends BaseActivity
{

    private final String tag = "LevelUpgradeActivity";
    /**
     * Holds this activity weakly, so a late server reply does not keep a closed screen alive.
     */
    private LevelUpCallback resultCallback = new LevelUpCallback(new WeakReference<LevelUpgradeActivity>(this));
    @BindView(R.id.level_upgrade_level_tv)
    TextView mLevelUpgradeLevelTv;
    @BindView(R.id.level_upgrade_show_content)
    RelativeLayout mLevelUpgradeShowContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_upgrade);
        ButterKnife.bind(this);
        requestLevelUp();
        activityHelper.playSound(15);
    }

    private void requestLevelUp()
    {
        mLevelUpgradeShowContent.setVisibility(View.VISIBLE);
        statHelper.requestLevelUp(resultCallback);
    }

    /**
     * The loading indicator is dismissed first on both the success and the failure branch.
     */
    public void onLevelUpResult(LevelUpResultModel dat)
    {
        LoadingManager.getInstance().dismiss();

        if (dat != null)
        {
            mLevelUpgradeShowContent.setVisibility(View.VISIBLE);
            mLevelUpgradeLevelTv.setText("LV." + dat.getLevel_id());
        } else
        {
            CommonUtil.showToast("数据错误");
            ActivityStackManager.getInstance().finishAllExceptMain();
        }
    }

    /**
     * Any error code ends like null data: a toast, then every activity except the main one is
     * finished.
     */
    public void onLevelUpError(int code, String message)
    {
        LoadingManager.getInstance().dismiss();
        CommonUtil.showToast("数据错误");
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * CommonUtil.isDoubleClick drops rapid repeats, on top of the debouncing the binding already
     * applies.
     */
    @OnClick(R.id.level_upgrade_confirm_btn)
    public void onClick(View view)
    {
        if (CommonUtil.isDoubleClick()){
            return;
        }
        proceedAfterUpgrade();
    }

    /**
     * At level 1 only this screen closes. With show_hd set, the HD screen is started just before
     * this one finishes; otherwise the total score is set to 1. At any other level every activity
     * but the main one is finished first, and the HD screen, if enabled, is started afterwards.
     */
    private void proceedAfterUpgrade()
    {
        if (GameStateHolder.getInstance().getCurrentLevel() == 1)
        {
            if (PreferencesHelper.getInstance(this).getBoolean("show_hd"))
                startActivity(ShowHdActivity.createIntent((Context) this));
            else
                GameStateHolder.getInstance().setTotalScore(1);

            finish();
        } else
        {
            ActivityStackManager.getInstance().finishAllExceptMain();
            if (PreferencesHelper.getInstance(this).getBoolean("show_hd"))
                startActivity(ShowHdActivity.createIntent((Context) this));
        }
    }

    public static class LevelUpCallback implements ResultListener<LevelUpResultModel>
    {
        private WeakReference<LevelUpgradeActivity> activityRef;

        public WeakReference<LevelUpgradeActivity> getActivityRef()
        {
            return activityRef;
        }

        public LevelUpCallback(WeakReference<LevelUpgradeActivity> activityRef)
        {
            this.activityRef = activityRef;
        }

        /**
         * A null result is handed on too, so the activity reports it. Exceptions from the activity
         * are printed, not rethrown.
         */
        @Override
        public void onData(LevelUpResultModel dat)
        {
            LevelUpgradeActivity activity = getActivityRef().get();
            if (activity != null)
            {
                try {
                    activity.onLevelUpResult(dat);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        /**
         * Errors go to onLevelUpError, and exceptions are printed as in onData.
         */
        @Override
        public void onResult(int code, String message)
        {
            LevelUpgradeActivity activity = getActivityRef().get();
            if (activity != null)
            {
                try {
                    activity.onLevelUpError(code, message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

    }
}
