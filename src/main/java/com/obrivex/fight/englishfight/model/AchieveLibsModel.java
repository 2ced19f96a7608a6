/*
 * Extends BaseModel with a public dat payload holding two groups: achieve_num, achieve_total and
 * achieve_data with an achieve_id, and super_num, super_total and super_data. Both groups keep
 * their AchieveModel entries in a list beside two int counters, and no code here links a counter
 * to its list's size.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class AchieveLibsModel extends BaseModel {
    /**
     * A public field without accessors, so callers read it directly; it is null until assigned.
     */
    public Dat dat;

    /**
     * Unset ints read as 0 and unset lists as null, so callers check the lists before iterating
     * them.
     */
    public static class Dat {
        private int achieve_id;
        private int achieve_num;
        private int achieve_total;
        private List<AchieveModel> achieve_data;
        private int super_num;
        private int super_total;
        private List<AchieveModel> super_data;
        /**
         * getDat returns the same list as getAchieve_data, not super_data.
         */
        public List<AchieveModel> getDat() {
            return achieve_data;
        }

        public int getAchieve_id() {
            return achieve_id;
        }

        public void setAchieve_id(int achieve_id) {
            this.achieve_id = achieve_id;
        }

        public int getAchieve_num() {
            return achieve_num;
        }

        public void setAchieve_num(int achieve_num) {
            this.achieve_num = achieve_num;
        }

        public int getAchieve_total() {
            return achieve_total;
        }

        public void setAchieve_total(int achieve_total) {
            this.achieve_total = achieve_total;
        }


        public List<AchieveModel> getAchieve_data() {
            return achieve_data;
        }

        public void setAchieve_data(List<AchieveModel> achieve_data) {
            this.achieve_data = achieve_data;
        }

        public List<AchieveModel> getSuper_data() {
            return super_data;
        }

        public void setSuper_data(List<AchieveModel> super_data) {
            this.super_data = super_data;
        }

        public int getSuper_num() {
            return super_num;
        }

        public void setSuper_num(int super_num) {
            this.super_num = super_num;
        }

        public int getSuper_total() {
            return super_total;
        }

        public void setSuper_total(int super_total) {
            this.super_total = super_total;
        }
    }
}
