/*
 * Plays an entry animation, then moves on to the city exploration screen or to a small game.
 * onCreate reads the plane data and the game flag from the intent and picks the text container
 * background by whether the player has a plane entry URL. setupEntry then fades that container in
 * while an ImageLoader plays the entry picture into enterGif. Each onPicChanged from the loader
 * reaches advanceEntry through WeakPlaneListener: in normal mode the first change opens
 * ExploringCityActivity, while in game mode the first loads the door-opening picture and the
 * second opens ExploreSmallGameActivity. Back presses are ignored.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.ui.activity.explore.ExploreSmallGameActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ExploreByPlaneActivity extends BaseActivity {
    /**
     * Stays null in game mode, because createGameIntent puts no "dat" extra.
     */
    private ExploreEquipModel.Dat planeData;
    private String[] planeTexts;
    private boolean gameMode;
    private ImageLoader imagePlayer;
    private YoYo.YoYoString entryAnimator;
    private int animDuration;

    /**
     * Counts picture changes in game mode only; two changes end the entry.
     */
    private int doorOpenCount = 0;

    @BindView(R.id.enter_gif)
    ImageView enterGif;

    @BindView(R.id.enter_goto_text_container)
    TextView mEnterGotoTextContainer;
    /**
     * Callbacks reach the activity through the held reference, and a cleared reference drops them.
     */
    private WeakPlaneListener planeCallback = new WeakPlaneListener(new WeakReference<>(this));
    @BindView(R.id.tv_content)
    TextView tvContent;

    public static Intent createIntent(Context c, ExploreEquipModel.Dat planeData) {
        Intent i = new Intent(c, ExploreByPlaneActivity.class);
        i.putExtra("game", false);
        i.putExtra("dat", planeData);
        return i;
    }

    public static Intent createGameIntent(Context c) {
        Intent i = new Intent(c, ExploreByPlaneActivity.class);
        i.putExtra("game", true);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_by_plane);
        ButterKnife.bind(this);
        planeData = (ExploreEquipModel.Dat) getIntent().getSerializableExtra("dat");
        gameMode = getIntent().getBooleanExtra("game", false);
        planeTexts = getResources().getStringArray(R.array.plane_txts);

        // An empty plane entry URL selects text_container2; any URL selects super_vip_plant_bg2.
        // The same URL decides which picture setupEntry plays.
        if (TextUtils.isEmpty(GameStateHolder.getInstance().getPlayerStat().getPlane_in_url())) {
            mEnterGotoTextContainer.setBackgroundResource(R.mipmap.text_container2);
        } else {
            mEnterGotoTextContainer.setBackgroundResource(R.mipmap.super_vip_plant_bg2);
        }
        // Posting defers the wrap until the view has been laid out and has a width to measure
        // against.
        mEnterGotoTextContainer.post(new Runnable() {
            @Override
            public void run() {
                mEnterGotoTextContainer.setText(mEnterGotoTextContainer.getText());
                mEnterGotoTextContainer.setText(TextFormatter.wrapTextToWidth(mEnterGotoTextContainer));
            }
        });
        setupEntry();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            // nextInt returns an index from 0 to length-1, so plane_txts must not be empty, since
            // nextInt(0) throws.
            int position = new Random().nextInt(planeTexts.length);
            tvContent.setText(planeTexts[position]);
        }

    }

    @Override
    protected void onDestroy() {
        if (entryAnimator != null) {
            entryAnimator.stop(false);
        }

        // imagePlayer is created in setupEntry, which onCreate always calls, so it is set by the
        // time onDestroy runs.
        imagePlayer.release();
        if (tvContent != null) {
            tvContent.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    private void setupEntry() {
        imagePlayer = new ImageLoader();
        imagePlayer.addCallback(planeCallback);
        String plane_in_url = GameStateHolder.getInstance().getPlayerStat().getPlane_in_url();
        mEnterGotoTextContainer.setVisibility(View.VISIBLE);
        // The fade-in lasts 3000 ms and runs alongside the picture load that starts below.
        animDuration = 3000;
        entryAnimator = YoYo.with(Techniques.FadeIn).duration((long) animDuration).onEnd( n->{
        }).playOn(mEnterGotoTextContainer);
        // Without a plane entry URL the bundled qwzc picture plays; otherwise the URL is loaded
        // through loadWithError.
        if (TextUtils.isEmpty(plane_in_url)) {
            imagePlayer.loadResource(this,R.mipmap.qwzc, this.enterGif, 1);
        } else {
            imagePlayer.loadWithError(this, plane_in_url,this.enterGif, 1);
        }
    }

    public void onEntryPicChanged() {
        advanceEntry();
    }

    /**
     * In game mode the first change raises the count to 1 and loads open_plane_door, whose own
     * change raises it to 2 and leaves for the small game. In normal mode the first change opens
     * the city screen with planeData.
     */
    private void advanceEntry() {
        if (gameMode) {
            doorOpenCount++;
            if (doorOpenCount >= 2) {
                startActivity(ExploreSmallGameActivity.createIntent(ExploreByPlaneActivity.this));
                finish();
            } else {
                imagePlayer.loadResource(this, R.mipmap.open_plane_door, this.enterGif, 1);
            }
        } else {
            startActivity(ExploringCityActivity.createIntent(ExploreByPlaneActivity.this, planeData));
            finish();
        }

    }

    /**
     * The empty body swallows back presses, so this screen is left only through advanceEntry.
     */
    @Override
    public void onBackPressed() {
    }


    private class WeakPlaneListener implements PicListener {
        private WeakReference<ExploreByPlaneActivity> activityRef;

        public WeakPlaneListener(WeakReference<ExploreByPlaneActivity> activityRef) {

            this.activityRef = activityRef;
        }

        public WeakReference<ExploreByPlaneActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onPicChanged(PicModel value) {
            ExploreByPlaneActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.onEntryPicChanged();
            }

        }

        @Override
        public void onPicSelected(PicModel value) {

        }

        @Override
        public void onPicDeleted(PicModel value) {

        }
    }
}
