package com.obrivex.fight.englishfight.explore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.ExploreChooseMechActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreChooseSingleMechActivity;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.ui.activity.RecommendMechActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The explore area's steps from the home screen, on the stand-in server's explore seed. */
abstract class ExploreTest extends GameTest {
    /** Every screen that came to the top, in order. */
    protected final List<Class<?>> seen = new ArrayList<>();

    @Before
    public void recordScreens() {
        host.onScreen = a -> seen.add(a.getClass());
    }

    /** A named player on the trial with 5 energy, 25 crystals, 3 idle mechs (2, 3, 4), explore flag 0. */
    protected JSONObject explorer() {
        player().state.put("mechs", JSONArray.parseArray("[{mech_id:2,enhance_level:1,explore_status:0},"
                + "{mech_id:3,enhance_level:0,explore_status:0},{mech_id:4,enhance_level:0,explore_status:0}]"));
        JSONObject user = player().user();
        user.put("is_try", 1);
        user.put("nick_name", "Ann");
        user.put("power_now", 5);
        user.put("crystal_num", 25);
        user.put("mech_rest", JSONArray.parseArray("[3]"));
        user.put("explore_flag", 0);
        return user;
    }

    /**
     * No request of this test still in flight when the server stops: the screens are closed here and
     * their last requests answered (a late failure's toast would reach the next test).
     */
    @After
    public void closeScreensAndSettle() {
        settle();
        host.finishAll();
        settle();
    }

    private void settle() {
        int same = 0;
        for (int last = -1; same < 10; ) {
            int now = server.log.size();
            same = now == last ? same + 1 : 0;
            last = now;
            host.step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Home, then its fight button: the lands, once the idle mechs are counted. */
    protected LandActivity openLands() {
        home();
        click(R.id.main_fight_defence_btn);
        LandActivity lands = top(LandActivity.class);
        int idle = 0;
        for (Object o : player().list("mechs")) {
            idle += ((JSONObject) o).getIntValue("explore_status") == 0 ? 1 : 0;
        }
        int expected = idle;
        waitUntil("idle mechs counted", () -> GameStateHolder.getInstance().getCurrentIndex() == expected);
        return lands;
    }

    /** The app from its launcher to the home screen. */
    protected void home() {
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_vp));
    }

    /**
     * On the mech chooser: fills slot 0 through the recommendation screen (its first weak type) and the
     * single-mech list, with the player's mech of this id; returns the name the list showed.
     */
    protected String chooseMech(int mechId) {
        ExploreChooseMechActivity chooser = top(ExploreChooseMechActivity.class);
        tap(row(R.id.recycle_view, 0));
        RecommendMechActivity recommend = top(RecommendMechActivity.class);
        click(R.id.iv_weak_one);
        ExploreChooseSingleMechActivity single = top(ExploreChooseSingleMechActivity.class);
        int owned = position(R.id.recycleView, (ImgLibModel m) -> m.getId() == mechId);
        String name = text(row(R.id.recycleView, owned), R.id.tv_name);
        tap(row(R.id.recycleView, owned));
        click(R.id.btn_confirm);
        waitUntil("mech chosen", single::isFinishing);
        deliverResult(recommend, single);
        waitUntil("recommendation passed on", recommend::isFinishing);
        deliverResult(chooser, recommend);
        waitFor(ExploreChooseMechActivity.class);
        return name;
    }

    /** An explore the player has under way (status 0: mechs away, seconds left), as the server keeps it. */
    protected JSONObject exploreUnderWay(int cityId, int secondsLeft, int... mechs) {
        JSONObject e = new JSONObject(true);
        int id = 900 + player().list("explores").size();
        JSONObject city = findCity(cityId);
        e.put("explore_id", id);
        e.put("city_id", cityId);
        e.put("land_type", cityId == 301 ? 1 : 0);
        e.put("city_name", city.getString("city_name"));
        e.put("bg_url", city.getString("bg_url"));
        e.put("map_id", city.getIntValue("map_id"));
        e.put("status", 0);
        e.put("end_time", (int) (System.currentTimeMillis() / 1000) + secondsLeft);
        JSONArray ids = new JSONArray();
        for (int m : mechs) {
            ids.add(m);
        }
        e.put("use_mechs", ids);
        for (Object o : player().list("mechs")) {
            if (ids.contains(((JSONObject) o).getIntValue("mech_id"))) {
                ((JSONObject) o).put("explore_status", 1);
            }
        }
        e.put("award_data", JSONArray.parseArray(city.getJSONArray("awards").toJSONString()));
        e.put("claimed", false);
        player().list("explores").add(e);
        return e;
    }

    private JSONObject findCity(int cityId) {
        for (Object l : server.worldList("lands")) {
            for (Object c : ((JSONObject) l).getJSONArray("city_data")) {
                if (((JSONObject) c).getIntValue("city_id") == cityId) {
                    return (JSONObject) c;
                }
            }
        }
        throw new AssertionError("no city " + cityId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T top(Class<T> screen) {
        waitFor(screen);
        return (T) host.top();
    }

    /** The row at position of the shown list in root, laid out. */
    protected View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        waitUntil("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the first item of the shown list that matches, once the list has it. */
    @SuppressWarnings("unchecked")
    protected <T> int position(int listId, Predicate<T> match) {
        int[] found = {-1};
        waitUntil("item in " + name(listId), () -> {
            RecyclerView list = (RecyclerView) host.find(listId);
            List<T> data = list == null ? null : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
            for (int i = 0; data != null && i < data.size() && found[0] < 0; i++) {
                found[0] = match.test(data.get(i)) ? i : -1;
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    protected View row(int listId, int position) {
        waitUntil("list " + name(listId), () -> host.find(listId) != null);
        return row(host.find(listId).getRootView(), listId, position);
    }

    /** Taps the view as the user does (after a pause, so the app's double-tap guards let it through). */
    protected void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pager's page at index (its fragment's view), once the screen shows it. */
    protected View page(int pagerId, int index) {
        waitUntil("page " + index + " of " + name(pagerId), () -> host.find(pagerId) != null
                && ((ViewPager) host.find(pagerId)).getAdapter() != null && ((ViewPager) host.find(pagerId)).getAdapter().getCount() > index);
        ViewPager pager = (ViewPager) host.find(pagerId);
        pager.setCurrentItem(index, false);
        Object a = pager.getAdapter();
        Fragment f = a instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) a).getItem(index)
                : ((FragmentStatePagerAdapter) a).getItem(index);
        waitUntil("page " + index, () -> f.getView() != null && f.getView().isShown());
        return f.getView();
    }

    /** The screen that asked gets the result the finished screen set, as the system hands it back. */
    protected void deliverResult(Activity caller, Activity finished) {
        // The latest start of the finished screen's class for a result (the record is the newest first).
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(caller).getNextStartedActivityForResult();
        } while (asked.requestCode < 0 || !asked.intent.getComponent().getClassName().equals(finished.getClass().getName()));
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(caller, asked.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void back(Class<? extends Activity> to) {
        host.top().onBackPressed();
        waitFor(to);
    }

    protected JSONObject explore(int id) {
        for (Object o : player().list("explores")) {
            if (((JSONObject) o).getIntValue("explore_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
