/*
 * Holds one player's stats (level, PK counts, gems, mech, cosmetics, exploration progress) as a
 * mutable bean that Android can pass between components through a Parcel. The wide constructor
 * fills a subset of fields and seeds two of them. The Parcel constructor and writeToParcel move
 * nearly every field in one fixed order that both must keep identical. Getters mostly return
 * fields as stored, while getMech_name and getMech_rest replace null with a fallback. new_light is
 * handled as a row of '0'/'1' characters read and flipped by position through isLight and
 * setLight, and seven background strings travel inside the nested DressBg parcelable.
 */
package com.obrivex.fight.englishfight.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store whatever they receive without checks, so null strings, negative counts or
 * out-of-range flags pass straight through to the getters and into the Parcel.
 */
public class PlayerStatModel implements Parcelable {
    private int user_id;                            // 玩家ID
    private String user_code;
    private String nick_name;
    private String qrcode_url;
    /**
     * Read by position: LIGHT_BOX and LIGHT_MESSAGE index into this string, and the wide
     * constructor seeds it as "00". isLight and setLight treat any position past its length as
     * absent rather than failing.
     */
    private String new_light;                       // 新功能提示点（1有，0无）
    private int bloods;
    private int hurts;
    private int gem_num;                            // 宝石数目
    private int pk_limit;
    private int need_gems;
    private String level_name;
    private String level_stage;
    private int level_id;
    private int is_first;
    private int pk_num;                             // PK次数
    private int show_wx_game;                       // 英语互动游戏开关
    private String show_wx_url;
    /**
     * Neither written to nor read from a Parcel, so an instance rebuilt through CREATOR has awards
     * null until setAwards is called.
     */
    private List<awardItem> awards;
    /**
     * Carried through the Parcel, but the wide constructor has no parameter for it, so it stays 0
     * on instances built that way.
     */
    private int server_time;
    private int trace_crystal;
    private int limit_now;
    private int limit_total;
    private int is_try;
    private int limit_clock;

    private int forbid_time;					//封号时间
    private int need_qrcode;					//需要二维码
    private int limit_num_config;
    private int limit_time_config;
    private int limit_everyday_config;
    private int missile_num;					//拥有的导弹数

    private int play_time;
    private int mech_num;
    private int mech_id;
    private int mech_bloods;
    private int mech_hurts;
    private int is_vip;
    private int reset_limit;
    private String mech_name;
    private String win_rate;
    private int enhance_level;
    private String army_rank;
    private int study_num;
    private String level_rate;
    private int nick_cost;
    private String avatar_url;
    private String achieve_name;
    private String achieve_url;
    private int mail_id;
    private int trace_num;
    /**
     * writeStringList and createStringArrayList keep a null list as null, so getNotices can return
     * null before setNotices and after a Parcel round trip.
     */
    private List<String> notices;
    private int frame_id;               //头像框id
    private int plane_id;               //皮肤（机型）id
    private int dress_id;               //背景装扮
    private int crystal_num;
    private int limit_clock_start;      //开始倒计时
    private int limit_clock_exit;       //退出倒计时
    private int day7_items;
    private int day7_pks;
    private int day7_wins;
    ///////////探索///////////
    private int explore_id;
    private int explore_flag;
    /**
     * Also left out of the Parcel. getMech_rest turns null into an empty list on first access, so
     * a rebuilt instance shows an empty list rather than the original contents.
     */
    private List<Integer> mech_rest;
    private int power_now;              //电量
    private int explore_city;
    private int explore_limit;
    private int explore_mine;
    private int need_points;
    private int explore_score;
    private String point_rate;
    private int explore_num;
    private int explore_finish;
    private int need_wins;

    private int mech_type;

    private String star_icon;
    private String frame_url;
    private String plane_in_url;
    private String plane_out_url;
    /**
     * Parceled as a nested DressBg through writeParcelable, which accepts null and comes back as
     * null from readParcelable.
     */
    private DressBg dress_bgs;

    /**
     * Leaves every int at 0 and every reference null, including new_light. Until setNew_light
     * supplies a string, isLight returns false for every bit and setLight changes nothing.
     */
    public PlayerStatModel() {
    }

