/*
 * Holds the preview figures for one mech: explore score, id, name, blood and hurt as ints, and the
 * gem, normal card and super card counts needed to unlock it, plus a separate gem_num. Values come
 * from the eight-argument constructor or the setters.
 */
package com.obrivex.fight.englishfight.model;

public class MechPreviewModel {


    /**
     * explore_score	开放图鉴点
     * mech_id	机甲ID
     * mech_name	机甲名称
     * mech_bloods	机甲血量
     * mech_hurts	机甲伤害
     * need_gem	解锁所需宝石数
     * need_card	解锁所需普通卡数
     * need_super	解锁所需超卡数
     */

    private int explore_score;
    private int mech_id;
    private String mech_name;
    /**
     * An int here, whereas MechModel keeps mech_bloods and mech_hurts as strings.
     */
    private int mech_bloods;
    private int mech_hurts;
    private int need_gem;
    private int need_card;
    private int need_super;


    /**
     * Not listed in the field notes above; it is set by the constructor and setGem_num alongside
     * need_gem.
     */
    private int gem_num;



    public MechPreviewModel() {
    }

    /**
     * Sets every field except explore_score, which stays 0 until setExplore_score is called; e.g.
     * new MechPreviewModel(4, name, 500, 60, 10, 2, 1, 30) leaves getExplore_score() at 0 while
     * getNeed_gem() returns 10.
     */
    public MechPreviewModel(int mech_id, String mech_name, int mech_bloods, int mech_hurts, int need_gem, int need_card, int need_super, int gem_num) {
        this.mech_id = mech_id;
        this.mech_name = mech_name;
        this.mech_bloods = mech_bloods;
        this.mech_hurts = mech_hurts;
        this.need_gem = need_gem;
        this.need_card = need_card;
        this.need_super = need_super;
        this.gem_num = gem_num;
    }

    public int getExplore_score() {
        return explore_score;
    }

    public void setExplore_score(int explore_score) {
        this.explore_score = explore_score;
    }

    public int getMech_id() {
        return mech_id;
    }

    public void setMech_id(int mech_id) {
        this.mech_id = mech_id;
    }

    public String getMech_name() {
        return mech_name;
    }

    public void setMech_name(String mech_name) {
        this.mech_name = mech_name;
    }

    public int getMech_bloods() {
        return mech_bloods;
    }

    public void setMech_bloods(int mech_bloods) {
        this.mech_bloods = mech_bloods;
    }

    public int getMech_hurts() {
        return mech_hurts;
    }

    public void setMech_hurts(int mech_hurts) {
        this.mech_hurts = mech_hurts;
    }

    public int getNeed_gem() {
        return need_gem;
    }

    public void setNeed_gem(int need_gem) {
        this.need_gem = need_gem;
    }

    public int getNeed_card() {
        return need_card;
    }

    public void setNeed_card(int need_card) {
        this.need_card = need_card;
    }

    public int getNeed_super() {
        return need_super;
    }

    public void setNeed_super(int need_super) {
        this.need_super = need_super;
    }

    public int getGem_num() {
        return gem_num;
    }

    public void setGem_num(int gem_num) {
        this.gem_num = gem_num;
    }
}
