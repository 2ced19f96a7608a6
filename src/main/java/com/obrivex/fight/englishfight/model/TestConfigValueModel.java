/*
 * Holds three int settings, failedConTimes, successConTimes and limitTimes, each with a plain
 * getter and setter and defaulting to 0. The last two fields are declared after their accessors.
 */
package com.obrivex.fight.englishfight.model;

public class TestConfigValueModel {
    private int failedConTimes;

    public int getFailedConTimes() {
        return failedConTimes;
    }

    public void setFailedConTimes(int failedConTimes) {
        this.failedConTimes = failedConTimes;
    }

    public int getSuccessConTimes() {
        return successConTimes;
    }

    public void setSuccessConTimes(int successConTimes) {
        this.successConTimes = successConTimes;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    private int successConTimes;
    private int limitTimes;
}
