/*
 * A plain stand-in for the game's server (not rebuilt), for running the app here: the endpoints of the
 * cards area (card list, combine, exchange request). The player's cards are state.cards
 * [{card_id, card_num, lock_num}] (lock_num = copies held by a pending exchange), the exchange requests
 * state.card_deals [{friend_id, exchange_id, use_cards, day}]; the friends' cards are the seed's world
 * "friend_cards" {friend id: [cards]}. Card types and formulas come from the served config CSVs
 * (gameserver/watch/config). Shapes as the app parses them (gaps/server.md 4.6); card pictures and icons
 * under /watch/gamepic/ are the placeholder picture.
 */
package gameserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import gameserver.GameServer;
import gameserver.GameServer.Fail;
import gameserver.Player;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class CardEndpoints {
    public static void register(final GameServer s) {
        // Card pictures and icons (CommonUtil.getCardPicUrl/getCardIconUrl): the placeholder picture.
        s.files(path -> path.matches("gamepic/card(pic|icon)/[\\w-]+\\.png") ? GameServer.resource("watch/placeholder.png") : null);
        // card_type 0: every card held; 1: the ones an exchange may use (config type 0); 2: super cards (type above 0).
        s.post("/fight/card-list", (p, b) -> {
            int cardType = b.getIntValue("card_type");
            JSONArray out = new JSONArray();
            for (Object o : p.list("cards")) {
                JSONObject c = (JSONObject) o;
                int type = type(c.getIntValue("card_id"));
                if (c.getIntValue("card_num") > 0 && (cardType == 0 || (cardType == 1) == (type == 0))) {
                    out.add(c);
                }
            }
            return out;
        });
        // One copy of each needed card becomes the formula's card, for the formula's gems by VIP level.
        s.post("/fight/cards-combine", (p, b) -> {
            String[] f = csvRow("cardformula.csv", b.getIntValue("formula_id"));
            if (f == null) {
                throw new Fail(30401, "没有这个合成配方");
            }
            Map<Integer, Integer> need = new HashMap<>();
            for (String id : f[2].replaceAll("[\\[\\]\" ]", "").split(",")) {
                need.merge(Integer.parseInt(id), 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> e : need.entrySet()) {
                if (free(p, e.getKey()) < e.getValue()) {
                    throw new Fail(30402, "卡片不足");
                }
            }
            int vip = p.user().getIntValue("is_vip");
            int cost = Integer.parseInt(f[vip == 1 ? 5 : vip == 2 ? 6 : 3]);
            if (p.user().getIntValue("gem_num") < cost) {
                throw new Fail(30403, "宝石不足");
            }
            for (Map.Entry<Integer, Integer> e : need.entrySet()) {
                MailEndpoints.addCard(p, e.getKey(), -e.getValue());
            }
            int target = Integer.parseInt(f[1]);
            MailEndpoints.addCard(p, target, 1);
            p.user().put("gem_num", p.user().getIntValue("gem_num") - cost);
            JSONObject card = card(p, target);
            JSONObject o = new JSONObject(true);
            o.put("card_id", target);
            o.put("card_num", card.getIntValue("card_num"));
            o.put("lock_num", card.getIntValue("lock_num"));
            o.put("gems", p.user().getIntValue("gem_num"));
            o.put("share_url", "");
            return o;
        });
        // Asks a friend for one of their plain cards against up to 4 of the player's: the offered copies are locked
        // until the friend answers (the stand-in's friends never do). The daily limit holds unless super VIP.
        s.post("/fight/card-exchange", (p, b) -> {
            int friendId = b.getIntValue("friend_id"), want = b.getIntValue("exchange_id");
            if (!SocialEndpoints.social(p).getJSONArray("friends").contains(friendId)) {
                throw new Fail(30411, "对方不是你的好友");
            }
            if (p.user().getIntValue("is_vip") != 2 && applyNum(p) >= limitNum(p)) {
                throw new Fail(30412, "今天的交换次数已用完");
            }
            if (type(want) != 0 || num(friendCards(s, friendId), want) < 1) {
                throw new Fail(30413, "好友没有这张卡片");
            }
            JSONArray use = b.getJSONArray("use_cards");
            if (use == null || use.isEmpty() || use.size() > 4) {
                throw new Fail(30414, "请添加1到4张自己的卡片");
            }
            Map<Integer, Integer> offered = new HashMap<>();
            for (Object id : use) {
                offered.merge((Integer) id, 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> e : offered.entrySet()) {
                if (type(e.getKey()) != 0) {
                    throw new Fail(30415, "超级卡不能用于交换");
                }
                if (free(p, e.getKey()) < e.getValue()) {
                    throw new Fail(30416, "交换中的卡片不能用于交换");
                }
            }
            for (Map.Entry<Integer, Integer> e : offered.entrySet()) {
                JSONObject c = card(p, e.getKey());
                c.put("lock_num", c.getIntValue("lock_num") + e.getValue());
            }
            JSONObject deal = new JSONObject(true);
            deal.put("friend_id", friendId);
            deal.put("exchange_id", want);
            deal.put("use_cards", use);
            deal.put("day", LocalDate.now().toString());
            p.list("card_deals").add(deal);
            return null;
        });
    }

    /** The exchange part of /fight/friend-info: the friend's cards, today's requests and the daily limit. */
    public static JSONObject exchangeInfo(GameServer s, Player p, int friendId) {
        JSONObject o = new JSONObject(true);
        o.put("cards", friendCards(s, friendId));
        o.put("apply_num", applyNum(p));
        o.put("limit_num", limitNum(p));
        return o;
    }

    /** Exchange requests a day: 1, or 3 for a VIP (a super VIP has none). */
    static int limitNum(Player p) {
        return p.user().getIntValue("is_vip") == 1 ? 3 : 1;
    }

    static int applyNum(Player p) {
        int n = 0;
        for (Object o : p.list("card_deals")) {
            n += LocalDate.now().toString().equals(((JSONObject) o).getString("day")) ? 1 : 0;
        }
        return n;
    }

    static JSONArray friendCards(GameServer s, int friendId) {
        JSONObject all = s.world.getJSONObject("friend_cards");
        JSONArray cards = all == null ? null : all.getJSONArray(String.valueOf(friendId));
        return cards == null ? new JSONArray() : cards;
    }

    /** Copies not locked by a pending exchange. */
    static int free(Player p, int cardId) {
        JSONObject c = card(p, cardId);
        return c == null ? 0 : c.getIntValue("card_num") - c.getIntValue("lock_num");
    }

    static JSONObject card(Player p, int cardId) {
        for (Object o : p.list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == cardId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int num(JSONArray cards, int cardId) {
        for (Object o : cards) {
            if (((JSONObject) o).getIntValue("card_id") == cardId) {
                return ((JSONObject) o).getIntValue("card_num");
            }
        }
        return 0;
    }

    /** The card's type in the served card config (-1 if unknown). */
    static int type(int cardId) {
        String[] row = csvRow("cardconfig.csv", cardId);
        return row == null ? -1 : Integer.parseInt(row[1]);
    }

    /** The row of a served config CSV whose first field is id (a quoted field keeps its commas). */
    static String[] csvRow(String csv, int id) {
        String text = new String(GameServer.resource("watch/config/" + csv), StandardCharsets.UTF_8);
        for (String line : text.split("\r?\n")) {
            String[] f = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
            if (f[0].equals(String.valueOf(id))) {
                return f;
            }
        }
        return null;
    }
}
