/*
 * A full-screen, undimmed dialog that plays a sequence of guide steps, each made of an image and a
 * raw sound resource played through the inherited lifecycle object. Callers set the steps with
 * setSingleStep or setSteps before the view is created, and onCreateView starts at step 0. When
 * playback of a step reports onPrepared, onStepFinished either dismisses the dialog after the last
 * step or, 300 ms later, sends NextStepHandler a message that shows the next step. On dismissal
 * the caller's listener runs once and the image is cleared, and onDestroyView cancels any pending
 * step.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends NetFragment {
    /**
     * Index of the next step to show; showNextStep reads it and then advances it.
     */
    private int stepIndex = 0;

    /**
     * Static with a WeakReference, so a delayed step message does not keep the dialog alive.
     */
    private static class NextStepHandler extends Handler {
        private WeakReference<GuideDialog> fragmentRef;

        public WeakReference<GuideDialog> getFragmentRef() {
            return fragmentRef;
        }

        public NextStepHandler(WeakReference<GuideDialog> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown by showNextStep is discarded silently.
            GuideDialog fragment = getFragmentRef().get();
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (fragment != null) {
                    try {
                        fragment.showNextStep();
                    } catch (Exception e) {

                    }
                }

            }
        }
    }

    /**
     * Set to null in onDestroyView, which is why onStepFinished checks it before posting.
     */
    NextStepHandler nextStepHandler = new NextStepHandler(new WeakReference<>(this));
    /**
     * Not bound by annotation; onCreateView finds it by id.
     */
    ImageView guideImage;
    private Unbinder unbinder;
    private List<GuideManager.GuideItem> steps;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean dismissOnTap;

    /**
     * Same as the four-argument form with tap-to-dismiss turned off.
     */
    public void setSingleStep(int drawableId, int rawId, DialogInterface.OnDismissListener listener) {
        setSingleStep(drawableId, rawId, false, listener);
    }

    /**
     * Replaces any earlier steps with one item and resets the index, so it can be called again
     * before the dialog is shown.
     */
    public void setSingleStep(int drawableId, int rawId, boolean dismissOnTap, DialogInterface.OnDismissListener listener) {
        this.dismissOnTap = dismissOnTap;
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.clear();
        GuideManager.GuideItem g = new GuideManager.GuideItem(-1, drawableId, rawId);
        steps.add(g);
        stepIndex = 0;
        this.dismissListener = listener;
    }

    /**
     * Same as the three-argument form with tap-to-dismiss turned off.
     */
    public void setSteps(DialogInterface.OnDismissListener listener, GuideManager.GuideItem... guides) {
        setSteps(false, listener, guides);
    }

    /**
     * Copies the varargs into the dialog's own list; an empty call leaves no step to show, and a
     * null entry is skipped by showNextStep.
     */
    public void setSteps(boolean dismissOnTap, DialogInterface.OnDismissListener listener, GuideManager.GuideItem... guides) {
        this.dismissOnTap = dismissOnTap;
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.clear();
        for (GuideManager.GuideItem guide : guides) {
            steps.add(guide);
        }
        stepIndex = 0;
        this.dismissListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen theme
        // to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
        EventBusHelper.attach(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide, container, false);
        // No annotated views are shown here; the unbinder is kept only for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The view is looked up only while the field is still unset.
        if (guideImage == null) {
            guideImage = (ImageView) view.findViewById(R.id.iv_guide);
        }
        // If neither setter was called, steps is null and the dialog shows no image.
        if (steps != null) {
            if (steps.size() > 0) {
                // Every view creation restarts from the first step.
                stepIndex = 0;
                showNextStep();
            }
        }
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tap-to-dismiss is off, taps do nothing and only the end of the last step
                // closes the dialog.
                if (dismissOnTap) {
                    // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing.
                    dismissAllowingStateLoss();
                }
            }
        });
        return view;
    }

    private void showNextStep() {
        // With three steps, the calls show items 0, 1 and 2, leaving the index at 3 so that
        // onStepFinished dismisses.
        GuideManager.GuideItem guideItem = steps.get(stepIndex++);
        if (guideItem != null) {
            guideImage.setImageResource(guideItem.imageRes);
            lifecycle.playRawResource(guideItem.rawRes);
            lifecycle.setEventListener(new MediaPlayerListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The step advances when playback reports prepared, not when it completes; the
                    // other callbacks below do nothing.
                    onStepFinished();

                }

                @Override
                public void onVideoSizeChanged(int width, int height) {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {

                }

                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }
    }

    private void onStepFinished() {
        // The index already points past the step just shown, so reaching the list size means the
        // last step was played.
        if (stepIndex >= steps.size()) {
            LogUtils.logInfo("TODO_TAG", "播放完成");
            dismissAllowingStateLoss();
        } else {
            // What code 1 is the only message NextStepHandler acts on.
            if (nextStepHandler != null)
                nextStepHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        params.dimAmount = 0.0f;
        win.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 复写dialogFragemnt的show方法，使用commitAllowingStateLoss()
        FragmentTransaction ft = manager.beginTransaction();
        // Adding the fragment with commitAllowingStateLoss lets it be shown even after the host's
        // state is saved, where a normal commit would throw.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is cleared after its one call, so a later dismiss does not notify the
        // caller again.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        dismissListener = null;
        releaseImage(guideImage);
    }

    /**
     * Requires the shown drawable to be a BitmapDrawable; the view is emptied so that it no longer
     * holds the image.
     */
    protected void releaseImage(ImageView img) {
        LogUtils.logInfo("GuideDialog", "dismiss");
        if (img != null && img.getDrawable() != null) {
            BitmapDrawable ba = (BitmapDrawable) img.getDrawable();
            img.setImageDrawable(null);
            if (ba != null) {
                ba.getBitmap();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logInfo("GuideDialog", "onDestroyView");
        // Removing queued messages keeps a pending step from running against the destroyed view.
        if (nextStepHandler != null) {
            nextStepHandler.removeCallbacksAndMessages(null);
        }
        nextStepHandler = null;
        unbinder.unbind();
    }
}
