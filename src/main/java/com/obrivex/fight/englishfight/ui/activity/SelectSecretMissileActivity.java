/*
 * Lists the secret messages a player can send, built from SecretMessageConfig, and forwards the
 * chosen one to the card-selection screen. onCreate loads the config, filters and orders its
 * entries into messages, reads the target friend_id from the intent, then attaches a
 * SecretMessageAdapter whose click callback calls onMessageClick. The friend id is passed
 * unchanged to SecretMissleSelCardActivity along with the message id.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.SecretMessageAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.SecretMessageConfig;
import com.obrivex.fight.englishfight.model.SecretMessageItem;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSecretMissileActivity extends BaseActivity {
    private List<SecretMessageItem> messages = new ArrayList<>();
    private SecretMessageAdapter adapter;
    @BindView(R.id.lv_content)
    ListView lvMessages;
    /**
     * Stays -1 if the intent has no friend_id extra.
     */
    private int friendId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_secret_missile);
        activityHelper.playInteractive(29);
        ButterKnife.bind(this);

        // Must run before the loop, which reads entries from the loaded config.
        SecretMessageConfig.getInstance().load();

        // VIP-only messages (id >= 1000) are shown first, and only to VIP players
        for (int i = 0; i < SecretMessageConfig.getInstance().getEntries().size(); i++) {
            if (SecretMessageConfig.getInstance().getItem(i).getId() >= 1000) {
                if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 2) {
                    // Inserting at index 0 reverses the config order of these entries: ids 1000
                    // then 1001 end up as 1001, 1000 at the top.
                    messages.add(0, SecretMessageConfig.getInstance().getItem(i));
                }
            } else {
                // All other entries are appended in config order after any inserted ones.
                messages.add(SecretMessageConfig.getInstance().getItem(i));
            }
        }

        friendId = getIntent().getIntExtra("friend_id", -1);
        initAdapter();
    }


    void initAdapter() {
        // The adapter is created only once, and a repeat call just re-attaches it.
        if (adapter == null) {
            adapter = new SecretMessageAdapter(this, messages, new SecretMessageAdapter.OnMessageClickListener() {
                @Override
                public void onMessageClick(int id, String content) {
                    SelectSecretMissileActivity.this.onMessageClick(id, content);
                }
            });
        }
        lvMessages.setAdapter(adapter);
    }


    public void onMessageClick(final int id, final String content) {
        LogUtils.logInfo("TTAAGG", "点击了:" + content);

        Intent intent = new Intent(this, SecretMissleSelCardActivity.class);
        // The message id is sent as a string under the key "content", not the message text.
        intent.putExtra("content", "" + id);
        intent.putExtra("friend_id", friendId);
        startActivity(intent);
    }
}
