/*
 * Holds an HTTP error body: an int code, which reads 0 when unset, and a detail message.
 */
package com.obrivex.fight.englishfight.model;

/** HTTP error body {code, detail}. */
public class RequestErrModel {
    private int code;
    private String detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
