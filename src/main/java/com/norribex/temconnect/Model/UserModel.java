/*
 * Sends login requests with the password hashed by CodeHelp.md5. After the base token check, Login
 * replies are passed to UserPresenter as a LoginBean or an error message.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.UserPresenter;
import com.norribex.temconnect.tools.CodeHelp;
import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.velvonex.Tools.log;

public class UserModel extends BaseModel<UserPresenter> {

    public UserModel(UserPresenter presenter) {
        super(presenter);
    }

    /**
     * 用户登录
     *
     * @param username 用户名*
     * @param pswd 密码*
     */
    public void userLogin(String username, String pswd) {
        cemRequestLib.login(username, CodeHelp.md5(pswd));
    }

    /**
     * 用户登录
     * @param email 邮箱
     * @param mobile 手机号码
     * @param pswd 密码*
     */
    public void userLogin(String email,String mobile, String pswd, String client,String registrationId,String lang,String timeZone) {
        // The library takes mobile before email, the reverse of this method's parameter order.
        cemRequestLib.login(mobile, email, CodeHelp.md5(pswd), lang, timeZone, registrationId, client);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            case Login:
                if ( ErrorApi.Success == result.errorApi ) {
                    // The cast assumes a successful login reply carries a LoginBean.
                    LoginBean listbean = (LoginBean)result.data;
                    presenter.LoginSuccess(listbean);
                } else  {
                    // Failures are logged at error level before the presenter is told.
                    log.e("====="+ "LoginFail====" + result.errorApi.message);
                    presenter.LoginFail(result.errorApi.message);
                }
                break;
        }
    }
}
