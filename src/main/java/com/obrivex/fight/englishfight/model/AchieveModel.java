/*
 * Parcelable holder for six fields (achieve_id, achieve_name, achieve_show, achieve_url,
 * achieve_note and lock_note), so instances can be passed between Android components in a Bundle
 * or Intent. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * because a Parcel returns values by position, not by name. CREATOR is how the platform rebuilds
 * instances from a parcel.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AchieveModel implements Parcelable {
    private int achieve_id;
    private String achieve_name;
    private int achieve_show;
    private String achieve_url;
    private String achieve_note;
    private String lock_note;

    /**
     * No-argument constructor for building an instance before calling the setters; the ints start
     * at 0 and the strings at null.
     */
    public AchieveModel() {
    }


    public int getAchieve_id() {
        return achieve_id;
    }

    public void setAchieve_id(int achieve_id) {
        this.achieve_id = achieve_id;
    }

    public String getAchieve_name() {
        return achieve_name;
    }

    public void setAchieve_name(String achieve_name) {
        this.achieve_name = achieve_name;
    }

    public int getAchieve_show() {
        return achieve_show;
    }

    public void setAchieve_show(int achieve_show) {
        this.achieve_show = achieve_show;
    }

    public String getAchieve_url() {
        return achieve_url;
    }

    public void setAchieve_url(String achieve_url) {
        this.achieve_url = achieve_url;
    }

    public String getAchieve_note() {
        return achieve_note;
    }

    public void setAchieve_note(String achieve_note) {
        this.achieve_note = achieve_note;
    }


    public String getLock_note() {
        return lock_note;
    }

    public void setLock_note(String lock_note) {
        this.lock_note = lock_note;
    }


    /**
     * Reads in exactly the order writeToParcel writes. A new field must be inserted at the same
     * spot in both methods, or later values shift into the wrong fields.
     */
    protected AchieveModel(Parcel in) {
        achieve_id = in.readInt();
        achieve_name = in.readString();
        achieve_show = in.readInt();
        achieve_url = in.readString();
        achieve_note = in.readString();
        lock_note = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild single instances
     * and arrays.
     */
    public static final Creator<AchieveModel> CREATOR = new Creator<AchieveModel>() {
        @Override
        public AchieveModel createFromParcel(Parcel in) {
            return new AchieveModel(in);
        }

        @Override
        public AchieveModel[] newArray(int size) {
            return new AchieveModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString records null, and readString returns it, so unset text comes back as null.
        parcel.writeInt(achieve_id);
        parcel.writeString(achieve_name);
        parcel.writeInt(achieve_show);
        parcel.writeString(achieve_url);
        parcel.writeString(achieve_note);
        parcel.writeString(lock_note);
    }
}
