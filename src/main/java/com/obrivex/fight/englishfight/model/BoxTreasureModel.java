package com.obrivex.fight.englishfight.model;

import java.util.List;

/** Free box reply: type 1 gems / 3 nothing with num, type 2 cards with the card id array. */
public class BoxTreasureModel {
    private Integer type;
    private Integer num;
    private List<Integer> array;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public List<Integer> getArray() {
        return array;
    }

    public void setArray(List<Integer> array) {
        this.array = array;
    }
}
