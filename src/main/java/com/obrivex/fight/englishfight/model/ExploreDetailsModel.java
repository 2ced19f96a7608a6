/*
 * Holds four limit counters, a QR-code flag and URL, and a per-map progress list, all inside a
 * nested Dat reached through getDat. Each MapData entry carries its own map id, two counters and a
 * status code. No field is checked or derived here, so every getter returns exactly what was last
 * set.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class ExploreDetailsModel extends BaseModel {

    private Dat dat;

    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    public static class Dat {
        private int limit_now;
        private int limit_total;
        private int limit_clock;
        private int limit_left;
        /**
         * need_qrcode is an int rather than a boolean and reads 0 until set; qrcode_url reads null
         * until set.
         */
        private int need_qrcode;
        private String qrcode_url;
        /**
         * getMap_data and setMap_data pass this list by reference with no copy, so edits made
         * through the returned list change this Dat.
         */
        private List<MapData> map_data;

        public int getLimit_now() {
            return limit_now;
        }

        public void setLimit_now(int limit_now) {
            this.limit_now = limit_now;
        }

        public int getLimit_total() {
            return limit_total;
        }

        public void setLimit_total(int limit_total) {
            this.limit_total = limit_total;
        }

        public int getLimit_clock() {
            return limit_clock;
        }

        public void setLimit_clock(int limit_clock) {
            this.limit_clock = limit_clock;
        }

        public int getLimit_left() {
            return limit_left;
        }

        public void setLimit_left(int limit_left) {
            this.limit_left = limit_left;
        }

        public int getNeed_qrcode() {
            return need_qrcode;
        }

        public void setNeed_qrcode(int need_qrcode) {
            this.need_qrcode = need_qrcode;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public List<MapData> getMap_data() {
            return map_data;
        }

        public void setMap_data(List<MapData> map_data) {
            this.map_data = map_data;
        }
    }

    /**
     * This MapData is a separate type from ExploreInfoModel.MapData even though their fields
     * match. A list of one cannot be handed to code that expects the other without copying each
     * entry.
     */
    public static class MapData {
        private int map_id;
        private int process_num;
        private int finish_num;
        private int status;

        public int getMap_id() {
            return map_id;
        }

        public void setMap_id(int map_id) {
            this.map_id = map_id;
        }

        public int getProcess_num() {
            return process_num;
        }

        public void setProcess_num(int process_num) {
            this.process_num = process_num;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
