package com.brirevan.authapi.communication;

import android.os.Bundle;

import com.brirevan.authapi.utils.IntentUtils;

/** A request to the auth host; subclasses add their fields to the bundle. */
public abstract class BaseRequest {
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putInt("xtc_auth_command_type", getType());
        bundle.putString("xtc_auth_transaction", this.transaction);
    }

    public void fromBundle(Bundle bundle) {
        this.transaction = IntentUtils.getStringExtra(bundle, "xtc_auth_transaction");
    }

    public abstract boolean checkArgs();

    public abstract int getType();
}
