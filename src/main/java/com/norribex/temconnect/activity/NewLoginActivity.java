/*
 * Phone login screen that swaps between a code-login fragment and a password-login fragment inside
 * one container, starting with the code form. The psw_login text view is the toggle, and its label
 * is also the only record of which form is showing. A terms sentence is built whose two phrases
 * open web pages. Until consent has been saved, a popup that blocks all touches is shown: agreeing
 * records consent and refusing exits the app. isChceked() and otherPhoneLogin() are public so
 * callers can require the agreement box or return to the code form.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;
import com.norribex.temconnect.fragment.LoginPhoneCodeFragment;
import com.norribex.temconnect.fragment.LoginPhonePwFragment;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.PreferencesUtils;
import com.norribex.temconnect.view.AuthorizationClickSpan;
import com.norribex.temconnect.view.AuthorizationPop;

public class NewLoginActivity extends BaseActivity implements View.OnClickListener {


    private CheckBox       checkbox;
    private TextView       tv_privacy;
    private FragmentManager fragmentManager;
    private TextView psw_login;

    private LoginPhoneCodeFragment loginPhoneCodeFragment;
    private LoginPhonePwFragment   loginPhonePwFragment;
    /**
     * Selectors passed to selectFragment(); 1 picks the code form and 2 the password form.
     */
    private final int PhoneCodeFragmentType=1;
    private final int PhonePwFragmentType=2;
    private AuthorizationPop authorizationPop;


    @Override
    protected int createLayout() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopView(false);

        initUI();
        initFragment();
        // The consent popup appears only until the user has agreed once, because agreement is kept
        // in preferences.
        if (!PreferencesUtils.isAuthorization()){
            initAutorizationPop();
        }



    }

    private void initAutorizationPop() {
        // Posting to the view defers the popup until the layout is attached, since a popup
        // anchored to a view needs that view's window to exist.
        psw_login.post(new Runnable() {
            @Override
            public void run() {
                authorizationPop = new AuthorizationPop(NewLoginActivity.this);
                authorizationPop.showAuthorizationPop(psw_login, new AuthorizationPop.ItemClickListener() {
                    @Override
                    public void onAgreaClick() {
                        PreferencesUtils.setAuthorization(true);

                    }

                    @Override
                    public void onDisagreaClick() {
                        // Refusing consent exits the whole app through AppManager rather than only
                        // closing this screen.
                        AppManager.AppExit(NewLoginActivity.this);

                    }


                });
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, returning false drops every touch to the activity, so the
        // login form cannot be used before a choice is made.
        if (authorizationPop!=null&&authorizationPop.isShowing()){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initFragment() {
        loginPhoneCodeFragment=new LoginPhoneCodeFragment();
        loginPhonePwFragment=new LoginPhonePwFragment();
        fragmentManager=getSupportFragmentManager();
        selectFragment(PhoneCodeFragmentType);
    }

    private void selectFragment(int type) {
        switch (type){
            case PhoneCodeFragmentType:
                // replace() reuses the same fragment instance each time; a type other than the two
                // constants leaves the container unchanged.
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,loginPhoneCodeFragment).commit();
                break;
            case PhonePwFragmentType:
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,loginPhonePwFragment).commit();
                break;
        }
    }


    private void initUI() {
        psw_login = findViewById(R.id.psw_login);
        initPrivacy();
        psw_login.setOnClickListener(this);

    }


    private void initPrivacy() {
        checkbox = findViewById(R.id.checkbox);
        tv_privacy = findViewById(R.id.tv_privacy);
        String str = getString(R.string.agreementText);
        SpannableString spannableString = new SpannableString(str);
        // Start and end offsets of the agreement and privacy phrases within the full sentence. The
        // sentence must contain both phrases, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start. For example, a privacy phrase starting at index 20 with 8
        // characters gets a span from 20 to 28.
        int aret0 = str.indexOf(getString(R.string.agreement));
        int aret1 = aret0 + getString(R.string.agreement).length();
        int iret0 = str.indexOf(getString(R.string.privacy));
        int iret1 = iret0 + getString(R.string.privacy).length();
        //设置服务协议的链接
        spannableString.setSpan(new AuthorizationClickSpan() {


            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                intent.putExtra("WebUrl", getString(R.string.appPrivacyOneLink));
                startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint ds) {
                // Link colour for the span; the underline is added separately in updateDrawState.
                return getResources().getColor(R.color.text_blue_color);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, aret0, aret1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置隐私政策的链接
        spannableString.setSpan(new AuthorizationClickSpan() {


            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                // Uses the same page title as the agreement link but a different URL resource.
                intent.putExtra("WebUrl", getString(R.string.appPrivacyTwoLink));
                startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint ds) {
                return getResources().getColor(R.color.text_blue_color);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        }, iret0, iret1
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod delivers taps on the text to the spans' onClick handlers.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(spannableString);
    }

    /**
     * Returns the checkbox state and, when it is unchecked, also tells the user to accept the
     * agreement.
     */
    public boolean isChceked() {
        if (checkbox.isChecked()){
            return true;
        }else {
            showToast(R.string.checkAgreement);
            return false;
        }
    }


    @Override
    public void onClick(View v) {
      switch (v.getId()){
          case R.id.psw_login:
              // The current label decides the switch. While it reads the password-login text, the
              // password form is shown and the label changes to offer code login; otherwise the
              // reverse happens.
              if (psw_login.getText().toString().equals(getString(R.string.psw_login))){
                  psw_login.setText(getString(R.string.code_login));
                  selectFragment(PhonePwFragmentType);
              }else {
                  psw_login.setText(getString(R.string.psw_login));
                    selectFragment(PhoneCodeFragmentType);
              }

              break;
      }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open popup so it does not outlive the activity's window.
        if (authorizationPop!=null&&authorizationPop.isShowing()){
            authorizationPop.dismiss();
        }
    }

    /**
     * Shows the code form (type 1) and makes the toggle visible again; the toggle's label is not
     * changed here.
     */
    public void otherPhoneLogin() {
        selectFragment(1);
        psw_login.setVisibility(View.VISIBLE);
    }
}
