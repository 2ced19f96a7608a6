/*
 * Base fragment that gives each view a fresh RequestManager and AudioPlayer before asking the
 * subclass for its view through createView. The player is kept in AudioPlayerPool and follows the
 * fragment lifecycle: play on resume, pause on pause, stop on stop, and removal and release on
 * destroy.
 */
package com.obrivex.fight.englishfight.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivex.fight.englishfight.data2.AudioPlayer;
import com.obrivex.fight.englishfight.data2.AudioPlayerPool;
import com.obrivex.fight.englishfight.data2.RequestManager;

public abstract class BaseFragment extends Fragment {
    /**
     * The view returned by the latest createView call.
     */
    View rootView;
    public RequestManager statHelper;
    public AudioPlayer activityHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statHelper = new RequestManager();
        // The player is registered in the pool here and removed in onDestroy or when the view is recreated.
        if (activityHelper != null) {
            AudioPlayerPool.getInstance().removePlayer(activityHelper);
            activityHelper.release();
        }
        activityHelper = new AudioPlayer(getContext());
        AudioPlayerPool.getInstance().addPlayer(activityHelper);
        // Built after the helpers, which createView may use.
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityHelper != null) {
            activityHelper.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityHelper != null) {
            activityHelper.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityHelper != null) {
            activityHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayerPool.getInstance().removePlayer(activityHelper);
        if (activityHelper != null) {
            activityHelper.release();
        }
    }

    /**
     * Called from onCreateView after statHelper and activityHelper are set; the returned view
     * becomes rootView.
     */
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);
}
