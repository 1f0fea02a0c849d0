/*
 * Collects the email verification code for registration; the email and password come in through
 * the fragment arguments. Starting the countdown button asks RegisterActivity to send a code to
 * that email, and the complete button hands all values to RegisterActivity.register. Only
 * emptiness of the code is checked here.
 */
package com.norribex.temconnect.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.RegisterActivity;
import com.norribex.temconnect.tools.SystemUtil;
import com.norribex.temconnect.view.TimeButton;

public class RegisterCodeFragment extends BaseFragment implements View.OnClickListener, TimeButton.TimeButtonCallback {
    private TimeButton btn_code;
    private EditText edit_code;
    private String email;
    private String password;


    @Override
    public int setContentView() {
        return R.layout.fragment_register_code;
    }

    @Override
    public void onInitView() {
        findViewById(R.id.button_complete).setOnClickListener(this);
        btn_code = findViewById(R.id.btn_code);
        btn_code.setCallback(this);
        edit_code = findViewById(R.id.edit_code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the arguments must hold both keys before the fragment is shown;
        // a missing arguments bundle would throw here.
        email = getArguments().getString("email");
        password = getArguments().getString("password");
        ((TextView) findViewById(R.id.tv_email)).setText(email);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_complete:
                // Only emptiness is checked, with no trim. The mobile number and the client are sent
                // as empty strings.
                if (!edit_code.getText().toString().isEmpty()) {
                    ((RegisterActivity) getActivity()).register(email, "", password, edit_code.getText().toString(), SystemUtil.getSystemLanguage(), SystemUtil.getCurrentTimeZone(), MyApplication.getRid(), "");
                } else {
                    // An empty code field shows a prompt and registers nothing.
                    showToast(R.string.verification_toast);
                }

                break;
        }
    }

    /**
     * Runs when the TimeButton starts its countdown and requests a code for the email read in
     * onResume.
     */
    @Override
    public void onBtnStart() {
        //获取验证码
        ((RegisterActivity) getActivity()).getVerifyCode(email);
    }

    /**
     * Nothing needs to happen when the countdown ends.
     */
    @Override
    public void onBtnEnd() {

    }
}
