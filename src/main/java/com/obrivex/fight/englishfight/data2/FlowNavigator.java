/*
 * Advances the shared clue flow and picks the screen that comes next. getNextIntent first moves
 * ClueFlowManager one step. If that step finishes the flow, it shows the loading indicator,
 * uploads the result and returns null. The upload is a clue upload or an explore-event upload, as
 * GameStateHolder decides, and its callbacks close the current activity. Otherwise the current
 * flow id picks an activity intent, and the word-based flows first refresh WordDatabase from that
 * flow's item data. The context must be a BaseActivity, because the callbacks cast it.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.content.Intent;

import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreEventItem;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.BreakTheCodeActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.RotateJigsawPuzzleActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAudioVoiceActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryBattleActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryGifActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryInspectActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryMoreWayToChooseActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.obrivex.fight.englishfight.ui.activity.game.Change100PointsActivity;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.presenter.WordDatabase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class FlowNavigator {
    /**
     * Returns null in three cases: the flow is finished, the flow id is 13 or above, or the id
     * matches no case. Callers must handle a null intent.
     */
    public static Intent getNextIntent(final Context context) {
        // Advancing comes first, so the finish check and getCurrentFlow below both see the step
        // just moved to.
        ClueFlowManager.getInstance().nextFlow();

        if (ClueFlowManager.getInstance().isFinishedFlag()) {
            // Every onResult and onData callback of both uploads dismisses this indicator.
            LoadingManager.getInstance().show(context);

            if (!GameStateHolder.getInstance().isFromExploreEvent()) {
                // On failure onResult only dismisses the loader and the current activity stays
                // open. On success the story cache is removed, StudyEnterActivity starts and the
                // current activity finishes.
                new RequestManager().uploadClue(
                        ClueFlowManager.getInstance().getClueId(),
                        ClueFlowManager.getInstance().getWinCount(),
                        ClueFlowManager.getInstance().getEndTime(),
                        new ResultListener<BaseModel>() {
                            @Override
                            public void onResult(int code, String message) {
                                LoadingManager.getInstance().dismiss();
                            }

                            @Override
                            public void onData(BaseModel result) {
                                LoadingManager.getInstance().dismiss();

                                // The cache path is storyCacheDir with the clue id appended, e.g.
                                // clue id 42 gives storyCacheDir + "42".
                                FileUtils.deleteFile(String.format("%s%d", CachePaths.storyCacheDir, ClueFlowManager.getInstance().getClueId()));
                                ((BaseActivity) context).startActivity(StudyEnterActivity.createIntent(context));
                                ((BaseActivity) context).finish();
                            }
                        });
            } else {
                // stageD is the round minus the reward count, e.g. round 5 with 3 rewards gives 2.
                // A positive stageD selects stageC as the stage, event 112 and tab 1. Zero or
                // below selects stage 1, event 111 and tab 2. The reward count (a chosen cost) is
                // then cleared, so a later event does not take it again.
                ClueFlowManager.getInstance().setStageD(GameStateHolder.getInstance().getRound() - ClueFlowManager.getInstance().getRewardCount());
                ClueFlowManager.getInstance().setRewardCount(0);

                final int stageD = ClueFlowManager.getInstance().getStageD();
                int stageC = ClueFlowManager.getInstance().getStageC();

                final int finalStage;
                if (stageD > 0) {
                    finalStage = stageC;
                } else {
                    finalStage = 1;
                }

                int tmpEvent = 111;
                if (stageD > 0) {
                    tmpEvent = 112;
                }

                int tmpStageTab;
                if (stageD > 0) {
                    tmpStageTab = 1;
                } else {
                    tmpStageTab = 2;
                }

                // A final copy of tmpEvent, so the anonymous listener below can capture it.
                final int eventTemp = tmpEvent;
                new RequestManager().uploadExploreEvent(
                        ClueFlowManager.getInstance().getStageA(),
                        ClueFlowManager.getInstance().getStageB(),
                        finalStage,
                        tmpStageTab,
                        stageD,
                        new ResultListener<BaseModel>() {
                            // On failure auto-play is switched off and the activity finishes
                            // without posting any event.
                            @Override
                            public void onResult(int code, String message) {
                                LoadingManager.getInstance().dismiss();
                                GameStateHolder.getInstance().setAutoPlay(false);
                                ((BaseActivity) context).finish();
                            }

                            @Override
                            public void onData(BaseModel result) {
                                LoadingManager.getInstance().dismiss();
                                GameStateHolder.getInstance().setAutoPlay(true);
                                // An ExploreEventItem is posted only when finalStage is 1. That
                                // holds whenever stageD is zero or below, and also when stageD is
                                // positive and stageC happens to be 1.
                                if (finalStage == 1) {
                                    ExploreEventModel eventModel = null;
                                    // The response is forwarded only if the reward index is 0 or
                                    // stageD is not positive. E.g. stageD 2 with reward index 1
                                    // and stageC 1 posts a null model with event 112.
                                    if (ClueFlowManager.getInstance().getRewardIndex() == 0 || stageD <= 0) {
                                        eventModel = (ExploreEventModel) result;
                                    }

                                    EventBus.getDefault().post(new ExploreEventItem(
                                            eventModel,
                                            eventTemp
                                    ));
                                }
                                ((BaseActivity) context).finish();
                            }
                        });
            }

            // Null is returned whatever the upload outcome, because finishing the activity happens
            // later in the callbacks.
            return null;
        }

        ClueDetailsModel.Flow flow = ClueFlowManager.getInstance().getCurrentFlow();
        // 如果flow到了结束
        if (flow.getFlow_id() >= 13) return null;

        // Flow ids 2, 10 and 11 share one screen, and 5, 7 and 9 first rebuild the word cache.
        switch (flow.getFlow_id()) {
            case 1:
                return StoryAudioVoiceActivity.createIntent(context);
            case 2:
            case 10:
            case 11:
                //进入选择情节
                return StoryMoreWayToChooseActivity.newIntent(context);
            case 3:
                return StoryGifActivity.createIntent(context);
            case 4:
                return RotateJigsawPuzzleActivity.createIntent(context);
            case 5: {
                // The cache is rebuilt from the current flow's item data with an empty extra list,
                // and the padded word list it produces goes to the battle screen. Cases 7 and 9 do
                // the same for their screens.
                WordDatabase.getInstance().refreshCache(
                        false,
                        ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getItem_data(),
                        new ArrayList<>());
                return StoryBattleActivity.createIntent(context, WordDatabase.getInstance().getPaddedWords());
            }
            case 6:
                return StoryInspectActivity.createIntent(context);
            case 7: {
                WordDatabase.getInstance().refreshCache(
                        false,
                        ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getItem_data(),
                        new ArrayList<>());
                return BreakTheCodeActivity.newIntent(context, WordDatabase.getInstance().getPaddedWords());
            }
            case 8:
                return Change100PointsActivity.createIntent(context);
            case 9: {
                WordDatabase.getInstance().refreshCache(
                        false,
                        ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getItem_data(),
                        new ArrayList<>());
                return ExploreActivity.createIntent(context, WordDatabase.getInstance().getPaddedWords(), 1, true);
            }
            case 12:
                return StoryAwardActivity.createIntent(context);
        }
        // Ids below 13 with no case, such as 0, end here and give no intent.
        return null;
    }
}
