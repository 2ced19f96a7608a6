package com.obrivex.fight.englishfight.data;

/** New remaining explore time (s) of the city page at position, after a speed-up. */
public class ExploreCityEvent {
    private final int leftTime;
    private final int position;

    public ExploreCityEvent(int leftTime, int position) {
        this.leftTime = leftTime;
        this.position = position;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getPosition() {
        return position;
    }
}
