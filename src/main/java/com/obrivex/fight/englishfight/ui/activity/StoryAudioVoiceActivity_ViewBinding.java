/*
 * Binds the seven view fields of StoryAudioVoiceActivity to views in its layout, checking each
 * one's type, and clears them again in unbind. It attaches no click listeners. unbind may run only
 * once and throws on a second call.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class StoryAudioVoiceActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which relies on it to detect a repeated call.
     */
    private StoryAudioVoiceActivity target;

    @UiThread
    public StoryAudioVoiceActivity_ViewBinding(StoryAudioVoiceActivity storyAudioVoiceActivity, View view) {
        this.target = storyAudioVoiceActivity;
        // Each lookup throws if its id is missing or the view has a different type, so binding
        // stops at the first mismatch.
        storyAudioVoiceActivity.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        storyAudioVoiceActivity.ivAudioBg = Utils.findRequiredViewAsType(view, R.id.iv_audio_bg, "field 'ivAudioBg'", ImageView.class);
        storyAudioVoiceActivity.ivVoice = Utils.findRequiredViewAsType(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        storyAudioVoiceActivity.ivVoiceProcess = Utils.findRequiredViewAsType(view, R.id.iv_voice_process, "field 'ivVoiceProcess'", ImageView.class);
        storyAudioVoiceActivity.tvVoiceName = Utils.findRequiredViewAsType(view, R.id.tv_voice_name, "field 'tvVoiceName'", TextView.class);
        storyAudioVoiceActivity.ivMonster = Utils.findRequiredViewAsType(view, R.id.iv_monster, "field 'ivMonster'", ImageView.class);
        storyAudioVoiceActivity.rlVoiceBg = Utils.findRequiredViewAsType(view, R.id.rl_voice_bg, "field 'rlVoiceBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the activity's fields can still be reached once target is nulled.
        StoryAudioVoiceActivity storyAudioVoiceActivity = this.target;
        if (storyAudioVoiceActivity != null) {
            this.target = null;
            // After these assignments, the activity holds no references to views from this layout.
            storyAudioVoiceActivity.ivBg = null;
            storyAudioVoiceActivity.ivAudioBg = null;
            storyAudioVoiceActivity.ivVoice = null;
            storyAudioVoiceActivity.ivVoiceProcess = null;
            storyAudioVoiceActivity.tvVoiceName = null;
            storyAudioVoiceActivity.ivMonster = null;
            storyAudioVoiceActivity.rlVoiceBg = null;
            return;
        }
        // Reached on the second and any later call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
