/*
 * Entry screen for the secret missile feature, set up by the "missile_play_type" intent extra.
 * Type 1 shows the launch rules and, on play, asks the user to pick a friend for a result; type 2
 * opens the list of received missiles. A valid friend pick opens SelectSecretMissileActivity with
 * that friend's id and closes this screen.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

public class MissileActivity extends BaseActivity {
  /**
   * 1 selects the launch flow and 2 the receive flow; initData treats any value other than 1 as
   * the receive layout, but onClick does nothing for values other than 1 and 2.
   */
  private int playType;
  private int missileId;
  @BindView(R.id.tv_content) TextView mTvContent;
  @BindView(R.id.btn_play) Button mBtnPlay;
  @BindView(R.id.missile_title_iv) ImageView missileTitleIv;
  /**
   * The request code that onActivityResult matches to recognise the friend picker's reply.
   */
  private int friendSelectRequestCode = 111;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_missile);
    ButterKnife.bind(this);
    initData();
  }

  private void initData() {
    playType = getIntent().getIntExtra("missile_play_type", 0);
    missileId = getIntent().getIntExtra("missile_id", 0);
    String ruleText;
    if (playType == 1) {
      // Only the launch flow makes this playInteractive call with 30.
      activityHelper.playInteractive(30);
      missileTitleIv.setImageResource(R.mipmap.secret_title);
      ruleText = getResources().getString(R.string.secret_missile_launch_rule);
    } else {
      missileTitleIv.setImageResource(R.mipmap.secret_title2);
      ruleText = getResources().getString(R.string.secret_missile_launch_rule_1);
    }
    // Deferred with post so the text is set and reformatted after the view has been laid out. The
    // raw text is set first because the formatter reads it from the TextView.
    mTvContent.post(new Runnable() {
      @Override public void run() {
        mTvContent.setText(ruleText);
        mTvContent.setText(TextFormatter.wrapTextToWidth(mTvContent));
      }
    });
  }


  @OnClick(R.id.btn_play) public void onClick() {
    // A rapid second tap is ignored here so the picker or list is not opened twice.
    if (CommonUtil.isDoubleClick()) {
      return;
    }
    if (playType == 1) {
      startActivityForResult(new Intent(this, SelectFriendActivity.class), friendSelectRequestCode);
    } else if (playType == 2) {
      startActivity(new Intent(this, ReceiveMissileListActivity.class));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // resultCode > 0 excludes RESULT_CANCELED (0) and RESULT_OK (-1), so only a positive custom
    // code from the picker is accepted.
    if (requestCode == friendSelectRequestCode && resultCode > 0) {
      int friendId = data.getIntExtra("friend_id", -1);
      // -1 is the fallback when the reply has no "friend_id", so the user gets a toast and stays
      // on this screen.
      if (friendId == -1) {
        CommonUtil.showToast("要选择合适的好友哦");
        return;
      }
      Intent newIntent = new Intent(this, SelectSecretMissileActivity.class);
      newIntent.putExtra("friend_id", friendId);
      startActivity(newIntent);
      // Finishing here means that going back from the missile selection skips this screen.
      finish();
    }
  }
}
