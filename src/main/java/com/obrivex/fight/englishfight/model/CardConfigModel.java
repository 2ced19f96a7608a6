/*
 * Holds one card configuration row: id, type, name, picture and icon names, an extra text column
 * and a missile chain count. It implements Serializable, so a whole row can be put into an Intent
 * or Bundle as a Serializable extra.
 */
package com.obrivex.fight.englishfight.model;

import java.io.Serializable;

/** One row of cardconfig.csv. */
public class CardConfigModel implements Serializable {
    private int id;
    private int type;
    private String name;
    private String pic_name;
    private String icon_name;
    /**
     * Free-form text kept as a String; nothing here parses it.
     */
    private String extend;
    /**
     * The only camelCase field; the other multiword fields use snake_case.
     */
    private int missileChainCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_name() {
        return pic_name;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getMissileChainCount() {
        return missileChainCount;
    }

    public void setMissileChainCount(int missileChainCount) {
        this.missileChainCount = missileChainCount;
    }
}
