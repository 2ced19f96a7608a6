/*
 * Shows the one to four rewards of a single award page, then, after a delay, walks the user
 * through opening each treasure box among them before moving on. setupAwards reads the fragment
 * arguments, fills one of four layouts through showAward and adjustLayout, and records how many
 * boxes are pending and which keepsake rewards exist. A delayed message on AwardHandler starts the
 * chain: requestBoxTreasure, then BoxTreasureCallback, then a reward dialog, then
 * BoxDismissListener. That cycle repeats while pendingBoxCount is above zero. When it reaches
 * zero, openKeepsake starts FindKeepsakeActivity or posts ScrollNextEvent. The views must be bound
 * in createView before onActivityCreated calls setupAwards.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data.ScrollNextEvent;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.model.BoxTreasureModel;
import com.obrivex.fight.englishfight.model.CurrentAwardModel;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.ui.activity.FindKeepsakeActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Four sibling containers hold the layouts for one, two, three and four rewards; exactly one of
 * them is made visible for the reward counts 1 to 4.
 */
public class AwardNewVersionFragment extends BaseFragment {

    @BindView(R.id.award_1)
    RelativeLayout award1;
    @BindView(R.id.iv_award_1)
    ImageView ivAward1;
    @BindView(R.id.tv_award_1)
    TextView tvAward1;
    @BindView(R.id.award_2)
    LinearLayout award2;
    @BindView(R.id.iv_award_2)
    ImageView ivAward2;
    @BindView(R.id.tv_award_2)
    TextView tvAward2;
    @BindView(R.id.iv_award_2_2)
    ImageView ivAward22;
    @BindView(R.id.tv_award_2_2)
    TextView tvAward22;
    @BindView(R.id.award_3)
    RelativeLayout award3;
    @BindView(R.id.iv_award_3)
    ImageView ivAward3;
    @BindView(R.id.tv_award_3)
    TextView tvAward3;
    @BindView(R.id.ll_award_3)
    LinearLayout llAward3;
    @BindView(R.id.iv_award_3_1)
    ImageView ivAward31;
    @BindView(R.id.tv_award_3_1)
    TextView tvAward31;
    @BindView(R.id.iv_award_3_2)
    ImageView ivAward32;
    @BindView(R.id.tv_award_3_2)
    TextView tvAward32;
    @BindView(R.id.award_4)
    LinearLayout award4;
    @BindView(R.id.ll_award_4_0)
    LinearLayout llAward40;
    @BindView(R.id.ll_award_4_1)
    LinearLayout llAward41;
    @BindView(R.id.iv_award_4_0)
    ImageView ivAward40;
    @BindView(R.id.tv_award_4_0)
    TextView tvAward40;
    @BindView(R.id.rl_award_4_0)
    RelativeLayout rlAward40;
    @BindView(R.id.iv_award_4_1)
    ImageView ivAward41;
    @BindView(R.id.tv_award_4_1)
    TextView tvAward41;
    @BindView(R.id.rl_award_4_1)
    RelativeLayout rlAward41;
    @BindView(R.id.iv_award_4_2)
    ImageView ivAward42;
    @BindView(R.id.tv_award_4_2)
    TextView tvAward42;
    @BindView(R.id.iv_award_4_3)
    ImageView ivAward43;
    @BindView(R.id.tv_award_4_3)
    TextView tvAward43;
    @BindView(R.id.tv_award_1_num)
    TextView tvAward1Num;
    @BindView(R.id.tv_award_2_num)
    TextView tvAward2Num;
    @BindView(R.id.tv_award_2_2_num)
    TextView tvAward22Num;
    @BindView(R.id.tv_award_3_num)
    TextView tvAward3Num;
    @BindView(R.id.tv_award_3_1_num)
    TextView tvAward31Num;
    @BindView(R.id.tv_award_3_2_num)
    TextView tvAward32Num;
    @BindView(R.id.tv_award_4_0_num)
    TextView tvAward40Num;
    @BindView(R.id.tv_award_4_1_num)
    TextView tvAward41Num;
    @BindView(R.id.tv_award_4_2_num)
    TextView tvAward42Num;
    @BindView(R.id.tv_award_4_3_num)
    TextView tvAward43Num;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private int baseIndex = 0;
    /**
     * Set from the size of the award list; it selects both the slots that showAward fills and the
     * container that adjustLayout shows.
     */
    private int awardCount = 1;
    /**
     * Icon edge length in pixels, converted from 40dp, used only when shrinking the icons on
     * narrow screens.
     */
    private int iconSize = 0;
    /**
     * Static handler holding the fragment only weakly, so a queued delayed message does not keep
     * it reachable; it is emptied in onDestroy.
     */
    private AwardHandler handler = new AwardHandler(new WeakReference<>(this));
    private BoxTreasureCallback boxCallback = new BoxTreasureCallback(new WeakReference<>(this));
    /**
     * Inflated once and kept across view recreation, so a later createView reuses the same tree
     * with its rewards already filled in.
     */
    private View rootView4;
    private CurrentAwardModel currentAward;
    private boolean preMode;
    Unbinder unbinder;
    private int resultStatus;
    private int totalNum, position;
    /**
     * Attached to every reward dialog; each dismissal counts one box as handled and drives the
     * next step of the chain.
     */
    private BoxDismissListener dismissListener = new BoxDismissListener(new WeakReference<>(this));
    /**
     * Incremented by showAward once per type 3 reward shown, and decremented by each dialog
     * dismissal; while it is above zero, another box is requested.
     */
    private int pendingBoxCount;
    /**
     * At most one item is kept per keepsake type 6, 7 and 8; openKeepsake checks them in the order
     * 8, 7, 6.
     */
    private ExploreAwardItem keepsake6Item;
    private ExploreAwardItem keepsake7Item;
    private ExploreAwardItem keepsake8Item;


