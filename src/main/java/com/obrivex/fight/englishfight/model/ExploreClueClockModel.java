/*
 * Wraps one integer, left_time, in a nested Dat object reached through getDat and setDat; until
 * setDat is called, getDat returns null.
 */
package com.obrivex.fight.englishfight.model;

public class ExploreClueClockModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        /**
         * Reads 0 until set, because it is a primitive int.
         */
        private int left_time;

        public int getLeft_time() {
            return left_time;
        }

        public void setLeft_time(int left_time) {
            this.left_time = left_time;
        }
    }
}
