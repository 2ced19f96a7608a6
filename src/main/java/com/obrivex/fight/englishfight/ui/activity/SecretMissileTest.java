/*
 * Runs a timed two-choice word quiz for a secret missile. It requests the words whose ids come in
 * the launching intent and pairs each with a replacement word. For each word it first shows the
 * Chinese text, picture and audio for a ready countdown, then shows two English options for a
 * choice countdown. One Handler-driven CountDownTask ticks each second and calls showNextWord when
 * time runs out; it shares index, stage, answerPending and answered with the click path. Every
 * answer or timeout is recorded, and once correctCount reaches successNum or wrongCount reaches 2,
 * the details are uploaded and the result screen opens.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.MissileInfo;
import com.obrivex.fight.englishfight.model.MissileUploadItemModel;
import com.obrivex.fight.englishfight.model.MissileUploadResultModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretMissileTest extends BaseActivity {

    @BindView(R.id.secret_count_down_tv)
    TextView mSecretCountDownTv;
    @BindView(R.id.secret_zh_container)
    LinearLayout mSecretZhContainer;
    @BindView(R.id.option_word_1_tv)
    TextView mOptionWord1Tv;
    @BindView(R.id.option_word_2_tv)
    TextView mOptionWord2Tv;
    @BindView(R.id.secret_en_container)
    LinearLayout mSecretEnContainer;
    @BindView(R.id.secret_word_zh_tv)
    TextView mSecretWordZhTv;
    @BindView(R.id.secret_word_pic_iv)
    ImageView mSecretWordPicIv;
    @BindView(R.id.option_word_1_iv)
    ImageView mOptionWord1Iv;
    @BindView(R.id.option_word_2_iv)
    ImageView mOptionWord2Iv;

    /**
     * These four defaults only last until loadMissile overwrites them from the intent's
     * MissileInfo, which happens before the first word is shown.
     */
    private int readyTime = 3;
    private int chooseTime = 5;
    private int successNum = 2;
    private int missileId = 0;
    /**
     * Position of the current word in both words and optionWords; only CountDownTask advances it,
     * after an option pair's countdown has ended.
     */
    private int index = 0;
    /**
     * Set when the options are shown and cleared once the tick has scored them and moved on, so
     * each word advances index exactly once.
     */
    private boolean answerPending = false;
    /**
     * 1 means the next showNextWord call shows a new word, and 2 means it shows that word's
     * options. Each call flips it.
     */
    private int stage = 1;
    private List<WordModel> words = new ArrayList<>();
    private List<WordModel> optionWords = new ArrayList<>();
    /**
     * One entry per tapped or timed-out word, in answer order; the whole list is sent as
     * missile_detail.
     */
    private List<MissileUploadItemModel> missileDetails = new ArrayList<>();
    /**
     * Stops further taps on the current option pair; showNextWord clears it when the next word
     * appears.
     */
    private boolean answered = false;
    /**
     * Both counts run across the whole quiz. recordAnswer compares them with successNum and with
     * 2.
     */
    private int correctCount = 0;
    private int wrongCount = 0;
    private int yesSoundRes = R.raw.yes01;
    private int noSoundRes = R.raw.no01;
    private final int rightIconRes = R.mipmap.right;
    private final int wrongIconRes = R.mipmap.wrong;

    Handler handler = new Handler();

    CountDownTask countDownTask = new CountDownTask();
    /**
     * Seconds left, shown in the countdown label; each tick subtracts one before the label is
     * redrawn.
     */
    private int countDown = readyTime;
    private List<Integer> wordIdList;
    /**
     * Overall outcome given to submitMissile (1 for success, 2 for failure); openResult forwards
     * it to the result screen.
     */
    private int result;

    /**
     * Both callbacks hold the activity through a WeakReference and check get() for null, so a late
     * network reply skips an activity that has been collected.
     */
    private UploadCallback uploadCallback = new UploadCallback(new WeakReference<SecretMissileTest>(this));
    private WordListCallback wordCallback = new WordListCallback(new WeakReference<SecretMissileTest>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_missile_test);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        wordIdList = intent.getIntegerArrayListExtra("word_id_list");
        // Nothing is shown until WordListCallback.onData delivers the words and onWordsLoaded
        // starts the quiz.
        statHelper.requestWords(wordIdList, wordCallback);

    }

    /**
     * Receives the requested words, stores them in the shared WordDatabase cache, then hands the
     * activity the cached words looked up by the intent's id list.
     */
    public static class WordListCallback implements ResultListener<List<WordModel>> {

        private WeakReference<SecretMissileTest> activityRef;

        public WeakReference<SecretMissileTest> getActivity() {
            return activityRef;
        }

        public WordListCallback(WeakReference<SecretMissileTest> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(List<WordModel> wordModels) {
            // The cache is refreshed first so that the following getWordsByIds lookup can find the
            // words that just arrived.
            WordDatabase.getInstance().refreshCache(false, new ArrayList<>(), wordModels);
            SecretMissileTest activity = activityRef.get();
            if (activity != null) {
                activity.onWordsLoaded(WordDatabase.getInstance().getWordsByIds(activity.wordIdList, false));
            }
        }


        @Override
        public void onResult(int resultCode, String message) {
            SecretMissileTest activity = activityRef.get();
            if (activity != null) {
                // A failed word request shows the server message and closes the screen, because
                // the quiz cannot run without words.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Receives the upload reply and opens the result screen; on failure it shows the message and
     * closes the quiz.
     */
    public static class UploadCallback implements ResultListener<MissileUploadResultModel> {

        private WeakReference<SecretMissileTest> activityRef;

        public WeakReference<SecretMissileTest> getActivity() {
            return activityRef;
        }

        public UploadCallback(WeakReference<SecretMissileTest> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(MissileUploadResultModel missileUploadResultModel) {
            // A null model or a collected activity leaves the screen as it is.
            if(missileUploadResultModel != null){
                SecretMissileTest activity = activityRef.get();
                if(activity != null){
                    // Any exception thrown while opening the result screen is printed and not
                    // passed on.
                    try {
                        activity.openResult(missileUploadResultModel);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int resultCode, String message) {
            SecretMissileTest activity = activityRef.get();
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    public void onWordsLoaded(List<WordModel> theWords){
        words = theWords;
        loadMissile();
    }

    private void showNextWord(){
        LogUtils.logInfo("SecretMissileTest", "idx: " + index);
        // Past the last word, the pending tick is removed and nothing more is shown.
        if (index > words.size() - 1) {
            handler.removeCallbacks(countDownTask);
            return;
        }
        WordModel model = words.get(index);
        // Stage 1 shows the prompt and flips stage to 2, so the tick that ends this countdown
        // shows the options instead.
        if (stage == 1) {
            mSecretWordZhTv.setText(model.getItem_cn());
            PicLoader.loadPic(this, model.getItem_id(), mSecretWordPicIv);
            mSecretEnContainer.setVisibility(View.INVISIBLE);
            mSecretZhContainer.setVisibility(View.VISIBLE);
            activityHelper.playWordAudio(model.getItem_id(), 2);
            countDown = readyTime;
            mSecretCountDownTv.setText(countDown+"");
            // The first tick comes one second later; with readyTime 3 the label reads 3, 2, 1, 0,
            // and at 0 the options appear.
            handler.postDelayed(countDownTask, 1000);
            stage = 2;
            answered = false;
            mOptionWord1Iv.setVisibility(View.INVISIBLE);
            mOptionWord2Iv.setVisibility(View.INVISIBLE);
        } else {
            activityHelper.playSound(24);
            // The replacement word is read by the same index as the current word, so optionWords
            // must be at least as long as words and in the same order.
            WordModel model1 = optionWords.get(index);
            mOptionWord1Tv.setBackgroundResource(R.drawable.word_select_default_bg);
            mOptionWord2Tv.setBackgroundResource(R.drawable.word_select_default_bg);
           // The side is fixed by the word's id, not chosen at random: an even id such as 14 puts
           // the correct word on option 1, and an odd id such as 15 puts it on option 2.
           if(model.getItem_id() % 2 == 0){
               mOptionWord1Tv.setText(model.getItem_en());
               mOptionWord1Tv.setTag(model);
               mOptionWord2Tv.setText(model1.getItem_en());
               mOptionWord2Tv.setTag(model1);
           }else {
               mOptionWord2Tv.setText(model.getItem_en());
               mOptionWord2Tv.setTag(model);
               mOptionWord1Tv.setText(model1.getItem_en());
               mOptionWord1Tv.setTag(model1);
           }

            mSecretEnContainer.setVisibility(View.VISIBLE);
            mSecretZhContainer.setVisibility(View.INVISIBLE);
            countDown = chooseTime;
            mSecretCountDownTv.setText(countDown+"");
            handler.postDelayed(countDownTask, 1000);
            stage = 1;
            // Tells the tick that ends this choice countdown to score the word and move index on.
            answerPending = true;
        }
    }


    private void loadMissile() {
        // Without a missile_info extra the quiz never starts, and the screen stays empty.
        MissileInfo missileInfo = (MissileInfo)getIntent().getParcelableExtra("missile_info");
        if(missileInfo != null) {
            LogUtils.logInfo("SecretMissileTest", String.valueOf(wordIdList.size()));
            readyTime = missileInfo.getReady_time();
            chooseTime = missileInfo.getChoose_time();
            successNum = missileInfo.getSuccess_num();
            missileId = missileInfo.getMissile_id();
            // Collects the loaded words' ids in order, so getReplacementWords can return one
            // distractor per word.
            List<Integer> missileIds = new ArrayList<>();
            for(int j = 0; j < words.size(); j++){
                missileIds.add(words.get(j).getItem_id());
            }
            optionWords = WordDatabase.getInstance().getReplacementWords(missileIds);
            if(words != null) {
                showNextWord();
            }
        }
    }

    public void submitMissile(int igem){
        result = igem;

        // Stops the ticks so that no further timeouts are recorded while the upload is in flight.
        handler.removeCallbacks(countDownTask);

        // The upload body holds the overall outcome, the missile id and the per-word records.
        Map<String, Object> map = new HashMap<>();
        map.put("total_result", igem);
        map.put("missile_id", missileId);
        map.put("missile_detail", missileDetails);

        statHelper.uploadMissile(map, uploadCallback);

    }



    private void onOptionChosen(TextView view) {
        if(index > words.size()-1){
            handler.removeCallbacks(countDownTask);
            return;
        }

        // The codes are 1 for correct and 2 for wrong, the same codes the timeout path records.
        int result = 2;
        int id = words.get(index).getItem_id();
        WordModel model = (WordModel) view.getTag();
        // The right or wrong mark goes next to whichever option was tapped.
        ImageView markIv = view == mOptionWord1Tv ? mOptionWord1Iv : mOptionWord2Iv;
        LogUtils.logInfo("SecretMissileTest", "选择的单词id: " + model.getItem_id());
        LogUtils.logInfo("SecretMissileTest", "当前正确答案: " + id);
        if (model.getItem_id() == id) {
            view.setBackgroundResource(R.drawable.word_selected_succuss_bg);
            activityHelper.playSound(yesSoundRes);
            correctCount++;
            // The mark goes beside the option that was tapped.
            markIv.setImageResource(rightIconRes);
            result = 1;
        } else {
            view.setBackgroundResource(R.drawable.word_selected_failed_bg);
            activityHelper.playSound(noSoundRes);
            wrongCount++;
            markIv.setImageResource(wrongIconRes);
            result = 2;
        }
        markIv.setVisibility(View.VISIBLE);
        // Sets a short feedback pause. If the tap comes with 3 seconds left, the next tick drops
        // countDown to 1 and reposts, and the tick after that reaches 0 and moves to the next
        // word.
        countDown = 2;
        mSecretCountDownTv.setText("1");
        answered = true;
        // Records the current word's id with time 0 for a tap; timeouts record 99 instead.
        recordAnswer(id, result, 0);
    }

    /**
     * Both callers pass the word id as the first argument. The record is appended first, then the
     * success check runs before the failure check, each using an exact match on the count.
     */
    public void recordAnswer(int success, int result, float time) {
        MissileUploadItemModel model = new MissileUploadItemModel(success, time, result);
        missileDetails.add(model);
        if (correctCount == successNum) {
            submitMissile(1);
        } else if (wrongCount == 2) {
            submitMissile(2);
        }
    }

    @OnClick({R.id.option_word_1_tv, R.id.option_word_2_tv,})
    public void onClick(View view) {
        // Taps that come too quickly after another, or after this pair was already answered, are
        // ignored.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        if(answered){
            return;
        }
        switch (view.getId()) {
            case R.id.option_word_1_tv:
                onOptionChosen(mOptionWord1Tv);
                break;
            case R.id.option_word_2_tv:
                onOptionChosen(mOptionWord2Tv);
                break;
        }
    }

    /**
     * Ticks once a second on the main thread, ends each countdown, scores an unanswered option
     * pair as wrong, and moves the quiz forward.
     */
    private class CountDownTask implements Runnable {
        @Override
        public void run() {
            countDown = countDown - 1;
            mSecretCountDownTv.setText(countDown+"");
            if (countDown <= 0) {
                // Stage 1 together with answerPending means a choice countdown has just expired,
                // not a ready countdown.
                if (stage == 1 && answerPending) {
                    if(answered == false){
                        wrongCount++;
                        // A timeout is stored as a wrong answer with time 99.
                        recordAnswer(words.get(index).getItem_id(), 2, 99);
                        // On the second wrong answer, recordAnswer has already called
                        // submitMissile, so the tick stops here without showing another word.
                        if (wrongCount == 2) {
                            return;
                        }
                    }
                    index++;
                    answerPending = false;
                }
                // After a ready countdown this shows the options; after a choice countdown it
                // shows the next word, or stops if no words are left.
                SecretMissileTest.this.showNextWord();
            } else {
                // Reposting keeps the one-second rhythm until the count reaches zero.
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Removes any queued tick so the task does not run on views of a destroyed activity.
            handler.removeCallbacks(countDownTask);
        }
    }

    /**
     * Starts SecretResultActivity with the missile code as missile_text, the stored result, the
     * gems won, can_next and missile_id, then finishes so Back does not return to the quiz.
     */
    private void openResult(MissileUploadResultModel model) {
        Intent intent = new Intent(this, SecretResultActivity.class);
        intent.putExtra("missile_text", model.getMissile_code());
        intent.putExtra("result", result);
        intent.putExtra("gem", model.getWin_gems());
        intent.putExtra("can_next", model.getCan_next());
        intent.putExtra("missile_id", missileId);
        startActivity(intent);

        finish();
    }
}
