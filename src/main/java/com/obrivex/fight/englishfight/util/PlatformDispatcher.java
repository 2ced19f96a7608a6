/*
 * Calls exactly one method of the callback, chosen by the device kind that DeviceUtil reports, and
 * falls back to onDefaultPlatform. A null callback is rejected with an Exception.
 */
package com.obrivex.fight.englishfight.util;

public class PlatformDispatcher {

    public static void dispatchPlatform(PlatformCallback platformCallback) throws Exception {
        if (platformCallback == null) {
            throw new Exception("平台接口不能 PlatformCheckInterface 不能为空");
        }

        // The checks run in this order and the first match wins. HuaWei maps to onThirdPlatform
        // and QiHoo360 maps to onSecondPlatform.
        if(DeviceUtil.isXtc()){
            platformCallback.onFirstPlatform();
        }else if (DeviceUtil.isHuaWei()){
            platformCallback.onThirdPlatform();
        }else if (DeviceUtil.isQiHoo360()){
            platformCallback.onSecondPlatform();
        }else{
            platformCallback.onDefaultPlatform();
        }
    }



    public interface PlatformCallback{
        void onDefaultPlatform();
        void onFirstPlatform();
        void onSecondPlatform();
        void onThirdPlatform();
    }


}
