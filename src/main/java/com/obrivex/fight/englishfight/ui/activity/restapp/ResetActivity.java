/*
 * Shows a rest screen in one of two modes chosen by the isFirst extra: a tip with an OK button, or
 * a countdown with an exit button. createIntent packs the extras, onCreate reads them, and
 * updateLayout picks the mode. startCountdown drives a CountDownTimer that ends in exitToMain.
 * exitToMain resets the stored limitPlayTime to 0, restarts the application's play limit, reopens
 * MainActivity if it is not on the stack, and finishes. totalTime, remainingTime and
 * startTimeSeconds are shared between updateLayout, startCountdown and onResume.
 */
package com.obrivex.fight.englishfight.ui.activity.restapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.TextFormatter;

public class ResetActivity extends BaseActivity {

  @BindView(R.id.tv_tips) TextView tvTips;
  @BindView(R.id.btn_ok) Button btnOk;
  @BindView(R.id.tv_left_time) TextView tvLeftTime;
  @BindView(R.id.ll_rest) LinearLayout llRest;
  @BindView(R.id.btn_exit) Button btnExit;

  private CountDownTimer countDownTimer;

  /**
   * Length of the rest in seconds, taken from the "time" extra; 0 when the extra is absent.
   */
  private int totalTime;
  private int remainingTime;
  private boolean isDismiss;
  /**
   * -1 means no countdown has started yet; onResume restarts the timer only once this is positive.
   */
  private long startTimeSeconds = -1;

  /**
   * startLockTime is read as milliseconds (onCreate divides it by 60000), while time is read as
   * seconds (startCountdown multiplies it by 1000).
   */
  public static Intent createIntent(Context context, int startLockTime, int time, boolean isFirst, boolean isDismiss) {
    Intent intent = new Intent(context, ResetActivity.class);
    intent.putExtra("startLockTime", startLockTime);
    intent.putExtra("time", time);
    intent.putExtra("isFirst", isFirst);
    intent.putExtra("isDismiss", isDismiss);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset);
    ButterKnife.bind(ResetActivity.this);
    totalTime = getIntent().getIntExtra("time", 0);
    // Integer division truncates, e.g. 1,850,000 ms gives 30 minutes.
    int minute = getIntent().getIntExtra("startLockTime", 0) / (1000 * 60);

    // Deferred with post so the text is set after the view is laid out; the second setText
    // replaces the plain text with what TextFormatter computes from the view itself.
    tvTips.post(new Runnable() {
      @Override public void run() {
        tvTips.setText("\u5c0f\u6218\u58eb\uff0c\u4f60\u89c2\u770b\u5c4f\u5e55\u5df2\u7ecf\u8d85\u8fc7"
            + minute + "\u5206\u949f\u4e86\uff0c\u73b0\u5728\u4f11\u606f\u4e00\u4e0b\u5427\u3002");
        tvTips.setText(TextFormatter.wrapTextToWidth(tvTips));
      }
    });

    boolean isFirst = getIntent().getBooleanExtra("isFirst", false);
    isDismiss = getIntent().getBooleanExtra("isDismiss", false);
    updateLayout(isFirst);
  }

  private void updateLayout(final boolean isFirst) {
    if (isFirst) {
      llRest.setVisibility(View.GONE);
      tvTips.setVisibility(View.VISIBLE);
      btnOk.setVisibility(View.VISIBLE);
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // With isDismiss the rest is skipped entirely, doing the same reset-and-leave steps as
          // exitToMain.
          if (isDismiss) {
            PreferencesHelper.getInstance(ResetActivity.this).putLong("limitPlayTime", 0L);
            ((BaseApplication) BaseApplication.getInstance()).startPlayLimit();

            if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
              startActivity(MainActivity.createIntent(ResetActivity.this, true));
            }
            finish();
          } else {
            // Stores the current time in whole seconds as limitPlayTime before switching to the
            // countdown mode.
            if (isFirst) {
              PreferencesHelper.getInstance(ResetActivity.this).putLong("limitPlayTime",
                  System.currentTimeMillis() / 1000);
            }
            updateLayout(false);
          }
        }
      });
    } else {
      llRest.setVisibility(View.VISIBLE);
      tvTips.setVisibility(View.GONE);
      btnOk.setVisibility(View.GONE);
      btnExit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Exit is ignored when there is no rest time.
          if (totalTime <= 0) {
            return;
          }
          ActivityStackManager.getInstance().finishAll();
          ActivityStackManager.getInstance().exitApp();
        }
      });

      // With no rest time, the screen leaves at once instead of starting a zero-length timer.
      if (totalTime <= 0) {
        exitToMain();
        return;
      }
      remainingTime = totalTime;
      // Wall-clock start in seconds, used by onResume to work out how much time really passed
      // while paused.
      startTimeSeconds = System.currentTimeMillis() / 1000;
      startCountdown();
    }
  }

  private void startCountdown() {
    // Any earlier timer is cancelled first, because onResume calls this again after updateLayout
    // has already started one.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    // Runs for remainingTime seconds with one tick per second, e.g. 300 gives 300,000 ms.
    countDownTimer = new CountDownTimer(remainingTime * 1000, 1000) {
      @Override public void onTick(long millisUntilFinished) {
        // Truncates to whole seconds, e.g. 299,400 ms shows 299.
        int duration = (int) (millisUntilFinished / 1000);
        tvLeftTime.setText("\u5269\u4f59\u65f6\u95f4\uff1a" + CommonUtil.formatDuration(duration));
      }

      @Override public void onFinish() {
        tvLeftTime.setText("\u5269\u4f59\u65f6\u95f4\uff1a" + CommonUtil.formatDuration(0));
        exitToMain();
      }
    };
    countDownTimer.start();
  }

  private void exitToMain() {
    PreferencesHelper.getInstance(ResetActivity.this).putLong("limitPlayTime", 0L);
    ((BaseApplication) BaseApplication.getInstance()).startPlayLimit();
    // MainActivity is started only when it is not already on the stack, so a second copy is not
    // created.
    if (!ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
      startActivity(MainActivity.createIntent(ResetActivity.this, true));
    }
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
    if (startTimeSeconds > 0) {
      // E.g. totalTime 300, resumed 120 seconds after the start, gives remainingTime 180, so the
      // countdown follows the wall clock rather than restarting from the full time.
      long passedTime = System.currentTimeMillis() / 1000 - startTimeSeconds;
      remainingTime = totalTime - (int) passedTime;
      startCountdown();
    }
  }

  @Override protected void onDestroy() {
    // Cancelled so onFinish cannot call exitToMain after the activity is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  // Key presses are not passed on, so the rest screen cannot be left with them.
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    return false;
  }
}
