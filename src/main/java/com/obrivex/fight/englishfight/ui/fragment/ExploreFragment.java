/*
 * Runs a word quiz: each round shows a target word's item_cn text, picture and audio, then three
 * item_en options, and correct answers fill a row of seven progress slots. The steps are chained
 * through animation callbacks and ExploreHandler messages. prepareRound sends message 1, which
 * shows the options. A click grades the answer and schedules message 3, the reveal, which
 * schedules message 2. Message 2 slides the answer out and sends message 4, which starts the next
 * round or, once the last slot is reached, sends message 5 to finish. Outside story mode,
 * finishing uploads the per-answer details; the result arrives through WeakResultListener and
 * shows rewards, then message 6 leaves the screen. In story mode, finishing plays a local audio
 * file and then opens the next flow screen. Every step method checks the shared destroyed flag, so
 * pending work stops after onDestroy.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreItemDetail;
import com.obrivex.fight.englishfight.model.ExploreUploadModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LevelUpgradeActivity;
import com.obrivex.fight.englishfight.ui.activity.ShowHdActivity;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.daimajia.androidanimations.library.Techniques;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All quiz state lives in instance fields. Lifecycle methods, animation callbacks and handler
 * messages all read and write them on the thread that created the handler.
 */
public class ExploreFragment extends BaseFragment {

    /**
     * Kept so onDestroyView can unbind. After unbinding, ButterKnife sets the bound view fields
     * back to null, which is why the delayed runnables and animation callbacks check views for
     * null before using them.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_explore_result)
    ImageView ivExploreResult;
    @BindView(R.id.tv_city_energy)
    TextView tvCityEnergy;
    @BindView(R.id.tv_gem)
    TextView tvGem;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_need_points)
    TextView tvNeedPoints;
    @BindView(R.id.tv_word)
    SingleLineZoomTextView tvWord;
    @BindView(R.id.iv_word)
    ImageView ivWord;
    @BindView(R.id.ll_word)
    LinearLayout llWord;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_reward_content)
    RelativeLayout rlRewardContent;
    @BindView(R.id.rl_word_1)
    RelativeLayout rlWord1;
    @BindView(R.id.rl_word_2)
    RelativeLayout rlWord2;
    @BindView(R.id.rl_word_3)
    RelativeLayout rlWord3;
    @BindView(R.id.rl_word)
    RelativeLayout rlWord;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.iv_to_explore)
    ImageView ivToExplore;
    /**
     * Intro banner that initData slides in and then out before the first round starts.
     */
    @BindView(R.id.iv_start_charge)
    ImageView tvStartCharge;
    /**
     * Background image. initData picks it from the mech id on an explore event, from the player
     * name outside story mode, or from the flow's mask URL in story mode.
     */
    @BindView(R.id.iv_mech_mask)
    ImageView ivMechMask;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * ivProcess1 to ivProcess7 are the progress images that buildSlots wraps in ProcessSlot.
     * ivProcess1 and ivProcess7 also host postDelayed runnables for the intro and the word audio.
     */
    @BindView(R.id.iv_process_1)
    ImageView ivProcess1;
    @BindView(R.id.iv_process_2)
    ImageView ivProcess2;
    @BindView(R.id.iv_process_3)
    ImageView ivProcess3;
    @BindView(R.id.iv_process_4)
    ImageView ivProcess4;
    @BindView(R.id.iv_process_5)
    ImageView ivProcess5;
    @BindView(R.id.iv_process_6)
    ImageView ivProcess6;
    @BindView(R.id.iv_process_7)
    ImageView ivProcess7;

    /**
     * The "word" argument list, shuffled in place by buildSlots. A word's flag is set to 1 when
     * its round is answered wrongly and back to 0 when answered rightly, which drives re-asking in
     * prepareRound.
     */
    private ArrayList<WordModel> words;
    /**
     * Word asked in the current round. Grading compares each choice's item_id with this word's
     * item_id.
     */
    private WordModel target;
    /**
     * Index of the next slot to fill. It advances by step on each correct answer, and the quiz
     * ends when it equals slots.size() - 1, which is 6.
     */
    private int progress;
    /**
     * Read from the "isStory" argument. It decides whether slot and mask images come from URLs or
     * mipmaps, and whether finishing uploads results or plays audio.
     */
    private boolean storyMode;
    /**
     * Picture directory reused as the root of the story audio path built in submitResult.
     */
    private String audioPrefix;

    /**
     * Seven slots. Indexes 0 to 5 are progress sections and index 6 is the final energy slot, lit
     * only when progress reaches it.
     */
    private ArrayList<ProcessSlot> slots;

    /**
     * One entry per answered round, holding the chosen item id, the result code and the time
     * taken. Uploaded outside story mode.
     */
    private List<ExploreItemDetail> details;
    /**
     * Holds rlWord1 to rlWord3 in order, so option i shows choices.get(i).
     */
    private ArrayList<RelativeLayout> optionLayouts;
    /**
     * The three words shown in a round. The index in this list matches the option layout and its
     * tv_word_(i+1) view.
     */
    private ArrayList<WordModel> choices;
    /**
     * Position of target in words. It starts at -1 so that the first sequential pick, -1 + 1, is
     * index 0.
     */
    private int targetIndex = -1;
    /**
     * Count of rounds played. Rounds that lead to another round are counted in onRoundEnd and the
     * last one in finishRound. Example: three rounds give 2 + 1 = 3 at upload time.
     */
    private int roundCount;
    /**
     * Wrong answers so far. showResult maps 0 to success, 1 or 2 to high_player, and more to
     * again.
     */
    private int errorCount;
    /**
     * Set by showOptions to the option whose word has status -1. Non-null means the last answer
     * was wrong, which suppresses slot flashing and changes how slideOutAnswer refreshes the
     * slots.
     */
    private RelativeLayout wrongLayout = null;
    /**
     * Set by showOptions to the correct option, tagged with its option index. animateRevealTo
     * later repoints it to rlWord2 after moving the answer to the middle.
     */
    private RelativeLayout rightLayout = null;
    /**
     * True from a click until the next prepareRound. It blocks further clicks and makes
     * showOptions schedule the reveal.
     */
    private boolean answering;
    /**
     * Set when the options appear. The cost time is the difference from this value in seconds.
     */
    private long startTime;
    /**
     * Set first in onDestroy. Every step method returns early when it is true.
     */
    private boolean destroyed;

