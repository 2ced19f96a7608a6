/*
 * Runs a grid exploration mini-game. The map's rows and columns of cells come from the explore map
 * in GameStateHolder, and the mech stands on one cell with only its four neighbours tappable. A
 * tap changes mechX/mechY and records the target cell's flows in prepareFlow. rebuildMap then
 * redraws every view, stepMove scrolls the map and mechAnimation slides the mech, after which
 * onMoveFinished either uploads a result through statHelper or hands the flows to ClueFlowManager
 * and opens the screen FlowNavigator returns. Back in onResume, the finished cell is cleared or
 * the mech steps back to prevMechX/prevMechY. The upload reply goes through ModelCallback and
 * EventBus to onExploreStatusChange, which sets endState for the OK button.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreEventItem;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.ExplorePreStudyManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreEventModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.ExploreSmallGameModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.AwardNewVersionActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import com.daimajia.androidanimations.library.Techniques;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 探索小游戏
 */
public class ExploreSmallGameActivity extends BaseActivity implements ExplorePreStudyManager.DownloadListener {
    /**
     * Holds every tile, event icon, the shadow, the mech, the arrows and the neighbour tap cells;
     * rebuildMap empties and refills it each time.
     */
    @BindView(R.id.ant_container)
    RelativeLayout antContainer;
    /**
     * Both scroll views swallow touches (see onCreate), so they move only through smoothScrollTo
     * and scrollTo calls from this class.
     */
    @BindView(R.id.scroll_vertical)
    ScrollView scrollVertical;
    @BindView(R.id.scroll_horizontal)
    HorizontalScrollView scrollHorizontal;
    /**
     * Shows blood, which is capped at 20 wherever it is displayed.
     */
    @BindView(R.id.tv_blood)
    TextView tvBlood;
    /**
     * Tip panel; btnOk hides it and decides what happens next from tip_start and endState.
     */
    @BindView(R.id.ll_toast_msg)
    LinearLayout llToastMsg;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_con)
    TextView tvCon;
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;

    /**
     * Created once and re-added on every rebuild; its id iv_mech anchors the RelativeLayout rules
     * that place the arrows and the neighbour tap cells.
     */
    private ImageView mechView;
    /**
     * Arrow icons; layoutArrows adds one only when its tag is 1, which rebuildMap sets for each
     * neighbour that lies inside the grid.
     */
    private ImageView upArrow;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView downArrow;
    /**
     * Tap targets laid over the four neighbour cells; arrowSlots wraps them in up, right, down,
     * left order, and their click listeners start a move.
     */
    private ImageView upCell;
    private ImageView leftCell;
    private ImageView rightCell;
    private ImageView downCell;
    /**
     * Semi-transparent overlay as large as the whole grid, added after the tiles so that event
     * icons and the mech, added later, sit above it.
     */
    private View shadowView;
    /**
     * Event icon on the mech's own cell in the latest rebuild; its image is cleared when a move
     * animation ends.
     */
    private ImageView birthEventView;
    /**
     * One third of the screen width; it sizes cells in both directions and sets both pixel
     * offsets, so cells are square.
     */
    private int cellSize;
    /**
     * One third of the screen height; used only to decide whether the vertical scroll target is
     * zero.
     */
    private int cellSizeY;
    private int arrowWidth;
    private int arrowHeight;

    /**
     * Holds the mech's cell and, through upImg/rightImg/downImg/leftImg, which neighbours exist
     * (1) in the latest rebuild.
     */
    private ExploreSmallGameModel mechModel;
    /**
     * Row-major list of all cells; position is columns * row + column.
     */
    private List<ExploreSmallGameModel> cells = new ArrayList<>();

    /**
     * Neighbour models captured by rebuildMap and passed to prepareFlow on a tap; each keeps its
     * value from the last rebuild in which that neighbour existed.
     */
    private ExploreSmallGameModel upModel;
    private ExploreSmallGameModel leftModel;
    private ExploreSmallGameModel rightModel;
    private ExploreSmallGameModel downModel;
    // 列数
    private int columns = 8;
    // 行数
    private int rows = 8;

    /**
     * mechX is the 0-based row and mechY the 0-based column of the mech.
     */
    private int mechX;
    private int mechY;

    /**
     * 1 up, 2 right, 3 down, 4 left; -1 means no move (first load or refresh after an event) and 0
     * makes stepMove stop at once.
     */
    private int moveDirection = -1;
    /**
     * Pixel offsets: X is cellSize * column and Y is cellSize * row. rebuildMap copies To into
     * From before computing the new To, so From is always the previous cell.
     */
    private int mechFromX = -1;
    private int mechFromY = -1;
    private int mechToX = -1;
    private int mechToY = -1;
    /**
     * Scroll positions; rebuildMap copies the targets into the current values before computing new
     * targets, and stepMove walks current toward target by scrollStep.
     */
    private int scrollCurX;
    private int scrollCurY;
    private int scrollTargetX;
    private int scrollTargetY;
    private int scrollStep;

    /**
     * cellSlots holds the event icons of unfinished, visible events and is rebuilt each time;
     * arrowSlots holds four permanent slots, index 0 up, 1 right, 2 down, 3 left.
     */
    private List<CellSlot> cellSlots = new ArrayList<>();
    private List<CellSlot> arrowSlots = new ArrayList<>();
    /**
     * Flows of the cell being moved onto; an empty list when that cell has no event or is already
     * finished.
     */
    private List<ClueDetailsModel.Flow> pendingFlows;
    private int currentCellId;
    private String currentCellTips;
    /**
     * 必经的事件格子
     */
    private List<Integer> mustEventCellIds = new ArrayList<>();
    /**
     * 地图隐藏与否
     */
    private boolean hidden = false;
    /**
     * Initialised from blood_num and later replaced by stage D from ClueFlowManager.
     */
    private int blood;

    /**
     * Set from the EventBus item in onExploreStatusChange; finishExplore needs both.
     */
    private ExploreEventModel exploreEventModel;
    private int exploreIndex;
    /**
     * 0 继续探索  1 探索结束  -1 探索失败
     */
    private int endState = 0;
    /**
     * 1 when no must-event cells remained at the end of a move, 0 when the move landed on a cell
     * without flows; handleModel reacts only to 1.
     */
    private int resultType = 1;
    private String resourceDir;
    /**
     * 1-based start cell number, replaced by the map's birth_id in onCreate.
     */
    private int birthId = 29;


    /**
     * Holds the activity weakly, so a pending upload reply does not keep a destroyed activity
     * reachable.
     */
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<>(this));

    /**
     * Carries no extras; onCreate reads the map from GameStateHolder, so the caller must store it
     * there before starting this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExploreSmallGameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_small_game);
        ButterKnife.bind(this);
        // Taps are allowed until the first move starts.
        inputEnabled = true;
        // Needed for onExploreStatusChange; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        exploreManager = new ExplorePreStudyManager(this);
        exploreManager.registerEvents();

        // Clears both flags so the first onResume is not mistaken for a return from an event
        // screen.
        GameStateHolder.getInstance().setFromExploreEvent(false);
        GameStateHolder.getInstance().setAutoPlay(false);

        exploreDat = GameStateHolder.getInstance().getExploreMap();

        // With fight data present, loadCells reads fight_data first (reward index 1); after that
        // stage, the OK button sets index 0 and reloads from cell_data.
        if (exploreDat.getFight_data() != null && exploreDat.getFight_data().size() > 0) {
            ClueFlowManager.getInstance().setRewardIndex(1);
        } else {
            // 默认加载数据
            ClueFlowManager.getInstance().setRewardIndex(0);
        }

        ClueDetailsModel.Dat d = new ClueDetailsModel.Dat();
        d.setClue_id(exploreDat.getMap_id());
        ClueFlowManager.getInstance().startClue(d);

        // Blood is capped at 20 before it is shown.
        blood = exploreDat.getBlood_num();
        if (blood >= 20) {
            blood = 20;
        }
        tvBlood.setText(blood + "");

        arrowWidth = ScreenUtil.dpToPx(this, 30);
        arrowHeight = ScreenUtil.dpToPx(this, 30);

        birthId = exploreDat.getBirth_id();
        columns = exploreDat.getLong_num();
        rows = exploreDat.getWide_num();
        // The 1-based birth id is split into row and column; with 8 columns and birth_id 29: 28 /
        // 8 = row 3, 28 % 8 = column 4.
        mechX = (birthId - 1) / columns;
        mechY = (birthId - 1) % columns;
        // The previous cell starts at the birth cell, so a step back before any finished move
        // returns there.
        prevMechX = mechX;
        prevMechY = mechY;

        mechModel = new ExploreSmallGameModel();
        mechModel.birth = 1;
        mechModel.setPoint(mechX, mechY);
        // Resolves a mipmap named "mech_" plus the id; getIdentifier gives 0 when no such resource
        // exists.
        mechModel.mechId = getMipmapId(getMechImageName(exploreDat.getMech_id()));

        // Cleared here; rebuildMap sets a flag to 1 for each neighbour that lies inside the grid.
        mechModel.leftImg = 0;
        mechModel.rightImg = 0;
        mechModel.upImg = 0;
        mechModel.downImg = 0;

        cellSize = ScreenUtil.getScreenWidth(this) / 3;
        cellSizeY = ScreenUtil.getScreenHeight(this) / 3;

        // These views are created once and reused by every rebuild, so listeners set on them
        // persist.
        mechView = new ImageView(this);
        upArrow = new ImageView(this);
        leftArrow = new ImageView(this);
        rightArrow = new ImageView(this);
        downArrow = new ImageView(this);
        upCell = new ImageView(this);
        leftCell = new ImageView(this);
        rightCell = new ImageView(this);
        downCell = new ImageView(this);

        shadowView = new View(this);
        // Width uses columns and height uses rows, both times cellSize, matching the square cell
        // grid.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columns * cellSize,
                rows * cellSize);
        shadowView.setLayoutParams(layoutParams);
        shadowView.setBackgroundColor(Color.parseColor("#55000000"));

        // Returning true consumes every touch, so the user cannot scroll the map by hand.
        scrollVertical.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        scrollHorizontal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        resourceDir = PicLoader.getPicDir();

        // Without the local mech assets, those assets are downloaded first. loadCells then runs
        // from onDownloaded or onFailure.
        if (!CommonUtil.hasLevelHomeGif(exploreDat.getMech_id())) {
            // loadCells then runs from onDownloaded or onFailure once the download ends.
            startExploreRequest();
        } else {
            loadCells();
        }

        // tip_start is handled first: clearing it means later rebuilds skip that tip, and
        // showMapDelayed reveals the map. Otherwise endState decides: 0 opens the next screen
        // after a cell tip, 1 ends the exploration or reloads, and -1 ends after a failure.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is re-enabled before dispatching, because the tip was shown while taps
                // were locked.
                inputEnabled = true;
                llToastMsg.setVisibility(View.GONE);
                tvCon.setText("");

                if (!TextUtils.isEmpty(exploreDat.getTip_start())) {
                    exploreDat.setTip_start("");
                    showMapDelayed();
                } else {
                    if (endState == 0) {
                        enterNextScreen();
                    } else if (endState == 1) {
                        endState = 0;
                        // Index 0 means the cell-data stage is already running, so the exploration
                        // ends; otherwise the fight stage was just won, so the map reloads from
                        // cell_data.
                        if (ClueFlowManager.getInstance().getRewardIndex() == 0) {
                            finishExplore();
                        } else {
                            ClueFlowManager.getInstance().setRewardIndex(0);
                            loadCells();
                        }

                    } else if (endState == -1) {
                        endState = 0;
                        // 探索失败
                        finishExplore();
                    }

                }


            }
        });
    }

    @Override
    protected void onStop() {
        // Stops looping icon animations while hidden; onResume restarts them.
        super.onStop();
        // 停止正在播放的动画
        for (CellSlot slot : cellSlots) {
            if (slot.animationHandle != null && slot.animationHandle.isRunning()) {
                slot.animationHandle.stop(true);
            }
        }
        for (CellSlot slot : arrowSlots) {
            if (slot.animationHandle != null && slot.animationHandle.isRunning()) {
                slot.animationHandle.stop(true);
            }
        }
    }

    private ExplorePreStudyManager exploreManager;
    private ExploreMapModel.Dat exploreDat;

    /**
     * 下载相应资源
     */

    private void startExploreRequest() {
        exploreManager.setDownloadListener(this);
        exploreManager.startDownload(2, -1, exploreDat.getMech_id());
    }

    @Override
    public void onDownloaded() {
        loadCells();
    }

    @Override
    public void onFailure() {
        mechModel.mechId = getMipmapId(getMechImageName(1));
        exploreDat.setMech_id(1);
        GameStateHolder.getInstance().setExploreMap(exploreDat);
        loadCells();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the animations stopped in onStop for both slot lists.
        for (CellSlot slot : cellSlots) {
            if (slot.animationHandle != null) {
                slot.animationHandle.restart();
            }
        }
        for (CellSlot slot : arrowSlots) {
            if (slot.animationHandle != null) {
                slot.animationHandle.restart();
            }
        }

        // 从事件页面返回时 更新对应的格子
        if (GameStateHolder.getInstance().isFromExploreEvent()) {
            GameStateHolder.getInstance().setFromExploreEvent(false);
            // With the auto-play flag set, the current cell is treated as finished: blood comes
            // from stage D and the cell loses its event so it draws as a plain tile.
            if (GameStateHolder.getInstance().isAutoPlay()) {
                blood = ClueFlowManager.getInstance().getStageD();
                if (blood >= 20) {
                    blood = 20;
                }
                tvBlood.setText(blood + "");

                for (int i = 0; i < cells.size(); i++) {
                    ExploreSmallGameModel model = cells.get(i);
                    if (model.cell_id == currentCellId) {
                        model.eventType = 0;
                        model.eventId = 0;
                        model.status = 1;
                        model.flow_data.clear();
                        model.eventResId = 0;
                        break;
                    }
                }
                GameStateHolder.getInstance().setAutoPlay(false);


                // Drops the current cell from the must list; when the list becomes empty the
                // method returns without a rebuild, leaving the current views.
                for (Integer cellId : mustEventCellIds) {
                    if (cellId == currentCellId) {
                        mustEventCellIds.remove(cellId);
                        break;
                    }
                }
                if (mustEventCellIds.size() == 0) {
                    return;
                }
                // -1 makes rebuildMap lay out arrows directly instead of animating a move.
                moveDirection = -1;
                antContainer.removeAllViews();
                rebuildMap();
                return;
            }

            // Otherwise the mech goes back to the cell it came from. The direction is reversed so
            // stepMove scrolls back (a move down, 3, becomes 1), and returning makes the step
            // larger and skips the mech animation.
            mechX = prevMechX;
            mechY = prevMechY;

            returning = true;

            if (moveDirection == 1) {
                moveDirection = 3;
            } else if (moveDirection == 3) {
                moveDirection = 1;
            } else if (moveDirection == 2) {
                moveDirection = 4;
            } else if (moveDirection == 4) {
                moveDirection = 2;
            }

            antContainer.removeAllViews();
            rebuildMap();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        exploreManager.unregisterEvents();
    }

    /**
     * Rebuilds cells from cell_data or fight_data by reward index. hidden is set so event icons
     * start invisible until showMapDelayed reveals them.
     */
    private void loadCells() {
        cells.clear();
        mustEventCellIds.clear();
        moveDirection = -1;
        hidden = true;
        if (blood >= 20) {
            blood = 20;
        }
        tvBlood.setText(blood + "");

        // Guide maps play a sound when the board loads.
        if (exploreDat.getIs_guide() == 1) {
            activityHelper.playRawResource(R.raw.event3);
        }

        LogUtils.logInfo("birth = ", "(" + mechX + "," + mechY + ")");

        // cell_data must hold at least rows * columns entries; otherwise a toast is shown and the
        // map stays empty.
        if (columns * rows > exploreDat.getCell_data().size()) {
            CommonUtil.showToast("资源错误，请联系客服");
            return;
        }

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                ExploreMapModel.CellData cellData;

                if (ClueFlowManager.getInstance().getRewardIndex() == 0) {
                    // Row-major lookup: with 8 columns, row 2, column 5 reads index 21.
                    cellData = exploreDat.getCell_data().get(columns * i + j);
                } else {
                    cellData = exploreDat.getFight_data().get(columns * i + j);
                }

                ExploreSmallGameModel model = new ExploreSmallGameModel();
                model.setPoint(i, j);
                model.cell_id = cellData.getCell_id();
                model.resId = getBgRes(cellData.getCell_type());
                model.bgResType = cellData.getCell_type();
                model.position = columns * i + j;
                // 格子是否显示
                model.showRes = cellData.getIs_show();
                // 完成状态
                model.status = cellData.getStatus();
                // 是否显示箭头 事件
                model.eventType = cellData.getEvent_type();
                // 是否显示图片  没事件-不显示图片
                model.eventId = cellData.getEvent_id();
                // The icon resource key is the event type, looked up later by getCellImage.
                model.eventResId = cellData.getEvent_type();
                model.flow_data = cellData.getFlow_data();
                // 格子提示
                model.cellTips = cellData.getCell_tip();

                cells.add(model);

                // A cell must be visited only if it is needed, has an event and is not finished
                // yet.
                if (cellData.getIs_need() == 1 && cellData.getEvent_id() > 0) {
                    if (cellData.getStatus() == 0) {
                        mustEventCellIds.add(cellData.getCell_id());
                    }
                }

            }
        }


        LogUtils.logInfo("must-event--", "数目：" + mustEventCellIds.size());

        rebuildMap();

        // 当游戏数据加载完毕后 需要将视图滚动到出生点
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollHorizontal != null) {
                        scrollHorizontal.smoothScrollTo(scrollTargetX, 0);
                    }
                    if (scrollVertical != null) {
                        scrollVertical.smoothScrollTo(0, scrollTargetY);
                    }
                }
            }, 70 + 10);
        }

    }

    /**
     * Clears and re-adds every view from cells and the mech position. It also computes scroll and
     * mech targets, configures the four neighbour slots, then either starts a move or lays out the
     * arrows.
     */
    private void rebuildMap() {
        // 重置环境
        for (CellSlot slot : cellSlots) {
            slot.image = null;
            if (slot.animationHandle != null) {
                slot.animationHandle.stop(true);
            }
            slot.animationHandle = null;
        }

        for (CellSlot slot : arrowSlots) {
            if (slot.animationHandle != null) {
                slot.animationHandle.stop(true);
            }
            slot.animationHandle = null;
            slot.shown = 0;
            slot.imageRes = 0;
            slot.bgRes = 0;
            slot.image.setImageResource(0);
        }

        cellSlots.clear();

        // The old targets become the start points here, before the loop computes new targets, so
        // stepMove and mechAnimation go from the old cell to the new one.
        scrollCurX = scrollTargetX;
        scrollCurY = scrollTargetY;
        mechFromX = mechToX;
        mechFromY = mechToY;

        antContainer.removeAllViews();
        mechModel.upImg = 0;
        mechModel.rightImg = 0;
        mechModel.downImg = 0;
        mechModel.leftImg = 0;
        mechModel.setPoint(mechX, mechY);

        // Created on the first rebuild only; the up, right, down, left order fixes the indexes 0
        // to 3 used below.
        if (arrowSlots.size() == 0) {
            CellSlot upSlot = new CellSlot();
            upSlot.image = upCell;
            arrowSlots.add(upSlot);

            CellSlot rightSlot = new CellSlot();
            rightSlot.image = rightCell;
            arrowSlots.add(rightSlot);

            CellSlot downSlot = new CellSlot();
            downSlot.image = downCell;
            arrowSlots.add(downSlot);

            CellSlot leftSlot = new CellSlot();
            leftSlot.image = leftCell;
            arrowSlots.add(leftSlot);
        }

        // Tags reset to 0; only neighbours inside the grid set theirs to 1.
        upArrow.setTag(0);
        rightArrow.setTag(0);
        downArrow.setTag(0);
        leftArrow.setTag(0);

        for (int i = 0; i < cells.size(); i++) {
            ExploreSmallGameModel model = cells.get(i);
            int x = model.x;
            int y = model.y;
            // birth codes: 1 mech cell, -10 left, 10 right, -20 up, 20 down, 0 any other cell.
            // With the mech at (3,4), cell (3,3) gets -10 and (2,4) gets -20.
            model.birth = 0;

            if (mechX == x && mechY == y) {
                model.birth = 1;
                model.mechId = mechModel.mechId;
            }

            // The bounds checks drop neighbours beyond the edge, so in column 0 there is no left
            // neighbour and its arrow tag stays 0.
            if (mechY - 1 >= 0 && mechY - 1 == y && mechX == x) {
                mechModel.leftImg = 1;
                model.birth = -10;
                leftModel = model;
            }

            if (mechY + 1 < columns && mechY + 1 == y && mechX == x) {
                mechModel.rightImg = 1;
                model.birth = 10;
                rightModel = model;
            }

            if (mechX - 1 >= 0 && mechX - 1 == x && mechY == y) {
                mechModel.upImg = 1;
                model.birth = -20;
                upModel = model;
            }

            if (mechX + 1 < rows && mechX + 1 == x && mechY == y) {
                mechModel.downImg = 1;
                model.birth = 20;
                downModel = model;
            }

            ImageView imageCell = new ImageView(this);
            imageCell.setImageResource(model.resId);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellSize,
                    cellSize);
            // Left margin is cellSize * column and top margin is cellSize * row.
            layoutParams.setMargins(cellSize * (model.y), cellSize * model.x, 0, 0);
            imageCell.setLayoutParams(layoutParams);


            if (model.birth == 1) {
                mechToX = cellSize * (model.y);
                mechToY = cellSize * model.x;

                // The scroll keeps one cell left of the mech visible; with cellSize 360 and column
                // 4, mechToX is 1440 and scrollTargetX is 1080, and columns 0 or 1 give 0.
                if (mechToX <= cellSize) {
                    scrollTargetX = 0;
                } else {
                    scrollTargetX = mechToX - cellSize;
                }

                // Compared against a third of the screen height but reduced by cellSize, so rows
                // near the top scroll to 0.
                if (mechToY <= cellSizeY) {
                    scrollTargetY = 0;
                } else {
                    scrollTargetY = mechToY - cellSize;
                }

                mechView.setImageResource(model.mechId);
            } else {
                if (model.birth == -20) {
                    upArrow.setTag(1);
                    upCell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    arrowSlots.get(0).eventType = model.eventType;
                    // A finished or hidden neighbour shows the plain direction arrow and no event
                    // image; otherwise the arrow and image follow its event type.
                    if (model.status == 1 || model.showRes == 0) {
                        upArrow.setImageResource(getArrowIcon(0));
                        arrowSlots.get(0).imageRes = 0;
                        arrowSlots.get(0).shown = 1;
                    } else {
                        upArrow.setImageResource(getArrowIcon(model.eventType));
                        arrowSlots.get(0).imageRes = getCellImage(model.eventResId);
                        arrowSlots.get(0).shown = 1;
                    }

                }
                if (model.birth == 10) {
                    rightArrow.setTag(1);
                    rightCell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    arrowSlots.get(1).eventType = model.eventType;
                    if (model.status == 1 || model.showRes == 0) {
                        rightArrow.setImageResource(getArrowIcon(0));
                        arrowSlots.get(1).imageRes = 0;
                        arrowSlots.get(1).shown = 1;
                    } else {
                        rightArrow.setImageResource(getArrowIcon(model.eventType));
                        arrowSlots.get(1).imageRes = getCellImage(model.eventResId);
                        arrowSlots.get(1).shown = 1;
                    }
                }
                if (model.birth == 20) {
                    downArrow.setTag(1);
                    downCell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    arrowSlots.get(2).eventType = model.eventType;
                    if (model.status == 1 || model.showRes == 0) {
                        downArrow.setImageResource(getArrowIcon(0));
                        arrowSlots.get(2).imageRes = 0;
                        arrowSlots.get(2).shown = 1;
                    } else {
                        downArrow.setImageResource(getArrowIcon(model.eventType));
                        arrowSlots.get(2).imageRes = getCellImage(model.eventResId);
                        arrowSlots.get(2).shown = 1;
                    }
                }
                if (model.birth == -10) {
                    leftArrow.setTag(1);
                    leftCell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    arrowSlots.get(3).eventType = model.eventType;
                    if (model.status == 1 || model.showRes == 0) {
                        leftArrow.setImageResource(getArrowIcon(0));
                        arrowSlots.get(3).imageRes = 0;
                        arrowSlots.get(3).shown = 1;
                    } else {
                        leftArrow.setImageResource(getArrowIcon(model.eventType));
                        arrowSlots.get(3).imageRes = getCellImage(model.eventResId);
                        arrowSlots.get(3).shown = 1;
                    }
                }
            }

            // 显示有事件存在的图标
            if (model.eventId > 0 && model.eventResId > 0) {  // 怪物|电池|血包|问号|宝箱|金宝箱|传送机
                if (model.status == 0 && model.showRes == 1) {
                    ImageView iv = new ImageView(this);
                    iv.setLayoutParams(layoutParams);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    CellSlot slot = new CellSlot();
                    slot.imageRes = getCellImage(model.eventResId);
                    slot.eventType = model.eventType;

                    if (model.birth == 1 || Math.abs(model.birth) == 10 || Math.abs(model.birth) == 20) {
                        slot.interactive = 1;
                        slot.bgRes = getArrowBgIcon(model.eventType);
                    } else {
                        slot.interactive = 0;
                        slot.bgRes = 0;
                    }

                    slot.image = iv;

                    if (model.birth == 1) {
                        birthEventView = iv;
                    }

                    cellSlots.add(slot);

                }

            }

            // Tiles go in first; the shadow and then the event icons are added after the loop so
            // they draw above.
            antContainer.addView(imageCell);

        }


        antContainer.addView(shadowView);

        for (CellSlot slot : cellSlots) {
            slot.image.setImageResource(slot.imageRes);
            // While the map is hidden, icons stay invisible but keep their layout.
            if (hidden) {
                slot.image.setVisibility(View.INVISIBLE);
            } else {
                slot.image.setVisibility(View.VISIBLE);
            }

            antContainer.addView(slot.image);

            if (slot.animationHandle != null && !slot.animationHandle.isRunning()) {
                slot.animationHandle.restart();
            }
        }


        // The mech sits at the new cell offsets but stays invisible until mechAnimation or
        // layoutArrows shows it; event type 100 selects the mech background.
        RelativeLayout.LayoutParams mechLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        mechLayoutParams.setMargins(mechToX, mechToY, 0, 0);
        mechView.setLayoutParams(mechLayoutParams);
        mechView.setBackgroundResource(getArrowBgIcon(100));
        mechView.setImageResource(mechModel.mechId);
        mechView.setId(R.id.iv_mech);
        mechView.setVisibility(View.INVISIBLE);
        antContainer.addView(mechView);

        // Listeners are set only on first load or refresh; the tap views are reused, so they
        // persist. Each tap locks input, sets the direction, shifts the row or column, stores the
        // target's flows, then rebuilds.
        if (moveDirection == -1) {
            upCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inputEnabled) {
                        return;
                    }
                    inputEnabled = false;
                    moveDirection = 1;
                    mechX = mechX - 1;
                    prepareFlow(upModel);
                    rebuildMap();
                }
            });

            rightCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inputEnabled) {
                        return;
                    }
                    inputEnabled = false;
                    moveDirection = 2;
                    mechY = mechY + 1;
                    prepareFlow(rightModel);
                    rebuildMap();
                }
            });

            downCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inputEnabled) {
                        return;
                    }
                    inputEnabled = false;
                    moveDirection = 3;
                    mechX = mechX + 1;
                    prepareFlow(downModel);
                    rebuildMap();
                }
            });

            leftCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!inputEnabled) {
                        return;
                    }
                    inputEnabled = false;
                    moveDirection = 4;
                    mechY = mechY - 1;
                    prepareFlow(leftModel);
                    rebuildMap();
                }
            });
        }


        // A move starts the scroll ticks; a forward move animates the mech, while a step back goes
        // straight to layoutArrows.
        if (moveDirection != -1) {
            setupMoveStep();
            if (!returning) {
                mechAnimation(mechView);
            } else {
                layoutArrows();
            }
        } else {
            layoutArrows();
        }

    }


    /**
     * Locks taps during a move; it is re-enabled in onMoveFinished, in the flash callback or by
     * the OK button.
     */
    private boolean inputEnabled;

    /**
     * A step back uses cellSize / 3 per tick, a forward move cellSize / 30; with cellSize 360 that
     * is 120 or 12 pixels every 20 ms.
     */
    private void setupMoveStep() {
        if (returning) {
            scrollStep = cellSize / 3;
        } else {
            scrollStep = cellSize / 30;
        }
        if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(300, 20);
        }
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        // Messages with what 300 are the scroll ticks posted by setupMoveStep and stepMove.
        if (msg.what == 300) {
            stepMove();
        }
    }

    /**
     * Advances the current scroll by one step toward the target, clamps it there, applies it and
     * reposts itself until the target is reached.
     */
    private void stepMove() {
        boolean needContinue = true;
        if (moveDirection == 0) {
            needContinue = false;
        } else {
            if (moveDirection == 1) {
                scrollCurY -= scrollStep;
                if (scrollCurY <= scrollTargetY) {
                    scrollCurY = scrollTargetY;
                    needContinue = false;
                }
            } else if (moveDirection == 2) {
                scrollCurX += scrollStep;
                if (scrollCurX >= scrollTargetX) {
                    scrollCurX = scrollTargetX;
                    needContinue = false;
                }
            } else if (moveDirection == 3) {
                scrollCurY += scrollStep;
                if (scrollCurY >= scrollTargetY) {
                    scrollCurY = scrollTargetY;
                    needContinue = false;
                }
            } else if (moveDirection == 4) {
                scrollCurX -= scrollStep;
                if (scrollCurX <= scrollTargetX) {
                    scrollCurX = scrollTargetX;
                    needContinue = false;
                }
            }

            if (scrollHorizontal != null) {
                // A rightward or downward scroll is applied only once its target is at least one
                // cell; leftward and upward scrolls only while both values are non-negative.
                if (moveDirection == 2) {
                    if (scrollTargetX >= cellSize) {
                        scrollHorizontal.scrollTo(scrollCurX, 0);
                    }
                } else if (moveDirection == 4 && scrollTargetX >= 0 && scrollCurX >= 0) {
                    scrollHorizontal.scrollTo(scrollCurX, 0);
                }
            }

            if (scrollVertical != null) {
                if (moveDirection == 3) {
                    if (scrollTargetY >= cellSize) {
                        scrollVertical.scrollTo(0, scrollCurY);
                    }
                } else if (moveDirection == 1 && scrollTargetY >= 0 && scrollCurY >= 0) {
                    scrollVertical.scrollTo(0, scrollCurY);
                }
            }
            if (needContinue) {
                mainHandler.sendEmptyMessageDelayed(300, 20);
            }
        }
    }

    private int prevMechX;
    private int prevMechY;

    /**
     * Slides the mech's x or y from the old offset to the new one over 1500 ms. It needs
     * moveDirection 1 to 4, since rebuildMap calls it only for a move. When the slide ends, it
     * lays out the arrows, clears the mech cell's icon and finishes the move.
     */
    public void mechAnimation(View view) {

        ObjectAnimator animator = null;
        if (moveDirection == 1) {
            animator = ObjectAnimator.ofFloat(view, "y", mechFromY, mechToY);
            animator.setDuration(1500);

        } else if (moveDirection == 2) {
            animator = ObjectAnimator.ofFloat(view, "x", mechFromX, mechToX);
            animator.setDuration(1500);

        } else if (moveDirection == 3) {
            animator = ObjectAnimator.ofFloat(view, "y", mechFromY, mechToY);
            animator.setDuration(1500);

        } else if (moveDirection == 4) {
            animator = ObjectAnimator.ofFloat(view, "x", mechFromX, mechToX);
            animator.setDuration(1500);
        }

        // Shows the mech just after the animation is scheduled, since rebuildMap added it
        // invisible.
        mechView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mechView.setVisibility(View.VISIBLE);
            }
        }, 5);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                layoutArrows();

                if (birthEventView != null) {
                    birthEventView.setImageResource(0);
                }

                onMoveFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    private void rotateView(ImageView view, int angleDegree) {
        view.setRotation(angleDegree);
    }

    /**
     * True while the mech steps back after an event; layoutArrows and onMoveFinished clear it.
     */
    private boolean returning;

    /**
     * Places the arrows and neighbour tap cells around the mech with RelativeLayout rules, adds
     * the shown arrow slots and arrows, then decides between the start tip, a delayed reveal or
     * showing tappable cells.
     */
    private void layoutArrows() {

        if (returning) {
            returning = false;
        }


        mechView.setVisibility(View.VISIBLE);


        if (mechModel.upImg == 1) {
            RelativeLayout.LayoutParams arrowUpLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
            arrowUpLayoutParams.addRule(RelativeLayout.ABOVE, mechView.getId());
            arrowUpLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            // RelativeLayout subtracts the mech's own top margin (mechToY) when applying ABOVE, so
            // this bottom margin cancels it and lets the arrow overlap the mech's top edge by half
            // its height; the left margin centres it.
            arrowUpLayoutParams.setMargins(cellSize / 2 - arrowWidth / 2, 0, 0, -(mechToY + arrowHeight / 2));// l,t,r,b
            upArrow.setLayoutParams(arrowUpLayoutParams);
            rotateView(upArrow, 0);

            RelativeLayout.LayoutParams cellUpLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            cellUpLayoutParams.addRule(RelativeLayout.ABOVE, mechView.getId());
            cellUpLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            // The bottom margin cancels the mech's top margin, so the cell ends exactly at the
            // mech's top edge.
            cellUpLayoutParams.setMargins(0, 0, 0, -mechToY);
            upCell.setLayoutParams(cellUpLayoutParams);
        }

        if (mechModel.rightImg == 1) {
            RelativeLayout.LayoutParams arrowRightLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
            arrowRightLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mechView.getId());
            arrowRightLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mechView.getId());
            arrowRightLayoutParams.setMargins(0, cellSize / 2 - arrowHeight / 2, -arrowWidth / 2, 0);
            rightArrow.setLayoutParams(arrowRightLayoutParams);
            // 把此箭头 图标制作成右箭头
            rotateView(rightArrow, 90);

            RelativeLayout.LayoutParams cellRightLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            cellRightLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mechView.getId());
            cellRightLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mechView.getId());
            // A negative right margin with ALIGN_RIGHT pushes the cell one full cell to the right
            // of the mech.
            cellRightLayoutParams.setMargins(0, 0, -cellSize, 0);
            rightCell.setLayoutParams(cellRightLayoutParams);
        }

        if (mechModel.downImg == 1) {
            RelativeLayout.LayoutParams arrowDownLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
            arrowDownLayoutParams.addRule(RelativeLayout.BELOW, mechView.getId());
            arrowDownLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            arrowDownLayoutParams.setMargins(cellSize / 2 - arrowWidth / 2, -arrowHeight / 2, 0, 0);
            downArrow.setLayoutParams(arrowDownLayoutParams);
            rotateView(downArrow, 180);

            RelativeLayout.LayoutParams cellDownLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            cellDownLayoutParams.addRule(RelativeLayout.BELOW, mechView.getId());
            cellDownLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            cellDownLayoutParams.setMargins(0, 0, 0, 0);
            downCell.setLayoutParams(cellDownLayoutParams);
        }

        if (mechModel.leftImg == 1) {
            RelativeLayout.LayoutParams arrowLeftLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
            arrowLeftLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            arrowLeftLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mechView.getId());
            arrowLeftLayoutParams.setMargins(-arrowWidth / 2, cellSize / 2 - arrowHeight / 2, 0, 0);
            leftArrow.setLayoutParams(arrowLeftLayoutParams);
            rotateView(leftArrow, 270);

            RelativeLayout.LayoutParams cellLeftLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
            cellLeftLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, mechView.getId());
            cellLeftLayoutParams.addRule(RelativeLayout.ALIGN_TOP, mechView.getId());
            // A negative left margin with ALIGN_LEFT moves the cell one full cell to the left of
            // the mech.
            cellLeftLayoutParams.setMargins(-cellSize, 0, 0, 0);
            leftCell.setLayoutParams(cellLeftLayoutParams);
        }


        for (CellSlot slot : arrowSlots) {
            // Shown slots are added each time because rebuildMap removed every view; slots with an
            // event image get a looping Tada animation 300 ms later, the others a plain search
            // background.
            if (slot.shown == 1) {
                antContainer.addView(slot.image);
                slot.image.setVisibility(View.VISIBLE);
                if (slot.imageRes != 0) {
                    slot.image.setBackgroundResource(0);
                    slot.image.setImageResource(slot.imageRes);
                    if (hidden && slot.eventType == 100) {
                    }

                    if (slot.animationHandle == null) {
                        // Captured now so the delayed animation runs on this view even if the slot
                        // changes first.
                        ImageView cellView = slot.image;
                        slot.image.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 有事件  需显示动画
                                slot.animationHandle = AnimationPlayer.with(Techniques.Tada)
                                        .duration(1000)
                                        .repeatCount(-1)
                                        .playOn(cellView);
                            }
                        }, 300);


                    } else if (!slot.animationHandle.isRunning()) {
                        slot.animationHandle.restart();
                    }
                } else {
                    slot.image.setImageResource(0);
                    slot.image.setBackgroundResource(getArrowBgIcon(0));

                }
            } else {
                slot.image.setVisibility(View.GONE);
            }
        }


        // Tags are always set to the Integer 0 or 1 in rebuildMap, so the cast holds.
        if ((int) upArrow.getTag() == 1) {
            antContainer.addView(upArrow);
        }

        if ((int) rightArrow.getTag() == 1) {
            antContainer.addView(rightArrow);
        }

        if ((int) downArrow.getTag() == 1) {
            antContainer.addView(downArrow);
        }

        if ((int) leftArrow.getTag() == 1) {
            antContainer.addView(leftArrow);
        }


        // A pending start tip hides the arrows and waits for the OK button; a hidden map is
        // revealed after a delay; otherwise tappable cells are shown at once.
        if (TextUtils.isEmpty(exploreDat.getTip_start())) {
            if (hidden) {
                showMapDelayed();
            } else {
                showAvailableCells();
            }
        } else {
            hideArrows();
            showTip(exploreDat.getTip_start());
        }


    }


    /**
     * Interactive slots (the mech cell and its neighbours) stop animating and show their
     * background instead of the icon; other event icons start looping Tada once.
     */
    private void showAvailableCells() {
        for (CellSlot slot : cellSlots) {
            if (slot.interactive == 1) {
                if (slot.animationHandle != null && slot.animationHandle.isRunning()) {
                    slot.animationHandle.stop(true);
                }
                slot.image.setVisibility(View.VISIBLE);
                slot.image.setImageResource(0);
                slot.image.setBackgroundResource(slot.bgRes);
            } else if (slot.animationHandle == null) {
                // A rebuild within the 300 ms clears slot.image, so the view is taken now.
                final ImageView cellView = slot.image;
                slot.image.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 有事件  需显示动画
                        slot.animationHandle = AnimationPlayer.with(Techniques.Tada)
                                .duration(1000)
                                .repeatCount(-1)
                                .playOn(cellView);
                    }
                }, 300);
            }
        }
    }

    /**
     * Hides the four tap cells and arrows, for example while a tip is showing.
     */
    private void hideArrows() {
        leftCell.setVisibility(View.INVISIBLE);

        upCell.setVisibility(View.INVISIBLE);
        rightCell.setVisibility(View.INVISIBLE);
        downCell.setVisibility(View.INVISIBLE);
        leftArrow.setVisibility(View.INVISIBLE);

        upArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        downArrow.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides the arrows, then 600 ms later reveals the map, passing whether fight data is present.
     */
    private void showMapDelayed() {
        hideArrows();

        scrollHorizontal.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (exploreDat.getFight_data() != null && exploreDat.getFight_data().size() > 0) {
                    revealMap(true);
                } else {
                    revealMap(false);
                }

            }
        }, 600);
    }


    /**
     * Hides icons on interactive slots, shows the rest, makes the tap cells and arrows visible,
     * clears hidden and lets showAvailableCells finish the icons.
     */
    private void revealMap(boolean delay_d) {
        for (CellSlot slot : cellSlots) {
            if (delay_d) {
                if (slot.interactive == 1) {
                    slot.image.setVisibility(View.GONE);
                } else {
                    slot.image.setVisibility(View.VISIBLE);
                }
            } else {
                if (slot.interactive == 1) {
                    slot.image.setVisibility(View.GONE);
                } else {
                    slot.image.setVisibility(View.VISIBLE);
                }
            }
        }

        leftCell.setVisibility(View.VISIBLE);

        upCell.setVisibility(View.VISIBLE);
        rightCell.setVisibility(View.VISIBLE);
        downCell.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.VISIBLE);


        upArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
        downArrow.setVisibility(View.VISIBLE);

        hidden = false;
        showAvailableCells();
    }


    public int getMipmapId(String resName) {
        return this.getResources().getIdentifier(resName, "mipmap", getPackageName());
    }

    /**
     * For example, id 3 gives "mech_3".
     */
    public String getMechImageName(int mechId) {
        return "mech_" + mechId;
    }

    /**
     * Called before rebuildMap on each tap. It resets the award list and records the target cell's
     * id, tip and flows, with an empty flow list for cells without an event or already finished.
     */
    private void prepareFlow(ExploreSmallGameModel model) {
        ClueFlowManager.getInstance().setAwards(new ArrayList());

        currentCellId = model.cell_id;
        currentCellTips = model.cellTips;
        if (model.eventId == 0 || model.status == 1) {
            pendingFlows = new ArrayList<>();
        } else {
            pendingFlows = model.flow_data;
        }
    }

    /**
     * Ends a forward move: a step back ends here. The cell left behind is stored, input is
     * re-enabled after an upload, or the cell's flows start the next screen.
     */
    private void onMoveFinished() {
        if (returning) {
            returning = false;
            return;
        }

        LogUtils.logInfo("step---", "mechPointX = " + mechX + " , mechPointY = " + mechY);

        // The previous cell is the opposite of the move; after moving up to row 2 it is row 3 in
        // the same column.
        if (moveDirection == 1) {
            prevMechX = mechX + 1;
            prevMechY = mechY;
        } else if (moveDirection == 2) {
            prevMechX = mechX;
            prevMechY = mechY - 1;
        } else if (moveDirection == 3) {
            prevMechX = mechX - 1;
            prevMechY = mechY;
        } else if (moveDirection == 4) {
            prevMechX = mechX;
            prevMechY = mechY + 1;
        }
        LogUtils.logInfo("step---", "preMechPointX = " + prevMechX + " , preMechPointY = " + prevMechY);

        // With no must-event cells left, the upload's reply reaches handleModel with result type 1
        // and leads to the end tip.
        if (mustEventCellIds.size() == 0) {
            inputEnabled = true;
            resultType = 1;
            statHelper.uploadExploreEvent(exploreDat.getExplore_id(), currentCellId, 1, 1, blood, modelCallback);
            return;
        }

        // A cell without flows only records result 0, which handleModel ignores.
        if (pendingFlows.size() == 0) {
            resultType = 0;
            statHelper.uploadExploreEvent(exploreDat.getExplore_id(), currentCellId, 0, 1, blood, modelCallback);
            inputEnabled = true;
            return;
        }

        // The win count is set to the current time in seconds before FlowNavigator picks the next
        // screen.
        ClueFlowManager.getInstance().replaceFlows(pendingFlows);
        ClueFlowManager.getInstance().setWinCount((int) (System.currentTimeMillis() / 1000));
        nextIntent = FlowNavigator.getNextIntent(this);
        if (nextIntent != null) {
            AnimationPlayer.with(Techniques.Flash)
                    .duration(500)
                    .setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(Animator animator) {
                            // Without a cell tip the next screen opens after the flash; with one,
                            // the OK button opens it, since endState is 0.
                            if (TextUtils.isEmpty(currentCellTips)) {
                                inputEnabled = true;
                                enterNextScreen();
                            } else {
                                showTip(currentCellTips);
                            }
                        }
                    })
                    .playOn(mechView);
        } else {
            inputEnabled = true;
        }
    }

    private Intent nextIntent;

    /**
     * Marks the return for onResume, passes explore id, cell id and blood through ClueFlowManager
     * stages A, B and D, then opens the intent from onMoveFinished.
     */
    private void enterNextScreen() {
        GameStateHolder.getInstance().setFromExploreEvent(true);
        GameStateHolder.getInstance().setAutoPlay(false);

        ClueFlowManager.getInstance().setStageA(exploreDat.getExplore_id());
        ClueFlowManager.getInstance().setStageB(currentCellId);
        ClueFlowManager.getInstance().setStageD(blood);

        GameStateHolder.getInstance().setRound(blood);


        // Stage C is 1 only when this cell is the last must-event cell: [12] with current cell 12
        // gives 1, and [12, 30] gives 0.
        if (mustEventCellIds.size() == 1) {
            boolean result = false;
            for (int cellId : mustEventCellIds) {
                if (cellId == currentCellId) {
                    result = true;
                }
            }
            ClueFlowManager.getInstance().setStageC(result ? 1 : 0);
        } else {
            ClueFlowManager.getInstance().setStageC(0);
        }
        startActivity(nextIntent);
    }

    /**
     * Re-posts the upload reply on EventBus only for result type 1; the index passed depends on
     * whether blood is above zero.
     */
    private void handleModel(BaseModel model) {
        if (model instanceof ExploreEventModel && resultType == 1) {
            int num;
            if (blood > 0) {
                num = 112;
            } else {
                num = 111;
            }
            if (blood == 0) {
                num = 111;
            }
            EventBus.getDefault().post(new ExploreEventItem((ExploreEventModel) model, num));
        }
    }


    /**
     * Runs on the main thread. In the cell-data stage (index 0) it shows the end tip and sets
     * endState 1. In the fight stage, no blood left sets -1; otherwise it clears fight data and
     * takes the blood, so the OK button reloads from cell_data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreStatusChange(ExploreEventItem item) {
        exploreEventModel = item.getExploreEvent();
        exploreIndex = item.getIndex();
        GameStateHolder.getInstance().setFromExploreEvent(false);
        if (ClueFlowManager.getInstance().getRewardIndex() == 0) {

            if (ClueFlowManager.getInstance().getStageD() <= 0) {
                showTip("小战士,你没有探索完城市，只能获得部分奖励哦");
            } else {
                showTip("恭喜你，已经探索完城市，现在可以返回基地了");
            }
            endState = 1;
        } else {

            if (ClueFlowManager.getInstance().getStageD() <= 0) {
                showTip("小战士,你没有打败黑卡人，无法探索城市，只能获得基础奖励哦");
                endState = -1;
            } else {
                exploreDat.setFight_data(new ArrayList<ExploreMapModel.CellData>());
                blood = ClueFlowManager.getInstance().getStageD();
                showTip("" + exploreDat.getTip_end());
                endState = 1;
            }
        }
    }


    /**
     * An empty text hides the panel. The text is set in a posted runnable, then rewrapped by
     * TextFormatter against the view's width.
     */
    private void showTip(final String text) {
        if (TextUtils.isEmpty(text)) {
            llToastMsg.setVisibility(View.GONE);
            return;
        }

        llToastMsg.setVisibility(View.VISIBLE);

        tvCon.post(new Runnable() {
            @Override
            public void run() {
                if (tvCon != null) {
                    tvCon.setText(text);
                    tvCon.setText(TextFormatter.wrapTextToWidth(tvCon));
                }
            }
        });

    }

    /**
     * 调转至结束页面
     */

    private void finishExplore() {
        if (exploreEventModel.getDat().getAward_data().size() > 0) {
            startActivity(AwardNewVersionActivity.createPreviewIntent(this, exploreEventModel.getDat(), true, exploreIndex));
        } else {
            ExploreEventModel.Dat mode = exploreEventModel.getDat();
            ExploreEquipModel.Dat a = new ExploreEquipModel.Dat();
            a.setCity_id(mode.getCity_id());
            a.setCity_name(mode.getCity_name());
            a.setUse_mechs(mode.getUse_mechs());
            a.setExplore_id(mode.getExplore_id());
            a.setBg_url(mode.getBg_url());
            startActivity(ExploringCityActivity.createIntentWithStatus(this, a, true, exploreIndex));
        }
        finish();
    }


    /**
     * View and state of one event icon or one neighbour arrow cell. imageRes 0 means no event
     * image, interactive 1 marks the mech cell and its neighbours, and shown 1 marks an arrow slot
     * whose neighbour exists.
     */
    public static class CellSlot {
        public ImageView image;
        public AnimationPlayer.AnimationController animationHandle;
        public int bgRes;
        public int imageRes;
        public int eventType;
        public int interactive;
        public int shown;
    }


    /**
     * Tile types 1 to 5 pick a background; any other value falls back to the tile used for type 1.
     */
    private int getBgRes(int bgResType) {
        int resId = R.mipmap.explore_game_bg_3;
        switch (bgResType) {
            case 1:
                resId = R.mipmap.explore_game_bg_3;
                break;
            case 2:
                resId = R.mipmap.explore_game_bg_4;
                break;
            case 3:
                resId = R.mipmap.explore_game_bg_0;
                break;
            case 4:
                resId = R.mipmap.explore_game_bg_2;
                break;
            case 5:
                resId = R.mipmap.explore_game_bg_1;
                break;
        }
        return resId;
    }


    /**
     * Unknown types give 0, which clears the image and makes layoutArrows show a plain background.
     */
    private int getCellImage(int eventType) {
        int resId = 0;
        switch (eventType) {
            case 1:// 场景
                resId = R.mipmap.explore_map_sj;
                break;
            case 2:// 怪物
                resId = R.mipmap.explore_map_enemy;
                break;
            case 3:// 电池
                resId = R.mipmap.explore_map_battery;
                break;
            case 4:// 血包
                resId = R.mipmap.explore_map_blood;
                break;
            case 5:// 宝箱
                resId = R.mipmap.explore_map_box;
                break;
            case 6:// 金宝箱
                resId = R.mipmap.explore_map_gold_box;
                break;
            case 7:// 传送机
                resId = R.mipmap.explore_map_zsj;
                break;
            case 8:// 神秘电包
                resId = R.mipmap.explore_map_p_tu;
                break;
            case 9:// 问号
                resId = R.mipmap.explore_map_ll_kan;
                break;
        }
        return resId;
    }


    /**
     * Only types 1 to 3 have their own arrow icons; 0 and all other types keep the direction icon.
     */
    private int getArrowIcon(int eventType) {
        int resId = R.mipmap.explore_direction_icon;
        switch (eventType) {
            case 1:// 场景
                resId = R.mipmap.explore_search_icon;
                break;
            case 2:// 怪物
                resId = R.mipmap.explore_battle_icon;
                break;
            case 3:// 电池
                resId = R.mipmap.explore_battery_icon;
                break;
            case 4:// 血包
            case 5:// 宝箱
            case 6:// 金宝箱
            case 7:// 传送机
            case 8:// 神秘电包
            case 9:// 问号
                break;
        }
        return resId;
    }

    /**
     * 0 and unknown types give the search background, 2 the battle background, 100 the mech
     * background and other listed types the direction background.
     */
    private int getArrowBgIcon(int eventType) {
        int resId = R.mipmap.explore_search_bg_icon;
        switch (eventType) {
            case 0:
                resId = R.mipmap.explore_search_bg_icon;
                break;
            case 1:// 场景
            case 4:// 血包
            case 5:// 宝箱
            case 6:// 金宝箱
            case 7:// 传送机
            case 8:// 神秘电包
            case 9:// 问号
                resId = R.mipmap.explore_direction_bg_icon;
                break;
            case 2:// 怪物
                resId = R.mipmap.explore_battle_bg_icon;
                break;
            case 3:// 电池
                resId = R.mipmap.explore_direction_bg_icon;
                break;
            case 100:
                resId = R.mipmap.explore_mech_bg_icon;
                break;
        }
        return resId;
    }

    /**
     * Forwards upload data to handleModel only while the activity still exists; status results are
     * ignored.
     */
    public static class ModelCallback implements ResultListener<BaseModel> {
        private WeakReference<ExploreSmallGameActivity> activityRef;

        public ModelCallback(WeakReference<ExploreSmallGameActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel model) {
            if (activityRef.get() != null) {
                activityRef.get().handleModel(model);
            }
        }

        @Override
        public void onResult(int status, String message) {

        }
    }

}
