/*
 * Shows a background for the current story flow and a button the player presses ten times. Each
 * release widens a progress image by a fixed step and updates a percentage, and the tenth release
 * moves on to the next flow screen. The touch listener shares count, w, step and finished with
 * onCreate. goToNextFlow uses navigated so that the next screen is started at most once. The
 * activity stays registered with ActivityStackManager from onCreate to onDestroy.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;

public class StoryInspectActivity extends BaseExploreActivity {
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  @BindView(R.id.iv_process_bg)
  ImageView ivProcessBg;
  @BindView(R.id.iv_loading_content)
  ImageView ivLoadingContent;
  @BindView(R.id.ll_loading)
  RelativeLayout llLoading;
  @BindView(R.id.tv_text)
  TextView tvText;
  @BindView(R.id.iv_press_down)
  ImageView ivPressDown;
  @BindView(R.id.iv_press_up)
  ImageView ivPressUp;
  @BindView(R.id.rl_content)
  RelativeLayout rlContent;
  @BindView(R.id.tv_process)
  TextView tvProcess;
  private int chapterId;
  private ClueDetailsModel.Flow flow;
  /**
   * Presses left. The label reads 100 - count*10 percent, so count runs from 10 down to 0.
   */
  private int count = 10;
  private int w = 0;
  private int  step= 0;
  private boolean finished=false;

  public static Intent createIntent(Context context) {
    Intent i = new Intent(context, StoryInspectActivity.class);
    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_story_inspect);
    ActivityStackManager.getInstance().addActivity(this);
    ButterKnife.bind(this);
    // the progress bar fills in ten presses
    step=ScreenUtil.dpToPx(this,126)/10;
    flow = ClueFlowManager.getInstance().getCurrentFlow();
    chapterId = ClueFlowManager.getInstance().getClueId();
    PicLoader.loadStoryPic(this, chapterId, flow.getFlow_detail().getBg_url(), ivBg);
    ivPressUp.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (count <= 0) {
          if(!finished) {
            goToNextFlow();
          }
          return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          if(!activityHelper.isPlaying()){
            activityHelper.playRawResource(R.raw.mech_click);
          }
          ivPressUp.setImageResource(R.mipmap.inspect_big);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          count--;
          w=w+step;
          ivPressUp.setImageResource(R.mipmap.inspect_big);
          // Changing width on the params object alone does not resize the view; setLayoutParams
          // below applies it.
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLoadingContent.getLayoutParams();
          layoutParams.width =w;
          ivLoadingContent.setVisibility(View.VISIBLE);
          ivLoadingContent.setLayoutParams(layoutParams);
          if(count==0){
            finished=true;
            goToNextFlow();
          }
          // Runs after goToNextFlow, so the last press still shows 100% (100 - 0*10). After three
          // releases count is 7 and the label shows 30%.
          tvProcess.setText((100-count*10)+"%");
        }
        return false;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityStackManager.getInstance().removeActivity(this);
  }

  private boolean navigated=false;

  private void goToNextFlow() {

    // Once navigated is set, later calls do nothing, even if FlowNavigator returned no intent and
    // the screen stayed open.
    if(!navigated){
      navigated=true;
      startNextFlowScreen();
    }
  }

  private void startNextFlowScreen() {
    Intent intent = FlowNavigator.getNextIntent(this);
    if(intent!=null){
      startActivity(intent);

     this.finish();
    }
  }
}
