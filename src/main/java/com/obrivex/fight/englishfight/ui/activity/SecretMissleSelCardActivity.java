/*
 * Card-list screen where the user picks the super card that a secret missile uses up. Loading and
 * filtering the list come from CardsListBaseActivity; this class sets the header text, plays one
 * of two sounds depending on whether the list came back empty, and supplies the filter flags. A
 * tap on a card forwards the content and friend id from this screen's intent, plus the chosen card
 * id, to LaunchSecretMissileActivity.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrivex.fight.englishfight.adapters.CardListAdapter;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 密码导弹，选取一张超级卡
 */
public class SecretMissleSelCardActivity extends CardsListBaseActivity{
    private String content = "";
    /**
     * Stays -1 when the intent carries no friend_id extra.
     */
    private int friendId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("选择一张超级卡");
        tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText("密码导弹需要消耗一张超级卡");
    }

    @Subscribe
    public void OnClickItem(CardListAdapter.CardClickEvent e){
        LogUtils.logInfo("TTAAGG", "点击了某张卡:"+e.cardId);
        // The extras are read at tap time and passed on unchanged.
        content = getIntent().getStringExtra("content");
        friendId = getIntent().getIntExtra("friend_id",-1);

        Intent intent = new Intent(this, LaunchSecretMissileActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("card_id", e.cardId);
        intent.putExtra("friend_id",friendId);
        startActivity(intent);
    }

    @Subscribe
    @Override
    public void OnCardsListResp(CardItemStore.CardsRecord e){
        super.OnCardsListResp(e);
        // Checked after the base class has handled the response, so the count reflects the new
        // list.
        if(adapter.getItemCount() == 0){
            activityHelper.playSound(27);
        }else {
            activityHelper.playSound(28);
        }
    }
    @Override
    protected int getCardFilterFlags(){
        // Filter flags handed to the base class when it builds the list.
        return 28;
    }
}
