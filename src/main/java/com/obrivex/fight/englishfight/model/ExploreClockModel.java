/*
 * Result of an exploration timer check. Dat holds an int left_time, a list of
 * ExploreEventModel.AwardData and a list of Integer values in use_mechs. The fields are
 * independent and none is checked against the others.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreClockModel extends BaseModel {


    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        /**
         * An int with no unit stated here. It defaults to 0 when absent, which is the same value
         * as an explicit zero.
         */
        private int left_time;

        public int getLeft_time() {
            return left_time;
        }

        public void setLeft_time(int left_time) {
            this.left_time = left_time;
        }

        private List<ExploreEventModel.AwardData> award_data;

        public List<ExploreEventModel.AwardData> getAward_data() {
            return award_data;
        }

        public void setAward_data(List<ExploreEventModel.AwardData> award_data) {
            this.award_data = award_data;
        }

        public List<Integer> getUse_mechs() {
            return use_mechs;
        }

        public void setUse_mechs(List<Integer> use_mechs) {
            this.use_mechs = use_mechs;
        }

        /**
         * Declared after its accessors. It may be null, and its elements are boxed Integers.
         */
        private List<Integer> use_mechs;
    }

}
