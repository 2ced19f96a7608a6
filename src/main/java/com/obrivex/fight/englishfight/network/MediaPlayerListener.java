/*
 * Callbacks mirroring MediaPlayer events: video size, preparation, buffering percent, errors with
 * their what and extra codes, and completion.
 */
package com.obrivex.fight.englishfight.network;

import android.media.MediaPlayer;

public interface MediaPlayerListener {
    void onVideoSizeChanged(int width, int height);

    void onPrepared(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int precent);

    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);
}
