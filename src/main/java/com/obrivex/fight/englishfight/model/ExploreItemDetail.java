/*
 * Records one item's id, a float cost time and an integer result in a flat Serializable holder.
 * Unlike the other models here, it does not extend BaseModel.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;

public class ExploreItemDetail implements Serializable {
    private int item_id;
    private float cost_time;
    private int result;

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
