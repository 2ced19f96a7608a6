package com.obrivex.fight.englishfight.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Download progress dialog: a message (setMessage(String)) over a 0..100 percent bar
 * (setProgress(int)). It cannot be cancelled by the player; the caller dismisses it when the
 * download ends.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setIndeterminate(false);
        setMax(100);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Same as setProgress: ExplorePreStudyManager reports the download percent through it. */
    public void setMessage(int progress) {
        setProgress(progress);
    }
}
