/*
 * Describes one mech: id, name, notes, lock note, blood and hurt values held as strings, gem cost,
 * type, enhance level and total with a note, and explore score and status. It implements
 * Parcelable so instances can be written to and rebuilt from an Android Parcel, and the parcel
 * constructor must read the fourteen fields in the same order and with the same int or string type
 * that writeToParcel writes them. Apart from that it is a plain holder with getters and setters.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MechModel implements Parcelable {

    /**
     * Rebuilds instances through the protected parcel constructor and sizes arrays for typed
     * Parcel array reads.
     */
    public static final Creator<MechModel> CREATOR = new Creator<MechModel>() {
        @Override
        public MechModel createFromParcel(Parcel in) {
            return new MechModel(in);
        }

        @Override
        public MechModel[] newArray(int size) {
            return new MechModel[size];
        }
    };

    /**
     * mech_id is written first and read first; any new field must be added to both writeToParcel
     * and the parcel constructor at the same position.
     */
    private int mech_id;
    private String mech_name;
    private int mech_show;
    private String mech_note;
    private String lock_note;
    /**
     * Held as String, unlike the int mech_bloods in MechPreviewModel, so any numeric use needs
     * parsing first.
     */
    private String mech_bloods;
    private String mech_hurts;
    private int need_gem;//宝石
    private int mech_type;
    private int enhance_level;
    private int enhance_total;
    private String enhance_note;
    private int explore_score;
    private int explore_status;


    public MechModel() {
    }

    /**
     * Interleaves readInt and readString exactly as writeToParcel does; moving mech_note below
     * lock_note on one side only would swap those two strings, and moving a string past an int
     * misreads the parcel data.
     */
    protected MechModel(Parcel in) {
        mech_id = in.readInt();
        mech_name = in.readString();
        mech_show = in.readInt();
        mech_note = in.readString();
        lock_note = in.readString();
        mech_bloods = in.readString();
        mech_hurts = in.readString();
        need_gem = in.readInt();
        mech_type = in.readInt();
        enhance_level = in.readInt();
        enhance_total = in.readInt();
        enhance_note = in.readString();
        explore_score = in.readInt();
        explore_status = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * writeString accepts null, so null names or notes come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mech_id);
        dest.writeString(mech_name);
        dest.writeInt(mech_show);
        dest.writeString(mech_note);
        dest.writeString(lock_note);
        dest.writeString(mech_bloods);
        dest.writeString(mech_hurts);
        dest.writeInt(need_gem);
        dest.writeInt(mech_type);
        dest.writeInt(enhance_level);
        dest.writeInt(enhance_total);
        dest.writeString(enhance_note);
        dest.writeInt(explore_score);
        dest.writeInt(explore_status);
    }

    public int getMech_id() {
        return mech_id;
    }

    public void setMech_id(int mech_id) {
        this.mech_id = mech_id;
    }

    public String getMech_name() {
        return mech_name;
    }

    public void setMech_name(String mech_name) {
        this.mech_name = mech_name;
    }

    public int getMech_show() {
        return mech_show;
    }

    public void setMech_show(int mech_show) {
        this.mech_show = mech_show;
    }

    public String getMech_note() {
        return mech_note;
    }

    public void setMech_note(String mech_note) {
        this.mech_note = mech_note;
    }

    public String getLock_note() {
        return lock_note;
    }

    public void setLock_note(String lock_note) {
        this.lock_note = lock_note;
    }

    public String getMech_bloods() {
        return mech_bloods;
    }

    public void setMech_bloods(String mech_bloods) {
        this.mech_bloods = mech_bloods;
    }

    public String getMech_hurts() {
        return mech_hurts;
    }

    public void setMech_hurts(String mech_hurts) {
        this.mech_hurts = mech_hurts;
    }

    public int getNeed_gem() {
        return need_gem;
    }

    public void setNeed_gem(int need_gem) {
        this.need_gem = need_gem;
    }

    public int getMech_type() {
        return mech_type;
    }

    public void setMech_type(int mech_type) {
        this.mech_type = mech_type;
    }

    public int getEnhance_level() {
        return enhance_level;
    }

    public void setEnhance_level(int enhance_level) {
        this.enhance_level = enhance_level;
    }

    public int getEnhance_total() {
        return enhance_total;
    }

    public void setEnhance_total(int enhance_total) {
        this.enhance_total = enhance_total;
    }

    public String getEnhance_note() {
        return enhance_note;
    }

    public void setEnhance_note(String enhance_note) {
        this.enhance_note = enhance_note;
    }

    public int getExplore_score() {
        return explore_score;
    }

    public void setExplore_score(int explore_score) {
        this.explore_score = explore_score;
    }

    public int getExplore_status() {
        return explore_status;
    }

    public void setExplore_status(int explore_status) {
        this.explore_status = explore_status;
    }
}
