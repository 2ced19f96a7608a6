/*
 * Wraps a list of CardItem and parcels it with writeTypedList and createTypedArrayList, which hand
 * each element to CardItem's own parcel code and its CREATOR.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardsListRespModel implements Parcelable {

    private List<CardItem> dat;

    public CardsListRespModel() {
    }

    /**
     * createTypedArrayList returns null when a null list was written, so dat can come back null as
     * well as empty.
     */
    protected CardsListRespModel(Parcel in) {
        dat = in.createTypedArrayList(CardItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardsListRespModel> CREATOR = new Creator<CardsListRespModel>() {
        @Override
        public CardsListRespModel createFromParcel(Parcel in) {
            return new CardsListRespModel(in);
        }

        @Override
        public CardsListRespModel[] newArray(int size) {
            return new CardsListRespModel[size];
        }
    };

    public List<CardItem> getDat() {
        return dat;
    }

    public void setDat(List<CardItem> dat) {
        this.dat = dat;
    }

}
