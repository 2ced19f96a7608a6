/*
 * Extends BaseModel with a public Dat payload holding a mech id, mech_num and mech_total counts,
 * an explore rate and a list of MechModel entries.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class MechLibsModel extends BaseModel {

    /**
     * Public and without accessors, so callers read it directly; it stays null until assigned.
     */
    public Dat dat;


    public static class Dat {
        private int mech_id;
        private int mech_num;
        private int mech_total;
        private int explore_rate;
        private List<MechModel> mech_data;

        /**
         * Returns the same mech_data list as getMech_data, so both names read one field and a list
         * set through setMech_data shows in both.
         */
        public List<MechModel> getDat() {
            return mech_data;
        }

        public Dat() {

        }

        public int getMech_id() {
            return mech_id;
        }

        public void setMech_id(int mech_id) {
            this.mech_id = mech_id;
        }

        public int getMech_num() {
            return mech_num;
        }

        public void setMech_num(int mech_num) {
            this.mech_num = mech_num;
        }

        public int getMech_total() {
            return mech_total;
        }

        public void setMech_total(int mech_total) {
            this.mech_total = mech_total;
        }

        public List<MechModel> getMech_data() {
            return mech_data;
        }

        public void setMech_data(List<MechModel> mech_data) {
            this.mech_data = mech_data;
        }

        public int getExplore_rate() {
            return explore_rate;
        }

        public void setExplore_rate(int explore_rate) {
            this.explore_rate = explore_rate;
        }
    }


}
