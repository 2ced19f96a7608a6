/*
 * Holds one opened mail as an id, a numeric type and a body whose class depends on that type. The
 * body is stored unchanged through a constructor or setter, or rebuilt by setTranslateMailbody,
 * which reads type and converts the JSON under the mail_body key into one of the nested classes.
 * Callers of getMail_body must check getType before casting, since the field may hold a JSON
 * object or any nested body class. The nested classes are public-field carriers, and awardItem is
 * shared by the reward bodies.
 */
package com.obrivex.fight.englishfight.model;

import com.obrivex.fight.englishfight.util.CommonUtil;

import java.util.List;

import org.json.JSONObject;

public class MessageOpenModel {
    //1.官方 2.添加好友成功 3.被添加成为好友 4.卡牌赠送（发起者） 5.卡牌赠送（被赠送者） 6.访问奖励 7.活动结算 8.导师留言 9.导师拼图 10.学习奖励 11.导弹结果(发射者) 12.导弹结果(被发射者)
    //13.成就达成
    public static final int AWARD_TYPE_GEM = 1;//宝石
    public static final int AWARD_TYPE_NORMAL_CARD = 2;//普通卡牌
    public static final int AWARD_TYPE_SUPER_CARD = 3;//超级卡牌
    private int mail_id;
    private int type;
    /**
     * Untyped so one field can carry every kind of body; which class it holds depends on how it
     * was last set.
     */
    private Object mail_body;

    public MessageOpenModel() {
    }

    public MessageOpenModel(int mail_id, int type, Object mail_body) {
        this.mail_id = mail_id;
        this.type = type;
        this.mail_body = mail_body;
    }

    /**
     * A call passing an org.json JSONObject picks this more specific overload over the Object one;
     * both store the body unchanged.
     */
    public MessageOpenModel(int mail_id, int type, JSONObject mail_body) {
        this.mail_id = mail_id;
        this.type = type;
        this.mail_body = mail_body;
    }

    public int getMail_id() {
        return mail_id;
    }

