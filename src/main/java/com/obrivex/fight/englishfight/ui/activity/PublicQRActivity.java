/*
 * Shows a title image and a QR code image fetched from the server. The "type" intent extra picks
 * the title, the tip text, the requested QR category and the prompt sound. onCreate records a
 * start time and asks statHelper for the QR URL through PublicQRCallback, which holds the activity
 * only weakly and passes the URL to loadQrImage. loadQrImage plays a prompt and loads the image
 * with Glide, or parks the URL in pendingQrUrl while paused so that onResume loads it. loadResult
 * tracks the outcome, and onDestroy stores it as a statistics row with the start and end seconds.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

public class PublicQRActivity extends BaseActivity {

    @BindView(R.id.grade_qr_iv)
    ImageView mGradeQrIv;
    @BindView(R.id.grade_qr_title_iv)
    ImageView mGradeQrTitleIv;
    @BindView(R.id.grade_qr_tv_tips)
    TextView mGradeQrTvTips;

    /**
     * Outcome code stored in onDestroy: 1 when the image is ready, 2 when Glide fails, 4 when the
     * URL request reports an error, 3 otherwise. The last value written wins.
     */
    private int loadResult = 3;    // 其它情况

    /**
     * Seconds from CommonUtil, taken in onCreate and paired with the end time taken in onDestroy.
     */
    private int startTime = 0;
    /**
     * Read from the "type" extra (default 0). It selects the title image, the request category in
     * setupQrPage and the prompt sound in loadQrImage.
     */
    private int type = 0;

    private boolean isPaused; // 扫码界面如果调用 onPause, 则图片的加载和显示, 均取消
    /**
     * Passed unchanged with every QR request.
     */
    private String channel = "default";

    /**
     * Read from the "fromType" extra (default 1) and forwarded as the first argument of
     * requestWeChatQrCode.
     */
    private int fromType;

    /**
     * Created with the instance. It holds only a weak reference, so a pending request does not
     * keep a destroyed activity reachable. Both callback methods check for null before touching
     * the activity.
     */
    private PublicQRCallback loadCallback = new PublicQRCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isPaused = false;

        setContentView(R.layout.activity_public_qr);
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        loadResult = 3;

        startTime = CommonUtil.getCurrentTimeSeconds();
        // Both extras must be read before setupQrPage, which branches on type.
        type = getIntent().getIntExtra("type", 0);
        fromType = getIntent().getIntExtra("fromType", 1);

        setupQrPage();
    }

    /**
     * Worked cases: type 1 gives typeTag 2 and the learn_report title, type 0 gives 3 and
     * event_title, type 90 keeps typeTag 1 and also sets the tip text, and 91 to 94 give 4 and
     * vip. Any other type keeps typeTag 1 and imageId 0.
     */
    private void setupQrPage() {
        // title image and requested QR category depend on the page type
        int typeTag = 1;
        int imageId = 0;
        if (type == 1) {
            typeTag = 2;
            imageId = R.mipmap.learn_report;

        } else if (type == 0) {
            typeTag = 3;
            imageId = R.mipmap.event_title;

        } else if (type == 90) { // 题卡要塞
            imageId = R.mipmap.tk_fortress;
            mGradeQrTvTips.setText(getResources().getString(R.string.ti_ka_english_pk));

        } else if (type == 91
                || type == 92
                || type == 93
                || type == 94) {
            typeTag = 4;
            imageId = R.mipmap.vip;
        }


        mGradeQrTitleIv.setImageResource(imageId);

        // The indicator stays up until the image is ready, Glide reports a failure, or the
        // callback's onResult runs.
        LoadingManager.getInstance().show(this);
        statHelper.requestWeChatQrCode(fromType, typeTag, channel,loadCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleImage(mGradeQrIv);
        mGradeQrIv = null;
        // The end time is taken here, so the stored row spans from onCreate to destruction. It
        // uses the fixed tag 22 and the final loadResult.
        int endTime = CommonUtil.getCurrentTimeSeconds();

        StatisticsDb.getInstance().insert(new StatisticsItemModel(startTime, endTime,
                22, loadResult, 1, 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
        // From here on, a late server response in loadQrImage neither plays audio nor loads the
        // image until onResume. isPaused is reset in onCreate and onResume.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // The field is cleared before loadQrImage so that a later resume does not load the same
        // URL a second time.
        if (pendingQrUrl != null) {
            String url = pendingQrUrl;
            pendingQrUrl = null;
            loadQrImage(url);
        }
    }

    /**
     * Holds at most one URL. A newer response arriving during the same pause overwrites it.
     */
    private String pendingQrUrl;

    /**
     * Called from PublicQRCallback.onData. The prompt sound follows type: 90 plays 6, 91 plays 41,
     * 92 plays 39, 93 plays 40, 94 plays 42, and any other value plays 1.
     */
    private void loadQrImage(String url) {
        if (isPaused) {
            pendingQrUrl = url;
            return;
        }
        if (type == 90) { // 题卡要塞
            this.activityHelper.playInteractive(6);
        } else if (type == 91) {
            this.activityHelper.playInteractive(41);

        } else if (type == 92) {
            this.activityHelper.playInteractive(39);

        } else if (type == 93) {
            this.activityHelper.playInteractive(40);

        } else if (type == 94) {
            this.activityHelper.playInteractive(42);
        } else {
            this.activityHelper.playInteractive(1);
        }
        // DiskCacheStrategy.NONE makes every load fetch the image from the URL again. Both
        // listener methods return false, so Glide still handles the target itself.
        ImageLoader.with(this)
                .load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is a raw RequestListener, so the resource arrives as Object
                        // and is cast to Drawable here.
                        return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        LoadingManager.getInstance().dismiss();
                        LogUtils.logInfo("TODO_TAG", "加载下拉二维码失败:" + e.getMessage());
                        loadResult = 2;

                        return false;
                    }

                    public boolean handleResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        LoadingManager.getInstance().dismiss();
                        LogUtils.logInfo("TODO_TAG", "加载下拉二维码成功");
                        loadResult = 1;
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mGradeQrIv);
    }

    /**
     * A static nested class, so it carries no implicit reference to the activity, only the weak
     * one.
     */
    public static class PublicQRCallback implements ResultListener<String> {
        private WeakReference<PublicQRActivity> activityRef;

        public WeakReference<PublicQRActivity> getActivityRef() {
            return activityRef;
        }

        public PublicQRCallback(WeakReference<PublicQRActivity> activityWeakReference) {
            this.activityRef = activityWeakReference;
        }

        @Override
        public void onData(String result) {
            // A null URL is ignored and leaves loadResult unchanged.
            if (result != null) {
                PublicQRActivity qrActivity = getActivityRef().get();
                if (qrActivity != null) {
                    // Any exception thrown while starting the load is printed and dropped instead
                    // of reaching the caller of onData.
                    try {
                        qrActivity.loadQrImage(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int errno, String errmsg) {
            // The indicator is dismissed through the singleton even when the activity has already
            // been collected.
            LoadingManager.getInstance().dismiss();
            PublicQRActivity qrActivity = getActivityRef().get();
            if (qrActivity != null) {
                qrActivity.loadResult = 4;
            }
        }
    }
}
