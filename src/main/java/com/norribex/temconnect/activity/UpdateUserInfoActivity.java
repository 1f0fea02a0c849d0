/*
 * Lets the user change one account detail: the user name, the mobile number (confirmed with a
 * verification code) or the password. The launching intent's updateType extra (1, 2 or 3) picks
 * which of the three layout sections is shown. Each submit button checks that its fields are not
 * empty, passes the values to UpdateUserInfoPresenter and shows a loading dialog. The public
 * success and fail methods end the flow. On success the activity waits two seconds, closes the
 * dialog and finishes with RESULT_OK and the new value as an extra. On failure it closes the
 * dialog at once and shows the message.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.Presenter.UpdateUserInfoPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.TemUtils;
import com.norribex.temconnect.view.TimeButton;

import java.lang.reflect.Field;

/**
 * Implements TimeButtonCallback so that btn_code can call back into onBtnStart and onBtnEnd.
 */
public class UpdateUserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements View.OnClickListener, TimeButton.TimeButtonCallback {
    private Intent intent;
    private Button button_updateusername,button_updatemobile,button_updatepassword;//点击修改信息
    private EditText edit_username,edit_mobile,edit_code,edit_updateoldpassword,edit_updatenewpassword;
    private LinearLayout updateusername_ll,updatemobile_ll,updatepassword_ll;// 顶部区域
    private String userName;// 本地的用户名字
    /**
     * Defaults to 1, so a missing intent or extra opens the user-name section. A value outside 1
     * to 3 hits the empty default branch of setTopContent, which sets no title and changes no
     * visibility.
     */
    private int updateType = 1;
    private TimeButton btn_code;

    @Override
    protected int createLayout() {
        return R.layout.activity_updateinfo;
    }

