/*
 * Shows the signed-in user's account page. Name and phone come from the login entity held by
 * HomeActivity, and the password row's label is refreshed from the stored user record on every
 * resume. Taps open the matching editor, phone, password or authorization screen; the name editor
 * is started for a result, and onActivityResult writes a returned name or phone number into the
 * login entity, the labels and storage. Sign-out goes through a confirm dialog that shows a
 * loading dialog and calls logout on the request library; CemNetworkResponse then ends the session
 * or shows a toast, and closes the loading dialog.
 */
package com.norribex.temconnect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.AuthorizationActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.PhoneActivity;
import com.norribex.temconnect.activity.UpdatePasswordActivity;
import com.norribex.temconnect.activity.UpdatePhoneActivity;
import com.norribex.temconnect.activity.UpdateUserInfoActivity;
import com.norribex.temconnect.activity.VerifyCodeActivity;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.HealthLoginUtils;
import com.norribex.temconnect.view.AuthorizationPop;
import com.norribex.temconnect.view.MyDialog;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class UserFragment extends BaseFragment implements View.OnClickListener, CEMRequestLib.RequestListener {
    private RelativeLayout set_phonenumber_layout;
    private MyDialog nameEditDialog, emailEditDialog, pwdEditDialog, exitDilog;
    private TextView tv_user_email, tv_user_name, tv_setPassword;
    private String newPwd;
    private AuthorizationPop authorizationPop;
    /**
     * Login entity taken from HomeActivity in onInitView; the name and phone labels are filled
     * from it, and edits returned through onActivityResult are applied to it before it is saved
     * with DaoHelp.
     */
    private UserInfoEntity loginBeanEntity;
    /**
     * Stored record for the current user ID, reloaded on each onResume; while it is null, updateUI
     * changes nothing and a tap on the password row does nothing.
     */
    private UserInfoEntity userBaseInfo;
    /**
     * Created in initHttp with this fragment as listener, so the logout reply arrives in
     * CemNetworkResponse.
     */
    private CEMRequestLib healthHttp;

    @Override
    public int setContentView() {
        return R.layout.fragment_user;
    }

    @Override
    public void onInitView() {
        // The cast needs the fragment to be hosted by HomeActivity, or it throws
        // ClassCastException; the returned entity must be non-null because its getters are called
        // a few lines below.
        loginBeanEntity = ((HomeActivity) getActivity()).getLoginBeanEntity();
        findViewById(R.id.user_name_layout).setOnClickListener(this);
        findViewById(R.id.set_pwd_layout).setOnClickListener(this);
        findViewById(R.id.bt_change_email).setOnClickListener(this);
        findViewById(R.id.bt_sign_out).setOnClickListener(this);

        tv_user_email = findViewById(R.id.tv_user_email);
        tv_user_name = findViewById(R.id.tv_user_name);

        // Labels get their first values here; updateUI sets them again from the same entity on
        // each resume.
        tv_user_email.setText(loginBeanEntity.getMobile());
        tv_user_name.setText(loginBeanEntity.getUsername());

        //添加手机号设置 默认不可见
        set_phonenumber_layout = findViewById(R.id.set_phonenumber_layout);
        set_phonenumber_layout.setOnClickListener(this);
        // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
        set_phonenumber_layout.setVisibility(View.INVISIBLE);

        tv_setPassword = findViewById(R.id.tv_setPassword);
        findViewById(R.id.withdrawAuthorizationView).setOnClickListener(this);
        // Must run before the sign-out dialog can be confirmed, since rightCallback calls logout
        // on healthHttp.
        initHttp();
    }

    private void initHttp() {
        // The library gets the application context rather than the activity, together with this
        // fragment as its RequestListener.
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the password label reflect a password set or changed in
        // the screens this page opens.
        userBaseInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        updateUI();
    }

    private void updateUI() {
        if (userBaseInfo != null) {
//            判断密码是否为空 设置密码 或更改密码
            tv_setPassword.setText(TextUtils.isEmpty(userBaseInfo.getPassword())? R.string.setPw : R.string.changePw);
            // These labels are read from loginBeanEntity, not from the stored record loaded in
            // onResume.
            tv_user_email.setText(loginBeanEntity.getMobile());
            tv_user_name.setText(loginBeanEntity.getUsername());
        }

    }


    //修改用户名的 弹窗
    private void showEditDialog() {

        if (nameEditDialog == null) {
            nameEditDialog = new MyDialog(getActivity(), "1001")
                    .setTitile(getResources().getString(R.string.userName))
                    .setEditDialogListener(new MyDialog.EditDialogListener() {
                        @Override
                        public void okCallback(String content) {
                            if (TextUtils.isEmpty(content)) {
                                showToast(getResources().getString(R.string.userNameError));
                                return;
                            } else {
                                tv_user_name.setText(content);

                            }

                        }

                        @Override
                        public void cancelCallback() {
                        }
                    });
        }

        nameEditDialog.setEditText("").show();
    }

    // 修改手机号的弹窗
    private void showEmailEditDialog() {
        if (emailEditDialog == null) {
            emailEditDialog = new MyDialog(getActivity(), "1001")
                    .setTitile(getResources().getString(R.string.changePhone))
                    .setEditDialogListener(new MyDialog.EditDialogListener() {
                        @Override
                        public void okCallback(String content) {
                            if (TextUtils.isEmpty(content)) {
                                showToast(getResources().getString(R.string.changePhoneError));
                                return;
                            } else {

                                tv_user_email.setText(content);
                            }
                        }

                        @Override
                        public void cancelCallback() {
                        }
                    });
        }


        emailEditDialog.setEditText("").show();
    }

    // 修改密码的弹窗
    private void showPwdEditDialog() {

        if (pwdEditDialog == null) {

            pwdEditDialog = new MyDialog(getActivity(), "1009")
                    .setTitile(getResources().getString(R.string.changePw))
                    .setEditDialogListener(new MyDialog.EditDialogListener() {
                        @Override
                        public void okCallback(String content) {
                            if (TextUtils.isEmpty(content)) {
                                showToast(getResources().getString(R.string.change_pw_error2));
                                return;
                            } else {
                                if (content.equals("这里调用数据库获取密码")) {

                                    showToast(getResources().getString(R.string.change_pw_error));
                                    return;

                                } else {
                                    newPwd = content;
                                }
                            }

                        }

                        @Override
                        public void cancelCallback() {
                        }
                    });
        }

        pwdEditDialog.setEditText("").show();

    }


    private void showExitDialog() {
        // The dialog is built once and reused; its listener refers to the field so it can dismiss
        // itself.
        if (exitDilog == null) {
            exitDilog = new MyDialog(getActivity(), "1005")
                    .setTitile(getResources().getString(R.string.sure_exit))
                    .setLeft(getString(R.string.sure))
                    .setRight(getString(R.string.cancel))
                    .setHintDialogListener(new MyDialog.HintDialogListener() {
                        @Override
                        public void rightCallback() {
                            // The loading dialog stays up until the Logout reply reaches
                            // CemNetworkResponse, which closes it whatever the outcome.
                            showLoadingDialog(false);
                            healthHttp.logout();
                            exitDilog.dismiss();
                        }

                        @Override
                        public void leftCallback() {

                        }
                    });
        }
        exitDilog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//调转修改用户名页面
            case R.id.user_name_layout:
                // Request code 1 is the name edit, handled by case 1 in onActivityResult.
                toUpdateInfoActivity(1);
                break;

            case R.id.bt_change_email:
                startActivity(new Intent(getActivity(), UpdatePhoneActivity.class));
                break;
            // 密码界面 已有密码修改 无则设置
            case R.id.set_pwd_layout:
                // With a stored record, an empty password opens VerifyCodeActivity with the mobile
                // number under "account"; a non-empty one opens UpdatePasswordActivity.
                if (userBaseInfo != null) {
                    if (TextUtils.isEmpty(userBaseInfo.getPassword())) {  //未设置密码 进行设置
                        Intent intent = new Intent(getActivity(), VerifyCodeActivity.class);
                        intent.putExtra("account", userBaseInfo.getMobile());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
                    }
                }
                break;

            case R.id.bt_sign_out:
                showExitDialog();
                break;
            //查询登陆手机号的
            case R.id.set_phonenumber_layout:
                startActivity(new Intent(getContext(), PhoneActivity.class));
                break;
            case R.id.withdrawAuthorizationView:
                showAuthorizationPop(view);
                break;
            default:
                break;
        }

    }

    private void showAuthorizationPop(View view) {
        // The popup is created once; the isShowing check keeps a second tap from showing it again
        // while it is open, and the listener is registered anew each time it is shown.
        if (authorizationPop == null) {
            authorizationPop = new AuthorizationPop(getActivity());
        }
        if (!authorizationPop.isShowing()) {
            authorizationPop.withdrawAuthorizationPop(view, new AuthorizationPop.ItemClickListener() {
                @Override
                public void onAgreaClick() {
                    authorizationPop.dismiss();
                }

                @Override
                public void onDisagreaClick() {
                    // The stored record is read fresh here instead of using loginBeanEntity; if
                    // none exists the popup only closes and no screen opens.
                    UserInfoEntity userInfoEntity = readLoginInfo();
                    authorizationPop.dismiss();
                    if (userInfoEntity != null) {
                        // AuthorizationActivity receives the stored phone under "phoneNumber" and
                        // the email under "email".
                        Intent intent = new Intent(getActivity(), AuthorizationActivity.class);
                        intent.putExtra("phoneNumber", userInfoEntity.getMobile());
                        intent.putExtra("email", userInfoEntity.getEmail());
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Same lookup as onResume: DaoHelp record for the user ID held by HealthNetConfig, or null
     * when none is stored.
     */
    private UserInfoEntity readLoginInfo() {
        return DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
    }

    /**
     * 跳转编辑个人信息界面
     *
     * @param updateType 编辑类型, 同时作为请求码
     */
    public void toUpdateInfoActivity(int updateType) {
        // Because updateType is also the request code, the value passed here selects the case that
        // onActivityResult runs, for example 1 leads to the name update; the current name travels
        // under "userName".
        Intent intent = new Intent(getContext(), UpdateUserInfoActivity.class);
        intent.putExtra("updateType", updateType);
        intent.putExtra("userName", loginBeanEntity.getUsername());
        startActivityForResult(intent, updateType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other non-OK results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        myApplication.getDaoSession();
        switch (requestCode) {
            case 1:
                // Only a non-empty "edit_username" is applied: the label, then the login entity,
                // then the stored copy through DaoHelp, so the page and storage hold the same
                // name.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("edit_username"))) {
                    tv_user_name.setText(data.getStringExtra("edit_username"));
                    loginBeanEntity.setUsername(data.getStringExtra("edit_username"));
                    DaoHelp.getInstance().setUserInfo(loginBeanEntity);
                }
                break;
            case 2:

                // The phone label changes only when the returned "edit_usermobile" is non-empty.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("edit_usermobile"))) {
                    tv_user_email.setText(data.getStringExtra("edit_usermobile"));
                }
                loginBeanEntity.setMobile(data.getStringExtra("edit_usermobile"));
                DaoHelp.getInstance().setUserInfo(loginBeanEntity);
                break;
            case 3:
                loginBeanEntity.setMobile(data.getStringExtra("edit_userpsw"));
                DaoHelp.getInstance().setUserInfo(loginBeanEntity);
                break;

        }


    }


    @Override
    public void CemNetworkResponse(ConnectMsgObj obj) {
        // Only the Logout request type is handled; replies of any other type are ignored.
        switch (obj.requestEnum) {
            case Logout:
                // Success needs all three: errorApi equal to Success, non-null data, and data that
                // unboxes to true; the cast throws ClassCastException if data is not a Boolean.
                if (obj.errorApi == ErrorApi.Success && obj.data != null && (boolean) obj.data) {
                    // On success HealthLoginUtils ends the session using the application context.
                    HealthLoginUtils.LoginOut(MyApplication.getMyApplicationContext());
                } else {
                    showToast(obj.errorApi.message);
                }
                // Runs on both branches, closing the loading dialog shown in the sign-out dialog's
                // rightCallback.
                dismissDialog();
                break;
        }
    }
}
