/*
 * Asks statHelper for preview data as soon as the page is created, passing a callback that holds
 * the activity only weakly. Non-null data goes through setMechPreview, which stores it and fills
 * the name, score, picture and gem cost. The preview button checks for a double click, loaded data
 * and enough gems before it opens MechUpgradeActivity with the mech id.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.MechPreviewModel;

import java.lang.ref.WeakReference;

/**
 * 机甲预览页面
 */
public class MechPreviewActivity extends BaseActivity {
    @BindView(R.id.preview_mech_iv)
    ImageView mPreviewMechIv;
    @BindView(R.id.tv_explore_score)
    TextView tvExploreScore;
    @BindView(R.id.mech_use_gem)
    TextView mMechUseGem;
    @BindView(R.id.preview_material_container)
    LinearLayout mPreviewMaterialContainer;
    @BindView(R.id.preview_no_material)
    TextView mPreviewNoMaterial;
    @BindView(R.id.preview_btn)
    Button mPreviewBtn;
    @BindView(R.id.preview_mech_model)
    TextView mPreviewMechModel;


    /**
     * Stays null until the callback delivers data, and onClick refuses to continue while it is
     * null.
     */
    private MechPreviewModel mechPreview = null;

    /**
     * The weak reference lets a slow request finish after the page is gone without keeping it
     * alive.
     */
    private WeakPreviewCallback previewListener = new WeakPreviewCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mech_preview);
        ButterKnife.bind(this);
        // Issued after binding because the callback writes into bound views.
        statHelper.requestMechPreview(previewListener);
    }

    /**
     * 显示预览数据
     */
    private void showPreview() {
        activityHelper.playInteractive(22);
        mPreviewMechModel.setText(mechPreview.getMech_name());
        tvExploreScore.setText(mechPreview.getExplore_score() + "分");

        // 加载机甲图片
        PicLoader.loadLevelPic(this, mechPreview.getMech_id(), mPreviewMechIv);

        // 加载升级材料数量
        int need_gem = mechPreview.getNeed_gem();
        // A cost of 0 hides the gem row (INVISIBLE keeps its space) and shows the no-material
        // label; a cost of 3 shows "X 3".
        if (need_gem == 0) {
            mPreviewMaterialContainer.setVisibility(View.INVISIBLE);
            mPreviewNoMaterial.setVisibility(View.VISIBLE);
        } else {
            mMechUseGem.setText("X " + need_gem);
            mPreviewMaterialContainer.setVisibility(View.VISIBLE);
            mPreviewNoMaterial.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.preview_btn)
    public void onClick() {
        if (CommonUtil.isDoubleClick()) return;
        // The sound plays before the data and gem checks, so even a refused tap is audible.
        activityHelper.playSound(R.raw.ant001);
        if (mechPreview == null) {
            CommonUtil.showToast("数据未初始化");
            return;
        }
        // Equal counts are enough: 3 gems against a cost of 3 proceeds.
        if (mechPreview.getGem_num() < mechPreview.getNeed_gem()) {
            CommonUtil.showToast("宝石不足");
            return;
        }
        Intent intent = new Intent(this, MechUpgradeActivity.class);
        intent.putExtra("mech_id", mechPreview.getMech_id());
        startActivity(intent);
    }

    public void setMechPreview(MechPreviewModel mechPreview) {
        // Null data is ignored and keeps any earlier preview.
        if (mechPreview != null) {
            this.mechPreview = mechPreview;
            showPreview();
        }
    }


    /** ------------------数据回调----------------------------------- */

    public static class WeakPreviewCallback implements ResultListener<MechPreviewModel> {

        private WeakReference<MechPreviewActivity> activityRef;

        @Override
        public void onData(MechPreviewModel data) {
            // Null data, or an activity that has already been collected, is dropped silently.
            if (data != null) {
                MechPreviewActivity activity = getActivityRef().get();
                if (activity != null) {
                    // Exceptions from filling the views are printed rather than passed back to the
                    // caller of onData.
                    try {
                        activity.setMechPreview(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onResult(int code, String result) {
        }

        public WeakPreviewCallback(WeakReference<MechPreviewActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<MechPreviewActivity> getActivityRef() {
            return activityRef;
        }
    }
}
