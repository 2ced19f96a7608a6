/*
 * Shows the first award of the current story flow step and moves on after 2.5 seconds. onCreate
 * picks a title and an icon by award type and records the award in ClueFlowManager's list. For
 * type 5 it also adds the award count to GameStateHolder's round, and both of these updates happen
 * only on first creation. Every path through onCreate posts message 10 with a 2500 ms delay, after
 * which handleTimeout asks FlowNavigator for the next screen and finishes if there is one.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;

public class StoryAwardActivity extends BaseActivity {

    @BindView(R.id.iv_award_1)
    ImageView ivAward1;
    @BindView(R.id.tv_award_1)
    TextView tvAward1;
    @BindView(R.id.tv_award_1_num)
    TextView tvAward1Num;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ClueDetailsModel.Flow flow;

    public static Intent createIntent(Context context) {
        return new Intent(context, StoryAwardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_award);
        ButterKnife.bind(this);

        flow = ClueFlowManager.getInstance().getCurrentFlow();
        // With no award data the method schedules message 10 and returns without showing an award.
        if (flow.getFlow_detail().getAward_data()==null || flow.getFlow_detail().getAward_data().size()==0) {
            mainHandler.sendEmptyMessageDelayed(10, 2500);
            return;
        }

        // Only the first entry of award_data is shown, and any further entries are ignored here.
        ClueDetailsModel.Award adward= flow.getFlow_detail().getAward_data().get(0);
        // The award is recorded only on first creation, not when the activity is recreated.
        if (savedInstanceState == null) ClueFlowManager.getInstance().getAwards().add(adward);
        // Types 4 and 5 get one title, and every other type gets the other.
        if(adward.getAward_type()==4||adward.getAward_type()==5){
            tvTitle.setText("获得奖励");
        }else {
            tvTitle.setText("获得物品");
        }

        tvAward1.setText(adward.getAward_name());
        // Shown as " X" followed by the count, as in " X3", and hidden further down when the count
        // is 1 or less.
        tvAward1Num.setText(" X" + adward.getAward_num());

        if(adward.getAward_type()==0){
            ivAward1.setImageResource(R.mipmap.award_gem);
        }else if(adward.getAward_type()==1){
            ivAward1.setImageResource(R.mipmap.award_sj);
        }else if (adward.getAward_type()==2){
            // Type 2 loads its picture by award code through PicLoader, types 6 to 8 load from the
            // award's URL, and any other unlisted type leaves the image as the layout set it.
            PicLoader.loadCardPic(this,adward.getAward_code(),ivAward1);
        }else if (adward.getAward_type()==3){
            ivAward1.setImageResource(R.mipmap.explore_map_box);
        }else if (adward.getAward_type()==4){
            ivAward1.setImageResource(R.mipmap.explore_map_battery);
        }else if (adward.getAward_type()==5){
            ivAward1.setImageResource(R.mipmap.explore_map_blood);
            // Guarded by savedInstanceState like the list add, so a recreated activity does not
            // add the same count to the round a second time.
            if (savedInstanceState == null) GameStateHolder.getInstance().setRound(GameStateHolder.getInstance().getRound()+adward.getAward_num());
        }else if (adward.getAward_type()==6||adward.getAward_type()==7||adward.getAward_type()==8){
            loadImage(adward.getAward_url(),-1,ivAward1);
        }

        if (adward.getAward_num() <= 1) tvAward1Num.setVisibility(View.GONE);

        mainHandler.sendEmptyMessageDelayed(10, 2500);
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        if (msg.what == 10) {
            // When FlowNavigator returns null, this screen stays open.
            Intent intent = FlowNavigator.getNextIntent(this);
            if (intent != null) {
                startActivity(intent);
                finish();
            }
        }
    }
}
