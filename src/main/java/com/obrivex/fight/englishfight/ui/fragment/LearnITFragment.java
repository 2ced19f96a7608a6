/*
 * Shows one word card with its English text and a picture that PicLoader loads from the word's
 * item id. setWord has to come before the view is created, since createView fills the card only
 * then.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;
import com.obrivex.fight.englishfight.util.LogUtils;

public class LearnITFragment extends BaseFragment {
    private View rootView9;
    private WordModel wordModel;
    Unbinder binder;
    @BindView(R.id.learn_word_it_tv)
    SingleLineZoomTextView mLearnWordTv;
    @BindView(R.id.learn_word_iv)
    ImageView mLearnWordIv;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView9 = inflater.inflate(R.layout.fragment_learn_it, container, false);
        binder = ButterKnife.bind(this, rootView9);
        // Without a word both views keep their layout content; the picture load gets the activity,
        // the item id and the target view.
        if(wordModel!=null) {
            mLearnWordTv.setText(wordModel.getItem_en());
            PicLoader.loadPic(getActivity(),wordModel.getItem_id(),mLearnWordIv);
        }
        return rootView9;
    }

    public void setWord(WordModel wordModel) {
        this.wordModel = wordModel;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views; a new createView binds them again.
        binder.unbind();
        LogUtils.logInfo("ActivityFragmentTag","onDestroy LearnITFragment");
    }
}
