package com.landetia.digilink.api;

import com.landetia.digilink.pojo.LoginResponse;

/**
 * Failures surface as ApiException; unlike IApiManager.modifyPwd, this one takes the session.
 */
public interface IApiService {
    LoginResponse login(String userName, String password) throws ApiException;

    String modifyPwd(String session, String oldPassword, String newPassword) throws ApiException;

    String register(String userName, String password, String email, String phone) throws ApiException;
}
