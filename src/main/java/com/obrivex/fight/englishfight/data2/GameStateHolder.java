/*
 * Holds the current game session's state in one process-wide instance: round and level counters,
 * lives, score, session and player identity, the explore map, the image library list and the
 * auto-play flag. Screens read and write it through plain getters and setters, so each value
 * persists until something overwrites it; nothing here resets the state between games.
 * getPlayerStat and getImgLibs create empty objects on first access and so never return null,
 * while the other object getters can.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;

import java.util.ArrayList;
import java.util.List;

public class GameStateHolder {

    private int round;
    private int maxRound;
    private boolean fromExploreEvent;
    private int level;
    private int currentLevel;
    private int lives;
    private String sessionId;
    private String playerName;
    private PlayerStatModel playerStat;
    private boolean autoPlay;

    // --- Singleton ---
    private static volatile GameStateHolder instance;

    private GameStateHolder() {}

    /**
     * Double-checked locking on the class and the volatile field yield a single instance across
     * threads; the fields themselves are read and written without locking.
     */
    public static GameStateHolder getInstance() {
        if (instance == null) {
            synchronized (GameStateHolder.class) {
                if (instance == null) {
                    instance = new GameStateHolder();
                }
            }
        }
        return instance;
    }

    /**
     * setPlayerStat(null) is allowed; the next call here replaces it with a fresh PlayerStatModel.
     */
    public PlayerStatModel getPlayerStat() {
        if (playerStat == null) {
            playerStat = new PlayerStatModel();
        }
        return playerStat;
    }

    public void setPlayerStat(PlayerStatModel playerStat) {
        this.playerStat = playerStat;
    }

    /**
     * Starts at 0 and changes only through setTotalScore.
     */
    private int totalScore;

    private List<ImgLibModel> imgLibs;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Stays null until setExploreMap is called.
     */
    private ExploreMapModel.Dat exploreMap;
    private int currentIndex;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ExploreMapModel.Dat getExploreMap() {
        return exploreMap;
    }

    public void setExploreMap(ExploreMapModel.Dat exploreMap) {
        this.exploreMap = exploreMap;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setMaxRound(int length) {
        this.maxRound = length;
    }

    public boolean isFromExploreEvent() {
        return fromExploreEvent;
    }

    public void setFromExploreEvent(boolean fromExploreEvent) {
        this.fromExploreEvent = fromExploreEvent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLives() {
        return lives;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    /**
     * The same list is returned on every call, so changes made through it are what later callers
     * see; there is no setter to replace it.
     */
    public List<ImgLibModel> getImgLibs() {
        if (imgLibs == null) {
            imgLibs = new ArrayList<>();
        }
        return imgLibs;
    }
}
