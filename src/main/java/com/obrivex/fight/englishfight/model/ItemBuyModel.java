/*
 * Request payload for buying an item: quantity, item id and current gem count. toString lists them
 * as id, quantity, gems, so new ItemBuyModel(3, 7, 100) prints id 7, quantity 3 and gems 100.
 */
package com.obrivex.fight.englishfight.model;

/**
 * 购买道具的model，用于提交请求
 */
public class ItemBuyModel {
    private int num;
    private int prop_id;
    private int gems;

    public ItemBuyModel() {
    }

    public ItemBuyModel(int num, int prop_id, int gems) {
        this.num = num;
        this.prop_id = prop_id;
        this.gems = gems;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    @Override
    public String toString() {
        return String.format("道具ID=%d, 数量=%d,当前宝石数量=%d", prop_id, num, gems);
    }
}
