/*
 * Lists the missiles received by the player and opens one for a test. onCreate shows a loading
 * indicator, requests the list through MissileListCallback, which holds the activity weakly, and
 * plays sound 29. On data, handleMissileList refills missileItems and showMissileList sets a new
 * MissileListAdapter over it. A MissileItemEvent received on the default EventBus requests that
 * missile's info, then opens SecretMissileTest with it and finishes this screen. The bus
 * registration lasts from onStart to onStop, so events arrive only while the screen is started.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MissileListAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.MissileInfo;
import com.obrivex.fight.englishfight.model.ReceiveMissileListModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.LoadingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiveMissileListActivity extends BaseActivity {
    @BindView(R.id.receive_missile_list)
    ListView mReceiveMissileList;
    private boolean useMockData = false;

    /**
     * The list handed to the adapter. It is cleared and refilled on each result.
     */
    List<ReceiveMissileListModel.MissileItem> missileItems = new ArrayList<>();
    private MissileListCallback callback = new MissileListCallback(new WeakReference<ReceiveMissileListActivity>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missile_list);
        ButterKnife.bind(this);
        LoadingManager.getInstance().show(this);
        statHelper.requestMissileList(callback);
        activityHelper.playInteractive(29);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void showMissileList() {
        if (useMockData) {
            // 构造固定数据
            for (int i = 0; i < 5; i++) {
                ReceiveMissileListModel.MissileItem missileItem = new ReceiveMissileListModel.MissileItem(i, "导弹" + i);
                missileItems.add(missileItem);
            }
        }

        // A response that arrives after destruction creates no adapter.
        if (isDestroyed()) {
            return;
        }
        MissileListAdapter adapter = new MissileListAdapter(this, missileItems);
        mReceiveMissileList.setAdapter(adapter);
    }

    public void handleMissileList(ReceiveMissileListModel result) {
        try{
            LoadingManager.getInstance().dismiss();
            if (result != null) {
                // Clearing first keeps a repeated result from duplicating items.
                missileItems.clear();
                missileItems.addAll(result.getMissileItems());

                // 数据加载完成
                showMissileList();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void handleLoadError(int errno, String errmsg) {
        LoadingManager.getInstance().dismiss();
    }

    @Subscribe
    public void onMissileItemMessageEvent(MissileItemEvent missileItemEvent) {
        // Reached only between onStart and onStop, while this subscriber is registered.
        int missileId = missileItemEvent.missileItem.getMissile_id();
        statHelper.requestMissileInfo(missileId, new ResultListener<MissileInfo>() {
            @Override
            public void onData(MissileInfo missileInfo) {
                // putIntegerArrayListExtra takes an ArrayList, hence the raw cast of the item id
                // list.
                ArrayList<Integer> wordIdList = (ArrayList) missileInfo.getItem_ids();

                Intent intent = new Intent(ReceiveMissileListActivity.this, SecretMissileTest.class);
                intent.putExtra("missile_info", missileInfo);
                intent.putIntegerArrayListExtra("word_id_list", wordIdList);

                startActivity(intent);
                // Finishing after startActivity removes this list from the back stack.
                ReceiveMissileListActivity.this.finish();

            }

            // Errors are ignored; the list stays open.
            @Override
            public void onResult(int errno, String errmsg) {

            }
        });
    }

    /**
     * A static nested class holding only a weak reference, so a pending request does not keep a
     * destroyed activity reachable.
     */
    public static class MissileListCallback implements ResultListener<ReceiveMissileListModel> {
        private WeakReference<ReceiveMissileListActivity> activityRef;

        public WeakReference<ReceiveMissileListActivity> getActivityRef() {
            return activityRef;
        }

        public MissileListCallback(WeakReference<ReceiveMissileListActivity> activityWeakReference) {
            this.activityRef = activityWeakReference;
        }

        @Override
        public void onData(ReceiveMissileListModel result) {
            // A null result is ignored, and the current list stays as it is.
            if (result != null) {
                ReceiveMissileListActivity qrActivity = getActivityRef().get();
                if (qrActivity != null) {
                    try{
                        qrActivity.handleMissileList(result);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int errno, String errmsg) {
            // Error handling only dismisses the loading indicator, and only when the activity is
            // still reachable.
            ReceiveMissileListActivity qrActivity = getActivityRef().get();
            if (qrActivity != null) {
                qrActivity.handleLoadError(errno, errmsg);
            }
        }
    }

    /**
     * Carries one list item through the default EventBus to onMissileItemMessageEvent.
     */
    public static class MissileItemEvent {
        public ReceiveMissileListModel.MissileItem missileItem;

        public MissileItemEvent(ReceiveMissileListModel.MissileItem missileItem) {
            this.missileItem = missileItem;
        }
    }
}
