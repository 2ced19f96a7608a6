/*
 * Shows the player's mail as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped mail. Both gestures call requestList, which reuses the shared params map
 * with the current page and passes MsgListCallback to statHelper. That callback reaches
 * onListLoaded or onListFailed, which replace or extend msgList and end the gesture. A
 * MsgClickEvent on EventBus picks and starts the detail screen, and a RefreshListEvent removes one
 * mail by id. Whenever the list is empty and a player state exists, the list refreshes again and
 * the message light is turned off.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MessageListAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息界面
 */
public class MessageActivity extends BaseActivity {

  /**
   * 每页条目数量
   */
  private final int pageSize = 10;

  @BindView(R.id.tv_list_title)
  TextView mTitleTv;

  @BindView(R.id.iv_help)
  ImageView mBtnHelp;

  @BindView(R.id.message_lv)
  ListView mMessageLv;

  @BindView(R.id.message_refresh_Layout)
  SmartRefreshLayout mMessageRefreshLayout;

  @BindView(R.id.message_no_data_hint)
  LinearLayout mMessageNoDataHint;

  private MessageListAdapter adapter;

  /***
   * 网络请求参数
   */
  private Map<String, Object> params;

  /**
   * Replaced by the returned list on page 1 and appended to on later pages. adapter.setMessages
   * hands it over after each load, and onRefreshListMessageEvent edits it in place.
   */
  private List<MsgListModel.MsgModel> msgList = new ArrayList<>();

  /**
   * 1-based number of the page last requested; it is raised before a load-more request and lowered
   * again if that request fails.
   */
  private int page = 1;

  /**
   * Non-null only while the help dialog is up; DialogCloseListener and onPause clear it.
   */
  private CustomDialog helpDialog;
  /**
   * The callbacks hold the activity only through a WeakReference, so a pending request or an open
   * dialog does not keep a closed screen in memory.
   */
  private MsgListCallback msgCallback = new MsgListCallback(new WeakReference<>(this));

