/*
 * Holds what every model shares: the presenter that receives results, the request library that
 * sends calls and reports back to this object, and a token check run on each reply.
 * setConnectListener must be called before any request, since it stores the view used for dialogs
 * and creates the request library.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.BaseView;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.BasePresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.HealthLoginUtils;
import com.norribex.temconnect.view.MyDialog;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public abstract class BaseModel<P extends BasePresenter> implements CEMRequestLib.RequestListener {
    protected CEMRequestLib cemRequestLib;
    protected P presenter;
    private MyDialog exitDilog;
    protected BaseView baseView;

    public BaseModel(P presenter) {
        this.presenter = presenter;
    }



    public void setConnectListener(BaseView baseView){
        this.baseView=baseView;
        // Passing this makes every reply come back to the concrete model's CemNetworkResponse.
        cemRequestLib = new CEMRequestLib(MyApplication.getMyApplicationContext(),this);
    }


    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        // Any of the four token errors deletes the stored user and asks the user to log in again.
        // Subclasses call super first, so this runs before their own handling.
        if (result.errorApi ==ErrorApi.TOKEN_TIMEOUT
                ||result.errorApi ==ErrorApi.TOKEN_ERROR
                ||result.errorApi ==ErrorApi.TOKEN_FAIL
                ||result.errorApi ==ErrorApi.TOKEN_NULL){
            // Token异常的处理
            DaoHelp.getInstance().deleteUser();
            showReLoginDialog();
        }
    }

    private void showReLoginDialog() {
        // The dialog is built once and reused, so repeated token errors show the same dialog.
        if (exitDilog == null) {
            exitDilog = new MyDialog(baseView, "1010").setTitile(baseView.getResources().getString(R.string.token_expried)).setRight(baseView.getResources().getString(R.string.ok)).setHintDialogListener(new MyDialog.HintDialogListener() {
                @Override
                public void leftCallback() {
                    HealthLoginUtils.LoginOut(baseView);
                }

                @Override
                public void rightCallback() {

                }

            });
        }
        // The dialog cannot be dismissed with back or an outside tap, so the user must press a
        // button.
        exitDilog.setCancelable(false);
        exitDilog.setCanceledOnTouchOutside(false);
        exitDilog.show();
    }
}
