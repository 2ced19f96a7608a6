/*
 * Holds one friend's detail profile and passes it between Android components as a Parcelable.
 * Callers fill it through the setters or the six-argument constructor. The Parcel constructor,
 * reached through CREATOR, rebuilds it by reading fields in exactly the order writeToParcel writes
 * them. The two parcel methods therefore share one fixed field sequence: adding, removing or
 * reordering a field in one but not the other moves every later read onto the wrong value. Nested
 * values travel as a typed list of CardItem and one parcelable background object.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FriendDetailModel implements Parcelable {
    private int friend_id;
    private String nick_name;
    private int level_id;
    private int avatar_id;
    private int exchange_num;   //兑换次数
    private String avatar_url;
    private String achieve_url;
    private String user_code;
    /**
     * Kept as a String, unlike the int counters, so it is parceled with writeString and may be
     * null.
     */
    private String achieve_num;
    private int apply_num;  //加好友时发起申请的id
    private int is_vip;
    private int limit_num;  //每日给体力上限
    private int mech_id;    //机甲id
    private int dress_id;   //皮肤id
    private int frame_id;
    private int enhance_level;
    private int enhance_total;
    private String army_rank;
    private String frame_url;
    private String memento_num;  //纪念章数目
    private String element_num;  //外星元素数目
    private String postcard_num; //留念明信片数目
    /**
     * Background object carried as a nested Parcelable; writeParcelable and readParcelable both
     * accept null, so it may be absent.
     */
    private PlayerStatModel.DressBg dress_bgs;
    /**
     * Card list, written with writeTypedList; a null list is read back as null, not as an empty
     * list.
     */
    private List<CardItem> cards;

    public PlayerStatModel.DressBg getDress_bgs() {
        return dress_bgs;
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

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public int getExchange_num() {
        return exchange_num;
    }

    public void setExchange_num(int exchange_num) {
        this.exchange_num = exchange_num;
    }

    public List<CardItem> getCards() {
        return cards;
    }

    public void setCards(List<CardItem> cards) {
        this.cards = cards;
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

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getAchieve_num() {
        return achieve_num;
    }

    public void setAchieve_num(String achieve_num) {
        this.achieve_num = achieve_num;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getMech_id() {
        return mech_id;
    }

    public void setMech_id(int mech_id) {
        this.mech_id = mech_id;
    }

    public int getDress_id() {
        return dress_id;
    }

    public void setDress_id(int dress_id) {
        this.dress_id = dress_id;
    }

    public int getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(int frame_id) {
        this.frame_id = frame_id;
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

    public String getArmy_rank() {
        return army_rank;
    }

    public void setArmy_rank(String army_rank) {
        this.army_rank = army_rank;
    }

    public String getFrame_url() {
        return frame_url;
    }

    public void setFrame_url(String frame_url) {
        this.frame_url = frame_url;
    }

    public void setDress_bgs(PlayerStatModel.DressBg dress_bgs) {
        this.dress_bgs = dress_bgs;
    }

    public String getMemento_num() {
        return memento_num;
    }

    public void setMemento_num(String memento_num) {
        this.memento_num = memento_num;
    }

    public String getElement_num() {
        return element_num;
    }

    public void setElement_num(String element_num) {
        this.element_num = element_num;
    }

    public String getPostcard_num() {
        return postcard_num;
    }

    public void setPostcard_num(String postcard_num) {
        this.postcard_num = postcard_num;
    }

    public FriendDetailModel() {
    }

    /**
     * Sets only the id, nickname, level, avatar id, exchange count and cards; every other field
     * stays 0 or null until its setter runs. The list reference is stored as given, so later
     * changes the caller makes to that list show through here.
     */
    public FriendDetailModel(int friend_id, String nick_name, int level_id, int avatar_id, int exchange_num, List<CardItem> cards) {
        this.friend_id = friend_id;
        this.nick_name = nick_name;
        this.level_id = level_id;
        this.avatar_id = avatar_id;
        this.exchange_num = exchange_num;
        this.cards = cards;
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; each read must match the write
     * at the same position in type, because a Parcel keeps no field names.
     */
    protected FriendDetailModel(Parcel in) {
        friend_id = in.readInt();
        nick_name = in.readString();
        level_id = in.readInt();
        avatar_id = in.readInt();
        exchange_num = in.readInt();
        avatar_url = in.readString();
        achieve_url = in.readString();
        user_code = in.readString();
        achieve_num = in.readString();
        apply_num = in.readInt();
        // limit_num is read before is_vip, matching the write order rather than the field
        // declaration order; keep both methods in step if either changes.
        limit_num = in.readInt();
        is_vip = in.readInt();
        mech_id = in.readInt();
        dress_id = in.readInt();
        frame_id = in.readInt();
        enhance_level = in.readInt();
        enhance_total = in.readInt();
        army_rank = in.readString();
        // CardItem.CREATOR builds each element; a list that was null when written comes back as
        // null.
        cards = in.createTypedArrayList(CardItem.CREATOR);
        // The DressBg class loader is passed so the nested object's class can be found while
        // unmarshalling.
        dress_bgs = in.readParcelable(PlayerStatModel.DressBg.class.getClassLoader());
        frame_url = in.readString();
        memento_num = in.readString();
        element_num = in.readString();
        postcard_num = in.readString();
    }

    /**
     * Writes every field in the fixed sequence the Parcel constructor reads. For example, the
     * first four values are friend_id, nick_name, level_id and avatar_id, so a value inserted
     * after nick_name would be read back as level_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(friend_id);
        dest.writeString(nick_name);
        dest.writeInt(level_id);
        dest.writeInt(avatar_id);
        dest.writeInt(exchange_num);
        dest.writeString(avatar_url);
        dest.writeString(achieve_url);
        dest.writeString(user_code);
        dest.writeString(achieve_num);
        dest.writeInt(apply_num);
        dest.writeInt(limit_num);
        dest.writeInt(is_vip);
        dest.writeInt(mech_id);
        dest.writeInt(dress_id);
        dest.writeInt(frame_id);
        dest.writeInt(enhance_level);
        dest.writeInt(enhance_total);
        dest.writeString(army_rank);
        dest.writeTypedList(cards);
        // flags are passed on so the nested object is written with the same context as this one.
        dest.writeParcelable(dress_bgs, flags);
        dest.writeString(frame_url);
        dest.writeString(memento_num);
        dest.writeString(element_num);
        dest.writeString(postcard_num);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this public static CREATOR to unparcel the class and to build
     * typed arrays of it.
     */
    public static final Creator<FriendDetailModel> CREATOR = new Creator<FriendDetailModel>() {
        @Override
        public FriendDetailModel createFromParcel(Parcel in) {
            return new FriendDetailModel(in);
        }

        // Allocates an array of the requested length whose elements all start as null.
        @Override
        public FriendDetailModel[] newArray(int size) {
            return new FriendDetailModel[size];
        }
    };
}
