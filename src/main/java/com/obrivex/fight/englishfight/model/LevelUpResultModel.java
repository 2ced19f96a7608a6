/*
 * Describes a player's state after a level-up: identity and code, level id, name and stage, gem
 * count and gems still needed, a feature URL, pk count, and current blood and attack beside the
 * values from before the upgrade. It is filled through the fourteen-argument constructor or the
 * setters, and its only logic is toString, which prints the fields on one line.
 */
package com.obrivex.fight.englishfight.model;

/**
 * 升级结果
 */
public class LevelUpResultModel {

    private int user_id;
    private String nick_name;
    private String user_code;
    private int level_id;
    private String level_name;
    private String level_stage;
    /**
     * toString prints gem_num and need_gems together as 宝石=gem_num还需need_gems.
     */
    private int gem_num;
    private int need_gems;
    private String feature_url;
    private int pk_num;
    private int bloods;
    private int hurts;

    // 升级前的血量和攻击力
    private int last_bloods;
    /**
     * Paired with hurts; for example hurts 30 and last_hurts 25 show a difference of 5 across the
     * level-up.
     */
    private int last_hurts;


    public LevelUpResultModel() {
    }


    /**
     * Arguments are positional and nine of them are int, so swapping two such as bloods and
     * last_bloods compiles but stores the wrong values; the order matches the field order.
     */
    public LevelUpResultModel(int user_id, String nick_name, String user_code, int level_id, String level_name, String level_stage, int gem_num, int need_gems, String feature_url, int pk_num, int bloods, int hurts, int last_bloods, int last_hurts) {
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.user_code = user_code;
        this.level_id = level_id;
        this.level_name = level_name;
        this.level_stage = level_stage;
        this.gem_num = gem_num;
        this.need_gems = need_gems;
        this.feature_url = feature_url;
        this.pk_num = pk_num;
        this.bloods = bloods;
        this.hurts = hurts;
        this.last_bloods = last_bloods;
        this.last_hurts = last_hurts;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGem_num() {
        return gem_num;
    }

    public void setGem_num(int gem_num) {
        this.gem_num = gem_num;
    }

    public int getNeed_gems() {
        return need_gems;
    }

    public void setNeed_gems(int need_gems) {
        this.need_gems = need_gems;
    }

    public String getFeature_url() {
        return feature_url;
    }

    public void setFeature_url(String feature_url) {
        this.feature_url = feature_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_stage() {
        return level_stage;
    }

    public void setLevel_stage(String level_stage) {
        this.level_stage = level_stage;
    }

    public int getPk_num() {
        return pk_num;
    }

    public void setPk_num(int pk_num) {
        this.pk_num = pk_num;
    }

    public int getBloods() {
        return bloods;
    }

    public void setBloods(int bloods) {
        this.bloods = bloods;
    }

    public int getHurts() {
        return hurts;
    }

    public void setHurts(int hurts) {
        this.hurts = hurts;
    }

    public int getLast_bloods() {
        return last_bloods;
    }

    public void setLast_bloods(int last_bloods) {
        this.last_bloods = last_bloods;
    }

    public int getLast_hurts() {
        return last_hurts;
    }

    public void setLast_hurts(int last_hurts) {
        this.last_hurts = last_hurts;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    @Override
    public String toString() {
        // Prints thirteen fields in constructor order and leaves out feature_url; null strings
        // print as null. For example, user 7 with bloods 120 and last_bloods 100 shows 当前血量=120
        // and 升级前血量:100.
        return String.format("用户%d:%s, 机甲编号: %s, 等级=%d-%s-%s,宝石=%d还需%d,pk次数=%d,当前血量=%d,当前攻击力=%d,升级前血量:%d,升级前攻击力:%d",
                user_id,nick_name,user_code,level_id,level_name,level_stage,gem_num,need_gems,pk_num,bloods,hurts,last_bloods,last_hurts);
    }
}
