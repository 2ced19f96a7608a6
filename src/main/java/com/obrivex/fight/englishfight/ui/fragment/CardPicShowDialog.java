/*
 * Shows a card picture full screen and plays one of several entry sequences chosen by showMode.
 * The picture is loaded either by card id through PicLoader or by URL through ImageLoader.
 * showCard(), showCardWithShare() or showCardUrl() sets the card, the mode and the dismiss
 * listener, and must run before the view is created, because onCreateView() reads them once. While
 * an animation runs, the clickable flag blocks tap-to-close, and every sequence ends by setting it
 * back to true. The box-opening modes also post DismissTimer on handler to close the dialog after
 * openDelay; onDestroy() clears that handler, and onDismiss() stops both animations and forwards
 * to the listener.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * setStyle, getDialog and dismissAllowingStateLoss come through NetFragment, as does lifecycle,
 * which plays every sound.
 */
public class CardPicShowDialog extends NetFragment {
    private Unbinder binder;

    /**
     * The binding class sets none of these four fields; onCreateView() fills each one that is
     * still null with findViewById.
     */
    ImageView cardPic;
    ImageView title;
    ImageView box;
    ImageView shareButton;

    // 吸入卡牌的动画
    private YoYo.YoYoString zoomAnimation;
    // 箱子摇摆动画
    private YoYo.YoYoString swingAnimation;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Values above zero load through PicLoader. Zero, the default, and the -1000 set by
     * showCardUrl() load cardUrl instead.
     */
    private int cardId = 0;
    private String cardUrl;

    /*0=idle 1=打开宝箱 2=吸入+结束显示标题（图片） 3=直接显示标题*/
    private int showMode = 0;
    /**
     * Timings in milliseconds for the YoYo animations; swingRepeat is passed to repeat() for the
     * box swing.
     */
    private int swingDuration = 500;
    private int swingRepeat = 2;
    private int zoomDuration = 800;
    /**
     * Delay before DismissTimer closes the dialog, counted from the start of the box swing. A
     * silent box opening raises it to 6500 for this instance.
     */
    private int openDelay = 3500;

    /* 点击关闭窗口，正在播放动画时处于不可用状态 */
    private boolean clickable = false;
    /**
     * Only showCardWithShare() can set this to true; showCardUrl() forces it to false.
     */
    private boolean shareEnabled = false;
	
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. DismissTimer's
     * runs are posted here, and onDestroy() removes them.
     */
    private Handler handler = new Handler();
    private DismissTimer dismissTimer = new DismissTimer();

    public void showCard(int cardId, int showMode, DialogInterface.OnDismissListener dismissListener) {
        showCardWithShare(cardId, showMode, false, dismissListener);
    }

    /**
     * Resets cardUrl to an empty string, which later lets showCardAfterBox() reveal the title.
     */
    public void showCardWithShare(int cardId, int showMode, boolean shareEnabled, DialogInterface.OnDismissListener dismissListener) {
        this.cardId = cardId;
        this.cardUrl = "";
        this.dismissListener = dismissListener;
        this.showMode = showMode;
        this.shareEnabled = shareEnabled;
    }

