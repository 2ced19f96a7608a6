/*
 * Shows the home menu panel and opens a different screen for each of its eight menu entries.
 * createView inflates the layout, binds it and keeps the Unbinder that onDestroyView later
 * releases. The OnClick annotation ties all eight ids to onClick, which ignores double clicks and
 * otherwise switches on the clicked id to build and start an Intent.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.AchieveSuccessModel;
import com.obrivex.fight.englishfight.ui.activity.AchieveSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendMomentActivity;
import com.obrivex.fight.englishfight.ui.activity.LatestActivitiesActivity;
import com.obrivex.fight.englishfight.ui.activity.MissileActivity;
import com.obrivex.fight.englishfight.ui.activity.MyPackActivity;
import com.obrivex.fight.englishfight.ui.activity.PublicQRActivity;
import com.obrivex.fight.englishfight.ui.activity.TkStarChallengeActivity;

public class HomeMenuFragment extends BaseFragment {

    @BindView(R.id.home_menu_friend)
    Button mHomeMenuFriend;
    @BindView(R.id.home_menu_message)
    Button mHomeMenuMessage;
    @BindView(R.id.home_menu_exchange)
    Button mHomeMenuServices;


    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView; it is null until
     * createView runs.
     */
    Unbinder binder;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        binder = ButterKnife.bind(this,v);
        return v;
    }


    /**
     * All eight ids share this handler. An id added to the layout must be listed here and given a
     * case below before its taps do anything.
     */
    @OnClick({R.id.home_menu_exchange, R.id.home_menu_friend, R.id.home_menu_message, R.id.home_menu_page,
            R.id.home_menu_report,R.id.home_menu_secret_missile,R.id.home_menu_share,R.id.home_menu_tk_star})
    public void onClick(View v){
        // A click that CommonUtil reports as a double click returns here without starting a
        // screen, so a quick repeat tap does not open a second activity.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.home_menu_exchange://最新活动
                startActivity(LatestActivitiesActivity.createIntent(getActivity()));
                break;
            case R.id.home_menu_message://消息
                startActivity(new Intent(getActivity(), FriendMomentActivity.class));
                break;
            case R.id.home_menu_friend://好友
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.home_menu_page:
                startActivity(MyPackActivity.createIntent(getActivity()));
                break;
            case R.id.home_menu_tk_star:
                startActivity(TkStarChallengeActivity.newIntent(getContext()));
                break;
            case R.id.home_menu_secret_missile:
                Intent missileIntent = new Intent(getActivity(),MissileActivity.class);
                // The extra is 2 when the player has at least one missile and 1 otherwise; for
                // example, a missile count of 3 gives 2, while 0 gives 1.
                missileIntent.putExtra("missile_play_type", GameStateHolder.getInstance().getPlayerStat().getMissile_num() > 0 ? 2 : 1);
                startActivity(missileIntent);
                break;
            case R.id.home_menu_report:
                Intent intent1 = new Intent(getActivity(), PublicQRActivity.class);
                // The value 1 is passed under both the "type" key and the "fromType" key.
                intent1.putExtra("type",1);
                intent1.putExtra("fromType",1);
                startActivity(intent1);
                break;
            case R.id.home_menu_share:
                // A freshly constructed model, with none of its fields set here, is handed to the
                // activity.
                AchieveSuccessModel model=new AchieveSuccessModel();
                startActivity(AchieveSuccessActivity.createIntent(getContext(),model));
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released after the superclass tears down the view; binder is assigned in
        // createView, so this relies on that method having run.
        binder.unbind();
    }

}
