/*
 * Keeps a lazily created, process-wide list of AudioPlayer objects, so that releaseAll can stop
 * every registered player and empty the list.
 */
package com.obrivex.fight.englishfight.data2;

import java.util.ArrayList;

public class AudioPlayerPool {

    private static volatile AudioPlayerPool instance;

    public ArrayList<AudioPlayer> players;

    private AudioPlayerPool() {}

    public static AudioPlayerPool getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates one instance even when several
            // threads call at first use.
            synchronized (AudioPlayerPool.class) {
                if (instance == null) {
                    instance = new AudioPlayerPool();
                }
            }
        }
        return instance;
    }

    public ArrayList<AudioPlayer> getPlayers() {
        if (players == null) {
            players = new ArrayList<>();
        }
        return players;
    }

    public void addPlayer(AudioPlayer player) {
        getPlayers().add(player);
    }

    public void removePlayer(AudioPlayer player) {
        getPlayers().remove(player);
    }

    public void releaseAll() {
        // Null entries are skipped; stop releases each player's MediaPlayer and fires its
        // onStopped callback.
        for (AudioPlayer player : getPlayers()) {
            if (player != null) {
                player.stop();
            }
        }
        getPlayers().clear();
    }
}
