/*
 * Holds three mutable limit values, a count, a time and a per-day value; there is only the default
 * constructor, so all start at 0 until set.
 */
package com.obrivex.fight.englishfight.model;

public class LimitDataModel {

    private int limitNum;

    private long limitTime;

    private int limitEveryDay;

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getLimitEveryDay() {
        return limitEveryDay;
    }

    public void setLimitEveryDay(int limitEveryDay) {
        this.limitEveryDay = limitEveryDay;
    }
}
