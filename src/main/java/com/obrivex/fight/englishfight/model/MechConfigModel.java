/*
 * Holds one mech configuration row: id, type and name, plus the picture and icon names, each with
 * a getter and setter and no checks.
 */
package com.obrivex.fight.englishfight.model;

/** One row of mechlibconfig.csv. */
public class MechConfigModel {
    private int id;
    private int type;
    private String name;
    /**
     * Unlike CardConfigModel, this row has no extra text or missile chain count and is not
     * Serializable.
     */
    private String pic_name;
    private String icon_name;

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
}
