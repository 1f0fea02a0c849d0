/*
 * Logs a user in with the phone number from the intent's mobile extra and an SMS verification
 * code. A self-rescheduling countdown keeps the resend link hidden until it reaches zero.
 * Resending restarts the countdown and requests a new code through CEMRequestLib, whose reply
 * arrives in CemNetworkResponse. Submitting a code goes through HealthLoginUtils, and its
 * loginFailed or loginFinish callback re-enables the button; on success
 * AppManager.finishAllActivity runs before HomeActivity starts.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.HealthLoginUtils;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class GetCodeActivity extends BaseActivity implements CEMRequestLib.RequestListener, HealthLoginUtils.LoginListener, View.OnClickListener {
    private String phone;
    private EditText edit_code;
    private TextView tv_down, tv_code_again;
    private Button btn_ok;
    /**
     * Countdown length in seconds, used when the screen opens and again on every resend.
     */
    private int downTime = 60;
    private CEMRequestLib healthHttp;
    private HealthLoginUtils healthLoginUtils;

    @Override
    protected int createLayout() {
        return R.layout.activity_get_code;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopView(true);
        selectTopStyle();
        phone = getIntent().getStringExtra("mobile");
        edit_code = findViewById(R.id.edit_code);
        tv_down = findViewById(R.id.tv_down);
        tv_code_again = findViewById(R.id.tv_code_again);
        btn_ok = findViewById(R.id.btn_ok);
        tv_code_again.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_code_again.setVisibility(View.GONE);
        startDownTime(downTime);
        healthLoginUtils = new HealthLoginUtils(this, this);
        initHttp();
    }

    /**
     * 初始化网络请求
     */
    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }


    /**
     * Counts down by posting itself on tv_down once a second. With 60, the counter shows "60S",
     * then "59S" a second later, and so on; at 0 it hides the counter and shows the resend link.
     */
    private void startDownTime(final int downTime) {
        tv_down.setVisibility(View.VISIBLE);
        if (downTime > 0) {
            tv_down.setText(downTime + "S");
            final int finalTime = downTime - 1;
            tv_down.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownTime(finalTime);
                }
            }, 1000);
        } else {
            tv_code_again.setVisibility(View.VISIBLE);
            tv_down.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code_again:
                // Hiding the link first keeps it from being tapped again while the new countdown
                // runs.
                tv_code_again.setVisibility(View.GONE);
                startDownTime(downTime);
                showLoadingDialog();
                healthHttp.getverifycode(phone);
                break;
            case R.id.btn_ok:
                if (TextUtils.isEmpty(edit_code.getText().toString())) {
                    showToast(R.string.inputCode);
                    return;
                }
                userLogin();
                break;
        }
    }

    /**
     * 用户登录
     */
    private void userLogin() {
        // The input is trimmed here, so a code of only spaces passes the isEmpty check in onClick
        // but is rejected here with the same message.
        if (edit_code.getText() != null) {
            String str = edit_code.getText().toString().trim();
            if (str.length() > 0) {
                // Disabling the button blocks duplicate login requests until loginFailed or
                // loginFinish turns it back on.
                btn_ok.setEnabled(false);
                healthLoginUtils.loginForVerifyCode(phone, str);
            } else {
                showToast(R.string.inputCode);
            }

        }
    }

    @Override
    public void loginFailed(String msg) {
        showToast(msg);
        dismissDialog();
        btn_ok.setEnabled(true);
    }


    @Override
    public void loginFinish() {
        dismissDialog();
        btn_ok.setEnabled(true);
        toHomeActivity();
    }

    private void toHomeActivity() {
        AppManager.finishAllActivity();
        startActivity(HomeActivity.class);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj data) {
        switch (data.requestEnum) {
            case GetVerifyCode:
                // The null check on the payload comes before the Boolean cast. Any failure only
                // shows the error text, and the countdown started on the tap keeps running.
                if (data.data == null || data.errorApi != ErrorApi.Success || !(Boolean) data.data)
                    showToast(data.errorApi.message);
                dismissDialog();
                break;
        }
    }
}