    // reserved1..reserved3 are accepted but not stored
    public PlayerStatModel(int id, String nick_name, String user_code, int gem_num, int pk_num, int pk_limit,
                           int first, int level_id, String level_name, String level_stage, int need_gems,
                           String reserved1, String reserved2, String reserved3,
                           int day7_items, int day7_pks, int day7_wins, String qrcode_url,
                           int bloods, int hurts,
                           int play_time, int forbid_time, int limit_num_config, int limit_time_config,
                           int limit_everyday_config, int is_vip, int mech_bloods,
                           int mech_hurts,
                           int mech_num, int mech_id, int reset_limit, String mech_name, int missile_num,
                           int show_wx_game) {
        // Copies its arguments field by field. Fields with no matching parameter keep their
        // defaults: server_time, the URL strings other than qrcode_url, notices, awards, the
        // exploration values and the cosmetic ids.
        this.user_id = id;
        this.nick_name = nick_name;
        this.user_code = user_code;
        this.gem_num = gem_num;
        this.pk_num = pk_num;
        this.pk_limit = pk_limit;
        this.is_first = first;
        this.level_id = level_id;
        this.level_name = level_name;
        this.level_stage = level_stage;
        this.need_gems = need_gems;
        this.day7_items = day7_items;
        this.day7_pks = day7_pks;
        this.day7_wins = day7_wins;
        this.qrcode_url = qrcode_url;
        this.bloods = bloods;
        this.hurts = hurts;
        this.play_time = play_time;
        this.forbid_time = forbid_time;
        // Forced to 0 whatever the caller passes, because the parameter list has no value for it.
        this.need_qrcode = 0;
        this.limit_num_config = limit_num_config;
        this.limit_time_config = limit_time_config;
        this.limit_everyday_config = limit_everyday_config;
        // Two '0' characters, so both LIGHT_BOX and LIGHT_MESSAGE start off and setLight can
        // switch either one.
        this.new_light = "00";
        this.is_vip = is_vip;
        this.mech_bloods = mech_bloods;
        this.mech_hurts = mech_hurts;
        this.mech_num = mech_num;
        this.mech_id = mech_id;
        this.reset_limit = reset_limit;
        this.mech_name = mech_name;
        this.missile_num = missile_num;
        this.show_wx_game = show_wx_game;
    }

