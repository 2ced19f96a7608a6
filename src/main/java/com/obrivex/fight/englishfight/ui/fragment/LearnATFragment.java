/*
 * Shows one word card with the English text, its Chinese meaning and a button that plays the
 * word's audio. The word has to be given through setWord before the view is created, since
 * createView fills the texts only then.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;
import com.obrivex.fight.englishfight.util.CommonUtil;

public class LearnATFragment extends BaseFragment {
    private View rootView8;
    private WordModel wordModel;

    Unbinder binder;
    @BindView(R.id.learn_word_at_tv)
    SingleLineZoomTextView mLearnWordTv;
    @BindView(R.id.learn_china_tv)
    TextView mLearnChinaTv;
    @BindView(R.id.learn_word_at_ib)
    ImageButton mLearnWordIb;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView8 = inflater.inflate(R.layout.fragment_learn_at, container, false);
        binder = ButterKnife.bind(this,rootView8);
        // Without a word the texts stay as in the layout, and a later setWord does not update a
        // view that already exists.
        if(wordModel!=null){
            String enStr = wordModel.getItem_en();
            mLearnWordTv.setText(enStr);
            mLearnChinaTv.setText(wordModel.getItem_cn());
        }
        return rootView8;
    }

    public void setWord(WordModel wordModel) {
        this.wordModel = wordModel;
    }

    @OnClick(R.id.learn_word_at_ib)
    public void onClick(View view) {
        // Quick repeat taps are dropped. The click also needs a word to be set, since
        // playWordAudio reads its item id.
        if (CommonUtil.isDoubleClick()) {
            return;
        } else {
            activityHelper.playWordAudio(wordModel.getItem_id(),1);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

}
