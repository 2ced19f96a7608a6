package com.obrivex.fight.englishfight.mech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ResDownloader;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterActivity;
import com.obrivex.fight.englishfight.util.DeviceUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The profile and mech tests' common steps: the home screen, lists, results of screens started for one. */
abstract class MechAreaTest extends GameTest {

    /** A returning player on the trial, named Ann; a test changes its stat before {@link #home()}. */
    @Before
    public void returningPlayer() {
        user().put("is_try", 1);
        user().put("nick_name", "Ann");
    }

    protected JSONObject user() {
        return player().user();
    }

    /** From the launcher to the home screen, once the level packs it fetches are in (one download runs at a time). */
    protected void home() {
        launch(OriginActivity.class);
        if (DeviceUtil.isHuaWei()) {
            click(R.id.btn_confirm);
        }
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_user_code) && shown(R.id.home_vp));
        int mech = user().getIntValue("mech_id");
        waitUntil("level packs", () -> mech == 1 || ResDownloader.getInstance().isDownloaded(mech)
                && ResDownloader.getInstance().isDownloaded(mech + 1));
    }

    protected void profile() {
        home();
        click(R.id.tv_personal_center);
        waitFor(PersonalCenterActivity.class);
    }

    /** The user leaves the top screen (back). */
    protected void back(Class<? extends Activity> to) {
        host.top().finish();
        waitFor(to);
    }

    /** The system's part when a screen started for a result has ended: its caller gets the result. */
    protected void deliverResult(Activity caller, Activity child) {
        waitUntil("screen ended", () -> !host.activities().contains(child));
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int rows(int list) {
        RecyclerView rv = (RecyclerView) host.find(list);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row at this adapter position, laid out if it is off screen. */
    protected View row(int list, int position) {
        RecyclerView rv = (RecyclerView) host.find(list);
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a collection item (its ll_content) as the user does. */
    protected void tapItem(int list, int position) {
        row(list, position).findViewById(R.id.ll_content).performClick();
        startParceled();
    }

    /**
     * Starts the screen the app has just asked for with its extras parceled, as the system hands them
     * over (a screen then holds a copy of a Parcelable extra, not the caller's object).
     */
    protected void startParceled() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            Parcel parcel = Parcel.obtain();
            next.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(getClass().getClassLoader());
            parcel.recycle();
            host.start(copy);
        }
    }

    protected String itemName(int list, int position) {
        return ((android.widget.TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The player's record of a mech on the server. */
    protected JSONObject serverMech(int id) {
        for (Object o : player().list("mechs")) {
            if (((JSONObject) o).getIntValue("mech_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    protected int cards(int id) {
        for (Object o : player().list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == id) {
                return ((JSONObject) o).getIntValue("card_num");
            }
        }
        return 0;
    }
}
