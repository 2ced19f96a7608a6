/*
 * Summary screen showing three explore counts that are refreshed from the server on every resume.
 * Its buttons open the finished-box list with type 1, open the clue list, or request explore
 * details and open ExploringCityActivity with the returned cities. A single DataCallback delivers
 * both the info and detail replies to handleResult, which tells them apart by model type and
 * always closes the loader first.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreCityDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreCityListModel;
import com.obrivex.fight.englishfight.model.ExploreInfoResultModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;

import java.lang.ref.WeakReference;

public class ExploreResultActivity extends BaseActivity {

    @BindView(R.id.tv_explore_finish)
    TextView tvExploreFinish;
    @BindView(R.id.tv_explore_finding)
    TextView tvExploreFinding;
    @BindView(R.id.tv_explore_line)
    TextView tvExploreLine;

    /**
     * Holds the finish count from the most recent info reply and stays 0 until the first reply
     * arrives.
     */
    private int finishCount = 0;


    private DataCallback dataCallback = new DataCallback(new WeakReference<>(this));


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ExploreResultActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No loader is shown for this request; handleResult still calls dismiss when the reply
        // arrives.
        statHelper.requestExploreInfo(dataCallback);
    }

    @OnClick({R.id.btn_explore_finish, R.id.btn_explore_finding, R.id.btn_explore_line})
    public void onViewClicked(View view) {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_explore_finish:
                // Above 10 finished boxes, a hint toast is shown, but the finished-box screen
                // still opens.
                if (finishCount > 10) {
                    CommonUtil.showToast("打开已有的宝箱才能获得更多宝箱哦！");
                }
                startActivity(ExploreFinishedActivity.newIntent(this, 1));
                break;
            case R.id.btn_explore_finding:
                LoadingManager.getInstance().show(this);
                statHelper.requestExploreDetail(dataCallback);
                break;
            case R.id.btn_explore_line:
                startActivity(ExploreClueActivity.newIntent(this));
                break;
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    private void handleResult(BaseModel baseModel) {

        dismissLoading();

        if (baseModel != null) {

            if (baseModel instanceof ExploreInfoResultModel) {
                ExploreInfoResultModel explore = (ExploreInfoResultModel) baseModel;
                finishCount = explore.getDat().getFinish_num();
                // Each count is shown in parentheses, so a finish_num of 4 shows as "(4)".
                tvExploreFinish.setText("(" + finishCount + ")");
                tvExploreFinding.setText("(" + explore.getDat().getExplore_num() + ")");
                tvExploreLine.setText("(" + explore.getDat().getClue_num() + ")");
            } else if (baseModel instanceof ExploreCityDetailsModel) {
                // The detail reply's list is wrapped in an ExploreCityListModel through mDatList,
                // the form createCityListIntent takes.
                ExploreCityListModel explore = new ExploreCityListModel();
                explore.mDatList = ((ExploreCityDetailsModel) baseModel).getDat();
                startActivity(ExploringCityActivity.createCityListIntent(this, explore));
            }
        }
    }



    /**
     * onData forwards replies to handleResult and onResult only closes the loader; once the
     * activity has been collected, both do nothing.
     */
    public static class DataCallback implements ResultListener<BaseModel> {

        private WeakReference<ExploreResultActivity> activityRef;

        public WeakReference<ExploreResultActivity> getActivityRef() {
            return activityRef;
        }

        public DataCallback(WeakReference<ExploreResultActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            if (activityRef.get() != null) {
                activityRef.get().handleResult(baseModel);
            }
        }

        @Override
        public void onResult(int error, String msg) {
            if (getActivityRef().get() != null) {
                activityRef.get().dismissLoading();
            }
        }

    }

}