    /**
     * Reads fields in exactly the order and kind (int, String, list, parcelable) that
     * writeToParcel writes them. A Parcel stores no field names, so one extra, missing or moved
     * read shifts every later value. For example, an added readInt before level_name would take
     * level_name's data and leave every following field misaligned.
     */
    protected PlayerStatModel(Parcel in) {
        user_id = in.readInt();
        user_code = in.readString();
        nick_name = in.readString();
        gem_num = in.readInt();
        pk_num = in.readInt();
        pk_limit = in.readInt();
        is_first = in.readInt();
        level_id = in.readInt();
        level_name = in.readString();
        level_stage = in.readString();
        need_gems = in.readInt();
        server_time = in.readInt();
        play_time = in.readInt();
        forbid_time = in.readInt();
        need_qrcode = in.readInt();
        day7_items = in.readInt();
        day7_pks = in.readInt();
        day7_wins = in.readInt();
        qrcode_url = in.readString();
        bloods = in.readInt();
        hurts = in.readInt();
        new_light = in.readString();
        limit_num_config = in.readInt();
        limit_time_config = in.readInt();
        limit_everyday_config = in.readInt();
        is_vip = in.readInt();
        mech_bloods = in.readInt();
        mech_hurts = in.readInt();
        mech_num = in.readInt();
        mech_id = in.readInt();
        reset_limit = in.readInt();
        mech_name = in.readString();
        missile_num = in.readInt();
        show_wx_game = in.readInt();
        show_wx_url = in.readString();
        win_rate = in.readString();
        nick_cost = in.readInt();
        avatar_url = in.readString();
        achieve_name = in.readString();
        achieve_url = in.readString();
        mail_id = in.readInt();
        trace_num = in.readInt();
        notices = in.createStringArrayList();
        is_try = in.readInt();
        limit_now = in.readInt();
        limit_total = in.readInt();
        limit_clock = in.readInt();
        dress_id = in.readInt();
        frame_id = in.readInt();
        plane_id = in.readInt();
        crystal_num = in.readInt();
        army_rank = in.readString();
        study_num = in.readInt();
        level_rate = in.readString();
        // vip_end is declared far below with its accessors, yet its slot is here, between
        // level_rate and trace_crystal, and writeToParcel must keep the same spot.
        vip_end = in.readString();
        trace_crystal = in.readInt();
        star_icon = in.readString();
        frame_url = in.readString();
        plane_in_url = in.readString();
        plane_out_url = in.readString();
        // Passing DressBg's class loader lets readParcelable find DressBg.CREATOR for the class
        // name recorded by writeParcelable.
        dress_bgs = (DressBg) in.readParcelable(DressBg.class.getClassLoader());
        mech_type = in.readInt();

        // From here on, the order follows neither the field declarations nor any grouping.
        // explore_score comes before explore_num, explore_id comes last among the exploration
        // values, and limit_clock_exit precedes limit_clock_start. Edits must copy writeToParcel,
        // not the field list.
        explore_score = in.readInt();
        enhance_level = in.readInt();
        need_wins = in.readInt();

        explore_num = in.readInt();
        explore_finish = in.readInt();
        explore_city = in.readInt();
        explore_mine = in.readInt();
        need_points = in.readInt();

        point_rate = in.readString();
        power_now = in.readInt();
        explore_flag = in.readInt();
        explore_limit = in.readInt();
        explore_id = in.readInt();
        limit_clock_exit = in.readInt();
        limit_clock_start = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same sequence the Parcel constructor reads. awards and mech_rest are skipped,
        // and flags is used only when handing off to the nested DressBg.
        dest.writeInt(user_id);
        dest.writeString(user_code);
        dest.writeString(nick_name);
        dest.writeInt(gem_num);
        dest.writeInt(pk_num);
        dest.writeInt(pk_limit);
        dest.writeInt(is_first);
        dest.writeInt(level_id);
        dest.writeString(level_name);
        dest.writeString(level_stage);
        dest.writeInt(need_gems);
        dest.writeInt(server_time);
        dest.writeInt(play_time);
        dest.writeInt(forbid_time);
        dest.writeInt(need_qrcode);
        dest.writeInt(day7_items);
        dest.writeInt(day7_pks);
        dest.writeInt(day7_wins);
        dest.writeString(qrcode_url);
        dest.writeInt(bloods);
        dest.writeInt(hurts);
        dest.writeString(new_light);
        dest.writeInt(limit_num_config);
        dest.writeInt(limit_time_config);
        dest.writeInt(limit_everyday_config);
        dest.writeInt(is_vip);
        dest.writeInt(mech_bloods);
        dest.writeInt(mech_hurts);
        dest.writeInt(mech_num);
        dest.writeInt(mech_id);
        dest.writeInt(reset_limit);
        dest.writeString(mech_name);
        dest.writeInt(missile_num);
        dest.writeInt(show_wx_game);
        dest.writeString(show_wx_url);
        dest.writeString(win_rate);
        dest.writeInt(nick_cost);
        dest.writeString(avatar_url);
        dest.writeString(achieve_name);
        dest.writeString(achieve_url);
        dest.writeInt(mail_id);
        dest.writeInt(trace_num);
        dest.writeStringList(notices);
        dest.writeInt(is_try);
        dest.writeInt(limit_now);
        dest.writeInt(limit_total);
        dest.writeInt(limit_clock);
        dest.writeInt(dress_id);
        dest.writeInt(frame_id);
        dest.writeInt(plane_id);
        dest.writeInt(crystal_num);
        dest.writeString(army_rank);
        dest.writeInt(study_num);
        dest.writeString(level_rate);
        dest.writeString(vip_end);
        dest.writeInt(trace_crystal);
        dest.writeString(star_icon);
        dest.writeString(frame_url);
        dest.writeString(plane_in_url);
        dest.writeString(plane_out_url);
        // writeParcelable records DressBg's class name before its seven strings, which is what
        // readParcelable uses to rebuild it. A null dress_bgs writes only a null marker.
        dest.writeParcelable(dress_bgs, flags);
        dest.writeInt(mech_type);

        dest.writeInt(explore_score);
        dest.writeInt(enhance_level);
        dest.writeInt(need_wins);

        dest.writeInt(explore_num);
        dest.writeInt(explore_finish);
        dest.writeInt(explore_city);
        dest.writeInt(explore_mine);
        dest.writeInt(need_points);

        dest.writeString(point_rate);
        dest.writeInt(power_now);
        dest.writeInt(explore_flag);
        dest.writeInt(explore_limit);
        dest.writeInt(explore_id);
        dest.writeInt(limit_clock_exit);
        dest.writeInt(limit_clock_start);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor or other special object.
        return 0;
    }

