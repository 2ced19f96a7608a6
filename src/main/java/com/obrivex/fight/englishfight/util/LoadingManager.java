/*
 * Keeps one Loading dialog for the whole process and ties it to the activity it was shown on. show
 * builds or reuses the dialog through showLoading. dismiss hides it and drops both the dialog and
 * the activity reference, so the next show creates a fresh one. The activity is held only weakly,
 * so it can be collected while the manager lives on.
 */
package com.obrivex.fight.englishfight.util;

import android.content.Context;

import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.ui.view.Loading;

import java.lang.ref.WeakReference;

public class LoadingManager {

    private static LoadingManager mInstance = null;
    private WeakReference<BaseActivity> mBaseactRef;

    private LoadingManager() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the first test from creating two instances.
     */
    public static LoadingManager getInstance() {
        if (mInstance == null) {
            synchronized (LoadingManager.class) {
                if (mInstance == null) {
                    mInstance = new LoadingManager();
                }
            }
        }
        return mInstance;
    }

    private Loading shared_loading = null;
    private boolean enabled = true;


    /**
     * context must be a BaseActivity; any other Context fails the cast with a ClassCastException.
     */
    public Loading show(Context context) {
        return showLoading((BaseActivity) context, "", true);
    }

    /**
     * One Loading is reused until dismiss, as long as calls pass the activity it was created with;
     * a call with another activity replaces it. Failures in show are swallowed, so the
     * returned dialog may not be visible.
     */
    private Loading showLoading(BaseActivity context, String message, boolean cancelable) {
        // If the earlier activity was collected, previous is null and differs from context, so the
        // old dialog is dismissed and replaced.
        BaseActivity previous = mBaseactRef != null ? mBaseactRef.get() : null;
        if (shared_loading != null && previous != context) {
            try {
                shared_loading.dismiss();
            } catch (Exception ignored) {
            }
            shared_loading = null;
        }
        //用弱引用持有Activity
        mBaseactRef = new WeakReference<BaseActivity>(context);
        try {
            if (shared_loading == null) {
                shared_loading = new Loading(mBaseactRef.get());
            }

            shared_loading.show();
        } catch (Exception exx) {
        }
        return shared_loading;
    }

    public Loading dismiss() {
        try {
            if (shared_loading != null && shared_loading.isShowing()) {
                shared_loading.dismiss();
            }
        } catch (Exception ex) {
        } finally {
            // Runs even if dismiss throws, so the state is reset either way; as a result this
            // method returns null.
            shared_loading = null;
            if (mBaseactRef != null) {
                mBaseactRef.clear();
                mBaseactRef = null;
            }
        }

        return shared_loading;
    }
}
