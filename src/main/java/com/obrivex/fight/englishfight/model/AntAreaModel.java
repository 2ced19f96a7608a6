/*
 * Parcelable holder for one entry: eventId, eventName, eventDes, gemAward, medalName and two int
 * pairs, coordL/coordT and iconAreaL/iconAreaT. The Parcel constructor reads and writeToParcel
 * writes the six ints first (eventId, coordL, coordT, iconAreaL, iconAreaT, gemAward), then the
 * three strings (eventName, eventDes, medalName). That order differs from the declaration order,
 * so both methods must be edited together whenever a field is added or moved.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AntAreaModel implements Parcelable {


    private String eventName;
    private String eventDes;
    private String medalName;
    /**
     * Plain int pairs that default to 0 when unset; nothing here checks their range.
     */
    private int coordL;
    private int coordT;
    private int iconAreaL;
    private int iconAreaT;


    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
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


    /**
     * 活动id
     */
    private int eventId;
    /**
     * 奖励钻石
     */
    private int gemAward;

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

    /**
     * Empty constructor; the ints start at 0 and the strings at null until the setters run.
     */
    public AntAreaModel() {
    }

    /**
     * The ints come first and the strings after. A Parcel returns values by position, so this
     * sequence must match writeToParcel exactly.
     */
    protected AntAreaModel(Parcel in) {
        eventId = in.readInt();
        coordL = in.readInt();
        coordT = in.readInt();
        iconAreaL = in.readInt();
        iconAreaT = in.readInt();
        gemAward = in.readInt();
        eventName = in.readString();
        eventDes = in.readString();
        medalName = in.readString();
    }

    /**
     * createFromParcel rebuilds through the Parcel constructor, while newArray only allocates an
     * array of nulls.
     */
    public static final Creator<AntAreaModel> CREATOR = new Creator<AntAreaModel>() {
        @Override
        public AntAreaModel createFromParcel(Parcel in) {
            return new AntAreaModel(in);
        }

        @Override
        public AntAreaModel[] newArray(int size) {
            return new AntAreaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the six ints before the three strings; a null string is recorded and comes back
        // as null.
        parcel.writeInt(eventId);
        parcel.writeInt(coordL);
        parcel.writeInt(coordT);
        parcel.writeInt(iconAreaL);
        parcel.writeInt(iconAreaT);
        parcel.writeInt(gemAward);
        parcel.writeString(eventName);
        parcel.writeString(eventDes);
        parcel.writeString(medalName);
    }
}
