/*
 * Holds one boolean flag, set only at construction and read through isEnabled.
 */
package com.obrivex.fight.englishfight.data;

public class BooleanValue {

    private boolean enabled;

    public BooleanValue(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
