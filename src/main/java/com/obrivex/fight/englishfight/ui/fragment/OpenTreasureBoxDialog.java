/*
 * Shows the result of opening a treasure box as a full-screen dialog: a gem count, a row of cards,
 * or an empty result. One of the set or show methods must run before the view is built, because
 * onCreateView reads the stored type, count, ids and autoplay flag once to decide what to display.
 * With autoplay the box swings with a sound and the chosen panel appears when the swing ends;
 * without it a sound plays and the panel appears at once. Cards are revealed one at a time by
 * CardRevealer, and each panel then asks DismissTimer to close the dialog after a delay, which
 * reaches the stored dismiss listener.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class OpenTreasureBoxDialog extends NetFragment {
    private ViewGroup gemArea;
    private ViewGroup cardsArea;
    private ViewGroup nothingArea;

    private ImageView gemImage;
    private TextView gemCountText;
    private ImageView titleImage;
    private ImageView boxImage;
    /**
     * Points at either threeCards or twoCards once showCardPanel runs; CardRevealer indexes it in
     * step with cardIds.
     */
    private List<ImageView> shownCards;
    /**
     * Used when three or more ids are given.
     */
    private List<ImageView> threeCards;
    /**
     * Used when fewer than three ids are given.
     */
    private List<ImageView> twoCards;

    /**
     * Called from onDismiss, so it fires however the dialog closes, including the timed dismissal.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private int gemCount = 0;
    private List<Integer> cardIds;

    /**
     * Defaults to the gem case, so a dialog shown without any setter displays X0.
     */
    private int rewardType = 1; // 1: 宝石 2：弹头 3：沙子
    /**
     * Milliseconds the result panel stays up; for cards the delay is counted from the end of the
     * last card animation.
     */
    private int dismissDelay = 3000;

    private int boxAnimDuration = 500;
    private int boxAnimRepeat = 2;
    /**
     * Kept so a repeated playBoxOpen can stop the running swing first.
     */
    private YoYo.YoYoString boxAnimation;
    /**
     * When false the box swing is skipped and the panel is shown as soon as the view is built.
     */
    private boolean autoPlay = true;
    private boolean purpleGem;

    /**
     * Shorthand for setGemReward with the box animation enabled.
     */
    public void showGemReward(int gemCount, DialogInterface.OnDismissListener dismissListener) {
        setGemReward(gemCount, true, dismissListener);
    }

    /**
     * Stores the gem count and switches the dialog to the gem case; call before showing, since
     * onCreateView reads these fields only once.
     */
    public void setGemReward(int gemCount, boolean playAnimation, DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        this.gemCount = gemCount;
        autoPlay = playAnimation;
        rewardType = 1;
    }


    /* 抽到弹头 */
    public void showCardReward(List<Integer> cardIds, DialogInterface.OnDismissListener dismissListener) {
        setCardReward(cardIds, true, dismissListener);
    }

    public void setCardReward(List<Integer> cardIds, boolean playAnimation, DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        this.cardIds = cardIds;
        autoPlay = playAnimation;
        rewardType = 2;
    }

    /* 抽到沙子 */
    public void showNothingReward(DialogInterface.OnDismissListener dismissListener) {
        setNothingReward(true, dismissListener);
    }

    /**
     * No payload is stored for the empty result; only the listener, the autoplay flag and the type
     * change.
     */
    public void setNothingReward(boolean playAnimation, DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        autoPlay = playAnimation;
        rewardType = 3;
    }


    /**
     * Makes the gem area the only visible area, then starts the auto-dismiss countdown; for 7 gems
     * the text reads X7.
     */
    private void showGemPanel(int gemCount) {
        gemArea.setVisibility(View.VISIBLE);
        cardsArea.setVisibility(View.INVISIBLE);
        nothingArea.setVisibility(View.INVISIBLE);

        titleImage.setImageResource(R.mipmap.gaintitle);
        gemCountText.setText("X" + gemCount);
        dismissTimer.schedule(dismissDelay);
    }

    private void showCardPanel(List<Integer> cardIds) {
        // With null ids it returns before changing any area or starting the reveal.
        if (cardIds == null) return;

        gemArea.setVisibility(View.INVISIBLE);
        nothingArea.setVisibility(View.INVISIBLE);
        cardsArea.setVisibility(View.VISIBLE);
        titleImage.setImageResource(R.mipmap.gaincardtitle);
        // Five ids use threeCards and only the first three are revealed; two ids use twoCards; a
        // single id also uses twoCards, but only card1 appears.
        shownCards = (cardIds.size() >= 3) ? threeCards : twoCards;

        // threeCards holds all three card views, so this hides every slot before the reveal,
        // including card3 when only two slots are used.
        for (ImageView v : threeCards) {
            v.setVisibility(View.INVISIBLE);
        }
        // Dismissal for this panel is left to CardRevealer, which schedules it after the last
        // card.
        cardRevealer.start(dismissDelay);
    }


    /**
     * Stores the running animation on cardRevealer so cancel can stop it mid-bounce; the callback
     * fires when the 1000 ms bounce ends.
     */
    private void animateCardIn(ImageView cardImage, YoYo.AnimatorCallback animatorCallback) {
        cardImage.setVisibility(View.VISIBLE);

        cardRevealer.animation = YoYo.with(Techniques.BounceInRight)
                .duration(1000)
                .onEnd(animatorCallback)
                .playOn(cardImage);
    }


    /**
     * Both Handlers use the no-argument constructor, so they post to the looper of the thread that
     * constructs the fragment.
     */
    private Handler uiHandler= new Handler();
    private CardRevealer cardRevealer = new CardRevealer(); //控制卡片按顺序显示

    /**
     * 抽到卡片时，让卡片一个个出现
     */
    private class CardRevealer implements  Runnable{
        /**
         * CardRevealer steps through shownCards by index; each step loads one picture and chains
         * the next step from the animation's end, so cards appear strictly one after another.
         */
        private int delay = 0;
        private int index = 0;

        YoYo.YoYoString animation= null;

        /**
         * Resets index to -1 so the first run reveals slot 0; the first step waits 100 ms, and
         * delay is kept for the final dismissal.
         */
        public void start(int delay){
            this.delay = delay;
            index = -1;
            uiHandler.postDelayed(this, 100);
        }

        /**
         * Stops the bounce in progress and drops any queued step, so no further card follows.
         */
        public void cancel(){
            if(animation != null) animation.stop();
            uiHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            try {
                if(cardIds == null) return;

                // Every slot in shownCards has been used, so the dismissal countdown starts now.
                if(index + 1 >= shownCards.size()) {
                    dismissTimer.schedule(delay);
                    return;
                }

                int nextCardIndex = index + 1;
                if(nextCardIndex < shownCards.size()) {
                    // Fewer ids than slots: with one id and twoCards, the second step finds 1 >= 1
                    // and dismisses instead of showing card2.
                    if(nextCardIndex >= cardIds.size()) {
                        if(dismissTimer != null) dismissTimer.schedule(delay);
                        return;
                    }
                    index = nextCardIndex;
                    // The picture is requested before the bounce starts, on the same view the
                    // animation plays on.
                    PicLoader.loadCardPic(getActivity(), cardIds.get(nextCardIndex), shownCards.get(nextCardIndex));
                    animateCardIn(shownCards.get(nextCardIndex), new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Posted rather than called directly, so the next step runs after the
                            // animator's end callback has returned.
                            uiHandler.post(cardRevealer);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception is printed and ends the chain, since no further step or dismissal
                // gets posted.
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows only the empty-result area; the title image is left as the layout sets it.
     */
    private void showNothingPanel() {
        gemArea.setVisibility(View.INVISIBLE);
        nothingArea.setVisibility(View.VISIBLE);
        cardsArea.setVisibility(View.INVISIBLE);
        dismissTimer.schedule(dismissDelay);
    }


    /**
     * Hides the box when the swing ends, then hands over to the panel callback.
     */
    private void playBoxOpen(final AnimationEndCallback callback) {
        // Stops a swing still running from an earlier call, so only one onEnd callback drives the
        // panel.
        if(boxAnimation != null) {
            boxAnimation.stop();
            boxAnimation = null;
        }

        boxImage.setVisibility(View.VISIBLE);
        lifecycle.playRawResource(R.raw.openbox);
        boxAnimation =YoYo.with(Techniques.Swing)
                .repeat(boxAnimRepeat)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        boxImage.setVisibility(View.INVISIBLE);
                        if(callback != null) callback.onEnd();

                    }
                }).pivot(35, 83)
                .duration(boxAnimDuration)
                .playOn(boxImage);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent background lets the layout draw over the whole screen, and MATCH_PARENT
        // on both sides stretches the window across the display.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_open_treasure_box, container, false);

        gemImage = (ImageView) v.findViewById(R.id.iv_gem);
        gemArea = (ViewGroup) v.findViewById(R.id.area_gain_gem);
        cardsArea = (ViewGroup) v.findViewById(R.id.area_gain_cards);
        nothingArea = (ViewGroup) v.findViewById(R.id.area_gain_nothing);
        gemCountText = (TextView) v.findViewById(R.id.tv_gem_count);
        titleImage = (ImageView) v.findViewById(R.id.iv_title);
        boxImage= (ImageView) v.findViewById(R.id.iv_box);
        ImageView card1 = (ImageView) v.findViewById(R.id.iv_card_1);
        ImageView card2 = (ImageView) v.findViewById(R.id.iv_card_2);
        ImageView card3 = (ImageView) v.findViewById(R.id.iv_card_3);

        // Order matters: CardRevealer reveals in list order, so three cards appear as card1,
        // card3, card2, and two as card1, card2.
        threeCards = new ArrayList<>();
        threeCards.add(card1);
        threeCards.add(card3);
        threeCards.add(card2);

        twoCards = new ArrayList<>();
        twoCards.add(card1);
        twoCards.add(card2);


        // All areas start hidden; each panel method reveals exactly one of them, either at once or
        // after the box swing.
        gemArea.setVisibility(View.INVISIBLE);
        nothingArea.setVisibility(View.INVISIBLE);
        cardsArea.setVisibility(View.INVISIBLE);

        // Each case follows the same pattern: swing then panel with autoPlay, or the get-card
        // sound and the panel at once; an unknown type shows nothing.
        switch (rewardType) {
            case 1:
                if(autoPlay) {
                    playBoxOpen(new AnimationEndCallback() {
                        @Override
                        public void onEnd() {
                            showGemPanel(gemCount);
                        }
                    });
                } else {
                    playGetCardSound();
                    showGemPanel(gemCount);
                }
                break;
            case 2:
                if(autoPlay) {
                    playBoxOpen(new AnimationEndCallback() {
                        @Override
                        public void onEnd() {
                            showCardPanel(cardIds);
                        }
                    });
                } else {
                    playGetCardSound();
                    showCardPanel(cardIds);
                }
                break;
            case 3:
                if(autoPlay) {
                    playBoxOpen(new AnimationEndCallback() {
                        @Override
                        public void onEnd() {
                            showNothingPanel();
                        }
                    });
                } else {
                    playGetCardSound();
                    showNothingPanel();
                }
                break;
        }

        // Only the gem image changes, so this affects only the gem case.
        if(purpleGem) gemImage.setImageResource(R.mipmap.purple_gem);

        return v;
    }

    private void playGetCardSound() {
        lifecycle.playRawResource(R.raw.getcard);
    }
    /**
     * Lets playBoxOpen run panel code after the swing without exposing Animator to its callers.
     */
    private interface AnimationEndCallback {
        void onEnd();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the reveal before the views go away and removes any pending dismissal.
        uiHandler.removeCallbacks(cardRevealer);
        cardRevealer.cancel();

        timerHandler.removeCallbacks(dismissTimer);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private Handler timerHandler = new Handler();
    private DismissTimer dismissTimer = new DismissTimer();


    /**
     * One shared instance; each schedule call posts it again, and the removeCallbacks calls in
     * onDestroyView and onDestroy clear every pending post.
     */
    private class DismissTimer implements Runnable {
        private int delay = 0;

        public void schedule(int delay) {
            this.delay = delay;
            timerHandler.postDelayed(this, this.delay);
        }

        @Override
        public void run() {
            // Skips dismissal once the fragment is no longer added.
            if (isAdded()) dismissSafely();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on each handler.
        timerHandler.removeCallbacksAndMessages(null);

        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Swallows IllegalStateException from the transaction, so the dialog is simply not shown when
     * the manager refuses it.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Uses dismissAllowingStateLoss so closing still works after the host activity has saved its
     * state; does nothing while the activity is gone or finishing.
     */
    public void dismissSafely() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        super.dismissAllowingStateLoss();
    }
}