    public void showCardUrl(String cardUrl, int showMode, DialogInterface.OnDismissListener dismissListener) {
        // -1000 is not above zero, so onCreateView() takes the URL branch. With a non-empty URL,
        // the title stays hidden after the box zoom.
        this.cardId = -1000;
        this.cardUrl = cardUrl;
        this.dismissListener = dismissListener;
        this.showMode = showMode;
        this.shareEnabled = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature() must come before super.onActivityCreated(), where DialogFragment sets
        // the dialog's content view, because requesting a window feature after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.fightContainerBgColor);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_pic_show_dialog, container, false);
        // Binding only attaches the fl_frame click listener; the lookups below supply the views.
        binder = ButterKnife.bind(this, view);
        if (this.cardPic == null) this.cardPic = view.findViewById(R.id.iv_card_pic);
        if (this.title == null) this.title = view.findViewById(R.id.iv_title);
        if (this.box == null) this.box = view.findViewById(R.id.iv_box);
        if (this.shareButton == null) this.shareButton = view.findViewById(R.id.iv_share);

        // The share button is visible only when sharing was requested and AppHooks reports itself
        // enabled. Otherwise it is GONE and takes no space.
        if (shareEnabled) {
            if (AppHooks.getInstance().isEnabled()) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CommonUtil.isDoubleClick() makes a rapid second tap do nothing.
                        if (CommonUtil.isDoubleClick()) {
                            return;
                        }
                        AppHooks.getInstance().attachContext(getActivity());
                    }
                });
            } else {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // The title starts hidden in every mode, and the chosen sequence decides when it appears.
        if (this.title != null) this.title.setVisibility(View.INVISIBLE);

        if (this.cardId > 0) {
            PicLoader.loadCardPic(getActivity(), this.cardId, cardPic);
        } else {
            ImageLoader.with(getContext()).load(this.cardUrl)
                    .placeholder(R.mipmap.img_lock_2)
                    .into(cardPic);
        }

        // Mode 4 is the box opening without its sound and with the longer 6500 ms auto-close. Mode
        // 5 skips the box and goes straight to the card zoom with the card sound. Any other value,
        // including 0, shows the card at rest.
        switch (showMode) {
            case 1:
                playBoxOpen(false);
                break;
            case 2:
                playZoomIn();
                break;
            case 3:
                showRevealedTitle();
                break;
            case 4:
                playBoxOpen(true);
                break;
            case 5:
                lifecycle.playSound(R.raw.getcard);
                showCardAfterBox();
                break;
            default:
                showIdle();
                break;
        }

        return view;
    }

    /**
     * Nothing animates, so the dialog can be closed at once while the title stays hidden.
     */
    void showIdle() {
        if (null != title) this.title.setVisibility(View.INVISIBLE);
        if (null != box) this.box.setVisibility(View.INVISIBLE);
        clickable = true;
    }

    /**
     * The title appears together with the card sound, and the dialog can be closed at once.
     */
    void showRevealedTitle() {
        if (null != title) this.title.setVisibility(View.VISIBLE);
        if (null != box) this.box.setVisibility(View.INVISIBLE);
        lifecycle.playSound(R.raw.getcard);
        clickable = true;
    }

	
    /**
     * 播放卡牌放大出现的动画
     */
    void playZoomIn() {
        if (null != box) this.box.setVisibility(View.INVISIBLE);
        // Without cardPic or title there is nothing to animate, so the else branch only re-enables
        // closing.
        if (null != cardPic && null != title) {
            clickable = false;// disable listener
            this.title.setVisibility(View.INVISIBLE);
            lifecycle.playSound(16);

            zoomAnimation = YoYo.with(Techniques.ZoomIn)
                    .duration(zoomDuration)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            // The title appears and taps start closing the dialog only when the
                            // zoom ends, for example 800 ms after it starts with the default
                            // zoomDuration.
                            CardPicShowDialog.this.title.setVisibility(View.VISIBLE);
                            clickable = true;
                        }
                    })
                    .pivot(95.0f, 122.0f)
                    .playOn(cardPic);
        } else {
            clickable = true;
        }
    }

    /**
     * 播放开箱子的动画
     */
    void playBoxOpen(boolean silent) {
        // Requires box, cardPic and title. If any of them is missing, no animation or timer starts
        // and the dialog can be closed at once.
        if (null != box && null != cardPic && null != title) {
            this.box.setVisibility(View.VISIBLE);
            this.cardPic.setVisibility(View.INVISIBLE);
            this.title.setVisibility(View.INVISIBLE);
            if (!silent) {
                lifecycle.playSound(R.raw.openbox);
            } else {
                // This changes the field itself, so the longer delay applies to this instance's
                // timer.
                this.openDelay = 6500;
            }
            clickable = false; // disable listener

            // When the swing ends, the card zooms in through showCardAfterBox(), while the
            // auto-close timer below runs in parallel.
            swingAnimation = YoYo.with(Techniques.Swing).repeat(swingRepeat).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    showCardAfterBox();
                }
            }).pivot(35.0f, 83.0f).duration(swingDuration).playOn(box);

            // With the defaults, the dialog closes itself 3500 ms after the swing starts, or 6500
            // ms when silent, whether or not the user has tapped. run() only checks that the
            // fragment is still added.
            dismissTimer.schedule(openDelay);
        } else {
            clickable = true;
        }
    }

    /**
     * Dereferences cardPic, box and title without null checks, so those views must already be set.
     * playBoxOpen() checks them before its swing ends here.
     */
    private void showCardAfterBox() {
        this.cardPic.setVisibility(View.VISIBLE);
        this.box.setVisibility(View.INVISIBLE);

        zoomAnimation = YoYo.with(Techniques.ZoomIn)
                .duration(zoomDuration)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(android.animation.Animator animator) {
                        // An empty cardUrl means the card came by id, so only then does the title
                        // appear; cards loaded by URL end without it.
                        if (TextUtils.isEmpty(cardUrl)) {
                            CardPicShowDialog.this.title.setVisibility(View.VISIBLE);
                        }
                        clickable = true;
                    }
                })
                .pivot(95.0f, 122.0f)
                .playOn(cardPic);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits with state loss allowed, so showing after the activity has saved its state does
        // not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the animations are stopped.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        if (null != zoomAnimation) {
            zoomAnimation.stop();
        }
        if (null != swingAnimation) {
            swingAnimation.stop();
        }
    }

    @OnClick(R.id.fl_frame)
    void onClick(View v) {
        // Taps do nothing while clickable is false, that is, while a sequence is still animating.
        if (!clickable) return;
        switch (v.getId()) {
            case R.id.fl_frame:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * One instance is reused, and each schedule() posts it again, so two calls queue two runs.
     */
    private class DismissTimer implements Runnable {
        private int delay = 0;

        public void schedule(int delay) {
            this.delay = delay;
            handler.postDelayed(this, this.delay);
        }

        @Override
        public void run() {
            // isAdded() skips the close when the fragment has already been removed.
            if (isAdded()) {
                dismissDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, including DismissTimer.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void dismissDialog() {
        // Returns without dismissing when detached or when the activity is finishing. Otherwise it
        // dismisses with state loss allowed, so it also works after onSaveInstanceState.
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        super.dismissAllowingStateLoss();
    }
}
