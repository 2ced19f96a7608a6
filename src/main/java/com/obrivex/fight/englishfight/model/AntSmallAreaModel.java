/*
 * Holds one area entry as a mutable bean: an id, two pairs of int positions (iconArea and coord,
 * each with an L and a T value), an event id, a gem award count, and the event's name and
 * description text. Every accessor stores or returns its field unchanged, so any int, including
 * zero or negatives, and null strings pass through as given.
 */
package com.obrivex.fight.englishfight.model;

public class AntSmallAreaModel {

    /**
     * Until a setter runs, ints stay zero and strings stay null, so an unset field cannot be told
     * apart from a real zero.
     */
    private int id;
    private int iconAreaL;
    private int iconAreaT;
    private int coordL;
    private int coordT;
    private int eventId;
    private int gemAward;
    private String eventName;
    private String eventDes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconAreaL() {
        return iconAreaL;
    }

    public void setIconAreaL(int iconAreaL) {
        this.iconAreaL = iconAreaL;
    }

    public int getIconAreaT() {
        return iconAreaT;
    }

    public void setIconAreaT(int iconAreaT) {
        this.iconAreaT = iconAreaT;
    }

    public int getCoordL() {
        return coordL;
    }

    public void setCoordL(int coordL) {
        this.coordL = coordL;
    }

    public int getCoordT() {
        return coordT;
    }

    public void setCoordT(int coordT) {
        this.coordT = coordT;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getGemAward() {
        return gemAward;
    }

    public void setGemAward(int gemAward) {
        this.gemAward = gemAward;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDes() {
        return eventDes;
    }

    public void setEventDes(String eventDes) {
        this.eventDes = eventDes;
    }
}
