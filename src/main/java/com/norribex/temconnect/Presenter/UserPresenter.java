/*
 * Connects LoginActivity to UserModel. Login forwards the credentials and client details, and the
 * model answers through LoginSuccess with the LoginBean or through LoginFail with a message.
 */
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

    public void Login(String email, String mobile, String pswd, String client, String registrationId, String lang, String timeZone) {
        // Arguments pass through in the same order, with no checking or hashing in the presenter.
        baseModel.userLogin(email, mobile, pswd, client, registrationId, lang, timeZone);
    }

    public void LoginSuccess(LoginBean loginBean) {
        baseView.LoginSuccess(loginBean);
    }

    public void LoginFail(String msg) {
        baseView.LoginFail(msg);
    }
}
