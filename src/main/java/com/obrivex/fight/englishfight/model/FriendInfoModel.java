/*
 * Describes one friend or friend-request entry and makes it Parcelable for passing between
 * screens. The Parcel constructor and writeToParcel use the same field order, with the
 * recommendation flag stored as one byte, so the two must change together. The six-argument
 * constructor sets only identity, avatar, level, rank and stage fields and leaves the rest to the
 * setters.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友或审核申请信息
 */
public class FriendInfoModel implements Parcelable {
    private int friend_id;
    private String nick_name;
    private int avatar_id;
    private int level_id;
    private int fort_level;   //关卡编号
    private int rank;       //军衔
    private String avatar_url;
    private String achieve_url;
    private String user_code;
    private boolean isRecommend;    //是否来自于系统推荐
    private int is_vip;
    private int frame_id;
    private int dress_id;
    private String frame_url;
    /**
     * Nested background object; it may be null, because writeParcelable and readParcelable both
     * accept null.
     */
    private PlayerStatModel.DressBg dress_bgs;

    public String getFrame_url() {
        return frame_url;
    }

    public PlayerStatModel.DressBg getDress_bgs() {
        return dress_bgs;
    }

    public void setFrame_url(String frame_url) {
        this.frame_url = frame_url;
    }

    public void setDress_bgs(PlayerStatModel.DressBg dress_bgs) {
        this.dress_bgs = dress_bgs;
    }

    public FriendInfoModel() {
    }


    /**
     * rank comes before fort_level in the argument list. For example, (1, "a", 2, 3, 4, 5) gives
     * avatar_id 2, level_id 3, rank 4 and fort_level 5.
     */
    public FriendInfoModel(int friend_id, String nick_name, int avatar_id, int level_id, int rank, int fort_level) {
        this.friend_id = friend_id;
        this.nick_name = nick_name;
        this.avatar_id = avatar_id;
        this.level_id = level_id;
        this.rank = rank;
        this.fort_level = fort_level;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getFort_level() {
        return fort_level;
    }

    public void setFort_level(int fort_level) {
        this.fort_level = fort_level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAchieve_url() {
        return achieve_url;
    }

    public void setAchieve_url(String achieve_url) {
        this.achieve_url = achieve_url;
    }

    /**
     * Defaults to false, because neither constructor that callers use assigns it; only
     * setRecommend or the Parcel constructor sets it.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(int frame_id) {
        this.frame_id = frame_id;
    }

    public int getDress_id() {
        return dress_id;
    }

    public void setDress_id(int dress_id) {
        this.dress_id = dress_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Reads in the exact order writeToParcel writes; rank comes before fort_level here as well.
     */
    protected FriendInfoModel(Parcel in) {
        friend_id = in.readInt();
        nick_name = in.readString();
        avatar_id = in.readInt();
        level_id = in.readInt();
        rank = in.readInt();
        fort_level = in.readInt();
        avatar_url = in.readString();
        achieve_url = in.readString();
        user_code = in.readString();
        // Any non-zero byte counts as true; writeToParcel writes only 1 or 0.
        isRecommend = in.readByte() != 0;
        is_vip = in.readInt();
        frame_id = in.readInt();
        dress_id = in.readInt();
        // The DressBg class loader lets the parcel find the nested class while unmarshalling.
        dress_bgs = in.readParcelable(PlayerStatModel.DressBg.class.getClassLoader());
        frame_url = in.readString();
    }

    public static final Creator<FriendInfoModel> CREATOR = new Creator<FriendInfoModel>() {
        @Override
        public FriendInfoModel createFromParcel(Parcel in) {
            return new FriendInfoModel(in);
        }

        @Override
        public FriendInfoModel[] newArray(int size) {
            return new FriendInfoModel[size];
        }
    };

    /**
     * 0 because no file descriptor is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the sequence the Parcel constructor reads. dress_bgs goes before frame_url,
     * so both methods must keep that relative order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(friend_id);
        dest.writeString(nick_name);
        dest.writeInt(avatar_id);
        dest.writeInt(level_id);
        dest.writeInt(rank);
        dest.writeInt(fort_level);
        dest.writeString(avatar_url);
        dest.writeString(achieve_url);
        dest.writeString(user_code);
        // The flag is encoded as byte 1 or 0 and decoded with a non-zero test on read.
        dest.writeByte((byte) (isRecommend ? 1 : 0));
        dest.writeInt(is_vip);
        dest.writeInt(frame_id);
        dest.writeInt(dress_id);
        dest.writeParcelable(dress_bgs, flags);
        dest.writeString(frame_url);
    }
}
