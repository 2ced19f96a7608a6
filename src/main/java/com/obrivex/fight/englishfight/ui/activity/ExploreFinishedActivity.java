/*
 * Loads the finished explore boxes once in onCreate and shows them in a horizontal pager whose
 * scroll progress drives a page indicator. A box tap stores its adapter position in
 * pendingPosition before starting the award screen with that box's explore id, and the
 * AwardLoadedEvent handler later uses that stored position. DataCallback brings each list reply to
 * handleResult, which picks one of three layouts by box count; the event handler applies the same
 * rules after a removal and reloads from the server once the list is empty.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.ExploreBoxesAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.AwardLoadedEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreBoxesModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.ProgressListener;
import com.obrivex.fight.englishfight.ui.view.ViewPagerLayoutManager;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.rd.PageIndicatorView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list of finished explore boxes. Opening a box starts the award screen. When an
 * AwardLoadedEvent arrives, that box is removed from the list.
 */
public class ExploreFinishedActivity extends BaseActivity {

    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private ExploreBoxesAdapter boxAdapter;
    private int type;
    private ViewPagerLayoutManager pagerLayoutManager;
    /**
     * -1 means no box is waiting; each tap overwrites it, so if two boxes are opened before an
     * event arrives, only the last position is removed.
     */
    private int pendingPosition = -1; //等待处理的位置，在eventbus回调中处理


    private DataCallback dataCallback = new DataCallback(new WeakReference<>(this));


    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, ExploreFinishedActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exploe_finished);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        GameStateHolder.getInstance().setCurrentIndex(1);

        this.type = getIntent().getIntExtra("type", 0);

        pagerLayoutManager = new ViewPagerLayoutManager(this, 0);
        // Only onProgress is used: its value becomes the indicator's selected page.
        pagerLayoutManager.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(int progress, boolean isEnd) {
                indicatorView.setSelection(progress);
            }

            @Override
            public void onStateChange(boolean isStart, int sur) {

            }

            @Override
            public void onFinish() {

            }
        });

        recycleView.setLayoutManager(pagerLayoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());

        boxAdapter = new ExploreBoxesAdapter(this);
        recycleView.setAdapter(boxAdapter);
        recycleView.setHorizontalScrollBarEnabled(false);

        boxAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Repeated taps flagged by CommonUtil.isDoubleClick are ignored, so one tap opens
                // one award screen.
                if (CommonUtil.isDoubleClick()) {
                    return;
                }

                ExploreBoxesModel.Dat dat = (ExploreBoxesModel.Dat) boxAdapter.getItem(position);

                // Stored before the award screen starts so the event handler knows which item to
                // remove when the award is loaded.
                ExploreFinishedActivity.this.pendingPosition = position;
                ExploreFinishedActivity.this.startActivity(AwardNewVersionActivity.createIntent(ExploreFinishedActivity.this, dat.getExplore_id()));

            }
        });

        LoadingManager.getInstance().show(this);
        statHelper.requestExploreBoxes(dataCallback);

    }

    @OnClick(R.id.iv_award_close)
    public void onViewClicked() {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        finish();
    }

    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Every reply is treated as an ExploreBoxesModel, the only model this screen requests. For
     * example, 3 boxes show the pager and an indicator with 3 pages, first selected; 1 box shows
     * the pager without an indicator; 0 boxes or a null list hide the pager and show tvName.
     */
    private void handleResult(BaseModel baseModel) {

        dismissLoading();

        if (baseModel != null) {

            ExploreBoxesModel model = (ExploreBoxesModel) baseModel;

            boxAdapter.setNewData(model.getDat());
            recycleView.scrollToPosition(0);

            if (model.getDat() != null && model.getDat().size() > 1) {
                recycleView.setVisibility(View.VISIBLE);
                indicatorView.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                indicatorView.setCount(model.getDat().size());
                indicatorView.setSelection(0);

            } else {
                indicatorView.setVisibility(View.GONE);

                if (model.getDat() == null || model.getDat().size() == 0) {
                    recycleView.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    recycleView.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.GONE);
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Subscribed without a thread mode, so it runs on whatever thread posts the event. Tracing
     * removals: 3 boxes become 2 and the indicator is reset to 2 pages; 2 become 1 and the
     * indicator is hidden while the list stays; 1 becomes 0 and the list is requested again,
     * leaving the layout to handleResult.
     */
    @Subscribe
    public void exploreCityEventModule(AwardLoadedEvent event) {

        //通过EventBus回调，删除列表中对应的项并刷新
        if (pendingPosition != -1) {

            boxAdapter.remove(pendingPosition);
            pendingPosition = -1;

            if (boxAdapter.getItemCount() > 1) {

                recycleView.scrollToPosition(0);
                indicatorView.setCount(boxAdapter.getItemCount());
                indicatorView.setSelection(0);

            } else { //要么等于1，要么等于0
                indicatorView.setVisibility(View.GONE);

                if (boxAdapter.getItemCount() == 0) {
                    LoadingManager.getInstance().show(this);
                    statHelper.requestExploreBoxes(dataCallback);
                } else {
                    recycleView.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.GONE);
                }

            }

        }

    }


    /**
     * onData forwards replies to handleResult and onResult only closes the loader; both do nothing
     * once the activity has been collected.
     */
    public static class DataCallback implements ResultListener<BaseModel> {

        private WeakReference<ExploreFinishedActivity> activityRef;

        public WeakReference<ExploreFinishedActivity> getActivityRef() {
            return activityRef;
        }

        public DataCallback(WeakReference<ExploreFinishedActivity> activityRef) {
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
