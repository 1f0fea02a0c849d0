/*
 * Two-step registration screen. A user-details fragment is shown first, and showCodeFragment()
 * swaps in a code fragment that carries the entered email and password. The showUser flag tracks
 * the current step, so Back returns from the code step to the first step instead of closing. Each
 * register overload forwards to RegisterPresenter and shows a non-cancelable loading dialog.
 * registerSuccess stores the returned account and closes the screen, while registerFail reports
 * the error.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.android.tu.loadingdialog.LoadingDailog;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.RegisterPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.DaoSession;
import com.norribex.temconnect.entity.RegisterBeanEntity;
import com.norribex.temconnect.fragment.RegisterCodeFragment;
import com.norribex.temconnect.fragment.RegisterUserFragment;
import com.example.cem.temyunhttp.bean.RegisterBean;

public class RegisterActivity extends BaseActivity<RegisterPresenter>
{
    private RegisterUserFragment userFragment;
    private RegisterCodeFragment codeFragment;
    private FragmentManager fragmentManager;

    /**
     * True while the first step is showing; onBack uses it to choose between leaving the screen
     * and stepping back.
     */
    private boolean showUser = true;

    private LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.Register);

        fragmentManager = this.getSupportFragmentManager();

        userFragment = new RegisterUserFragment();
        codeFragment = new RegisterCodeFragment();

        fragmentManager.beginTransaction().replace(R.id.register_fragment, userFragment).commit();


        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    protected void setPresenter() {
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_register;
    }


    public void register(String email, String password, String code)
    {
        presenter.userRegister(email,password,code);
        dialog.show();
        // Made non-cancelable after showing so the request cannot be abandoned from the dialog;
        // registerSuccess or registerFail closes it.
        dialog.setCancelable(false);
    }

    public void register(String email, String mobile, String password,String code,String lang,String timeZone,String registrationId,String client)
    {
        presenter.userRegister(email,mobile,password,code,lang,timeZone,registrationId,client);
        dialog.show();
        dialog.setCancelable(false);
    }

    public void register(String email,String mobile,String password,String code,String lang,String timeZone,String registrationId,String client,String nickname)
    {
        presenter.userRegister(email,mobile,password,code,lang,timeZone,registrationId,client,nickname);
        dialog.show();
        dialog.setCancelable(false);
    }

    public void registerSuccess(RegisterBean registerBean)
    {
        showToast(R.string.register_succ_toast);
        insertRegisterInfo(registerBean);
        // Waits 500 ms so the success toast is seen before the dialog closes and the screen
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                finish();
            }
        },500);

    }

    private void insertRegisterInfo(RegisterBean bean)
    {
        // Saves the returned account data through the application's shared DaoSession; no password
        // is stored.
        DaoSession daoSession = ((MyApplication) this.getApplication()).getDaoSession();
        RegisterBeanEntity registerBeanEntity = new RegisterBeanEntity();
        registerBeanEntity.setAccess_token(bean.getAccess_token());
        registerBeanEntity.setUserId(bean.getUserId());
        registerBeanEntity.setMobile(bean.getMobile());
        registerBeanEntity.setUsername(bean.getUsername());

        daoSession.insert(registerBeanEntity);
    }

    public void registerFail(final String msg)
    {
        dialog.dismiss();
        // The dialog closes at once, but the error toast appears 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        },500);
    }

    public void getVerifyCode(String string)
    {
        // Only forwards the request to the presenter; no dialog is shown for it, unlike
        // registration.
        presenter.getCode(string);

    }

    public void getCodeSuccess(String msg)
    {
        showToast(msg);
    }

    public void getCodeFail(String msg)
    {
        showToast(msg);
    }


    public void showCodeFragment(String email,String password)
    {
        // The email and password travel as fragment arguments under the keys email and password,
        // set before the transaction commits.
        Bundle bundle = new Bundle();
        bundle.putString("email",email);
        bundle.putString("password",password);
        codeFragment.setArguments(bundle);

        fragmentManager.beginTransaction().replace(R.id.register_fragment,codeFragment).commit();
        showUser = false;

    }

    private void showUserFragment()
    {
        // Restores the first step using the same fragment instance, so it is the same object the
        // user saw before.
        fragmentManager.beginTransaction().replace(R.id.register_fragment,userFragment).commit();
        showUser = true;
    }

    @Override
    protected void onBack() {
        // From the code step, Back only returns to the user step; from the user step it falls
        // through to the base behaviour.
        if(showUser)
        {
            super.onBack();
        }
        else
        {
            showUserFragment();
        }

    }
}
