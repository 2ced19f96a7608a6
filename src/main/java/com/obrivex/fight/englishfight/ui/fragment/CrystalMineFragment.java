/*
 * Runs a spelling round: a word's image and letters are shown, some letters are blanked, and the
 * player fills them by tapping up to two letter buttons. Each correct word lights the next of six
 * progress segments, with the sixth also lighting a seventh, after which the result is uploaded, a
 * reward panel is shown and the screen closes. Control passes along delayed Handler messages 6, 1,
 * 3, 2 and 4 for each word, then 5 and 7, and taps re-enter through checkAnswer. buildSteps must
 * create the shared lists before loadNextWord runs, and onDestroy ends the chain.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.WordSplitAdapter;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreItemDetail;
import com.obrivex.fight.englishfight.model.ExploreUploadModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.model.WordSplitModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LevelUpgradeActivity;
import com.obrivex.fight.englishfight.ui.activity.ShowHdActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.daimajia.androidanimations.library.Techniques;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CrystalMineFragment extends BaseFragment {

    private final static String TAG="CrystalMineFragment";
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
    @BindView(R.id.tv_word_2)
    TextView tvWord2;
    @BindView(R.id.tv_word_1)
    TextView tvWord1;
    @BindView(R.id.ll_rv)
    LinearLayout llRv;
    @BindView(R.id.rv_word)
    RecyclerView recycleView;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_gem)
    TextView tvGem;
    @BindView(R.id.tv_city_energy)
    TextView tvCityEnergy;
    @BindView(R.id.iv_to_explore)
    ImageView ivToExplore;
    @BindView(R.id.ll_word)
    RelativeLayout llWord;
    @BindView(R.id.iv_word)
    ImageView ivWord;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_word)
    RelativeLayout rlWord;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.iv_start_charge)
    ImageView tvStartCharge;
    @BindView(R.id.iv_mech_mask)
    ImageView ivMechMask;
    @BindView(R.id.iv_explore_result)
    ImageView ivExploreResult;
    @BindView(R.id.tv_need_points)
    TextView tvNeedPoints;
    @BindView(R.id.rl_reward_content)
    RelativeLayout rlRewardContent;


    /**
     * Index of the next segment to light, which is also the number of words spelled correctly so
     * far. A wrong answer leaves it unchanged, and reaching 6, the last index of processSteps,
     * ends the round.
     */
    private int stepIndex;

    /** One segment of the progress bar, lit once its word has been spelled correctly. */
    public static class ProcessStep {
        /**
         * Mipmap ids looked up by name in buildSteps; refreshSteps shows solvedRes when solved is
         * true and defaultRes otherwise.
         */
        public int solvedRes;
        public int defaultRes;
        public boolean solved;
        public ImageView image;
    }

    /**
     * Letters the player still has to place, in shuffled order; entry 0 feeds the first button and
     * entry 1 the second. The entries are the same objects as in questionChars, so clearing a
     * pick's word also clears that letter there, and an empty word marks a pick as used.
     */
    private ArrayList<WordSplitModel> pickPool;
    /**
     * Side of the square letter buttons: the smaller of the screen height less 95dp and half the
     * screen width less 40dp.
     */
    private int wordSize;
    private WordModel currentWord;
    private int gapPx;
    private WordSplitAdapter wordAdapter;
    /**
     * One entry per letter of the current word, shown in full from loadNextWord until slideOutWord
     * switches the row to answerChars.
     */
    private List<WordSplitModel> questionChars;
    /**
     * Answer slots in word order; an empty word is a blank, and onViewClicked fills blanks from
     * left to right.
     */
    private List<WordSplitModel> answerChars;
    /**
     * Outcome of the last judged word; it chooses the feedback and the delays in playFeedback and
     * scheduleNext.
     */
    private boolean lastCorrect=true;
    /**
     * Index in wordModels of the word being asked; starting at -1 makes the first sequential pick
     * index 0.
     */
    private int wordPos=-1;
    /**
     * Index of the last misspelled word asked again after a full pass; loadNextWord picks the next
     * flagged word after it and wraps back to -1.
     */
    private int lastFlagIndex=-1;
    /**
     * Highest index with flag 1 found by the latest loadNextWord scan.
     */
    private int flagIndex=-1;
    /**
     * Set once the sequential walk reaches the last word, after which flagged words are asked
     * again before the walk resumes.
     */
    private boolean cycled=false;
    private Unbinder unbinder;
    private ArrayList<ProcessStep> processSteps;
    private ArrayList<TextView> wordViews;
    /**
     * One record per judged word, with its id, a result of 1 for correct and 2 for wrong, and the
     * seconds taken; uploadResult sends the list.
     */
    private List<ExploreItemDetail> answerDetails;
    /**
     * Set when the blanks appear in slideOutWord, so the recorded cost time excludes the intro.
     */
    private long startTime;
    /**
     * Points still needed, taken from the upload reply; leaveMine opens the upgrade screen only
     * when it is exactly zero.
     */
    private int needPoints;
    private ArrayList<WordModel> wordModels;
    /**
     * Set in onDestroy; handleMessage and most animation callbacks check it before touching views.
     */
    private boolean destroyed;
    /**
     * Count of wrong answers, uploaded with the result and used to choose one of three reward
     * images.
     */
    private int errorCount;
    /**
     * Number of words answered. It is set to 0 before the first word, raised by advanceRound
     * before each later word and raised once more in onMineComplete, so six correct and two wrong
     * words upload 8.
     */
    private int wordIndex;
    /**
     * True between onStop and onResume; it only silences sounds and word audio, while queued
     * messages keep running.
     */
    private boolean paused;

    /**
     * Drives the per-word sequence; onDestroy clears its queue and sets it to null, which is why
     * some callers check it for null.
     */
    private StepHandler handler = new StepHandler(new WeakReference<CrystalMineFragment>(this));
    /**
     * Receives the upload reply and forwards it to onResultLoaded or onError.
     */
    private ExploreCallback callback = new ExploreCallback(new WeakReference<CrystalMineFragment>(this));


    /**
     * The bundle must carry a parcelable list of WordModel under the key "word", which buildSteps
     * reads.
     */
    public static CrystalMineFragment newInstance(Bundle bundle) {
        CrystalMineFragment fragment = new CrystalMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Binds the annotated views; the unbinder is released in onDestroyView.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_crystal_mine, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }



    /**
     * Starts the round once the host activity exists; setupViews casts it to ExploreActivity when
     * a player name is set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * Only marks the screen paused for audio; the handler chain carries on.
     */
    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sizes the views from the screen, builds the segments and plays the start banner. After 500ms
     * the banner slides in over 800ms, waits 1000ms and slides out over 800ms, and only then is
     * the content revealed and the first word loaded. An exception before the delayed start is
     * only logged, so neither the banner nor the first word appears.
     */
    private void setupViews() {
        try {
            // Example: on a screen 720px high and 1280px wide, where 95dp is 190px and 40dp is
            // 80px, hSize is 530 and wSize is 600, so both buttons become 530px squares.
            int hSize = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 95);
            int wSize = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 40)) / 2;

            if (hSize > wSize) {
                wordSize = wSize;
            } else {
                wordSize = hSize;
            }
            RelativeLayout.LayoutParams tmp1 = (RelativeLayout.LayoutParams) tvWord1.getLayoutParams();
            tmp1.width = wordSize;
            tmp1.height = wordSize;
            tvWord1.setLayoutParams(tmp1);
            RelativeLayout.LayoutParams tmp2 = (RelativeLayout.LayoutParams) tvWord2.getLayoutParams();
            tmp2.width = wordSize;
            tmp2.height = wordSize;
            tvWord2.setLayoutParams(tmp2);

            // The background and the word image are square and sized from the height alone, 90dp
            // and 100dp less than the screen height.
            int size = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 90);
            int size2 = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 100);
            RelativeLayout.LayoutParams tmp = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
            tmp.width = size;
            tmp.height = size;
            ivBg.setLayoutParams(tmp);
            RelativeLayout.LayoutParams tmp4 = (RelativeLayout.LayoutParams) ivWord.getLayoutParams();
            tmp4.width = size2;
            tmp4.height = size2;
            ivWord.setLayoutParams(tmp4);

            destroyed = false;

            // With no player name the default mask is set directly; otherwise the host
            // ExploreActivity loads an image by that name and is also passed the default resource.
            if (TextUtils.isEmpty(GameStateHolder.getInstance().getPlayerName())) {
                ivMechMask.setImageResource(R.mipmap.choose_word_bg);
            } else {
                ((ExploreActivity)getActivity()).loadImage(GameStateHolder.getInstance().getPlayerName(), R.mipmap.choose_word_bg, ivMechMask);
            }

            // Counting restarts from the first segment.
            stepIndex = 0;
            gapPx = ScreenUtil.dpToPx(getContext(), 40);

            setupRecycler();

            buildSteps();

            ivProcess1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    tvStartCharge.setVisibility(View.VISIBLE);
                    AnimationPlayer.with(Techniques.SlideInLeft)
                            .duration(800)
                            .addListener(new AnimationPlayer.AnimationCallback() {
                                @Override
                                public void call(android.animation.Animator animator) {
                                    if (destroyed) return;
                                    ivProcess1.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (destroyed) return;

                                            AnimationPlayer.with(Techniques.SlideOutRight).duration(800)
                                                    .addListener(new AnimationPlayer.AnimationCallback() {
                                                        @Override
                                                        public void call(android.animation.Animator animator) {
                                                            if (destroyed) return;
                                                            tvStartCharge.setVisibility(View.GONE);
                                                            rlContent.setVisibility(View.VISIBLE);

                                                            // Reset here after buildSteps set it to -1, so the
                                                            // first word counts as 0.
                                                            wordIndex = 0;
                                                            loadNextWord();
                                                        }
                                                    })
                                                    .playOn(tvStartCharge);
                                        }
                                    }, 1000);

                                }
                            }).playOn(tvStartCharge);
                }
            }, 500);
        }catch(Exception ex){
            LogUtils.logInfo(TAG,ex.getMessage());
        }

    }


    /**
     * Letters sit in one horizontal row; later steps swap the adapter's list between questionChars
     * and answerChars.
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        wordAdapter = new WordSplitAdapter();
        recycleView.setAdapter(wordAdapter);

    }

    /**
     * Creates every per-round list and the seven segments, reads the word list from the arguments
     * and draws each segment unlit. It must run before loadNextWord, which clears and fills these
     * lists.
     */
    private void buildSteps() {
        if (destroyed) return;
        wordIndex = -1;
        answerDetails = new ArrayList<>();
        processSteps = new ArrayList<>();
        wordViews = new ArrayList<>();
        questionChars = new ArrayList<>();
        answerChars = new ArrayList<>();

        // The unlit prefix is the same for every mech type; only the lit prefix varies.
        String unLightFile = getStepPrefix(true);
        String lightFile = getStepPrefix(false);
        // Segments are numbered in reverse: ivProcess1 takes suffix 6 and ivProcess6 takes suffix
        // 1, so with prefix p the first segment uses the name p followed by 6.
        ProcessStep step = new ProcessStep();
        step.image = ivProcess1;
        step.solved = false;
        step.defaultRes = getMipmapId(unLightFile + 6);
        step.solvedRes = getMipmapId(lightFile + 6);

        ProcessStep step2 = new ProcessStep();
        step2.image = ivProcess2;
        step2.solved = false;
        step2.defaultRes = getMipmapId(unLightFile + 5);
        step2.solvedRes = getMipmapId(lightFile + 5);

        ProcessStep step3 = new ProcessStep();
        step3.image = ivProcess3;
        step3.solved = false;
        step3.defaultRes = getMipmapId(unLightFile + 4);
        step3.solvedRes = getMipmapId(lightFile + 4);

        ProcessStep step4 = new ProcessStep();
        step4.image = ivProcess4;
        step4.solved = false;
        step4.defaultRes = getMipmapId(unLightFile + 3);
        step4.solvedRes = getMipmapId(lightFile + 3);

        ProcessStep step5 = new ProcessStep();
        step5.image = ivProcess5;
        step5.solved = false;

        step5.defaultRes = getMipmapId(unLightFile + 2);
        step5.solvedRes = getMipmapId(lightFile + 2);

        ProcessStep step6 = new ProcessStep();
        step6.image = ivProcess6;
        step6.solved = false;
        step6.defaultRes = getMipmapId(unLightFile + 1);
            step6.solvedRes = getMipmapId(lightFile +  1);

        // The seventh segment uses its own end images and lights only together with the sixth
        // correct word.
        ProcessStep step7 = new ProcessStep();
        step7.image = ivProcess7;
        step7.solved = false;

        step7.defaultRes = getMipmapId(getEnergyName(true));
        step7.solvedRes = getMipmapId(getEnergyName(false));

        // List order sets the lighting order, so stepIndex 0 is ivProcess1.
        processSteps.add(step);
        processSteps.add(step2);
        processSteps.add(step3);
        processSteps.add(step4);
        processSteps.add(step5);
        processSteps.add(step6);
        processSteps.add(step7);

        // Index 0 is the first letter button and index 1 the second, matching pickPool order.
        wordViews.add(tvWord1);
        wordViews.add(tvWord2);

        pickPool = new ArrayList<>();

        // The flags that checkAnswer sets later are stored on these WordModel objects and drive
        // the repeat logic in loadNextWord.
        wordModels = getArguments().getParcelableArrayList("word");

        refreshSteps();
    }

    /**
     * After the intro, swaps the full word for the answer slots. rlWord slides out over 300ms,
     * then llWord appears, timing starts and checkAnswer puts the picks on the buttons before
     * llWord slides in over 500ms.
     */
    private void slideOutWord() {
        try {
            if (destroyed) return;

            AnimationPlayer.with(Techniques.SlideOutLeft)
                    .duration(300)
                    .addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            if (destroyed) return;
                            if (rlWord != null) {
                                rlWord.setVisibility(View.GONE);
                            }
                            if (llWord != null) {
                                llWord.setVisibility(View.VISIBLE);
                            }
                            startTime = System.currentTimeMillis();
                            checkAnswer();
                            AnimationPlayer.with(Techniques.SlideInRight).duration(500)
                                    .addListener(new AnimationPlayer.AnimationCallback() {
                                        @Override
                                        public void call(android.animation.Animator animator) {

                                        }
                                    }).playOn(llWord);
                        }
                    }).playOn(rlWord);
        }catch(Exception ex){
            LogUtils.logInfo(TAG,ex.getMessage());
        }
    }




    /**
     * Wrong answers move on after 200ms with the letter row in place. Correct ones first zoom the
     * row out over 500ms and redraw the segments so the newly lit ones show, then move on 100ms
     * later. Both paths end in message 4, advanceRound.
     */
    private void scheduleNext() {
        try {
            if (destroyed) return;


            if (!lastCorrect) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(4, 200);
                }
            } else {
                AnimationPlayer.with(Techniques.ZoomOutUp).duration(500)
                        .addListener(new AnimationPlayer.AnimationCallback() {
                            @Override
                            public void call(android.animation.Animator animator) {
                                refreshSteps();
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(4, 100);
                                }
                            }
                        }).playOn(llRv);
            }
        }catch(Exception ex){
            LogUtils.logInfo(TAG,ex.getMessage());
        }
    }

    /**
     * Redraws all seven segments from their solved flags; repeated calls give the same images.
     */
    private void refreshSteps() {
        for (ProcessStep step : processSteps) {
            if (step.solved) {
                step.image.setImageResource(step.solvedRes);
            } else {
                step.image.setImageResource(step.defaultRes);
            }
        }
    }

    /**
     * Mech types 27 to 31 each have a lit prefix, and any other type falls back to the same lit
     * prefix as type 29.
     */
    private String getStepPrefix(boolean isDefault) {
        if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 27) {
            return isDefault ? "dl_default_" : "yx_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 28) {
            return isDefault ? "dl_default_" : "yt_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 29) {
            return isDefault ? "dl_default_" : "dl_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 30) {
            return isDefault ? "dl_default_" : "js_choose_";
        } else if (GameStateHolder.getInstance().getPlayerStat().getMech_type() == 31) {
            return isDefault ? "dl_default_" : "tz_choose_";
        } else {
            return isDefault ? "dl_default_" : "dl_choose_";
        }
    }

    /**
     * Looks up a mipmap by name in the app's own package; Resources.getIdentifier returns 0 when
     * no resource has that name.
     */
    private int getMipmapId(String file) {
        return getResources().getIdentifier(file, "mipmap", getContext().getPackageName());
    }


    /**
     * Resets the board, picks the next word, splits it into letters, chooses which letters to
     * blank, loads its image and queues the intro. The full word is shown first; the blanks appear
     * only when message 6 and then message 1 reach slideOutWord.
     */
    private void loadNextWord() {
        try {
            if (destroyed) return;
            // Clears any success or error background left by the previous judgement.
            llRv.setBackgroundResource(R.mipmap.word_default_top_bg);
            llRv.setVisibility(View.VISIBLE);
            pickPool.clear();
            questionChars.clear();
            answerChars.clear();
            // The row stays empty until the new letters are ready below.
            wordAdapter.setNewData(new ArrayList<WordSplitModel>());

            llWord.setVisibility(View.GONE);
            rlWord.setVisibility(View.VISIBLE);

            AnimationPlayer.with(Techniques.ZoomIn)
                    .duration(100)
                    .addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {

                        }
                    }).playOn(rlWord);

            if (destroyed) return;

            AnimationPlayer.with(Techniques.ZoomIn)
                    .duration(100)
                    .addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {

                        }
                    }).playOn(llRv);

            // Flags are scanned on every call: flagIndex ends as the highest flagged index, and
            // each word's status and choose are reset to 0.
            Random random = new Random();
            boolean shouldResetFlag = false;
            for (int i2 = 0; i2 < wordModels.size(); i2++) {
                WordModel model = wordModels.get(i2);
                if (model.getFlag() == 1) {
                    flagIndex = i2;
                    shouldResetFlag = true;
                }
                model.setStatus(0);
                model.setChoose(0);
            }
            // After a full pass, words that were misspelled (flag 1) are asked again
            if (shouldResetFlag && cycled) {
                // Example with flags at 2 and 5: a lastFlagIndex of -1 picks 2, then 5. On the
                // next call flagIndex 5 is not beyond lastFlagIndex 5, so it resets to -1 and 2 is
                // picked again.
                if (lastFlagIndex >= flagIndex) {
                    lastFlagIndex = -1;
                }
                for (int i2 = 0; i2 < wordModels.size(); i2++) {
                    WordModel model = wordModels.get(i2);
                    if (model.getFlag() == 1) {
                        if (i2 > lastFlagIndex) {
                            lastFlagIndex = i2;
                            wordPos = i2;
                            currentWord = model;
                            break;
                        }
                    }
                }
            } else {
                // Sequential walk: cycled is set when the walk lands on the last index, so the
                // pick after the last word can be a flagged one, and a one-word list sets it on
                // the first pick. An empty word list makes the modulo throw ArithmeticException,
                // which is caught and logged, and no word is loaded.
                int i1 = wordPos + 1;
                if (i1 == wordModels.size() - 1) {
                    cycled = true;
                }
                i1 = i1%wordModels.size();
                wordPos = i1;
                currentWord = wordModels.get(wordPos);

            }

            // An empty spelling adds no letters and leaves pickPool empty, so checkAnswer returns
            // at once for this word.
            for (int i2 = 0; i2 < currentWord.getItem_en().length(); i2++) {
                char c = currentWord.getItem_en().charAt(i2);
                WordSplitModel wordSplitModel = new WordSplitModel();
                wordSplitModel.word = String.valueOf(c);
                questionChars.add(wordSplitModel);
            }


            wordAdapter.setNewData(questionChars);
            // Blanking rules, which leave two letters to pick for any word of two or more letters.
            // Length 2 blanks both letters, 3 reveals one, 4 reveals two and 5 reveals three. Six
            // or more letters blanks two at random. For example, "cat" might show "c _ _" with
            // picks t and a. A one-letter word leaves a single pick, shown on the first button.
            if (questionChars.size() < 3) {
                for (int i = 0; i < questionChars.size(); i++) {
                    WordSplitModel model1 = new WordSplitModel();
                    model1.word = "";
                    answerChars.add(model1);
                    pickPool.add(questionChars.get(i));
                }
            } else if (questionChars.size() == 3) {
                int index1 = random.nextInt(questionChars.size());
                for (int i = 0; i < questionChars.size(); i++) {
                    WordSplitModel model1 = new WordSplitModel();
                    if (i != index1) {
                        pickPool.add(questionChars.get(i));
                        model1.word = "";
                    } else {
                        model1.word = questionChars.get(i).word;
                    }
                    answerChars.add(model1);
                }
            } else if (questionChars.size() == 4) {
                // index1 and index2 are the revealed letters here, redrawn until they differ; the
                // other two letters go to pickPool.
                int index1 = random.nextInt(questionChars.size());
                int index2 = index1;
                while (index2 == index1) {
                    Random random1 = new Random();
                    index2 = random1.nextInt(questionChars.size());
                }
                for (int i = 0; i < questionChars.size(); i++) {
                    WordSplitModel model1 = new WordSplitModel();
                    if (i != index1 && i != index2) {
                        pickPool.add(questionChars.get(i));
                        model1.word = "";
                    } else {
                        model1.word = questionChars.get(i).word;
                    }
                    answerChars.add(model1);
                }
            } else if (questionChars.size() == 5) {
                int index1 = random.nextInt(questionChars.size());
                int index2 = index1;
                while (index2 == index1) {
                    Random random1 = new Random();
                    index2 = random1.nextInt(questionChars.size());
                }
                // index3 starts at -1 so the loop draws at least once, and it repeats until it
                // differs from both other indices.
                int index3 = -1;
                while (index3 == -1 || index3 == index2 || index3 == index1) {
                    Random random1 = new Random();
                    index3 = random1.nextInt(questionChars.size());
                }
                for (int i = 0; i < questionChars.size(); i++) {
                    WordSplitModel model1 = new WordSplitModel();
                    if (i != index1 && i != index2 && i != index3) {
                        pickPool.add(questionChars.get(i));
                        model1.word = "";
                    } else {
                        model1.word = questionChars.get(i).word;
                    }
                    answerChars.add(model1);
                }
            } else {
                // From six letters the roles flip: index1 and index2 are the blanks, and every
                // other letter stays revealed.
                int index1 = random.nextInt(questionChars.size());
                int index2 = index1;
                while (index2 == index1) {
                    Random random1 = new Random();
                    index2 = random1.nextInt(questionChars.size());
                }
                for (int i = 0; i < questionChars.size(); i++) {
                    WordSplitModel model1 = new WordSplitModel();
                    if (i != index1 && i != index2) {
                        model1.word = questionChars.get(i).word;
                    } else {
                        model1.word = "";
                        pickPool.add(questionChars.get(i));
                    }
                    answerChars.add(model1);
                }
            }

            // After shuffling, button order need not follow word order; for example, the picks a
            // then t may show as t then a.
            Collections.shuffle(pickPool);

            PicLoader.loadPic(getActivity(), currentWord.getItem_id(), ivWord);

            // playWordAudio is called with 2 here and with 1 in playWordIntro and playFeedback;
            // message 6 is queued whether or not the screen is paused.
            if (!paused) {
                ivProcess7.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activityHelper.playWordAudio(currentWord.getItem_id(),2);
                    }
                }, 400);
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(6, 2300);
            }

        }catch(Exception ex){
            LogUtils.logInfo(TAG,ex.getMessage());
        }
    }


    /**
     * Shows the remaining picks and, once all are used, judges the spelling. It does nothing
     * unless pickPool has one entry or as many entries as wordViews (two).
     */
    private void checkAnswer() {
        try {
            if (destroyed) return;
            if (pickPool.isEmpty() || pickPool.size() > wordViews.size()) {
                return;
            }
            // With a single pick, the second button is blanked.
            for (int i = pickPool.size(); i < wordViews.size(); i++) {
                wordViews.get(i).setText("");
            }
            boolean finish = true;
            // finish stays true only when every pick has been used, meaning onViewClicked has
            // emptied its word.
            for (int i = 0; i < pickPool.size(); i++) {
                WordSplitModel model = pickPool.get(i);
                wordViews.get(i).setText("" + model.word);
                if (!TextUtils.isEmpty(model.word)) {
                    finish = false;
                }
            }
            // From here on the row shows the answer slots instead of the full word.
            wordAdapter.setNewData(answerChars);
            if (finish) {
                lastCorrect = true;

                // The answer is read in slot order, so placing picks in the wrong order fails: for
                // "cat" with c shown, tapping t and then a builds "cta".
                StringBuilder builder = new StringBuilder();
                for (int i1 = 0; i1 < answerChars.size(); i1++) {

                    builder.append(answerChars.get(i1).word);

                }
                int correctId = -1;
                int wrongId = -1;
                int soundRes = 0;

                if (currentWord.getItem_en().equals(builder.toString())) {
                    lastCorrect = true;
                    processSteps.get(stepIndex).solved = true;
                    llRv.setBackgroundResource(R.mipmap.word_success_bg);
                    stepIndex++;
                    correctId = currentWord.getItem_id();
                    // After the sixth correct word stepIndex is 6, the last index, so the seventh
                    // segment lights too and advanceRound will end the round.
                    if (stepIndex == processSteps.size() - 1) {
                        processSteps.get(stepIndex).solved = true;
                    }
                    soundRes = R.raw.yes01;

                } else {
                    lastCorrect = false;
                    // The current segment stays unlit and stepIndex does not move, so the same
                    // segment waits for the next correct word.
                    processSteps.get(stepIndex).solved = false;
                    llRv.setBackgroundResource(R.mipmap.word_error_bg);
                    errorCount++;
                    wrongId = currentWord.getItem_id();
                    soundRes = R.raw.no01;
                }
                // Flags are set by item id on every matching entry, so duplicate entries of a word
                // share the flag. A wrong word gets 1 and is asked again once the list has cycled,
                // while a correct one is cleared to 0.
                if (wrongId != -1) {
                    for (WordModel model : wordModels) {
                        if (model.getItem_id() == wrongId) {
                            model.setFlag(1);
                        }
                    }
                }
                if (correctId != -1) {
                    for (WordModel model : wordModels) {
                        if (model.getItem_id() == correctId) {
                            model.setFlag(0);
                        }
                    }
                }
                ExploreItemDetail item = new ExploreItemDetail();
                item.setItem_id(currentWord.getItem_id());
                // Cost time is a float number of seconds; for example, 4500ms gives 4.5.
                item.setResult(lastCorrect ? 1 : 2);
                item.setCost_time((System.currentTimeMillis() - startTime) / 1000f);

                answerDetails.add(item);
                if (!paused) {
                    activityHelper.playSound(soundRes);
                }
                if (handler != null) {
                    // Message 3 reaches playFeedback one second later.
                    handler.sendEmptyMessageDelayed(3, 1000);
                }

            }
        }catch(Exception ex){
            LogUtils.logInfo(TAG,ex.getMessage());
        }
    }


    /**
     * For a correct answer the segment just lit, at stepIndex minus one (or 0 when stepIndex is
     * 0), flashes twice, the word audio plays again unless paused, and message 2 follows after
     * 1300ms. A wrong answer goes on after 200ms.
     */
    private void playFeedback() {
        if (destroyed) return;
        if (lastCorrect) {
            int i = stepIndex != 0 ? stepIndex - 1 : 0;
            ProcessStep stepTmp = processSteps.get(i);
            if (stepTmp.solved) {
                stepTmp.image.setImageResource(stepTmp.solvedRes);
                AnimationPlayer.with(Techniques.Flash).duration(400).repeat(2).playOn(stepTmp.image);
            }
            if (!paused) {
                ivProcess7.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activityHelper.playWordAudio(currentWord.getItem_id(),1);
                    }
                }, 400);
            }
            handler.sendEmptyMessageDelayed(2, 1300);
        } else {
            handler.sendEmptyMessageDelayed(2, 200);
        }
    }


    /**
     * Ends the round once stepIndex is the last index, showing ivToExplore and sending message 5
     * after its 500ms zoom; otherwise it counts the finished word and loads the next one.
     */
    private void advanceRound() {
        if (destroyed) return;
        if (stepIndex == processSteps.size() - 1) {
            rlContent.setVisibility(View.GONE);
            ivToExplore.setVisibility(View.VISIBLE);
            AnimationPlayer.with(Techniques.ZoomIn).
                    duration(500)
                    .addListener(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            if (destroyed) return;
                            handler.sendEmptyMessageDelayed(5, 200);

                        }
                    }).playOn(ivToExplore);


        } else {
            llWord.setVisibility(View.GONE);
            wordIndex++;
            loadNextWord();
        }
    }

    /**
     * This increment counts the word that ended the round, which advanceRound did not count.
     */
    private void onMineComplete() {
        wordIndex++;
        LogUtils.logInfo(TAG,"error--cout = " + errorCount);
        LogUtils.logInfo(TAG,"total--cout = " + wordIndex);

        uploadResult();
    }

    /**
     * Shows a loading dialog that onResultLoaded or onError dismisses; the reply arrives through
     * callback.
     */
    private void uploadResult() {
        if (destroyed) return;
        LoadingManager.getInstance().show(getActivity());
        statHelper.uploadExploreResult(wordIndex, errorCount, answerDetails, callback);

    }

    /**
     * A tap moves the pick shown on that button into the first blank slot and empties the pick, so
     * tapping a used button again does nothing. Taps on the second button are ignored when there
     * is only one pick.
     */
    @OnClick({R.id.tv_word_1, R.id.tv_word_2})
    public void onViewClicked(View view) {
        WordSplitModel model = null;
        switch (view.getId()) {
            case R.id.tv_word_1:
                model = pickPool.get(0);
                break;
            case R.id.tv_word_2:
                if (pickPool.size() < 2) {
                    return;
                }
                model = pickPool.get(1);
                break;
        }
        if (TextUtils.isEmpty(model.word)) {
            return;
        }
        for (WordSplitModel answer : answerChars) {
            if (TextUtils.isEmpty(answer.word)) {
                answer.word = model.word;
                break;
            }
        }
        // Emptying the pick marks it used; checkAnswer judges the word once every pick is empty.
        model.word = "";

        checkAnswer();
    }

    /**
     * Plays the word audio unless paused, then sends message 1 after 2300ms to reveal the blanks.
     */
    private void playWordIntro() {
        if (destroyed) return;
        if (!paused) {
            ivProcess7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activityHelper.playWordAudio(currentWord.getItem_id(),1);
                }
            }, 400);
        }

        handler.sendEmptyMessageDelayed(1, 2300);
    }

    /**
     * Fills the reward panel from the upload reply. It stores show_hd, picks a reward image and
     * sound by errorCount, updates the player's gems and lives, shows the gains and the points
     * still needed, and sends message 7 to leave after 2000ms. Any exception in this block is
     * swallowed, and leaveMine is then never scheduled.
     */
    public void onResultLoaded(BaseModel model) {
        LoadingManager.getInstance().dismiss();
        ivToExplore.setVisibility(View.GONE);

        if (model != null) {
            try {
                ExploreUploadModel uploadModel = (ExploreUploadModel) model;
                PreferencesHelper.getInstance(getActivity()).putBoolean("show_hd", uploadModel.getDat().getShow_hd() == 1);

                rlRewardContent.setVisibility(View.VISIBLE);
                int descRes = 0;
                int soundRes = 0;
                // Tiers by errors: 0 gets the first image and sound, 1 or 2 the second, and 3 or
                // more the third.
                if (errorCount == 0) {
                    descRes = R.mipmap.explore_result_big_teacher;
                    soundRes = R.raw.explore_01;
                } else if (errorCount <= 2) {
                    descRes = R.mipmap.explore_result_spell_super;
                    soundRes = R.raw.explore_02;
                } else {
                    descRes = R.mipmap.explore_result_again;
                    soundRes = R.raw.explore_03;
                }

                if (!paused) {
                    activityHelper.playSound(soundRes);
                }
                ivExploreResult.setImageResource(descRes);

                // The gem count is replaced by the reply's total, while lives are raised by
                // power_num; for example, 5 lives and a power of 3 give 8.
                GameStateHolder.getInstance().getPlayerStat().setGem_num(uploadModel.getDat().getGem_total());
                tvCityEnergy.setText("+" + uploadModel.getDat().getPower_num());
                GameStateHolder.getInstance().setLives(GameStateHolder.getInstance().getLives() + uploadModel.getDat().getPower_num());

                tvGem.setText("+" + uploadModel.getDat().getGem_num());
                tvPoint.setText("+" + uploadModel.getDat().getPoint_num());

                needPoints = uploadModel.getDat().getNeed_points();
                String text = "";
                // Zero or less gets one fixed message, a positive value is placed inside a second
                // message, and a level_id of 26 or more replaces either with a third fixed
                // message.
                if (needPoints <= 0) {
                    text = "(快去解锁新机甲!)";
                } else {
                    text = "(还差" + needPoints + "积分即可解锁新机甲)";
                }
                if (GameStateHolder.getInstance().getPlayerStat().getLevel_id() >= 26) {
                    text = "(恭喜你，已解锁所有机甲！)";
                }
                tvNeedPoints.setText(text);

                handler.sendEmptyMessageDelayed(7, 2000);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Dismisses the loading dialog and closes the screen, as leaveMine is not scheduled.
     */
    public void onError(int errCode, String msg) {
        LoadingManager.getInstance().dismiss();
        if (!destroyed && null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Chooses where to go after the reward panel. A needPoints of exactly 0 opens
     * LevelUpgradeActivity, a stored show_hd opens ShowHdActivity, and otherwise the screen just
     * closes, first setting the total score to 1 when the current level is 1. Every branch
     * finishes the activity, and a negative needPoints takes the later branches.
     */
    public void leaveMine() {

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
     * Clears queued messages and drops the handler before marking the fragment destroyed;
     * runnables posted on views are not in this queue.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        destroyed = true;
        super.onDestroy();
    }


    /**
     * Maps message codes to steps: 1 slideOutWord, 2 scheduleNext, 3 playFeedback, 4 advanceRound,
     * 5 onMineComplete, 6 playWordIntro and 7 leaveMine. It holds the fragment only through a
     * WeakReference, so a queued message does not keep the fragment reachable.
     */
    public static class StepHandler extends Handler {
        private WeakReference<CrystalMineFragment> fragmentRef;

        public StepHandler(WeakReference<CrystalMineFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        public WeakReference<CrystalMineFragment> getFragmentRef() {
            return fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A destroyed fragment drops the message, and a cleared reference makes each case
                // skip its step. Exceptions from any step are logged rather than thrown.
                if (getFragmentRef().get() != null && getFragmentRef().get().destroyed) return;
                switch (msg.what) {
                    case 1:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().slideOutWord();
                        }
                        break;
                    case 2:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().scheduleNext();
                        }
                        break;
                    case 3:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().playFeedback();
                        }
                        break;
                    case 4:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().advanceRound();
                        }
                        break;
                    case 5:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().onMineComplete();
                        }
                        break;
                    case 6:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().playWordIntro();
                        }
                        break;
                    case 7:
                        if (getFragmentRef().get() != null) {
                            getFragmentRef().get().leaveMine();
                        }
                        break;
                }
            }catch(Exception ex){
                LogUtils.logInfo(TAG,ex.getMessage());
            }
        }
    }


    /**
     * Holds the fragment weakly, like StepHandler. onData ignores a null reply, and onResult
     * routes errors to onError.
     */
    public static class ExploreCallback implements ResultListener<BaseModel> {

        private WeakReference<CrystalMineFragment> fragmentRef;

        public WeakReference<CrystalMineFragment> getFragmentRef() {
            return fragmentRef;
        }

        public ExploreCallback(WeakReference<CrystalMineFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel model) {
            if (model != null) {
                CrystalMineFragment fragment = getFragmentRef().get();
                try {
                    if (fragment != null) {
                        fragment.onResultLoaded(model);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

        @Override
        public void onResult(int errCode, String msg) {
            CrystalMineFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                fragment.onError(errCode, msg);
            }
        }
    }

    /**
     * Image names for the seventh segment, unlit and lit.
     */
    private String getEnergyName(boolean isDefault) {
        return isDefault ? "engery_default_end" : "energy_choose_end";
    }

}
