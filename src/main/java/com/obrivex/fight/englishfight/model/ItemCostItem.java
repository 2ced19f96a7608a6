/*
 * Holds one item cost row: a level and its cost, both ints that read 0 when unset.
 */
package com.obrivex.fight.englishfight.model;

/** One row of itemcost.csv. */
public class ItemCostItem {
    private int level;
    private int cost;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }
}
