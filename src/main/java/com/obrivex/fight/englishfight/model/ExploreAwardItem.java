/*
 * Reward entry that can be written to and rebuilt from an Android Parcel. Besides its own ints and
 * strings it holds mList, a list of child entries of the same type, so one item can carry a whole
 * tree. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR rebuilds each item and its children through that constructor.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExploreAwardItem implements Parcelable {

    public int type;
    public int id;
    public String name;
    public String img;
    public String icon;
    public String note;
    public String audio;
    public String titleName;
    public int totalNum;
    public int hasNum;
    public ArrayList<ExploreAwardItem> mList;
    public int status;

    public ExploreAwardItem() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; any change to one sequence
     * must be made to the other or every later field will be read from the wrong position.
     */
    protected ExploreAwardItem(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        name = in.readString();
        img = in.readString();
        icon = in.readString();
        note = in.readString();
        audio = in.readString();
        titleName = in.readString();
        totalNum = in.readInt();
        hasNum = in.readInt();
        // Rebuilds each child through the same CREATOR, which recurses into that child's own list.
        // A null list written by writeTypedList comes back as null, not as an empty list.
        mList = in.createTypedArrayList(CREATOR);
        status = in.readInt();
    }

    public static final Creator<ExploreAwardItem> CREATOR = new Creator<ExploreAwardItem>() {
        @Override
        public ExploreAwardItem createFromParcel(Parcel in) {
            return new ExploreAwardItem(in);
        }

        @Override
        public ExploreAwardItem[] newArray(int size) {
            return new ExploreAwardItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(icon);
        dest.writeString(note);
        dest.writeString(audio);
        dest.writeString(titleName);
        dest.writeInt(totalNum);
        dest.writeInt(hasNum);
        dest.writeTypedList(mList);
        dest.writeInt(status);
    }
}
