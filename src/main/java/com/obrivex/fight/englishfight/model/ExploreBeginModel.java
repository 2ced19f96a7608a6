/*
 * Result of starting an exploration: a Dat with mech_bg and mech_mask strings and a list of
 * Integer item ids. All three are null until set.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreBeginModel extends BaseModel {


    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        public String getMech_bg() {
            return mech_bg;
        }

        public void setMech_bg(String mech_bg) {
            this.mech_bg = mech_bg;
        }

        private String mech_bg;
        /**
         * A list of boxed Integers. Single elements could be null, so unboxing them into int needs
         * care.
         */
        private List<Integer> item_data;

        public List<Integer> getItem_data() {
            return item_data;
        }

        public void setItem_data(List<Integer> item_data) {
            this.item_data = item_data;
        }

        public void setMech_mask(String mech_mask) {
            this.mech_mask = mech_mask;
        }

        public String getMech_mask() {
            return mech_mask;
        }

        /**
         * Declared after its accessors, which Java allows. It is null until setMech_mask is
         * called.
         */
        private String mech_mask;
    }

}
