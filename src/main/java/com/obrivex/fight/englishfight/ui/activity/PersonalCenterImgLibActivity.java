/*
 * Shows one image library (avatars, achievements or mechs) for the player or a friend, chosen by
 * the intent extras that createIntent writes and initViews reads. initViews sets up to three grids
 * (main items, elite VIP items, avatar frames) and shows or hides their sections per type.
 * loadLibData, or onResume for mechs, asks statHelper for data, and WeakActivityCallback passes
 * the reply to handleLibData, which turns the server models into ImgLibModel lists for the
 * adapters. Clicks on the player's own items record which list and position were chosen and open a
 * detail page. The ImgLibItem event that later arrives through EventBus replaces that entry in
 * place.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.adapters.ImgLibAdapter;
import com.obrivex.fight.englishfight.adapters.ImgLibSuperVipAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ImgLibItem;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.AchieveLibsModel;
import com.obrivex.fight.englishfight.model.AchieveModel;
import com.obrivex.fight.englishfight.model.AvatarLibsModel;
import com.obrivex.fight.englishfight.model.AvatarModel;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechLibsModel;
import com.obrivex.fight.englishfight.model.MechModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.RoundedProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图鉴库页面
 */

public class PersonalCenterImgLibActivity extends BaseActivity implements ImgLibAdapter.ItemClickListener{
    @BindView(R.id.tv_super_vip_title)
    TextView tvSuperVipTitle;
    @BindView(R.id.tv_super_vip_count_num)
    TextView tvSuperVipCountNum;
    @BindView(R.id.rv_super_vip)
    RecyclerView rvSuperVip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_frame_count_num)
    TextView tvFrameCountNum;
    @BindView(R.id.rv_frame)
    RecyclerView rvFrame;
    @BindView(R.id.rl_frame)
    RelativeLayout rlFrame;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_lib_name)
    TextView tvLibName;
    @BindView(R.id.tv_lib_num)
    TextView tvLibNum;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.round_progress)
    RoundedProgressBar roundProgress;
    @BindView(R.id.tv_process)
    TextView tvProcess;

    private final static String KEY_TYPE = "type";                  //图鉴库的种类，1、2、3，分别是头像库、成就库、机械库
    private final static String KEY_FRIEND = "friendId";            //好友id，如果为0，代表查看自己的，如果不是0，代表查看好友的

    private int libType = 1;                //图鉴库的类型
    private int friendId = 0;               //好友的id
    private ImgLibAdapter mainAdapter;      //成就库，机械库或者普通头像库
    private ImgLibAdapter frameAdapter;     //头像框列表
    private ImgLibSuperVipAdapter superVipAdapter;      //VIP专属头像或成就
    /**
     * isSuperVipSelected and selectedIndex are written by the click handlers and read by
     * imgLibRefresh to pick the adapter and slot that the returned model replaces; nothing resets
     * them after use.
     */
    private boolean isSuperVipSelected; //VIP专属列表是否被选中
    private int selectedIndex;  //选中的位置
    /**
     * Built once at field init, so every request reuses this listener, which refers to the
     * activity only weakly.
     */
    private WeakActivityCallback callback = new WeakActivityCallback(new WeakReference<>(this));

    /**
     * Type is 1, 2 or 3 (avatar, achievement or mech library). A friendId of 0 opens the player's
     * own library. These extras are read back with the same defaults in initViews.
     */
    public static Intent createIntent(Context context, int type, int friendId) {
        Intent intent = new Intent(context, PersonalCenterImgLibActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_FRIEND, friendId);
        return intent;
    }


    /**
     * initViews must run before loadLibData: it reads libType and friendId from the intent
     * and creates the adapters that the data callback fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_imglib);
        // Views must be bound before initViews touches any of the fields.
        ButterKnife.bind(this);
        //注册
        EventBus.getDefault().register(this);
        //初始化布局
        initViews();
        //加载数据
        loadLibData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mechs are fetched only here, not in loadLibData; because onResume follows onCreate, this
        // call also does the first load, and each return to the page fetches the list again.
        if(libType == 3){
            //机甲库，每次回到页面都重新读取数据
            statHelper.requestDefaultMechList(friendId + "", callback);
        }
    }

    //初始化布局
    private void initViews() {
        // The defaults 1 and 0 mean that missing extras open the player's own avatar library.
        libType = getIntent().getIntExtra(KEY_TYPE, 1);
        friendId = getIntent().getIntExtra(KEY_FRIEND, 0);
        //初始化布局
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setFocusable(false);
        mainAdapter = new ImgLibAdapter(this, libType);
        recycleView.setAdapter(mainAdapter);
        recycleView.addItemDecoration(new DividerItemDecoration(this));

        //初始化VIP专属列表
        rvSuperVip.setLayoutManager(new GridLayoutManager(this,3));
        rvSuperVip.setItemAnimator(new DefaultItemAnimator());
        rvSuperVip.setNestedScrollingEnabled(false);
        rvSuperVip.setHasFixedSize(true);
        rvSuperVip.setFocusable(false);
        superVipAdapter = new ImgLibSuperVipAdapter(this, libType);
        rvSuperVip.setAdapter(superVipAdapter);
        rvSuperVip.addItemDecoration(new DividerItemDecoration(this));
        // Types 2 and 3 hide the frame section and the (num/total) label and show the circular
        // progress instead; type 1 shows frames and the label without progress; any other type
        // leaves the layout as inflated.
        if (libType == 2) {
            //成就库
            rlFrame.setVisibility(View.GONE);
            tvLibName.setText(getResources().getString(R.string.acheve_lib));
            tvLibNum.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            tvLibName.setGravity(Gravity.CENTER);
        } else if (libType == 3) {
            //机甲库
            rlFrame.setVisibility(View.GONE);
            tvLibName.setText(getResources().getString(R.string.mech_lib));
            tvLibNum.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            tvLibName.setGravity(Gravity.CENTER);
        } else if (libType == 1) {
            rlFrame.setVisibility(View.VISIBLE);
            tvLibName.setText(getResources().getString(R.string.avatar_lib));
            //普通头像库
            llProgress.setVisibility(View.GONE);

            //初始化头像框
            rvFrame.setLayoutManager(new GridLayoutManager(this,3));
            rvFrame.setItemAnimator(new DefaultItemAnimator());
            rvFrame.setNestedScrollingEnabled(false);
            rvFrame.setHasFixedSize(true);
            rvFrame.setFocusable(false);
            // frameAdapter is created only in this branch, with type 4, so it stays null for types
            // 2 and 3.
            frameAdapter = new ImgLibAdapter(this, 4);
            rvFrame.setAdapter(frameAdapter);
            rvFrame.addItemDecoration(new DividerItemDecoration(this));

            //设置图鉴库的名字样式：字体大小为9sp，黄色
            tvLibName.setTextSize(9);
            tvLibName.setTextColor(ContextCompat.getColor(this, R.color.yellowFC));

            // Unlike the other two listeners, frame clicks are not limited by friendId, and they
            // pass true to the detail page's createIntent.
            frameAdapter.setItemClickListener(new ImgLibAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, ImgLibModel imgLibModel) {
                    isSuperVipSelected = false;
                    selectedIndex = position;
                    startActivity(ImgLibIntroduceActivity.createIntent(PersonalCenterImgLibActivity.this,
                            libType, true, imgLibModel));
                }
            });
        }
        mainAdapter.setItemClickListener(this);
        superVipAdapter.setItemClickListener(new ImgLibSuperVipAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ImgLibModel imgLibModel) {
                // friendId 0 means the player's own library; taps on a friend's VIP items do
                // nothing.
                if(friendId == 0) {
                    isSuperVipSelected = true;
                    selectedIndex = position;
                    startActivity(ImgLibIntroduceActivity.createIntent(PersonalCenterImgLibActivity.this, libType, imgLibModel));
                }
            }
        });
    }

    //加载数据
    private void loadLibData() {
        // Type 3 makes no request here because onResume loads the mechs.
        if (libType == 2) {
            //成就库
            tvLibName.setText(getResources().getString(R.string.acheve_lib));
            //数据在回调中处理
            statHelper.requestAchieveList(friendId + "", callback);
        } else if (libType == 3) {
            tvLibName.setText(getResources().getString(R.string.mech_lib));
            //机甲库
            tvLibNum.setVisibility(View.GONE);
        } else if (libType == 1) {
            tvLibName.setText(getResources().getString(R.string.avatar_lib));
            //头像库
            statHelper.requestAvatarList(friendId + "", callback);
        }
    }

    /**
     * Branches on the reply's concrete class rather than on libType, so the model type decides
     * which views are filled; a model of any other class is ignored.
     */
    private void handleLibData(BaseModel data) {
        if (data instanceof AvatarLibsModel) {
            //普通头像模型
            AvatarLibsModel.Dat dat = ((AvatarLibsModel) data).dat;
            // Same padding as formatCount: a total of 7 gives "07", and a count of 0 stays "0".
            String numTotal = dat.getAvatar_total() >= 10 ? "" + dat.getAvatar_total() : "0" + dat.getAvatar_total();
            String num = dat.getAvatar_num() >= 10 ? "" + dat.getAvatar_num() : dat.getAvatar_num() == 0 ? "" + dat.getAvatar_num() : "0" + dat.getAvatar_num();

            // For example, 3 of 20 avatars shows as (03/20).
            tvLibNum.setText("(" + num + "/" + numTotal + ")");//设置完成数量

            //设置数据
            mainAdapter.setModels(buildAvatarItems(dat.getAvatar_id(), dat.getAvatar_data()));

            //设置VIP专属头像
            if(dat.getSuper_data() !=null && dat.getSuper_data().size()>0){
                superVipAdapter.setModels(buildAvatarItems(dat.getAvatar_id(), dat.getSuper_data()));
                rlContent.setVisibility(View.VISIBLE);
                tvSuperVipTitle.setText("精英VIP专属头像");
                String supertotal = dat.getSuper_total() >= 10 ? "" + dat.getSuper_total() : "0" + dat.getSuper_total();
                String supernum = dat.getSuper_num() >= 10 ? "" + dat.getSuper_num() : dat.getSuper_num() == 0 ? "" + dat.getSuper_num() : "0" + dat.getSuper_num();
                tvSuperVipCountNum.setText("(" + supernum + "/" + supertotal + ")");
            }else {
                rlContent.setVisibility(View.GONE);
            }

            //设置头像框
            frameAdapter.setModels(buildFrameItems(GameStateHolder.getInstance().getPlayerStat().getFrame_id(), dat.getFrame_data()));

            //设置VIP数量
            tvSuperVipCountNum.setText("(" + formatCount(dat.getSuper_num(), dat.getSuper_total()) + ")");

            //设置头像框数量
            tvFrameCountNum.setText("(" + formatCount(dat.getFrame_num(), dat.getFrame_total()) + ")");

        } else if (data instanceof MechLibsModel) {
            //机械库
            List<ImgLibModel> imgLibModels = new ArrayList<>();
            MechLibsModel.Dat dat = ((MechLibsModel) data).dat;
            // Each mech becomes one item; the one whose id equals the reply's mech_id is flagged
            // as in use.
            for (int i = 0; i < dat.getDat().size(); i++) {
                ImgLibModel imgLibModel = new ImgLibModel();
                if (dat.getMech_id() == dat.getDat().get(i).getMech_id()) {
                    imgLibModel.setUse(true);
                } else {
                    imgLibModel.setUse(false);
                }
                imgLibModel.setId(dat.getDat().get(i).getMech_id());
                imgLibModel.setName(dat.getDat().get(i).getMech_name());
                imgLibModel.setShow(dat.getDat().get(i).getMech_show());
                imgLibModel.setBloods(dat.getDat().get(i).getMech_bloods());
                imgLibModel.setHurts(dat.getDat().get(i).getMech_hurts());
                imgLibModel.setNeed_gem(dat.getDat().get(i).getNeed_gem());
                imgLibModel.setEnhance_level(dat.getDat().get(i).getEnhance_level());
                imgLibModel.setEnhance_total(dat.getDat().get(i).getEnhance_total());
                imgLibModel.setEnhance_note(dat.getDat().get(i).getEnhance_note());
                imgLibModel.setMech_type(dat.getDat().get(i).getMech_type());
                imgLibModel.setExplore_score(dat.getDat().get(i).getExplore_score());
                // mech_show 1 uses mech_note as the description; any other value uses lock_note.
                if (dat.getDat().get(i).getMech_show() == 1) {
                    imgLibModel.setDesc(dat.getDat().get(i).getMech_note());
                } else {
                    imgLibModel.setDesc(dat.getDat().get(i).getLock_note());
                }
                imgLibModels.add(imgLibModel);
            }
            tvProcess.setText(formatCount(dat.getMech_num(), dat.getMech_total()));
            // The maximum is set before the progress; 5 of 12 mechs shows "05/12" as text.
            roundProgress.setMaxProgress(dat.getMech_total());
            roundProgress.setProgress(dat.getMech_num());
            mainAdapter.setModels(imgLibModels);
        } else if (data instanceof AchieveLibsModel) {
            //成就库
            AchieveLibsModel.Dat dat = ((AchieveLibsModel) data).dat;
            // Achievement progress is filled the same way as mech progress, with the same text
            // format.
            tvProcess.setText(formatCount(dat.getAchieve_num(), dat.getAchieve_total()));
            roundProgress.setMaxProgress(dat.getAchieve_total());
            roundProgress.setProgress(dat.getAchieve_num());
            // Items are compared against the reply's achieve_id to flag the achievement in use.
            mainAdapter.setModels(buildAchieveItems(dat.getAchieve_id(), dat.getAchieve_data()));


            //设置VIP专属成就
            if(dat.getSuper_data() !=null && dat.getSuper_data().size()>0){
                superVipAdapter.setModels(buildAchieveItems(dat.getAchieve_id(), dat.getSuper_data()));
                rlContent.setVisibility(View.VISIBLE);
                tvSuperVipTitle.setText("精英VIP专属成就");
                tvSuperVipCountNum.setText("(" + formatCount(dat.getSuper_num(), dat.getSuper_total()) + ")");
            }else {
                rlContent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onItemClick(int position, ImgLibModel imgLibModel) {
        // Only the player's own library reacts to clicks. Types 1 and 2 open
        // ImgLibIntroduceActivity, and every other type opens MechIntroduceActivity.
        if(friendId == 0) {
            // Clearing the VIP flag makes the returning event update mainAdapter, or frameAdapter
            // when the event marks a frame.
            isSuperVipSelected = false;
            selectedIndex = position;
            if (libType == 1 || libType == 2) {
                startActivity(ImgLibIntroduceActivity.createIntent(this, libType, imgLibModel));
            } else {
                startActivity(MechIntroduceActivity.createIntent(this, imgLibModel));
            }
        }
    }


    //构建普通头像列表
    private List<ImgLibModel> buildAvatarItems(int row, List<AvatarModel> items) {
        // Null or empty input gives a fresh empty list, so the adapter is always handed a non-null
        // list.
        if (items == null || items.size() == 0) {
            return new ArrayList<>();
        } else {
            List<ImgLibModel> result = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ImgLibModel imgLibModel = new ImgLibModel();
                // row is the id in use; every item whose id equals it gets the flag, so duplicate
                // ids would all be flagged.
                if (row == items.get(i).getAvatar_id()) {
                    imgLibModel.setUse(true);
                } else {
                    imgLibModel.setUse(false);
                }
                imgLibModel.setId(items.get(i).getAvatar_id());
                imgLibModel.setName(items.get(i).getAvatar_name());
                imgLibModel.setShow(items.get(i).getAvatar_show());
                imgLibModel.setIcon(items.get(i).getAvatar_url());
                // A show value of 1 uses the item's own note; any other value uses the lock note.
                if (items.get(i).getAvatar_show() == 1) {
                    imgLibModel.setDesc(items.get(i).getAvatar_note());
                } else {
                    imgLibModel.setDesc(items.get(i).getLock_note());
                }
                result.add(imgLibModel);
            }
            return result;
        }
    }

    //构建成就列表
    private List<ImgLibModel> buildAchieveItems(int row, List<AchieveModel> items) {
        // Same conversion as buildAvatarItems, using the achievement fields.
        if (items == null || items.size() == 0) {
            return new ArrayList<>();
        } else {
            List<ImgLibModel> result = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ImgLibModel imgLibModel = new ImgLibModel();
                if (row == items.get(i).getAchieve_id()) {
                    imgLibModel.setUse(true);
                } else {
                    imgLibModel.setUse(false);
                }
                imgLibModel.setId(items.get(i).getAchieve_id());
                imgLibModel.setName(items.get(i).getAchieve_name());
                imgLibModel.setShow(items.get(i).getAchieve_show());
                imgLibModel.setIcon(items.get(i).getAchieve_url());
                if (items.get(i).getAchieve_show() == 1) {
                    imgLibModel.setDesc(items.get(i).getAchieve_note());
                } else {
                    imgLibModel.setDesc(items.get(i).getLock_note());
                }
                result.add(imgLibModel);
            }
            return result;
        }
    }

    //构建头像框列表
    private List<ImgLibModel> buildFrameItems(int row, List<AvatarLibsModel.Frame> items) {
        // Same conversion as buildAvatarItems, using the frame fields.
        if (items == null || items.size() == 0) {
            return new ArrayList<>();
        } else {
            List<ImgLibModel> result = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ImgLibModel imgLibModel = new ImgLibModel();
                // row comes from the cached player stat, so the flag follows the locally stored
                // frame id.
                if (row == items.get(i).getFrame_id()) {
                    imgLibModel.setUse(true);
                } else {
                    imgLibModel.setUse(false);
                }
                imgLibModel.setId(items.get(i).getFrame_id());
                imgLibModel.setName(items.get(i).getFrame_name());
                imgLibModel.setShow(items.get(i).getFrame_show());
                imgLibModel.setIcon(items.get(i).getFrame_url());
                if (items.get(i).getFrame_show() == 1) {
                    imgLibModel.setDesc(items.get(i).getFrame_note());
                } else {
                    imgLibModel.setDesc(items.get(i).getLock_note());
                }
                result.add(imgLibModel);
            }
            return result;
        }
    }


    @Override
    protected void onDestroy() {
        //释放view资源
        releaseViews();
        // releaseViews runs before super.onDestroy, and the unregister after it stops further
        // imgLibRefresh events for this instance.
        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
    }

    //选中头像后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imgLibRefresh(ImgLibItem imgLibItem) {
        // isSuperVipSelected sends the update to the VIP adapter; otherwise the event's isSelected
        // separates a frame (true) from a main-list item (false).
        if(!isSuperVipSelected) {
            if (imgLibItem.isSelected()) {
                //选中的是头像框
                for (ImgLibModel imgLibModel : frameAdapter.getModels()) {
                    // Every in-use flag is cleared first so that only the incoming model can carry
                    // it.
                    imgLibModel.setUse(false);
                }
                // The list from getModels is changed directly at the index saved on click, and
                // then the whole grid is redrawn.
                frameAdapter.getModels().set(selectedIndex, imgLibItem.getModel());
                frameAdapter.notifyDataSetChanged();
            } else {
                //选中的是头像
                for (ImgLibModel imgLibModel : mainAdapter.getModels()) {
                    imgLibModel.setUse(false);
                }
                mainAdapter.getModels().set(selectedIndex, imgLibItem.getModel());
                mainAdapter.notifyDataSetChanged();
            }
        }else {
            //设置vip头像
            for (ImgLibModel imgLibModel : superVipAdapter.getModels()) {
                imgLibModel.setUse(false);
            }
            superVipAdapter.getModels().set(selectedIndex, imgLibItem.getModel());
            superVipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pads values below 10 to two digits, except that a count of 0 stays "0": (5, 12) gives
     * "05/12", (0, 8) gives "0/08", (12, 30) gives "12/30".
     */
    private String formatCount(int count, int total) {
        String t = total >= 10 ? "" + total : "0" + total;
        String c = count >= 10 ? "" + count : count == 0 ? "" + count : "0" + count;
        return c + "/" + t;
    }

    private void releaseViews() {
        // Drops adapter and view references and detaches child views; any exception here is caught
        // and ignored.
        try {
            if (mainAdapter != null)
                mainAdapter = null;
            if (superVipAdapter != null)
                superVipAdapter = null;
            if (recycleView != null) {
                recycleView.removeAllViews();
                recycleView = null;
            }
            if (rvSuperVip != null) {
                rvSuperVip.removeAllViews();
                rvSuperVip = null;
            }
            tvSuperVipTitle = null;
            tvSuperVipCountNum = null;
            rlContent = null;
            tvLibName = null;
            llProgress = null;
            roundProgress = null;
            tvProcess = null;
        } catch (Exception e) {
        }
    }


    //数据回调，弱引用持有页面
    public static class WeakActivityCallback implements ResultListener<BaseModel> {
        private WeakReference<PersonalCenterImgLibActivity> activityRef;

        public WeakReference<PersonalCenterImgLibActivity> getActivityRef() {
            return activityRef;
        }

        public WeakActivityCallback(WeakReference<PersonalCenterImgLibActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(int funcId, String msg) {

        }

        @Override
        public void onData(BaseModel data) {
            // This is null once the activity has been collected, and the reply is then dropped.
            PersonalCenterImgLibActivity context = getActivityRef().get();
            if (context != null) {
                // Any exception from handleLibData is printed and not rethrown, so the views may
                // be left partly filled.
                try {
                    //加载数据
                    context.handleLibData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
