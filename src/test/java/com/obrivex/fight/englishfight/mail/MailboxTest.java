/*
 * Opens the mailbox and checks, for each mail id the fake server holds, which screen its row opens
 * and that the screen receives the id as its msgId extra. It then checks which mails the server
 * drops merely because their screens were shown. A second test empties the server's mailbox and
 * checks the hint, the row count and the mail light in the shared game state.
 */
package com.obrivex.fight.englishfight.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.ui.activity.AchieveSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActRewardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageDayRewardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageFriendActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageMissileResultActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageOfficialActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageOnlyContentActivity;
import com.obrivex.fight.englishfight.ui.activity.TKTeacherMessageActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The mailbox: its pages and the screen each mail type opens. */
public class MailboxTest extends MailAreaTest {

    @Test
    public void mailboxPagesAndOpensEachMailTypesScreen() {
        mailbox();
        // The first page shows 10 rows, fewer than the 14 mails opened below.
        waitUntil("page 1", () -> rows(R.id.message_lv) == 10);
        // A LinkedHashMap keeps insertion order, so the mails are opened in exactly this order,
        // 114 first.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(114, MessageOnlyContentActivity.class);
        screens.put(101, MessageOfficialActivity.class);
        screens.put(102, MessageFriendActivity.class);
        screens.put(103, MessageFriendActivity.class);
        screens.put(104, MessageCardDealActivity.class);
        screens.put(105, MessageCardDealSuccessActivity.class);
        screens.put(106, MessageDayRewardActivity.class);
        screens.put(107, MessageActRewardActivity.class);
        screens.put(108, TKTeacherMessageActivity.class);
        screens.put(109, MessageDayRewardActivity.class);
        screens.put(110, MessageDayRewardActivity.class);
        screens.put(111, MessageMissileResultActivity.class);
        screens.put(112, MessageMissileResultActivity.class);
        screens.put(113, AchieveSuccessActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> e : screens.entrySet()) {
            openMail(e.getKey(), e.getValue());
            // 0 is the default when the extra is missing, and no mail here has id 0, so a screen
            // started without msgId fails this check.
            assertEquals(e.getKey().intValue(), host.top().getIntent().getIntExtra("msgId", 0));
            back();
        }
        // The achievement mail is answered as soon as its screen opens, so once the list settles
        // it must be gone from the server with 13 rows left.
        waitUntil("achievement answered as it opens", () -> rows(R.id.message_lv) == 13 && !inMailbox(113));
        assertFalse(inMailbox(101)); // reading the official mail
        assertFalse(inMailbox(108)); // and the teacher chat reads them
    }

    @Test
    public void emptyMailboxShowsTheHintAndTurnsTheBellOff() {
        player().list("mails").clear();
        // The user starts with new_light set, so the check below shows that loading an empty
        // mailbox turned the light off.
        player().user().put("new_light", "01");
        mailbox();
        assertTrue(shown(R.id.message_no_data_hint));
        assertEquals(0, rows(R.id.message_lv));
        assertFalse(GameStateHolder.getInstance().getPlayerStat().isLight(1));
    }
}
