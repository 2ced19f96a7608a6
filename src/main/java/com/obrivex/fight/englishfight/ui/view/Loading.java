package com.obrivex.fight.englishfight.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal spinner shown while a screen waits for a request (LoadingManager, EnterActivity).
 */
public class Loading extends ProgressDialog {

    public Loading(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