    /**
     * Re-ask cursor: the words index of the flagged word asked last.
     */
    private int lastFlagIndex = -1;
    /**
     * Highest words index whose flag is 1, recomputed every round. It keeps its old value when no
     * word is flagged, but is then unused.
     */
    private int flagIndex = -1;
    /**
     * Becomes true once the sequential pass reaches the last word. From then on, flagged words are
     * asked before continuing in order.
     */
    private boolean cycleComplete = false;

    /**
     * Points still needed, taken from the upload result. Exactly 0 sends goNextScreen to
     * LevelUpgradeActivity.
     */
    private int needPoints;

    /**
     * True between onStop and onResume. While true, word audio and answer sounds are skipped, but
     * the round steps still run.
     */
    private boolean stopped;
    /**
     * Slots filled per correct answer. With step 2, three correct answers reach slot 6; with step
     * 1, six are needed.
     */
    private int step = 1;

    /**
     * Holds the fragment only weakly, so queued messages do not keep it reachable. A message that
     * arrives after the fragment is collected does nothing.
     */
    private ExploreHandler handler = new ExploreHandler(new WeakReference<ExploreFragment>(this));
    /**
     * Network callback for the upload. Like the handler, it holds the fragment weakly and drops
     * results if the fragment is gone.
     */
    private WeakResultListener callback = new WeakResultListener(new WeakReference<ExploreFragment>(this));

    /**
     * The arguments must contain the boolean "isStory" and the parcelable WordModel list "word".
     * buildSlots and prepareRound read both with no fallback.
     */
    public static ExploreFragment newInstance(Bundle args) {
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_explore, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initData runs here rather than in createView because it reads getActivity() and casts it to
     * ExploreActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Runnables still queued on views see null fields and return.
        unbinder.unbind();
    }

    /**
     * Sets the background, builds the slots, and starts the intro. After 500 ms the banner slides
     * in over 800 ms, stays for 1 s, and slides out over 800 ms. Only then does the first round
     * begin, roughly 3.1 s after this call. Any exception is only logged, which can leave the
     * screen with no rounds.
     */
    private void initData() {
        try {
            storyMode = getArguments().getBoolean("isStory");
            destroyed = false;
            audioPrefix = PicLoader.getPicDir();

            // On an explore event the mask is the mipmap named by getMechBgName. For example, mech
            // id 3 looks up "mech_bg_pre_3". A missing name gives resource id 0.
            if (GameStateHolder.getInstance().isFromExploreEvent()) {
                int mechId = GameStateHolder.getInstance().getExploreMap().getMech_id();
                String name = getMechBgName(mechId);
                ivMechMask.setImageResource(getMipmapId(name));
            } else {
                // Not from an explore-map event and outside story mode each correct answer fills two
                // sections (step 2).
                if (!storyMode) {
                    step = 2;
                    if (TextUtils.isEmpty(GameStateHolder.getInstance().getPlayerName())) {
                        ivMechMask.setImageResource(R.mipmap.choose_word_bg);
                    } else {
                        ((ExploreActivity) getActivity()).loadImage(GameStateHolder.getInstance().getPlayerName(), R.mipmap.choose_word_bg, ivMechMask);
                    }
                } else {
                    // Story mode uses the current flow's mask URL and falls back to choose_word_bg
                    // when it is empty.
                    String mask = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getMask_url();
                    if (TextUtils.isEmpty(mask)) {
                        ivMechMask.setImageResource(R.mipmap.choose_word_bg);
                    } else {
                        PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), mask, ivMechMask);
                    }
                }
            }

            progress = 0;

            buildSlots();

