package com.obrivex.fight.englishfight.network;

/** Playback state callbacks of data2.AudioPlayer. */
public interface AudioPlaybackListener {
    void onStopped();

    void onPaused();

    void onCompleted();

    void onPrepared();

    void onStarted();
}
