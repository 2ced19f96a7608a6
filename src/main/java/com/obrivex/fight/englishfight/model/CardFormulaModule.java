/*
 * Describes one card-combining recipe: a target card id, a list of material card ids, a base gem
 * cost, vip and super cost ints, and an extend string. toString renders the recipe as one Chinese
 * line, using CommonUtil.joinIntList for the material list.
 */
package com.obrivex.fight.englishfight.model;

import com.obrivex.fight.englishfight.util.CommonUtil;

import java.util.List;

public class CardFormulaModule {

    private int id;
    private int target_card_id;
    private int cost;
    private String extend;
    /**
     * Holds ids as given, including repeats or null. Nothing here deduplicates the list or checks
     * it.
     */
    private List<Integer> need_cards;

    /**
     * These sit beside cost with no rule here choosing between the three; the caller decides which
     * cost applies.
     */
    private int vip_cost;
    private int super_cost;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTarget_card_id() {
        return target_card_id;
    }

    public void setTarget_card_id(int target_card_id) {
        this.target_card_id = target_card_id;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<Integer> getNeed_cards() {
        return need_cards;
    }

    public void setNeed_cards(List<Integer> need_cards) {
        this.need_cards = need_cards;
    }

    public int getVip_cost() {
        return vip_cost;
    }

    public void setVip_cost(int vip_cost) {
        this.vip_cost = vip_cost;
    }

    public int getSuper_cost() {
        return super_cost;
    }

    public void setSuper_cost(int super_cost) {
        this.super_cost = super_cost;
    }

    /**
     * vip_cost and super_cost are left out of the text. For example, id=5, target 12 and cost 30
     * give "id=5, 目标卡:12, 材料卡:" followed by the joined ids, then "消耗宝石:30, extend:" and the extend
     * value.
     */
    @Override
    public String toString() {
        return String.format("id=%d, 目标卡:%d, 材料卡:%s, 消耗宝石:%d, extend:%s",
                id, target_card_id, CommonUtil.joinIntList(need_cards), cost, extend);
    }
}
