/*
 * Connects the registration screen to a RegisterModel for two jobs: creating an account and
 * requesting a verification code by email. Request methods pass their arguments to the model, and
 * the success and failure methods pass results to the view under the view's own method names.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.RegisterModel;
import com.norribex.temconnect.activity.RegisterActivity;
import com.example.cem.temyunhttp.bean.RegisterBean;

public class RegisterPresenter extends BasePresenter<com.norribex.temconnect.activity.RegisterActivity, RegisterModel> {

    public RegisterPresenter(RegisterActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new RegisterModel(RegisterPresenter.this);
    }

    /**
     * Three overloads of the same call. The longest one also carries a nickname. Arguments are
     * passed to the model in the order given.
     */
    public void userRegister(String name, String password,String code){
        baseModel.register(name , password ,code );
    }

    /**
     * All eight parameters are Strings, so swapped arguments still compile; keep email, mobile,
     * password, code, lang, timeZone, registrationId, client in this order.
     */
    public void userRegister(String email, String mobile,String password, String code,String lang, String timeZone, String registrationId,String client){
        baseModel.register(email , mobile ,password,code,  lang,  timeZone,  registrationId,client);
    }


    public void userRegister(String email, String mobile,String password,String code, String lang,String timeZone, String registrationId, String client,String nickname){
        baseModel.register(email , mobile ,password,code,lang,  timeZone,  registrationId,  client,nickname);
    }

    public void userRegisterSuccess(RegisterBean registerBean) {
        baseView.registerSuccess(registerBean);
    }

    public void userRegisterFail(String msg) {
        baseView.registerFail(msg);
    }

    /**
     * Takes only the email; the outcome is surfaced through getCodeSuccess or getCodeFail.
     */
    public void getCode(String email) {
            baseModel.getCode(email);
    }


    public void getCodeSuccess(String msg) {
        baseView.getCodeSuccess(msg);
    }

    public void getCodeFail(String msg) {
        baseView.getCodeFail(msg);
    }

}