    /**
     * Android finds this static field by name when unmarshalling. createFromParcel delegates to
     * the protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PlayerStatModel> CREATOR = new Creator<PlayerStatModel>() {
        @Override
        public PlayerStatModel createFromParcel(Parcel in) {
            return new PlayerStatModel(in);
        }

        @Override
        public PlayerStatModel[] newArray(int size) {
            return new PlayerStatModel[size];
        }
    };

    /**
     * Plain holder with public fields and no Parcelable support; it lives only in the awards list,
     * which writeToParcel does not write.
     */
    public static class awardItem {
        public String note;
        public int num;
    }

    /**
     * Most accessors from here on return or store the field unchanged. getMech_name and
     * getMech_rest add fallbacks, and isLight and setLight work on single characters of new_light.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGem_num() {
        return gem_num;
    }

    public void setGem_num(int gem_num) {
        this.gem_num = gem_num;
    }

    public int getPk_num() {
        return pk_num;
    }

    public void setPk_num(int pk_num) {
        this.pk_num = pk_num;
    }

    public int getPk_limit() {
        return pk_limit;
    }

    public void setPk_limit(int pk_limit) {
        this.pk_limit = pk_limit;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_stage() {
        return level_stage;
    }

    public void setLevel_stage(String level_stage) {
        this.level_stage = level_stage;
    }

    public int getNeed_gems() {
        return need_gems;
    }

    public void setNeed_gems(int need_gems) {
        this.need_gems = need_gems;
    }

    public int getDay7_items() {
        return day7_items;
    }

    public void setDay7_items(int day7_items) {
        this.day7_items = day7_items;
    }

    public int getDay7_pks() {
        return day7_pks;
    }

    public void setDay7_pks(int day7_pks) {
        this.day7_pks = day7_pks;
    }

    public int getDay7_wins() {
        return day7_wins;
    }

    public void setDay7_wins(int day7_wins) {
        this.day7_wins = day7_wins;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public int getBloods() {
        return bloods;
    }

    public void setBloods(int bloods) {
        this.bloods = bloods;
    }

    public int getHurts() {
        return hurts;
    }

    public void setHurts(int hurts) {
        this.hurts = hurts;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public int getForbid_time() {
        return forbid_time;
    }

    public void setForbid_time(int forbid_time) {
        this.forbid_time = forbid_time;
    }

    public int getNeed_qrcode() {
        return need_qrcode;
    }

    public void setNeed_qrcode(int need_qrcode) {
        this.need_qrcode = need_qrcode;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public List<awardItem> getAwards() {
        return awards;
    }

    public void setAwards(List<awardItem> awards) {
        this.awards = awards;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public String getNew_light() {
        return new_light;
    }

    public void setNew_light(String new_light) {
        this.new_light = new_light;
    }

    public int getLimit_num_config() {
        return limit_num_config;
    }

    public void setLimit_num_config(int limit_num_config) {
        this.limit_num_config = limit_num_config;
    }

    public int getLimit_time_config() {
        return limit_time_config;
    }

    public void setLimit_time_config(int limit_time_config) {
        this.limit_time_config = limit_time_config;
    }

    public int getLimit_everyday_config() {
        return limit_everyday_config;
    }

    public void setLimit_everyday_config(int limit_everyday_config) {
        this.limit_everyday_config = limit_everyday_config;
    }

    public int getMech_bloods() {
        return mech_bloods;
    }

    public void setMech_bloods(int mech_bloods) {
        this.mech_bloods = mech_bloods;
    }

    public int getMech_hurts() {
        return mech_hurts;
    }

    public void setMech_hurts(int mech_hurts) {
        this.mech_hurts = mech_hurts;
    }

    public int getMech_num() {
        return mech_num;
    }

    public void setMech_num(int mech_num) {
        this.mech_num = mech_num;
    }

    public int getMech_id() {
        return mech_id;
    }

    public void setMech_id(int mech_id) {
        this.mech_id = mech_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getReset_limit() {
        return reset_limit;
    }

    public void setReset_limit(int reset_limit) {
        this.reset_limit = reset_limit;
    }

    public String getMech_name() {
        // Falls back to the fixed label "A型" only when mech_name is null, so callers never get
        // null here. An empty string is still returned as is.
        if (mech_name == null) {
            return "A型";
        } else {
            return mech_name;
        }
    }

    public void setMech_name(String mech_name) {
        this.mech_name = mech_name;
    }

    public int getMissile_num() {
        return missile_num;
    }

    public void setMissile_num(int missile_num) {
        this.missile_num = missile_num;
    }

    public int getShow_wx_game() {
        return show_wx_game;
    }

    public void setShow_wx_game(int show_wx_game) {
        this.show_wx_game = show_wx_game;
    }


    @Override
    public String toString() {
        // Builds a single debug line from twelve values in the order of the placeholders.
        // missile_num and show_wx_game are ints fed to %s, which String.format prints through
        // their boxed toString, so 3 shows as "3". A null nick_name or level_name prints as
        // "null".
        return String.format("%s(%d), 机甲编号:%s" +
                        "宝石:%d升级还需%d, PK次数%d,是否是新玩家:%d,等级%d-%s-%s, 是否收到导弹: %s," +
                        "是否收到英语互动游戏开关: %s",
                nick_name, user_id, user_code, gem_num, need_gems, pk_num, is_first, level_id,
                level_name, level_stage, missile_num, show_wx_game);
    }

    public int getLimit_clock_start() {
        return limit_clock_start;
    }

    public void setLimit_clock_start(int limit_clock_start) {
        this.limit_clock_start = limit_clock_start;
    }

    public int getLimit_clock_exit() {
        return limit_clock_exit;
    }

    public void setLimit_clock_exit(int limit_clock_exit) {
        this.limit_clock_exit = limit_clock_exit;
    }

    public int getExplore_id() {
        return explore_id;
    }

    public void setExplore_id(int explore_id) {
        this.explore_id = explore_id;
    }

    public int getExplore_flag() {
        return explore_flag;
    }

    public void setExplore_flag(int explore_flag) {
        this.explore_flag = explore_flag;
    }

    public List<Integer> getMech_rest() {
        // Creates and stores an ArrayList the first time the field is null, so later calls return
        // that same list and entries callers add to it stay in the model. setMech_rest(null)
        // brings back the lazy creation on the next call.
        if (mech_rest == null) {
            mech_rest = new ArrayList<>();
        }
        return mech_rest;
    }

    public void setMech_rest(List<Integer> mech_rest) {
        this.mech_rest = mech_rest;
    }

    public int getExplore_limit() {
        return explore_limit;
    }

    public void setExplore_limit(int explore_limit) {
        this.explore_limit = explore_limit;
    }

    public int getPower_now() {
        return power_now;
    }

    public void setPower_now(int power_now) {
        this.power_now = power_now;
    }

    public int getExplore_city() {
        return explore_city;
    }

    public void setExplore_city(int explore_city) {
        this.explore_city = explore_city;
    }

    public int getExplore_mine() {
        return explore_mine;
    }

    public void setExplore_mine(int explore_mine) {
        this.explore_mine = explore_mine;
    }

    public int getNeed_points() {
        return need_points;
    }

    public void setNeed_points(int need_points) {
        this.need_points = need_points;
    }

    public String getPoint_rate() {
        return point_rate;
    }

    public void setPoint_rate(String point_rate) {
        this.point_rate = point_rate;
    }

    public int getExplore_finish() {
        return explore_finish;
    }

    public void setExplore_finish(int explore_finish) {
        this.explore_finish = explore_finish;
    }

    public int getExplore_num() {
        return explore_num;
    }

    public void setExplore_num(int explore_num) {
        this.explore_num = explore_num;
    }

    public int getNeed_wins() {
        return need_wins;
    }

    public void setNeed_wins(int need_wins) {
        this.need_wins = need_wins;
    }


    public int getEnhance_level() {
        return enhance_level;
    }

    public void setEnhance_level(int enhance_level) {
        this.enhance_level = enhance_level;
    }

    public int getExplore_score() {
        return explore_score;
    }

    public void setExplore_score(int explore_score) {
        this.explore_score = explore_score;
    }

    public int getMech_type() {
        return mech_type;
    }

    public void setMech_type(int mech_type) {
        this.mech_type = mech_type;
    }

    public String getStar_icon() {
        return star_icon;
    }

    public String getFrame_url() {
        return frame_url;
    }

    /**
     * Can return null when no background was ever set or the Parcel carried null, so callers need
     * a null check before reading the strings inside.
     */
    public DressBg getDress_bgs() {
        return dress_bgs;
    }

