package com.obrivex.fight.englishfight.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.Constants;
import com.tencent.bugly.crashreport.CrashReport;

import gameserver.GameServer;
import gameserver.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ForkJoinPool;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the stand-in game server: a fresh server per test,
 * the setting (englishfight.api.base) pointing the app at it, a device (open id, media info), the
 * app's process-wide singletons reset, and a Host that plays the user's and the system's part.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The JDK's TLS on both sides: with Robolectric's Conscrypt the stand-in's TLS reads could stall.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class GameTest {
    /** The device's open id (ANDROID_ID), i.e. the player's login name on the server. */
    public static final String DEVICE_ID = "robolectric-watch-0001";
    /** Classes whose singletons (and DbHelper's helpers, the activity stack) each test starts without. */
    private static final String[] SINGLETONS = {"util.LoadingManager", "data2.ItemCostConfig", "data2.DbHelper",
            "data2.TkInteractiveEnterCache", "data2.AudioPlayerPool", "data2.GuideManager", "data2.CardFormulaConfigLoader",
            "data2.ResDownloader", "data2.CardItemStore", "data2.DownloadManager", "data2.SecretMessageConfig",
            "data2.TkAudioManager", "data2.MechConfig", "data2.ActivityStackManager", "data2.CardConfigLoader",
            "data2.ClueFlowManager", "data2.GameStateHolder", "presenter.StatisticsDb", "presenter.WordDatabase",
            "localServer.lsDB", "base.ActivityLifecycleTracker"};

    protected GameServer server;
    protected final Host host = new Host();
    /** Traps the app's System.exit (ActivityStackManager.exitProcess), so it ends no test JVM. */
    protected final ExitTrap exitTrap = new ExitTrap();

    @Before
    public void startGameServer() throws Exception {
        drainMainLooper(1);
        server = new GameServer().start();
        System.setProperty("englishfight.api.base", server.baseUrl());
        Constants.baseUrl = Constants.resourceUrlBase = Constants.mpUrlBase = server.baseUrl();
        Constants.token = Constants.clientId = Constants.clientSecret = "";
        Constants.userId = Constants.mechId = Constants.vipState = Constants.runMode = 0;
        resetSingletons();
        // A new app-wide EventBus: screens of earlier tests that are still registered hear nothing of this one.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = Class.forName("com.obrivex.fight.englishfight.util.CommonUtil").getDeclaredField("lastClickTimes");
        clicks.setAccessible(true);
        Arrays.fill((long[]) clicks.get(null), 0);
        // CachePaths' folders are set once, in the first test's cache folder: point them at this test's.
        String was = new File(CachePaths.learnCacheDir).getParent(), now = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        for (Field f : CachePaths.class.getFields()) {
            f.set(null, ((String) f.get(null)).replace(was, now));
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        CrashReport.setServerUrl(server.baseUrl() + "/bugly");
        ForkJoinPool.commonPool(); // made before the trap, so its threads are the usual ones
        System.setSecurityManager(exitTrap);
    }

    @After
    public void stopGameServer() {
        try {
            host.finishAll();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            if (exitTrap.exits == 0) { // after an exit, what is left of the ended app does not count
                throw e;
            }
        } finally {
            System.setSecurityManager(null);
            awaitBackgroundWork();
            server.stop();
            drainMainLooper(10);
            System.clearProperty("englishfight.api.base");
            resetSingletons();
        }
    }

    /**
     * Lets the downloads and requests still under way end while this test's app and server are there, so
     * that their events (posted to the app-wide EventBus) do not reach the next test's screens.
     */
    private static void awaitBackgroundWork() {
        for (int i = 0; i < 100 && busy(); i++) {
            drainMainLooper(2);
        }
    }

    private static boolean busy() {
        try {
            Class<?> dm = Class.forName("com.obrivex.fight.englishfight.data2.DownloadManager");
            Field instance = dm.getDeclaredField("instance"), client = dm.getDeclaredField("httpClient");
            instance.setAccessible(true);
            client.setAccessible(true);
            Object downloads = instance.get(null);
            boolean downloading = downloads != null
                    && ((okhttp3.OkHttpClient) client.get(downloads)).dispatcher().runningCallsCount() > 0;
            return downloading || ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Requests still under way when a test ends fail once the server stops, and post their prompts (toasts)
     * to the main looper: they are run here, in this test's application, and what they throw is dropped.
     */
    private static void drainMainLooper(int rounds) {
        for (int i = 0; i < rounds; i++) {
            try {
                Thread.sleep(i == 0 ? 0 : 50);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable ignored) {
                // a prompt of the ended test
            }
        }
    }

    /** Drops the app's singletons (their state and databases belong to this test's application). */
    public static void resetSingletons() {
        try {
            for (String name : SINGLETONS) {
                Class<?> c = Class.forName("com.obrivex.fight.englishfight." + name);
                for (Field f : c.getDeclaredFields()) {
                    boolean holder = f.getType() == c || f.getType() == java.util.Map.class || f.getType() == java.util.Stack.class;
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && holder) {
                        f.setAccessible(true);
                        f.set(null, f.getType() == java.util.Map.class ? new java.util.HashMap<>() : null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the test on a newly installed app: the preferences of earlier tests (which the app's
     * PreferencesHelper keeps, with the first test's application) are not seen.
     */
    protected static void freshPreferences() {
        try {
            Field f = Class.forName("com.obrivex.fight.englishfight.util.PreferencesHelper").getDeclaredField("preferencesHelper");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This device's player on the server (made from the seeds if it has not registered yet). */
    protected Player player() {
        return server.player(DEVICE_ID);
    }

    /** Starts the app from its launcher screen. */
    protected Activity launch(Class<? extends Activity> screen) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A returning player on the trial, with a name, starting the app (the intro video skipped by a tap). */
    protected void start() {
        player().user().put("is_try", 1);
        player().user().put("nick_name", "Ann");
        launch(com.obrivex.fight.englishfight.ui.activity.OriginActivity.class);
        click(com.obrivex.fight.englishfight.R.id.vv_container);
        waitFor(com.obrivex.fight.englishfight.MainActivity.class);
    }

    /** start(), then the home screen with the player's stats. */
    protected void home() {
        start();
        waitUntil("home", () -> shown(com.obrivex.fight.englishfight.R.id.home_user_code)
                && shown(com.obrivex.fight.englishfight.R.id.home_vp));
    }

    /** Runs the main looper (and lets the app's background work and the server answer) until cond holds. */
    protected void waitUntil(String what, BooleanSupplier cond) {
        for (int i = 0; i < 3000; i++) {
            host.step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            host.step();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what + "; on " + describe());
    }

    protected void waitFor(Class<? extends Activity> screen) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(host.top()));
    }

    /** Does the user's action, then runs the app until it ends its process (trapped: the test goes on). */
    protected void expectExit(Runnable action) {
        try {
            action.run();
            waitUntil("the app's exit", () -> exitTrap.exits > 0);
        } catch (RuntimeException e) {
            if (exitTrap.exits == 0) {
                throw e;
            }
        }
    }

    /** Waits until the view is shown, then taps it, as the user does. */
    protected void click(int id) {
        waitUntil("view " + name(id), () -> host.find(id) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a shown text field, as the user does. */
    protected void type(int id, String text) {
        waitUntil("view " + name(id), () -> host.find(id) != null);
        ((TextView) host.find(id)).setText(text);
    }

    /** Taps a view after a pause, as the user does (the app drops taps within 500 ms of the last). */
    protected void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times the server got this request. */
    protected int count(String request) {
        int n = 0;
        for (String s : server.log.toArray(new String[0])) {
            n += s.equals(request) ? 1 : 0;
        }
        return n;
    }

    protected boolean shown(int id) {
        return host.find(id) != null;
    }

    /** The text of a shown TextView, or null. */
    protected String text(int id) {
        View v = host.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The top screen's name and the texts it shows. */
    protected String describe() {
        Activity top = host.top();
        return (top == null ? "no screen" : top.getClass().getSimpleName()) + " " + host.texts();
    }

    protected static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    /** A security manager that allows everything but the app's System.exit, which it counts and turns into an exception. */
    public static final class ExitTrap extends SecurityManager {
        public volatile int exits;

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (e.getClassName().startsWith("com.obrivex.fight.englishfight.") && !e.getClassName().contains(".support.")) {
                    exits++;
                    throw new SecurityException("the app called System.exit(" + status + "); trapped by the test");
                }
            }
        }
    }
}
