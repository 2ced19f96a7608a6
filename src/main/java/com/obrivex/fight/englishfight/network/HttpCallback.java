/*
 * Single callback for failed HTTP calls, carrying status code, message, response and exception.
 */
package com.obrivex.fight.englishfight.network;

import okhttp3.Response;

public interface HttpCallback {

    void onHttpError(int htttpCode, String errorMsg, Response response, Exception exception);
}
