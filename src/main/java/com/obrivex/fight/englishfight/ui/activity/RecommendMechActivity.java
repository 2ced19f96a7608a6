/*
 * Shows a mechanism-recommendation screen. createIntent packs up to two weak card ids and five
 * question counts, and onCreate reads them back under the same keys. Two weak ids and the first
 * three other type-1 cards from CardItemStore fill five icon slots, and the slot ids are kept in
 * fields. onResume sets a red dot per slot from those ids and counts. Tapping a slot opens
 * ExploreChooseSingleMechActivity, and a matching result is passed back to this screen's caller
 * before it closes.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.model.CardConfigModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendMechActivity extends BaseActivity {

  @BindView(R.id.iv_weak_one)
  ImageView ivWeakOne;
  @BindView(R.id.iv_weak_two)
  ImageView ivWeakTwo;
  @BindView(R.id.iv_other_one)
  ImageView ivOtherOne;
  @BindView(R.id.iv_other_two)
  ImageView ivOtherTwo;
  @BindView(R.id.iv_other_three)
  ImageView ivOtherThree;
  @BindView(R.id.iv_red_one)
  View ivRedOne;
  @BindView(R.id.iv_red_two)
  View ivRedTwo;
  @BindView(R.id.iv_red_three)
  View ivRedThree;
  @BindView(R.id.iv_red_four)
  View ivRedFour;
  @BindView(R.id.iv_red_five)
  View ivRedFive;


  /**
   * Raw list from the intent; only its first two entries are used.
   */
  private List<Integer> weakIds;
  /**
   * Ids shown in the weak slots; a slot with no id stays 0.
   */
  private int weakOneId, weakTwoId;
  private int otherOneId, otherTwoId, otherThreeId;
  /**
   * Read once in onCreate; applyVisibility pairs them with card ids 27 to 31 in this order.
   */
  private int xyCount, ytCount, dlCount, jsCount, tzCount;


  /**
   * Keys written here must match those read in onCreate; a count that is absent reads back as 0.
   */
  public static Intent createIntent(Context context,
                                    ArrayList<Integer> weakIds,
                                    int xy, int yt, int dl, int js, int tz) {
    Intent intent = new Intent(context, RecommendMechActivity.class);
    intent.putIntegerArrayListExtra("weak", weakIds);
    intent.putExtra("xy", xy);
    intent.putExtra("yt", yt);
    intent.putExtra("dl", dl);
    intent.putExtra("js", js);
    intent.putExtra("tz", tz);
    return intent;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_mech);
    ButterKnife.bind(this);

    //获取薄弱机制ID
    weakIds = getIntent().getIntegerArrayListExtra("weak");
    //获取机制点题目数量
    xyCount = getIntent().getIntExtra("xy", 0);
    ytCount = getIntent().getIntExtra("yt", 0);
    dlCount = getIntent().getIntExtra("dl", 0);
    jsCount = getIntent().getIntExtra("js", 0);
    tzCount = getIntent().getIntExtra("tz", 0);

    //赋值薄弱机制ID
    for (int i = 0; i < weakIds.size(); i++) {
      if (i == 0) {
        weakOneId = weakIds.get(i);
        PicLoader.loadCardIcon(this, weakOneId, ivWeakOne);
      } else if (i == 1) {
        weakTwoId = weakIds.get(i);
        PicLoader.loadCardIcon(this, weakTwoId, ivWeakTwo);
      }
    }

    //赋值其他机制ID
    List<Integer> others = new ArrayList<>();
    for (CardConfigModel card : CardItemStore.getInstance().getCardList()) {
      // Keeps type-1 cards not already shown as weak; since unfilled weak ids stay 0, a card with
      // id 0 is also dropped. Order follows getCardList.
      if (card.getType() == 1 && (card.getId() != weakOneId && card.getId() != weakTwoId)) {
        others.add(card.getId());
      }
    }
    // Only the first three kept cards get a slot; with fewer, the remaining other ids stay 0.
    for (int i = 0; i < others.size(); i++) {
      int cardId = others.get(i);
      if (i == 0) {
        otherOneId = cardId;
        PicLoader.loadCardIcon(this, cardId, ivOtherOne);
      } else if (i == 1) {
        otherTwoId = cardId;
        PicLoader.loadCardIcon(this, cardId, ivOtherTwo);
      } else if (i == 2) {
        otherThreeId = cardId;
        PicLoader.loadCardIcon(this, cardId, ivOtherThree);
      }
    }

  }


  @Override
  protected void onResume() {
    super.onResume();
    LogUtils.logInfo("Recommend--", "num = " + xyCount + " ,  " + ytCount + " ,  " + dlCount + " ,  " + jsCount + " ,  " + tzCount);

    //处理关联的小红点显示隐藏
    applyVisibility(weakOneId, ivRedOne);
    applyVisibility(weakTwoId, ivRedTwo);
    applyVisibility(otherOneId, ivRedThree);
    applyVisibility(otherTwoId, ivRedFour);
    applyVisibility(otherThreeId, ivRedFive);
  }


  @OnClick({R.id.iv_weak_one, R.id.iv_weak_two, R.id.iv_other_one, R.id.iv_other_two, R.id.iv_other_three})
  public void onViewClicked(View view) {
    // These defaults would launch card 0 as non-weak for a view id not listed below.
    int cardId = 0;
    boolean isWeak = false;
    switch (view.getId()) {
      case R.id.iv_weak_one:
        cardId = weakOneId;
        isWeak = true;
        break;
      case R.id.iv_weak_two:
        cardId = weakTwoId;
        isWeak = true;
        break;
      case R.id.iv_other_one:
        cardId = otherOneId;
        break;
      case R.id.iv_other_two:
        cardId = otherTwoId;
        break;
      case R.id.iv_other_three:
        cardId = otherThreeId;
        break;
    }
    // Request code 1000 is the one onActivityResult checks for.
    startActivityForResult(ExploreChooseSingleMechActivity.newIntent(this, cardId, isWeak), 1000);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 10000 with non-null data is forwarded; anything else leaves this screen
    // open.
    if (requestCode == 1000 && resultCode == 10000) {
      if (data != null) {
        // Hands the child's result to whoever started this activity, then closes so control
        // returns there.
        setResult(resultCode, data);
        finish();
      }
    }
  }


  /**
   * 处理小红点的显示隐藏
   *
   * @param cardId 机制ID
   * @param view   小红点
   */
  private void applyVisibility(int cardId, View view) {
    LogUtils.logInfo("Recommend--", "type = " + cardId);
    // Each id from 27 to 31 shows the dot when its count is positive, e.g. id 29 with dlCount 3 is
    // VISIBLE and with 0 is GONE; any other id, including 0 for an empty slot, leaves the view's
    // visibility unchanged.
    if (cardId == 27) {
      if (xyCount > 0) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    } else if (cardId == 28) {
      if (ytCount > 0) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    } else if (cardId == 29) {
      if (dlCount > 0) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    } else if (cardId == 30) {
      if (jsCount > 0) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    } else if (cardId == 31) {
      if (tzCount > 0) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    }
  }

}
