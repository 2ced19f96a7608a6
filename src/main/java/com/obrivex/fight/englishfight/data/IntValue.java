/*
 * Holds one int fixed at construction, exposed only through getValue.
 */
package com.obrivex.fight.englishfight.data;

public class IntValue {

    private int value;

    public IntValue(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
