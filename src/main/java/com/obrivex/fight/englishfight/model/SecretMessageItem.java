/*
 * Holds one secret message row: an id, content text, a special URL, an active flag, a type and a
 * super_vip value.
 */
package com.obrivex.fight.englishfight.model;

/** One row of secretmessage.csv. */
public class SecretMessageItem {
    private int id;
    private String content;
    /**
     * Stored as given and may be null or empty.
     */
    private String specialUrl;
    /**
     * The only boolean field, false until set; super_vip is an int, not a boolean.
     */
    private boolean active;
    private int type;
    private int super_vip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.specialUrl = specialUrl;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSuper_vip() {
        return super_vip;
    }

    public void setSuper_vip(int super_vip) {
        this.super_vip = super_vip;
    }
}
