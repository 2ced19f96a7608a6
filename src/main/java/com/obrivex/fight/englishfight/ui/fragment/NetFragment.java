/*
 * Gives its dialog subclasses a RequestManager and an AudioPlayer, both created in onCreate, so
 * subclasses must call super.onCreate before using either field. The player is added to
 * AudioPlayerPool on creation. It plays on resume, pauses on pause and stops on stop. On destroy
 * it is removed from the pool and released.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.obrivex.fight.englishfight.data2.AudioPlayer;
import com.obrivex.fight.englishfight.data2.AudioPlayerPool;
import com.obrivex.fight.englishfight.data2.RequestManager;

public class NetFragment extends DialogFragment {

    public RequestManager requester;

    public AudioPlayer lifecycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requester = new RequestManager();
        lifecycle = new AudioPlayer(getContext());
        AudioPlayerPool.getInstance().addPlayer(lifecycle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycle!=null) {
            lifecycle.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycle!=null) {
            lifecycle.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycle!=null) {
            lifecycle.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from the pool before it is released, following the order in which it was added
        // in onCreate.
        AudioPlayerPool.getInstance().removePlayer(lifecycle);
        if (lifecycle!=null) {
            lifecycle.release();
        }
    }

}
