/*
 * Lets the user pick one mech from a three-column grid and returns it to the calling screen.
 * onCreate asks for the mech list through statHelper. MechLibCallback passes the reply to
 * onModelLoaded, which turns each entry into an ImgLibModel and marks the mechs already in use.
 * Tapping an unlocked mech that is not in use selects it and opens ChooseMechToFightDialog, which
 * shows its explore score plus a bonus. If the user confirms with choice 1, startFight either
 * returns the mech at once or first downloads its resources through the presenter. The callbacks
 * hold the activity only through WeakReferences, so a late network or dialog reply does not keep
 * it alive.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.adapters.MechChooseLibAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ExplorePreStudyManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechLibsModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.ChooseMechToFightDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExploreChooseSingleMechActivity extends BaseActivity implements ExplorePreStudyManager.DownloadListener {

    private ExplorePreStudyManager presenter;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private MechChooseLibAdapter adapter;
    private ChooseMechToFightDialog choiceDialog;
    /**
     * Read from the "weak" extra; while false, showFightDialog forces the bonus to zero.
     */
    private boolean isEnemyAdd = false;
    /**
     * Set only by an item click; showFightDialog, startFight and confirmSelection all read it and
     * expect it to be set.
     */
    private ImgLibModel selectedMech;
    private MechLibCallback callback = new MechLibCallback(new WeakReference<ExploreChooseSingleMechActivity>(this));
    private FightDialogCallback dialogCallback = new FightDialogCallback(new WeakReference<ExploreChooseSingleMechActivity>(this));

    /**
     * isEnemy travels as the "weak" extra and mech_id as "id"; onCreate reads them back with
     * defaults false and 0.
     */
    public static Intent newIntent(Context context, int mech_id, boolean isEnemy) {

        Intent intent = new Intent(context, ExploreChooseSingleMechActivity.class);
        intent.putExtra("id", mech_id);
        intent.putExtra("weak", isEnemy);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monster_choose_single_mech);
        ButterKnife.bind(this);
        presenter = new ExplorePreStudyManager(this);
        // Paired with unregisterEvents in onDestroy.
        presenter.registerEvents();
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        adapter = new MechChooseLibAdapter(this);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapterImp, View view, int viewPosition) {
                ImgLibModel clickedMech = (ImgLibModel) adapterImp.getItem(viewPosition);
                // A show value of 0 marks a locked mech; it is rejected with a toast and selection
                // stays unchanged.
                if (clickedMech.getShow() == 0) {
                    CommonUtil.showToast("当前机甲未解锁");
                    return;
                }
                // Mechs flagged in use by onModelLoaded cannot be chosen.
                if (clickedMech.isUse()) {
                    CommonUtil.showToast("当前机甲出战中");
                    return;
                }
                selectedMech = clickedMech;
                // Every flag is cleared and only items whose id matches the selected one are set,
                // so the grid highlights just that mech.
                for (ImgLibModel imgLibModel : adapter.getData()) {
                    imgLibModel.setChoose(false);
                    if (imgLibModel.getId() == selectedMech.getId()) {
                        imgLibModel.setChoose(true);
                    }
                }
                // A full refresh is used because the previously chosen row, wherever it is, must
                // also redraw.
                adapter.notifyDataSetChanged();
                showFightDialog();
            }
        });
        recycleView.addItemDecoration(new DividerItemDecoration(this));

        isEnemyAdd = getIntent().getBooleanExtra("weak", false);
        int mech_id = getIntent().getIntExtra("id", 0);
        // The loading indicator is dismissed by MechLibCallback on both the data and the error
        // path.
        LoadingManager.getInstance().show(this);
        statHelper.requestMechList("0", mech_id, callback);
    }

    private void showFightDialog() {
        choiceDialog = new ChooseMechToFightDialog();
        choiceDialog.setExploreValue(selectedMech.getExplore_score() + "");
        choiceDialog.setName(selectedMech.getName());
        choiceDialog.setNameBonus(selectedMech.getEnhance_level());
        // Example: explore score 200 and combat rate 15 give 200*15/100 = 30, so the total explore
        // score becomes 230 when isEnemyAdd is true.
        int bonus = (int) Math.floor(selectedMech.getExplore_score() * selectedMech.getCombat_rate() / 100);
        if (isEnemyAdd == false) {
            bonus = 0;
        }
        // A bonus of zero or less leaves the total equal to the plain explore score.
        if (bonus > 0) {
            selectedMech.setAllExploreScore(selectedMech.getExplore_score() + bonus);
        } else {
            selectedMech.setAllExploreScore(selectedMech.getExplore_score());
        }
        choiceDialog.setExploreBonus(bonus);
        choiceDialog.setListener(dialogCallback);
        choiceDialog.setAttackOnly(false);
        choiceDialog.show(getSupportFragmentManager(), "cg");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterEvents();
        // Only drops the reference; the dialog itself is not dismissed here.
        if (choiceDialog != null) choiceDialog = null;
    }

    @Override
    public void onDownloaded() {
        CommonUtil.showToast("机甲资源下载成功");
        confirmSelection();
    }

    @Override
    public void onFailure() {
        // On failure the activity stays open with the mech still selected, so the user can tap
        // again.
        CommonUtil.showToast("机甲资源下载失败");
    }

    /**
     * Replies that are not a MechLibsModel are ignored. A mech counts as in use if its id matches
     * an entry in GameStateHolder's image libs or its explore_status is non-zero. statusType ends
     * as 1 when explore_status is non-zero and as 2 otherwise, so a mech found only in the holder
     * ends with statusType 2 but is still in use.
     */
    public void onModelLoaded(BaseModel model) {
        if (model instanceof MechLibsModel) {
            List<ImgLibModel> imgLibModel = new ArrayList<>();
            MechLibsModel.Dat dat = ((MechLibsModel) model).dat;
            for (int i = 0; i < dat.getDat().size(); i++) {
                ImgLibModel _imgLibModel = new ImgLibModel();
                _imgLibModel.setUse(false);
                for (ImgLibModel libModel : GameStateHolder.getInstance().getImgLibs()) {

                    if (libModel.getId() == dat.getDat().get(i).getMech_id()) {
                        _imgLibModel.setStatusType(1);
                        _imgLibModel.setUse(true);
                        break;
                    }
                }
                if (dat.getDat().get(i).getExplore_status() != 0) {
                    _imgLibModel.setStatusType(1);
                    _imgLibModel.setUse(true);
                } else {
                    _imgLibModel.setStatusType(2);
                }
                // Every item gets the list-wide explore rate from dat, which later feeds the bonus
                // in showFightDialog.
                _imgLibModel.setCombat_rate(dat.getExplore_rate());
                _imgLibModel.setId(dat.getDat().get(i).getMech_id());
                _imgLibModel.setName(dat.getDat().get(i).getMech_name());
                _imgLibModel.setShow(dat.getDat().get(i).getMech_show());
                _imgLibModel.setBloods(dat.getDat().get(i).getMech_bloods());
                _imgLibModel.setHurts(dat.getDat().get(i).getMech_hurts());
                _imgLibModel.setExplore_score(dat.getDat().get(i).getExplore_score());
                _imgLibModel.setNeed_gem(dat.getDat().get(i).getNeed_gem());
                _imgLibModel.setEnhance_level(dat.getDat().get(i).getEnhance_level());
                _imgLibModel.setEnhance_total(dat.getDat().get(i).getEnhance_total());
                _imgLibModel.setEnhance_note(dat.getDat().get(i).getEnhance_note());
                _imgLibModel.setMech_type(dat.getDat().get(i).getMech_type());
                imgLibModel.add(_imgLibModel);
            }
            // Replaces the adapter's whole list, so any earlier selection flags are dropped.
            adapter.setNewData(imgLibModel);
        }
    }

    private void startFight() {
        // If the mech's resources are missing, the download reports back through onDownloaded or
        // onFailure, since this activity is set as the listener.
        if (CommonUtil.hasLevelHomeGif(selectedMech.getId())) {
            confirmSelection();
        } else {
            presenter.setDownloadListener(this);
            presenter.startDownload(2, -1, selectedMech.getId());
        }
    }

    private void confirmSelection() {
        Intent data = new Intent();
        // statusType is set to 2 before the mech is placed in the result Intent under "model"; the
        // caller must check for result code 10000.
        selectedMech.setStatusType(2);
        data.putExtra("model", selectedMech);
        setResult(10000, data);
        finish();
    }

    public static class MechLibCallback implements ResultListener<BaseModel> {

        private WeakReference<ExploreChooseSingleMechActivity> mRef;

        public MechLibCallback(WeakReference<ExploreChooseSingleMechActivity> ref) {
            mRef = ref;
        }

        public WeakReference<ExploreChooseSingleMechActivity> getRef() {
            return mRef;
        }

        @Override
        public void onData(BaseModel model) {
            // Dismissed before the activity is checked, so the indicator closes even if the
            // activity is already gone.
            LoadingManager.getInstance().dismiss();
            ExploreChooseSingleMechActivity activity = getRef().get();
            if (activity != null) {
                activity.onModelLoaded(model);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            // On an error the grid stays empty and no message is shown.
            LoadingManager.getInstance().dismiss();
        }
    }

    private static class FightDialogCallback implements ChooseMechToFightDialog.OnFightChoiceListener {

        private WeakReference<ExploreChooseSingleMechActivity> mRef;

        public FightDialogCallback(WeakReference<ExploreChooseSingleMechActivity> ref) {
            mRef = ref;
        }

        public WeakReference<ExploreChooseSingleMechActivity> getRef() {
            return mRef;
        }

        @Override
        public void onChoiceMade(int choice) {
            ExploreChooseSingleMechActivity activity = getRef().get();
            if (activity != null) {
                // The reference is cleared whatever the choice; only choice 1 goes on to
                // startFight.
                activity.choiceDialog = null;
                if (choice == 1) {
                    activity.startFight();
                }
            }
        }
    }

}
