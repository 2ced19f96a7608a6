/*
 * Parcelable holder for four strings (achieve_note, achieve_name, achieve_url and share_url) that
 * can travel inside a Bundle or Intent. The Parcel constructor reads them in the order
 * writeToParcel writes them, so the two methods must change together or values land in the wrong
 * fields. All four may be null and still survive the round trip.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AchieveSuccessModel implements Parcelable {
    private String achieve_note;
    private String achieve_name;
    private String achieve_url;
    private String share_url;

    public String getAchieve_note() {
        return achieve_note;
    }

    public void setAchieve_note(String achieve_note) {
        this.achieve_note = achieve_note;
    }

    public String getAchieve_name() {
        return achieve_name;
    }

    public void setAchieve_name(String achieve_name) {
        this.achieve_name = achieve_name;
    }

    /**
     * Empty constructor for building an instance through the setters; every field starts null.
     */
    public AchieveSuccessModel() {
    }

    public String getAchieve_url() {
        return achieve_url;
    }

    public void setAchieve_url(String achieve_url) {
        this.achieve_url = achieve_url;
    }


    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Four readString calls match the four writes in writeToParcel, in the same order.
     */
    protected AchieveSuccessModel(Parcel in) {
        achieve_note = in.readString();
        achieve_name = in.readString();
        achieve_url = in.readString();
        share_url = in.readString();
    }

    public static final Creator<AchieveSuccessModel> CREATOR = new Creator<AchieveSuccessModel>() {
        @Override
        public AchieveSuccessModel createFromParcel(Parcel in) {
            return new AchieveSuccessModel(in);
        }

        @Override
        public AchieveSuccessModel[] newArray(int size) {
            return new AchieveSuccessModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(achieve_note);
        parcel.writeString(achieve_name);
        parcel.writeString(achieve_url);
        parcel.writeString(share_url);
    }


}
