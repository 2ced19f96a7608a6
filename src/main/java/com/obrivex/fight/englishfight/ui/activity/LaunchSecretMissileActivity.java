/*
 * The last step of sending a secret missile: it shows a ready message with a launch button, sends
 * the missile through statHelper when the button is pressed, then shows a success message and
 * closes itself 4500 ms later. Launch type 1 reads the card id, content and friend id from the
 * intent and waits for the button; any other type goes straight to the success state. On success
 * the missile-flow screens named in finishMissileScreens are closed through ActivityStackManager;
 * on failure only the delayed finish is scheduled. The reply comes back through a LaunchCallback
 * that holds the activity weakly, and onDestroy removes any finish still pending.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LaunchSecretMissileActivity extends BaseActivity {

    /**
     * Stays "" unless launch type 1 replaces it with the "content" extra.
     */
    String content = "";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_launch)
    Button btnLaunch;
    int cardId;
    int friendId;
    /**
     * The delay in milliseconds before the screen closes, used after both success and failure.
     */
    private int retryDelay = 4500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luanch_secret_missile);
        ButterKnife.bind(this);
        // A missing "launch_type" extra counts as 1, the interactive path.
        launchType = getIntent().getIntExtra("launch_type",1);
        if(launchType == 1) {
            cardId = getIntent().getIntExtra("card_id",-1);
            content = getIntent().getStringExtra("content");
            // A missing card or friend id is read as -1 and is passed to sendMissile as it is.
            friendId= getIntent().getIntExtra("friend_id", -1);
            showReadyState();
        } else {
            // Skips the button and the network call: the launched message and the delayed finish
            // follow right away.
            onLaunchSuccess((Void) null);
        }
    }
    /**
     * Its initialiser runs when the activity is constructed, before onCreate, so the value read
     * from the intent in onCreate is not overwritten.
     */
    private int launchType = 1;

    private void showReadyState() {
        activityHelper.playInteractive(26);
        btnLaunch.setVisibility(View.VISIBLE);
        tvContent.setText("一切准备就绪，确认发射！");
    }

    private void showLaunchedState() {
        activityHelper.playInteractive(25);
        // The button stays hidden after launch, so the missile cannot be sent twice from this
        // screen.
        btnLaunch.setVisibility(View.INVISIBLE);
        tvContent.setText("发射成功！！\n有人要糗大了！！");
        // Only the listed earlier screens are closed here; this screen itself closes later,
        // through the delayed finishTask.
        finishMissileScreens();
    }

    /**
     * Created while the activity is being constructed, so posted tasks run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    FinishRunnable finishTask = new FinishRunnable();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending finishTask stops finish() from running on an activity that is
        // already destroyed.
        handler.removeCallbacks(finishTask);
    }

    @OnClick(R.id.btn_launch)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_launch:
                // Hiding the button before the request goes out stops a second tap from sending
                // again while the answer is pending.
                btnLaunch.setVisibility(View.INVISIBLE);
                statHelper.sendMissile(content,cardId,friendId,callback);
                break;

        }
    }

    /**
     * Collects the three missile-flow screen classes and asks ActivityStackManager to finish them
     * in one call.
     */
    void finishMissileScreens() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SelectSecretMissileActivity.class);
        list.add(SecretMissleSelCardActivity.class);
        list.add(MissileActivity.class);
        ActivityStackManager.getInstance().finishActivities(list);
    }


    private LaunchCallback callback = new LaunchCallback(new WeakReference<>(this));

    private class FinishRunnable implements Runnable {

        @Override
        public void run() {
            finish();
        }
    }
    /**
     * Both callbacks look up the activity first and do nothing if it has been collected; only
     * onData catches exceptions.
     */
    public static class LaunchCallback implements ResultListener<Void> {
        private WeakReference<LaunchSecretMissileActivity> activityRef;

        public WeakReference<LaunchSecretMissileActivity> getActivityRef() {
            return activityRef;
        }

        public LaunchCallback(WeakReference<LaunchSecretMissileActivity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void onData(Void data) {
            final LaunchSecretMissileActivity activity = getActivityRef().get();
            if (activity == null)
                return;
            try {
                activity.onLaunchSuccess(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(int resultCode, String message) {
            final LaunchSecretMissileActivity activity = getActivityRef().get();
            if (activity == null)
                return;
            // Failure only logs and schedules the finish, so the success text and
            // finishMissileScreens are skipped.
            activity.onLaunchFailed(resultCode, message);


        }
    }
    public void onLaunchSuccess(Void data) {
        showLaunchedState();
        // Success gets the same 4500 ms delay as failure, which leaves the launched message on
        // screen for that long.
        handler.postDelayed(finishTask, retryDelay);
    }

    public void onLaunchFailed(int resultCode, String msg) {
        LogUtils.logDebug("LaunchSecretMissileActivity","发送导弹失败:" + resultCode + " ： " + msg);
        handler.postDelayed(finishTask,retryDelay);
    }


}
