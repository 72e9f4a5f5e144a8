/*
 * Callback pair that receives the request's parameter map plus either the failure or the result
 * object.
 */
package com.landetia.digilink.api;

import java.util.Map;

public interface IApiListener {
    void onFail(Map map, ApiException apiException);

    void onSuccess(Map map, Object obj);
}
