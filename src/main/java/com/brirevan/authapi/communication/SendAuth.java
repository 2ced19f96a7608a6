/*
 * Defines the request and response messages of an authorization exchange. Each one is written to
 * and read back from a Bundle under fixed "xtc_auth_request_*" or "xtc_auth_response_*" keys,
 * added to the fields the base classes write. A caller fills a Req, validates it with checkArgs
 * and writes it with toBundle; the receiving side rebuilds it with fromBundle, and a Resp travels
 * back the same way. Both report type 3, the only type the sending manager dispatches.
 */
package com.brirevan.authapi.communication;

import android.os.Bundle;
import android.util.Log;

import com.brirevan.authapi.utils.IntentUtils;

public class SendAuth {

    /**
     * Response carrying a code and the state echoed back; errorCode, errorDesc and transaction
     * come from the base class.
     */
    public static class Resp extends BaseResponse {
        private static final String TAG = "Auth_SendAuth.Resp";
        private static final int LENGTH_LIMIT = 1024;
        public String code;
        public String state;

        public Resp() {
        }

        /**
         * Builds a response straight from a received bundle; any key that is missing leaves its
         * field null.
         */
        public Resp(Bundle bundle) {
            this.fromBundle(bundle);
        }

        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            this.code = IntentUtils.getStringExtra(bundle, "xtc_auth_response_code");
            this.state = IntentUtils.getStringExtra(bundle, "xtc_auth_response_state");
        }

        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("xtc_auth_response_code", this.code);
            bundle.putString("xtc_auth_response_state", this.state);
        }

        /**
         * Only state is checked: null passes, a state of 1024 characters passes and one of 1025
         * fails; code is not checked at all.
         */
        public boolean checkArgs() {
            if (this.state != null && this.state.length() > 1024) {
                Log.e("Auth_SendAuth.Resp", "checkArgs fail, state is invalid");
                return false;
            } else {
                return true;
            }
        }

        public String toString() {
            return "Resp{code=\'" + this.code + '\'' + ", state=\'" + this.state + '\'' + ", errorCode=\'" + this.errorCode + '\'' + ", errorDesc=\'" + this.errorDesc + '\'' + ", transaction=\'" + this.transaction + '\'' + '}';
        }

        public int getType() {
            return 3;
        }
    }

    /**
     * Request naming the app, scope, state and redirect target; responseType starts as "code" when
     * the request is built in code.
     */
    public static class Req extends BaseRequest {
        private static final String TAG = "Auth_SendAuth.Req";
        private static final int LENGTH_LIMIT = 1024;
        public String appId;
        public String authId;
        public String redirectUri;
        public String responseType = "code";
        public String scope;
        public String state;

        /**
         * appId and scope must each be non-null and 1 to 1024 characters long, checked in that
         * order so only the first failure is logged; state may be null but not longer than 1024.
         * For example, a 10-character appId with an empty scope fails on scope.
         */
        public boolean checkArgs() {
            if (this.appId != null && this.appId.length() != 0 && this.appId.length() <= 1024) {
                if (this.scope != null && this.scope.length() != 0 && this.scope.length() <= 1024) {
                    if (this.state != null && this.state.length() > 1024) {
                        Log.e("Auth_SendAuth.Req", "checkArgs fail, state is invalid");
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    Log.e("Auth_SendAuth.Req", "checkArgs fail, scope is invalid");
                    return false;
                }
            } else {
                Log.e("Auth_SendAuth.Req", "checkArgs fail, appId is invalid");
                return false;
            }
        }

        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("xtc_auth_request_app_id", this.appId);
            bundle.putString("xtc_auth_request_auth_id", this.authId);
            bundle.putString("xtc_auth_request_redirect_uri", this.redirectUri);
            bundle.putString("xtc_auth_request_response_type", this.responseType);
            bundle.putString("xtc_auth_request_scope", this.scope);
            bundle.putString("xtc_auth_request_state", this.state);
        }

        /**
         * Every field is overwritten, responseType included, so a bundle without the response type
         * key leaves it null rather than "code".
         */
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            this.appId = IntentUtils.getStringExtra(bundle, "xtc_auth_request_app_id");
            this.authId = IntentUtils.getStringExtra(bundle, "xtc_auth_request_auth_id");
            this.redirectUri = IntentUtils.getStringExtra(bundle, "xtc_auth_request_redirect_uri");
            this.responseType = IntentUtils.getStringExtra(bundle, "xtc_auth_request_response_type");
            this.scope = IntentUtils.getStringExtra(bundle, "xtc_auth_request_scope");
            this.state = IntentUtils.getStringExtra(bundle, "xtc_auth_request_state");
        }

        public String toString() {
            return "Req{appId=\'" + this.appId + '\'' + ", authId=\'" + this.authId + '\'' + ", redirectUri=\'" + this.redirectUri + '\'' + ", responseType=\'" + this.responseType + '\'' + ", scope=\'" + this.scope + '\'' + ", state=\'" + this.state + '\'' + ", transaction=\'" + this.transaction + '\'' + '}';
        }

        public int getType() {
            return 3;
        }
    }
}