    public void setStar_icon(String star_icon) {
        this.star_icon = star_icon;
    }

    public void setFrame_url(String frame_url) {
        this.frame_url = frame_url;
    }

    public void setPlane_in_url(String plane_in_url) {
        this.plane_in_url = plane_in_url;
    }

    public void setPlane_out_url(String plane_out_url) {
        this.plane_out_url = plane_out_url;
    }

    public void setDress_bgs(DressBg dress_bgs) {
        this.dress_bgs = dress_bgs;
    }

    public String getPlane_in_url() {
        return plane_in_url;
    }

    public String getPlane_out_url() {
        return plane_out_url;
    }

    public int getTrace_crystal() {
        return trace_crystal;
    }

    public void setTrace_crystal(int trace_crystal) {
        this.trace_crystal = trace_crystal;
    }

    /**
     * Treated like every other field despite its position: parceled after level_rate and before
     * trace_crystal.
     */
    private String vip_end;

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public int getCrystal_num() {
        return crystal_num;
    }

    public void setCrystal_num(int crystal_num) {
        this.crystal_num = crystal_num;
    }

    public String getArmy_rank() {
        return army_rank;
    }

    public void setArmy_rank(String army_rank) {
        this.army_rank = army_rank;
    }

    public int getStudy_num() {
        return study_num;
    }

