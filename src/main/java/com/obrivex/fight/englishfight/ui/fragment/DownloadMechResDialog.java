package com.obrivex.fight.englishfight.ui.fragment;

import android.view.View;

/**
 * Asks the player to download a mech's resource pack before it can go to battle or be
 * strengthened. Confirming calls DownloadListener.onDownloaded; the caller then opens
 * MechLoadingDialog in load mode 0, which downloads the level pack (ResDownloader) and waits for
 * its result. Cancelling just closes the dialog.
 */
public class DownloadMechResDialog extends CustomDialog {

    private DownloadListener downloadListener;

    public DownloadMechResDialog() {
        setTexts("机甲资源尚未下载", "需要先下载机甲资源包，是否现在下载？");
        setCancelButton(true, "取消");
        setConfirmButton(true, "下载");
        setListener(new OnDialogActionListener() {
            @Override
            public void onViewReady(View view) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (downloadListener != null) {
                    downloadListener.onDownloaded();
                }
            }
        });
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface DownloadListener {
        void onDownloaded();
    }
}
