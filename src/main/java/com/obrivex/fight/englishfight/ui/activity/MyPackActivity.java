/*
 * Shows the pack menu with four entries. Cards and keepsakes open their list screens directly,
 * while elements and postcards first fetch data and then open PostCardAndElementActivity with it.
 * Both fetches show a loading indicator and share one PackCallback, which holds the activity
 * weakly and calls onDataLoaded when data arrives, or dismissLoading on a null result or an error.
 * onDataLoaded tells the two responses apart by their model class and reshapes each into a list of
 * ExploreAwardItem groups, where each group carries its entries in mList.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ElementListModel;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.explore.PostCardAndElementActivity;
import com.obrivex.fight.englishfight.util.LoadingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyPackActivity extends BaseActivity {

    /**
     * Shared by the element and postcard requests; the weak reference lets a late response be
     * dropped once the activity is gone.
     */
    private PackCallback callback = new PackCallback(new WeakReference<MyPackActivity>(this));

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyPackActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pack);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_card, R.id.ll_keep_sake, R.id.ll_element, R.id.ll_post_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_card:
                Intent intent = new Intent(MyPackActivity.this, CardsListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_keep_sake:
                startActivity(KeepSakeListActivity.createIntent(MyPackActivity.this, 0));
                break;
            case R.id.ll_element:
                // The loading indicator shown here is dismissed by onDataLoaded or
                // dismissLoading.
                loadElements();
                break;
            case R.id.ll_post_card:
                loadPostCards();
                break;
        }
    }

    private void loadElements() {
        // Shown before the request starts; each PackCallback path dismisses it while the activity
        // is still reachable.
        LoadingManager.getInstance().show(this);
        statHelper.requestElementList(0, callback);
    }

    private void loadPostCards() {
        LoadingManager.getInstance().show(this);
        statHelper.requestExploreLand(callback);
    }

    public void onDataLoaded(BaseModel respModel) {
        // Dismissed first, so the indicator goes away even if the reshaping below throws into
        // PackCallback's catch.
        LoadingManager.getInstance().dismiss();
        if (respModel != null) {
            if (respModel instanceof ElementListModel) {
                ElementListModel elementListModel = (ElementListModel) respModel;
                // Elements form a single group with a fixed title. Each element becomes one entry
                // of type 4, with icon and img both set from the element's image URL and totalNum
                // set to 0.
                ExploreAwardItem item = new ExploreAwardItem();
                ArrayList<ExploreAwardItem> allList = new ArrayList<>();
                ArrayList<ExploreAwardItem> mList = new ArrayList<>();

                for(ElementListModel.Element ele : elementListModel.getDat().getElement_data()){
                    ExploreAwardItem temp = new ExploreAwardItem();
                    temp.totalNum = 0;
                    temp.titleName = "元素结晶";
                    temp.type = 4;
                    temp.note = ele.getElement_note();
                    temp.name = ele.getElement_name();
                    temp.audio = ele.getAudio_url();
                    temp.hasNum = ele.getElement_num();
                    temp.icon = ele.getImg_url();
                    temp.img = ele.getImg_url();
                    temp.id = ele.getElement_id();
                    mList.add(temp);
                }
                item.titleName = "元素结晶";
                item.mList= mList;
                allList.add(item);
                // Passes mode 1 here and 2 for postcards; the count argument is the number of
                // groups, which for elements is always 1.
                startActivity(PostCardAndElementActivity.createIntent(MyPackActivity.this, allList.size(), allList, 1));

            } else if (respModel instanceof ExploreLandModel) {
                ExploreLandModel landModel = (ExploreLandModel) respModel;
                ArrayList<ExploreAwardItem> allList = new ArrayList<>();
                ExploreAwardItem item;
                ArrayList<ExploreAwardItem> mList;
                for (ExploreLandModel.LandData landData : landModel.getDat()) {
                    item = new ExploreAwardItem();
                    mList = new ArrayList<ExploreAwardItem>();
                    // Only lands with land_type 0 become groups and the others are skipped, so
                    // allList.size() can be smaller than getDat().size().
                    if (landData.getLand_type() == 0) {
                        item.titleName = landData.getLand_name();
                        for (ExploreLandModel.CityData city : landData.getCity_data()) {
                            // Each city becomes an entry of type 2 holding its collected and total
                            // postcard counts, with its postcards nested in temp.mList. For
                            // example, a land with 2 cities of 3 postcards each yields one group
                            // whose mList holds 2 city entries, each with 3 postcard entries.
                            ExploreAwardItem temp = new ExploreAwardItem();
                            temp.name = city.getCity_name();
                            temp.totalNum = city.getPostcard_total();
                            temp.hasNum = city.getPostcard_num();
                            temp.type = 2;
                            temp.icon = city.getIcon_url();
                            ArrayList<ExploreAwardItem> pList = new ArrayList<>();
                            for (ExploreLandModel.PostCard postCard : city.getPostcard_data()) {
                                ExploreAwardItem pItem = new ExploreAwardItem();
                                pItem.name = postCard.getPostcard_name();
                                pItem.icon = postCard.getIcon_url();
                                pItem.img = postCard.getImg_url();
                                pItem.note = postCard.getPostcard_note();
                                pItem.id = postCard.getPostcard_id();
                                pItem.audio = postCard.getAudio_url();
                                pItem.type = 2;
                                pItem.status = postCard.getPostcard_status();

                                pList.add(pItem);
                            }
                            temp.mList = pList;
                            mList.add(temp);
                        }
                        item.mList = mList;
                        allList.add(item);
                    }
                }
                startActivity(PostCardAndElementActivity.createIntent(MyPackActivity.this, allList.size(), allList, 2));
            }
        }
    }

    /**
     * Called by PackCallback when no data arrives, so the indicator does not stay up.
     */
    public void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }


    public static class PackCallback implements ResultListener<BaseModel> {
        private WeakReference<MyPackActivity> activityRef;

        public WeakReference<MyPackActivity> getActivityRef() {
            return activityRef;
        }

        public PackCallback(WeakReference<MyPackActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel result) {
            // A null result only dismisses the loading indicator; no screen is opened.
            if (result != null) {
                MyPackActivity activity = this.activityRef.get();
                if (activity != null) {
                    try {
                        activity.onDataLoaded(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                MyPackActivity activity = this.activityRef.get();
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        }

        @Override
        public void onResult(int result, String detailMessage) {
            // The error code and message are ignored; the only effect is hiding the indicator.
            MyPackActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.dismissLoading();
            }
        }
    }
}
