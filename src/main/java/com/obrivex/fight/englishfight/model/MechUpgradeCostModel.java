/*
 * Holds the normal card and super card counts tied to one level, set through the three-argument
 * constructor or the setters; the default constructor leaves all three at 0.
 */
package com.obrivex.fight.englishfight.model;

public class MechUpgradeCostModel {

    private int level;
    private int normal_card;
    private int super_card;

    public MechUpgradeCostModel() {
    }

    /**
     * Arguments run level, normal_card, super_card; all are int, so a swapped order still
     * compiles.
     */
    public MechUpgradeCostModel(int level, int normal_card, int super_card) {
        this.level = level;
        this.normal_card = normal_card;
        this.super_card = super_card;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNormal_card() {
        return normal_card;
    }

    public void setNormal_card(int normal_card) {
        this.normal_card = normal_card;
    }

    public int getSuper_card() {
        return super_card;
    }

    public void setSuper_card(int super_card) {
        this.super_card = super_card;
    }
}