  private DialogCloseListener dialogListener = new DialogCloseListener(new WeakReference<>(this));



  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    // page and size are set once here. requestList overwrites page and adds version before each
    // call, so the same map serves every request.
    params = new ArrayMap<>();
    params.put("page", page);
    params.put("size", pageSize);
    initViews();
  }

  private void initViews() {
    mTitleTv.setText("我的消息");
    mBtnHelp.setVisibility(View.VISIBLE);
    if (DeviceUtil.isSgtc()){
      mMessageRefreshLayout.setHeaderHeight(45.0F);
    }else {
      mMessageRefreshLayout.setHeaderHeight(35.0F);
    }
    mMessageRefreshLayout.setHeaderMaxDragRate(10.0F);
    mMessageRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logInfo("MessageActivity", "好友列表下拉刷新");
        // Going back to page 1 makes onListLoaded replace the list instead of appending to it.
        page = 1;
        requestList();
      }
    });
    mMessageRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logInfo("MessageActivity", "好友列表记载更多");
        // For example, after two loaded pages this asks for page 3, and onListFailed would set
        // page back to 2.
        page++;
        requestList();
      }
    });
    // Starts the first load through the refresh listener above; there is no separate initial
    // request.
    mMessageRefreshLayout.autoRefresh();
    setupAdapter();
  }

  private void requestList() {
    params.put("page", page);
    params.put("version", "2.0.1");
    statHelper.requestMailList(params, msgCallback);
  }

  private void setupAdapter() {
    if (adapter == null) {
      adapter = new MessageListAdapter(this, msgList);
      mMessageLv.setAdapter(adapter);
    }
  }

  @Subscribe
  public void onMsgMessageEvent(MsgClickEvent event) {
    // A click event without a model is ignored.
    MsgListModel.MsgModel mainVO = event.msgModel;
    if (mainVO == null) {
      return;
    }
    //点击item后按消息类型打开不同界面
    Intent intent = null;
    // The message type picks the screen, and every screen gets msgId = mail_id. Type 6 also gets
    // "type" = 1, while 9 and 10 open the same screen without it. Other types are plain text mails.
    switch (mainVO.type) {
      case 1:
        intent = new Intent(MessageActivity.this, MessageOfficialActivity.class);
        break;
      case 2:
      case 3:
        intent = new Intent(MessageActivity.this, MessageFriendActivity.class);
        break;
      case 4:
        intent = new Intent(MessageActivity.this, MessageCardDealActivity.class);
        break;
      case 5:
        intent = new Intent(MessageActivity.this, MessageCardDealSuccessActivity.class);
        break;
      case 6:
        intent = new Intent(MessageActivity.this, MessageDayRewardActivity.class);
        intent.putExtra("type", 1);
        break;
      case 7:
        intent = new Intent(MessageActivity.this, MessageActRewardActivity.class);
        break;
      case 8:
        intent = new Intent(MessageActivity.this, TKTeacherMessageActivity.class);
        break;
      case 9:
      case 10:
        intent = new Intent(MessageActivity.this, MessageDayRewardActivity.class);
        break;
      case 11:
      case 12:
        intent = new Intent(MessageActivity.this, MessageMissileResultActivity.class);
        break;
      case 13:
        intent = new Intent(MessageActivity.this, AchieveSuccessActivity.class);
        break;
      default:
        intent = new Intent(MessageActivity.this, MessageOnlyContentActivity.class);
        break;
    }
    if (intent != null) {
      intent.putExtra("msgId", mainVO.mail_id);
      startActivity(intent);
    }

  }

  @Subscribe
  public void onRefreshListMessageEvent(RefreshListEvent event) {
    // Only the first mail with this id is removed and the list redrawn. If none matches, the list
    // stays as it is, but the empty check still runs.
    int mailId = event.mailId;
    for (int i = 0; i < msgList.size(); i++) {
      if (msgList.get(i).mail_id == mailId) {
        msgList.remove(msgList.get(i));
        adapter.notifyDataSetChanged();
        break;
      }
    }
    autoRefreshIfEmpty();
    LogUtils.logInfo("MessageActivity", "刷新列表");
  }

  /**
   * Does nothing until GameStateHolder holds a player state.
   */
  void autoRefreshIfEmpty() {
    if (GameStateHolder.getInstance().getPlayerStat() != null && msgList != null) {
      if (msgList.size() == 0) {//如果没消息，灯灭下拉刷新
        mMessageRefreshLayout.autoRefresh();
        GameStateHolder.getInstance().getPlayerStat().setLight(PlayerStatModel.LIGHT_MESSAGE, false);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    msgCallback = null;
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The help dialog is dismissed and forgotten when the screen pauses, so it does not stay open
    // after the user leaves.
    dismissHelpDialog();
  }

  @OnClick({
          R.id.iv_help
  })
  public void OnClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_help) {
      // A new dialog is built on each tap; dialogListener clears helpDialog when the dialog is
      // cancelled or confirmed.
      helpDialog = new CustomDialog();
      helpDialog.setTexts("消息介绍",
              "1、好友的消息只能存在1天,要及时处理哦~\n"
                      + "2、如果对方没有同意添加好友，可能是消息过期了，别灰心！再试一次吧！\n"
                      + "3、申请和好友交换的卡片会被锁定哦！不过别担心，卡片锁定只会持续1天。");
      helpDialog.setUseHtml(false);
      helpDialog.setSubTextColor(Color.WHITE);
      helpDialog.setSubTextSize(10);
      helpDialog.setCancelButton(true, "确定");
      helpDialog.setConfirmButton(false, "");
      helpDialog.setListener(dialogListener);
      helpDialog.show(getSupportFragmentManager(), "dlg");
    }
  }

  /**
   * Worked cases: a failed page 3 sets page back to 2 and ends load-more; a failed page 1 ends the
   * refresh and keeps the old list.
   */
  private void onListFailed() {
    if (page > 1) {
      page--;
      mMessageRefreshLayout.finishLoadMore();
    } else {
      mMessageRefreshLayout.finishRefresh();
    }
  }

  private void onListLoaded(MsgListModel msgListModel) {
    if (msgListModel != null) {
      List<MsgListModel.MsgModel> dataList = msgListModel.getMsgModelList();
      if (page > 1) {
        // A page shorter than pageSize marks the end. With pageSize 10, a page 2 of 7 items stops
        // further load-more, while a full page of 10 allows another.
        if (dataList.size() != pageSize) {
          mMessageRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
          mMessageRefreshLayout.finishLoadMore();
        }
        msgList.addAll(dataList);
      } else {
        mMessageRefreshLayout.finishRefresh();
        // An empty first page also turns off load-more and shows the no-data hint.
        if (dataList.size() == 0) {
          mMessageRefreshLayout.finishRefreshWithNoMoreData();
          mMessageNoDataHint.setVisibility(View.VISIBLE);
        } else {
          mMessageNoDataHint.setVisibility(View.GONE);
        }
        // The list object is replaced rather than cleared, so a refresh drops all earlier pages.
        msgList = dataList;
      }
      adapter.setMessages(msgList);
    }
    // Runs even when the model is null, so an empty list can start another refresh.
    autoRefreshIfEmpty();
  }

  private void dismissHelpDialog() {
    if (helpDialog != null) {
      helpDialog.dismiss();
      helpDialog = null;
    }
  }

  /**
   * EventBus payload that names one mail to drop from the list.
   */
  public static class RefreshListEvent {
    public int mailId;

    public RefreshListEvent(int mailId) {
      this.mailId = mailId;
    }
  }

  /**
   * EventBus payload that carries the tapped mail.
   */
  public static class MsgClickEvent {
    public MsgListModel.MsgModel msgModel;
    public MsgClickEvent(MsgListModel.MsgModel msgModel) {
      this.msgModel = msgModel;
    }
  }

  public static class MsgListCallback implements ResultListener<MsgListModel> {
    private WeakReference<MessageActivity> activityRef;

    public WeakReference<MessageActivity> getActivityRef() {
      return activityRef;
    }

    public MsgListCallback(WeakReference<MessageActivity> activityRef) {
      this.activityRef = activityRef;
    }

    @Override
    public void onData(MsgListModel result) {
      if (result != null) {
        MessageActivity activity = getActivityRef().get();
        if(activity ==null){
          return;
        }
        // Exceptions from onListLoaded are caught and printed, so they do not reach the code that
        // delivered the result.
        try {
          activity.onListLoaded(result);
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }

    /**
     * A failed request ends the refresh or load-more, and a failed later page is asked for again.
     */
    @Override
    public void onResult(int resultCode, String resultDesc) {
      MessageActivity activity = getActivityRef().get();
      if (activity != null) {
        activity.onListFailed();
      }
    }
  }

  /**
   * Both buttons of the help dialog only drop the activity's reference to it; onViewReady does
   * nothing.
   */
  public static class DialogCloseListener implements CustomDialog.OnDialogActionListener{

    private WeakReference<MessageActivity> activityRef;

    public DialogCloseListener(WeakReference<MessageActivity> activityRef) {
      this.activityRef = activityRef;
    }

    public WeakReference<MessageActivity> getActivityRef() {
      return activityRef;
    }

    @Override
    public void onViewReady(View v) {

    }

    @Override
    public void onCancel() {
      clearHelpDialog();
    }

    @Override
    public void onConfirm() {
      clearHelpDialog();
    }

    /**
     * 清除dialog引用
     */
    public void clearHelpDialog(){
      MessageActivity activity = getActivityRef().get();
      if(activity==null){
        return;
      }
      if (activity.helpDialog != null) {
        activity.helpDialog = null;
      }
    }
  }

}
