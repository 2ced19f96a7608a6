/*
 * Generic callback where onResult carries a status code and message, and onData carries the typed
 * payload.
 */
package com.obrivex.fight.englishfight.network;

public interface ResultListener<T> {
    void onResult(int code, String msg);

    void onData(T t);
}
