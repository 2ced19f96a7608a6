/*
 * Holds box progress counters as plain ints: a consecutive-login day count, a days_set value, the
 * number of claimable boxes, the gem cost to claim them, a super_box value, and a fight count with
 * the boxes it yields. toString formats five of these into a Chinese summary line.
 */
package com.obrivex.fight.englishfight.model;

/**
 * 宝箱历程信息
 */
public class BoxInfoModel {

    private int days_cont;
    private int days_set;
    private int box_count;
    private int cost_gems;

    public BoxInfoModel() {

    }

    /**
     * The four-argument form leaves super_box, fight_num and fight_box at zero until their setters
     * run.
     */
    public BoxInfoModel(int days_cont, int days_set, int box_count, int cost_gems) {
        this.days_cont = days_cont;
        this.days_set = days_set;
        this.box_count = box_count;
        this.cost_gems = cost_gems;
    }

    private int super_box;

    public int getSuper_box() {
        return super_box;
    }

    public void setSuper_box(int super_box) {
        this.super_box = super_box;
    }

    private int fight_num;
    private int fight_box;

    public int getFight_num() {
        return fight_num;
    }

    public void setFight_num(int fight_num) {
        this.fight_num = fight_num;
    }

    public int getFight_box() {
        return fight_box;
    }

    public void setFight_box(int fight_box) {
        this.fight_box = fight_box;
    }

    public int getDays_set() {
        return days_set;
    }

    public void setDays_set(int days_set) {
        this.days_set = days_set;
    }

    public int getDays_cont() {
        return days_cont;
    }

    public void setDays_cont(int days_cont) {
        this.days_cont = days_cont;
    }

    public int getBox_count() {
        return box_count;
    }

    public void setBox_count(int box_count) {
        this.box_count = box_count;
    }

    public int getCost_gems() {
        return cost_gems;
    }

    public void setCost_gems(int cost_gems) {
        this.cost_gems = cost_gems;
    }

    /**
     * days_set and super_box are left out of the text. For example, days_cont=2, box_count=1,
     * cost_gems=10, fight_num=3 and fight_box=1 produce a line saying 2 consecutive login days, 1
     * claimable box, a cost of 10 gems, and 1 more box after 3 more fights.
     */
    @Override
    public String toString() {
        return String.format("3天内连续登陆天数=%d, 可领取宝箱数:%d, 领取宝箱需要消耗宝石数:%d，再作战"
                + "%d次获得%d个魔盒 ", days_cont, box_count, cost_gems, fight_num, fight_box);
    }
}
