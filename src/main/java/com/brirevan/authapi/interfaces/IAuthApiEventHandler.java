package com.brirevan.authapi.interfaces;

import com.brirevan.authapi.communication.BaseRequest;
import com.brirevan.authapi.communication.BaseResponse;

/** Receives requests and replies delivered by AuthApiManager.handleIntent. */
public interface IAuthApiEventHandler {
    void onReq(BaseRequest baseRequest);

    void onResp(BaseResponse baseResponse);
}
