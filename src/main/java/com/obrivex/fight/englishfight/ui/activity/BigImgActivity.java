/*
 * Shows one image scaled to the screen width and, for any scene other than "latest_activities",
 * also requests a QR code and shows it below the image. onCreate reads the intent through
 * initFromIntent, which starts the image load and, in the QR case, the QR request. The request's
 * answer comes back through the static ActivityResultListener, which passes a URL on to
 * loadQrCode. qrState and flowId are filled in along the way, and onDestroy writes them as one
 * statistics record. A call-state listener is registered one second after creation and removed in
 * onDestroy.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CallStateListener;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.MyRecycleView;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class BigImgActivity extends BaseActivity {

    @BindView(R.id.iv_normal)
    MyRecycleView ivNormal;
    @BindView(R.id.iv_qr_code)
    MyRecycleView ivQrCode;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    /**
     * initFromIntent overwrites this with the "scene" extra, so the default holds only until then.
     * A missing extra leaves it null, which takes the QR branch.
     */
    private String scene = "latest_activities";
    /**
     * Holds the activity only weakly. As a static nested class it has no hidden outer reference,
     * so a pending QR request does not keep a finished activity reachable.
     */
    private ActivityResultListener callback = new ActivityResultListener(new WeakReference<>(this));
    /**
     * Read from the "type" extra, with a default of 1, and passed as the first argument of the QR
     * request.
     */
    private int imageType;

    /**
     * 只供Activity通知载入二维码的时候引用
     */
    public static class ActivityResultListener implements ResultListener<String> {

        private WeakReference<BigImgActivity> activityRef;

        public WeakReference<BigImgActivity> getActivityRef() {
            return activityRef;
        }

        public ActivityResultListener(WeakReference<BigImgActivity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Hides the loading indicator even when the activity is gone. When the activity is
         * reachable it sets qrState to 4, whatever code arrives.
         */
        @Override
        public void onResult(int code, String data) {
            LoadingManager.getInstance().dismiss();
            BigImgActivity activity = this.activityRef.get();
            if (activity != null)
                activity.qrState = 4;
        }

        /**
         * A null URL is ignored. Otherwise the URL goes to loadQrCode only while the activity is
         * still reachable, and any exception thrown there is printed instead of reaching the
         * caller.
         */
        @Override
        public void onData(String url) {
            if (url != null) {
                BigImgActivity activity = this.activityRef.get();
                if (activity != null)
                    try {
                        activity.loadQrCode(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * The "URL", "scene" and "type" extras are read back in initFromIntent.
     */
    public static Intent newIntent(Context from, String entryUrl, String scene, int adapterFrom, int fileType) {
        Intent data = new Intent(from, BigImgActivity.class);
        data.putExtra("URL", entryUrl);
        data.putExtra("scene", scene);
        data.putExtra("from", adapterFrom);
        data.putExtra("type", fileType);
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        paused = false;
        this.initFromIntent();

        // Registers the call-state listener one second after creation, posted on ivTitle.
        // onDestroy removes a still-pending post and unregisters the listener with LISTEN_NONE.
        callStateTask = new Runnable() {
            @Override
            public void run() {
                // 监听电话状态
                TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                customPhoneListener = new CallStateListener();//获取自定义的电话监听器
                if (tManager != null)
                    tManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        };
        ivTitle.postDelayed(callStateTask, 1000);
    }

    private Runnable callStateTask;
    private CallStateListener customPhoneListener;

    /**
     * This sets up the screen from the intent. An empty URL shows a toast and
     * returns before any view, request or image setup.
     */
    public void initFromIntent() {
        this.scene = getIntent().getStringExtra("scene");

        String url = getIntent().getStringExtra("URL");
        this.imageType = getIntent().getIntExtra("type", 1);
        // When this returns early, qrState stays 3 and flowId stays 0, and those are the values
        // onDestroy records.
        if (TextUtils.isEmpty(url)) {
            CommonUtil.showToast("图片地址不正确");
            return;
        }

        if ("latest_activities".equals(this.scene)) {
            ivQrCode.setVisibility(View.GONE);
            ivTitle.setVisibility(View.GONE);
        } else {
            ivQrCode.setVisibility(View.VISIBLE);
            ivTitle.setVisibility(View.GONE);
            // 注册事件监听
            EventBusHelper.register(this);
            // 开始请求

            this.qrState = 3;
            this.flowId = CommonUtil.getCurrentTimeSeconds();
            // The QR URL arrives through callback.onData, and completion arrives through
            // callback.onResult.
            statHelper.requestWeChatQrCode(imageType, 1, "interaction_english", this.callback);
        }
        LoadingManager.getInstance().show(this);

        // Keeps the memory cache and caches the fetched source data on disk. The QR load, by
        // contrast, skips the disk cache.
        RequestOptions options = new RequestOptions().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA);
        ImageLoader.with(this).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showBitmap(resource, transition);
            }

            public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                LoadingManager.getInstance().dismiss();
                int width = ScreenUtil.getScreenWidth(BigImgActivity.this);
                // Scales the image to the screen width while keeping its aspect ratio, multiplying
                // before dividing so the integer division loses little. For example, width 1080
                // and a 500 by 750 bitmap give 1080 * 750 / 500 = 1620.
                int height = width * resource.getHeight() / resource.getWidth();
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) ivNormal.getLayoutParams();
                mParams.height = height;
                mParams.width = width;
                ivNormal.setLayoutParams(mParams);
                ivNormal.setImageBitmap(resource);
            }
        });
    }

    private int qrState = 3;//3:等待 1:成功 2:失败 4:请求失败
    /**
     * Set only in the QR branch, from CommonUtil.getCurrentTimeSeconds; otherwise it stays 0.
     */
    private int flowId = 0;

    /**
     * A URL that arrives after onPause does not start a load. paused is cleared in onCreate and onResume.
     */
    private void loadQrCode(String url) {
        if (this.paused)
            return;
        this.activityHelper.playSound(6);
        // Both listener methods return false, so Glide still applies its default handling to
        // ivQrCode. The listeners only hide the loading indicator and record qrState as 2 on
        // failure or 1 on success.
        ImageLoader.with(this).load(url).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                LoadingManager.getInstance().dismiss();
                LogUtils.logInfo("TODO_TAG", "加载下拉二维码失败:" + e.getMessage());
                qrState = 2;
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return onQrReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            public boolean onQrReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LoadingManager.getInstance().dismiss();
                LogUtils.logInfo("TODO_TAG", "加载下拉二维码成功");
                qrState = 1;
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivQrCode);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        if (ivTitle != null)
            ivTitle.removeCallbacks(callStateTask);
        if (customPhoneListener != null) {
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tManager != null)
                tManager.listen(customPhoneListener, PhoneStateListener.LISTEN_NONE);
            customPhoneListener = null;
        }
        recycleImage(ivNormal);
        recycleImage(ivQrCode);
        this.ivNormal = null;
        this.ivQrCode = null;

        // Writes exactly one statistics record per activity, holding flowId, the current time in
        // seconds and the final qrState. Without a QR request that is flowId 0 and qrState 3.
        int now = CommonUtil.getCurrentTimeSeconds();
        StatisticsDb.getInstance().insert(new StatisticsItemModel(this.flowId,
                now, 22, this.qrState, 1, 0));

        super.onDestroy();
    }

    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Each resume discards every pending message and restarts a 60-second timer. Message 100
        // fires 60 seconds after the latest resume unless another resume restarts the timer first.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.sendEmptyMessageDelayed(100, 60000);
        }
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        // super runs for every message; only code 100, sent from onResume, stops event-bus
        // delivery here.
        if (msg.what == 100) {
            EventBusHelper.unregister(this);
        }
    }
}
