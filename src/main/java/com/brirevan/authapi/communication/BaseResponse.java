/*
 * Base for replies exchanged with the auth host as an Android Bundle. toBundle writes the command
 * type, error code, error description and transaction under fixed keys, and fromBundle reads the
 * same three strings back, so both sides must use matching keys.
 */
package com.brirevan.authapi.communication;

import android.os.Bundle;

import com.brirevan.authapi.utils.IntentUtils;

/** A reply from the auth host (or a local error reply); errorCode "000001" means success. */
public abstract class BaseResponse {
    public String errorCode;
    public String errorDesc;
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putInt("xtc_auth_command_type", getType());
        bundle.putString("xtc_auth_response_error_code", this.errorCode);
        bundle.putString("xtc_auth_response_error_desc", this.errorDesc);
        bundle.putString("xtc_auth_transaction", this.transaction);
    }

    /**
     * Does not restore the command type, because subclasses supply it through getType.
     */
    public void fromBundle(Bundle bundle) {
        this.errorCode = IntentUtils.getStringExtra(bundle, "xtc_auth_response_error_code");
        this.errorDesc = IntentUtils.getStringExtra(bundle, "xtc_auth_response_error_desc");
        this.transaction = IntentUtils.getStringExtra(bundle, "xtc_auth_transaction");
    }

    public abstract boolean checkArgs();

    public abstract int getType();
}
