/*
 * Tests the guardian's question list and the teacher chat. Questions are reached through the
 * friend list's top row. In that list, position 0 is a header, so questions are counted from 1.
 * The teacher's question opens a detail screen for players who are not VIP, and the chat for VIPs.
 * The chat tests open mail 108 from the mailbox. They then check sending, an empty message and a
 * banned player against the server's stored teacher record and the open dialogs.
 */
package com.obrivex.fight.englishfight.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.Host;
import com.obrivex.fight.englishfight.ui.activity.FriendActivity;
import com.obrivex.fight.englishfight.ui.activity.TKTeacherMessageActivity;
import com.obrivex.fight.englishfight.ui.activity.TkMessageListActivity;
import com.obrivex.fight.englishfight.ui.activity.TkMessageQuestionDetailsActivity;

import org.junit.Test;

/** The guardian's questions and the teacher chat. */
public class GuardianChatTest extends MailAreaTest {

    @Test
    public void guardianQuestionsOpenTheirDetailWithQrAndVoice() {
        guardianQuestions();
        tapQuestion(2);
        waitFor(TkMessageQuestionDetailsActivity.class);
        // The question two detail shows its title.
        assertEquals("怎么绑定家长微信？", text(R.id.tv_title));
        // The voice icon is dimmed to exactly half alpha.
        assertEquals(0.5f, host.find(R.id.iv_question_voice).getAlpha(), 0f); // this one has no voice
        waitUntil("qr", () -> ((ImageView) host.find(R.id.iv_qr_code)).getDrawable() != null);
        // Exactly one QR request is made.
        assertEquals(1, count("GET /api/qr/create_bind"));
        back();
        tapQuestion(1); // the teacher's question, for a player who is not a VIP
        waitFor(TkMessageQuestionDetailsActivity.class);
        click(R.id.iv_question_voice);
        // The voice is fetched as an mp3 from the server.
        waitUntil("voice", () -> server.log.contains("GET /api/watch/mail/question1.mp3"));
    }

    @Test
    public void vipsTeacherQuestionOpensTheChat() {
        // A VIP flag is enough to send the teacher's question to the chat.
        player().setVip(1);
        guardianQuestions();
        tapQuestion(1);
        waitFor(TKTeacherMessageActivity.class);
    }

    @Test
    public void teacherChatShowsTheTalkAndSendsAMessage() {
        mailbox();
        openMail(108, TKTeacherMessageActivity.class);
        // The chat starts with three messages.
        waitUntil("talk", () -> rows(R.id.lst_message) == 3);
        // With messages present, the empty-chat area is hidden.
        assertFalse(shown(R.id.area_null));
        click(R.id.btn_input_edit);
        type(R.id.et_content, "老师，我学会了apple");
        click(R.id.btn_confirm);
        waitUntil("sent", () -> rows(R.id.lst_message) == 4);
        JSONArray msgs = player().obj("teacher").getJSONArray("msgs");
        // The sent message is stored on the server as the fourth, index 3.
        assertEquals("老师，我学会了apple", msgs.getJSONObject(3).getString("content"));
        // After sending, no dialog is left open.
        assertTrue(Host.dialogs().isEmpty());
    }

    @Test
    public void teacherChatRefusesAnEmptyMessage() {
        mailbox();
        openMail(108, TKTeacherMessageActivity.class);
        waitUntil("talk", () -> rows(R.id.lst_message) == 3);
        click(R.id.btn_input_edit);
        click(R.id.btn_confirm);
        // With nothing typed, the input dialog closes, no msg-send request goes out, and the list
        // stays at three.
        waitUntil("dialog closed", () -> Host.dialogs().isEmpty());
        assertEquals(0, count("POST /api/fight/msg-send"));
        assertEquals(3, rows(R.id.lst_message));
    }

    @Test
    public void bannedPlayerCannotWriteToTheTeacher() {
        JSONObject teacher = player().obj("teacher");
        teacher.put("is_ban", 1);
        // A banned teacher record carries the note that the toast shows word for word.
        teacher.put("note_ban", "守护神休息中，明天再来吧");
        mailbox();
        openMail(108, TKTeacherMessageActivity.class);
        waitUntil("talk", () -> rows(R.id.lst_message) == 3);
        click(R.id.btn_input_edit);
        assertEquals("守护神休息中，明天再来吧", lastToast());
        assertTrue(Host.dialogs().isEmpty());
        // The ban stops the input dialog from opening at all.
        assertFalse(shown(R.id.et_content));
    }

    /** Home menu, friends, then the guardian's row on top of the friend list. */
    private void guardianQuestions() {
        home();
        click(R.id.home_menu_friend);
        waitFor(FriendActivity.class);
        RecyclerView friends = (RecyclerView) host.find(R.id.friend_rv);
        // A row's holder is null until the list has laid it out, so the test waits before
        // clicking.
        waitUntil("guardian row", () -> friends.findViewHolderForAdapterPosition(0) != null);
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(TkMessageListActivity.class);
        waitUntil("questions", () -> rows(R.id.rv_question) == 4); // the header and 3 questions
    }

    /** Taps the button of the n-th question (from 1). */
    private void tapQuestion(int n) {
        waitFor(TkMessageListActivity.class);
        RecyclerView rv = (RecyclerView) host.find(R.id.rv_question);
        // Questions start at position 1, after the header, and the test waits for that row to be
        // laid out.
        waitUntil("question " + n, () -> rv.findViewHolderForAdapterPosition(n) != null);
        // Asserting the button first gives a clear failure instead of a null pointer on the click.
        assertNotNull(rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.btn_item));
        rv.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.btn_item).performClick();
    }
}
