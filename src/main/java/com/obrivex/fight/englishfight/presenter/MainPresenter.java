/*
 * Runs sign-in and player-data requests through RequestManager and forwards the results to
 * registered PlayerTokenListener callbacks. refreshToken checks the stored token, and
 * loadPlayerStat fetches game data. On a 401 both go through retryTokenRefresh, which allows one
 * loginByUniqueId attempt before resetting its counter. login exchanges an authorization code for
 * a token. When the server returns no token, login and loginByUniqueId fall back to loginByOpenId,
 * which registers with the device open id. Login parameters carry the open id, a hashed password,
 * a millisecond timestamp and a signature over the other fields.
 */
package com.obrivex.fight.englishfight.presenter;

import android.text.TextUtils;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.RequestManager;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.model.TokenModel;
import com.obrivex.fight.englishfight.network.PlayerTokenListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PasswordHasher;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter {

    private RequestManager api;

    /**
     * Never null; addListener skips entries already present, and callbacks run in the order
     * listeners were added.
     */
    private List<PlayerTokenListener> listeners=new ArrayList<PlayerTokenListener>();

    //请求令牌、获取游戏数据重试次数，只重试一次
    private int retryCount=0;

    private PlayerStatModel playerStat;

    private final String TAG="MainPresenter";

    public MainPresenter(RequestManager api) {
        this.api=api;
    }

    /**
     * 请求用户令牌
     */
    public void refreshToken(){
        // A success resets the retry budget.
        api.verifyToken(new ResultListener<TokenModel>() {
            @Override
            public void onData(TokenModel data) {
                retryCount=0;

                if (listeners!=null){
                    // The token and user id sent to listeners come from stored preferences, not
                    // from the response.
                    String token=PreferencesHelper.getInstance(BaseApplication.getInstance()).getString("fight_token");
                    String uId=PreferencesHelper.getInstance(BaseApplication.getInstance()).getString("fight_uwi261");
                    for (PlayerTokenListener l : listeners){
                        // Only when localServer is set are the salt and timestamp taken from the
                        // response; otherwise the fixed values "1" and 1 are sent.
                        if (api.localServer)
                            l.onToken(new TokenModel(token,new TokenModel.UserInfo(uId,data.getUserInfo().getSalt(),data.getUserInfo().getTimestamp())));
                        else
                            l.onToken(new TokenModel(token,new TokenModel.UserInfo(uId,"1",1)));
                    }
                }
            }

            @Override
            public void onResult(int errCode, String errMsg) {
                // Errors other than 401 are dropped here, so listeners hear nothing.
                if (errCode==401){
                    retryTokenRefresh();
                }
            }
        });
    }

    /**
     * 401时重试一次唯一Id登录
     */
    private void retryTokenRefresh(){
        // Example: the first 401 finds retryCount 0, starts a unique-id login and sets it to 1. A
        // second 401 before any success resets it to 0 without logging in, so a third 401 would
        // try again.
        if (retryCount<1){
            loginByUniqueId();
            retryCount++;
        }else {
            retryCount=0;
        }
    }

    /**
     * 第三方登录
     * 未拿到令牌时再用手表的openid登录
     */
    public void login(String authkey){

        Map<String,Object> map=buildAuthParams(authkey);

        // A null token triggers open-id registration; error results are ignored.
        api.refreshAccessToken(map, new ResultListener<TokenModel>() {
            @Override
            public void onData(TokenModel data) {
                if (data!=null){
                    if (listeners!=null){
                        for (PlayerTokenListener l: listeners) {
                            l.onToken(data);
                        }
                    }
                }else {
                    loginByOpenId();
                }
            }

            @Override
            public void onResult(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 手表登录--UniqueId
     */
    public void loginByUniqueId(){
        // Passing true leaves out the channel field. With no open id the map is null, a toast is
        // shown and no listener is called.
        Map<String,Object> map=buildLoginParams(true);
        if (map==null){
            CommonUtil.showToast("手表唯一Id未获取到");
            return;
        }
        api.login(map, new ResultListener<TokenModel>() {
            @Override
            public void onData(TokenModel data) {
                if (data!=null){
                    if (listeners!=null){
                        for (PlayerTokenListener l: listeners) {
                            l.onToken(data);
                        }
                    }
                }else
                    loginByOpenId();
            }

            @Override
            public void onResult(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取玩家游戏数据
     */
    public void loadPlayerStat(){
        // A success resets the retry budget. The latest result is stored even when it is null.
        api.requestPlayerStat(new ResultListener<PlayerStatModel>() {
            @Override
            public void onData(PlayerStatModel data) {
                retryCount=0;
                if (data!=null&&listeners!=null){
                    for (PlayerTokenListener l : listeners){
                        l.onPlayerStat(data);
                    }
                }
                playerStat=data;
                if (data!=null){
                    LogUtils.logInfo("LearnProgress","获取玩家信息成功："+data.toString());
                    // The crash-reporting user id is set to the player's user_id as text.
                    CrashReport.setUserId(data.getUser_id()+"");
                }
            }

            @Override
            public void onResult(int errCode, String errMsg) {
                //401跟token一起请求
                if (errCode==401){
                    retryTokenRefresh();
                }else {
                    // Any failure other than 401 sends null to every listener.
                    for (PlayerTokenListener l : listeners){
                        l.onPlayerStat(null);
                    }
                }
            }
        });
    }

    /**
     * 手表登录--openid
     */
    private void loginByOpenId(){
        Map<String,Object> map=buildLoginParams(false);
        if (map==null){
            CommonUtil.showToast("手表openid未获取到");
            return;
        }
        // This path calls the register endpoint rather than login.
        api.register(map, new ResultListener<TokenModel>() {
            @Override
            public void onData(TokenModel data) {
                if (data!=null&&listeners!=null){
                    for (PlayerTokenListener l : listeners){
                        l.onToken(data);
                    }
                }
            }

            @Override
            public void onResult(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 手表登录参数构建
     * @param isUniqueId 为false时附带channel
     * @return  如果请求过来的openId是空的，则返回空
     */
    private Map<String, Object> buildLoginParams(boolean isUniqueId) {
        // A null or empty open id yields a null map, which both callers treat as "cannot log in".
        String openId=BaseApplication.getOpenId();
        Map<String, Object> params =new HashMap<>();
        if(!TextUtils.isEmpty(openId)) {
            // The password is a hash of the app key joined with the open id, so the same device
            // always produces the same password.
            String pwd = PasswordHasher.hash("YOUR_APP_KEY"+openId);

            params.put("platform", "local");
            // Only the open-id registration path adds a channel.
            if (!isUniqueId)
                params.put("channel","YOUR_CHANNEL_ID");
            params.put("appkey", "YOUR_APP_KEY");
            params.put("username", openId);
            params.put("password", pwd);
            params.put("timestamp", Long.toString(System.currentTimeMillis()));
            // The signature covers only the fields put before this line, so any new field has to
            // be added above it.
            String signature = CommonUtil.buildSignature(params);
            params.put("signature", signature);
            LogUtils.logInfo("MainPresenter", " signature: " + signature);
        }else
            params=null;

        return params;
    }

    /**
     * 第三方登录参数构建
     */
    private Map<String, Object> buildAuthParams(String authkey) {
        String openId=BaseApplication.getOpenId();
        Map<String,Object> map=new HashMap<>();
        // A missing open id is sent as an empty string, so the key is always present.
        if (openId==null)
            openId="";
        map.put("platform","xtc");
        map.put("appkey", "YOUR_APP_KEY");
        map.put("grant_type","authorization_code");
        map.put("code",authkey);
        map.put("open_id",openId);
        map.put("redirect_uri","");
        map.put("timestamp", Long.toString(System.currentTimeMillis()));
        String signature = CommonUtil.buildSignature(map);
        map.put("signature", signature);
        LogUtils.logInfo("MainPresenter", " signature: " + signature);

        return map;
    }

    public void addListener(PlayerTokenListener l){
        if (listeners!=null&&!listeners.contains(l))
            listeners.add(l);
    }

    public void removeListener(PlayerTokenListener l){
        if (listeners!=null)
            listeners.remove(l);
    }
}
