/*
 * Shows the words of a story battle as image cells and marks each word once it has been chosen. A
 * word's picture is always loaded by item id through PicLoader. The choose and status fields
 * decide whether a right or wrong frame and badge appear. Chosen words also show their reaction
 * time, which slides up with an animation.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;

public class WordAdapter extends BaseQuickAdapter<WordModel, BaseViewHolder> {

    private BaseActivity activity;

    public WordAdapter(BaseActivity activity) {
        super(R.layout.story_battle_word_item, null);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WordModel item) {
        try {
            TextView reactTv = holder.getView(R.id.react_time_tv);

            // A choose value of 0 hides the frame, result badge and time, and 1 shows them. Any
            // other value leaves these three views as the holder last had them.
            if (item.getChoose() == 0) {
                holder.setVisible(R.id.word_frame_iv, false);
                holder.setVisible(R.id.word_result_iv, false);
                reactTv.setVisibility(View.GONE);
            } else if (item.getChoose() == 1) {
                holder.setVisible(R.id.word_frame_iv, true);
                holder.setVisible(R.id.word_result_iv, true);
                // A status of 1 marks a correct answer; any other status gets the wrong-answer
                // border and icon.
                if (item.getStatus() == 1) {
                    holder.setImageResource(R.id.word_frame_iv, R.drawable.right_word_border);
                    holder.setImageResource(R.id.word_result_iv, R.mipmap.right);
                } else {
                    holder.setImageResource(R.id.word_frame_iv, R.drawable.wrong_word_border);
                    holder.setImageResource(R.id.word_result_iv, R.mipmap.wrong);
                }

                reactTv.setVisibility(View.VISIBLE);
                // Shows the duration followed by the character for seconds, e.g. a duration of 3
                // displays as 3秒.
                reactTv.setText(item.getDurTime() + "秒");
                // The 600ms slide-up plays on every bind of a chosen word, including rebinds when
                // the row scrolls back into view; the callback is empty.
                AnimationPlayer.with(Techniques.SlideInUp)
                    .duration(600)
                    .callback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {

                        }
                    })
                    .playOn(reactTv);
            }

            ImageView wordImage = holder.getView(R.id.word_image_item);
            PicLoader.loadPic(activity, item.getItem_id(), wordImage);
        } catch (Exception e) {
            // Binding errors are logged and swallowed so one bad word doesn't stop the list.
            LogUtils.logInfo("InvitePlayersAwardAdapter", e.toString());
        }
    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

}
