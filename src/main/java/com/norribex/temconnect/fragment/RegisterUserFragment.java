/*
 * First registration step: checks the typed email and password and, when both pass, hands them to
 * the hosting RegisterActivity, which must be the host because getActivity() is cast to it.
 */
package com.norribex.temconnect.fragment;

import android.widget.EditText;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.RegisterActivity;
import com.norribex.temconnect.tools.PatternHelp;

/**
 * 注册第一步: 邮箱和密码
 */
public class RegisterUserFragment extends BaseFragment {

    @Override
    public int setContentView() {
        return R.layout.fragment_register_user;
    }

    @Override
    public void onInitView() {
        final EditText edit_email = findViewById(R.id.edit_email);
        final EditText edit_password = findViewById(R.id.edit_password);
        // Checks run in order and stop at the first failure, so one tap shows at most one toast;
        // the email is trimmed but the password is not, so spaces count toward its length (5
        // characters is rejected, 6 accepted).
        findViewById(R.id.button_next).setOnClickListener(v -> {
            String email = edit_email.getText().toString().trim();
            String password = edit_password.getText().toString();
            if (!PatternHelp.isEmailAddress(email)) {
                showToast(R.string.email_err);
            } else if (password.length() < 6) {
                showToast(R.string.passwordError);
            } else {
                ((RegisterActivity) getActivity()).showCodeFragment(email, password);
            }
        });
    }
}
