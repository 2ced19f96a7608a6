/*
 * Shows a configurable full-screen dialog with a main text, a sub text and optional cancel and
 * confirm buttons, whose presses reach a listener before the dialog dismisses. Callers set texts,
 * colors, sizes, gravity and button options before showing it. onCreateView applies them once, and
 * onSaveInstanceState and onCreate carry them across recreation so a restored dialog looks the
 * same. The listener is not stored in the bundle, so a recreated dialog reports nothing until
 * setListener is called again. Button clicks arrive through a ButterKnife binding made in
 * onCreateView and released in onDestroyView.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;

public class CustomDialog extends DialogFragment {

    TextView mainTextView;
    TextView subTextView;
    private Unbinder binding;
    /**
     * Besides the button callbacks, it gets the inflated root through onViewReady.
     */
    private OnDialogActionListener listener = null;

    private int mainTextColor = Color.WHITE;
    /**
     * The default sub text color, given as an ARGB int.
     */
    private int subTextColor = 0xFFFCBA1C;
    private String mainText;
    private String subText;
    /**
     * Passed to TextView.setTextSize(int), which reads the value as sp.
     */
    private int mainTextSize = 12;
    private int subTextSize = 12;
    private boolean showCancel = true;
    private String cancelText = "取消";
    private boolean showConfirm = true;
    private String confirmText = "确定";
    /**
     * When true, both texts are parsed as HTML. When false, the main text is set as is and the sub
     * text is rewrapped to the view width after layout.
     */
    private boolean useHtml = true;
    /**
     * -1 keeps the layout's own gravity; any other value goes to setGravity.
     */
    private int subGravity = -1;


    public void setListener(OnDialogActionListener listener){
        this.listener = listener;
    }

    /**
     * Must be called before the view is built, because onCreateView reads the length of both
     * strings. An empty string leaves its view invisible but still taking up space.
     */
    public void setTexts(String mainText, String subText){
        this.mainText = mainText;
        this.subText = subText;
    }

    public void setSubGravity(int gravity){
        this.subGravity = gravity;
    }

    public void setMainTextColor(int color){
        mainTextColor = color;
    }

    public void setSubTextColor(int color){
        subTextColor = color;
    }

    public void setUseHtml(boolean flag){
        this.useHtml = flag;
    }

    public void setMainTextSize(int size) {
        this.mainTextSize = size;
    }

    public void setSubTextSize(int size){
        this.subTextSize = size;
    }

    /**
     * When show is false, the button is set to GONE and takes no space.
     */
    public void setCancelButton(boolean show, String text){
        this.showCancel = show;
        this.cancelText = text;
    }

    public void setConfirmButton(boolean show, String text){
        this.showConfirm = show;
        this.confirmText = text;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.noSwipeBackDialogFullScreen);
        // On recreation every setting is read back under the keys written in onSaveInstanceState.
        // Missing texts fall back to empty strings, and other missing values keep the current
        // field value.
        if(savedInstanceState != null){
            mainTextColor = savedInstanceState.getInt("mainTextColor", mainTextColor);
            subTextColor = savedInstanceState.getInt("subTextColor", subTextColor);
            mainText = savedInstanceState.getString("mainText", "");
            subText = savedInstanceState.getString("subText", "");
            mainTextSize = savedInstanceState.getInt("mainTextSize", mainTextSize);
            subTextSize = savedInstanceState.getInt("subTextSize", subTextSize);
            showCancel = savedInstanceState.getBoolean("showCancel", showCancel);
            cancelText = savedInstanceState.getString("cancelText", cancelText);
            showConfirm = savedInstanceState.getBoolean("showConfirm", showConfirm);
            confirmText = savedInstanceState.getString("confirmText", confirmText);
            useHtml = savedInstanceState.getBoolean("useHtml", useHtml);
            subGravity = savedInstanceState.getInt("subGravity", subGravity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys here must match the ones read in onCreate, or a restored dialog falls back to
        // its defaults.
        super.onSaveInstanceState(outState);
        outState.putInt("mainTextColor", mainTextColor);
        outState.putInt("subTextColor", subTextColor);
        outState.putString("mainText", mainText);
        outState.putString("subText", subText);
        outState.putInt("mainTextSize", mainTextSize);
        outState.putInt("subTextSize", subTextSize);
        outState.putBoolean("showCancel", showCancel);
        outState.putString("cancelText", cancelText);
        outState.putBoolean("showConfirm", showConfirm);
        outState.putString("confirmText", confirmText);
        outState.putBoolean("useHtml", useHtml);
        outState.putInt("subGravity", subGravity);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置窗口属性
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; // 居中
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满屏幕
        params.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度充满屏幕
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_dialog, container,false);

        // Called before the text views are filled in, so settings applied below replace any the
        // listener puts on the same views.
        if(listener != null)
            listener.onViewReady(view);

        mainTextView = (TextView) view.findViewById(R.id.tv_main_content);
        subTextView = (TextView) view.findViewById(R.id.tv_sub_content);

        // The null checks let a layout without these ids still inflate and show.
        if(mainTextView != null){
            mainTextView.setTextColor(mainTextColor);
            mainTextView.setTextSize(mainTextSize);
            if(useHtml)
                mainTextView.setText(Html.fromHtml(mainText));
            else
                mainTextView.setText(mainText);

            // INVISIBLE, unlike GONE, keeps the empty main text's space in the layout.
            mainTextView.setVisibility(mainText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        if(subTextView != null){
            subTextView.setTextColor(subTextColor);
            subTextView.setTextSize(subTextSize);
            if(subGravity != -1)
                subTextView.setGravity(subGravity);
            if(useHtml)
                subTextView.setText(Html.fromHtml(subText));
            else {
                // post waits for layout so the view has a width. The raw text is set first, then
                // replaced by the wrapped version.
                subTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        subTextView.setText(subText);
                        subTextView.setText(TextFormatter.wrapTextToWidth(subTextView));
                    }
                });
            }
            // Visibility is decided at once, even though the plain-text sub text is only set later
            // in the posted runnable.
            subTextView.setVisibility(subText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        if(btn_cancel != null){
            btn_cancel.setText(cancelText);
            btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }

        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        if(btn_confirm != null){
            btn_confirm.setText(confirmText);
            btn_confirm.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        }

        // The Unbinder is kept so onDestroyView can detach the click listeners.
        binding = ButterKnife.bind(this, view);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The cast assumes the ScrollView sits in a LinearLayout. Its width is the screen width
        // minus 20 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 20);
        scrollView.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are released each time the view is destroyed; the next onCreateView binds
        // again.
        binding.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    void onClick(View view){
        // Any other id falls through and does nothing.
        switch (view.getId()){
            case  R.id.btn_cancel:
                onCancelClicked();
                break;
            case R.id.btn_confirm:
                onConfirmClicked();
                break;
        }
    }

    void onCancelClicked(){
        if(listener != null)
            listener.onCancel();
        // The listener runs before dismiss, so it still sees the dialog attached.
        dismiss();
    }

    void onConfirmClicked(){
        if(listener != null)
            listener.onConfirm();
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the state is already saved, super.show throws. The caller then gets neither a dialog
        // nor an error.
        try {
            super.show(manager, tag);
        }catch (IllegalStateException e){
            // 状态已保存后无法显示时忽略
        }
    }

    /**
     * onViewReady receives the inflated root; onCancel and onConfirm fire on the matching button
     * before the dialog dismisses.
     */
    public interface OnDialogActionListener{
        void onViewReady(View view);
        void onCancel();
        void onConfirm();
    }

}
