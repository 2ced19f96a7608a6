/*
 * Shows a story branching screen with one, two or three choice rows built from the current flow
 * held by ClueFlowManager, and moves the story on when a row is tapped. onCreate reads the flow
 * and fills each row's label, cost icon and cost text through setupButton. It then sizes the rows
 * with adjustButtonWidths and loads the background picture. setupButton may block a row by showing
 * its overlay view and storing a tip. onViewClicked checks that overlay first, then records the
 * chosen branch and reward count in ClueFlowManager, and goToNextFlow replaces this screen with
 * whatever FlowNavigator returns.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;

/**
 * Description: 多选择分支，选择一个，切换至下一个分支
 */
public class StoryMoreWayToChooseActivity extends BaseExploreActivity{

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_one_num)
    TextView tvOneNum;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_two_num)
    TextView tvTwoNum;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_three_num)
    TextView tvThreeNum;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    /**
     * Overlays drawn over each row: while one is visible, tapping its row shows the matching tip
     * instead of choosing. Their tags 1 to 3, set in onCreate, tell setupButton which tip field to
     * fill.
     */
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.view_three)
    View viewThree;

    /**
     * Flow snapshot taken once in onCreate; every later lookup of button names, types and numbers,
     * including in onViewClicked, reads this object.
     */
    private ClueDetailsModel.Flow flow;
    /**
     * Tip texts shown when a blocked row is tapped; only setupButton assigns them, and only for a
     * type 2 cost whose number is at least the current round.
     */
    private String tipOne,tipTwo,tipThree;
    /**
     * Clue id read from ClueFlowManager, used only as the stage argument when loading the
     * background picture.
     */
    private int storyStage;
    /**
     * Picks the layout: 2 shows one row from the btn_* fields, 10 shows two from btn1 and btn2,
     * and any other value shows three from btn1 to btn3.
     */
    private int flowId;

    /**
     * Carries no extras, because the screen reads all its data from the ClueFlowManager singleton,
     * so the current flow must be set there before this intent is started.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, StoryMoreWayToChooseActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_more_way_to_choose);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        // getCurrentFlow must not return null here, since flow.getFlow_id() is dereferenced a few
        // lines below.
        flow = ClueFlowManager.getInstance().getCurrentFlow();
        storyStage = ClueFlowManager.getInstance().getClueId();
        // Clears any earlier reward count, so that only a type 2 choice made on this screen sets a
        // new one.
        ClueFlowManager.getInstance().setRewardCount(0);
        flowId = flow.getFlow_id();
        // All rows start visible and the branches below hide the ones a flow does not use; the
        // overlay tags must be set before any setupButton call because that method reads them.
        rlOne.setVisibility(View.VISIBLE);
        rlTwo.setVisibility(View.VISIBLE);
        rlThree.setVisibility(View.VISIBLE);
        viewOne.setTag(1);
        viewTwo.setTag(2);
        viewThree.setTag(3);

        // Type 0 has no cost, type 1 gets the battery icon and type 2 the blood icon, with the
        // cost shown as a negative number, e.g. btn_num 3 gives "-3". A type outside 0 to 2 leaves
        // that row's icon and number as the layout defines them.
        if (flowId == 2) {
            tvOne.setTag(1);
            tvOne.setText(flow.getFlow_detail().getBtn_name());
            if (flow.getFlow_detail().getBtn_type() == 0) {
                setupButton(tvOne, 0, 0,viewOne, 0);
                tvOneNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn_type() == 1) {
                setupButton(tvOne, R.mipmap.explore_game_battery, 1, viewOne,flow.getFlow_detail().getBtn_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn_num());
                tvOneNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn_type() == 2) {
                setupButton(tvOne, R.mipmap.explore_game_blood, 2, viewOne,flow.getFlow_detail().getBtn_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn_num());
                tvOneNum.setVisibility(View.VISIBLE);
            }
            rlTwo.setVisibility(View.GONE);
            rlThree.setVisibility(View.GONE);
        } else if (flowId == 10) {
            tvOne.setTag(1);
            tvOne.setText(flow.getFlow_detail().getBtn1_name());
            if (flow.getFlow_detail().getBtn1_type() == 0) {
                setupButton(tvOne, 0, 0,viewOne, 0);
                tvOneNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn1_type() == 1) {
                setupButton(tvOne, R.mipmap.explore_game_battery, 1, viewOne,flow.getFlow_detail().getBtn1_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn1_num());
                tvOneNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn1_type() == 2) {
                setupButton(tvOne, R.mipmap.explore_game_blood, 2, viewOne,flow.getFlow_detail().getBtn1_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn1_num());
                tvOneNum.setVisibility(View.VISIBLE);
            }
            tvTwo.setTag(1);
            tvTwo.setText(flow.getFlow_detail().getBtn2_name());
            if (flow.getFlow_detail().getBtn2_type() == 0) {
                setupButton(tvTwo, 0, 0,viewTwo, 0);
                tvTwoNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn2_type() == 1) {
                setupButton(tvTwo, R.mipmap.explore_game_battery, 1, viewTwo,flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setText("-" + flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn2_type() == 2) {
                setupButton(tvTwo, R.mipmap.explore_game_blood, 2, viewTwo,flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setText("-" + flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setVisibility(View.VISIBLE);
            }
            rlThree.setVisibility(View.GONE);
        } else {
            tvOne.setTag(1);
            tvOne.setText(flow.getFlow_detail().getBtn1_name());
            if (flow.getFlow_detail().getBtn1_type() == 0) {
                setupButton(tvOne, 0, 0,viewOne, 0);
                tvOneNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn1_type() == 1) {
                setupButton(tvOne, R.mipmap.explore_game_battery, 1, viewOne,flow.getFlow_detail().getBtn1_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn1_num());
                tvOneNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn1_type() == 2) {
                setupButton(tvOne, R.mipmap.explore_game_blood, 2, viewOne,flow.getFlow_detail().getBtn1_num());
                tvOneNum.setText("-" + flow.getFlow_detail().getBtn1_num());
                tvOneNum.setVisibility(View.VISIBLE);
            }
            tvTwo.setTag(1);
            tvTwo.setText(flow.getFlow_detail().getBtn2_name());
            if (flow.getFlow_detail().getBtn2_type() == 0) {
                setupButton(tvTwo, 0, 0,viewTwo, 0);
                tvTwo.setCompoundDrawables(null, null, null, null);
                tvTwoNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn2_type() == 1) {
                setupButton(tvTwo, R.mipmap.explore_game_battery, 1, viewTwo,flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setText("-" + flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn2_type() == 2) {
                setupButton(tvTwo, R.mipmap.explore_game_blood, 2, viewTwo,flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setText("-" + flow.getFlow_detail().getBtn2_num());
                tvTwoNum.setVisibility(View.VISIBLE);
            }
            tvThree.setTag(1);
            tvThree.setText(flow.getFlow_detail().getBtn3_name());
            if (flow.getFlow_detail().getBtn3_type() == 0) {
                setupButton(tvThree, 0, 0,viewThree, 0);
                tvThreeNum.setVisibility(View.GONE);
            } else if (flow.getFlow_detail().getBtn3_type() == 1) {
                setupButton(tvThree, R.mipmap.explore_game_battery, 1, viewThree,flow.getFlow_detail().getBtn3_num());
                tvThreeNum.setText("-" + flow.getFlow_detail().getBtn3_num());
                tvThreeNum.setVisibility(View.VISIBLE);
            } else if (flow.getFlow_detail().getBtn3_type() == 2) {
                setupButton(tvThree, R.mipmap.explore_game_blood, 2, viewThree,flow.getFlow_detail().getBtn3_num());
                tvThreeNum.setText("-" + flow.getFlow_detail().getBtn3_num());
                tvThreeNum.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every label and number text is set, since widths are derived from them. Only
        // flows 2, 10 and 11 are resized; other ids keep the layout widths.
        adjustButtonWidths();
        // storyStage and the background URL from the flow detail pick the picture loaded into the
        // top image.
        PicLoader.loadStoryPic(this, storyStage, flow.getFlow_detail().getBg_url(), ivImg);
    }

    //按钮宽度统一设置
    private void adjustButtonWidths() {
        // Each call passes the trimmed label and cost texts as onCreate left them, so a row's
        // width follows its label length and whether it shows a cost.
        if (flowId == 2) {
            setButtonWidth(tvOne.getText().toString().trim(), tvOneNum.getText().toString().trim(), rlOne);
        } else if (flowId == 10) {
            setButtonWidth(tvOne.getText().toString().trim(), tvOneNum.getText().toString().trim(), rlOne);
            setButtonWidth(tvTwo.getText().toString().trim(), tvTwoNum.getText().toString().trim(), rlTwo);
        } else if (flowId == 11) {
            setButtonWidth(tvOne.getText().toString().trim(), tvOneNum.getText().toString().trim(), rlOne);
            setButtonWidth(tvTwo.getText().toString().trim(), tvTwoNum.getText().toString().trim(), rlTwo);
            setButtonWidth(tvThree.getText().toString().trim(), tvThreeNum.getText().toString().trim(), rlThree);
        }
    }

    /**
     * Sets a row's width in 15 dp steps from its label length. With empty cost text, only 6 and 7
     * characters are handled (95 and 110 dp). With cost text, 3 to 7 characters map to 95 to 155
     * dp, so a costed label of 4 gets 110 dp, the same as a plain label of 7. Any other length
     * keeps the current width. Emptiness is judged on the cost view's text, not its visibility.
     * The cast needs the row's parent to be a LinearLayout.
     */
    private void setButtonWidth(String tvName, String tvNum, RelativeLayout rl) {
        //只有文字
        if (TextUtils.isEmpty(tvNum)) {
            if (tvName.length() == 6) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 95);
                rl.setLayoutParams(buttonLayoutParams1);
            } else if (tvName.length() == 7) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 110);
                rl.setLayoutParams(buttonLayoutParams1);
            }
        } else if (!TextUtils.isEmpty(tvName)) {
            // Example: a 5-character label with cost text gives 125 dp, which ScreenUtil.dpToPx
            // converts to pixels before it is assigned.
            if (tvName.length() == 3){
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 95);
                rl.setLayoutParams(buttonLayoutParams1);  //三个字按钮的宽度
            }else if (tvName.length() == 4) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 110);
                rl.setLayoutParams(buttonLayoutParams1);  //四个字按钮的宽度
            } else if (tvName.length() == 5) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 125);
                rl.setLayoutParams(buttonLayoutParams1);
            } else if (tvName.length() == 6) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 140);
                rl.setLayoutParams(buttonLayoutParams1);
            } else if (tvName.length() == 7) {
                LinearLayout.LayoutParams buttonLayoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
                buttonLayoutParams1.width = ScreenUtil.dpToPx(this, 155);
                rl.setLayoutParams(buttonLayoutParams1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus, pairing the register call made in onCreate.
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * A blocked row (overlay visible) shows its tip and returns before anything is recorded.
     * Otherwise a type 2 cost sets the reward count to that button's number, e.g. btn2_num 4 gives
     * 4, and types 0 and 1 leave it unchanged here. Every unblocked tap, including one with an
     * unmatched id, ends in goToNextFlow.
     */
    @OnClick({R.id.rl_one, R.id.rl_two, R.id.rl_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_one:
                if (viewOne.getVisibility() == View.VISIBLE){
                    CommonUtil.showToast(tipOne);
                    return;
                }
                // With flow 2, the single row records only the reward count and calls no
                // chooseBranch; every other flow records branch 1.
                if (flowId == 2){
                    if (flow.getFlow_detail().getBtn_type() != 1) {
                        if (flow.getFlow_detail().getBtn_type() == 2) {
                            ClueFlowManager.getInstance().setRewardCount( flow.getFlow_detail().getBtn_num());
                        }
                    }
                } else {
                    if (flow.getFlow_detail().getBtn1_type() != 1) {
                        if (flow.getFlow_detail().getBtn1_type() == 2) {
                            ClueFlowManager.getInstance().setRewardCount( flow.getFlow_detail().getBtn1_num());
                        }
                    }
                    ClueFlowManager.getInstance().chooseBranch(1);
                }
                break;
            case R.id.rl_two:
                if (viewTwo.getVisibility() == View.VISIBLE){
                    CommonUtil.showToast(tipTwo);
                    return;
                }
                // Rows two and three record their branch before the reward count, while row one
                // sets the reward count first.
                ClueFlowManager.getInstance().chooseBranch(2);

                if (flow.getFlow_detail().getBtn2_type() != 1) {
                    if (flow.getFlow_detail().getBtn2_type() == 2) {
                        ClueFlowManager.getInstance().setRewardCount( flow.getFlow_detail().getBtn2_num());
                    }
                }
                break;
            case R.id.rl_three:
                if (viewThree.getVisibility() == View.VISIBLE){
                    CommonUtil.showToast(tipThree);
                    return;
                }
                ClueFlowManager.getInstance().chooseBranch(3);

                if (flow.getFlow_detail().getBtn3_type() != 1) {
                    if (flow.getFlow_detail().getBtn3_type() == 2) {
                        ClueFlowManager.getInstance().setRewardCount( flow.getFlow_detail().getBtn3_num());
                    }
                }
                break;
            default:
        }
        goToNextFlow();
    }

    /**
     * 前往下个流程
     */
    private void goToNextFlow() {
        // When FlowNavigator returns null, the screen stays open and the tap has no further
        // effect; otherwise finish removes this screen, so going back does not return to a choice
        // already made.
        Intent intent = FlowNavigator.getNextIntent(this);
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adds the cost icon to the right of the label and may block the row. A drawable of 0 resets
     * the label tag to 0, clears all icons and returns before any blocking check. For operation 2,
     * the row is blocked when the round from GameStateHolder is not above btnNum: round 3 or 5
     * with btnNum 5 blocks, and round 6 does not. The overlay's tag (1 to 3) picks which tip field
     * gets the text. Operation 1 never blocks.
     */
    private void setupButton(TextView button, int drawable, int operation, View view , int btnNum) {
        if (drawable == 0) {
            button.setTag(0);
            button.setCompoundDrawables(null, null, null, null);
            return;
        }
        if (operation != 1) {
            if (operation == 2) {
                if (GameStateHolder.getInstance().getRound() <= btnNum) {
                    if ((int)view.getTag() == 1) {
                        tipOne = "护甲不足";
                    }else if ((int)view.getTag() == 2){
                        tipTwo = "护甲不足";
                    }else if ((int)view.getTag() == 3){
                        tipThree = "护甲不足";
                    }
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon's minimum
        // size is applied first.
        Drawable rightDrawable = getResources().getDrawable(drawable);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, rightDrawable, null);
    }
}
