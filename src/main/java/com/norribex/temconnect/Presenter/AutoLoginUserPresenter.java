/*
 * Forwards login requests from the launch screen to an AutoLoginUserModel; the seven-argument
 * overload adds country, registration id, language, time zone and package name to account and
 * password. LoginSuccess and LoginFail have empty bodies, so nothing reaches the view through
 * them.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.AutoLoginUserModel;
import com.norribex.temconnect.activity.LauchActivity;
import com.example.cem.temyunhttp.bean.LoginBean;

public class AutoLoginUserPresenter extends BasePresenter<LauchActivity, AutoLoginUserModel> {

    public AutoLoginUserPresenter(LauchActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new AutoLoginUserModel(this);
    }

    public void Login(String account, String pwd){
        baseModel.userLogin(account , pwd);
    }

    public void Login(String account, String pwd,String country,String registrationid,String lang,String timezone,String android_package){
        baseModel.userLogin(account , pwd,country,registrationid,lang,timezone,android_package);
    }


    public void LoginSuccess(LoginBean loginBean){
    }

    public void LoginFail(String msg){
    }
}
