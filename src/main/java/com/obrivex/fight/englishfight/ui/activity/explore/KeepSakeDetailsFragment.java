/*
 * Shows one keepsake item's details: a picture, the title, the note text, an optional voice clip
 * and an indicator for its position among count items. The arguments supply count, data and
 * position. onActivityCreated fills the views after they are bound, and tapping the voice icon
 * toggles playback through activityHelper while an AnimationDrawable on the icon animates. onPause
 * stops the animation, onDestroyView unbinds the views, and onDestroy releases the icon image and
 * the animation.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

public class KeepSakeDetailsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.iv_keep_sake_show)
    ImageView ivKeepSakeShow;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private int count, position;
    private ExploreAwardItem data;
    private String noteText;
    private AnimationDrawable voiceAnimation;
    /**
     * Cached root view. createView inflates it only on the first call, then reuses it and rebinds
     * the fields to it each time.
     */
    private View rootView2;


    public static KeepSakeDetailsFragment newInstance(Bundle args) {
        KeepSakeDetailsFragment fragment = new KeepSakeDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView2 == null)
            rootView2 = inflater.inflate(R.layout.fragment_keep_sake_details, container, false);
        unbinder = ButterKnife.bind(this, rootView2);
        return rootView2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateViews();
    }

    private void populateViews() {
        // The arguments are read only once. If data is already set, a repeated call reuses the
        // stored count, data and position.
        if (data == null) {
            count = getArguments().getInt("count");
            data = (ExploreAwardItem) getArguments().get("data");
            position = getArguments().getInt("position");
        }
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);
        // Null or empty audio makes the voice icon non-clickable and dims it to half opacity.
        if (TextUtils.isEmpty(data.audio)) {
            ivVoice.setClickable(false);
            ivVoice.setAlpha(0.5f);
        } else {
            ivVoice.setClickable(true);
        }
        tvTitle.setVisibility(View.VISIBLE);
        // Posted so the title is set after layout, when the view has a width to wrap against. The
        // null check covers a view that was unbound before the runnable ran.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                if (tvTitle != null) {
                    tvTitle.setText(data.name + "");
                    tvTitle.setText(TextFormatter.wrapTextToWidth(tvTitle));
                }
            }
        });

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
        linearParams.topMargin = ScreenUtil.dpToPx(getContext(), 5);
        tvContent.setLayoutParams(linearParams);
        // A type 2 item with status 0 shows the fixed postcard background. Any other status loads
        // the remote image into a banner that is the screen width minus 16dp wide and 100dp tall;
        // for example, a 360dp-wide screen gives 344dp. All other types load the image with the
        // background visible.
        if (data.type == 2) {
            if (data.status == 0) {
                ivBg.setVisibility(View.VISIBLE);
                ivKeepSakeShow.setImageResource(R.mipmap.postcard_bg);
            } else {
                ivBg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) ivKeepSakeShow.getLayoutParams();
                linearParams1.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 16);
                linearParams1.height = ScreenUtil.dpToPx(getContext(), 100);
                ((BaseActivity) getActivity()).loadImage(data.img, R.mipmap.tk_award_bg, ivKeepSakeShow);
            }
        } else {
            ivBg.setVisibility(View.VISIBLE);
            ((BaseActivity) getActivity()).loadImage(data.img, R.mipmap.tk_award_bg, ivKeepSakeShow);
        }
        noteText = data.note + "";
        setupContent();
        // A single item hides the indicator. Otherwise the indicator shows count dots with this
        // page's position selected.
        if (count == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setCount(count);
            indicatorView.setSelection(position);
            indicatorView.setPadding(6);//indicator之间的距离
            indicatorView.setRadius(4);//indicator半径
            indicatorView.setAnimationType(AnimationType.DROP);
        }
        // On prepare or error, the listener switches the animation to one-shot, so the running
        // loop finishes its current cycle and stops on its last frame.
        activityHelper.setEventListener(new MediaPlayerListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }


            @Override
            public void onPrepared(MediaPlayer mp) {
                voiceAnimation.setOneShot(true);
            }


            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                voiceAnimation.setOneShot(true);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }
        });
    }

    private void setupContent() {
        // Text containing font or img tags is rendered as HTML after its image tags are removed.
        // Plain text is instead wrapped to the view's width after layout. Example: "<font
        // color=red>Hi</font>" takes the HTML path.
        if (noteText.contains("<font") || noteText.contains("<img") || noteText.contains("< img")) {
            tvContent.setText(Html.fromHtml(TextFormatter.removeImgTags(noteText)));
        } else {
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (tvContent != null) {
                        tvContent.setText(noteText);
                        tvContent.setText(TextFormatter.wrapTextToWidth(tvContent));
                    }
                }
            });
        }
    }


    @OnClick(R.id.iv_voice)
    public void onViewClicked() {
        // A tap during playback stops the audio and lets the animation end its cycle. Otherwise
        // the animation is created on first use from the play drawable, set to loop, and the clip
        // is streamed from its URL.
        if (activityHelper.isPlaying()) {
            activityHelper.stop();
            voiceAnimation.setOneShot(true);
        } else {
            if (voiceAnimation == null) {
                ivVoice.setBackgroundResource(R.drawable.question_voice_play);
                voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
            }
            // Calling stop before start makes start begin again from the first frame, even if an
            // earlier cycle was still running.
            voiceAnimation.stop();
            voiceAnimation.setOneShot(false);
            voiceAnimation.start();
            activityHelper.playRemoteUrl(data.audio);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (voiceAnimation != null)
            voiceAnimation.stop();
    }

    @Override
    public void onDestroy() {

        // Looks the icon up on the cached root rather than through the field, because
        // onDestroyView has already run and unbound the fields by this point.
        if (rootView2 != null)
            ((BaseActivity)getActivity()).recycleImage((ImageView) rootView2.findViewById(R.id.iv_voice));
        releaseAnimation(voiceAnimation);
        ivVoice=null;
        super.onDestroy();
    }

    /**
     * Stops the animation and clears the callback of each frame and of the drawable, so none of
     * them still points at the view. Any exception is ignored.
     */
    private void releaseAnimation(AnimationDrawable animationDrawable) {
        if (null != animationDrawable) {
            try {
                animationDrawable.stop();
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        ((BitmapDrawable) frame).getBitmap();
                    }
                    frame.setCallback(null);
                }
                animationDrawable.setCallback(null);
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Runnables posted earlier check for null because of this.
        unbinder.unbind();
    }
}
