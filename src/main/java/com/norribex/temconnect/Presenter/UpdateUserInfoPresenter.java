/*
 * Relays profile edits and verification code requests from UpdateUserInfoActivity to
 * UpdateUserInfoModel, and routes each result back. Profile edits cover name, mobile with code,
 * and password. Their success callbacks carry no message, while getCodeSuccess passes one through.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.UpdateUserInfoModel;
import com.norribex.temconnect.activity.UpdateUserInfoActivity;

/**
 * Presenter between UpdateUserInfoActivity and UpdateUserInfoModel.
 */
public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoActivity, UpdateUserInfoModel> {

    public UpdateUserInfoPresenter(UpdateUserInfoActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new UpdateUserInfoModel(this);
    }

    public void changeUserName(String name) {
        baseModel.changeUserName(name);
    }

    public void changeUserMobile(String mobile, String code) {
        // The code travels with the new mobile number; getCode is the call that requests a code
        // for a number.
        baseModel.changeUserMobile(mobile, code);
    }

    public void changeUserPassword(String oldPswd, String newPswd) {
        baseModel.changeUserPassword(oldPswd, newPswd);
    }

    public void getCode(String mobile) {
        baseModel.getCode(mobile);
    }

    public void changeUserNameSuccess() {
        baseView.changeUserNameSuccess();
    }

    public void changeUserNameFail(String msg) {
        baseView.changeUserNameFail(msg);
    }

    public void changeUserMobileSuccess() {
        baseView.changeUserMobileSuccess();
    }

    public void changeUserMobileFail(String msg) {
        baseView.changeUserMobileFail(msg);
    }

    public void changeUserPasswordSuccess() {
        baseView.changeUserPasswordSuccess();
    }

    public void changeUserPasswordFail(String msg) {
        baseView.changeUserPasswordFail(msg);
    }

    public void getCodeSuccess(String msg) {
        baseView.getCodeSuccess(msg);
    }

    public void getCodeFail(String msg) {
        baseView.getCodeFail(msg);
    }
}
