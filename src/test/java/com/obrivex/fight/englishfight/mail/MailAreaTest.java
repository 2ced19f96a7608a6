package com.obrivex.fight.englishfight.mail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

/** The mail area's steps: home, the mailbox and its rows, lists of rows, requests seen. */
abstract class MailAreaTest extends GameTest {

    /** Home, then the mailbox by the home screen's bell, with its first page. */
    protected void mailbox() {
        home();
        click(R.id.notify_iv);
        waitFor(MessageActivity.class);
        waitUntil("first page", () -> rows(R.id.message_lv) > 0 || shown(R.id.message_no_data_hint));
    }

    /** Taps the mailbox row of this mail (pulling up for the next page while it is not listed). */
    protected void openMail(int mailId, Class<? extends Activity> screen) {
        waitFor(MessageActivity.class);
        ListView lv = (ListView) host.find(R.id.message_lv);
        while (position(lv, mailId) < 0) {
            int before = lv.getAdapter().getCount();
            SmartRefreshLayout refresh = (SmartRefreshLayout) host.find(R.id.message_refresh_Layout);
            waitUntil("next page", () -> {
                refresh.autoLoadMore(); // the user pulls the list up again while it has not loaded
                return lv.getAdapter().getCount() > before;
            });
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        lv.getAdapter().getView(position(lv, mailId), null, lv).performClick();
        waitFor(screen);
    }

    /** Closes the top screen, as the back key does. */
    protected void back() {
        host.top().finish();
        host.step();
    }

    protected static int position(ListView lv, int mailId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MsgListModel.MsgModel) lv.getAdapter().getItem(i)).mail_id == mailId) {
                return i;
            }
        }
        return -1;
    }

    /** The rows of a shown list (ListView or RecyclerView), or -1. */
    protected int rows(int id) {
        View v = host.find(id);
        if (v instanceof ListView) {
            return ((ListView) v).getAdapter() == null ? -1 : ((ListView) v).getAdapter().getCount();
        }
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount() : -1;
    }

    /** The server still holds this mail. */
    protected boolean inMailbox(int mailId) {
        for (Object o : player().list("mails")) {
            if (((JSONObject) o).getIntValue("mail_id") == mailId) {
                return true;
            }
        }
        return false;
    }

    protected int gems() {
        return player().user().getIntValue("gem_num");
    }
}
