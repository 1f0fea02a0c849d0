/*
 * Sends user profile changes for name, password and mobile number, plus a verification-code
 * request, and routes each reply kind to UpdateUserInfoPresenter. Both the old and the new
 * password are hashed with CodeHelp.md5 before sending. Success for the name, password and mobile
 * changes is reported without data, while every failure passes the error message.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.UpdateUserInfoPresenter;
import com.norribex.temconnect.tools.CodeHelp;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.velvonex.Tools.log;

/**
 * 接口请求及结果处理
 * Presenter表现层
 */
public class UpdateUserInfoModel extends BaseModel<UpdateUserInfoPresenter> {

    public UpdateUserInfoModel(UpdateUserInfoPresenter presenter) {
        super(presenter);
    }

    /**
     * 修改用户名
     */
    public void changeUserName(String name) {
        cemRequestLib.change_username(name);
    }

    /**
     * 修改密码
     */
    public void changeUserPassword(String oldPswd,String newPswd) {
        // Both passwords are hashed the same way as in login and registration, so the old one
        // matches what was sent then.
        cemRequestLib.change_password(CodeHelp.md5(oldPswd),CodeHelp.md5(newPswd));
    }
    /**
     * 修改手机号码
     */
    public void changeUserMobile(String mobile,String code) {
        // The number and code are sent as given. getCode requests a code for a number.
        cemRequestLib.change_mobile(mobile,code);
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
            case ChangeUsername:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.changeUserNameSuccess();
                } else  {
                    presenter.changeUserNameFail(result.errorApi.message);
                }
                break;
            case ChangePassword:
                if ( ErrorApi.Success == result.errorApi ) {
                    log.e("====="+"Success===" + result.data.toString());
                    presenter.changeUserPasswordSuccess();
                } else  {
                    // The failure message is logged at error level before the presenter is told.
                    log.e("====="+"Fail====" + result.errorApi.message);
                    presenter.changeUserPasswordFail(result.errorApi.message);
                }
                break;
            case ChangeMobile:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.changeUserMobileSuccess();
                } else  {
                    presenter.changeUserMobileFail(result.errorApi.message);
                }
                break;
            case GetVerifyCode:
                // As in RegisterModel, a successful code request passes on the message text.
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.getCodeSuccess(result.errorApi.message);
                } else  {
                    presenter.getCodeFail(result.errorApi.message);
                }
                break;
        }
    }

}
