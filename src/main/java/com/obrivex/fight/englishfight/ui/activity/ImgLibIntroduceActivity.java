/*
 * Detail screen for one picture-library item: it shows the item's name, description and picture,
 * plus an equip button. The "type" extra selects the item kind and decides how content loads,
 * which code confirm sends to setUserInfo, and how success is handled. Types 1 and 2 update the
 * shared player state, post an ImgLibItem on EventBus and close. Other types set result 10000 and
 * close. Each network callback holds the activity weakly and ignores replies once it is gone. For
 * a type 2 item whose show flag is not 1, the text waits for requestAchieveInfo and gains a
 * finish-rate line.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ImgLibItem;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.AchieveProcessInfoModel;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.CircleImageView;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class ImgLibIntroduceActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ci_img)
    CircleImageView ciImg;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Defaults to 0 when the extra is absent. Such a type shows content at once, but confirm then
     * sends nothing.
     */
    private int type;
    private ImgLibModel model;
    /**
     * Stays false unless the four-argument createIntent was used.
     */
    private boolean isFrame;
    /**
     * Starts as the model description; AchieveInfoCallback may append a line to it before calling
     * showContent again.
     */
    private String content;

    /**
     * Leaves out "isFrame", so initView reads false and shows the item's picture URL instead of a
     * built-in frame image.
     */
    public static Intent createIntent(Context context, int type, ImgLibModel model) {
        Intent intent = new Intent(context, ImgLibIntroduceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        return intent;
    }

    public static Intent createIntent(Context context, int type, boolean isFrame, ImgLibModel model) {
        Intent intent = new Intent(context, ImgLibIntroduceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        intent.putExtra("isFrame", isFrame);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_lib_introduce);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // initView calls methods on model with no null check, so every caller must put a "model"
        // extra in the intent.
        model = getIntent().getParcelableExtra("model");
        type = getIntent().getIntExtra("type", 0);
        isFrame = getIntent().getBooleanExtra("isFrame", false);
        // String concatenation shows the text "null" if the name is null, instead of leaving the
        // view empty.
        tvName.setText("" + model.getName());
        content = model.getDesc();
        // Only a type 2 item whose show flag is not 1 defers its text; every other combination
        // shows the description at once.
        if (type != 2) {
            showContent();
        } else {
            if (model.getShow() == 1) {
                showContent();
            } else {
                statHelper.requestAchieveInfo("" + model.getId(), infoCallback);
            }
        }
        if (isFrame) {
            if (model.getShow() == 1) {
                // Built-in frame images are chosen by id: ids 0 and 1 share one image, while 2 and
                // 3 each have their own. Other ids keep the layout's image.
                if (model.getId() == 0 || model.getId() == 1) {
                    ciImg.setImageResource(R.mipmap.frame_null);
                } else if (model.getId() == 2) {
                    ciImg.setImageResource(R.mipmap.super_vip_friend_header);
                } else if (model.getId() == 3) {
                    ciImg.setImageResource(R.mipmap.s1_friend_header);
                }
                // An equipped item gets a non-clickable button with the equipped label. This runs
                // after ButterKnife.bind, because setting a click listener makes a view clickable
                // again.
                if (model.isUse()) {
                    btnConfirm.setClickable(false);
                    btnConfirm.setBackgroundResource(R.mipmap.btn_bg_1);
                    btnConfirm.setText("已装备");
                } else {
                    btnConfirm.setClickable(true);
                    btnConfirm.setBackgroundResource(R.mipmap.bgbtn);
                }
            } else {
                // An item whose show flag is not 1 gets the lock image and a non-clickable button.
                ciImg.setImageResource(R.mipmap.img_lock_2);
                btnConfirm.setClickable(false);
                btnConfirm.setBackgroundResource(R.mipmap.btn_bg_1);
            }
        } else {
            if (model.getShow() == 1) {
                // Non-frame items load their picture from the model URL, with the default header
                // as placeholder.
                loadImage(model.getUrl(), R.mipmap.header_default, ciImg);
                if (model.isUse()) {
                    btnConfirm.setClickable(false);
                    btnConfirm.setBackgroundResource(R.mipmap.btn_bg_1);
                    btnConfirm.setText("已装备");
                } else {
                    btnConfirm.setClickable(true);
                    btnConfirm.setBackgroundResource(R.mipmap.bgbtn);
                }

            } else {
                ciImg.setImageResource(R.mipmap.img_lock_2);
                btnConfirm.setClickable(false);
                btnConfirm.setBackgroundResource(R.mipmap.btn_bg_1);
            }
        }

    }

    private void showContent() {
        // Text holding font or img tags is parsed as HTML after its img tags are stripped; for
        // example "<font>a</font>" renders as styled "a".
        if (content.contains("<font") || content.contains("<img") || content.contains("< img")) {
            tvContent.setText(Html.fromHtml(TextFormatter.removeImgTags(content)));
        } else {
            // The plain path is posted to the view's queue, so the wrap step runs after initView
            // returns. The raw text is set first so that wrapTextToWidth, which receives the view
            // itself, can read it from there.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    tvContent.setText(content);
                    tvContent.setText(TextFormatter.wrapTextToWidth(tvContent));
                }
            });

        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (CommonUtil.isDoubleClick()) return;
        // Maps the screen type to setUserInfo's first argument: type 1 sends 4 for frames and 2 for
        // avatars, 2 sends 3, 10 sends 6, 20 sends 5. Any other type sends nothing.
        if (type == 1) {
            //更换头像或头像框
            if (isFrame) {
                statHelper.setUserInfo(4, "" + model.getId(), equipCallback);
            } else {
                statHelper.setUserInfo(2, "" + model.getId(), equipCallback);
            }
        } else if (type == 2) {
            //装备成就
            statHelper.setUserInfo(3, "" + model.getId(), equipCallback);
        } else if (type == 10) {
            //更换皮肤
            statHelper.setUserInfo(6, "" + model.getId(), equipCallback);
        } else if (type == 20) {
            // 更换座驾
            statHelper.setUserInfo(5, "" + model.getId(), equipCallback);
        }
    }

    public static class EquipCallback implements ResultListener<Void> {
        private WeakReference<ImgLibIntroduceActivity> mRef;

        public EquipCallback(WeakReference<ImgLibIntroduceActivity> activity) {
            mRef = activity;
        }

        public WeakReference<ImgLibIntroduceActivity> getActivityRef() {
            return mRef;
        }

        @Override
        public void onData(Void data) {
            ImgLibIntroduceActivity activity = getActivityRef().get();
            if (activity != null) {
                try {
                    // Failures inside onEquipSuccess are caught and printed, so they do not
                    // propagate back into the network layer's delivery code.
                    activity.onEquipSuccess(data);
                } catch (Exception t) {
                    t.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int code, String message) {
        }
    }

    /**
     * Marks the model as in use, then branches on type. Type 1 sets the player's frame id when
     * isFrame is set, or else the avatar URL, and marks the posted item selected only for frames.
     * Type 2 sets the achievement URL and name. Both then show one toast, post the item for
     * listening screens and finish. Type 10 shows its own toast; any other type, such as 20, shows
     * the other toast. Either way the screen returns result code 10000 to its caller.
     */
    public void onEquipSuccess(Void data) {
        ImgLibItem sel = new ImgLibItem(type, model);
        model.setUse(true);
        if (type == 1 || type == 2) {
            CommonUtil.showToast("装备成功");
            if (type == 1) {
                if (isFrame) {
                    sel.setSelected(true);
                    GameStateHolder.getInstance().getPlayerStat().setFrame_id(model.getId());
                } else {
                    sel.setSelected(false);
                    GameStateHolder.getInstance().getPlayerStat().setAvatar_url(model.getUrl());
                }
            } else if (type == 2) {
                GameStateHolder.getInstance().getPlayerStat().setAchieve_url(model.getUrl());
                GameStateHolder.getInstance().getPlayerStat().setAchieve_name(model.getName());
            }
            EventBus.getDefault().post(sel);
            finish();
        } else {
            if (type == 10) {
                CommonUtil.showToast("换肤成功");
            } else {
                CommonUtil.showToast("换运输机成功");
            }
            setResult(10000, new Intent());
            finish();
        }
    }

    /**
     * Created at construction, so onViewClicked always has a callback to pass.
     */
    private EquipCallback equipCallback = new EquipCallback(new WeakReference<>(this));

    @Override
    protected void onDestroy() {
        // Views are released before the superclass teardown runs.
        releaseViews();
        super.onDestroy();
    }

    private void releaseViews() {
        // Any exception during release is swallowed, so onDestroy still reaches super.onDestroy.
        try {
            recycleImage(ciImg);

            ciImg = null;
            tvName = null;
            if (btnConfirm != null) {
                // A resource id of 0 removes the button's background drawable before the reference
                // is dropped.
                btnConfirm.setBackgroundResource(0);
                btnConfirm = null;
            }
            tvContent = null;

            model = null;
        } catch (Exception ignored) {
        }
    }

    public static class AchieveInfoCallback implements ResultListener<BaseModel> {
        private WeakReference<ImgLibIntroduceActivity> mRef;

        public AchieveInfoCallback(WeakReference<ImgLibIntroduceActivity> activity) {
            mRef = activity;
        }

        public WeakReference<ImgLibIntroduceActivity> getActivityRef() {
            return mRef;
        }

        @Override
        public void onData(BaseModel data) {
            ImgLibIntroduceActivity activity = getActivityRef().get();
            if (activity != null) {
                try {
                    // Replies of any other model type are ignored, so the content stays hidden.
                    if (data instanceof AchieveProcessInfoModel) {
                        AchieveProcessInfoModel processInfoModel = (AchieveProcessInfoModel) data;
                        // Appends the finish rate on a new line, so "desc" plus rate "50%" becomes
                        // "desc\n50%" before showContent redraws the text.
                        activity.content = activity.content + "\n" + processInfoModel.getDat().getFinish_rate();
                        activity.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int code, String message) {
        }
    }

    /**
     * Passed to requestAchieveInfo in initView, so it must exist before onCreate; the field
     * initializer guarantees this.
     */
    private AchieveInfoCallback infoCallback = new AchieveInfoCallback(new WeakReference<>(this));
}
