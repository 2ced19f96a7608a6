/*
 * A BaseModel subclass whose dat is a list of Dat groups, each pairing a range name with a list of
 * Prize entries. Each Prize carries a name, a count, a required number, a VIP requirement, a
 * status, an id and a URL string. There is no ordering, lookup or validation, only getters and
 * setters.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class TkStarPrizeModel extends BaseModel {
    public List<Dat> getDat() {
        return dat;
    }

    public void setDat(List<Dat> dat) {
        this.dat = dat;
    }

    /**
     * Null until set. The groups keep whatever order the list was given.
     */
    private List<Dat> dat;

    public static class Dat {
        private String range_name;
        private List<Prize> prize_list;

        public String getRange_name() {
            return range_name;
        }

        public void setRange_name(String range_name) {
            this.range_name = range_name;
        }

        public List<Prize> getPrize_list() {
            return prize_list;
        }

        public void setPrize_list(List<Prize> prize_list) {
            this.prize_list = prize_list;
        }
    }

    /**
     * need_vip and prize_status are plain ints, and this class does not interpret their values. A
     * caller comparing need_num against a star count does that elsewhere.
     */
    public static class Prize {
        private String prize_name;
        private int prize_num;
        private int need_num;
        private int need_vip;
        private int prize_status;
        private int prize_id;
        private String prize_url;

        public int getPrize_id() {
            return prize_id;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public int getPrize_status() {
            return prize_status;
        }

        public void setPrize_status(int prize_status) {
            this.prize_status = prize_status;
        }

        public String getPrize_url() {
            return prize_url;
        }

        public void setPrize_url(String prize_url) {
            this.prize_url = prize_url;
        }

        public int getNeed_vip() {
            return need_vip;
        }

        public void setNeed_vip(int need_vip) {
            this.need_vip = need_vip;
        }

        public int getNeed_num() {
            return need_num;
        }

        public void setNeed_num(int need_num) {
            this.need_num = need_num;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }

        public int getPrize_num() {
            return prize_num;
        }

        public void setPrize_num(int prize_num) {
            this.prize_num = prize_num;
        }
    }
}
