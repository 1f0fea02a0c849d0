/*
 * Sends registration and verification-code requests, and hashes the password with CodeHelp.md5
 * before it is passed on. Register and GetVerifyCode replies are routed to RegisterPresenter. The
 * three register overloads differ in how many account and client fields they send. The longer two
 * pass mobile first to the library, then the hashed password, code and email.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.RegisterPresenter;
import com.norribex.temconnect.tools.CodeHelp;
import com.example.cem.temyunhttp.bean.RegisterBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

/**
 * 接口请求及结果处理
 * Presenter表现层
 */
public class RegisterModel extends BaseModel<RegisterPresenter> {

    public RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }

    /**
     * 用户注册
     *
     * @param username 用户名
     * @param pswd 密码*
     * @param code 验证码
     */
    public void register(String username, String pswd, String code) {
        // Only the hash of the password goes to the request library, never the plain text.
        cemRequestLib.register(username, CodeHelp.md5(pswd), code);
    }

    /**
     * 用户注册
     *
     * @param email    邮箱
     * @param mobile   手机号码*
     * @param pswd     密码*
     * @param code     验证码
     */
    public void register(String email, String mobile, String pswd, String code, String lang, String timeZone, String registrationId, String client) {
        cemRequestLib.register(mobile, CodeHelp.md5(pswd), code, email, lang, timeZone, registrationId, client);
    }


    /**
     * 用户注册
     *
     * @param email    邮箱
     * @param mobile   手机号码*
     * @param pswd     密码*
     * @param code     验证码
     */
    public void register(String email, String mobile, String pswd, String code, String lang, String timeZone, String registrationId, String client, String nickname) {
        // Same as the previous overload, with a nickname added at the end.
        cemRequestLib.register(mobile, CodeHelp.md5(pswd), code, email, lang, timeZone, registrationId, client, nickname);
    }

    /**
     * 获取验证码
     * @param mobile 手机号码
     */
    public void getCode(String mobile) {
        cemRequestLib.getverifycode(mobile);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            case Register:
                if ( ErrorApi.Success == result.errorApi ) {
                    // The cast assumes a successful Register reply carries a RegisterBean. Null
                    // data passes through as null.
                    RegisterBean listbean = (RegisterBean) result.data;
                    presenter.userRegisterSuccess(listbean);
                } else  {
                    presenter.userRegisterFail(result.errorApi.message);
                }
                break;
            case GetVerifyCode:
                if ( ErrorApi.Success == result.errorApi ) {
                    // Success passes on the message text rather than any reply data.
                    presenter.getCodeSuccess(result.errorApi.message);
                } else  {
                    presenter.getCodeFail(result.errorApi.message);
                }
                break;
        }
    }
}
