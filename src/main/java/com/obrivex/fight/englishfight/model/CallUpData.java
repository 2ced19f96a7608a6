/*
 * Parcelable award record: a callup id, award name, type, URL, count, status and an int icon.
 * writeToParcel writes these seven values in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Everything else is plain getters and
 * setters.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CallUpData implements Parcelable {

    private int callup_id;
    private String award_name;
    private int award_type;
    private String award_url;
    private int award_num;
    private int award_status;

    public int getAward_icon() {
        return award_icon;
    }

    public void setAward_icon(int award_icon) {
        this.award_icon = award_icon;
    }

    /**
     * award_icon is an int, unlike the String award_url, and it is the last value in the parcel
     * order. Its accessors sit above this declaration, which Java permits.
     */
    private int award_icon;

    /**
     * Leaves every int at zero and every string null, for field-by-field filling.
     */
    public CallUpData() {
    }

    /**
     * Reads four ints and two strings, interleaved, in the exact order writeToParcel writes them.
     * Swapping an int read with a string read would desynchronise every value after it.
     */
    protected CallUpData(Parcel in) {
        callup_id = in.readInt();
        award_name = in.readString();
        award_type = in.readInt();
        award_url = in.readString();
        award_num = in.readInt();
        award_status = in.readInt();
        award_icon = in.readInt();
    }

    /**
     * Any new field must be appended here and in the Parcel constructor at the same position, or
     * award_icon and the fields after the change are read from the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callup_id);
        dest.writeString(award_name);
        dest.writeInt(award_type);
        dest.writeString(award_url);
        dest.writeInt(award_num);
        dest.writeInt(award_status);
        dest.writeInt(award_icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to unparcel single records and arrays.
     */
    public static final Creator<CallUpData> CREATOR = new Creator<CallUpData>() {
        @Override
        public CallUpData createFromParcel(Parcel in) {
            return new CallUpData(in);
        }

        @Override
        public CallUpData[] newArray(int size) {
            return new CallUpData[size];
        }
    };

    public int getCallup_id() {
        return callup_id;
    }

    public void setCallup_id(int callup_id) {
        this.callup_id = callup_id;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public int getAward_type() {
        return award_type;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public String getAward_url() {
        return award_url;
    }

    public void setAward_url(String award_url) {
        this.award_url = award_url;
    }

    public int getAward_num() {
        return award_num;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    public int getAward_status() {
        return award_status;
    }

    public void setAward_status(int award_status) {
        this.award_status = award_status;
    }
}
