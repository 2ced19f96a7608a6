package com.obrivex.fight.englishfight.model;

/** Reply envelope {err, message, dat}; subclasses add their dat. */
public class BaseModel {
    private int err;
    private String message;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
