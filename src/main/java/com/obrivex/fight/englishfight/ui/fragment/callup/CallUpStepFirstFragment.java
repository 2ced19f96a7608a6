/*
 * Shows the first step of a call-up screen, where the player either types another player's code
 * or, once a code is recorded, sees that code and its nickname. The model comes from the hosting
 * CallUpActivity, and refreshView chooses which of the two panels is visible from whether the
 * model's user code is empty. Pressing Enter sends the code through statHelper.doCallUp with
 * ShowBoxCallback. On success that callback opens a treasure-box dialog and requests the call-up
 * list with ModelCallback, whose result is stored back into the activity before the view is
 * redrawn. Both callbacks hold the fragment only weakly, so their work is skipped once it has been
 * collected.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.CallUpModel;
import com.obrivex.fight.englishfight.ui.activity.callup.CallUpActivity;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;

import java.lang.ref.WeakReference;

public class CallUpStepFirstFragment extends BaseFragment {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.et_tk_num)
    EditText etTkNum;
    @BindView(R.id.rl_step_one)
    RelativeLayout rlStepOne;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_step_two)
    RelativeLayout rlStepTwo;
    Unbinder unbinder;
    /**
     * True when the model carries a non-empty user code and false when the model is null; it is
     * recomputed on every refresh and decides which panel is shown.
     */
    private boolean hasCode = false;
    private CallUpModel model;
    /**
     * Created once per fragment and reused for every submit; the weak reference lets a pending
     * request finish without keeping the fragment alive.
     */
    private ShowBoxCallback showBoxCallback = new ShowBoxCallback(new WeakReference<CallUpStepFirstFragment>(this));
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<CallUpStepFirstFragment>(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_call_up_step_first, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Casts the host to CallUpActivity, so this fragment only works inside that activity; a
        // null model here is treated by refreshView as no code entered yet.
        model = ((CallUpActivity) getActivity()).getModel();
        refreshView();
        activityHelper.playInteractive(43);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until createView binds them again.
        unbinder.unbind();
    }

    private void refreshView() {
        // The share icon's visibility depends only on whether AppHooks reports itself enabled.
        if (AppHooks.getInstance().isEnabled()) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }

        if (model != null) {
            hasCode = !TextUtils.isEmpty(model.dat.getUser_code());
            AppHooks.getInstance().handleMessage(model.dat.getShare_url());

        } else {

            hasCode = false;
        }

        if (!hasCode) {

            rlStepOne.setVisibility(View.VISIBLE);
            rlStepTwo.setVisibility(View.GONE);

            // Both key-down and key-up events reach this listener, but only an Enter release is
            // acted on and consumed, so one press sends at most one request.
            etTkNum.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event != null && KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                        String tkStr = etTkNum.getText().toString().trim();
                        // Input is trimmed first, so "  ab12 " is checked and sent as "ab12";
                        // empty input and the player's own code are rejected with a toast instead
                        // of a request.
                        if (TextUtils.isEmpty(tkStr)) {
                            CommonUtil.showToast("请输入编码");
                        } else if (GameStateHolder.getInstance().getPlayerStat().getUser_code().equals(tkStr)) {
                            CommonUtil.showToast("不能输入自己的编码哦");
                        } else {
                            statHelper.doCallUp(tkStr, showBoxCallback);
                        }
                        // True is returned for every Enter release, including rejected ones, so no
                        // other handler receives it.
                        return true;
                    }
                    return false;
                }
            });

        } else {

            // Reached only when hasCode is true, which also means model is non-null here.
            tvTips.setText("已经输入踢卡编号\n" + model.dat.getUser_code());
            tvNickname.setText("玩家昵称\n" + model.dat.getNick_name());

            rlStepOne.setVisibility(View.GONE);
            rlStepTwo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // A tap that CommonUtil counts as a double click is dropped before the activity is handed
        // to AppHooks.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        AppHooks.getInstance().attachContext(getActivity());
    }

    private void showTreasureBox() {
        OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();

        // Passes 20 to setGemReward; the view switches to the second panel only when the dialog is
        // dismissed, so the input panel stays behind it while it is open.
        dialog.setGemReward(20, false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rlStepOne.setVisibility(View.GONE);
                rlStepTwo.setVisibility(View.VISIBLE);
            }
        });

        dialog.show(getChildFragmentManager(), "tagc");

    }

    /**
     * Stores the new model both here and in the activity, where CallUpStepSecondFragment reads it
     * through getModel, then redraws; the cast assumes the result is a CallUpModel.
     */
    public void onModelLoaded(BaseModel model) {
        this.model = (CallUpModel) model;
        ((CallUpActivity) getActivity()).setModel(this.model);
        refreshView();
    }

    /**
     * Handles the reply to a submitted code; onResult does nothing, so a failed submit leaves the
     * screen unchanged.
     */
    public static class ShowBoxCallback implements ResultListener<Void> {
        private WeakReference<CallUpStepFirstFragment> fragmentRef;

        public WeakReference<CallUpStepFirstFragment> getFragmentRef() {
            return fragmentRef;
        }

        public ShowBoxCallback(WeakReference<CallUpStepFirstFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(Void pulled) {
            CallUpStepFirstFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                // A failure while showing the dialog is printed and does not stop the list request
                // below.
                try {
                    fragment.showTreasureBox();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment.statHelper.requestCallUpList(fragment.modelCallback);
            }
        }

        @Override
        public void onResult(int code, String msg) {

        }
    }

    /**
     * Handles the reply to the call-up list request; null data is ignored, and a failure shows a
     * toast only while the fragment can still be reached.
     */
    public static class ModelCallback implements ResultListener<BaseModel> {
        private WeakReference<CallUpStepFirstFragment> fragmentRef;

        public WeakReference<CallUpStepFirstFragment> getFragmentRef() {
            return fragmentRef;
        }

        public ModelCallback(WeakReference<CallUpStepFirstFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel pulled) {
            if (pulled != null) {
                CallUpStepFirstFragment fragment = getFragmentRef().get();
                if (fragment != null) {
                    try {
                        fragment.onModelLoaded(pulled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String msg) {
            CallUpStepFirstFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                CommonUtil.showToast("征集失败");
            }
        }
    }
}
