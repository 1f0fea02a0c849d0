/*
 * Base screen for the app's activities: it inflates a shared layout with a title bar and places
 * the subclass's own layout, given by createLayout, inside it. onCreate fixes display density,
 * attaches the presenter, inflates both layouts, then calls initViews and initData. Subclasses
 * that override initViews must call super before touching the title bar fields. The title bar
 * fields, the popup and the loading dialog are shared by helpers that set icons, titles and
 * loading states. Each activity registers with AppManager on creation and is removed again in
 * onDestroy.
 */
package com.norribex.temconnect.Base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.temconnect.BaseView;
import com.norribex.temconnect.Presenter.BasePresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.view.LoadingPopWindows;
import com.norribex.temconnect.view.WaitDialog;
import com.example.easypermissions.PermissionsHelper;

import java.lang.reflect.Method;

public abstract class BaseActivity<P extends BasePresenter> extends BaseView<P> {

    /**
     * Title bar container from the base layout; showLoading anchors its popup to it.
     */
    protected View topView;
    protected ImageView iv_left;
    protected ImageView iv_right;
    protected TextView title;
    protected ImageView leftBack;// 左边的返回ImageView
    protected TextView select_date;// 选择日期 不显示

    /**
     * 加载弹框
     */
    private LoadingPopWindows loadingPopWindows;

    /***
     * 加载框
     */
    private Dialog loadingDialog;

    /**
     * Container in the base layout that receives the subclass layout.
     */
    private ViewGroup userView;
    public String TAG = this.getClass().getName();

