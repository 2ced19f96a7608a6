/*
 * Holds the bonus parameters for one pk as two JudgeItem records, one per side, created with the
 * model and never replaced, so neither is ever null; reset zeroes both.
 */
package com.obrivex.fight.englishfight.model;

/**
 * 一次pk中进攻方和防守方的加成参数
 */
public class JudgeModel {

    /**
     * 进攻方
     */
    private JudgeItem attacker = new JudgeItem();
    /**
     * 防守方
     */
    private JudgeItem defender = new JudgeItem();

    /**
     * Returns the same instance every time, so a caller's writes to its fields stay until reset is
     * called.
     */
    public JudgeItem getAttacker() {
        return attacker;
    }

    public JudgeItem getDefender() {
        return defender;
    }

    public void reset() {
        attacker.reset();
        defender.reset();
    }

    public static class JudgeItem {
        public float hurt_scale;
        public int hurt_off;
        public float defence_scale;
        public int defence_off;
        public int life_off;
        public int life_scale;

        public void reset() {
            hurt_scale = 0;
            hurt_off = 0;
            defence_scale = 0;
            defence_off = 0;
            life_off = 0;
            life_scale = 0;
        }
    }

}
