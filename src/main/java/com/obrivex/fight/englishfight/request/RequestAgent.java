/*
 * Declares two request overloads: the short one takes params, a string, an integer code, a
 * listener and a response class; the long one adds headers, a compress flag and an extra object.
 */
package com.obrivex.fight.englishfight.request;

import com.obrivex.fight.englishfight.network.ResultListener;

import java.util.Map;

public interface RequestAgent {

    void request(Map<String, Object> currentParams, String requestCode, int requestPostCode, ResultListener listener, Class responseClass);
    void request(Map<String, Object> currentParams, Map<String, String> headers, String requestCode, boolean compress, int requestPostCode, ResultListener listener, Class responseClass, Object extraObj);



}
