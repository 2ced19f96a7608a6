/*
 * Shows question titles as buttons in a BaseQuickAdapter list. btn_item is registered as a child
 * click target, so taps reach the listener set through setOnItemChildClickListener along with the
 * row position. The last row gets a 10dp bottom margin and the others one third of it. Any
 * exception while binding is logged and leaves that row partly bound.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.MessageQuestionModel;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionAdapter extends BaseQuickAdapter<MessageQuestionModel.Question, BaseViewHolder> {
    private int bottomMargin = 0;
    private Context context;
    public QuestionAdapter(Context context) {
        // Passing null data makes the adapter start with no items; rows are added later through
        // BaseQuickAdapter's data methods.
        super(R.layout.tk_message_list_question_item, null);
        this.context = context;
        bottomMargin = ScreenUtil.dpToPx(this.context,10);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageQuestionModel.Question item) {
        try {

            helper.setText(R.id.btn_item,item.getTitle());
            helper.addOnClickListener(R.id.btn_item);
            Button btn = helper.getView(R.id.btn_item);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
            // Example: 10dp at density 3 is 30 px for the last row and 30 / 3 = 10 px for the
            // others. With 4 items, layout position 3 is the last.
            if((helper.getLayoutPosition() + 1) == getItemCount()) {
                params.bottomMargin = bottomMargin;
            } else {
                params.bottomMargin = bottomMargin / 3;
            }
            btn.setLayoutParams(params);
        }catch (Exception e){
            LogUtils.logInfo("InvitePlayersAwardAdapter",e.toString());
        }
    }
    /**
     * Only delegates to the superclass, with no added behaviour.
     */
    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener holder) {
        super.setOnItemChildClickListener(holder);
    }
}
