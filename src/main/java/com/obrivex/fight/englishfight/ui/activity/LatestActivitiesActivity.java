/*
 * Lists current activities, shows a QR code image under the list, and records how long the screen
 * was open and how the QR load ended. onCreate sets up the list and asks statHelper for the
 * activity data; the answer reaches showActivities through a weakly held ActivityCallback.
 * onCreate also asks for the QR URL, whose image is loaded into gradeQrIv only while the screen is
 * not paused, and isPaused and qrSkipped together hold back an answer that comes in while paused
 * until the next onResume. In onDestroy, qrStatus and the start time in seconds are written as one
 * statistics row.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.ActivitiesAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.LatestActivitiesModel;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LatestActivitiesActivity extends BaseActivity {


    @BindView(R.id.rv_recycle_view)
    RecyclerView rvRecycleView;


    /**
     * Carries no extras; the screen loads everything it shows itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LatestActivitiesActivity.class);
    }

    // QR code state: 1 loaded, 2 image load failed, 3 default, 4 fetching data failed
    private int qrStatus = 3;
    /**
     * Holds the opening time in seconds from CommonUtil.getCurrentTimeSeconds, not a count;
     * onDestroy pairs it with the closing time.
     */
    private int startCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the QR request is sent, so an answer that comes back quickly is not
        // treated as paused.
        isPaused = false;
        setContentView(R.layout.activity_latest_activities);
        ButterKnife.bind(this);
        // Reset to the default state for each creation; only the QR callbacks below change it.
        qrStatus = 3;
        startCount = CommonUtil.getCurrentTimeSeconds();
        initList();
        LatestActivitiesActivity.this.loadQrCode();
    }

    private void initList() {
        rvRecycleView.setLayoutManager(new LinearLayoutManager(this));
        rvRecycleView.setItemAnimator(new DefaultItemAnimator());
        rvRecycleView.setNestedScrollingEnabled(false);
        rvRecycleView.setHasFixedSize(true);
        rvRecycleView.setFocusable(false);
        // The adapter starts empty, and showActivities appends to it once the list request
        // answers.
        adapter = new ActivitiesAdapter(new ArrayList<>());
        rvRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped item's activity_url in BigImgActivity; the adapter item is cast
                // to ActivityData, so every item must be of that type.
                startActivity(BigImgActivity.newIntent(LatestActivitiesActivity.this, ((LatestActivitiesModel.ActivityData) adapter.getItem(position)).getActivity_url(), "latest_activities", 0, 1));
            }
        });
        Map<String, Object> map = new HashMap<>();
        // The request is sent with an empty parameter map. callback is a field initialised when
        // the activity is constructed, so it already exists when onCreate reaches this line.
        statHelper.requestActivityList(map, callback);

    }


    private void loadQrCode() {
        // The arguments 1, 3 and "default" are passed through unchanged. Success comes back as the
        // image URL in onData, and failure in onResult.
        statHelper.requestWeChatQrCode(1, 3, "default", new ResultListener<String>() {

            @Override
            public void onData(String url) {
                // If the screen is already paused, the sound and image load are skipped and
                // qrStatus stays at its current value; the code is requested again on resume.
                if (isPaused) {
                    qrSkipped = true;
                    return;
                }
                // The sound plays only when the image load actually goes ahead.
                activityHelper.playInteractive(1);
                // Disk caching is turned off, so each visit fetches the image again.
                ImageLoader.with(LatestActivitiesActivity.this).load(url).listener(new RequestListener() {


                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                        // Success and failure both return false, which lets Glide go on and set or
                        // clear the image in gradeQrIv as usual; they only record qrStatus.
                        return handleQrReady((Drawable) o, o2, target, dataSource, b);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                        LogUtils.logInfo("TODO_TAG", "加载下拉二维码失败:" + e.getMessage());
                        qrStatus = 2;
                        return false;
                    }

                    public boolean handleQrReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        LogUtils.logInfo("TODO_TAG", "加载下拉二维码成功");
                        qrStatus = 1;
                        return false;
                    }

                }).diskCacheStrategy(DiskCacheStrategy.NONE).into(gradeQrIv);
            }

            @Override
            public void onResult(int resultCode, String state) {
                // A failed request sets status 4 no matter which result code came back.
                qrStatus = 4;
                LogUtils.logVerbose("TODO_TAG", "获取下拉二维码数据失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleImage(gradeQrIv);
        int endTime = CommonUtil.getCurrentTimeSeconds();
        // The row holds the open and close times in seconds, the fixed values 22, 1 and 0, and the
        // final qrStatus: 1, 2, 3 or 4 as listed above, or still 3 if the answer never came.
        StatisticsDb.getInstance().insert(new StatisticsItemModel(startCount, endTime, 22, qrStatus, 1, 0));
    }

    private boolean isPaused;

    /**
     * Set when a QR answer comes in while paused; onResume clears it and asks for the QR code
     * again.
     */
    private boolean qrSkipped;

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (qrSkipped) {
            qrSkipped = false;
            loadQrCode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onCreate and onResume clear this flag, so a QR result arriving while paused is ignored.
        isPaused = true;
        EventBusHelper.unregister(this);
    }

    @BindView(R.id.grade_qr_iv)
    ImageView gradeQrIv;
    @BindView(R.id.grade_qr_tv_tips)
    TextView gradeQrTvTips;
    private ActivitiesAdapter adapter;
    /**
     * Holding the activity weakly means a list answer that arrives after the activity has been
     * collected is dropped in onData.
     */
    private LatestActivitiesActivity.ActivityCallback callback = new LatestActivitiesActivity.ActivityCallback(new WeakReference<>(this));

    public static class ActivityCallback implements ResultListener<BaseModel> {
        private WeakReference<LatestActivitiesActivity> activityRef;

        public WeakReference<LatestActivitiesActivity> getActivityRef() {
            return activityRef;
        }

        public ActivityCallback(WeakReference<LatestActivitiesActivity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void onData(BaseModel data) {
            // A null model is ignored, so the QR image and tips stay hidden in that case.
            if (data == null) return;
            LatestActivitiesActivity activity = getActivityRef().get();
            if (activity == null) return;
            // Exceptions from updating the views are printed instead of being thrown back into the
            // network layer.
            try {
                activity.showActivities(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(int resultCode, String result) {

        }
    }

    public void showActivities(BaseModel data) {
        if (data instanceof LatestActivitiesModel) {
            LatestActivitiesModel model = (LatestActivitiesModel) data;
            // Items are appended only when both the data object and its activity list are present;
            // the QR views below are shown either way.
            if (model.getDat() != null && model.getDat().getActivity_data() != null) {
                adapter.addData(model.getDat().getActivity_data());
            }
        }

        gradeQrIv.setVisibility(View.VISIBLE);
        gradeQrTvTips.setVisibility(View.VISIBLE);
    }
}
