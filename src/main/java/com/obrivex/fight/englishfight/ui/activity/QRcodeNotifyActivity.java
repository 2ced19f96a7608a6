/*
 * Shows a QR code that the tip text asks parents to scan with WeChat. start() opens the screen
 * only for a non-zero state. onCreate sets the tip text after layout, schedules a prompt sound by
 * state and limitSpot after 1.5 seconds, builds qrUrl, and requests the QR image URL. The image is
 * then loaded into mGradeQrIv. A response that arrives while paused is dropped and qrSkipped is
 * set, so onResume requests again. onDestroy stores loadResult with tag 21 for state 2, otherwise
 * 6.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class QRcodeNotifyActivity extends BaseActivity {
    @BindView(R.id.grade_qr_iv)
    ImageView mGradeQrIv;
    @BindView(R.id.tv_tip)
    TextView tvTips;

    /**
     * Built from the player stat's qrcode_url plus the token. It stays empty when there is no
     * player stat.
     */
    String qrUrl = "";

    private boolean paused;

    /**
     * Set when a response was dropped during a pause; onResume clears it and requests once more.
     */
    private boolean qrSkipped;

    /**
     * Read from the "mState" extra (default 0). A value of 2 finishes other activities, changes
     * the default sound and selects statistics tag 21.
     */
    private int state = 0;    //页面分类

    private int startTime = 0;

    /**
     * Defaults to -10 when absent. Any negative value plays the default sound, 0 plays 45 and 1
     * plays 46. Values above 1 play nothing.
     */
    private int limitSpot;

    private int endTime = 0;

    private int loadResult = 3;    // 其它情况

    /**
     * A state of 0 returns without starting anything, so this method never opens the screen with
     * the same value onCreate uses as its default.
     */
    public static void start(Context context, int mState, int limitSpot) {
        if (mState == 0) {
            return;
        }
        Intent intent = new Intent(context, QRcodeNotifyActivity.class);
        intent.putExtra("mState", mState);
        intent.putExtra("limitSpot", limitSpot);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        setContentView(R.layout.activity_qrcode_notify);
        EventBusHelper.register(this);
        ButterKnife.bind(this);
        // Posting defers the text until the TextView has been laid out, so wrapTextToWidth
        // receives a measured view. The first setText provides the text it wraps.
        tvTips.post(new Runnable() {
            @Override
            public void run() {
                tvTips.setText("让父母使用微信扫码吧!");
                tvTips.setText(TextFormatter.wrapTextToWidth(tvTips));
            }
        });

        Intent intent = getIntent();
        loadResult = 3;

        if (intent != null) {
            state = intent.getIntExtra("mState", 0);
            limitSpot = intent.getIntExtra("limitSpot", -10);
        }
        // With state 2, ActivityStackManager is asked to finish activities other than this class.
        if (state == 2) {
            ActivityStackManager.getInstance().finishOthers(QRcodeNotifyActivity.class,
                    false);
            // The sound is delayed by 1500 ms, and activityHelper is checked first. Example: state
            // 2 with limitSpot -10 plays 2, while any other state plays 1. In this branch
            // exceptions are swallowed.
            mGradeQrIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (activityHelper == null) {
                            return;
                        }
                        if (limitSpot < 0) {
                            activityHelper.playInteractive(2);
                        } else if (limitSpot == 0) {
                            activityHelper.playInteractive(45);
                        } else if (limitSpot == 1) {
                            activityHelper.playInteractive(46);
                        }
                    } catch (Exception e) {
                    }

                }
            }, 1500L);
        } else {
            mGradeQrIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activityHelper != null) {
                        if (limitSpot < 0) {
                            activityHelper.playInteractive(1);
                        } else if (limitSpot == 0) {
                            activityHelper.playInteractive(45);
                        } else if (limitSpot == 1) {
                            activityHelper.playInteractive(46);
                        }
                    }
                }
            }, 1500L);
        }

        if (GameStateHolder.getInstance().getPlayerStat() != null) {
            qrUrl = String.format("%s?token=%s",
                    GameStateHolder.getInstance().getPlayerStat().getQrcode_url(),
                    statHelper.getToken());
        }

        requestQrCode();

        LogUtils.logInfo("QRcodeNotifyActivity", "扫码界面 --> 开始计时");
        startTime = CommonUtil.getCurrentTimeSeconds();
    }

    /**
     * Package-private entry point that only delegates to fetchQrCode.
     */
    void requestQrCode() {
        fetchQrCode();
    }

    private void fetchQrCode() {
        // Fixed arguments 1, -1 and "default" are sent with every request, including the repeat
        // from onResume.
        statHelper.requestWeChatQrCode(1, -1, "default", new ResultListener<String>() {
            @Override
            public void onData(String qrcodeUrl) {
                // Once paused, a late response loads nothing and is requested again on resume.
                if (paused) {
                    qrSkipped = true;
                    return;
                }
                ImageLoader.with(QRcodeNotifyActivity.this)
                        .load(qrcodeUrl)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                LogUtils.logInfo("TODO_TAG", "加载二维码失败！" + e.getMessage());
                                // Image load failure is recorded as 2.
                                loadResult = 2;
                                return false;
                            }

                            public boolean handleResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // A successful image load is recorded as 1; returning false lets
                                // Glide set the drawable.
                                loadResult = 1;
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mGradeQrIv);
            }

            @Override
            public void onResult(int errno, String errmsg) {
                // A request error is recorded as 4, and no retry is made.
                loadResult = 4;
                LogUtils.logVerbose("TODO_TAG", "获取下拉二维码数据失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.logInfo("QRcodeNotifyActivity", "扫码界面 --> 结束计时");
        endTime = CommonUtil.getCurrentTimeSeconds();

        int result = loadResult;
        // Example: state 2 stores tag 21, while state 1 stores 6.
        int tagSplit = state == 2 ? 21 : 6;
        LogUtils.logInfo("QRcodeNotifyActivity",
                "扫码界面埋点 --> 是否可以继续游戏： " + result);
        StatisticsDb.getInstance().insert(new StatisticsItemModel(startTime, endTime,
                tagSplit, result, 1, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Only a response skipped during the pause triggers a new request; otherwise resuming
        // fetches nothing.
        if (qrSkipped) {
            qrSkipped = false;
            fetchQrCode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        EventBusHelper.unregister(this);
    }
}
