package com.obrivex.fight.englishfight.ui.view;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * YoYo (AndroidViewAnimations) under the names the screens use:
 * AnimationPlayer.with(technique).duration(ms).repeatCount(n).onEnd(callback).playOn(view).
 * Several builder methods have more than one name; each pair does the same thing.
 */
public class AnimationPlayer {

    /** Called when the animation ends; the same interface as YoYo's callback. */
    public interface AnimationCallback extends YoYo.AnimatorCallback {
    }

    public static Builder with(Techniques technique) {
        return new Builder(technique);
    }

    public static class Builder {
        private final Techniques technique;
        private long duration = 1000;
        private int repeatTimes = 0;
        private AnimationCallback endCallback;

        private Builder(Techniques technique) {
            this.technique = technique;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDuration(long duration) {
            return duration(duration);
        }

        /** Extra plays after the first; -1 (ValueAnimator.INFINITE) repeats forever. */
        public Builder repeat(int times) {
            this.repeatTimes = times;
            return this;
        }

        public Builder repeatCount(int times) {
            return repeat(times);
        }

        public Builder setRepeatCount(int times) {
            return repeat(times);
        }

        /** Runs the callback when the animation ends. */
        public Builder onEnd(AnimationCallback callback) {
            this.endCallback = callback;
            return this;
        }

        public Builder callback(AnimationCallback callback) {
            return onEnd(callback);
        }

        public Builder setCallback(AnimationCallback callback) {
            return onEnd(callback);
        }

        public Builder addListener(AnimationCallback callback) {
            return onEnd(callback);
        }

        public AnimationController playOn(View target) {
            AnimationController controller = new AnimationController(this, target);
            controller.restart();
            return controller;
        }

        public AnimationController into(View target) {
            return playOn(target);
        }

        private YoYo.YoYoString start(View target) {
            YoYo.AnimationComposer composer = YoYo.with(technique).duration(duration).repeat(repeatTimes);
            if (endCallback != null) {
                composer.onEnd(endCallback);
            }
            return composer.playOn(target);
        }
    }

    /**
     * Handle of a playing animation (YoYo's YoYoString), which can also play the same animation
     * on the same view again.
     */
    public static class AnimationController {
        private final Builder builder;
        private final View target;
        private YoYo.YoYoString playing;

        private AnimationController(Builder builder, View target) {
            this.builder = builder;
            this.target = target;
        }

        public boolean isRunning() {
            return playing != null && playing.isRunning();
        }

        /** Stops the animation; reset puts the view back to its state before the animation. */
        public void stop(boolean reset) {
            if (playing != null) {
                playing.stop(reset);
            }
        }

        /** Plays the animation again from the start, stopping a run still in progress. */
        public void restart() {
            if (playing != null && playing.isRunning()) {
                playing.stop(true);
            }
            playing = builder.start(target);
        }
    }
}
