/*
 * Wires the battle screen's views into StoryBattleActivity's fields by id from the given root. It
 * also attaches a click handler to the retry button that calls the activity's onViewClicked. The
 * constructor must run before the activity reads any of these fields. unbind reverses the work by
 * nulling every field and detaching the listener, and it succeeds only once. The button view is
 * kept in a field of its own because unbind still needs it after target.btnAgain has been cleared.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.AutoScrollText;

public class StoryBattleActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind, so null here means the bindings
     * are already cleared.
     */
    private StoryBattleActivity target;

    /**
     * Holds the same view as target.btnAgain so that unbind can remove its click listener without
     * going through the activity's field.
     */
    private View btnAgainView;

    @UiThread
    public StoryBattleActivity_ViewBinding(final StoryBattleActivity target, View source) {
        this.target = target;

        target.poseGifIv = Utils.findRequiredViewAsType(source, R.id.pose_gif_iv, "field 'poseGifIv'", ImageView.class);
        target.ivUserBattle = Utils.findRequiredViewAsType(source, R.id.iv_user_battle, "field 'ivUserBattle'", ImageView.class);
        target.ivPlayerBattle = Utils.findRequiredViewAsType(source, R.id.iv_player_battle, "field 'ivPlayerBattle'", ImageView.class);
        // The five userBlood and five userNpc views are bound as plain View with no cast, so the
        // layout may declare any view type under these ids.
        target.userBlood0 = Utils.findRequiredView(source, R.id.user_blood_0, "field 'userBlood0'");
        target.userBlood1 = Utils.findRequiredView(source, R.id.user_blood_1, "field 'userBlood1'");
        target.userBlood2 = Utils.findRequiredView(source, R.id.user_blood_2, "field 'userBlood2'");
        target.userBlood3 = Utils.findRequiredView(source, R.id.user_blood_3, "field 'userBlood3'");
        target.userBlood4 = Utils.findRequiredView(source, R.id.user_blood_4, "field 'userBlood4'");
        target.userNpc0 = Utils.findRequiredView(source, R.id.user_npc_0, "field 'userNpc0'");
        target.userNpc1 = Utils.findRequiredView(source, R.id.user_npc_1, "field 'userNpc1'");
        target.userNpc2 = Utils.findRequiredView(source, R.id.user_npc_2, "field 'userNpc2'");
        target.userNpc3 = Utils.findRequiredView(source, R.id.user_npc_3, "field 'userNpc3'");
        target.userNpc4 = Utils.findRequiredView(source, R.id.user_npc_4, "field 'userNpc4'");
        target.roundTitleText = Utils.findRequiredViewAsType(source, R.id.round_title_text, "field 'roundTitleText'", TextView.class);
        target.rlMechInfo = Utils.findRequiredViewAsType(source, R.id.rl_mech_info, "field 'rlMechInfo'", RelativeLayout.class);
        // AutoScrollText comes from the app's own view package. The lookup fails if the layout
        // declares a different type under this id.
        target.wordTitleTv = Utils.findRequiredViewAsType(source, R.id.word_title_tv, "field 'wordTitleTv'", AutoScrollText.class);
        target.wordDefaultImageList = Utils.findRequiredViewAsType(source, R.id.word_default_image_list, "field 'wordDefaultImageList'", RecyclerView.class);
        target.selectResultIv = Utils.findRequiredViewAsType(source, R.id.select_result_iv, "field 'selectResultIv'", ImageView.class);
        target.rlSelectWord = Utils.findRequiredViewAsType(source, R.id.rl_select_word, "field 'rlSelectWord'", RelativeLayout.class);
        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        View view;
        // Fetched first as a plain View because it serves two roles, field and click target. The
        // description string names both roles for the error message.
        view = Utils.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view under btn_again is not a Button.
        target.btnAgain = Utils.castView(view, R.id.btn_again, "field 'btnAgain'", Button.class);
        btnAgainView = view;
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts after each
        // handled click has run. A double tap within one frame therefore reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.ivAudioBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_bg, "field 'ivAudioBg'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.ivVoiceProcess = Utils.findRequiredViewAsType(source, R.id.iv_voice_process, "field 'ivVoiceProcess'", ImageView.class);
        target.tvVoiceName = Utils.findRequiredViewAsType(source, R.id.tv_voice_name, "field 'tvVoiceName'", TextView.class);
        target.ivMonster = Utils.findRequiredViewAsType(source, R.id.iv_monster, "field 'ivMonster'", ImageView.class);
        target.rlVoiceBg = Utils.findRequiredViewAsType(source, R.id.rl_voice_bg, "field 'rlVoiceBg'", RelativeLayout.class);
        target.rlAudioVioce = Utils.findRequiredViewAsType(source, R.id.rl_audio_vioce, "field 'rlAudioVioce'", RelativeLayout.class);
        target.ivBattleResult = Utils.findRequiredViewAsType(source, R.id.iv_battle_result, "field 'ivBattleResult'", ImageView.class);
        target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", RelativeLayout.class);
        target.actionTitleText = Utils.findRequiredViewAsType(source, R.id.action_title_text, "field 'actionTitleText'", TextView.class);
        target.tvUserBlood = Utils.findRequiredViewAsType(source, R.id.tv_user_blood, "field 'tvUserBlood'", TextView.class);
        target.tvUserBloodOperate = Utils.findRequiredViewAsType(source, R.id.tv_user_blood_operate, "field 'tvUserBloodOperate'", TextView.class);
        target.tvNpcBlood = Utils.findRequiredViewAsType(source, R.id.tv_npc_blood, "field 'tvNpcBlood'", TextView.class);
        target.tvNpcBloodOperate = Utils.findRequiredViewAsType(source, R.id.tv_npc_blood_operate, "field 'tvNpcBloodOperate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryBattleActivity target = this.target;
        // Copying the field to a local and then nulling it makes any repeated unbind throw at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.poseGifIv = null;
        target.ivUserBattle = null;
        target.ivPlayerBattle = null;
        target.userBlood0 = null;
        target.userBlood1 = null;
        target.userBlood2 = null;
        target.userBlood3 = null;
        target.userBlood4 = null;
        target.userNpc0 = null;
        target.userNpc1 = null;
        target.userNpc2 = null;
        target.userNpc3 = null;
        target.userNpc4 = null;
        target.roundTitleText = null;
        target.rlMechInfo = null;
        target.wordTitleTv = null;
        target.wordDefaultImageList = null;
        target.selectResultIv = null;
        target.rlSelectWord = null;
        target.ivResult = null;
        target.btnAgain = null;
        target.ivAudioBg = null;
        target.ivVoice = null;
        target.ivVoiceProcess = null;
        target.tvVoiceName = null;
        target.ivMonster = null;
        target.rlVoiceBg = null;
        target.rlAudioVioce = null;
        target.ivBattleResult = null;
        target.actionTitle = null;
        target.actionTitleText = null;
        target.tvUserBlood = null;
        target.tvUserBloodOperate = null;
        target.tvNpcBlood = null;
        target.tvNpcBloodOperate = null;

        // Uses btnAgainView because target.btnAgain has already been nulled above. Removing the
        // listener drops the anonymous class's captured reference to the activity, which the
        // button would otherwise keep reachable.
        btnAgainView.setOnClickListener(null);
        btnAgainView = null;
    }
}
