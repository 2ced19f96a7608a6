/*
 * Shows the second call-up step, a count of invited players and a list of call-up rewards that the
 * player claims one by one. The model comes from CallUpActivity, and refreshView sets the share
 * icon, the count text and a new InvitePlayersAwardAdapter filled from the model's call-up data. A
 * tap on an item child whose award status is 1 sends a claim request. On success ClaimCallback
 * calls onClaimSuccess, which marks that row with status 2, refreshes the list and opens a dialog
 * chosen by award type.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.InvitePlayersAwardAdapter;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.obrivex.fight.englishfight.model.CallUpData;
import com.obrivex.fight.englishfight.model.CallUpModel;
import com.obrivex.fight.englishfight.ui.activity.callup.CallUpActivity;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;

import java.lang.ref.WeakReference;

/**
 * 征集好友（二次）
 */
public class CallUpStepSecondFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_invite_players)
    TextView tvInvitePlayers;
    @BindView(R.id.rv_invite_player)
    RecyclerView rvInvitePlayer;
    Unbinder unbinder;
    private CallUpModel model;
    /**
     * Set in createView to whether the model's is_new value equals 1; it decides whether the share
     * URL is passed to AppHooks.
     */
    private boolean isNew = true;
    private InvitePlayersAwardAdapter adapter;
    /**
     * A new callback is made for each claim; setData and setPosition are called on it just before
     * the claim request.
     */
    private ClaimCallback claimCallback = new ClaimCallback(new WeakReference<CallUpStepSecondFragment>(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_call_up_step_second, container, false);
        unbinder = ButterKnife.bind(this, root);
        model = ((CallUpActivity) getActivity()).getModel();
        // The model is read without a null check, so the activity must already hold one when this
        // fragment is created.
        isNew = model.dat.getIs_new() == 1;
        refreshView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void refreshView() {
        if (isNew) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
            AppHooks.getInstance().handleMessage(model.dat.getShare_url());
        }

        // This check runs after the isNew branch and sets the icon's visibility again, so the
        // final visibility follows AppHooks alone.
        if (AppHooks.getInstance().isEnabled()) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }

        // Appending an empty string turns the invite count into text before it fills the
        // placeholder in the avaid_player format.
        tvInvitePlayers.setText(String.format(getContext().getResources().getString(R.string.avaid_player), model.dat.getInvite_num() + ""));

        rvInvitePlayer.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made on each refresh, so its rows come only from the current model.
        adapter = new InvitePlayersAwardAdapter();
        adapter.setOnItemChildClickListener(this);
        rvInvitePlayer.setAdapter(adapter);
        bindAwards();
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        AppHooks.getInstance().attachContext(getActivity());
    }

    private void bindAwards() {
        // A null list leaves the adapter with no rows rather than passing null to it.
        if (model.dat.getCallup_data() == null) {
            return;
        }
        adapter.setNewData(model.dat.getCallup_data());
    }


    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only rows with award status 1 start a claim; taps on any other status do nothing. With a
        // fresh callback per claim, quick claims on rows 0 and 2 each mark their own row.
        CallUpData data = (CallUpData) adapter.getItem(position);
        if (data.getAward_status() == 1) {
            claimCallback = new ClaimCallback(new WeakReference<CallUpStepSecondFragment>(this));
            claimCallback.setData(data);
            claimCallback.setPosition(position);
            // The numeric call-up id is sent as a string.
            statHelper.claimCallUpAward(data.getCallup_id() + "", claimCallback);
        }
    }


    private void showAwardDialog(CallUpData data) {
        // Type 1 opens a gem box with award_num, type 3 shows a card from award_icon and type 4 a
        // card from award_url, each under its own tag; any other type opens no dialog after the
        // success toast.
        if (data.getAward_type() == 1) {
            OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();
            dialog.setGemReward(data.getAward_num(), false, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.show(getChildFragmentManager(), "tagc");
        } else if (data.getAward_type() == 3) {

            CardPicShowDialog dialog = new CardPicShowDialog();
            dialog.showCard(data.getAward_icon(), 5, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.show(getChildFragmentManager(), "taga");

        } else if (data.getAward_type() == 4) {

            CardPicShowDialog dialog = new CardPicShowDialog();
            dialog.showCardUrl(data.getAward_url(), 5, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.show(getChildFragmentManager(), "tagad");
        }
    }


    /**
     * Carries the row and position of one claim from the request to its reply, reaching the
     * fragment only through a weak reference.
     */
    public static class ClaimCallback implements ResultListener<Void> {
        private WeakReference<CallUpStepSecondFragment> fragmentRef;

        private CallUpData data;

        public void setData(CallUpData data) {
            this.data = data;
        }

        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public WeakReference<CallUpStepSecondFragment> getFragmentRef() {
            return fragmentRef;
        }

        public ClaimCallback(WeakReference<CallUpStepSecondFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(Void pulled) {
            CallUpStepSecondFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                try {
                    fragment.onClaimSuccess(data, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int code, String msg) {
            // The failure toast is shown even when the fragment is gone, unlike the success path,
            // which needs the fragment.
            CommonUtil.showToast("领取失败");
        }
    }


    private void onClaimSuccess(CallUpData data, int position) {
        // The row's item is changed in place to status 2, so a later tap on it no longer matches
        // status 1 and sends no request.
        if (isDetached()) return;
        ((CallUpData) adapter.getItem(position)).setAward_status(2);
        adapter.notifyDataSetChanged();
        CommonUtil.showToast("领取成功");
        showAwardDialog(data);
    }
}
