/*
 * Small stand-in for the percent smooth handler (smooth.percent.handler, not served by Maven
 * Central), written from this project's caller ui/view/AnimTextView: only the members it uses.
 */
package smooth.percent.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a target's percent towards a goal in small steps on the main thread: every frame it goes
 * a tenth of the remaining distance (at least MIN_STEP) until it reaches the goal. The target is
 * held weakly; once it is gone the steps stop.
 */
public class SmoothHandler extends Handler {

    private static final int MSG_STEP = 1;
    private static final long STEP_DELAY_MS = 16;
    private static final float MIN_STEP = 0.01f;

    private final WeakReference<SmoothTarget> targetRef;
    private float aimPercent;
    private boolean stepping;

    public SmoothHandler(WeakReference<SmoothTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
        SmoothTarget target = targetRef.get();
        if (target != null) {
            aimPercent = target.getPercent();
        }
    }

    /**
     * Tells the handler the target was set to this percent directly: a smoothing in progress is
     * dropped and this becomes the goal. Calls made by the handler's own steps are ignored.
     */
    public void syncPercent(float percent) {
        if (stepping) {
            return;
        }
        removeMessages(MSG_STEP);
        aimPercent = percent;
    }

    /** Starts moving the target's percent towards percent. */
    public void smoothTo(float percent) {
        aimPercent = percent;
        removeMessages(MSG_STEP);
        sendEmptyMessage(MSG_STEP);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_STEP) {
            return;
        }
        SmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        float current = target.getPercent();
        float diff = aimPercent - current;
        float next;
        boolean done;
        if (Float.isNaN(diff) || Math.abs(diff) <= MIN_STEP) {
            next = aimPercent;
            done = true;
        } else {
            float step = Math.max(MIN_STEP, Math.abs(diff) / 10f);
            next = current + Math.signum(diff) * step;
            done = false;
        }
        stepping = true;
        try {
            target.setPercent(next);
        } finally {
            stepping = false;
        }
        if (!done) {
            sendEmptyMessageDelayed(MSG_STEP, STEP_DELAY_MS);
        }
    }
}
