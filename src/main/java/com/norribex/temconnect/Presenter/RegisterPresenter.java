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
     * Three overloads of the same call. The longest one also carries contact_name before
     * client_com_name. Arguments are passed to the model in the order given.
     */
    public void userRegister(String name, String password,String code){
        baseModel.register(name , password ,code );
    }

    public void userRegister(String name, String password,String code, String client_com_name,String address, String company_contact, String country,String phone){
        baseModel.register(name , password ,code,client_com_name,  address,  company_contact,  country,phone);
    }


    public void userRegister(String name, String password,String code,String contact_name, String client_com_name,String address, String company_contact, String country,String phone){
        baseModel.register(name , password ,code,contact_name,client_com_name,  address,  company_contact,  country,phone);
    }

    public void userRegisterSuccess(RegisterBean registerBean) {
        baseView.registerSuccess(registerBean);
    }

    public void userRegisterFail(String msg) {
        baseView.registerFail(msg);
    }

    /**
     * Sends a code request for the given email. The outcome returns through getCodeSuccess or
     * getCodeFail.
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
