/*
 * Shows the current story flow's gif and, when the screen was reached from an explore event, also
 * plays the flow's audio. It then leaves for the next flow screen when the image loader reports
 * back. Both file paths are built from the picture directory, the clue id and names taken from the
 * current flow's details, so ClueFlowManager must already hold a current flow when onCreate runs.
 * The loader callback forwards a changed or deleted picture to goToNextFlow, which asks
 * FlowNavigator for the next intent, starts it and finishes this activity. The activity registers
 * with ActivityStackManager in onCreate and removes itself in onDestroy.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;

import java.lang.ref.WeakReference;

public class StoryGifActivity extends BaseExploreActivity {

    private String baseUrl;
    /**
     * Built by the field initializer before onCreate runs, then registered with gifLoader there so
     * that load results reach this activity.
     */
    private WeakPicCallback picCallback=new WeakPicCallback(new WeakReference<StoryGifActivity>(this));
    private ImageLoader gifLoader;
    private int chapterId;
    private String planeUrl;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, StoryGifActivity.class);
        return i;
    }

    @BindView(R.id.enter_gif)
    ImageView enterGif;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_gif);
        ActivityStackManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        baseUrl = PicLoader.getPicDir();
        gifLoader = new ImageLoader();
        gifLoader.addCallback(picCallback);
        chapterId= ClueFlowManager.getInstance().getClueId();
        planeUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getPlane_url();
        // Joins dir, id and name as dir + id + "/" + name. For example, "pics/", 3 and "door.gif"
        // give "pics/3/door.gif", so the directory must already end with its own separator.
        String url = String.format("%s%d/%s", baseUrl,chapterId,planeUrl);
        gifLoader.load(this, url,enterGif, 1,R.mipmap.qwzc);

        if(GameStateHolder.getInstance().isFromExploreEvent()){
            String audio_url = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getAudio_url();
            audio_url = String.format("%s%d/%s", baseUrl,chapterId,audio_url);
            activityHelper.playLocalFile(audio_url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    // Holds the activity weakly so a pending gif load does not leak it
    private class WeakPicCallback implements PicListener {
        private WeakReference<StoryGifActivity> activityRef;

        public WeakPicCallback(WeakReference<StoryGifActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<StoryGifActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onPicSelected(PicModel picModel) {

        }

        @Override
        public void onPicChanged(PicModel picModel) {
            StoryGifActivity activity=getActivityRef().get();
            if(activity!=null){
                activity.goToNextFlow();
            }
        }

        @Override
        public void onPicDeleted(PicModel picModel) {
            // A gif that fails to load moves the story on as its end does.
            onPicChanged(picModel);
        }
    }

    public void goToNextFlow() {
        startNextFlowScreen();
    }

    private void startNextFlowScreen() {
        Intent intent = FlowNavigator.getNextIntent(this);
        // A null intent leaves this activity open and on screen.
        if(intent!=null){
            startActivity(intent);
            this.finish();
        }
    }
}