    public void setMail_id(int mail_id) {
        this.mail_id = mail_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getMail_body() {
        return mail_body;
    }

    public void setMail_body(Object mail_body) {
        this.mail_body = mail_body;
    }

    /**
     * Call only after type is set, because the switch reads the current type. It reads the
     * "mail_body" key of body, not body itself. Types outside 1..13 are plain text mails. If
     * conversion throws, mail_body keeps its old value and only a log line is written.
     */
    public void setTranslateMailbody(com.alibaba.fastjson.JSONObject body) {
        try {
            // Several types share one body class: 2 and 3 use FriendReq, 4 and 5 CardDeal, 6, 9
            // and 10 OnlyAward, 11 and 12 MissileResultMessage. For example type 9 yields an
            // OnlyAward, while type 0 or 14 falls to the default and yields an OnlyMessage.
            switch (type) {
                case 1:
                    mail_body = body.getObject("mail_body", Official.class);
                    break;
                case 2:
                    mail_body = body.getObject("mail_body", FriendReq.class);
                    break;
                case 3:
                    mail_body = body.getObject("mail_body", FriendReq.class);
                    break;
                case 4:
                    mail_body = body.getObject("mail_body", CardDeal.class);
                    break;
                case 5:
                    mail_body = body.getObject("mail_body", CardDeal.class);
                    break;
                case 6:
                    mail_body = body.getObject("mail_body", OnlyAward.class);
                    break;
                case 7:
                    mail_body = body.getObject("mail_body", ActReward.class);
                    break;
                case 8:
                    mail_body = body.getObject("mail_body", TKMessage.class);
                    break;
                case 9:
                    mail_body = body.getObject("mail_body", OnlyAward.class);
                    break;
                case 10:
                    mail_body = body.getObject("mail_body", OnlyAward.class);
                    break;
                case 11:
                case 12:
                    mail_body = body.getObject("mail_body", MissileResultMessage.class);
                    break;
                case 13:
                    mail_body = body.getObject("mail_body", AchieveSuccessModel.class);
                    break;
                default:
                    mail_body = body.getObject("mail_body", OnlyMessage.class);
                    break;
            }
        } catch (Exception e) {
            // The text joins mail_id and type with colons before the exception message, so the
            // failing mail and its type can be told apart in the log.
            CommonUtil.logUserInfo("转换消息body失败, " + mail_id + ":" + type + ":" + e.getMessage());
        }
    }

    /**
     * Body for type 1. Strings start empty and auto_play_audio at 0, so fields never set stay
     * empty rather than null; ActReward repeats these five fields and adds an award list.
     */
    public static class Official {
        public String content = "";
        public String img_url = "";
        public String qrcode_url = "";
        public String audio_url = "";
        public int auto_play_audio = 0;

        public Official() {
        }

        public Official(String content, String img_url, String qrcode_url, String audio_url, int auto_play_audio) {
            this.content = content;
            this.img_url = img_url;
            this.qrcode_url = qrcode_url;
            this.audio_url = audio_url;
            this.auto_play_audio = auto_play_audio;
        }
    }

    /**
     * Profile carried by types 2 and 3. The three-argument constructor fills only name, avatar id
     * and teck_code, leaving the rest at null or 0.
     */
    public static class FriendReq {
        public String nick_name;
        public int avatar_id;
        public String teck_code;
        public int is_vip;
        public String avatar_url;
        public int frame_id;
        public String frame_url;
        public PlayerStatModel.DressBg dress_bgs;

        public FriendReq() {
        }

        public FriendReq(String nick_name, int avatar_id, String teck_code) {
            this.nick_name = nick_name;
            this.avatar_id = avatar_id;
            this.teck_code = teck_code;
        }
    }

    /**
     * Body for types 4 and 5: the FriendReq profile fields plus exchange_id and the use_cards id
     * list. Its five-argument constructor leaves avatar_url, the frame fields, dress_bgs and
     * is_vip unset.
     */
    public static class CardDeal {
        public String nick_name;
        public int avatar_id;
        public String teck_code;
        public int exchange_id;
        public List<Integer> use_cards;
        public String avatar_url;
        public int frame_id;
        public String frame_url;
        public PlayerStatModel.DressBg dress_bgs;
        public int is_vip;

        public CardDeal() {
        }

        public CardDeal(String nick_name, int avatar_id, String teck_code, int exchange_id, List<Integer> use_cards) {
            this.nick_name = nick_name;
            this.avatar_id = avatar_id;
            this.teck_code = teck_code;
            this.exchange_id = exchange_id;
            this.use_cards = use_cards;
        }
    }

    /**
     * Body for types 6, 9 and 10, holding only a list of awardItem; awards is null until set.
     */
    public static class OnlyAward {
        public List<awardItem> awards;

        public OnlyAward() {
        }

        public OnlyAward(List<awardItem> awards) {
            this.awards = awards;
        }
    }

    /**
     * Fallback body for every type the switch does not list, carrying one content string.
     */
    public static class OnlyMessage {
        public String content;

        public OnlyMessage() {
        }

        public OnlyMessage(String content) {
            this.content = content;
        }
    }

    public static class ActReward {
        public String content = "";
        public String img_url = "";
        public String qrcode_url = "";
        public String audio_url = "";
        public int auto_play_audio = 0;
        public List<awardItem> awards;

        public ActReward() {
        }

        public ActReward(String content, String img_url, String qrcode_url, String audio_url, int auto_play_audio, List<awardItem> awards) {
            this.content = content;
            this.img_url = img_url;
            this.qrcode_url = qrcode_url;
            this.audio_url = audio_url;
            this.auto_play_audio = auto_play_audio;
            this.awards = awards;
        }
    }

    /**
     * Body for type 8: a list of TKMessageItem entries, each with its own content, nick_name and
     * side.
     */
    public static class TKMessage {
        public List<TKMessageItem> msgs;

        public TKMessage() {
        }

        public TKMessage(List<TKMessageItem> msgs) {
            this.msgs = msgs;
        }
    }

    public static class TKMessageItem {
        public String content;
        public String nick_name;
        public int side;
    }

    public static class MissileResultMessage {
        public List<String> content;
    }


    /**
     * Reward entry listed by OnlyAward and ActReward. Each field keeps its starting value until
     * set, so an item whose type is never set is read as a gem award.
     */
    public static class awardItem {
        public int type = AWARD_TYPE_GEM;//1 宝石 2普通卡牌 3超级卡牌
        public int icon = 0;
        public String note = "";
        public int num = 0;
    }
}
