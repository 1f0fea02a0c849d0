/*
 * Scans for Bluetooth LE devices for five seconds, lists those found and passes the chosen
 * device's mac and name to AddDeviceActivity, then closes. Discovery events arrive over EventBus
 * on the main thread and collect in scannerDeviceObjs; a delayed Runnable on the scanner view
 * stops the scan and hands that list to the adapter. Scans are restarted once GPS is on and
 * location permission, or above SDK 30 BLUETOOTH_SCAN, is granted, asked for through
 * PermissionPopWindow prompts and PermissionsHelper requests whose answers return through
 * permissionCallback by request code. The flags continuousApply and onApplying decide whether
 * location is re-checked when the screen resumes.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bluetooth.ble.jni.BleSDK;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;
import com.norribex.temconnect.adapter.ScannerDeviceAdapter;
import com.norribex.temconnect.bean.ScannerDeviceObj;
import com.norribex.temconnect.eventbus.EventBleDiscoveryMessage;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.norribex.temconnect.tools.SystemUtil;
import com.norribex.temconnect.view.HintPop;
import com.norribex.temconnect.view.PermissionPopWindow;
import com.norribex.temconnect.view.ScannerView;
import com.example.easypermissions.PermissionCallback;
import com.example.easypermissions.PermissionsHelper;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBleDeviceActivity extends BaseActivity implements View.OnClickListener, ScannerDeviceAdapter.OnItemClickListener, PermissionCallback {
    private ScannerView scannerView;
    private TextView tv_scanner_status, tv_scanner_hint, tv_scanner_again, tv_empty_device_hint;
    private Button btn_scanner;
    private RecyclerView device_recycler;

    private List<ScannerDeviceObj> scannerDeviceObjs;
    private ScannerDeviceAdapter adapter;
    PermissionsHelper permissionsHelper;
    /**
     * Request codes that permissionCallback uses to tell answers apart; PhoneStatusCode (2000) is
     * declared further down.
     */
    private final int LocationCode = 111, ScanCode = 112, CameraCode = 10000;
    /**
     * Set true at the end of onCreate; while true, each later onResume re-checks location. Cleared
     * when the user declines a pop, denies location, resumes with GPS off, or dismisses the
     * permission pop without pressing a button.
     */
    volatile boolean continuousApply = false;
    /**
     * Reset to false whenever createPermissionPop runs and set true by either pop button, so the
     * dismiss listener can tell a button press from a plain dismissal.
     */
    boolean onApplying = false;

    /**
     * The type travels as the deviceType extra, is read in initView and is handed on to
     * AddDeviceActivity.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, AddBleDeviceActivity.class);
        starter.putExtra("deviceType", type);
        context.startActivity(starter);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_add_ble_device;
    }

    @Override
    protected void setPresenter() {

    }

    /**
     * Null when the extra is absent; toConnectActivity then passes an empty string instead.
     */
    private String mDeviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.add_device);
        // Registered before the first scan so discovery events from it are received; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initTestData();
        initView();
        initBleScan();
        // The scan starts before any permission is checked. If fine location is already granted,
        // checkGpsPermission(true) clears the list, starts again and schedules the stop anew.
        startScanner();
        prepareStopScan();
        permissionsHelper = PermissionsHelper.with(this).addPermissionCallback(this);
        checkBlePermission();
        checkGpsPermission(true);
        // Set only after the first checks; onResume ignores its first call anyway, so the re-check
        // begins on the first return from another screen.
        continuousApply = true;
    }

    private Runnable stopScan;

    private void prepareStopScan() {
        // Stops the scan 5000 ms after it (re)starts and shows whatever was collected; a stop
        // pending from an earlier start is dropped.
        scannerView.removeCallbacks(stopScan);
        // Keeping the Runnable in stopScan is what lets the next call find and remove it. Example:
        // a rescan at 3000 ms drops the pending stop, and the list is handed over at 8000 ms
        // instead.
        scannerView.postDelayed(stopScan = new Runnable() {
            @Override
            public void run() {
                scannerFinish(scannerDeviceObjs);
            }
        }, 5000);
    }

    /**
     * Distinguishes the onResume that directly follows onCreate, which only sets this flag, from
     * later returns to the screen.
     */
    private boolean firstResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            firstResume = true;
            return;
        }
        // With GPS on, the re-check passes false, so an already granted permission does not
        // restart the scan; with GPS off, re-checking on resume ends.
        if (firstResume && continuousApply) {//当其他界面返回的时候重新申请定位权限
            if (SystemActionHelp.isOPenGps()) {
                checkGpsPermission(false);
            } else {
                continuousApply = false;
            }
        }
    }

    /**
     * BLUETOOTH_SCAN exists from API 31 on, hence the SDK_INT > 30 guard; a grant restarts the
     * scan in permissionCallback.
     */
    private void checkBlePermission() {
        if (Build.VERSION.SDK_INT>30) {
            permissionsHelper.addPermission(Manifest.permission.BLUETOOTH_SCAN).requestCode(ScanCode)
                    .addPermissionCallback(this).request();//权限申请
        }
    }

    /**
     * Outcomes: GPS off shows the open-GPS pop; fine location granted restarts the scan only when
     * b is true; GPSPermissionsO granted does nothing; otherwise a pop offers to request location.
     * onCreate and the scan-again tap pass true, onResume passes false.
     */
    private void checkGpsPermission(boolean b) {
        if (!SystemActionHelp.isOPenGps()) {
            showOpenGPSPop();
        } else {
            if (SystemUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (b) {
                    startScanner();
                    prepareStopScan();
                }
            } else if (SystemUtil.checkPermission(AddBleDeviceActivity.this, SystemUtil.GPSPermissionsO)) {
            } else {
                createPermissionPop();
                AddBleDeviceActivity activity = this;
                // Posted to the decor view's queue rather than shown inline, so when called from
                // onCreate it runs after onCreate returns; the pop anchors on scannerView.
                getWindow().getDecorView().post(() -> activity.mPermissionPopWindow.showPop(activity.scannerView, R.mipmap.ic_location2, activity.getString(R.string.open_location_permission),
                        activity.getString(R.string.need_permission_location_hint, activity.getString(R.string.search_ble)),
                        activity.getString(R.string.goSet), activity.getString(R.string.not_open_for_now),
                        new PermissionPopWindow.OnClickCallback() {
                            @Override
                            public void onAgree() {
                                onApplying = true;
                                // Coarse, fine and extra-commands are requested together under
                                // LocationCode. The callback looks only at permission[0].
                                permissionsHelper.addPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).requestCode(LocationCode)
                                        .addPermissionCallback(AddBleDeviceActivity.this).request();//权限申请
                            }

                            @Override
                            public void onDisagree() {
                                // Declining closes the screen; onApplying is set first so the
                                // dismiss listener does not treat this as a plain dismissal.
                                onApplying = true;
                                if (continuousApply) {
                                    continuousApply = false;
                                }
                                finish();
                            }
                        }));
            }
        }
    }

    /**
     * Opens this app's system details page; it is reached after a permanent location denial and
     * from the right button of the phone and camera pops.
     */
    private void toSetPermission() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every SDK level falls into one branch; the second covers API 8 and older.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Agreeing asks SystemActionHelp.oPenGps to act; since continuousApply stays true, onResume
     * re-checks location when the user comes back. Declining closes the screen.
     */
    private void showOpenGPSPop() {
        createPermissionPop();
        AddBleDeviceActivity activity = this;
        getWindow().getDecorView().post(() -> activity.mPermissionPopWindow.showPop(activity.scannerView, R.mipmap.ic_location1, activity.getString(R.string.goSet),
                activity.getString(R.string.need_open_location_hint, activity.getString(R.string.search_ble)),
                activity.getString(R.string.open_service), activity.getString(R.string.not_open_for_now),
                new PermissionPopWindow.OnClickCallback() {
                    @Override
                    public void onAgree() {
                        onApplying = true;
                        SystemActionHelp.oPenGps(AddBleDeviceActivity.this);
                    }

                    @Override
                    public void onDisagree() {
                        onApplying = true;
                        if (continuousApply) {
                            continuousApply = false;
                        }
                        finish();
                    }
                }));
    }

    /**
     * Creates the empty list that discovery events fill; it runs before startScanner, which clears
     * it.
     */
    private void initTestData() {
        scannerDeviceObjs = new ArrayList<>();
    }

    private void initView() {
        scannerView = findViewById(R.id.scannerView);
        tv_scanner_status = findViewById(R.id.tv_scanner_status);
        tv_scanner_hint = findViewById(R.id.tv_scanner_hint);
        tv_scanner_again = findViewById(R.id.tv_scanner_again);
        device_recycler = findViewById(R.id.device_recycler);
        btn_scanner = findViewById(R.id.btn_scanner);
        tv_empty_device_hint = findViewById(R.id.tv_empty_device_hint);

        // Starts with no list; only scannerFinish hands one in, so devices appear when the scan
        // stops, not while it runs.
        adapter = new ScannerDeviceAdapter(null);
        device_recycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        // Offsets are raw pixels: 20 on each side, 10 below every item, none above.
        device_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 10;
                outRect.left = 20;
                outRect.right = 20;
                outRect.top = 0;
            }
        });
        adapter.setOnItemClickListener(this);
        device_recycler.setAdapter(adapter);

        tv_scanner_again.setOnClickListener(this);
        btn_scanner.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceType = intent.getStringExtra("deviceType");
        }
    }

    private void initBleScan() {
    }

    /**
     * Clears the collected list, disconnects every BLE link, turns off auto-connect to the last
     * device (onDestroy turns it back on), starts the SDK scan and shows the scanning state with
     * an empty list. Each caller follows it with prepareStopScan, which ends the scan five seconds
     * later.
     */
    private void startScanner() {
        scannerDeviceObjs.clear();
        BleSDK.getInstance().disconnectAll();
        BleSDK.getInstance().setAutoConnectLastDevice(false);
        BleSDK.getInstance().startScan();
        scannerView.startScanner();
        adapter.setScannerDeviceObjList(null);
        adapter.notifyDataSetChanged();
        tv_scanner_hint.setVisibility(View.VISIBLE);
        tv_scanner_again.setVisibility(View.GONE);
        tv_scanner_status.setText(R.string.scanning);
        tv_empty_device_hint.setVisibility(View.INVISIBLE);
        device_recycler.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field, and its one caller passes the field itself. Null or empty
     * shows the no-device status and hides the list; otherwise the list is shown with the finish
     * status. Either way the rescan link replaces the hint.
     */
    private void scannerFinish(List<ScannerDeviceObj> scannerDeviceObjs) {
        BleSDK.getInstance().stopScan();
        scannerView.stopScanner();
        adapter.setScannerDeviceObjList(scannerDeviceObjs);
        adapter.notifyDataSetChanged();
        if (scannerDeviceObjs == null || scannerDeviceObjs.size() == 0) {
            tv_scanner_status.setText(R.string.scanner_no_device);
            tv_empty_device_hint.setVisibility(View.VISIBLE);
            device_recycler.setVisibility(View.INVISIBLE);
        } else {
            tv_scanner_status.setText(R.string.scanner_finish);
            tv_empty_device_hint.setVisibility(View.INVISIBLE);
            device_recycler.setVisibility(View.VISIBLE);
        }
        tv_scanner_hint.setVisibility(View.GONE);
        tv_scanner_again.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scanner:
                // Only requests the camera permission; in permissionCallback a grant leads to
                // nothing more and only a permanent denial shows the settings pop.
                permissionsHelper.addPermission(Manifest.permission.CAMERA).requestCode(CameraCode).request();
                break;
            case R.id.tv_scanner_again:
                // Rescans through the location check only when SystemActionHelp.openBle() returns
                // true.
                if (SystemActionHelp.openBle()) {
                    checkGpsPermission(true);
                }
                break;

        }
    }

    /**
     * Branches are tried in order by request code; a PhoneStatusCode grant continues to the
     * connect screen with the saved selection, and a refusal shows a pop that leads to settings.
     */
    @Override
    public void permissionCallback(String[] permission, int result, int requestCode) {
        if (requestCode == ScanCode && result == PermissionsHelper.PERMISSION_SUCCESS) {
            startScanner();
            prepareStopScan();
        } else if (requestCode == LocationCode) {
            // Only permission[0] is looked at; if it is neither coarse nor fine location, nothing
            // happens. Example: code 111, permission[0] coarse and PERMISSION_SUCCESS restarts the
            // scan; PERMISSION_NEVERACCEPT opens app settings and ends re-checks on resume; any
            // other result only ends them.
            if (permission[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || permission[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (result == PermissionsHelper.PERMISSION_SUCCESS) {
                    startScanner();
                    prepareStopScan();
                } else if (result == PermissionsHelper.PERMISSION_NEVERACCEPT) {
                    toSetPermission();
                    continuousApply = false;
                } else {
                    continuousApply = false;
                }
            }
        } else if ((requestCode == LocationCode || requestCode == ScanCode)
                && result == PermissionsHelper.PERMISSION_SUCCESS) {

        } else if (requestCode == CameraCode) {
            if (PermissionsHelper.PERMISSION_SUCCESS != result) {
                if (PermissionsHelper.PERMISSION_NEVERACCEPT == result) {
                    showCameraPermissionPop();
                }
            }
        } else if (requestCode == PhoneStatusCode) {
            if (result == PermissionsHelper.PERMISSION_SUCCESS) {
                toConnectActivity(selectMac, selectDeviceName);
            } else {
                showPhoneStatus();
            }
        }
    }

    private String selectMac, selectDeviceName;

    /**
     * The selection is saved in fields so the phone-permission answer in permissionCallback can
     * still reach it; the move to the connect screen happens only when openBle() returns true.
     */
    @Override
    public void onItemClick(String mac, String name) {
        selectMac = mac;
        selectDeviceName = name;
        if (SystemActionHelp.openBle()) {
            toConnectActivity(selectMac, selectDeviceName);
        }
    }

    private HintPop hintPop, permissionPop;

    private void showConnectHintDialog(String name) {

    }

    /**
     * Builds the hint pop once and reuses it; the left button dismisses it and continues to the
     * phone-permission check, and the device name shown comes from the SDK's last BLE device.
     */
    private void showConnectHintDialog() {
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (!hintPop.isShowing()) {
            String name = BleSDK.getInstance().getLastBleDevice().getName_native();
            hintPop.showPop(device_recycler, getString(R.string.tips), getString(R.string.connect_new_device_hint, name), getString(R.string.ok),
                    getString(R.string.cancel), new HintPop.ItemClickListener() {
                        @Override
                        public void onLeftClick() {
                            hintPop.dismiss();
                            checkPhonePermission();
                        }

                        @Override
                        public void onRightClick() {
                            hintPop.dismiss();
                        }

                    });
        }
    }

    /**
     * An absent device type is sent as an empty string; finishing means Back from the next screen
     * does not return to this scan.
     */
    private void toConnectActivity(String selectMac, String selectDeviceName) {
        AddDeviceActivity.start(this, TextUtils.isEmpty(mDeviceType) ? "" : mDeviceType, selectMac, selectDeviceName);
        finish();
    }

    private final int PhoneStatusCode = 2000;

    /**
     * A granted READ_PHONE_STATE goes straight to the connect screen; otherwise the request's
     * answer arrives in permissionCallback under PhoneStatusCode.
     */
    private void checkPhonePermission() {
        if (SystemUtil.checkPermission(AddBleDeviceActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            toConnectActivity(selectMac, selectDeviceName);
        } else {
            permissionsHelper.addPermission(Manifest.permission.READ_PHONE_STATE).requestCode(PhoneStatusCode).request();
        }
    }

    /**
     * Shares permissionPop with the camera pop; the right button opens app settings and the left
     * one runs nothing.
     */
    private void showPhoneStatus() {
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(tv_scanner_hint, getString(R.string.requstPermission), getString(R.string.phonePermissionContent), getString(R.string.cancel), getString(R.string.go_set),
                new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        toSetPermission();
                    }

                });
    }

    /**
     * Runs on the main thread, where the list is also cleared and shown. Events missing a mac or a
     * name are ignored, and duplicates are filtered through ScannerDeviceObj.equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBleDiscoveryMessage(EventBleDiscoveryMessage eventBleDiscoveryMessage) {
        String macAddress = eventBleDiscoveryMessage.getMac();
        String bleDevice = eventBleDiscoveryMessage.getName();
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(bleDevice)) {
            return;
        }
        log.e("onDiscovery bleDevice:" + bleDevice + ",mac:" + macAddress);
        ScannerDeviceObj scannerDeviceObj = new ScannerDeviceObj(bleDevice, macAddress, false);
        // Nothing is shown here; new entries stay out of view until the stop Runnable hands the
        // list to the adapter.
        if (!scannerDeviceObjs.contains(scannerDeviceObj)) {
            scannerDeviceObjs.add(scannerDeviceObj);
        }
    }

    /**
     * Back first closes a showing hint pop and only leaves the screen on the next press.
     */
    @Override
    public void onBackPressed() {
        if (hintPop!=null&&hintPop.isShowing()){
            hintPop.dismiss();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Closes a showing permission pop, stops EventBus delivery and turns auto-connect to the last
     * device back on after startScanner turned it off.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionPopWindow != null && mPermissionPopWindow.isShowing()) {
            mPermissionPopWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
        BleSDK.getInstance().setAutoConnectLastDevice(true);
    }

    //权限弹出框
    private PermissionPopWindow mPermissionPopWindow;

    /**
     * One PermissionPopWindow is reused; the dismiss listener is set again on each call, and
     * onApplying is reset so a dismissal without a button press clears continuousApply.
     */
    private void createPermissionPop() {
        if (null == mPermissionPopWindow) {
            mPermissionPopWindow = new PermissionPopWindow(this);
        }
        mPermissionPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!onApplying) {
                    continuousApply = false;
                }
            }
        });
        onApplying = false;
    }

    /**
     * Shown after a permanent camera denial; its right button opens app settings.
     */
    private void showCameraPermissionPop() {
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(scannerView, getString(R.string.requstPermission), getString(R.string.camera_permission_hint), getString(R.string.cancel), getString(R.string.go_set),
                new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        toSetPermission();
                    }

                });
    }
}
