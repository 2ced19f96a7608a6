/*
 * Holds one entry of the dress or plane chooser: an id and name, a show flag with its note, a lock
 * note, icon and main image URLs, the plane_in and plane_out strings, and a DressBg. It only
 * stores values; no field is checked or derived here.
 */
package com.obrivex.fight.englishfight.model;

/** A dress or plane row of the skin/plane chooser. */
public class DressOrPlaneDataModel {
    private int id;
    private String name;
    /**
     * An int flag that reads 0 when unset; it is paired with show_note, while lock_note is kept
     * separately.
     */
    private int show;
    private String show_note;
    private String lock_note;
    private String iconUrl;
    private String url;
    private String plane_in;
    private String plane_out;
    /**
     * Only the reference is kept, and it stays null until setDressBg is called.
     */
    private DressBg dressBg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getShow_note() {
        return show_note;
    }

    public void setShow_note(String show_note) {
        this.show_note = show_note;
    }

    public String getLock_note() {
        return lock_note;
    }

    public void setLock_note(String lock_note) {
        this.lock_note = lock_note;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlane_in() {
        return plane_in;
    }

    public void setPlane_in(String plane_in) {
        this.plane_in = plane_in;
    }

    public String getPlane_out() {
        return plane_out;
    }

    public void setPlane_out(String plane_out) {
        this.plane_out = plane_out;
    }

    public DressBg getDressBg() {
        return dressBg;
    }

    public void setDressBg(DressBg dressBg) {
        this.dressBg = dressBg;
    }
}
