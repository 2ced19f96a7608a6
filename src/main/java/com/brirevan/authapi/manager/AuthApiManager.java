/*
 * Sends authorization requests from an activity to a host package and hands responses back to the
 * caller's event handler. sendRequestToXTC checks the context, the network, the request and the
 * host's advertised version, stamps a transaction id, then passes the bundled request to
 * AuthMessageManager with the host's target activity read from its metadata. Network and version
 * failures are reported by starting the caller's own activity with an error response, which
 * handleIntent later turns into an onResp callback.
 */
package com.brirevan.authapi.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brirevan.authapi.communication.BaseRequest;
import com.brirevan.authapi.communication.SendAuth;
import com.brirevan.authapi.interfaces.IAuthApiEventHandler;
import com.brirevan.authapi.utils.AuthUtil;

import java.util.UUID;

public class AuthApiManager {
    private static final String TAG = "Auth_" + AuthApiManager.class.getSimpleName();
    private Context context;

    public AuthApiManager(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds a response from the intent's extras and calls onResp only when errorCode is
     * non-empty; a response whose errorCode is null or empty is dropped with no callback.
     */
    public void handleIntent(Intent intent, IAuthApiEventHandler eventHandler) {
        if (intent == null || intent.getExtras() == null || eventHandler == null) {
            Log.d(TAG, "current intent or callback is null");
            return;
        }

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.fromBundle(intent.getExtras());
        resp.checkArgs();

        if (!TextUtils.isEmpty(resp.errorCode)) {
            eventHandler.onResp(resp);
        }

    }
    public boolean sendRequestToXTC(BaseRequest baseRequest) {
        if (this.context == null) {
            Log.e(TAG, "sendRequestToXTC but the context is null!");
            return false;
        } else if (baseRequest == null) {
            Log.d(TAG, "sendRequestToXTC but baseRequest is null!");
            return false;
        } else if (!(this.context instanceof Activity) || TextUtils.isEmpty(this.context.getPackageName()) || TextUtils.isEmpty(this.context.getClass().getName())) {
            Log.e(TAG, "you should use an activity context here!");
            return false;
        } else {
            if (!AuthUtil.isConnected(this.context)) {
                Log.e(TAG, "network is not connected");
                AuthUtil.sendResponse(this.context, "-2", "network_error");
                return false;
            }
            if (!baseRequest.checkArgs()) {
                Log.e(TAG, "sendReq checkArgs fail");
                return false;
            } else {
                // getHostMetaInt returns -1 when the host package is absent and 0 when the key or
                // the metadata is missing, so both cases fail the check below.
                int hostApiVersion = AuthUtil.getHostMetaInt(this.context, "com.brirevan.setting", "com.brirevan.auth.center.version");
                Log.d(TAG, "hostSdkVersion: " + hostApiVersion);
                if (hostApiVersion < 1) {
                    Log.d(TAG, "check sdk version fail");
                    AuthUtil.sendResponse(this.context, "-3", "version_not_support");
                    return false;
                } else {
                    // The transaction is the millisecond clock as decimal digits followed directly
                    // by a random UUID, with no separator.
                    baseRequest.transaction = String.valueOf(System.currentTimeMillis()) + UUID.randomUUID();
                    Bundle data = new Bundle();
                    baseRequest.toBundle(data);
                    if (baseRequest.getType() == 3) {
                        AuthMessageManager.Args args = new AuthMessageManager.Args();
                        args.bundle = data;
                        args.targetPkgName = "com.brirevan.setting";
                        args.targetClassName = AuthUtil.getHostMetaString(this.context, "com.brirevan.setting", "com.brirevan.auth.center.activity");
                        return AuthMessageManager.send(this.context, args);
                    } else {
                        Log.e(TAG, "don't know baseReq type : " + baseRequest.getType());
                        return false;
                    }
                }
            }
        }
    }

}
