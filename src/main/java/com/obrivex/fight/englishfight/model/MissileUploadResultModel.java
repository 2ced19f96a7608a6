/*
 * Carries the reply to a missile upload: gems won, a missile code string and a can_next status
 * code.
 */
package com.obrivex.fight.englishfight.model;

public class MissileUploadResultModel {
    private int win_gems;//获得宝石数
    private String missile_code;//boss战导弹id
    private int can_next;
//    0. 不显示
//    1.单词数量不足
//    2.导弹不足
//    3.队伍没有开启
//    4.满足发射条件，可以再次发射

    public MissileUploadResultModel() {
    }

    /**
     * Values go in field order. The no-argument constructor leaves win_gems and can_next at 0,
     * which the listing above calls not shown, and missile_code null.
     */
    public MissileUploadResultModel(int win_gems, String missile_code, int can_next) {
        this.win_gems = win_gems;
        this.missile_code = missile_code;
        this.can_next = can_next;
    }

    public int getCan_next() {
        return can_next;
    }

    public void setCan_next(int can_next) {
        this.can_next = can_next;
    }

    public int getWin_gems() {
        return win_gems;
    }

    public void setWin_gems(int win_gems) {
        this.win_gems = win_gems;
    }

    public String getMissile_code() {
        return missile_code;
    }

    public void setMissile_code(String missile_code) {
        this.missile_code = missile_code;
    }
}
