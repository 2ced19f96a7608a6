/*
 * Carries one library entry with its display stats, upgrade cost, enhancement data and two UI
 * flags, and makes it Parcelable. Fields are written and read in one shared order, with the two
 * booleans stored as single bytes, so the Parcel constructor and writeToParcel must change
 * together. The url field has two setters, setIcon and setUrl, which make the same assignment.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgLibModel implements Parcelable {

    private int id;             //资料库id
    private String name;        //资料库名称
    private int show;           //用于显示
    private String url;      //首页大图
    private String desc;
    /**
     * Blood and damage values are Strings, not numbers, so they are parceled with writeString and
     * may be null.
     */
    private String bloods;      //血量
    private String hurts;       //伤害
    /**
     * isUse and isChoose default to false and are set only through setUse, setChoose or
     * unparceling.
     */
    private boolean isUse;
    private int need_gem;       //升级所需晶石
    private int mech_type;      //机甲类型
    private int enhance_level;  //强化等级
    private int enhance_total;  //强化模板对应的序号
    private String enhance_note;    //强化描述
    private int explore_score;      //风暴机甲总评分数
    private int allExploreScore;
    private boolean isChoose;
    private int combat_rate;        //作战指数
    private int statusType;        //用于显示的状态类型

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public ImgLibModel() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes the same url field as setUrl; whichever of the two is called last decides what getUrl
     * returns.
     */
    public void setIcon(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBloods() {
        return bloods;
    }

    public void setBloods(String bloods) {
        this.bloods = bloods;
    }

    public String getHurts() {
        return hurts;
    }

    public void setHurts(String hurts) {
        this.hurts = hurts;
    }

    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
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

    public int getAllExploreScore() {
        return allExploreScore;
    }

    public void setAllExploreScore(int allExploreScore) {
        this.allExploreScore = allExploreScore;
    }

    /**
     * Same assignment as setIcon.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getCombat_rate() {
        return combat_rate;
    }

    public void setCombat_rate(int combat_rate) {
        this.combat_rate = combat_rate;
    }

    /**
     * Rebuilds the entry by reading values in writeToParcel's order. statusType is the last int,
     * so a field appended to the writer must also be appended here.
     */
    protected ImgLibModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        show = in.readInt();
        url = in.readString();
        desc = in.readString();
        bloods = in.readString();
        hurts = in.readString();
        // A non-zero byte is read as true; the writer emits only 1 or 0.
        isUse = in.readByte() != 0;
        need_gem = in.readInt();
        mech_type = in.readInt();
        enhance_level = in.readInt();
        enhance_total = in.readInt();
        enhance_note = in.readString();
        explore_score = in.readInt();
        allExploreScore = in.readInt();
        isChoose = in.readByte() != 0;
        combat_rate = in.readInt();
        statusType = in.readInt();
    }

    /**
     * Writes all 18 fields in declaration order: 10 ints, 6 Strings and 2 booleans as bytes. The
     * Parcel constructor depends on that exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(show);
        dest.writeString(url);
        dest.writeString(desc);
        dest.writeString(bloods);
        dest.writeString(hurts);
        dest.writeByte((byte) (isUse ? 1 : 0));
        dest.writeInt(need_gem);
        dest.writeInt(mech_type);
        dest.writeInt(enhance_level);
        dest.writeInt(enhance_total);
        dest.writeString(enhance_note);
        dest.writeInt(explore_score);
        dest.writeInt(allExploreScore);
        dest.writeByte((byte) (isChoose ? 1 : 0));
        dest.writeInt(combat_rate);
        dest.writeInt(statusType);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this public static CREATOR to unparcel the class.
     */
    public static final Creator<ImgLibModel> CREATOR = new Creator<ImgLibModel>() {
        @Override
        public ImgLibModel createFromParcel(Parcel in) {
            return new ImgLibModel(in);
        }

        @Override
        public ImgLibModel[] newArray(int size) {
            return new ImgLibModel[size];
        }
    };
}
