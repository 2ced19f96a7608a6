/*
 * Hosts the explore screen. onCreate reads a type, a word list and a story flag from the launching
 * intent and picks the level and background images from the game state or the current clue flow.
 * It then adds ExploreFragment (type 1) or CrystalMineFragment (any other type) into fm_content.
 * Touches on the root layout are fed to a GestureDetector, and a rightward fling opens a
 * confirmation dialog whose DismissListener finishes the activity. The activity registers with
 * EventBusHelper in onCreate and unregisters in onDestroy, and createIntent supplies the extras
 * that onCreate expects.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.fragment.CrystalMineFragment;
import com.obrivex.fight.englishfight.ui.fragment.ExploreFragment;
import com.obrivex.fight.englishfight.ui.fragment.NormalContentDialog;

import java.util.ArrayList;

public class ExploreActivity extends BaseActivity implements View.OnTouchListener{
    @BindView(R.id.iv_level_img)
    ImageView ivLevelImg;
    @BindView(R.id.iv_mech_bg)
    ImageView ivMechBg;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // x1 is the leftward distance and x2 the rightward one, so one of them is always
            // negative; a move from x=200 to x=120 gives x1=80 and x2=-80.
            float x1 = e1.getX() - e2.getX();
            float x2 = e2.getX() - e1.getX();

            // A leftward fling of more than 50 pixels falls into the empty branch and does
            // nothing; only a rightward move over 50 pixels with a non-zero horizontal velocity
            // reaches confirmExit.
            if (x1 > 50 && Math.abs(velocityX) > 0) {
            } else if (x2 > 50 && Math.abs(velocityX) > 0) {
                // a swipe to the right asks whether to leave
                confirmExit();
            }
            return false;
        }
    };
    private void confirmExit() {
        // Only a dismissal of the dialog ends the activity; no other outcome of the dialog is
        // handled here.
        NormalContentDialog dialog = new NormalContentDialog();
        dialog.setMessage("确认退出吗?");
        dialog.setDismissListener(new NormalContentDialog.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "ss");
    }

    /**
     * The extra keys "word", "type" and "isStory" must match the keys onCreate reads back.
     */
    public static Intent createIntent(Context context, ArrayList<WordModel> word,int type,boolean isStory) {
        Intent intent = new Intent(context,ExploreActivity.class);
        intent.putParcelableArrayListExtra("word",word);
        intent.putExtra("type",type);
        intent.putExtra("isStory",isStory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.activity_explore);
        ButterKnife.bind(this);
        // The detector only sees events that onTouch forwards from the root layout.
        gestureDetector = new GestureDetector(ExploreActivity.this,
                gestureListener);
        RelativeLayout parent = findViewById(R.id.rl_root_con);
        parent.setOnTouchListener(this);
        // Making the root long-clickable lets it claim the touch stream, so the move and up events
        // a fling needs keep arriving at onTouch after the down event.
        parent.setLongClickable(true);
        int type = getIntent().getIntExtra("type",-1);
        // A missing type extra shows a toast and returns before any fragment is added, leaving the
        // screen open with empty content.
        if (type == -1){
            CommonUtil.showToast("出错啦");
            return;
        }
        boolean isStory = getIntent().getBooleanExtra("isStory",false);
        // When the screen is opened from an explore event, both images come from the explore map's
        // mech id and the background is the mipmap named by getMechBgName.
        if (GameStateHolder.getInstance().isFromExploreEvent()) {
            int exploreMechID = GameStateHolder.getInstance().getExploreMap().getMech_id();
            ivMechBg.setImageResource(getMipmapId(getMechBgName(exploreMechID)));
            PicLoader.loadLevelPic(this, exploreMechID, ivLevelImg);
        }else {
            if (!isStory) {
                PicLoader.loadLevelPic(this, GameStateHolder.getInstance().getPlayerStat().getMech_id(), ivLevelImg);
                // Without a session id the bundled explore_bg is shown directly; otherwise
                // loadImage gets the session id together with explore_bg.
                if (TextUtils.isEmpty(GameStateHolder.getInstance().getSessionId())){
                    ivMechBg.setImageResource(R.mipmap.explore_bg);
                }else{
                    loadImage(GameStateHolder.getInstance().getSessionId(), R.mipmap.explore_bg, ivMechBg);
                }

            } else {
                // In story mode both URLs come from the current flow's detail, and both loads are
                // keyed by the current clue id; an empty background URL falls back to explore_bg.
                String bg_url = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getBg_url();
                String mech_url = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getMech_url();
                PicLoader.loadStoryPic(this, ClueFlowManager.getInstance().getClueId(), mech_url, ivLevelImg);
                if (TextUtils.isEmpty(bg_url)){
                    ivMechBg.setImageResource(R.mipmap.explore_bg);
                }else{
                    PicLoader.loadStoryPic(this, ClueFlowManager.getInstance().getClueId(), bg_url, ivMechBg);
                }

            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Type 1 gets the word list and the story flag; every other type except -1 gets only the
        // word list.
        if (type == 1){
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("word", getIntent().getParcelableArrayListExtra("word"));
            bundle.putBoolean("isStory",isStory);
            ft.add(R.id.fm_content, ExploreFragment.newInstance(bundle));
        }else{
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("word", getIntent().getParcelableArrayListExtra("word"));
            ft.add(R.id.fm_content, CrystalMineFragment.newInstance(bundle));
        }
        ft.commit();



    }


    @Override
    public boolean onTouch(View videoView, MotionEvent event) {
        // Every touch on the root goes to the detector; despite its name, videoView is the root
        // layout the listener was set on.
        return gestureDetector.onTouchEvent(event);
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public int getMipmapId(String picName) {
        // getIdentifier returns 0 when no mipmap of that name exists in this package.
        int drawableId = getResources().getIdentifier(picName, "mipmap", this.getPackageName());
        return drawableId;
    }

    public String getMechBgName(int mechId) {
        // A mech id of 3 gives "mech_bg_3", which getMipmapId then resolves.
        return "mech_bg_" + mechId;
    }

}