    public static AwardNewVersionFragment newInstance(Bundle bundle) {
        AwardNewVersionFragment awardFragment = new AwardNewVersionFragment();
        awardFragment.setArguments(bundle);
        return awardFragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // ButterKnife must bind on every call, even when the view is reused, because onDestroyView
        // unbinds the previous binding.
        if (rootView4 == null) {
            rootView4 = layoutInflater.inflate(R.layout.fragment_award_new_version, viewGroup, false);
        }
        unbinder = ButterKnife.bind(this, rootView4);

        return rootView4;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reused root view keeps the awards shown, and the box chain must run only once.
        if (currentAward == null) setupAwards();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1 or 100, so the box chain or the refresh event does not start
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void setupAwards() {

        // Computed here rather than at field init because getContext() needs the fragment to be
        // attached.
        iconSize = ScreenUtil.dpToPx(getContext(), 40);

        // Expected argument keys are isPre, award, resultStatus, totalNum and position; a missing
        // int defaults to 0 and a missing boolean to false.
        preMode = getArguments().getBoolean("isPre");
        currentAward = (CurrentAwardModel) getArguments().getSerializable("award");
        resultStatus = getArguments().getInt("resultStatus");
        totalNum = getArguments().getInt("totalNum");
        position = getArguments().getInt("position");


        // The title shows this page's place among all pages, for example position 2 and totalNum 5
        // give "包含奖励（2/5）".
        tvTitle.setText("包含奖励（" + position + "/" + totalNum + "）");

        awardCount = currentAward.data.size();


        // Each keepsake reward becomes an ExploreAwardItem with status 1 and a type mapped 8→3,
        // 7→2, 6→1; if the list repeats a type, the later entry replaces the earlier one.
        for (int i = 0; i < currentAward.data.size(); i++) {
            ExploreEventModel.AwardData awardData = currentAward.data.get(i);
            if (awardData.getAward_type() == 8) {
                keepsake8Item = new ExploreAwardItem();
                // Type 8 takes its image from getAward_url, while types 7 and 6 below take it from
                // getAward_img.
                keepsake8Item.img = awardData.getAward_url();
                keepsake8Item.id = awardData.getAward_code();
                keepsake8Item.audio = awardData.getAward_audio();
                keepsake8Item.name = awardData.getAward_name();
                keepsake8Item.note = awardData.getAward_note();
                keepsake8Item.status = 1;
                keepsake8Item.type = 3;
            } else if (awardData.getAward_type() == 7) {
                keepsake7Item = new ExploreAwardItem();
                keepsake7Item.img = awardData.getAward_img();
                keepsake7Item.id = awardData.getAward_code();
                keepsake7Item.audio = awardData.getAward_audio();
                keepsake7Item.name = awardData.getAward_name();
                keepsake7Item.note = awardData.getAward_note();
                keepsake7Item.status = 1;
                keepsake7Item.type = 2;
            } else if (awardData.getAward_type() == 6) {
                keepsake6Item = new ExploreAwardItem();
                keepsake6Item.img = awardData.getAward_img();
                keepsake6Item.id = awardData.getAward_code();
                keepsake6Item.audio = awardData.getAward_audio();
                keepsake6Item.name = awardData.getAward_name();
                keepsake6Item.note = awardData.getAward_note();
                keepsake6Item.status = 1;
                keepsake6Item.type = 1;
            }
        }

        // Only counts 1 to 4 fill slots; any other count shows no reward and leaves
        // pendingBoxCount at zero, because showAward is never called.
        if (awardCount == 1) {
            showAward(currentAward.data.get(0), ivAward1, tvAward1, tvAward1Num);
        } else if (awardCount == 2) {
            showAward(currentAward.data.get(0), ivAward2, tvAward2, tvAward2Num);
            showAward(currentAward.data.get(1), ivAward22, tvAward22, tvAward22Num);
        } else if (awardCount == 3) {
            showAward(currentAward.data.get(0), ivAward3, tvAward3, tvAward3Num);
            showAward(currentAward.data.get(1), ivAward31, tvAward31, tvAward31Num);
            showAward(currentAward.data.get(2), ivAward32, tvAward32, tvAward32Num);
        } else if (awardCount == 4) {
            showAward(currentAward.data.get(0), ivAward40, tvAward40, tvAward40Num);
            showAward(currentAward.data.get(1), ivAward41, tvAward41, tvAward41Num);
            showAward(currentAward.data.get(2), ivAward42, tvAward42, tvAward42Num);
            showAward(currentAward.data.get(3), ivAward43, tvAward43, tvAward43Num);
        }

        // Must run after the showAward calls, because it reads whether the last count label was
        // hidden or left empty.
        adjustLayout();

        // A result status of -1 only displays the rewards: no delayed message is queued, so
        // neither the box chain nor the refresh event runs.
        if (resultStatus == -1) {
            return;
        }

        if (preMode) {

            // Only the last page of a preview posts the refresh event
            if (position == totalNum) {
                // Message 100 goes straight to postRefreshEvent after 3.5 seconds; preview pages
                // never open boxes or keepsakes.
                handler.sendEmptyMessageDelayed(100, 3500);
            }

        } else {
            // Message 1 reaches showNextDialog after 2.5 seconds, which opens boxes first and
            // keepsakes after.
            handler.sendEmptyMessageDelayed(1, 2500);
        }

    }

    /**
     * Fills one reward slot by type: 0 gem, 1 crystal, 2 card image loaded by card id, 3 box (also
     * counted as pending), 6 to 8 keepsake image from its URL; unlisted types leave the slot as
     * laid out.
     */
    private void showAward(ExploreEventModel.AwardData awardData, ImageView imageView, TextView textView, TextView textViewNum) {
        if (awardData.getAward_type() == 0) {
            String num = "X" + awardData.getAward_num();
            imageView.setImageResource(R.mipmap.award_gem);
            textView.setText("踢卡宝石");
            textViewNum.setText(num);
        } else if (awardData.getAward_type() == 1) {
            String num = "X" + awardData.getAward_num();
            imageView.setImageResource(R.mipmap.award_sj);
            textView.setText("踢卡水晶");
            textViewNum.setText(num);
        } else if (awardData.getAward_type() == 2) {
            int cardId = awardData.getAward_code();
            String cardName = awardData.getAward_name();
            // Only the card count carries a leading space, for example a num of 2 gives " X2".
            String num = " X" + awardData.getAward_num();

            PicLoader.loadCardPic(getActivity(), cardId, imageView);

            textView.setText(cardName);
            textViewNum.setText(num);
        } else if (awardData.getAward_type() == 3) {
            pendingBoxCount++;
            String boxName = awardData.getAward_name();
            String num = "X" + awardData.getAward_num();
            imageView.setImageResource(R.mipmap.award_box);
            textView.setText(boxName);
            textViewNum.setText(num);
        } else if (awardData.getAward_type() == 6 || awardData.getAward_type() == 7 || awardData.getAward_type() == 8) {
            ((BaseActivity) getActivity()).loadImage(awardData.getAward_url(), -1, imageView);
            textView.setText(awardData.getAward_name());
        }
        // A count of 1 or less hides the label, for example num 1 shows no "X1" while num 3 shows
        // "X3".
        if (awardData.getAward_num() <= 1) {
            textViewNum.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the container for awardCount and, for three or four rewards, shrinks the icons when
     * the screen is exactly 240 or 320 wide.
     */
    private void adjustLayout() {

        int width = ScreenUtil.getScreenWidth(getContext());
        int height = ScreenUtil.getScreenHeight(getContext());
        LogUtils.logInfo("width--", width + "");
        LogUtils.logInfo("height--", height + "");

        if (awardCount == 3 || awardCount == 4) {
            award1.setVisibility(View.GONE);
            award2.setVisibility(View.GONE);
            if (awardCount == 3) {
                award3.setVisibility(View.VISIBLE);
                award4.setVisibility(View.GONE);

            } else {
                award3.setVisibility(View.GONE);
                award4.setVisibility(View.VISIBLE);
            }
            // Shrink the icons on narrow screens
            if (width == 320 || width == 240) {
                if (awardCount == 3) {

                    RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) ivAward3.getLayoutParams();
                    iconLp.height = iconSize;
                    iconLp.width = iconSize;
                    ivAward3.setLayoutParams(iconLp);

                    RelativeLayout.LayoutParams iconLp1 = (RelativeLayout.LayoutParams) ivAward31.getLayoutParams();
                    iconLp1.height = iconSize;
                    iconLp1.width = iconSize;
                    ivAward31.setLayoutParams(iconLp1);


                    RelativeLayout.LayoutParams iconLp2 = (RelativeLayout.LayoutParams) ivAward32.getLayoutParams();
                    iconLp2.height = iconSize;
                    iconLp2.width = iconSize;
                    ivAward32.setLayoutParams(iconLp2);

                    if (tvAward32Num.getVisibility() != View.VISIBLE || TextUtils.isEmpty(tvAward32Num.getText())) {
                        LinearLayout.LayoutParams nameLp32 = (LinearLayout.LayoutParams) tvAward32.getLayoutParams();
                        nameLp32.height = iconSize;
                        nameLp32.width = iconSize;
                        tvAward32.setLayoutParams(nameLp32);
                    }

                } else {
                    RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) ivAward40.getLayoutParams();
                    iconLp.height = iconSize;
                    iconLp.width = iconSize;
                    ivAward40.setLayoutParams(iconLp);

                    RelativeLayout.LayoutParams iconLp1 = (RelativeLayout.LayoutParams) ivAward41.getLayoutParams();
                    iconLp1.height = iconSize;
                    iconLp1.width = iconSize;
                    ivAward41.setLayoutParams(iconLp1);

                    RelativeLayout.LayoutParams iconLp2 = (RelativeLayout.LayoutParams) ivAward42.getLayoutParams();
                    iconLp2.height = iconSize;
                    iconLp2.width = iconSize;
                    ivAward42.setLayoutParams(iconLp2);

                    RelativeLayout.LayoutParams iconLp3 = (RelativeLayout.LayoutParams) ivAward43.getLayoutParams();
                    iconLp3.height = iconSize;
                    iconLp3.width = iconSize;
                    ivAward43.setLayoutParams(iconLp3);

                    if (tvAward43Num.getVisibility() != View.VISIBLE || TextUtils.isEmpty(tvAward43Num.getText())) {
                        LinearLayout.LayoutParams nameLp43 = (LinearLayout.LayoutParams) tvAward43.getLayoutParams();
                        nameLp43.height = iconSize;
                        nameLp43.width = iconSize;
                        tvAward43.setLayoutParams(nameLp43);
                    }
                }

            }

        } else if (awardCount == 2) {
            award1.setVisibility(View.GONE);
            award2.setVisibility(View.VISIBLE);
            award3.setVisibility(View.GONE);
            award4.setVisibility(View.GONE);
        } else if (awardCount == 1) {
            award1.setVisibility(View.VISIBLE);
            award2.setVisibility(View.GONE);
            award3.setVisibility(View.GONE);
            award4.setVisibility(View.GONE);

        }
    }


    /**
     * Dispatches delayed messages by code: 1 to showNextDialog, 2 to openKeepsake, 100 to
     * postRefreshEvent; each case runs only while the weak reference still yields the fragment.
     */
    public static class AwardHandler extends Handler {
        private WeakReference<AwardNewVersionFragment> fragmentRef;

        public AwardHandler(WeakReference<AwardNewVersionFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        public WeakReference<AwardNewVersionFragment> getFragmentRef() {
            return fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        if(getFragmentRef().get()!=null){
                            getFragmentRef().get().showNextDialog();
                        }
                        break;
                    case 2:
                        if(getFragmentRef().get()!=null){
                            getFragmentRef().get().openKeepsake(false);
                        }
                        break;
                    case 100:
                        if(getFragmentRef().get()!=null){
                            getFragmentRef().get().postRefreshEvent();
                        }
                        break;
                }
            } catch (Exception e) {

            }

        }

    }


