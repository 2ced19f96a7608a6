/*
 * Parcelable avatar entry made of an int id, a name, an int avatar_show, a URL, a note and a lock
 * note. writeToParcel flattens these fields in one fixed order, and the protected Parcel
 * constructor, called through CREATOR, reads them back in that same order. The remaining members
 * are plain accessors.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AvatarModel implements Parcelable {

    private int avatar_id;
    private String avatar_name;
    private int avatar_show;
    private String avatar_url;

    private String avatar_note;
    private String lock_note;

    /**
     * The read order must match writeToParcel exactly. A new field has to be added at the same
     * position in both methods; otherwise the values after it shift and are read as the wrong
     * type.
     */
    protected AvatarModel(Parcel in) {
        avatar_id = in.readInt();
        avatar_name = in.readString();
        avatar_show = in.readInt();
        avatar_url = in.readString();
        avatar_note = in.readString();
        lock_note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(avatar_id);
        dest.writeString(avatar_name);
        dest.writeInt(avatar_show);
        dest.writeString(avatar_url);
        dest.writeString(avatar_note);
        dest.writeString(lock_note);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild single objects and typed
     * arrays from a Parcel, so it must stay public, static and named exactly this way.
     */
    public static final Creator<AvatarModel> CREATOR = new Creator<AvatarModel>() {
        @Override
        public AvatarModel createFromParcel(Parcel in) {
            return new AvatarModel(in);
        }

        @Override
        public AvatarModel[] newArray(int size) {
            return new AvatarModel[size];
        }
    };

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }

    public int getAvatar_show() {
        return avatar_show;
    }

    public void setAvatar_show(int avatar_show) {
        this.avatar_show = avatar_show;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_note() {
        return avatar_note;
    }

    public void setAvatar_note(String avatar_note) {
        this.avatar_note = avatar_note;
    }

    public String getLock_note() {
        return lock_note;
    }

    public void setLock_note(String lock_note) {
        this.lock_note = lock_note;
    }

    /**
     * No-argument constructor for code that fills the object field by field: ints start at zero
     * and strings at null.
     */
    public AvatarModel() {
    }

}
