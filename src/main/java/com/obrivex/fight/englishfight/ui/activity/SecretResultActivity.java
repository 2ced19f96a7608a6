/*
 * Shows the outcome of a secret-missile quiz from the intent's extras, then leaves automatically
 * after four seconds. On success it shows the gems won and a message looked up by the numeric
 * missile code, and plays a sound tied to that message; on failure it shows the failed layout.
 * returnRunnable then opens MissileNextTargetActivity on success or SecretMenu otherwise.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.SecretMessageConfig;
import com.obrivex.fight.englishfight.model.SecretMessageItem;
import com.obrivex.fight.englishfight.util.CommonUtil;

public class SecretResultActivity extends BaseActivity {

    @BindView(R.id.secret_get_gem_tv)
    TextView mSecretGetGemTv;
    @BindView(R.id.secret_result_tv)
    TextView mSecretResultTv;
    @BindView(R.id.secret_success_container)
    RelativeLayout mSecretSuccessContainer;
    @BindView(R.id.secret_failed_container)
    FrameLayout mSecretFailedContainer;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    /**
     * result is 1 for success; canNext and missileId are kept for returnRunnable.
     */
    private int result;
    private int canNext;
    private int missileId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_result);
        ButterKnife.bind(this);
        showResult();
    }

    private void showResult() {
        result = getIntent().getIntExtra("result", 0);
        canNext = getIntent().getIntExtra("can_next", 0);
        missileId = getIntent().getIntExtra("missile_id",0);
        String missileText = getIntent().getStringExtra("missile_text");
        // An empty code is treated as message id 1.
        if(missileText.length() == 0){
            missileText = "1";
        }
        SecretMessageItem model = null;
        try {
            // The code is read as a message id. A matching config item replaces it with that
            // item's content, a missing item leaves the number as the text, and a non-numeric code
            // drops to the fixed fallback text.
            int id = Integer.parseInt(missileText);
            model = (SecretMessageItem)SecretMessageConfig.getInstance().get(id);

            if(model != null){
                missileText = model.getContent();
            }
        }catch (Exception e){
            CommonUtil.logUserInfo("炸弹ID转换成int时失败:"+e.getMessage());
            missileText = "踢卡的世界就需要勤奋";
        }
        int gem = getIntent().getIntExtra("gem", 0);
        // 0 is the default when no result extra was sent; it only shows a toast and leaves both
        // containers as laid out.
        if (result == 0) {
            CommonUtil.showToast("未知错误");
        }else if (result == 1) {
            mSecretGetGemTv.setText("X " + gem);
            mSecretResultTv.setText(missileText);
            mSecretFailedContainer.setVisibility(View.INVISIBLE);
            mSecretSuccessContainer.setVisibility(View.VISIBLE);
            mTitleTv.setText("破译成功!");
            if(model != null){
                // The sound id is 20000 plus the message item's id, so item 5 plays 20005; it only
                // plays when a config item was found.
                activityHelper.playSound(20000+model.getId());
            }
        } else {
            // Any result other than 0 or 1 is treated as a failure.
            activityHelper.playSound(23);
            mSecretSuccessContainer.setVisibility(View.INVISIBLE);
            mSecretFailedContainer.setVisibility(View.VISIBLE);
            mTitleTv.setText("破译失败...");
        }

        // The return to the next screen is posted for four seconds later, only if the base class
        // provides mainHandler.
        if(mainHandler != null){
            mainHandler.postDelayed(returnRunnable, 1000*4);
        }

    }

    /**
     * Only result 1 leads to MissileNextTargetActivity, carrying can_next and missile_id; results
     * 0 and 2 both go back to SecretMenu.
     */
    private Runnable returnRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = null;
            if(result != 1){
                intent = new Intent(SecretResultActivity.this, SecretMenu.class);
            }else {
                intent = new Intent(SecretResultActivity.this, MissileNextTargetActivity.class);
                intent.putExtra("can_next", canNext);
                intent.putExtra("missile_id", missileId);
            }

            startActivity(intent);
            // Finishing means Back does not return to this result.
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
