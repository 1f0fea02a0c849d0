/*
 * Gives fragments a shared base. The view is inflated once from the layout id a subclass returns
 * and kept in rootView for later calls, and then the subclass wires it up in onInitView. The title
 * and top-left button are passed on to the hosting activity only when it is a BaseActivity.
 * Activity launches and toasts go through the host activity. One wait dialog per fragment is made
 * on first use and then shown or closed by the helper methods.
 */
package com.norribex.temconnect.Base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norribex.temconnect.view.WaitDialog;

public abstract class BaseFragment extends Fragment {

    public View rootView;

    private Dialog loadingDialog;

    public abstract void onInitView();

    public abstract int setContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a parent container no view is made, and rootView is left as it was.
        if (container == null) {
            return null;
        }

        // Because rootView is reused, a fragment coming back from the back stack keeps its old
        // views, and onInitView runs once per fragment instance.
        if (rootView == null) {
            int contentViewId = setContentView();
            // A layout id of zero or below skips inflation, so rootView stays null and onInitView
            // is not called.
            if (contentViewId > 0) {

                // attachToRoot is false because the fragment framework adds the returned view to
                // the container itself.
                rootView = inflater.inflate(contentViewId, container, false);

                onInitView();
            }
        }

        return rootView;
    }

    public void setTitleText(String text) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleText(text);
        }
    }

    public void setTopLeft(int imgResId, View.OnClickListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTopLeft(imgResId, listener);
        }
    }

    /**
     * Searches only inside rootView, so this must not be called before onCreateView has inflated
     * it. The generic return type lets callers assign the result without a cast.
     */
    public <T extends View> T findViewById(@IdRes int resId) {
        return rootView.findViewById(resId);
    }

    public void startActivity(Class cl, Bundle bundle) {
        try {
            Intent intent = new Intent(getActivity(), cl);
            // A null bundle starts the activity with no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void startActivity(Class cl) {
        startActivity(cl, null);
    }

    public void startActivityForResult(Class cl, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textId) {
        Toast.makeText(getActivity(), textId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Creates the dialog on the first call and reuses it after that. Calling again while it is
     * showing does nothing.
     */
    protected void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = WaitDialog.createLoadingDialog(getActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialog(boolean canCancel) {
        if (null == loadingDialog) {
            loadingDialog = WaitDialog.createLoadingDialog(getActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            // The cancel flags are applied only when the dialog is about to be shown, so a dialog
            // that is already showing keeps its earlier setting.
            loadingDialog.setCancelable(canCancel);
            loadingDialog.setCanceledOnTouchOutside(canCancel);
            loadingDialog.show();
        }
    }

    /**
     * Hands the shared dialog to WaitDialog to close. The instance is kept so the next show call
     * reuses it.
     */
    protected void dismissDialog() {
        WaitDialog.closeDialog(loadingDialog);
    }

}
