/*
 * Holds three integer limit settings, a count, a time and a per-day value, set through the
 * three-argument constructor or the setters; the no-argument constructor leaves all three at 0.
 */
package com.obrivex.fight.englishfight.model;

public class LimitConfigModel {
    private int limitNumConfig;

    /**
     * LimitDataModel keeps its limitTime as a long, so copying that value into this int field
     * needs a narrowing cast.
     */
    private int limitTimeConfig;

    private int limitEveryDayConfig;

    public LimitConfigModel() {
    }

    public LimitConfigModel(int limitNumConfig, int limitTimeConfig, int limitEveryDayConfig) {

        this.limitNumConfig = limitNumConfig;
        this.limitTimeConfig = limitTimeConfig;
        this.limitEveryDayConfig = limitEveryDayConfig;
    }

    public int getLimitNumConfig() {
        return limitNumConfig;
    }

    public void setLimitNumConfig(int limitNumConfig) {
        this.limitNumConfig = limitNumConfig;
    }

    public int getLimitTimeConfig() {
        return limitTimeConfig;
    }

    public void setLimitTimeConfig(int limitTimeConfig) {
        this.limitTimeConfig = limitTimeConfig;
    }

    public int getLimitEveryDayConfig() {
        return limitEveryDayConfig;
    }

    public void setLimitEveryDayConfig(int limitEveryDayConfig) {
        this.limitEveryDayConfig = limitEveryDayConfig;
    }
}