    public void setStudy_num(int study_num) {
        this.study_num = study_num;
    }

    public String getLevel_rate() {
        return level_rate;
    }

    public void setLevel_rate(String level_rate) {
        this.level_rate = level_rate;
    }

    public int getFrame_id() {
        return frame_id;
    }

    public void setFrame_id(int frame_id) {
        this.frame_id = frame_id;
    }

    public int getPlane_id() {
        return plane_id;
    }

    public void setPlane_id(int plane_id) {
        this.plane_id = plane_id;
    }

    public int getDress_id() {
        return dress_id;
    }

    public void setDress_id(int dress_id) {
        this.dress_id = dress_id;
    }

    public int getLimit_clock() {
        return limit_clock;
    }

    public void setLimit_clock(int limit_clock) {
        this.limit_clock = limit_clock;
    }

    public int getLimit_now() {
        return limit_now;
    }

    public void setLimit_now(int limit_now) {
        this.limit_now = limit_now;
    }

    public int getLimit_total() {
        return limit_total;
    }

    public void setLimit_total(int limit_total) {
        this.limit_total = limit_total;
    }

    public int getIs_try() {
        return is_try;
    }

    public void setIs_try(int is_try) {
        this.is_try = is_try;
    }

    public int getTrace_num() {
        return trace_num;
    }

    public void setTrace_num(int trace_num) {
        this.trace_num = trace_num;
    }

    /**
     * No empty-list fallback, unlike getMech_rest; null is returned as stored.
     */
    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public int getMail_id() {
        return mail_id;
    }

