/*
 * Shows star-challenge prizes one star range at a time. loadPrizes requests the prize model,
 * handleModel stores it, and showPage draws the range at pageIndex into a horizontally paged
 * RecyclerView with a dot indicator. The arrows step pageIndex and redraw the screen. Tapping a
 * claimable prize records its row in selectedPosition and sends a claim through the same
 * AwardCallback. When the claim response arrives, markPrizeReceived sets that row to status 2 in
 * the stored model and rebinds the list.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.StarPrizeAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.TkStarAwardGetModel;
import com.obrivex.fight.englishfight.model.TkStarPrizeModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.NormalContentDialog;
import com.obrivex.fight.englishfight.ui.view.ViewPagerLayoutManager;
import com.obrivex.fight.englishfight.ui.view.ProgressListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rd.PageIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description : 本类特供给闯关星星奖品弹窗
 */
public class TkStarAwardActivity extends BaseActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, TkStarAwardActivity.class);
    }
    @BindView(R.id.iv_award_left)
    ImageView                ivAwardLeft;
    @BindView(R.id.iv_award_right)
    ImageView                ivAwardRight;
    @BindView(R.id.tv_star_title)
    TextView                 tvStarTitle;
    /**
     * Index of the range on screen within prizeModel's range list. markPrizeReceived reads it when
     * the claim response arrives, so the claimed row is looked up in whichever range is shown at
     * that moment.
     */
    private int   pageIndex;
    private TkStarPrizeModel prizeModel;
    /**
     * Row of the prize last sent for claiming, within the current range's prize list; it is -1
     * until the first claim.
     */
    private int selectedPosition = -1;

    private StarPrizeAdapter     prizeAdapter;
    @BindView(R.id.indicator_view)
    PageIndicatorView            indicatorView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private ViewPagerLayoutManager layoutManager;
    private NormalContentDialog    dialog;
    @BindView(R.id.rl_content)
    RelativeLayout                 rlContent;
    public TkStarAwardActivity() {
        pageIndex = 0;
    }

    /**
     * Holds the activity only through a weak reference, so a response that arrives after the
     * activity is collected is dropped. One instance serves the prize load and every claim.
     */
    private AwardCallback callback = new AwardCallback(new WeakReference<TkStarAwardActivity>
            (this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_award);
        ButterKnife.bind(TkStarAwardActivity.this);
        // Pages the list one card at a time. Its progress callback keeps the dot indicator on the
        // card the user swipes to.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        layoutManager.setProgressListener(new ProgressListener() {
            @Override
            public void onStateChange(boolean isSliding, int position) {
            }

            @Override
            public void onProgress(int position, boolean isForward) {
                indicatorView.setSelection(position);
            }

            @Override
            public void onFinish() {

            }
        });

        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(prizeAdapter = new StarPrizeAdapter(TkStarAwardActivity.this));
        //隐藏横向滚动条
        recycleView.setHorizontalScrollBarEnabled(false);
        // Only rows with prize status 1 react. need_vip 0 claims at once. need_vip 1 claims only
        // when the player's is_vip is non-zero; otherwise a VIP dialog is shown and nothing is
        // sent. Other need_vip values are ignored.
        prizeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TkStarPrizeModel.Prize model = (TkStarPrizeModel.Prize) adapter.getItem(position);
                if (model.getPrize_status() == 1) {
                    if (model.getNeed_vip() == 0) {
                        // Recorded before the request so that markPrizeReceived knows which row to
                        // update when the response returns.
                        selectedPosition = position;
                        receivePrize(model.getPrize_id());
                    } else if (model.getNeed_vip() == 1) {
                        if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() != 0) {
                            selectedPosition = position;
                            receivePrize(model.getPrize_id());
                        } else {
                            dialog = new NormalContentDialog();
                            dialog.setMessage("购买单词学习课程，成为踢卡VIP小战士，就可以领取VIP奖励啦!");
                            dialog.show(getSupportFragmentManager(), "ss");
                        }

                    }

                }
            }
        });
        loadPrizes();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The prize id is sent as a string. The loading indicator stays up until AwardCallback gets
     * data or an error.
     */
    private void receivePrize(int prizeId) {
        LoadingManager.getInstance().show(this);
        statHelper.claimStarAward(prizeId + "", callback);
    }

    @OnClick({R.id.iv_award_left, R.id.iv_award_right, R.id.iv_award_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_award_left:
                // showPage checks the new index. A value past the last range shows a toast and
                // leaves the screen as it was.
                pageIndex--;
                showPage(pageIndex);
                break;
            case R.id.iv_award_right:
                pageIndex++;
                showPage(pageIndex);
                break;
            case R.id.iv_award_close:
                finish();
                break;
            default:
                break;
        }

    }
    private void loadPrizes() {
        LoadingManager.getInstance().show(this);
        statHelper.requestStarPrize(callback);
    }
    /**
     * Dispatches on the response type. A claim result marks the selected row as received; a prize
     * list replaces the stored model and redraws from the first range. Exceptions raised while
     * updating are caught and dropped after the loading indicator has been dismissed.
     */
    public void handleModel(BaseModel model) {
        try {
            LoadingManager.getInstance().dismiss();

            if (model instanceof TkStarAwardGetModel) {
                markPrizeReceived();
            } else if (model instanceof TkStarPrizeModel) {
                prizeModel = (TkStarPrizeModel) model;
                pageIndex = 0;
                showPage(pageIndex);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing or empty range list hides both arrows and the title, and leaves the list
     * untouched. With 3 ranges, page 0 hides the left arrow (INVISIBLE, so it keeps its space),
     * page 2 removes the right arrow (GONE), and page 1 shows both.
     */
    private void showPage(int pageNumber) {
        if (prizeModel == null || prizeModel.getDat() == null || prizeModel.getDat().size() <= 0) {
            ivAwardLeft.setVisibility(View.INVISIBLE);
            ivAwardRight.setVisibility(View.INVISIBLE);
            tvStarTitle.setVisibility(View.INVISIBLE);
            return;
        }
        if (pageNumber >= prizeModel.getDat().size()) {
            CommonUtil.showToast("数据错误");
            return;
        }

        if(pageNumber == 0){
            ivAwardLeft.setVisibility(View.INVISIBLE);
        }else{
            ivAwardLeft.setVisibility(View.VISIBLE);
        }
        if((pageNumber+1) == prizeModel.getDat().size()){
            ivAwardRight.setVisibility(View.GONE);
        }else{
            ivAwardRight.setVisibility(View.VISIBLE);
        }

        tvStarTitle.setText(prizeModel.getDat().get(pageNumber).getRange_name());

        //RecyclerView定位到第一项
        recycleView.scrollToPosition(0);

        // A null prize list still replaces the adapter data with an empty list and hides the
        // indicator, so cards from the previous range are cleared.
        if (prizeModel.getDat().get(pageNumber).getPrize_list() != null) {
            prizeAdapter.setNewData(prizeModel.getDat().get(pageNumber).getPrize_list());
            // The dot count equals the number of prizes in this range. The selection goes back to
            // 0 to match the scroll to the first card.
            indicatorView.setCount(prizeModel.getDat().get(pageNumber).getPrize_list().size());
            //重置指针
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setSelection(0);

        }else{
            prizeAdapter.setNewData(new ArrayList<>());
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates the model in place instead of refetching. The row at selectedPosition in range
     * pageIndex gets status 2, which the click listener no longer treats as claimable. The adapter
     * is then rebound to the same list so that it redraws.
     */
    private void markPrizeReceived() {
        prizeModel.getDat().get(pageIndex).getPrize_list().get(selectedPosition).setPrize_status(2);
        //刷新data
        prizeAdapter.setNewData(prizeModel.getDat().get(pageIndex).getPrize_list());
    }
    /**
     * Listener shared by the load and claim requests. Both paths dismiss the loading indicator.
     * Data goes to handleModel only when it is non-null and the activity is still reachable. Error
     * codes and messages are not shown.
     */
    public static class AwardCallback implements ResultListener<BaseModel> {
        private WeakReference<TkStarAwardActivity> activityRef;

        public WeakReference<TkStarAwardActivity> getActivity() {
            return activityRef;
        }

        public AwardCallback(WeakReference<TkStarAwardActivity> activity) {
            this.activityRef = activity;
        }

        @Override
        public void onData(BaseModel data) {
            LoadingManager.getInstance().dismiss();

            if (data != null) {
                TkStarAwardActivity activity = getActivity().get();
                if (activity != null) {
                    try {
                        activity.handleModel(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int errorCode, String msg) {
            LoadingManager.getInstance().dismiss();
        }
    }
    /**
     * Drops the view, adapter, model and layout-manager references and detaches the progress
     * listener. The catch-all keeps an exception here from skipping super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try{
            ivAwardLeft = null;
            ivAwardRight = null;
            tvStarTitle = null;
            if(prizeAdapter != null){
                prizeAdapter.setNewData(new ArrayList<>());
                prizeAdapter = null;
            }
            prizeModel = null;

            if(recycleView != null){
                recycleView.removeAllViews();
                recycleView = null;
            }
            if(indicatorView != null){
                indicatorView.releaseViewPager();
                indicatorView.clearAnimation();
                indicatorView = null;
            }
            if(layoutManager != null){
                layoutManager.setProgressListener(null);
                layoutManager.removeAllViews();
                layoutManager = null;
            }
            if(rlContent != null){
                rlContent.removeAllViews();
                rlContent = null;
            }

            dialog = null;
        }catch(Exception e){

        }

        super.onDestroy();
    }
}
