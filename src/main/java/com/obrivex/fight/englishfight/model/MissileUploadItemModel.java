/*
 * Records one item of a missile upload: its id, the time it took as a float and an int result.
 */
package com.obrivex.fight.englishfight.model;

public class MissileUploadItemModel {
    private int item_id;
    private float cost_time;
    private int result;

    /**
     * The only constructor, so every value must be supplied at creation.
     */
    public MissileUploadItemModel(int item_id, float cost_time, int result) {
        this.item_id = item_id;
        this.cost_time = cost_time;
        this.result = result;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public float getCost_time() {
        return cost_time;
    }

    public void setCost_time(float cost_time) {
        this.cost_time = cost_time;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
