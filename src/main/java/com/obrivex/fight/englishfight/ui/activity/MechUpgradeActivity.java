/*
 * Plays a timed upgrade intro, sends an upgrade request, then shows a level-up animation before
 * closing every screen except the main one. The title fade-in, the corner reveal and a posted
 * delay are chained through YoYo callbacks, and the last callback calls
 * statHelper.upgradeAntarctica. Its success handler loads the animation into mUpgradeIv.
 * UpgradePicListener relays the loader's events: onPicSelected hides the intro frame, and
 * onPicChanged or onPicDeleted schedules the close on mainHandler. A mech_id of 0 or no mech_id
 * stops the flow after a toast.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class MechUpgradeActivity extends BaseActivity {
  private final String logTag = "MechUpgradeActivity";

  @BindView(R.id.upgrade_iv)
  ImageView mUpgradeIv;
  @BindView(R.id.lefttop_corner_iv)
  ImageView mLefttopCornerIv;
  @BindView(R.id.upgrade_title_iv)
  ImageView mUpgradeTitleIv;
  @BindView(R.id.rightbottom_corner_iv)
  ImageView mRightbottomCornerIv;
  @BindView(R.id.upgrade_show_content)
  FrameLayout mUpgradeShowContent;

  /**
   * The title fade takes half of this, 1000 ms, and the corner step adds cornerDelay plus
   * cornerDuration, so the request goes out about 2000 ms after the intro starts.
   */
  private int introDelay = 2000;
  private int cornerDelay = 500;
  private int cornerDuration = 500;
  private int holdDelay = 500;
  /**
   * Close delay after a failed animation; a finished one waits endDelay / 5, which is 400 ms.
   */
  private int endDelay = 2000;
  /**
   * Used by UpgradeCounter and cleared in onDestroy; the intro and close timers post to
   * mainHandler instead.
   */
  private Handler handler = new Handler();
  private UpgradeCounter counter = new UpgradeCounter();
  private UpgradeCallback upgradeCallback = new UpgradeCallback(new WeakReference<>(this));

  private UpgradePicListener picListener = new UpgradePicListener(new WeakReference<>(this));
  private ImageLoader imageLoader;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mech_upgrade);
    ButterKnife.bind(this);
    imageLoader = new ImageLoader();
    imageLoader.addCallback(picListener);
    // Read as an int, and 0 is treated as missing.
    int mechId = getIntent().getIntExtra("mech_id", 0);
    if (mechId != 0) {
      startUpgrade(mechId);
    } else {
      CommonUtil.showToast("mech_id 为空");
    }
  }


  private void startUpgrade(final int mechId) {
    // Registration happens only on this path, so a mech_id of 0 leaves the activity unregistered.
    EventBusHelper.register(this);
    playIntroAnimation(new YoYo.AnimatorCallback() {
      @Override
      public void call(Animator animator) {
        Map<String, Object> params = new ArrayMap<>();
        // The same empty list is used for both cost_cards and cost_supers, so the request carries
        // no cost items.
        ArrayList cost_card = new ArrayList<>();
        params.put("mech_id", mechId);
        params.put("cost_cards", cost_card);
        params.put("cost_supers", cost_card);
        statHelper.upgradeAntarctica(params, upgradeCallback);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (imageLoader != null) {
      imageLoader.release();
    }
    handler.removeCallbacksAndMessages(null);
    EventBusHelper.unregister(this);
  }

  public void hideUpgradeContent(PicModel picModel) {
    mUpgradeShowContent.setVisibility(View.INVISIBLE);
  }

  public void onPicFailed(PicModel picModel) {
    // Posts the 400 ms close first and then a 2000 ms one; the earlier post already runs
    // finishAllExceptMain.
    onPicFinished(picModel);
    CommonUtil.logUserInfo("升级后动画播放失败:" + picModel.getUrl());
    scheduleDismiss(endDelay);
  }

  public void onPicFinished(PicModel picModel) {
    scheduleDismiss(endDelay / 5);
  }

  /**
   * 这里可以统一延迟结束
   */
  private void scheduleDismiss(int delayMs) {
    // If mainHandler is null nothing is posted and the screen stays open.
    if (mainHandler != null) {
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          ActivityStackManager.getInstance().finishAllExceptMain();
        }
      }, delayMs);
    }
  }

  private void playIntroAnimation(final YoYo.AnimatorCallback callback) {
    // Makes the frame visible before any step so that the title and corners inside it can be seen.
    mUpgradeShowContent.setVisibility(View.VISIBLE);
    fadeInTitle(introDelay, new YoYo.AnimatorCallback() {
      @Override
      public void call(Animator animator) {
        runAfterDelay(cornerDelay, cornerDuration, new YoYo.AnimatorCallback() {
          @Override
          public void call(Animator animator) {
            if (callback != null) {
              callback.call(animator);
            }
          }
        });
      }
    });
  }

  private void fadeInTitle(int delayMs, final YoYo.AnimatorCallback callback) {
    // The fade takes half the given delay: 2000 ms gives a 1000 ms fade.
    int duration = delayMs / 2;
    mUpgradeTitleIv.setVisibility(View.VISIBLE);
    YoYo.with(Techniques.FadeIn).duration(duration).onEnd(
        new YoYo.AnimatorCallback() {
          @Override
          public void call(Animator animator) {
            // The corners appear only after the title fade ends.
            mLefttopCornerIv.setVisibility(View.VISIBLE);
            mRightbottomCornerIv.setVisibility(View.VISIBLE);
            if (callback != null) {
              callback.call(animator);
            }
          }
        }
    ).playOn(mUpgradeTitleIv);

  }

  private void runAfterDelay(int delayMs, int durationMs, final YoYo.AnimatorCallback callback) {
    if (mainHandler != null) {
      mainHandler.postDelayed(new  Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            // The callback receives null as its Animator, so callers further down the chain must
            // not rely on it.
            callback.call(null);
          }
        }
        //delayMs + durationMs 延时的时长要算上动画的时长
      }, delayMs + durationMs);
    }
  }


  /**
   * upgrade callback
   */
  public static class UpgradeCallback implements ResultListener<Void> {

    private WeakReference<MechUpgradeActivity> activityRef;

    public WeakReference<MechUpgradeActivity> getActivityRef() {
      return activityRef;
    }

    public UpgradeCallback(WeakReference<MechUpgradeActivity> activityRef) {
      this.activityRef = activityRef;
    }

    @Override
    public void onData(Void result) {
      MechUpgradeActivity activity = getActivityRef().get();
      if (null == activity) return;
      try {
        getActivityRef().get().activityHelper.playRawResource(R.raw.zz006);
        // The choice depends on the global Constants.mechId, not on the id sent in the request.
        if (Constants.mechId > 1) {
          activity.imageLoader.loadWithError(activity, CommonUtil.getLevelImagePath("levelup", true), activity.mUpgradeIv, 1);
        } else {//当前机甲等级小于2直接用本地资源
          activity.imageLoader.loadResource(activity, R.mipmap.levelup, activity.mUpgradeIv, 1);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onResult(int errCode, String msg) {
      MechUpgradeActivity act = getActivityRef().get();
      if (act == null) {
        return;
      }
      // Failure is only logged: the intro frame stays and no close is scheduled.
      String errMsg = "机甲升级失败:" + errCode + ":" + msg;
      CommonUtil.logUserInfo(errMsg);
      LogUtils.logVerbose("BattleProgress", errMsg);
    }
  }

  /**
   * Static and weakly linked, so queued image events do nothing once the activity has been
   * collected.
   */
  private static class UpgradePicListener implements PicListener {
    private WeakReference<MechUpgradeActivity> activityRef;

    public UpgradePicListener(WeakReference<MechUpgradeActivity> activityRef) {
      this.activityRef = activityRef;
    }

    public WeakReference<MechUpgradeActivity> getActivityRef() {
      return activityRef;
    }

    @Override
    public void onPicSelected(PicModel picModel) {
      if (getActivityRef().get() == null) {
        return;
      }
      getActivityRef().get().hideUpgradeContent(picModel);
    }

    @Override
    public void onPicDeleted(PicModel picModel) {
      if (getActivityRef().get() == null) {
        return;
      }
      getActivityRef().get().onPicFailed(picModel);
    }


    @Override
    public void onPicChanged(PicModel picModel) {
      if (getActivityRef().get() == null) {
        return;
      }
      getActivityRef().get().onPicFinished(picModel);
    }
  }


  /**
   * Advances count by step every intervalMs on handler and calls doneCallback when count equals
   * targetCount. Example: with target 3 and step 1, it reposts three times and the fourth run
   * calls the callback.
   */
  private class UpgradeCounter implements Runnable {
    private int startCount = 0;
    private int targetCount = 0;
    private int intervalMs = 1;
    private int step = 1;
    private int count = 0;

    private YoYo.AnimatorCallback doneCallback;

    @Override
    public void run() {
      if (count == targetCount) {
        if (doneCallback != null) {
          doneCallback.call(null);
        }
        return;
      }
      count += step;
      // Keeps count within 0 to 99999 by way of CommonUtil.clamp.
      count = CommonUtil.clamp(count, 0, 99999);
      handler.postDelayed(counter, intervalMs);
    }
  }

}