            // Each nested callback rechecks its view because the fragment may lose its view during
            // any of the delays.
            ivProcess1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvStartCharge == null) {
                        return;
                    }

                    tvStartCharge.setVisibility(View.VISIBLE);
                    AnimationPlayer.with(Techniques.SlideInLeft).duration(800).addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            if (ivProcess1 == null) {
                                return;
                            }

                            // 1秒后滑出
                            ivProcess1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvStartCharge == null) {
                                        return;
                                    }

                                    AnimationPlayer.with(Techniques.SlideOutRight).duration(800).addListener(new AnimationPlayer.AnimationCallback() {
                                        @Override
                                        public void call(android.animation.Animator animator) {
                                            if (null != tvStartCharge) {
                                                tvStartCharge.setVisibility(View.GONE);
                                            }
                                            if (null != rlContent) {
                                                rlContent.setVisibility(View.VISIBLE);
                                            }

                                            // Resets roundCount from the -1 that buildSlots set,
                                            // so the first round counts from 0.
                                            roundCount = 0;
                                            prepareRound();
                                        }
                                    }).playOn(tvStartCharge);
                                }
                            }, 1000);
                        }
                    }).playOn(tvStartCharge);
                }
            }, 500);
        } catch (Exception e) {
            LogUtils.logInfo("ExploreFragment", e.getMessage());
        }
    }

    /**
     * Wraps the seven progress images, fills in their images, prepares the option list and word
     * order, and draws every slot unselected.
     */
    private void buildSlots() {
        roundCount = -1;
        details = new ArrayList<>();
        slots = new ArrayList<>();
        optionLayouts = new ArrayList<>();

        ProcessSlot slot1 = new ProcessSlot();
        slot1.image = ivProcess1;
        slot1.selected = false;

        ProcessSlot slot2 = new ProcessSlot();
        slot2.image = ivProcess2;
        slot2.selected = false;

        ProcessSlot slot3 = new ProcessSlot();
        slot3.image = ivProcess3;
        slot3.selected = false;

        ProcessSlot slot4 = new ProcessSlot();
        slot4.image = ivProcess4;
        slot4.selected = false;

        ProcessSlot slot5 = new ProcessSlot();
        slot5.image = ivProcess5;
        slot5.selected = false;

        ProcessSlot slot6 = new ProcessSlot();
        slot6.image = ivProcess6;
        slot6.selected = false;

        ProcessSlot slot7 = new ProcessSlot();
        slot7.image = ivProcess7;
        slot7.selected = false;

        // getMechImagePrefix(true) always returns "dl_default_", whatever the mech type.
        String activePrefix = getMechImagePrefix(true);
        // Outside story mode the numbering is reversed: slot1 uses suffix "6" and slot6 uses "1".
        // For mech type 27, slot1 shows "dl_default_6" until filled and then "yx_choose_6". Slot 7
        // uses the energy image names instead.
        if (!storyMode) {
            String choosePrefix = getMechImagePrefix(false);
            slot1.defaultResId = lookupMipmapId(activePrefix + "6");
            slot1.selectedResId = lookupMipmapId(choosePrefix + "6");
            slot2.defaultResId = lookupMipmapId(activePrefix + "5");
            slot2.selectedResId = lookupMipmapId(choosePrefix + "5");
            slot3.defaultResId = lookupMipmapId(activePrefix + "4");
            slot3.selectedResId = lookupMipmapId(choosePrefix + "4");
            slot4.defaultResId = lookupMipmapId(activePrefix + "3");
            slot4.selectedResId = lookupMipmapId(choosePrefix + "3");
            slot5.defaultResId = lookupMipmapId(activePrefix + "2");
            slot5.selectedResId = lookupMipmapId(choosePrefix + "2");
            slot6.defaultResId = lookupMipmapId(activePrefix + "1");
            slot6.selectedResId = lookupMipmapId(choosePrefix + "1");
            String defaultEnergy = getEnergyImageName(true);
            String chooseEngery = getEnergyImageName(false);
            slot7.defaultResId = lookupMipmapId(defaultEnergy);
            slot7.selectedResId = lookupMipmapId(chooseEngery);
        } else {
            // In story mode only the unfilled images come from mipmaps, numbered 1 to 6 in order.
            // selectedResId stays 0 because filled slots load activeUrl instead.
            slot1.defaultResId = lookupMipmapId(activePrefix + "1");
            slot2.defaultResId = lookupMipmapId(activePrefix + "2");
            slot3.defaultResId = lookupMipmapId(activePrefix + "3");
            slot4.defaultResId = lookupMipmapId(activePrefix + "4");
            slot5.defaultResId = lookupMipmapId(activePrefix + "5");
            slot6.defaultResId = lookupMipmapId(activePrefix + "6");

            // The flow detail's cn value names the six filled-slot images. For example, cn "abc"
            // gives "abc_01.png" to "abc_06.png", loaded through PicLoader.loadStoryPic.
            String clueId = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getCn();
            String noPowerUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getNopower_url();
            String powerUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getPower_url();
            String q1 = clueId + "_01.png";
            String q2 = clueId + "_02.png";
            String q3 = clueId + "_03.png";
            String q4 = clueId + "_04.png";
            String q5 = clueId + "_05.png";
            String q6 = clueId + "_06.png";

            slot1.activeUrl = q1;
            slot2.activeUrl = q2;
            slot3.activeUrl = q3;
            slot4.activeUrl = q4;
            slot5.activeUrl = q5;
            slot6.activeUrl = q6;

            // Only slot 7 gets an inactive URL, so refreshSlots draws slots 1 to 6 from
            // defaultResId when unfilled. Slot 7's defaultResId is 0 here, so an empty nopower URL
            // leaves it blank.
            slot7.inactiveUrl = noPowerUrl;
            slot7.activeUrl = powerUrl;
        }

        slots.add(slot1);
        slots.add(slot2);
        slots.add(slot3);
        slots.add(slot4);
        slots.add(slot5);
        slots.add(slot6);
        slots.add(slot7);

        // The order must match the tv_word_1 to tv_word_3 ids used in showOptions and
        // onViewClicked.
        optionLayouts.add(rlWord1);
        optionLayouts.add(rlWord2);
        optionLayouts.add(rlWord3);

        choices = new ArrayList<>();
        words = getArguments().getParcelableArrayList("word");
        // The shuffle reorders the argument list in place. It is skipped only in story mode
        // outside an explore-map event, where the given order is kept.
        if (!storyMode || GameStateHolder.getInstance().isFromExploreEvent()) {
            Collections.shuffle(words);
        }
        // At this point every slot has selected false, so all slots show their unfilled images.
        refreshSlots();
    }

    /**
     * Handler message 1. Slides the prompt card out over 300 ms. It then swaps in the option
     * panel, starts the answer timer, draws the options with no choice made, and slides the panel
     * in.
     */
    private void showWordView() {
        try {
            AnimationPlayer.with(Techniques.SlideOutLeft).duration(300).addListener(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    if (null == rlWord) {
                        return;
                    }

                    rlWord.setVisibility(View.GONE);
                    llWord.setVisibility(View.VISIBLE);
                    startTime = System.currentTimeMillis();
                    showOptions(true);
                    AnimationPlayer.with(Techniques.SlideInRight).duration(500).addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {

                        }
                    }).playOn(llWord);
                }
            }).playOn(rlWord);
        } catch (Exception e) {
            LogUtils.logInfo("ExploreFragment", e.getMessage());
        }
    }

    /**
     * Handler message 2, sent 2 s after the reveal. After a wrong answer the slots are redrawn at
     * once and the answer slides down. After a right answer the answer zooms out first and the
     * slots are redrawn afterwards, so newly filled slots appear as it leaves. Both paths send
     * message 4 after 100 ms.
     */
    private void slideOutAnswer() {
        try {
            if (wrongLayout != null) {
                refreshSlots();
                AnimationPlayer.with(Techniques.SlideOutDown).duration(500).addListener(new AnimationPlayer.AnimationCallback() {
                    @Override
                    public void call(android.animation.Animator animator) {
                        if (null != handler) {
                            handler.sendEmptyMessageDelayed(4, 100);
                        }
                    }
                }).playOn(rightLayout);
            } else {
                AnimationPlayer.with(Techniques.ZoomOutUp).duration(500).addListener(new AnimationPlayer.AnimationCallback() {
                    @Override
                    public void call(android.animation.Animator animator) {
                        refreshSlots();
                        if (null != handler) {
                            handler.sendEmptyMessageDelayed(4, 100);
                        }
                    }
                }).playOn(rightLayout);
            }
        } catch (Exception e) {
            LogUtils.logInfo("ExploreFragment", e.getMessage());
        }
    }

    /**
     * Redraws every slot from its selected flag. Outside story mode it uses the two resource ids.
     * In story mode it loads activeUrl when selected, and otherwise inactiveUrl, or defaultResId
     * when inactiveUrl is empty.
     */
    private void refreshSlots() {
        if (null == slots) {
            return;
        }

        for (ProcessSlot slot : slots) {
            if (!storyMode) {
                if (slot.selected) {
                    slot.image.setImageResource(slot.selectedResId);
                } else {
                    slot.image.setImageResource(slot.defaultResId);
                }
            } else {
                if (slot.selected) {
                    PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), slot.activeUrl, slot.image);
                } else {
                    if (TextUtils.isEmpty(slot.inactiveUrl)) {
                        slot.image.setImageResource(slot.defaultResId);
                    } else {
                        PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), slot.inactiveUrl, slot.image);
                    }
                }
            }
        }
    }

    /**
     * Only the filled-image prefix depends on mech type. Types 27, 28, 30 and 31 have their own
     * prefixes, while 29 and every other type get "dl_choose_".
     */
    private String getMechImagePrefix(boolean def) {
        if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 27) {
            return def ? "dl_default_" : "yx_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 28) {
            return def ? "dl_default_" : "yt_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 29) {
            return def ? "dl_default_" : "dl_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 30) {
            return def ? "dl_default_" : "js_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 31) {
            return def ? "dl_default_" : "tz_choose_";
        }

        return def ? "dl_default_" : "dl_choose_";
    }

    /**
     * getIdentifier returns 0 when no mipmap has that name, and setImageResource(0) then shows no
     * image.
     */
    private int lookupMipmapId(String name) {
        return getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
    }

    /**
     * Starts a round. It restores the previous answer layout, resets word states, and picks the
     * target, either the next word in order or a flagged word once a full pass is done. It then
     * loads the target's text, picture and audio, picks three shuffled choices, re-enables clicks
     * and schedules message 1 after 2.5 s.
     */
    private void prepareRound() {
        // The previous round's answer layout, usually rlWord2 after a reveal, gets equal-weight
        // params again: zero height, weight 1, matching the parent's width.
        if (null != rightLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            rightLayout.setLayoutParams(params);
        }

        if (destroyed) {
            return;
        }
        choices.clear();
        llWord.setVisibility(View.GONE);
        rlWord.setVisibility(View.VISIBLE);
        AnimationPlayer.with(Techniques.ZoomIn).duration(100).addListener(new AnimationPlayer.AnimationCallback() {
            @Override
            public void call(android.animation.Animator animator) {

            }
        }).playOn(rlWord);

        // Clears status and choose on every word so that only this round's target carries status
        // 1. It also records the last flagged index seen.
        boolean enable = false;
        for (int i = 0; i < words.size(); i++) {
            WordModel model = words.get(i);
            if (model.getFlag() == 1) {
                flagIndex = i;
                enable = true;
            }

            model.setStatus(0);
            model.setChoose(0);
        }

        // Once every word was asked, words answered wrongly (flag 1) are asked again
        if (enable && cycleComplete) {
            // Wraps the re-ask cursor. For example, with flags at indexes 1 and 4, the rounds ask
            // 1, then 4. The cursor then stands at 4, which is at least flagIndex 4, so it resets
            // and 1 is asked again.
            if (lastFlagIndex >= flagIndex) {
                lastFlagIndex = -1;
            }

            for (int i = 0; i < words.size(); i++) {
                WordModel model = words.get(i);
                if (model.getFlag() == 1) {
                    if (i > lastFlagIndex) {
                        lastFlagIndex = i;
                        targetIndex = i;
                        target = model;
                        break;
                    }
                }
            }
        } else {
            // Sequential pick. With 5 words, targetIndex goes 0, 1, 2, 3, 4, and reaching 4 sets
            // cycleComplete. The modulo wraps later picks back to 0 when no word is flagged.
            int index = targetIndex + 1;
            if (index == words.size() - 1) {
                cycleComplete = true;
            }
            targetIndex = index % words.size();
            target = words.get(targetIndex);
        }

        // Status 1 marks the correct answer, and onViewClicked recomputes it from item ids.
        target.setStatus(1);
        target.setChoose(0);
        tvWord.setText(target.getItem_cn());
        PicLoader.loadPic(getActivity(), target.getItem_id(), ivWord);
        // The audio is delayed 400 ms and skipped entirely while stopped. The picture and text
        // still load.
        if (!stopped) {
            ivProcess7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activityHelper.playWordAudio(target.getItem_id(), 2);
                }
            }, 400);
        }

        // Pick two other words at random so that three options are shown
        if (words.size() == 3) {
            choices.addAll(words);
        } else {
            choices.add(target);

            if (words.size() == 4) {
                int j = targetIndex;
                while (j == targetIndex) {
                    Random random = new Random();
                    j = random.nextInt(words.size());
                }

                for (int i = 0; i < words.size(); i++) {
                    if (i != j && i != targetIndex) {
                        choices.add(words.get(i));
                    }
                }
            } else if (words.size() == 5) {
                int l = targetIndex;
                while (l == targetIndex) {
                    Random random = new Random();
                    l = random.nextInt(words.size());
                }

                int k = -1;
                while ((k == -1) || (k == l) || (k == targetIndex)) {
                    Random random = new Random();
                    k = random.nextInt(words.size());
                }

                for (int i = 0; i < words.size(); i++) {
                    if (i != l && i != k && i != targetIndex) {
                        choices.add(words.get(i));
                    }
                }
            } else if (words.size() == 6) {
                int l = targetIndex;
                while (l == targetIndex) {
                    Random random = new Random();
                    l = random.nextInt(words.size());
                }

                int k = -1;
                while ((k == -1) || (k == l) || (k == targetIndex)) {
                    Random random = new Random();
                    k = random.nextInt(words.size());
                }

                int m = -1;
                while ((m == -1) || (m == l) || (m == k) || (m == targetIndex)) {
                    Random random = new Random();
                    m = random.nextInt(words.size());
                }

                for (int i = 0; i < words.size(); i++) {
                    if (i != l && i != k && i != m && i != targetIndex) {
                        choices.add(words.get(i));
                    }
                }
            } else {
                int j = targetIndex;
                while (j == targetIndex) {
                    Random random = new Random();
                    j = random.nextInt(words.size());
                }

                int k = -1;
                while ((k == -1) || (k == j) || (k == targetIndex)) {
                    Random random = new Random();
                    k = random.nextInt(words.size());
                }

                for (int i = 0; i < words.size(); i++) {
                    if (i == j || i == k) {
                        choices.add(words.get(i));
                    }
                }
            }
        }

        // Shuffling puts the target at a random option position, otherwise it would always be
        // first.
        Collections.shuffle(choices);

        for (WordModel model : choices) {
            LogUtils.logInfo("ExploreFragment", "id = " + model.getItem_id() + "\n" + "en = " + model.getItem_en() + "\n" + "cn = " + model.getItem_cn());
        }

        // Clicks are accepted again only after the new choices exist.
        if (answering) {
            answering = false;
        }

        handler.sendEmptyMessageDelayed(1, 2500);
    }

    /**
     * Draws the three options from each word's choose and status values. Before a click all
     * options show default backgrounds. After a click, the correct option gets the success look
     * and is recorded in rightLayout with its index as tag. A wrongly chosen option gets the error
     * look and switches the sound to no01, and the remaining option is hidden. While answering, it
     * plays the sound unless stopped and schedules message 3 after 1 s.
     */
    private void showOptions(boolean animate) {
        try {
            if (destroyed) {
                return;
            }

            // Drawing is skipped when there are not exactly three choices, since each option needs
            // a word.
            if (optionLayouts.size() != choices.size()) {
                return;
            }

            wrongLayout = null;
            rightLayout = null;
            int answerId = R.raw.yes01;
            for (int i = 0; i < choices.size(); i++) {
                WordModel word = choices.get(i);

                RelativeLayout rl = optionLayouts.get(i);
                rl.setVisibility(View.VISIBLE);

                ImageView ivWord = null;
                TextView tvWord = null;
                if (i == 0) {
                    tvWord = (TextView) rl.findViewById(R.id.tv_word_1);
                    ivWord = (ImageView) rl.findViewById(R.id.iv_word_1);
                } else if (i == 1) {
                    tvWord = (TextView) rl.findViewById(R.id.tv_word_2);
                    ivWord = (ImageView) rl.findViewById(R.id.iv_word_2);
                } else if (i == 2) {
                    tvWord = (TextView) rl.findViewById(R.id.tv_word_3);
                    ivWord = (ImageView) rl.findViewById(R.id.iv_word_3);
                }

                tvWord.setText("" + word.getItem_en());

                if (word.getChoose() == 0) {
                    tvWord.setVisibility(View.VISIBLE);
                    ivWord.setVisibility(View.VISIBLE);
                    tvWord.setBackgroundResource(R.mipmap.word_default_bg);
                    ivWord.setImageResource(0);
                } else {
                    tvWord.setVisibility(View.VISIBLE);
                    ivWord.setVisibility(View.VISIBLE);
                    if (word.getStatus() == 1) {
                        rightLayout = optionLayouts.get(i);
                        rightLayout.setTag(i);
                        tvWord.setBackgroundResource(R.mipmap.word_success_bg);
                        ivWord.setImageResource(R.mipmap.word_right_icon);
                    } else if (word.getStatus() == -1) {
                        wrongLayout = optionLayouts.get(i);
                        answerId = R.raw.no01;
                        tvWord.setBackgroundResource(R.mipmap.word_error_bg);
                        ivWord.setImageResource(R.mipmap.word_error_icon);
                    } else {
                        tvWord.setVisibility(View.INVISIBLE);
                        ivWord.setVisibility(View.INVISIBLE);
                    }
                }

                // 检测是否已经退出页面
                if (destroyed) {
                    return;
                }

                if (animate) {
                    AnimationPlayer.with(Techniques.ZoomIn).duration(10).addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {

                        }
                    }).playOn(rl);
                }
            }

            if (answering) {
                if (!stopped) {
                    activityHelper.playSound(answerId);
                }
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        } catch (Exception e) {
            LogUtils.logInfo("ExploreFragment", e.getMessage());
        }
    }

    /**
     * Handler message 3. Hides the two other options and moves the correct one to the middle: the
     * top option slides down and the bottom one slides up, while the middle stays. It flashes the
     * slots this answer filled, plays the answer word's audio unless stopped, and schedules
     * message 2 after 2 s.
     */
    private void revealAnswer() {
        if (destroyed) {
            return;
        }

        final int pos = (int) rightLayout.getTag();
        if (pos == 0) {
            rlWord2.setVisibility(View.INVISIBLE);
            rlWord3.setVisibility(View.INVISIBLE);

            animateRevealTo(true, rlWord1);
        } else if (pos == 1) {
            rlWord1.setVisibility(View.INVISIBLE);
            rlWord3.setVisibility(View.INVISIBLE);
        } else if (pos == 2) {
            rlWord1.setVisibility(View.INVISIBLE);
            rlWord2.setVisibility(View.INVISIBLE);

            animateRevealTo(false, rlWord3);
        }

        ProcessSlot lastSlot = null;
        int index = 0;

        // Finds the slots just filled, since progress has already advanced. With step 2, progress
        // 2 gives slot 1 plus lastSlot 0. With step 1, progress 3 gives slot 2. When progress is
        // 0, slot 0 is checked but is unselected, so nothing flashes.
        if (progress == 0) {
            index = 0;
        } else {
            if (step == 2) {
                index = progress - 1;
                lastSlot = slots.get(progress - 2);
            } else {
                index = progress - step;
            }
        }

        // After a wrong answer both checks fail because wrongLayout is set, so no slot flashes.
        if (lastSlot != null && lastSlot.selected && wrongLayout == null) {
            if (!storyMode) {
                if (lastSlot.selected) {
                    lastSlot.image.setImageResource(lastSlot.selectedResId);
                } else {
                    lastSlot.image.setImageResource(lastSlot.defaultResId);
                }
            } else {
                if (lastSlot.selected) {
                    PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), lastSlot.activeUrl, lastSlot.image);
                } else {
                    if (TextUtils.isEmpty(lastSlot.inactiveUrl)) {
                        lastSlot.image.setImageResource(lastSlot.defaultResId);
                    } else {
                        PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), lastSlot.inactiveUrl, lastSlot.image);
                    }
                }
            }
            AnimationPlayer.with(Techniques.Flash).duration(600).repeatCount(2).playOn(lastSlot.image);
        }

        final ProcessSlot slot = slots.get(index);
        if (slot != null && slot.selected && wrongLayout == null) {
            if (!storyMode) {
                if (slot.selected) {
                    slot.image.setImageResource(slot.selectedResId);
                } else {
                    slot.image.setImageResource(slot.defaultResId);
                }
            } else {
                if (slot.selected) {
                    PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), slot.activeUrl, slot.image);
                } else {
                    if (TextUtils.isEmpty(slot.inactiveUrl)) {
                        slot.image.setImageResource(slot.defaultResId);
                    } else {
                        PicLoader.loadStoryPic(getContext(), ClueFlowManager.getInstance().getClueId(), slot.inactiveUrl, slot.image);
                    }
                }
            }
            AnimationPlayer.with(Techniques.Flash).duration(600).repeatCount(2).playOn(slot.image);
        }

        if (!stopped) {
            ivProcess7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pos is the correct option's index, so this plays the target word's audio.
                    activityHelper.playWordAudio(choices.get(pos).getItem_id(), 1);
                }
            }, 400);
        }
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Handler message 4. When progress sits on the final slot, it hides the quiz, zooms in the
     * finish image and sends message 5 after 200 ms. Otherwise it counts the round and starts the
     * next one.
     */
    private void onRoundEnd() {
        if (destroyed) {
            return;
        }

        if (progress == slots.size() - 1) {
            rlContent.setVisibility(View.GONE);
            ivToExplore.setVisibility(View.VISIBLE);
            AnimationPlayer.with(Techniques.ZoomIn).duration(500).addListener(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(5, 200);
                    }
                }
            }).playOn(ivToExplore);
        } else {
            llWord.setVisibility(View.GONE);
            roundCount++;
            prepareRound();
        }
    }

    /**
     * Handler message 5. Counts the last round and hands the totals to submitResult.
     */
    private void finishRound() {
        if (destroyed) {
            return;
        }

        roundCount++;
        LogUtils.logInfo("ExploreFragment", "error--cout = " + errorCount);
        LogUtils.logInfo("ExploreFragment", "total--cout = " + roundCount);
        submitResult();
    }

    /**
     * Outside story mode, shows the loading overlay and uploads the round count, error count and
     * details, with results coming back through callback. In story mode, it builds the path
     * audioPrefix + clue id + "/" + the flow's audio_url. For example, "/p/", 12 and "a.mp3" give
     * "/p/12/a.mp3". It plays that file and moves to the next screen when the listener reports
     * prepared or error, not when playback completes.
     */
    private void submitResult() {
        if (!storyMode) {
            LoadingManager.getInstance().show(getActivity());
            statHelper.uploadExploreResult(roundCount, errorCount, details, callback);
        } else {
            String audioUrl = String.format("%s%d/%s", audioPrefix, ClueFlowManager.getInstance().getClueId(), ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getAudio_url());
            activityHelper.playLocalFile(audioUrl);
            activityHelper.setEventListener(new MediaPlayerListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                }

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    openNextScreen();
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {

                }

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                }

                @Override
                public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                    openNextScreen();
                }
            });
        }
    }

    /**
     * When FlowNavigator returns no intent, the current screen stays open.
     */
    private void openNextScreen() {
        Intent intent = FlowNavigator.getNextIntent(getActivity());
        if (null != intent) {
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Grades a click. Every choice is marked chosen, and the target's item id gets status 1 while
     * the others get 0. A wrong pick gets status -1, counts an error, clears the current slot and
     * flags the target word for re-asking. A right pick fills the slot, or two slots with step 2,
     * advances progress and clears the target's flag. The detail records the picked item id and
     * the time taken, then the options are redrawn.
     */
    @OnClick({R.id.tv_word_1, R.id.tv_word_2, R.id.tv_word_3})
    public void onViewClicked(View view) {
        // Later taps are ignored until prepareRound resets answering, so each round records
        // exactly one answer.
        if (answering) {
            return;
        }

        WordModel choose = null;
        switch (view.getId()) {
            case R.id.tv_word_1:
                choose = choices.get(0);
                break;
            case R.id.tv_word_2:
                choose = choices.get(1);
                break;
            case R.id.tv_word_3:
                choose = choices.get(2);
                break;
        }

        answering = true;

        for (WordModel word : choices) {
            word.setChoose(1);
            if (word.getItem_id() == target.getItem_id()) {
                word.setStatus(1);
            } else {
                word.setStatus(0);
            }
        }

        int wrong = -1;
        int right = -1;

        ExploreItemDetail detail = new ExploreItemDetail();
        if (choose.getItem_id() != target.getItem_id()) {
            choose.setStatus(-1);
            wrong = target.getItem_id();
            errorCount++;
            slots.get(progress).selected = false;
            detail.setResult(2);
        } else {
            right = target.getItem_id();
            slots.get(progress).selected = true;

            if (step == 2) {
                // The second slot is filled only if it comes before the final slot, so slot 6 is
                // lit only by the check below.
                if (progress + 1 < slots.size() - 1) {
                    slots.get(progress + 1).selected = true;
                }
            }

            progress += step;

            detail.setResult(1);

            // The final slot lights only when progress lands exactly on it. For example, step 2
            // moves progress 4 to 6, which fills slots 4 and 5 here and slot 6 below.
            if (progress == slots.size() - 1) {
                slots.get(progress).selected = true;
            }
        }

        // The target word, not the chosen one, is flagged, and every word sharing its item id is
        // flagged too.
        if (wrong != -1) {
            for (WordModel word : words) {
                if (word.getItem_id() == wrong) {
                    word.setFlag(1);
                }
            }
        }

        if (right != -1) {
            for (WordModel word : words) {
                if (word.getItem_id() == right) {
                    word.setFlag(0);
                }
            }
        }

        detail.setItem_id(choose.getItem_id());
        // Elapsed milliseconds divided by 1000 as a float. For example, 3250 ms is stored as 3.25.
        detail.setCost_time((System.currentTimeMillis() - startTime) / 1000.0f);
        details.add(detail);

        showOptions(false);
    }

    /**
     * Called by WeakResultListener with the upload result. It dismisses the loading overlay and
     * stores show_hd. It picks the result image and sound from errorCount, updates the total gems,
     * and adds the power amount to lives. It shows the reward deltas and the points message, then
     * schedules message 6 after 2 s. A null model only hides the finish image.
     */
    public void showResult(BaseModel model) {
        LoadingManager.getInstance().dismiss();
        ivToExplore.setVisibility(View.GONE);

        if (null != model) {
            // The cast assumes the upload always returns an ExploreUploadModel.
            ExploreUploadModel uploadModel = (ExploreUploadModel) model;

            PreferencesHelper.getInstance(getActivity()).putBoolean("show_hd", uploadModel.getDat().getShow_hd() == 1);
            rlRewardContent.setVisibility(View.VISIBLE);

            int resId = R.mipmap.explore_result_success;
            int soundResId = R.raw.explore_01;
            if (errorCount == 0) {
                resId = R.mipmap.explore_result_success;
                soundResId = R.raw.explore_01;
            } else if (errorCount <= 2) {
                resId = R.mipmap.explore_result_high_player;
                soundResId = R.raw.explore_02;
            } else {
                resId = R.mipmap.explore_result_again;
                soundResId = R.raw.explore_03;
            }

            if (!stopped) {
                activityHelper.playSound(soundResId);
            }

            ivExploreResult.setImageResource(resId);

            GameStateHolder.getInstance().getPlayerStat().setGem_num(uploadModel.getDat().getGem_total());

            tvCityEnergy.setText("+" + uploadModel.getDat().getPower_num());
            GameStateHolder.getInstance().setLives(GameStateHolder.getInstance().getLives() + uploadModel.getDat().getPower_num());
            tvGem.setText("+" + uploadModel.getDat().getGem_num());
            tvPoint.setText("+" + uploadModel.getDat().getPoint_num());
            needPoints = uploadModel.getDat().getNeed_points();
            String text = needPoints <= 0 ? "(快去解锁新机甲!)" : "(还差" + needPoints + "积分即可解锁新机甲)";
            // A level id of 26 or higher replaces the points message whatever needPoints is.
            if (GameStateHolder.getInstance().getPlayerStat().getLevel_id() >= 26) {
                text = "(恭喜你，已解锁所有机甲！)";
            }
            tvNeedPoints.setText(text);

            handler.sendEmptyMessageDelayed(6, 2000);
        }
    }

    /**
     * Any upload failure closes the activity, unless the fragment is already destroyed or
     * detached.
     */
    public void onError(int code, String err) {
        LoadingManager.getInstance().dismiss();
        if (!destroyed && null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Handler message 6. When needPoints is exactly 0, it opens LevelUpgradeActivity; negative
     * values take the other branch. Otherwise, a stored show_hd opens ShowHdActivity. If show_hd
     * is not set and the current level is 1, the total score is set to 1 first. Every branch
     * finishes the activity.
     */
    public void goNextScreen() {
        if (needPoints == 0) {
            startActivity(new Intent(getActivity(), LevelUpgradeActivity.class));
            getActivity().finish();
        } else {
            if (PreferencesHelper.getInstance(getActivity()).getBoolean("show_hd")) {
                startActivity(ShowHdActivity.createIntent((Context) getActivity()));
                getActivity().finish();
            } else {
                if (GameStateHolder.getInstance().getCurrentLevel() == 1) {
                    GameStateHolder.getInstance().setTotalScore(1);
                }

                getActivity().finish();
            }
        }
    }

    /**
     * destroyed is set before the queue is cleared, so a step already running sees the flag and
     * returns.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        if (null != handler) {
            // Drops every pending step message. Nulling the handler makes the null-guarded sends
            // in animation callbacks do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Bridges the upload callbacks to the fragment without holding it strongly. Null data is
     * ignored, and exceptions from showResult are printed rather than thrown.
     */
    public static class WeakResultListener implements ResultListener<BaseModel> {
        private WeakReference<ExploreFragment> fragmentRef;

        public WeakReference<ExploreFragment> getFragmentRef() {
            return fragmentRef;
        }

        public WeakResultListener(WeakReference<ExploreFragment> ref) {
            fragmentRef = ref;
        }

        @Override
        public void onData(BaseModel result) {
            if (null != result) {
                ExploreFragment fragment = getFragmentRef().get();
                if (null != fragment) {
                    try {
                        fragment.showResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String err) {
            ExploreFragment fragment = getFragmentRef().get();
            if (null != fragment) {
                fragment.onError(code, err);
            }
        }
    }

    // Drives the round steps: 1 show options, 2 hide answer, 3 reveal answer, 4 next round, 5 finish, 6 leave
    public static class ExploreHandler extends Handler {
        private WeakReference<ExploreFragment> fragmentRef;

        public ExploreHandler(WeakReference<ExploreFragment> ref) {
            fragmentRef = ref;
        }

        public WeakReference<ExploreFragment> getFragmentRef() {
            return fragmentRef;
        }

        /**
         * Each message forwards to one step method when the fragment is still reachable. Any
         * exception the step throws is logged.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().showWordView();
                        }
                        break;
                    case 2:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().slideOutAnswer();
                        }
                        break;
                    case 3:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().revealAnswer();
                        }
                        break;
                    case 4:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().onRoundEnd();
                        }
                        break;
                    case 5:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().finishRound();
                        }
                        break;
                    case 6:
                        if (null != getFragmentRef().get()) {
                            getFragmentRef().get().goNextScreen();
                        }
                        break;
                }
            } catch (Exception e) {
                LogUtils.logInfo("ExploreFragment", e.getMessage());
            }
        }
    }

    /**
     * One progress image and its two looks. Resource ids are used outside story mode and URLs in
     * story mode. selected is set by onViewClicked and read by refreshSlots and revealAnswer.
     */
    public static class ProcessSlot {
        public ImageView image;
        public int selectedResId;
        public int defaultResId;
        public boolean selected;
        public String activeUrl;
        public String inactiveUrl;
    }

    /**
     * Moves mView by its own height toward the middle over 500 ms. Because fillAfter is false, the
     * view snaps back when the animation ends. The end listener then copies the answer's text into
     * the middle option with the success look and icon, hides the original, and repoints
     * rightLayout to rlWord2.
     */
    public void animateRevealTo(boolean chooseAbove, View mView) {

        // chooseAbove = true : mView sits above the middle option and slides down; otherwise it slides up.
        TranslateAnimation alphaAnimation = chooseAbove ? new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f) : new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);

        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);

        mView.startAnimation(alphaAnimation);
        mView.setVisibility(View.VISIBLE);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                TextView rightView = (TextView) rlWord2.findViewById(R.id.tv_word_2);
                ImageView rightIcon = (ImageView) rlWord2.findViewById(R.id.iv_word_2);
                TextView wrongView = null;

                // The tag was set in showOptions to the correct option's index, which chooses
                // where to read the answer text from.
                int rightIndex = (int) rightLayout.getTag();

                if (rightIndex == 0) {
                    wrongView = (TextView) rightLayout.findViewById(R.id.tv_word_1);
                } else if (rightIndex == 1) {
                    wrongView = (TextView) rightLayout.findViewById(R.id.tv_word_2);
                } else if (rightIndex == 2) {
                    wrongView = (TextView) rightLayout.findViewById(R.id.tv_word_3);
                }

                rightView.setText(wrongView.getText());
                rightView.setBackgroundResource(R.mipmap.word_success_bg);

                rightLayout.setVisibility(View.INVISIBLE);
                rightIcon.setImageResource(R.mipmap.word_right_icon);
                rightIcon.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);

                rlWord2.setVisibility(View.VISIBLE);

                rightLayout = rlWord2;
            }
        });
    }

    /**
     * Same lookup as lookupMipmapId: it returns 0 when the name is missing.
     */
    public int getMipmapId(String name) {
        return getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
    }

    /**
     * Builds the explore-event background name, for example mech id 5 gives "mech_bg_pre_5".
     */
    public String getMechBgName(int mechId) {
        return "mech_bg_pre_" + mechId;
    }

    /**
     * Names slot 7's images outside story mode: def true gives the unfilled image and false gives
     * the filled one.
     */
    private String getEnergyImageName(boolean def) {
        return def ? "engery_default_end" : "energy_choose_end";
    }
}
