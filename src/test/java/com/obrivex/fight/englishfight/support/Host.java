package com.obrivex.fight.englishfight.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host's part under Robolectric: a task stack that starts the activities the app asks for,
 * finishes the ones that finish, keeps one resumed on top, answers permission requests, and reads
 * what the screen shows.
 */
public class Host {
    private static final int RESUMED = 3, PAUSED = 2, STOPPED = 1;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<Object> answered = new ArrayList<>();
    /** Intents that name no activity of the app (other apps, the system). */
    public final List<Intent> foreign = new ArrayList<>();
    /** Whether the user allows the permissions the app asks for. */
    public boolean grantPermissions = true;
    /** Called with each activity when it comes to the top. */
    public Consumer<Activity> onScreen = a -> { };

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    /** Starts an activity on top of the stack, as the launcher or the app's startActivity does. */
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException | NullPointerException e) {
            foreign.add(intent);
            return null;
        }
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == type && singleTask(intent)) {
                // singleTask: the activities above it end, and it gets the intent by onNewIntent.
                while (stack.size() > i + 1) {
                    end(stack.size() - 1);
                }
                stack.get(i).newIntent(intent);
                return stack.get(i).get();
            }
        }
        int below = stack.size() - 1;
        if (below >= 0 && states.get(below) == RESUMED) {
            stack.get(below).pause();
            states.set(below, PAUSED);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        states.add(RESUMED);
        c.setup();
        if (below >= 0 && states.get(below) == PAUSED) {
            stack.get(below).stop();
            states.set(below, STOPPED);
        }
        onScreen.accept(c.get());
        return c.get();
    }

    private static boolean singleTask(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Moves pending starts, finishes and permission requests along; true if anything changed. */
    public boolean step() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                end(i);
                changed = true;
            }
        }
        Activity top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest req = shadowOf(top).getLastRequestedPermission();
            if (req != null && !answered.contains(req)) {
                answered.add(req);
                int[] results = new int[req.requestedPermissions.length];
                Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grantPermissions) {
                    shadowOf(app).grantPermissions(req.requestedPermissions);
                }
                top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                changed = true;
            }
        }
        return changed;
    }

    /** Ends the activity at index i; the one below comes back to the top if it was the top. */
    private void end(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int state = states.remove(i);
        boolean wasTop = i == stack.size();
        if (state == RESUMED) {
            c.pause();
        }
        if (wasTop && !stack.isEmpty()) {
            int t = stack.size() - 1;
            if (states.get(t) == STOPPED) {
                stack.get(t).restart();
            }
            stack.get(t).resume();
            states.set(t, RESUMED);
            onScreen.accept(top());
        }
        if (state != STOPPED) {
            c.stop();
        }
        c.destroy();
    }

    /**
     * A system broadcast: each receiver the app registered for its action gets it with the context
     * it registered from (the activity, for an activity's receiver), as on a device.
     */
    public void broadcast(Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(registeredFrom(w.context), intent);
            }
        }
    }

    /** The activity whose base context (under any wrappers) is c, or c itself. */
    private Context registeredFrom(Context c) {
        for (Activity a : activities()) {
            for (Context b = a; b instanceof ContextWrapper; b = ((ContextWrapper) b).getBaseContext()) {
                if (((ContextWrapper) b).getBaseContext() == c) {
                    return a;
                }
            }
        }
        return c;
    }

    /** The user leaves the app (home button): the top activity pauses and stops. */
    public void background() {
        int t = stack.size() - 1;
        if (t >= 0 && states.get(t) == RESUMED) {
            stack.get(t).pause().stop();
            states.set(t, STOPPED);
        }
    }

    /** The user comes back to the app: the top activity restarts and resumes. */
    public void foreground() {
        int t = stack.size() - 1;
        if (t >= 0 && states.get(t) == STOPPED) {
            stack.get(t).restart().resume();
            states.set(t, RESUMED);
        }
    }

    /** Ends every activity, top first (after each test). */
    public void finishAll() {
        onScreen = a -> { };
        while (!stack.isEmpty()) {
            end(stack.size() - 1);
        }
    }

    /** The showing dialogs, latest first. */
    public static List<Dialog> dialogs() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                list.add(0, d);
            }
        }
        return list;
    }

    /** The shown view with this id: in a showing dialog first, then on the top activity; or null. */
    public View find(int id) {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (View root : roots) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The texts shown on the top activity and its dialogs, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        for (Dialog d : dialogs()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
