/*
 * Groups the purchasable items of one type. addItem builds each Item and appends it to a list that
 * starts empty. getItems returns that same list object, so changes a caller makes to it change
 * this model.
 */
package com.obrivex.fight.englishfight.model;

import java.util.ArrayList;
import java.util.List;

public class ItemShopModel {

    private int type;
    private List<Item> items = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void addItem(int state, int id, int count, int res_id) {
        if (items == null) items = new ArrayList<>();
        // Caps the buyable count at 2: 5 becomes 2, while 1, 0 or a negative value passes through
        // unchanged.
        if (count > 2) count = 2;
        items.add(new Item(state, id, count, res_id));
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // With no items this prints the type followed by [], because the list's own toString
        // brackets its elements.
        return String.format("道具类型:%d, %s", type, items == null ? "" : items.toString());
    }

    /**
     * The shop's toString prints the list, so each element appears through this class's toString,
     * which shows its id, state and buyable count.
     */
    public static class Item {

        private int state;          //状态
        private int id;
        private int count_can_buy;
        private int res_id;

        public Item(int state, int id, int count_can_buy, int res_id) {
            this.state = state;
            this.id = id;
            this.count_can_buy = count_can_buy;
            this.res_id = res_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCount_can_buy() {
            return count_can_buy;
        }

        public void setCount_can_buy(int count_can_buy) {
            this.count_can_buy = count_can_buy;
        }

        public int getRes_id() {
            return res_id;
        }

        public void setRes_id(int res_id) {
            this.res_id = res_id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return String.format("道具%d可购买状态为:%d, 可购买数量为%d", id, state, count_can_buy);
        }
    }
}