    /**
     * Request code passed to PermissionsHelper when the rationale dialog's confirm button is
     * pressed.
     */
    public final static int REQUEST_CODE_ASK_PERMISSIONS = 100;
    /**
     * Request code used when opening the app's page in system settings.
     */
    public final static int SETTINGS_REQUEST_CODE = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the inflated views use the adjusted density.
        setDefaultDisplay(this); // 设置app字体不变形
        setContentView(R.layout.activity_base);
        // Runs before the subclass layout is inflated, so none of its views exist yet.
        setPresenter();
        userView = findViewById(R.id.userView);
        topView = findViewById(R.id.base_top);
        // A return value of 0 means the subclass adds no layout. createLayout is called twice, so
        // it should return the same id each time.
        if (createLayout() != 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent drops the root's layout params; addView then gives it
            // MATCH_PARENT in both directions.
            View baseView = inflater.inflate(createLayout(), null);
            userView.addView(baseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        this.initViews();
        this.initData();
        // 添加activity管理集合中
        AppManager.addActivity(this);
    }

    /**
     * Forces fontScale to 1 so the system font-size setting does not resize text. On API 17 and
     * above, a configuration context supplies the resources and scaledDensity is reset to density
     * times 1. Below that, the existing resources are updated in place. The configuration object
     * from super.getResources is changed directly.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (resources != null && configuration.fontScale != 1) {
            configuration.fontScale = 1;
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Context configurationContext = createConfigurationContext(configuration);
                resources = configurationContext.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }

    /**
     * Reads the initial density of display 0 through reflection on the hidden WindowManagerGlobal
     * service. Any failure, such as a missing method, prints the trace and returns -1.
     */
    public static int getDefaultDisplayDensity(){
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object windowManagerService = method.invoke(clazz);
            Method method2 = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            method2.setAccessible(true);
            int density = (int)method2.invoke(windowManagerService, 0);//获取系统初始的dpi
            return density;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    public static void setDefaultDisplay(Context context){
        // Applies only on API levels above 23. A lookup result of -1 or 0 leaves the configuration
        // unchanged; otherwise densityDpi is replaced with the initial value, so a changed
        // display-size setting does not rescale the layout.
        if(Build.VERSION.SDK_INT>23){
            int density = getDefaultDisplayDensity();
            if (density <= 0) {
                return;
            }
            Configuration configuration = context.getResources().getConfiguration();
            configuration.densityDpi = density;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    protected void setTopColor(int resource) {

        topView.setBackgroundResource(resource);
    }

    @SuppressLint("ResourceType")
    protected void selectTopStyle() {
        topView.setVisibility(View.VISIBLE);
        leftBack.setImageResource(R.mipmap.left_back);
        leftBack.setPadding(0, 0, 0, 0);
        setTitleText(null);
        topView.setBackgroundColor(Color.parseColor("#ecf3f9"));
    }

    protected void showTopView(boolean show) {
        topView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips screens without a presenter; otherwise the connection listener is
        // set again on every resume.
        if (presenter != null) {
            presenter.setConnectListener();
        }
    }

    /**
     * 显示加载弹框
     */
    protected void showLoading() {
        // The popup is created in a runnable posted from initViews, so calls made before that
        // runnable runs do nothing.
        if (loadingPopWindows != null) {
            loadingPopWindows.showPopupWindow(topView);
        }
    }

    /**
     * 关闭加载弹框
     */
    protected void dismissLoading() {
        if (loadingPopWindows != null) {
            loadingPopWindows.dismiss();
        }
    }

    /**
     * 输入框点击其他位置 软键盘隐藏
     */
    protected void hideSoftKeybord() {
        // Only changes the window's soft input mode; hideKeyboard below hides an open keyboard
        // through InputMethodManager instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void initViews() {
        title = findViewById(R.id.top_title);
        select_date = findViewById(R.id.select_date);
        leftBack = findViewById(R.id.top_leftbtn);
        iv_right = findViewById(R.id.iv_right_right);
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // iv_left is looked up by the iv_right_left id. Both right-side icons start hidden until
        // setTopImageLeft or setTopImageRight shows them.
        iv_left = findViewById(R.id.iv_right_left);

        // 默认右边属性不显示
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

        // Posting defers creating the popup until after onCreate has finished.
        topView.post(new Runnable() {
            @Override
            public void run() {
                loadingPopWindows = new LoadingPopWindows(BaseActivity.this);
            }
        });
        select_date.setVisibility(View.GONE);

    }

    /**
     * 设置 日历栏
     */
    protected void setTopSelectDate(int visibility, View.OnClickListener listener) {
        select_date.setVisibility(visibility);
        // The listener replaces the one set before, and passing null removes it.
        select_date.setOnClickListener(listener);
    }


    /**
     * Default action of the title bar back button; subclasses override it to change what the
     * button does.
     */
    protected void onBack() {

        finish();
    }

    protected void initData() {

    }

    /**
     * 设置标题
     */
    protected void setTitleText(String value) {
        this.title.setText(value);
    }

    protected void setTitleText(int resid) {
        this.title.setText(resid);
    }

    /**
     * Replaces the default listener that calls onBack, so the given listener must finish the
     * screen itself if that is wanted.
     */
    protected void setTopLeft(int visibility, View.OnClickListener clickListener) {
        leftBack.setVisibility(visibility);
        leftBack.setOnClickListener(clickListener);
    }

    protected View getTopView(){
        return topView;
    }
    /**
     * 获取Layout id
     */
    protected abstract int createLayout();

    /**
     * 设置右边图标
     */
    protected void setTopImageRight(int visibility, View.OnClickListener clickListener, int resID) {
        iv_right.setVisibility(visibility);
        iv_right.setImageResource(resID);
        iv_right.setOnClickListener(clickListener);
    }

    /**
     * 设置左边图标
     */
    protected void setTopImageLeft(int visibility, View.OnClickListener clickListener, int resID) {
        iv_left.setVisibility(visibility);
        iv_left.setImageResource(resID);
        iv_left.setOnClickListener(clickListener);
    }

    /**
     * Hiding uses INVISIBLE, so the title keeps its space in the bar.
     */
    protected void setTilteVisable(boolean visable) {
        if (visable)
            this.title.setVisibility(View.VISIBLE);
        else
            this.title.setVisibility(View.INVISIBLE);
    }

    /**
     * 跳转到其他Activity的方法
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        // Any exception from building or starting the intent is caught and ignored, so a failed
        // start gives no feedback. The ForResult variant below has no such catch.
        try {
            Intent intent = new Intent(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示Toast
     */
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    protected void showToast(int resource) {
        Toast.makeText(this, resource, Toast.LENGTH_SHORT).show();
    }

    /**
     *  申请权限
     */
    protected void showRationaleDialog(final String permissions) {
        // The dialog cannot be cancelled. Confirming requests the single given permission with
        // REQUEST_CODE_ASK_PERMISSIONS, and cancelling only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("为了应用可以正常使用，请您点击确认赋予权限")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsHelper.with(BaseActivity.this).requestCode(REQUEST_CODE_ASK_PERMISSIONS).addPermission(permissions).request();
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                             @Override
                                     public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                             }
                           })
                .setCancelable(false)
                .show();
    }
    /**
     * 申请权限 回调
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    private void showPermissionSettingDialog(){
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("必须的权限被拒绝")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes this screen first, then opens the system app-details page for
                        // this package in a new task with SETTINGS_REQUEST_CODE.
                        dialog.dismiss();
                        finish();
                        String packageName = getPackageName();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent,SETTINGS_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示加载框
     */
    protected void showLoadingDialog() {
        // The dialog is created once and reused. It is not created while the activity is
        // finishing, and it is not shown once the activity is destroyed or while it is already
        // showing.
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = WaitDialog.createLoadingDialog(this, null);
        }
        if (loadingDialog != null && !loadingDialog.isShowing() && !isDestroyed())
            loadingDialog.show();
    }

    protected void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = WaitDialog.createLoadingDialog(this, null);
        }
        // Cancelable is applied only when the dialog is about to be shown, so an already visible
        // dialog keeps its earlier setting.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    protected void dismissDialog() {
        // The field keeps its dialog after closing, so the next showLoadingDialog reuses it.
        WaitDialog.closeDialog(loadingDialog);

    }

    /**
     * 重写销毁 关闭loadingdialog
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from AppManager, matching the add in onCreate, then closes any
        // loading dialog.
        AppManager.finishActivity(this);
        dismissDialog();
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to use, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