    public void setMail_id(int mail_id) {
        this.mail_id = mail_id;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    public int getNick_cost() {
        return nick_cost;
    }

    public void setNick_cost(int nick_cost) {
        this.nick_cost = nick_cost;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAchieve_name() {
        return achieve_name;
    }

    public void setAchieve_name(String achieve_name) {
        this.achieve_name = achieve_name;
    }

    public String getAchieve_url() {
        return achieve_url;
    }

    public void setAchieve_url(String achieve_url) {
        this.achieve_url = achieve_url;
    }

    public String getShow_wx_url() {
        return show_wx_url;
    }

    public void setShow_wx_url(String show_wx_url) {
        this.show_wx_url = show_wx_url;
    }

    /////////////////////////////////////////new_light  bit info///////////////////////////////////
    public static final int LIGHT_BOX = 0;
    /**
     * Character positions inside new_light. Index 0 and index 1 match the two-character "00" set
     * by the wide constructor, so a shorter string loses LIGHT_MESSAGE first.
     */
    public static final int LIGHT_MESSAGE = 1;

    /**
     * Returns true only when the character at position bit is '1'. A null string, a string too
     * short or any other character gives false. With new_light "01", isLight(LIGHT_MESSAGE) is
     * true and isLight(LIGHT_BOX) is false; with "1", isLight(1) is false because the length is
     * not greater than 1. bit must not be negative, since charAt would then throw.
     */
    public boolean isLight(int bit) {
        if (new_light == null || new_light.length() <= bit)
            return false;
        return new_light.charAt(bit) == '1';
    }

    /**
     * Changes one character through a copied char array and then replaces new_light with the new
     * String. If new_light is null or no longer than bit, the call does nothing instead of growing
     * the string. For example, "00" with setLight(LIGHT_MESSAGE, true) becomes "01", while "0"
     * stays "0" for the same call. A negative bit throws from the array index.
     */
    public void setLight(int bit, boolean on) {
        if (new_light != null && new_light.length() > bit) {
            char[] chars = new_light.toCharArray();
            chars[bit] = on ? '1' : '0';
            new_light = new String(chars);
        }
    }


    /**
     * Seven nullable background strings, parceled as a unit inside PlayerStatModel through
     * writeParcelable and readParcelable.
     */
    public static class DressBg implements Parcelable{

        private String head_bg;
        private String body_bg;
        private String foot_bg;
        private String msg_bg;
        private String friend_bg;
        private String nick_bg;
        private String edit_bg;

        /**
         * Leaves all seven strings null; the setters below fill them one at a time.
         */
        public DressBg() {
        }

        /**
         * None of these accessors supplies a default, so any of them can return null.
         */
        public String getNick_bg() {
            return nick_bg;
        }

        public void setNick_bg(String nick_bg) {
            this.nick_bg = nick_bg;
        }

        public String getEdit_bg() {
            return edit_bg;
        }

        public void setEdit_bg(String edit_bg) {
            this.edit_bg = edit_bg;
        }

        public String getHead_bg() {
            return head_bg;
        }

        public String getBody_bg() {
            return body_bg;
        }

        public String getFoot_bg() {
            return foot_bg;
        }

        public String getMsg_bg() {
            return msg_bg;
        }

        public String getFriend_bg() {
            return friend_bg;
        }

        public void setHead_bg(String head_bg) {
            this.head_bg = head_bg;
        }

        public void setBody_bg(String body_bg) {
            this.body_bg = body_bg;
        }

        public void setFoot_bg(String foot_bg) {
            this.foot_bg = foot_bg;
        }

        public void setMsg_bg(String msg_bg) {
            this.msg_bg = msg_bg;
        }

        public void setFriend_bg(String friend_bg) {
            this.friend_bg = friend_bg;
        }

        /**
         * Reads the seven strings in declaration order, which writeToParcel below must mirror. A
         * new background string has to be added at the same position in both, or the later strings
         * shift.
         */
        protected DressBg(Parcel in) {
            head_bg = in.readString();
            body_bg = in.readString();
            foot_bg = in.readString();
            msg_bg = in.readString();
            friend_bg = in.readString();
            nick_bg = in.readString();
            edit_bg = in.readString();
        }

        /**
         * flags is not needed because every field is a plain String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(head_bg);
            dest.writeString(body_bg);
            dest.writeString(foot_bg);
            dest.writeString(msg_bg);
            dest.writeString(friend_bg);
            dest.writeString(nick_bg);
            dest.writeString(edit_bg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in the outer Parcel constructor once it has found this class
         * through its class loader. newArray only allocates an array of nulls.
         */
        public static final Creator<DressBg> CREATOR = new Creator<DressBg>() {
            @Override
            public DressBg createFromParcel(Parcel in) {
                return new DressBg(in);
            }

            @Override
            public DressBg[] newArray(int size) {
                return new DressBg[size];
            }
        };

    }
}