    /**
     * ScrollNextEvent is the hand-off to whatever listens on the default EventBus, posted after a
     * preview page or when no keepsake follows the boxes.
     */
    private void postRefreshEvent() {
        EventBus.getDefault().post(new ScrollNextEvent());
    }

    /**
     * Entry of the post-award chain: boxes are opened before any keepsake, and with no boxes it
     * goes straight to openKeepsake.
     */
    private void showNextDialog() {
        if (pendingBoxCount > 0) {
            requestBoxTreasure();
        } else {
            openKeepsake(false);
        }
    }


    /**
     * statHelper comes from BaseFragment; the answer arrives in boxCallback through onData or
     * onResult.
     */
    private void requestBoxTreasure() {
        statHelper.requestFreeBox(boxCallback);
    }

    /**
     * Static and weakly bound so a late network answer after the fragment is gone does nothing.
     */
    public static class BoxTreasureCallback implements ResultListener<BoxTreasureModel> {

        private WeakReference<AwardNewVersionFragment> fragmentRef;

        public WeakReference<AwardNewVersionFragment> getFragmentRef() {
            return fragmentRef;
        }

        public BoxTreasureCallback(WeakReference<AwardNewVersionFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BoxTreasureModel result) {
            // A null result shows no dialog, so nothing is dismissed and pendingBoxCount is not
            // decremented.
            if (result != null) {
                AwardNewVersionFragment fragment = getFragmentRef().get();
                if(fragment!=null){
                    try {
                        fragment.showTreasure(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        @Override
        public void onResult(int status, String msg) {
            AwardNewVersionFragment fragment = getFragmentRef().get();
            if(fragment!=null){
                fragment.showBoxOpenDialog();
            }
        }
    }

    /**
     * Picks the dialog from the box result: 1 gems, 2 cards, 3 nothing; each dialog gets
     * dismissListener so closing it continues the chain.
     */
    private void showTreasure(BoxTreasureModel result) {
        switch (result.getType()) {
            case 1:
                OpenTreasureBoxDialog boxDialog = new OpenTreasureBoxDialog();
                boxDialog.showGemReward(result.getNum(), dismissListener);
                boxDialog.show(getChildFragmentManager(), "tagc");
                break;

            case 2:
                List<Integer> idList = result.getArray();
                // With no id list, or with a result type other than 1 to 3, no dialog is shown and
                // the chain does not advance.
                if (idList == null) {
                    return;
                }
                // A single card is shown with CardPicShowDialog; two or more go to the box
                // dialog's card view.
                if (idList.size() == 1) {
                    CardPicShowDialog cardPicShowDialog = new CardPicShowDialog();
                    cardPicShowDialog.showCard(idList.get(0), 1, dismissListener);
                    cardPicShowDialog.show(getChildFragmentManager(), "taga");
                    break;
                } else {
                    OpenTreasureBoxDialog boxDialog1 = new OpenTreasureBoxDialog();
                    boxDialog1.showCardReward(idList, dismissListener);
                    boxDialog1.show(getChildFragmentManager(), "tagb");
                    break;
                }

            case 3:
                showBoxOpenDialog();
                break;
        }
    }

    private void showBoxOpenDialog() {
        OpenTreasureBoxDialog boxDialog = new OpenTreasureBoxDialog();
        boxDialog.showNothingReward(dismissListener);
        boxDialog.show(getChildFragmentManager(), "tagd");
    }


    /**
     * Opens at most one keepsake screen, preferring type 8, then 7, then 6; with none it posts the
     * refresh event instead.
     */
    private void openKeepsake(boolean fromPendingStatus) {
        if (keepsake8Item != null) {
            startActivity(FindKeepsakeActivity.createIntent(getActivity(), keepsake8Item));
        } else if (keepsake7Item != null) {
            startActivity(FindKeepsakeActivity.createIntent(getActivity(), keepsake7Item));
        } else if (keepsake6Item != null) {
            startActivity(FindKeepsakeActivity.createIntent(getActivity(), keepsake6Item));
        } else {
            postRefreshEvent();
        }
    }

    /**
     * An inner class, so it works with this fragment's pendingBoxCount directly and uses the weak
     * reference only for openKeepsake.
     */
    public class BoxDismissListener implements DialogInterface.OnDismissListener {
        WeakReference<AwardNewVersionFragment> fragmentRef;

        public WeakReference<AwardNewVersionFragment> getFragmentRef() {
            return fragmentRef;
        }

        public BoxDismissListener(WeakReference<AwardNewVersionFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

            // For example, with two boxes the count goes 2→1 on the first dismissal and another
            // box is requested, then 1→0 on the second, which opens the keepsake.
            pendingBoxCount--;

            if (pendingBoxCount > 0) {
                requestBoxTreasure();
            } else {
                AwardNewVersionFragment fragment = getFragmentRef().get();
                if(fragment!=null){
                    fragment.openKeepsake(false);
                }
            }
        }
    }
}
