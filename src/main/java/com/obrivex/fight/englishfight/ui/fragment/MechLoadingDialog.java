/*
 * Shows a full-screen dialog with two animated images while a level's resources become ready, then
 * either reports completion to a listener or sends an equip request. With loadMode 1 it waits 2000
 * ms through handler message 1. Any other mode starts ResDownloader for levelId and waits for a
 * BooleanValue event delivered on the main thread by EventBus, with message 2 acting as the
 * timeout that feeds a false event. requestMech either ends the flow through the listener or calls
 * requester.equipMech, whose answer comes back through WeakModelCallback. The setters must be
 * called before the view is created, since onCreateView reads loadMode and levelId.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data.BooleanValue;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.ResDownloader;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MechLoadingDialog extends NetFragment {

    /**
     * Level whose package is downloaded; requestMech sends it to equipMech as a decimal string.
     */
    private int levelId;

    /**
     * Operation code: 11 and 12 finish in requestMech without a network request, and 12 also picks
     * the "获取机甲失败" toast on failure instead of "装备机甲失败".
     */
    private int operation;

    /**
     * 1 waits 2000 ms and then requests; any other value, including the default 0, starts a
     * download.
     */
    private int loadMode;

    private MechLoadingListener listener;

    private ImageView bigImageView;
    private ImageView smallImageView;

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
        // Needs super.onCreate first, because NetFragment creates this player there; NetFragment's
        // onResume then starts playback.
        lifecycle.playRawResource(R.raw.mech_translation);
        // Registered here and unregistered in onDestroy, so download results reach the dialog only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Together with the next line, the window fills the screen on a transparent background.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_loading_mech, container, false);
        bigImageView = (ImageView) view.findViewById(R.id.iv_mech_big);
        smallImageView = (ImageView) view.findViewById(R.id.iv_mech_small);
        Animation bigMechAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mech_big_down_loading_animation);
        Animation smallMechAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mech_small_down_loading_animation);
        bigImageView.startAnimation(bigMechAnim);
        smallImageView.startAnimation(smallMechAnim);
        // Mode 1: no download; message 1 calls requestMech after 2000 ms, unless dismiss has
        // removed it by then.
        if (loadMode == 1) {
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            //下载机甲资源包
            String fullUrl = Constants.resourceUrlBase + "/watch/level/level" + levelId + ".zip";
            LogUtils.logInfo("MechLoadingDialog", "下载地址： " + fullUrl);
            ResDownloader.getInstance().download(levelId);
            // Message 2 reports a failure after 10000 ms, unless an earlier dismiss removed it.
            handler.sendEmptyMessageDelayed(2, 10000);
        }
        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so closing the dialog also stops the animations and drops
        // pending delayed messages.
        releaseResources();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        releaseResources();
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        if (bigImageView != null) {
            bigImageView.clearAnimation();
        }
        if (smallImageView != null) {
            smallImageView.clearAnimation();
        }
        bigImageView = null;
        smallImageView = null;
        // Removes every pending message, including the timeout; the handler is then nulled, which
        // is why onMechDownloadEvent checks it for null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 机甲下载结果的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMechDownloadEvent(BooleanValue flag) {
        // true cancels the timeout and continues with requestMech; false shows a toast, calls
        // onFailure and dismisses. The timeout path also arrives here with false.
        if (flag.isEnabled()) {
            if (handler != null) {
                handler.removeMessages(2);
            }
            this.requestMech();
        } else {
            if (operation != 12) {
                CommonUtil.showToast("装备机甲失败");
            } else {
                CommonUtil.showToast("获取机甲失败");
            }
            if (this.listener != null) {
                this.listener.onFailure();
            }
            this.dismiss();
        }
    }

    /**
     * 请求装备机甲
     */
    public void requestMech() {
        // For 11 and 12, onComplete is called and the dialog closes; for any other operation the
        // equip request for levelId is sent and answered through modelCallback.
        if (operation == 11 || operation == 12) {
            if (this.listener != null) {
                this.listener.onComplete();
            }
            this.dismiss();
        } else {
            requester.equipMech(levelId+"",modelCallback);
        }
    }

    public interface MechLoadingListener {

        void onComplete();

        void onFailure();

    }

    public void setListener(MechLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the dialog only through a WeakReference, so a pending delayed message does not keep
     * the dialog strongly reachable.
     */
    MechLoadingHandler handler = new MechLoadingHandler(new WeakReference<MechLoadingDialog>(this));
    private static class MechLoadingHandler extends Handler {
        private WeakReference<MechLoadingDialog> dialogRef;

        public MechLoadingHandler(WeakReference<MechLoadingDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        public WeakReference<MechLoadingDialog> getDialogRef() {
            return dialogRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // May be null once the dialog is gone; each case checks for null and isDetached before
            // calling back.
            MechLoadingDialog dialog = getDialogRef().get();
            super.handleMessage(msg);
            switch (msg.what) {
                //两秒后请求机甲
                case 1:
                    // Any exception thrown by requestMech from this delayed message is caught and
                    // ignored.
                    try {
                        if (dialog != null && !dialog.isDetached()) {
                            dialog.requestMech();
                        }
                    } catch (Exception e) {
                    }
                    break;
                //超时10S没有下载结果，认为失败
                case 2:
                    // The 10-second timeout is handled exactly like a failed download event.
                    if (dialog != null && !dialog.isDetached()) {
                        dialog.onMechDownloadEvent(new BooleanValue(false));
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Holds the dialog weakly, like the handler, so a pending equip request does not keep it
     * strongly reachable.
     */
    private WeakModelCallback modelCallback = new WeakModelCallback(new WeakReference<MechLoadingDialog>(this));
    public void onEquipSuccess(BaseModel model) {
        CommonUtil.showToast("已成功装备机甲");
        // Ends this dialog (its dismiss also cancels the download timeout), closes the host
        // activity, then asks ActivityStackManager to finish all activities except the main one.
        this.dismiss();
        this.getActivity().finish();
        ActivityStackManager.getInstance().finishAllExceptMain();
    }
    public void onRequestError(int result, String errorMsg) {
        // On a failed equip request, only the style setting changes; the dialog stays open and the
        // listener is not called.
        setStyle(STYLE_NO_TITLE,R.style.DialogFullScreen);
    }
    public static class WeakModelCallback implements ResultListener<BaseModel> {

        private WeakReference<MechLoadingDialog> dialogRef;

        public WeakReference<MechLoadingDialog> getDialogRef() {
            return dialogRef;
        }

        public WeakModelCallback(WeakReference<MechLoadingDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        //请求成功
        @Override
        public void onData(BaseModel baseResult) {
            // A null result is ignored, so neither the success path nor the error path runs.
            if (baseResult!=null) {
                MechLoadingDialog dialog = getDialogRef().get();
                if (dialog != null) {
                    try {
                        dialog.onEquipSuccess(baseResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //请求失败
        @Override
        public void onResult(int resCode, String message) {
            MechLoadingDialog dialog = getDialogRef().get();
            if (dialog != null) {
                try {
                    // Every non-data answer is forwarded as an error with its code and message;
                    // exceptions from the dialog are printed, not rethrown.
                    dialog.onRequestError(resCode,message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
