/*
 * Extends BaseModel with a dat payload carrying a single finish_rate, kept as a String, so any
 * numeric use needs parsing by the caller.
 */
package com.obrivex.fight.englishfight.model;

public class AchieveProcessInfoModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {

        private String finish_rate;

        public String getFinish_rate() {
            return finish_rate;
        }

        public void setFinish_rate(String finish_rate) {
            this.finish_rate = finish_rate;
        }
    }
}
