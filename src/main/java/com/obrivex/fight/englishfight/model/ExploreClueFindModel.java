/*
 * Has the same layout as ExploreClueClockModel: a nested Dat holding one integer, left_time,
 * exposed through getDat and setDat.
 */
package com.obrivex.fight.englishfight.model;

public class ExploreClueFindModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * This Dat is its own type, so a Dat from the clock model cannot be assigned here; values have
     * to be copied across.
     */
    public static class Dat {
        private int left_time;

        public int getLeft_time() {
            return left_time;
        }

        public void setLeft_time(int left_time) {
            this.left_time = left_time;
        }
    }
}
