/*
 * Holds six integer results in a nested Dat: point, gem and power counts, a gem total, a show_hd
 * value and a need_points value.
 */
package com.obrivex.fight.englishfight.model;

public class ExploreUploadModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        /**
         * Each count is stored as set; gem_num and gem_total are separate fields, so the total is
         * not recomputed when gem_num changes.
         */
        private int point_num;
        private int gem_num;
        private int gem_total;
        private int power_num;
        /**
         * show_hd is an int rather than a boolean and reads 0 until set.
         */
        private int show_hd;
        /**
         * need_points is kept apart from point_num, and any comparison between the two is left to
         * the caller.
         */
        private int need_points;

        public int getNeed_points() {
            return need_points;
        }

        public void setNeed_points(int need_points) {
            this.need_points = need_points;
        }

        public int getShow_hd() {
            return show_hd;
        }

        public void setShow_hd(int show_hd) {
            this.show_hd = show_hd;
        }

        public int getPower_num() {
            return power_num;
        }

        public void setPower_num(int power_num) {
            this.power_num = power_num;
        }

        public int getGem_num() {
            return gem_num;
        }

        public void setGem_num(int gem_num) {
            this.gem_num = gem_num;
        }

        public int getPoint_num() {
            return point_num;
        }

        public void setPoint_num(int point_num) {
            this.point_num = point_num;
        }

        public int getGem_total() {
            return gem_total;
        }

        public void setGem_total(int gem_total) {
            this.gem_total = gem_total;
        }
    }
}
