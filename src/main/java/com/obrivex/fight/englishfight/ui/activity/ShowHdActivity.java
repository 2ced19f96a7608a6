/*
 * Confirmation screen that sends statHelper.requestFreeWxGame when tv_confirm is tapped and shows
 * the loading indicator until a reply arrives. On data it shows a success toast and then,
 * depending on GameStateHolder's current level, either sets the total score to 1 and closes itself
 * or closes every activity except the main one. A reply through onResult only hides the loading
 * indicator.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.ShowHdModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;

public class ShowHdActivity extends BaseActivity {



    public static Intent createIntent(Context context) {
        return new Intent(context, ShowHdActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hd);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        LoadingManager.getInstance().show(this);
        statHelper.requestFreeWxGame(new ResultListener<ShowHdModel>() {
            @Override
            public void onData(ShowHdModel model) {
                LoadingManager.getInstance().dismiss();
                CommonUtil.showToast("解锁成功");
                // Level 1 closes only this screen; any other level unwinds the stack to the main
                // activity.
                if (GameStateHolder.getInstance().getCurrentLevel()==1) {
                    GameStateHolder.getInstance().setTotalScore(1);
                    finish();
                } else {
                    ActivityStackManager.getInstance().finishAllExceptMain();
                }
            }

            @Override
            public void onResult(int code, String msg) {
                // The loader is also dismissed here so it does not stay on screen when the reply
                // comes through onResult instead of onData.
                LoadingManager.getInstance().dismiss();
            }
        });
    }
}
