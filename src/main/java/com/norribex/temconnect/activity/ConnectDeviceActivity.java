/*
 * Connects to one Bluetooth LE device and takes the screen through matching, success and failure
 * states. The device's MAC and name come from the launching intent. onCreate reads the extras,
 * builds the views and shows the matching state, but it closes the screen at once when
 * NetCheckUtil reports no network. The connection starts only after the phone-state permission
 * callback reports success. BleSDK state events drive ConnectSuccessUI, or ConnectFailedUI through
 * DevDisConnect, and notification bytes are fed into a LeYuClass buffer. The flags pairSucceed,
 * isVerify and isVerifying are shared by these callbacks, the button handler, back handling and
 * onDestroy, and the action button's current label decides what a tap does.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bluetooth.ble.jni.BleNotificationCallback;
import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.DeviceStateCallback;
import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.leyulib.LeYuClass;
import com.norribex.leyulib.LeYuDataCallback;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;
import com.example.cem.temyunhttp.help.NetCheckUtil;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.norribex.temconnect.tools.ToastUtils;
import com.norribex.temconnect.view.CircleColorView;
import com.example.easypermissions.PermissionCallback;
import com.example.easypermissions.PermissionsHelper;
import com.velvonex.Tools.log;

public class ConnectDeviceActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    /**
     * Intent extra keys; callers supply the device MAC and name under these, and both values are
     * passed to BleSDK.newDevice for connecting and for disconnecting.
     */
    public static final String DeviceMac = "deviceMac";
    public static final String DeviceName = "deviceName";
    private final String TimerName = "checkDeviceInfo";
    private TextView tv_matching_status, tv_matchingr_hint, tv_matching_again;
    private Button btn_action;
    private String mac, mLastDevice, mLastDeviceName;
    private ImageView iv_circle, iv_result, iv_right;
    private CircleColorView point1, point2;
    private LinearLayout center_circle_view;
    private ValueAnimator connectAnimator;
    private String devName;
    private long delayTime = 1500;
    /**
     * isVerifying makes the back key do nothing and is cleared by the verify result screens and
     * the connect-failure screen; isVerify, once set by verifyDevice, makes DevDisConnect ignore
     * disconnect events.
     */
    private boolean isVerify, isHttpVerifyDev = false, isJumpVerify = false, isVerifying = false;   //isVerify是否进入了验证环节
    private int retryCount = 3, count = 0;
    /**
     * Set when the device reaches INITIALIZED and cleared by ConnectFailedUI; onClick reads it to
     * decide whether retry does anything, and onDestroy reads it to decide whether to disconnect.
     */
    private boolean pairSucceed = false;
    private long connectTime = 30 * 1000;
    private final String ConnectTimeOut = "ConnectTimeOut";
    private boolean isConnectTimeOut = false;
    private boolean isVerifySuccess = false;
    private PermissionsHelper permissionsHelper;

    @Override
    protected int createLayout() {
        return R.layout.activity_connect_device;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        initTimer();
        // getStringExtra returns null when the extra is absent, and that null would then reach
        // newDevice and the MAC comparison in DevDisConnect.
        mac = getIntent().getStringExtra(DeviceMac);
        devName = getIntent().getStringExtra(DeviceName);
        setTitleText(R.string.connect_device);
        initView();
        initHttp();
        // The network check runs after the views exist but before the matching animation and the
        // permission request, so with no network the screen closes without touching Bluetooth.
        if (!NetCheckUtil.checkNet(ConnectDeviceActivity.this)) {
            finish();
            return;
        }
        startConnectUI();

        // The result arrives in permissionCallback, which is the only caller of connectBleDevice;
        // request code 10 must match the check made there.
        permissionsHelper = PermissionsHelper.with(this)
                .addPermissionCallback(this)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .requestCode(10)
                .request();
    }

    private void initTimer() {

    }

    private void stopTimer() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initHttp() {
    }


    @Override
    public void onBackPressed() {
        // While verification is in progress the back key is swallowed, so the screen cannot be
        // left mid-verify.
        if (isVerifying)
            return;
        if (isVerifySuccess)
            super.onBackPressed();
        else
            super.onBackPressed();
    }



    private void connectBleDevice() {
        // A new LeYuClass is made for each connection attempt; the notification callback below
        // captures it so each received packet is appended to its buffer, and whatever it reports
        // through onData is only logged.
        LeYuClass leYuClass = new LeYuClass();
        leYuClass.setMultimeterDataCallback(new LeYuDataCallback() {
            @Override
            public void onData(Object o) {
                log.e("onData:" + o);
            }
        });
        BleDevice dev = BleSDK.getInstance().newDevice(mac, devName);
        // Connect takes two callbacks, one for state changes and one for notification payloads.
        // INITIALIZED counts as success, and DISCONNECTED goes through DevDisConnect, which
        // filters by MAC; other states are only logged. The UI methods switch to the main thread
        // with runOnUiThread, so these callbacks may arrive on any thread.
        BleSDK.getInstance().Connect(dev, new DeviceStateCallback() {
            @Override
            public void onEvent(BleDevice bleDevice, BleDeviceState bleDeviceState) {
                log.e("DeviceStateCallback name:" + bleDevice.getName_native() + ",state:" + bleDeviceState.name());
                if (bleDeviceState == BleDeviceState.INITIALIZED) {
                    ConnectSuccessUI();
                } else if (bleDeviceState == BleDeviceState.DISCONNECTED) {
                    DevDisConnect(bleDevice.getMacAddress());
                }
            }
        }, new BleNotificationCallback() {
            @Override
            public void onEvent(BleDevice bleDevice, byte[] bytes) {
                leYuClass.AddMeterBuffer(bytes);
                log.e("BleNotificationCallback name:" + bleDevice.getName_native() + ",bytes:" + bytes);
            }
        });
    }

    private void initView() {
        tv_matching_status = findViewById(R.id.tv_matching_status);
        tv_matchingr_hint = findViewById(R.id.tv_matchingr_hint);
        tv_matching_again = findViewById(R.id.tv_matching_again);
        btn_action = findViewById(R.id.btn_action);
        iv_result = findViewById(R.id.iv_result);
        center_circle_view = findViewById(R.id.center_circle_view);
        point1 = findViewById(R.id.point1);
        point2 = findViewById(R.id.point2);
        iv_right = findViewById(R.id.iv_right);
        btn_action.setOnClickListener(this);
        iv_circle = findViewById(R.id.iv_circle);
        // post defers the resize until after layout, so getWidth returns the measured width. The
        // height is set equal to that width to make the ring square; for example, a 300px-wide
        // view becomes 300x300.
        iv_circle.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_circle.getLayoutParams();
                layoutParams.width = iv_circle.getWidth();
                layoutParams.height = iv_circle.getWidth();
                iv_circle.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Matching state: animated dots, hint visible and the button labelled cancel, so a tap at this
     * stage closes the screen.
     */
    private void startConnectUI() {
        ConnectDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.bracelet);
                tv_matching_status.setText(R.string.matching);
                tv_matchingr_hint.setVisibility(View.VISIBLE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.INVISIBLE);
                center_circle_view.setVisibility(View.VISIBLE);
                startConnectAnimal();
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.btn_cancel);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });
    }


    /**
     * Verification state: the same dot animation under the cloud icon, but the action button is
     * hidden, so there is no tap action while verifying.
     */
    private void startverifyHttp() {
        ConnectDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(R.string.verify);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.INVISIBLE);
                center_circle_view.setVisibility(View.VISIBLE);
                startConnectAnimal();
                btn_action.setText(R.string.btn_cancel);
                btn_action.setVisibility(View.INVISIBLE);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });
    }

    /**
     * 成功显示界面
     */
    private void VerifySuccessUI() {
        // The flags are set before the UI work is posted, so onBackPressed sees the change
        // immediately rather than after the main thread runs the Runnable.
        isVerifySuccess = true;
        isVerifying = false;
        ConnectDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(R.string.verifySuccess);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_success);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_ok);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);

            }
        });
    }

    /**
     * 验证失败
     */
    private void VerifyFailedUI(final boolean isErrorCode, final boolean hid_visible) {
        // isErrorCode chooses the verify-failed message over the service-busy one; hid_visible
        // hides the retry button instead of showing it.
        isVerifying = false;
        ConnectDeviceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(isErrorCode ? R.string.verifyFail : R.string.serviceBusy);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_failed);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_again);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);
                btn_action.setVisibility(hid_visible ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }


    /**
     * Builds one repeating animator the first time and reuses it afterwards. Each 1-second cycle
     * runs linearly from 0 to 2, and the int value is truncated to 0 for the first half-second and
     * 1 (2 only at the very end) for the second half. The listener gives point1 and point2 one
     * colour pair at 0 and the swapped pair otherwise, so the two dots alternate twice a second.
     */
    private void startConnectAnimal() {
        if (connectAnimator == null) {
            connectAnimator = ValueAnimator.ofInt(0, 2);
            connectAnimator.setDuration(1000);
            connectAnimator.setRepeatCount(ValueAnimator.INFINITE);

            connectAnimator.setInterpolator(new LinearInterpolator());
            connectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (value == 0) {
                        point1.setFillColor(getResources().getColor(R.color.connect_point1));
                        point2.setFillColor(getResources().getColor(R.color.connect_point2));
                    } else {
                        point1.setFillColor(getResources().getColor(R.color.connect_point2));
                        point2.setFillColor(getResources().getColor(R.color.connect_point1));
                    }
                }
            });
        }
        if (!connectAnimator.isRunning())
            connectAnimator.cancel();
        connectAnimator.start();
    }

    private void stopConnectAnimal() {
        // Returns quietly when the animator was never created, as when a result screen appears
        // before any animation has started.
        if (connectAnimator == null)
            return;
        if (connectAnimator.isRunning())
            connectAnimator.cancel();
    }

    private void cancelConnectUI() {
        stopConnectAnimal();
    }

    private void ConnectSuccessUI() {
        // pairSucceed is set before the isJumpVerify check, so onDestroy and onClick see the
        // pairing even when the success screen is skipped.
        pairSucceed = true;
        if (isJumpVerify)
            return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.bracelet);
                stopConnectAnimal();
                center_circle_view.setVisibility(View.GONE);
                tv_matching_status.setText(R.string.connect_success);
                iv_result.setImageResource(R.mipmap.connect_success);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.btn_cancel);
                btn_action.setVisibility(View.INVISIBLE);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });
    }

    /**
     * Clearing pairSucceed makes onDestroy disconnect the device; the "again" label set below is
     * the text onClick matches for retry.
     */
    private void ConnectFailedUI() {
        isVerifying = false;
        pairSucceed = false;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.bracelet);
                tv_matching_status.setText(R.string.connect_failed);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.VISIBLE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_failed);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_again);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_action) {
            // The label set by the state methods selects the action, so those labels and the
            // strings compared here must stay in step.
            String btText = btn_action.getText().toString();
            stopTimer();
            if (btText.equals(getString(R.string.btn_again))) {
                // Retry acts only when pairSucceed is true: it then requires a network and calls
                // SystemActionHelp.openBle. After ConnectFailedUI pairSucceed is false, so in that
                // state the tap has no effect here.
                if (pairSucceed) {
                    if (!NetCheckUtil.checkNet(getApplicationContext())) {
                        ToastUtils.show(R.string.not_network);
                        return;
                    }
                    SystemActionHelp.openBle();
                }
            } else if (btText.equals(getString(R.string.btn_ok))) {
                finish();
            } else if (btText.equals(getString(R.string.btn_cancel))) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionsHelper.recycle(this);
        stopConnectAnimal();
        // A connection left unfinished is dropped; a paired device stays connected.
        if (!pairSucceed) {
            // A new BleDevice is built from the same MAC and name for the disconnect call.
            BleSDK.getInstance().disconnect(BleSDK.getInstance().newDevice(mac, devName));
        }
    }


    @Override
    public void permissionCallback(String[] permissions, int result, int requestCode) {
        // Success with request code 10 starts the connection. Any other result except never-accept
        // asks again, so a plain denial keeps re-prompting until the user grants the permission or
        // refuses it permanently.
        if (result == PermissionsHelper.PERMISSION_SUCCESS && requestCode == 10) {
            connectBleDevice();
        } else if (result != PermissionsHelper.PERMISSION_NEVERACCEPT) {
            permissionsHelper.request();
        }
    }


    private void DevDisConnect(String mac) {
        // Only disconnects of this screen's device count. Once isVerify is set, a disconnect no
        // longer switches the screen to the failure state.
        if (TextUtils.equals(this.mac, mac)) {
            log.e("设备连接失败 isVerify:" + isVerify);
            if (isVerify)
                return;
            ConnectFailedUI();
        }
    }

    private void verifyDevice() {
        // Sets both flags: isVerifying blocks the back key until a result screen clears it, and
        // isVerify makes later disconnects ignored.
        isVerifying = true;
        isVerify = true;
    }

    private void addDevice() {
    }
}
