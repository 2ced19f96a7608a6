/*
 * Holds one mech slot of the explore dispatch screen: the mech id, name and type, plus an explore
 * value, with plain getters and setters.
 */
package com.obrivex.fight.englishfight.model;

/** A mech slot on the explore dispatch screen; mechId <= 0 means empty. */
public class MechBattleInfoModel {
    /**
     * A slot that was never set has mechId 0, so it reads as empty under the mechId <= 0 rule.
     */
    private int mechId;
    private String mechName;
    private int mechType;
    private int explore;

    public int getMechId() {
        return mechId;
    }

    public void setMechId(int mechId) {
        this.mechId = mechId;
    }

    public String getMechName() {
        return mechName;
    }

    public void setMechName(String mechName) {
        this.mechName = mechName;
    }

    public int getMechType() {
        return mechType;
    }

    public void setMechType(int mechType) {
        this.mechType = mechType;
    }

    public int getExplore() {
        return explore;
    }

    public void setExplore(int explore) {
        this.explore = explore;
    }
}
