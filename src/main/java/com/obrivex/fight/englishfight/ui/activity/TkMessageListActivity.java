/*
 * Lists question entries in a RecyclerView under a header and sends a tapped entry to either the
 * question details screen or the teacher message screen. onCreate sets up the list, shows the
 * loading overlay and requests the questions. ModelCallback dismisses the overlay and hands a
 * MessageQuestionModel to showQuestions, which replaces the adapter data. Each tap also records a
 * statistics row for that question.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.QuestionAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.MessageQuestionModel;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TkMessageListActivity extends BaseActivity {

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    /**
     * Holds the activity weakly, so a response that arrives after the activity is gone is dropped.
     */
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<>(this));
    private QuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tk_message_list);
        ButterKnife.bind(this);

        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        rvQuestion.setHasFixedSize(true);
        rvQuestion.setItemAnimator(new DefaultItemAnimator());
        rvQuestion.setAdapter(adapter = new QuestionAdapter(this));

        // Inflated without a parent, then added as the adapter's header above the question rows.
        View header = LayoutInflater.from(this).inflate(R.layout.tk_message_list_header_layout, null);
        adapter.addHeaderView(header);

        // Position i goes through adapter.getItem, and the result is cast to Question.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MessageQuestionModel.Question question =
                        (MessageQuestionModel.Question) adapter.getItem(i);

                int isVip = GameStateHolder.getInstance().getPlayerStat().getIs_vip();

                // When DeviceUtil.isHuaWei is true, every question opens the details screen.
                // Elsewhere, a question of type 1 opens the teacher message screen when is_vip is
                // non-zero, and all other questions open details; for example, type 1 with is_vip
                // 0 goes to details.
                if (DeviceUtil.isHuaWei()) {
                    startActivity(TkMessageQuestionDetailsActivity.newIntent(TkMessageListActivity.this, question));
                } else {
                    if (question.getType() == 1 && isVip != 0) {
                        Intent intent = new Intent(TkMessageListActivity.this, TKTeacherMessageActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(TkMessageQuestionDetailsActivity.newIntent(TkMessageListActivity.this, question));
                    }
                }

                // Recorded whichever screen was opened, using the current time in seconds for both
                // time fields along with the question id.
                int now = CommonUtil.getCurrentTimeSeconds();
                StatisticsDb.getInstance().insert(new StatisticsItemModel(now, now,
                        StatisticsItemModel.TYPE_QUESTION_MSG, 1, question.getId(), 1));
            }
        });

        // ModelCallback dismisses this on both data and result, so a failed request also clears
        // it.
        LoadingManager.getInstance().show(TkMessageListActivity.this);
        statHelper.requestQuestionList(modelCallback);
    }

    public void showQuestions(BaseModel model) {
        try {
            // A response of any other BaseModel type leaves the list unchanged. An exception while
            // reading the nested data is printed, and the list stays as it was.
            if (model instanceof MessageQuestionModel) {
                adapter.setNewData(((MessageQuestionModel) model).getDat().getQuestion_data());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Empties the adapter before dropping the references to it and to the RecyclerView.
            adapter.setNewData(new ArrayList());
        }
        adapter = null;
        if (rvQuestion != null) {
            rvQuestion = null;
        }
    }

    public static class ModelCallback implements ResultListener<BaseModel> {

        private WeakReference<TkMessageListActivity> activityRef;

        public WeakReference<TkMessageListActivity> getActivityRef() {
            return activityRef;
        }

        public ModelCallback(WeakReference<TkMessageListActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            // Dismissed before the null and activity checks, so the overlay closes even when the
            // response is empty or the activity is gone.
            LoadingManager.getInstance().dismiss();
            if (baseModel == null) return;
            TkMessageListActivity activity = getActivityRef().get();
            if (activity == null) return;
            try {
                activity.showQuestions(baseModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(int i, String s) {
            LoadingManager.getInstance().dismiss();
        }
    }
}
