/*
 * Holds one reward line: a type given as a string, a resource id and a count.
 */
package com.obrivex.fight.englishfight.model;

public class ResultRewardModel {
    private String reward_type;
    private int reward_res_id;
    private int reward_count;

    /**
     * The only constructor, so all three values must be given at creation.
     */
    public ResultRewardModel(String reward_type, int reward_res_id, int reward_count) {
        this.reward_type = reward_type;
        this.reward_res_id = reward_res_id;
        this.reward_count = reward_count;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public int getReward_res_id() {
        return reward_res_id;
    }

    public void setReward_res_id(int reward_res_id) {
        this.reward_res_id = reward_res_id;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }
}
