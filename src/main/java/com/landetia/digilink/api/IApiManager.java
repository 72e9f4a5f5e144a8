/*
 * Account operations that return nothing and report each outcome, with the passed params map,
 * through the supplied IApiListener.
 */
package com.landetia.digilink.api;

import java.util.Map;

public interface IApiManager {
    void login(String userName, String password, Map params, IApiListener listener);

    void modifyPwd(String oldPassword, String newPassword, Map params, IApiListener listener);

    void register(String userName, String password, String email, String phone, Map params, IApiListener listener);
}
