/*
 * Email-and-password login screen. Two text watchers copy the fields into emailStr and
 * passwordStr, and the login button sends those values to the UserPresenter while a non-cancelable
 * loading dialog is shown. The presenter's result comes back through LoginSuccess or LoginFail. On
 * success the returned user data is saved, with an MD5 hash of the typed password, and the home
 * screen replaces this one. Copy and paste are kept out of the password field by consuming long
 * presses, refusing the selection action mode, and switching off the editor's insertion and
 * selection handles on every touch.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.UserPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.CodeHelp;
import com.norribex.temconnect.tools.DaoHelp;
import com.example.cem.temyunhttp.bean.LoginBean;

import java.lang.reflect.Field;

public class LoginActivity extends BaseActivity
{
    /**
     * Loading dialog shown while a login request is pending; it is created cancelable and then
     * locked against cancel once a request starts.
     */
    private LoadingDailog dialog;

    private EditText input_email;
    private EditText input_pwd;
    private ImageView hide_psw;
    private TextView protocol;

    /**
     * Latest field contents, updated by the text watchers; they stay null until the user first
     * edits a field, and login() treats that the same as empty.
     */
    private String  emailStr;
    private String  passwordStr;

    /**
     * Whether the password is shown as plain text; it starts false to match a masked field and is
     * flipped by pswVisable().
     */
    private boolean          pwdIsVisible;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTopView(false);

        input_email = findViewById(R.id.input_email);
        input_pwd = findViewById(R.id.input_pwd);
        hide_psw = findViewById(R.id.hide_psw);
        protocol = findViewById(R.id.protocol2_btn);


        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        //禁用输入框复制粘贴功能
        input_pwd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the default selection and paste menu
                // never opens.
                return true;
            }
        });
        input_pwd.setLongClickable(false);

        input_pwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs on every press rather than once; returning false afterwards still lets the
                // field take focus and place the cursor normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //点击事件处理
                    //禁用光标
                    setInsertionDisabled(input_pwd);
                }
                return false;
            }
        });

        input_pwd.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the selection action mode from being created, so no cut,
                // copy or paste bar appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        input_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                emailStr = editable.toString();
            }
        });

        input_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordStr = editable.toString();
            }
        });



    }

    private void setInsertionDisabled(EditText editText) {
        try {
            // TextView keeps its editing state in a private mEditor object; reflection reads it,
            // then clears the editor's internal flags that allow the cursor insertion handle and
            // the selection handles.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");

            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void pswVisable() {
        pwdIsVisible = !pwdIsVisible;
        if (pwdIsVisible) {
            input_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hide_psw.setBackgroundResource(R.mipmap.psw_open);
        } else {
            input_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hide_psw.setBackgroundResource(R.mipmap.psw_close);
        }
        // Moves the cursor to the end of the text after the display mode changes.
        input_pwd.setSelection(input_pwd.getText().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setPresenter() {
        presenter = new UserPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_login;
    }

    /**
     * Routes clicks by view id; ids not listed here are ignored.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_register:
                toRegisterActivity();
                break;
            case R.id.button_login:
                login();
                break;
            case R.id.forget_pwd:
                toForgetActivity();
                break;
            case R.id.hide_psw:
                pswVisable();
                break;
            case R.id.protocol2_btn:
                startActivity(new Intent(LoginActivity.this,WebActivity.class));
            default:
                break;
        }
    }

    private void login()
    {
        // Both fields must be non-null and non-empty; otherwise only a toast is shown and no
        // request is sent.
        if(emailStr != null && !emailStr.isEmpty() && passwordStr != null && !passwordStr.isEmpty())
        {
            ((UserPresenter) presenter).Login(emailStr,"",passwordStr,MyApplication.getPhoneType(),MyApplication.getRid(),"","");
            dialog.show();
            // Cancel is turned off after show so the user cannot dismiss the dialog while the
            // request runs; only LoginSuccess or LoginFail closes it.
            dialog.setCancelable(false);
        }
        else
        {
            showToast(R.string.account_toast);
        }
    }

    /**
     * finish() removes the login screen from the back stack, so Back from the home screen does not
     * return here.
     */
    private void toHomeActivity()
    {
        startActivity(HomeActivity.class);
        finish();
    }

    private void toRegisterActivity()
    {
        startActivity(RegisterActivity.class);
    }

    private void toForgetActivity()
    {
        startActivity(ForgetPasswordActivity.class);
    }

    /**
     * Handles the server's login result: closes the dialog, stores the user, then moves to the
     * home screen.
     */
    public void LoginSuccess(LoginBean bean)
    {
        dialog.dismiss();
        insertLoginInfo(bean);
        toHomeActivity();
    }

    private void insertLoginInfo(LoginBean bean)
    {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setAccess_token(bean.getAccess_token());
        userInfoEntity.setUserId(bean.getUserId());
        userInfoEntity.setMobile(bean.getMobile());
        userInfoEntity.setUsername(bean.getUsername());
        // Only an MD5 hash of the password is stored, not the plain text; passwordStr is read at
        // success time, so it reflects the field as it is then.
        userInfoEntity.setPassword(CodeHelp.md5(passwordStr));

        // Hands the assembled record to the DaoHelp singleton for storage.
        DaoHelp.getInstance().setUserInfo(userInfoEntity);
    }

    /**
     * Closes the dialog and shows the message supplied with the failure.
     */
    public void LoginFail(String msg)
    {
        dialog.dismiss();
        showToast(msg);
    }

}
