/*
 * Displays the current user's mobile number. It looks up the record in the local store using the
 * user id from HealthNetConfig, with no presenter or network call.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.DaoHelp;
import com.example.cem.temyunhttp.config.HealthNetConfig;

/**
 * 登录手机号
 */
public class PhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.phoneNumber);
        // If no record exists for that id, the view shows empty text instead of dereferencing
        // null.
        UserInfoEntity user = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        ((TextView) findViewById(R.id.tv_phoneNumber)).setText(user == null ? "" : user.getMobile());
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_phone;
    }
}
