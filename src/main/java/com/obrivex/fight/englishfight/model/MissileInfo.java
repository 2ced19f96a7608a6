/*
 * Carries one missile's id, two time values, a success count and a list of item ids, and can be
 * passed through an Android Parcel. writeToParcel and the Parcel constructor each handle the five
 * fields in one fixed order, and CREATOR ties that constructor to Android's rebuild step.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcel order is fixed: missile_id, choose_time, ready_time, success_num, item_ids.
 */
public class MissileInfo implements Parcelable {
    private int missile_id;
    private int choose_time;
    private int ready_time;
    private int success_num;
    private List<Integer> item_ids;

    public MissileInfo() {
    }

    protected MissileInfo(Parcel in) {
        missile_id = in.readInt();
        choose_time = in.readInt();
        ready_time = in.readInt();
        success_num = in.readInt();
        // readArrayList matches writeList; a null item_ids is written as a negative length and
        // read back as null.
        item_ids = in.readArrayList(Integer.class.getClassLoader());
    }

    public int getReady_time() {
        return ready_time;
    }

    public void setReady_time(int ready_time) {
        this.ready_time = ready_time;
    }

    public int getMissile_id() {
        return missile_id;
    }

    public void setMissile_id(int missile_id) {
        this.missile_id = missile_id;
    }

    public int getChoose_time() {
        return choose_time;
    }

    public void setChoose_time(int choose_time) {
        this.choose_time = choose_time;
    }

    public int getSuccess_num() {
        return success_num;
    }

    public void setSuccess_num(int success_num) {
        this.success_num = success_num;
    }

    public List<Integer> getItem_ids() {
        return item_ids;
    }

    public void setItem_ids(List<Integer> item_ids) {
        this.item_ids = item_ids;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(missile_id);
        dest.writeInt(choose_time);
        dest.writeInt(ready_time);
        dest.writeInt(success_num);
        dest.writeList(item_ids);
    }

    /**
     * Android looks up this static CREATOR to rebuild objects; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<MissileInfo> CREATOR = new Creator<MissileInfo>() {
        @Override
        public MissileInfo createFromParcel(Parcel in) {
            return new MissileInfo(in);
        }

        @Override
        public MissileInfo[] newArray(int size) {
            return new MissileInfo[size];
        }
    };
}
