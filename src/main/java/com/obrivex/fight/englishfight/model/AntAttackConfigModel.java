/*
 * Plain holder of eight ints (limit_clock, limit_now, limit_total, limit_left, limit_num_config,
 * limit_time_config, limit_everyday_config and need_qrcode) plus the qrcode_url string. It is not
 * Parcelable and holds no logic, so any relation among the limit values, such as limit_left
 * against limit_total and limit_now, is left to the code that fills and reads it.
 */
package com.obrivex.fight.englishfight.model;

public class AntAttackConfigModel {
    /**
     * Every int here defaults to 0, and qrcode_url to null, until a setter runs.
     */
    private int limit_clock;
    private int limit_now;
    private int limit_total;
    private int limit_left;
    private int limit_num_config;
    private int limit_time_config;
    private int limit_everyday_config;


    /**
     * Stored as an int rather than a boolean, so callers compare it against a value themselves.
     */
    private int need_qrcode;
    private String qrcode_url;

    public int getLimit_clock() {
        return limit_clock;
    }

    public void setLimit_clock(int limit_clock) {
        this.limit_clock = limit_clock;
    }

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

    public int getLimit_left() {
        return limit_left;
    }

    public void setLimit_left(int limit_left) {
        this.limit_left = limit_left;
    }

    public int getLimit_num_config() {
        return limit_num_config;
    }

    public void setLimit_num_config(int limit_num_config) {
        this.limit_num_config = limit_num_config;
    }

    public int getLimit_time_config() {
        return limit_time_config;
    }

    public void setLimit_time_config(int limit_time_config) {
        this.limit_time_config = limit_time_config;
    }

    public int getLimit_everyday_config() {
        return limit_everyday_config;
    }

    public void setLimit_everyday_config(int limit_everyday_config) {
        this.limit_everyday_config = limit_everyday_config;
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

}
