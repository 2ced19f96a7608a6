/*
 * Requests and abandons media audio focus. On API 26 and later it builds an AudioFocusRequest; on
 * older versions it uses the stream-based calls. The helper is itself the system focus listener:
 * focus changes arrive in onAudioFocusChange and are forwarded to an optional FocusChangeListener,
 * and the result of each request goes to an optional FocusRequestListener. Listeners should be set
 * before requestFocus, since a request made earlier reports its result to no listener.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioAttributes audioAttributes;
    /**
     * Built on the first request on API 26 and later and then reused, so abandonFocus releases the
     * same request object. It stays null on older versions.
     */
    private AudioFocusRequest focusRequest;
    private FocusRequestListener requestListener;
    private FocusChangeListener focusChangeListener;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager)
                context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        int result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                if (audioAttributes == null) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }

                focusRequest = new AudioFocusRequest
                        .Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }

            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // The raw AudioManager result, such as AUDIOFOCUS_REQUEST_GRANTED or
        // AUDIOFOCUS_REQUEST_FAILED, is passed on unchanged.
        if (requestListener != null) {
            requestListener.onFocusRequested(result);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(focusChange);
        }
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If requestFocus never ran on API 26 or later, there is no request to abandon and the
            // call does nothing.
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    public interface FocusRequestListener {
        void onFocusRequested(int result);
    }

    public interface FocusChangeListener {
        void onFocusChanged(int focusChange);
    }

    public void setRequestListener(FocusRequestListener listener) {
        this.requestListener = listener;
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }
}
