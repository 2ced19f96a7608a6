/*
 * Base screen from which every subclass inherits lifecycle plumbing. onCreate gives it an
 * AudioPlayer registered in AudioPlayerPool, a RequestManager, a registered MemoryTrimCallbacks,
 * fullscreen mode and an entry in ActivityStackManager, and onDestroy undoes each of these. The
 * player follows the screen lifecycle: it plays on resume, pauses on pause and stops on stop.
 * onResume also enforces login and a usage budget kept in the "useTime" preference. When the
 * budget runs out it posts a message to mainHandler, whose MainHandler forwards it to
 * handleTimeout, which finishes the screen and exits the app.
 */
package com.obrivex.fight.englishfight.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.AudioPlayer;
import com.obrivex.fight.englishfight.data2.AudioPlayerPool;
import com.obrivex.fight.englishfight.data2.RequestManager;
import com.obrivex.fight.englishfight.receiver.MemoryTrimCallbacks;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.SettingActivity;
import com.obrivex.fight.englishfight.ui.activity.UpkeepActivity;
import com.obrivex.fight.englishfight.ui.activity.UserPrivacyPolicyActivity;
import com.obrivex.fight.englishfight.ui.activity.restapp.ResetActivity;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.ref.WeakReference;

public class BaseActivity extends FragmentActivity {

    public AudioPlayer activityHelper;
    public RequestManager statHelper;
    private MemoryTrimCallbacks componentCallbacks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is added to the shared pool here; onDestroy removes it from the pool before
        // releasing it and nulling the field.
        activityHelper = new AudioPlayer(this);
        AudioPlayerPool.getInstance().addPlayer(activityHelper);
        statHelper = new RequestManager();
        componentCallbacks = new MemoryTrimCallbacks();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityStackManager.getInstance().addActivity(this);
        registerComponentCallbacks(componentCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayerPool.getInstance().removePlayer(activityHelper);

        if (activityHelper != null) {
            activityHelper.release();
            activityHelper = null;
        }

        if (componentCallbacks != null) {
            unregisterComponentCallbacks(componentCallbacks);
        }

        // Drops any pending timeout message so handleTimeout cannot run after destruction, then
        // nulls the handler.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        LoadingManager.getInstance().dismiss();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Delegates to the overridable onHelperPause hook; a subclass overriding it without
        // calling super leaves the player unpaused.
        onHelperPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (activityHelper != null) {
            activityHelper.stop();
        }
    }

    protected void onHelperPause() {
        // 需要暂停在这里添加即可
        if (activityHelper != null) {
            activityHelper.pause();
        }
    }

    /**
     * Uses the same drawable resource as the placeholder, error and fallback image.
     */
    public void loadImage(String path, int tag, ImageView imageView) {
        ImageLoader.with(this).load(path).placeholder(tag).error(tag).fallback(tag).into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityHelper != null) {
            activityHelper.play();
        }
        // Every screen except the exempt ones (those shown before login) exits the app while
        // Constants.userId is 0.
        // MainActivity is the exception: it exits only if preferences hold a nonzero uid.
        if (!(this instanceof OriginActivity) && !(this instanceof UserPrivacyPolicyActivity) && !(this instanceof SettingActivity)
                && !(this instanceof UpkeepActivity) && !(this instanceof ResetActivity)) {
            if (Constants.userId == 0) {
                if (this instanceof MainActivity) {
                    if (PreferencesHelper.getInstance(this).getInt("uid") != 0 &&
                            PreferencesHelper.getInstance(this).getInt("uid") != Constants.userId) {
                        ActivityStackManager.getInstance().exitApp();
                    }
                } else {
                    ActivityStackManager.getInstance().exitApp();
                }
            }
        }
        // Entering OriginActivity always leaves "useTime" at -1, so the budget restarts on the
        // check below. The stored pid is also updated when the process differs from the one last
        // recorded.
        if (this instanceof OriginActivity) {
            LogUtils.logInfo("Prefs-pid", PreferencesHelper.getInstance(this).getLong("pid") + "");
            LogUtils.logInfo("current-pid", android.os.Process.myPid() + "");
            if (android.os.Process.myPid() != PreferencesHelper.getInstance(this).getLong("pid")) {
                PreferencesHelper.getInstance(this).putLong("pid", android.os.Process.myPid());
                PreferencesHelper.getInstance(this).putLong("useTime", -1L);
            }
            PreferencesHelper.getInstance(this).putLong("useTime", -1L);
        }
        // A stored value of 0 or less means no count is running, so the current time in
        // milliseconds becomes the new start.
        long startCountTime = PreferencesHelper.getInstance(this).getLong("useTime");
        if (startCountTime <= 0) {
            PreferencesHelper.getInstance(this).putLong("useTime", System.currentTimeMillis());
            startCountTime = PreferencesHelper.getInstance(this).getLong("useTime");
        } else {
            // Remaining seconds of a 14400-second budget. A start 3 hours ago gives 14400 - 10800
            // = 3600, which is only logged; 14400 or more elapsed seconds give 0 or less.
            long lastTime = 14400 - (System.currentTimeMillis() - startCountTime) / 1000;
            if (lastTime <= 0) {
                PreferencesHelper.getInstance(this).putLong("useTime", -1L);
                // Resets the start so the next resume begins a new count, then asks mainHandler to
                // deliver what 1000 after one second, which handleTimeout turns into finishing and
                // exiting.
                mainHandler.sendEmptyMessageDelayed(1000, 1000);
            } else {
                LogUtils.logInfo("ActivityManager--last-time ---", lastTime + "");
            }
        }
    }

    /**
     * True for a null, finishing or destroyed activity; the destroyed check runs only on API 17
     * and later, where isDestroyed exists.
     */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Created during construction with a weak reference to this activity; Handler's no-argument
     * constructor binds it to the Looper of the constructing thread.
     */
    public MainHandler mainHandler = new MainHandler(new WeakReference<>(BaseActivity.this));

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity
     * reachable; messages arriving after it is collected are dropped.
     */
    public static class MainHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public MainHandler(WeakReference<BaseActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<BaseActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivityRef().get() != null) {
                getActivityRef().get().handleTimeout(msg);
            }
        }
    }

    /**
     * Detaches a GIF or bitmap drawable from the view. Null views, null drawables and other
     * drawable types are left as they are, and any exception is ignored.
     */
    public void recycleImage(ImageView imageView) {
        try {
            if (imageView == null)
                return;
            Drawable drawable = imageView.getDrawable();
            if (drawable == null)
                return;
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) imageView.getDrawable();
                imageView.setImageDrawable(null);
                if (gifDrawable != null) {
                    gifDrawable.getFirstFrame();
                }
            } else if (imageView.getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
                imageView.setImageDrawable(null);
                if (bitmapDrawable != null) {
                    bitmapDrawable.getBitmap();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only what 1000, posted by onResume when the budget is spent, triggers the shutdown; other
     * message codes do nothing.
     */
    public void handleTimeout(Message msg) {
        if (msg.what == 1000) {
            finishForTimeout();
        }
    }

    /**
     * Clears and nulls mainHandler first so no further queued message reaches this screen, then
     * finishes it and exits the app. Exceptions are ignored.
     */
    private void finishForTimeout() {
        try {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
            BaseActivity.this.finish();
            ActivityStackManager.getInstance().exitApp();
        } catch (Exception ex) {
        }
    }
}
