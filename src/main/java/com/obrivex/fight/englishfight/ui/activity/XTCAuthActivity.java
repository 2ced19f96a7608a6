/*
 * Sends an authorization request through AuthApiManager and shows its outcome in a toast. onCreate
 * builds the manager, and a click on btn_click sends the request. Intents delivered to onNewIntent
 * go to handleIntent with this activity as the handler, which leads to onReq or onResp.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.brirevan.authapi.communication.BaseRequest;
import com.brirevan.authapi.communication.BaseResponse;
import com.brirevan.authapi.communication.SendAuth;
import com.brirevan.authapi.interfaces.IAuthApiEventHandler;
import com.brirevan.authapi.manager.AuthApiManager;

public class XTCAuthActivity extends BaseActivity implements IAuthApiEventHandler {

    private AuthApiManager authManager;

    @BindView(R.id.btn_click)
    Button btnClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtcauth);
        ButterKnife.bind(this);
        LogUtils.logInfo("TTAAGG", "oldOpenID:" + BaseApplication.getOpenId());
        /**实例化AuthApiManager**/
        authManager = new AuthApiManager(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this delivered intent instead of the
        // launching one.
        setIntent(intent);
        LogUtils.logInfo("TTAAGG", "onNewIntent");
        authManager.handleIntent(intent, this);
    }

    private void sendAuthRequest() {
        LogUtils.logInfo("TTAAGG", "SendReq");
        SendAuth.Req req = new SendAuth.Req();
        req.appId = "YOUR_XTC_APP_ID";
        // Scope and state are sent as fixed strings together with the app ID.
        req.scope="1,4";
        req.state="none";
        authManager.sendRequestToXTC(req);
    }
    @OnClick(R.id.btn_click)
    public void OnBnClick(View view){
        switch (view.getId()){
            case R.id.btn_click:{
                sendAuthRequest();
                break;
            }
        }
    }

    @Override
    public void onReq(BaseRequest paramBaseReq) {
        LogUtils.logInfo("TTAAGG", "onReq");
    }

    @Override
    public void onResp(BaseResponse resp) {
        LogUtils.logInfo("TTAAGG", resp.errorCode);
        if ("000001".equals(resp.errorCode)) {
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            int result = Toast.LENGTH_SHORT;
            String message = "成功, code:" + sendResp.code;
            Toast.makeText(XTCAuthActivity.this, message, result).show();
            LogUtils.logInfo("TTAAGG", "code received");
        } else {
            int result = Toast.LENGTH_SHORT;
            String message = "-1".equals(resp.errorCode) ? "用户拒绝" : "失败";
            message = message + ", 错误码" + resp.errorCode + ",错误信息" + resp.errorDesc;
            Toast.makeText(XTCAuthActivity.this, message, result).show();
        }
    }
}
