/*
 * Parcelable holder of taskId, gemAward, eventName and eventProcess. The Parcel constructor reads
 * in the order writeToParcel writes (taskId, gemAward, eventName, eventProcess), so a field added
 * to one method must go to the same place in the other.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AntAttackModel implements Parcelable {

    private int taskId;
    private int gemAward;
    private String eventName;
    private String eventProcess;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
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

    public String getEventProcess() {
        return eventProcess;
    }

    public void setEventProcess(String eventProcess) {
        this.eventProcess = eventProcess;
    }

    /**
     * Empty constructor; taskId and gemAward start at 0, and the strings at null.
     */
    public AntAttackModel() {
    }

    /**
     * Reads two ints and then two strings, mirroring writeToParcel.
     */
    protected AntAttackModel(Parcel in) {
        taskId = in.readInt();
        gemAward = in.readInt();
        eventName = in.readString();
        eventProcess = in.readString();
    }

    public static final Creator<AntAttackModel> CREATOR = new Creator<AntAttackModel>() {
        @Override
        public AntAttackModel createFromParcel(Parcel in) {
            return new AntAttackModel(in);
        }

        @Override
        public AntAttackModel[] newArray(int size) {
            return new AntAttackModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Two ints, then two strings that may be null; a Parcel stores them by position only.
        parcel.writeInt(taskId);
        parcel.writeInt(gemAward);
        parcel.writeString(eventName);
        parcel.writeString(eventProcess);
    }
}
