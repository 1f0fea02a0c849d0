/*
 * Sends login requests through cemRequestLib with the password MD5-hashed. It routes the Login
 * reply to the presenter as LoginBean data on success or as an error message otherwise. Other
 * request types are ignored here once the base class has seen them.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.AutoLoginUserPresenter;
import com.norribex.temconnect.tools.CodeHelp;
import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

/**
 * 启动页自动登录的接口请求及结果处理
 */
public class AutoLoginUserModel extends BaseModel<AutoLoginUserPresenter> {

    public AutoLoginUserModel(AutoLoginUserPresenter presenter) {
        super(presenter);
    }

    public void userLogin(String account, String pswd) {
        cemRequestLib.login(account, CodeHelp.md5(pswd));
    }

    public void userLogin(String account, String pswd, String country, String registrationId, String lang, String timeZone, String client) {
        // The second argument is sent as an empty string, and only the password is hashed before
        // sending.
        cemRequestLib.login(account, "", CodeHelp.md5(pswd), lang, timeZone, registrationId, client);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        // Base handling runs first; after that, only Login is dispatched here.
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            case Login:
                if (ErrorApi.Success == result.errorApi) {
                    // On success, result.data is cast to LoginBean, so any other payload type
                    // would throw ClassCastException.
                    presenter.LoginSuccess((LoginBean) result.data);
                } else {
                    presenter.LoginFail(result.errorApi.message);
                }
                break;
        }
    }
}