    @Override
    protected void setPresenter() {
        presenter = new UpdateUserInfoPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopView(true);
        intent = getIntent();
        if(intent != null){
            // Both extras must be read before setTopContent runs, because case 1 copies userName
            // into edit_username.
            updateType = intent.getIntExtra("updateType",1);
            userName = intent.getStringExtra("userName");
        }
        new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true);
        // Every view lookup must come before setTopContent, which writes to these fields and would
        // throw on a null one.
        updateusername_ll = findViewById(R.id.updateusername_ll);
        updatemobile_ll = findViewById(R.id.updatemobile_ll);
        updatepassword_ll = findViewById(R.id.updatepassword_ll);
        edit_username = findViewById(R.id.edit_username);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_code = findViewById(R.id.edit_code);
        edit_updateoldpassword = findViewById(R.id.edit_updateoldpassword);
        edit_updatenewpassword = findViewById(R.id.edit_updatenewpassword);
        btn_code = findViewById(R.id.btn_code);
        // Registers this activity so that tapping the code button reaches onBtnStart.
        btn_code.setCallback(this);
        button_updateusername = findViewById(R.id.button_updateusername);
        button_updatemobile = findViewById(R.id.button_updatemobile);
        button_updatepassword = findViewById(R.id.button_updatepassword);
        button_updateusername.setOnClickListener(this);
        button_updatemobile.setOnClickListener(this);
        button_updatepassword.setOnClickListener(this);
        setTopContent(updateType);
        //禁止长按,隐藏"全选,剪切,复制"等按钮
        edit_updateoldpassword.setLongClickable(false);
        // View.OnTouchListener runs before the EditText's own touch handling. On each ACTION_DOWN
        // the handle flags are cleared again, and returning false lets the normal focus and cursor
        // handling go on.
        edit_updateoldpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled(edit_updateoldpassword);
                }
                return false;
            }
        });
        // Returning false from onCreateActionMode cancels the action mode, so no cut, copy or
        // paste menu is shown for this field.
        edit_updateoldpassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
        edit_updatenewpassword.setLongClickable(false);
        edit_updatenewpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled(edit_updatenewpassword);
                }
                return false;
            }
        });
        edit_updatenewpassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
    }

    /**
     * Reads TextView's private mEditor field, then sets Editor's mInsertionControllerEnabled and
     * mSelectionControllerEnabled to false so that cursor and selection handles stop appearing.
     * Any reflection failure, such as a field missing or mEditor still null, is caught and
     * printed, and the field then keeps its normal behaviour.
     */
    private void setInsertionDisabled(EditText edit) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(edit);

            Class<?> editorClass = Class.forName("android.widget.Editor");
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

    /**
     * 设置顶部区域View
     */
    private void setTopContent(int updateType) {
        switch (updateType){
            case 1:
                setTitleText(R.string.update_user);
                updateusername_ll.setVisibility(View.VISIBLE);
                updatemobile_ll.setVisibility(View.GONE);
                updatepassword_ll.setVisibility(View.GONE);
                edit_username.setText(userName);
                // Moves the cursor to the end of the prefilled name. If userName is null, setText
                // shows empty text and the selection is 0.
                edit_username.setSelection(edit_username.getText().length());
                break;
            case 2:
                setTitleText(R.string.update_mobile);
                updateusername_ll.setVisibility(View.GONE);
                updatemobile_ll.setVisibility(View.VISIBLE);
                updatepassword_ll.setVisibility(View.GONE);
                break;
            case 3:
                setTitleText(R.string.update_psw);
                updateusername_ll.setVisibility(View.GONE);
                updatemobile_ll.setVisibility(View.GONE);
                updatepassword_ll.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Each branch opens the loading dialog only after validation passes. The matching success
        // or fail method is what closes it.
        switch (v.getId()){
            case R.id.button_updateusername:
                String name = edit_username.getText().toString();
                // The trim check rejects names made only of whitespace: "  " trims to "" and gets
                // the toast, while " a " is sent as it is, untrimmed.
                if(!name.isEmpty()&&!name.trim().isEmpty()){
                    presenter.changeUserName(name);
                    showLoadingDialog(false);
                }else {
                    showToast(R.string.update_user_toast);
                }
                break;
            case R.id.button_updatemobile:
                String mobile = edit_mobile.getText().toString();
                String code = edit_code.getText().toString();
                // Only checks that both values are non-empty. The mobile format check is done only
                // in onBtnStart, when a code is requested.
                if(!mobile.isEmpty()&&!code.isEmpty()){
                    presenter.changeUserMobile(mobile,code);
                    showLoadingDialog(false);
                }else {
                    showToast(R.string.verification_toast);
                }
                break;
            case R.id.button_updatepassword:
                String oldPassWord = edit_updateoldpassword.getText().toString();
                String newPassWord = edit_updatenewpassword.getText().toString();
                // Only checks that both passwords are non-empty. They are sent without being
                // compared.
                if(!oldPassWord.isEmpty()&&!newPassWord.isEmpty()){
                    presenter.changeUserPassword(oldPassWord,newPassWord);
                    showLoadingDialog(false);
                }else {
                    showToast(R.string.password_succ_toast);
                }
                break;
            default:
                break;
        }
    }
    /**
     * The toast shows at once. After 2000 ms the dialog is closed and the name field's text, read
     * at that moment, is returned as "edit_username". new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void changeUserNameSuccess(){// 修改用户名成功
        showToast(R.string.update_user_succ_toast);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("edit_username", edit_username.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        },2000);
    }
    /**
     * Closes the dialog but leaves the activity open so the user can edit and retry.
     */
    public void changeUserNameFail(String msg){// 修改用户名失败
        dismissDialog();
        showToast(msg);
    }
    /**
     * Uses the same two-second delayed finish as a name change, but returns the mobile field's
     * text under "edit_usermobile".
     */
    public void changeUserMobileSuccess(){// 修改用户手机号成功
        showToast(R.string.update_mobile_succ_toast);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("edit_usermobile", edit_mobile.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        },2000);
    }
    public void changeUserMobileFail(String msg){// 修改用户手机号失败
        dismissDialog();
        showToast(msg);
    }
    @Override
    public void onBtnStart() {// 点击获取验证码
        String num = edit_mobile.getText().toString();
        if(TemUtils.isValidMobile(num)) {
            presenter.getCode(num);
        }
    }
    public void getCodeSuccess(String msg){// 获取验证成功

    }
    public void getCodeFail(String msg){// 获取验证码失败
        showToast(msg);
    }
    /**
     * Uses the same delayed finish, returning the new-password text under "edit_userpsw".
     */
    public void changeUserPasswordSuccess(){// 修改用户密码成功
        showToast(R.string.update_newpsw_succ_toast);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissDialog();
                Intent intent = new Intent();
                intent.putExtra("edit_userpsw", edit_updatenewpassword.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        },2000);
    }
    public void changeUserPasswordFail(String msg){// 修改用户密码失败
        dismissDialog();
        showToast(msg);
    }
    @Override
    public void onBtnEnd() {// 结束倒计时

    }
}
