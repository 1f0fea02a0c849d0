package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.UserModel;
import com.norribex.temconnect.activity.LoginActivity;
import com.example.cem.temyunhttp.bean.LoginBean;

/**
 * Presenter between LoginActivity and UserModel.
 */
public class UserPresenter extends BasePresenter<LoginActivity, UserModel> {

    public UserPresenter(LoginActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new UserModel(this);
    }

    public void Login(String username, String mobile, String pswd, String appId, String deviceType, String deviceToken, String extra) {
        baseModel.userLogin(username, mobile, pswd, appId, deviceType, deviceToken, extra);
    }

    public void LoginSuccess(LoginBean loginBean) {
        baseView.LoginSuccess(loginBean);
    }

    public void LoginFail(String msg) {
        baseView.LoginFail(msg);
    }
}
