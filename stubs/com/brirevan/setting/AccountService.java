/*
 * A plain stand-in for the watch's account service (package com.brirevan.setting, another app on
 * the XTC watch, not part of this one): the host of the account authorisation that
 * com.brirevan.authapi talks to. It publishes the meta-data the authapi reads (its version and the
 * name of its auth screen) and answers an auth request the way AuthApiManager.handleIntent reads
 * the reply: the SendAuth.Resp bundle, sent back to the calling activity named in the request.
 */
package com.brirevan.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brirevan.authapi.communication.SendAuth;

import java.util.UUID;

public class AccountService {
    public static final String PACKAGE = "com.brirevan.setting";
    /** The auth screen the authapi starts (named by the package's meta-data). */
    public static final String AUTH_ACTIVITY = PACKAGE + ".auth.AuthCenterActivity";

    /** The package's meta-data: host version 1 and its auth screen. */
    public static Bundle metaData() {
        Bundle meta = new Bundle();
        meta.putInt("com.brirevan.auth.center.version", 1);
        meta.putString("com.brirevan.auth.center.activity", AUTH_ACTIVITY);
        return meta;
    }

    /**
     * The reply to an auth request once the user has allowed or refused it on the auth screen:
     * "000001" with a one-time code (only for a well-formed code request), or "-1".
     */
    public static Intent reply(Intent request, boolean allowed) {
        SendAuth.Req req = new SendAuth.Req();
        req.fromBundle(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = req.transaction;
        resp.state = req.state;
        if (allowed && req.checkArgs() && "code".equals(req.responseType)) {
            resp.errorCode = "000001";
            resp.code = UUID.randomUUID().toString().replace("-", "");
        } else {
            resp.errorCode = "-1";
            resp.errorDesc = allowed ? "invalid_request" : "user_denied";
        }
        Bundle data = new Bundle();
        resp.toBundle(data);
        Intent intent = new Intent();
        intent.setClassName(request.getStringExtra("xtc_auth_caller_package"), request.getStringExtra("xtc_auth_caller_class"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(data);
        return intent;
    }

    /** Sends the reply to the caller, as the auth screen does when the user answers. */
    public static void answer(Context context, Intent request, boolean allowed) {
        context.startActivity(reply(request, allowed));
    }
}
