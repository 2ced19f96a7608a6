/*
 * Watches connectivity broadcasts and shows a toast whenever a mobile data connection is up. The
 * first such toast warns that studying will use mobile data and sets a stored flag; later ones
 * only say that mobile data is in use.
 */
package com.obrivex.fight.englishfight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

/**
 * 监听网络是否切换为移动网络  --弹出toast提示
 */
public class NetConnectStatusMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the connectivity-change action triggers handling; any other action delivered here
        // is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            handleNetworkChange(context, mobNetInfo);
        }
    }

    /**
     * 处理网络切换情况
     *
     * @param context
     * @param mobNetInfo
     */
    private void handleNetworkChange(Context context, NetworkInfo mobNetInfo) {
        // 设备没有移动网络时为 null
        if (mobNetInfo != null && mobNetInfo.isConnected()) {
            // The flag reads false until the first mobile-data toast stores true, so the longer
            // warning appears once for the stored preferences, and the short notice appears on
            // each later change.
            if (!PreferencesHelper.getInstance(context).getBoolean("no_first_into")) {
                CommonUtil.showToast("提示：学习过程中将使用网络流量");
                PreferencesHelper.getInstance(context).putBoolean("no_first_into", true);
            } else {
                CommonUtil.showToast("提示：当前为移动网络流量");
            }
        }
    }
}
