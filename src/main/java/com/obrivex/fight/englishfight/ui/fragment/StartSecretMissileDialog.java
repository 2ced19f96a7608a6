/*
 * Full-screen dialog showing a title and message held in its fields and reporting a press of its
 * play button to an optional listener.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;

public class StartSecretMissileDialog extends DialogFragment {
    TextView titleView;
    TextView contentView;

    private String titleText = "";
    private String contentText = "";

    public interface OnPlayListener {
        public void onPlay();
    }

    private OnPlayListener playListener = null;

    /**
     * Fragments are recreated through a public no-argument constructor, so this one must stay.
     */
    public StartSecretMissileDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Window features must be requested before the window gets content, and
        // super.onActivityCreated is where DialogFragment sets the view, so this call comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Background colour and full-screen size are applied after the content is set.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.fightContainerBgColor);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_start_secret_missile, container, false);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        // The texts come from fields read once when the view is built; both default to empty.
        titleView.setText(titleText);
        contentView.setText(contentText);
        Button playButton = (Button) v.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, and the dialog stays open either
                // way.
                if (playListener != null) {
                    playListener.onPlay();
                }
            }
        });
        return v;
    }
}
