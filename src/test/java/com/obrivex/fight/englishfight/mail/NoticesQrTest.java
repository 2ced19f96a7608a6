/*
 * Walks from the home screen to the activity list, the big picture screen and the QR screens, and
 * checks what each shows and which QR and image requests reach the fake server. Settings on the
 * user record, such as show_wx_game and show_wx_url, are written before home() so the home screen
 * reads them when it loads. qrShown is the common check that an ImageView exists and has received
 * its drawable.
 */
package com.obrivex.fight.englishfight.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.BigImgActivity;
import com.obrivex.fight.englishfight.ui.activity.LatestActivitiesActivity;
import com.obrivex.fight.englishfight.ui.activity.PublicQRActivity;

import org.junit.Test;

/** Latest activities, the big picture with its QR, and the QR pages. */
public class NoticesQrTest extends MailAreaTest {

    @Test
    public void latestActivitiesListTheirTitlesShowTheFollowQrAndOpenThePicture() {
        home();
        click(R.id.home_menu_exchange);
        waitFor(LatestActivitiesActivity.class);
        waitUntil("activities", () -> rows(R.id.rv_recycle_view) == 3);
        waitUntil("qr", () -> qrShown(R.id.grade_qr_iv));
        assertTrue(shown(R.id.grade_qr_tv_tips));
        RecyclerView rv = (RecyclerView) host.find(R.id.rv_recycle_view);
        // Rows are bound asynchronously, so the view holder at position 1 may be null until the
        // list has laid it out.
        waitUntil("row", () -> rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("踢卡星挑战", ((android.widget.TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_title)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(BigImgActivity.class);
        // The big picture screen gets the activity's picture address in its URL extra.
        assertEquals(server.baseUrl() + "/watch/img/activity2.png", host.top().getIntent().getStringExtra("URL"));
        waitUntil("picture", () -> ((ImageView) host.find(R.id.iv_normal)).getDrawable() != null);
        assertFalse(shown(R.id.iv_qr_code)); // an activity's picture has no QR
        // One create_bind request in the whole flow means opening the picture did not ask for
        // another QR.
        assertEquals(1, count("GET /api/qr/create_bind"));
    }

    @Test
    public void clubButtonShowsTheClubPictureWithTheMiniAppQr() {
        player().user().put("show_wx_game", 1);
        // The club button opens whatever address show_wx_url holds; the empty address in the next
        // test takes the error path.
        player().user().put("show_wx_url", server.baseUrl() + "/watch/img/club.png");
        home();
        click(R.id.main_tk_fortress);
        waitFor(BigImgActivity.class);
        waitUntil("picture and qr", () -> ((ImageView) host.find(R.id.iv_normal)).getDrawable() != null && qrShown(R.id.iv_qr_code));
        assertEquals(1, count("GET /api/qr/create_minapp"));
        // The QR image is fetched under a name built from the player's user_code, so this checks
        // the request used the current player's code.
        assertTrue(server.log.contains("GET /api/watch/qr/" + player().user().getString("user_code") + "-1-interaction_english.png"));
    }

    @Test
    public void bigPictureWithoutAnAddressRequestsNothing() {
        player().user().put("show_wx_game", 1);
        player().user().put("show_wx_url", "");
        home();
        click(R.id.main_tk_fortress);
        waitFor(BigImgActivity.class);
        // With an empty address the screen shows this error toast and never asks for the mini-app
        // QR.
        assertEquals("图片地址不正确", lastToast());
        assertEquals(0, count("GET /api/qr/create_minapp"));
    }

    @Test
    public void reportButtonShowsTheLearningReportQr() {
        home();
        click(R.id.home_menu_report);
        waitFor(PublicQRActivity.class);
        waitUntil("qr", () -> qrShown(R.id.grade_qr_iv));
        // The report QR uses the same naming with its own suffix, again keyed by user_code.
        assertTrue(server.log.contains("GET /api/watch/qr/" + player().user().getString("user_code") + "-2-default.png"));
    }

    private boolean qrShown(int id) {
        // A view that has not been found yet reads as not shown, so a wait on it keeps polling
        // instead of failing.
        ImageView iv = (ImageView) host.find(id);
        return iv != null && iv.getDrawable() != null;
    }
}
