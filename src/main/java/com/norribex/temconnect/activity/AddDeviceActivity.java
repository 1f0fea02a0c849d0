/*
 * Collects a device id, a location and a description for one device of the chosen type and
 * registers it through the presenter. The id comes from the scanned or typed code field, or, when
 * a MAC address was passed in, from that MAC converted by ToolUtil.macToSystemId and upper-cased.
 * For the two types named by device_type_806b and device_type_8806, the device is first connected
 * through BleSDK. The save then runs only when an EventBus state message for the same MAC reports
 * INITIALIZED. On success the device is written locally, a SubMessage is posted, and after half a
 * second this screen and AddDeviceTypeActivity close.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.tu.loadingdialog.LoadingDailog;
import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.Presenter.AddDevicePresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.eventbus.EventBleDeviceStateMessage;
import com.norribex.temconnect.eventbus.SubMessage;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.norribex.temconnect.tools.ToastUtils;
import com.norribex.temconnect.tools.ToolUtil;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.easypermissions.PermissionCallback;
import com.example.easypermissions.PermissionsHelper;
import com.google.gson.internal.LinkedTreeMap;
import com.velvonex.Tools.log;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddDeviceActivity extends BaseActivity<AddDevicePresenter> implements View.OnClickListener, PermissionCallback {
    public static final String DEVICE_TYPE = "deviceType";
    public static final String DEVICE_MAC = "deviceMac";
    public static final String DEVICE_NAME = "deviceName";

    /**
     * Request codes: 200 tags the camera/storage permission request and 201 the scanner screen's
     * result. 202 tags both the location permission request and the address picker's result; the
     * two are kept apart because one arrives in permissionCallback and the other in
     * onActivityResult.
     */
    private final int REQUEST_CODE_SCAN = 200;
    private final int REQUEST_CODE_SCANPERMISSION = 201;
    private final int REQUEST_CODE_GPS = 202;

    private Button button_ok;
    private ImageView scanner_iv,gps_iv;
    private EditText scanner_edit;
    private EditText gps_edit;
    private EditText device_edit;
    /**
     * Set only by the result of the camera/storage permission request; while it is false, tapping
     * the scan icon does nothing.
     */
    private boolean hasPermission;
    private String[] deviceTypes;
    private String deviceTypeContent;
    /**
     * Coordinates are narrowed to float from the double values of the location result or the
     * picker, and are sent with the save request; both stay 0 until a location arrives.
     */
    private float latValue;
    private float lngValue=0;
    private Spinner spinner;
    private TextView deviceType;
    /**
     * City from the last successful location, passed to the address picker as DEFAULT_CITY; null
     * until a location arrives.
     */
    private String DefaultCity;
    private String mDeviceTypeStr;
    private String mDeviceNameStr;
    /**
     * initData replaces this with the DEVICE_MAC extra, which is null when the one-argument start
     * was used. Empty or null means the id comes from the code field; otherwise it gives the id
     * and is the MAC that BLE state events are matched against.
     */
    private String mDeviceMacStr ="";
    private FrameLayout mFlDeviceId;

    /**
     * Opens the screen for a device identified by a scanned or typed code, with no MAC or name.
     */
    public static void start(Context context, String deviceType) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a device already known by MAC address and name, which the BLE connect
     * path needs.
     */
    public static void start(Context context, String deviceType, String deviceMac, String deviceName) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(DEVICE_TYPE, deviceType);
        intent.putExtra(DEVICE_MAC, deviceMac);
        intent.putExtra(DEVICE_NAME, deviceName);
        context.startActivity(intent);
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests report to permissionCallback; a granted location request starts the
        // presenter's location lookup.
        PermissionsHelper.with(this).addPermission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).requestCode(REQUEST_CODE_GPS).addPermissionCallback(this).request();
        PermissionsHelper.with(this).addPermission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE).requestCode(REQUEST_CODE_SCAN).addPermissionCallback(this).request();
        // init dialog
        new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true);

        // Registered here and unregistered in onDestroy, so BLE state messages reach
        // onEventBleDeviceStateMessage only while the screen exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initData() {
        // Uses deviceType and mFlDeviceId, which are bound in initViews.
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceTypeStr = intent.getStringExtra(DEVICE_TYPE);
            mDeviceMacStr = intent.getStringExtra(DEVICE_MAC);
            mDeviceNameStr = intent.getStringExtra(DEVICE_NAME);
            if (!TextUtils.isEmpty(mDeviceTypeStr)) {
                deviceTypeContent = mDeviceTypeStr;
                deviceType.setText(mDeviceTypeStr);
                // For the two BLE types the device id row is hidden, because the id then comes
                // from the MAC address.
                if (getResources().getString(R.string.device_type_806b).equals(mDeviceTypeStr) ||
                        getResources().getString(R.string.device_type_8806).equals(mDeviceTypeStr)) {
                    mFlDeviceId.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called on a successful add with the server reply. For BLE types a map reply supplies
     * deviceIotId; otherwise the id stays empty.
     */
    public void addDeviceSucc(Object obj) {
        String deviceIotId = "";// only BLE devices carry an IoT id
        if (ToolUtil.isBleDevice(mDeviceTypeStr) && obj instanceof LinkedTreeMap){
            LinkedTreeMap treeMap = (LinkedTreeMap) obj;
            deviceIotId = (String) treeMap.get("deviceIotId");
        }

        // Derived the same way as in saveDevice, so the local record carries the id that was sent.
        String deviceId;
        if (TextUtils.isEmpty(mDeviceMacStr)){
            deviceId = scanner_edit.getText().toString();
        }else {
            deviceId = ToolUtil.macToSystemId(mDeviceMacStr).toUpperCase();
        }


        // The local record stores the type shown on screen rather than deviceTypeContent.
        DaoHelp.getInstance().updateOrInsertDevice
                (getApplicationContext(),HealthNetConfig.getInstance().getUserID(), deviceId,deviceIotId,mDeviceMacStr,mDeviceNameStr,deviceType.getText().toString(),0);
        showToast(R.string.add_device_succ);

        // Posted for other EventBus subscribers only after the local record is written.
        EventBus.getDefault().post(new SubMessage());

        // After 500 ms the dialog is dismissed and both this screen and AddDeviceTypeActivity are
        // finished, so the user returns past the type list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                AppManager.finishActivity(AddDeviceTypeActivity.class);
                AddDeviceActivity.this.finish();
            }
        }, 500);

    }


    @Override
    public void initViews() {
        super.initViews();
        setTitleText(R.string.addDeviceTitle);
        scanner_edit = findViewById(R.id.scanner_edit);
        gps_edit = findViewById(R.id.gps_edit);
        // The location field starts read-only; getLocationFail makes it typeable.
        setEditMode(gps_edit,false);
        device_edit = findViewById(R.id.device_edit);
        scanner_iv = findViewById(R.id.iv_code);
        gps_iv = findViewById(R.id.iv_gps);
        scanner_iv.setOnClickListener(this);
        gps_iv.setOnClickListener(this);
        button_ok = findViewById(R.id.button_ok);
        button_ok.setOnClickListener(this);
        spinner = findViewById(R.id.spinner);
        deviceType = findViewById(R.id.devicetype);
        mFlDeviceId = findViewById(R.id.fl_device_id);


        deviceTypes = getResources().getStringArray(R.array.devicetype);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected void setPresenter() {
        presenter = new AddDevicePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_code:
                // Without the camera/storage grant the tap is ignored.
                if (hasPermission){
                    Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                    ZxingConfig zxingConfig = new ZxingConfig();
                    zxingConfig.setShowbottomLayout(false);
                    intent.putExtra("zxingConfig", zxingConfig);
                    // The result comes back under 201, and its codedContent fills the code field.
                    startActivityForResult(intent, REQUEST_CODE_SCANPERMISSION,null);
                }
                break;
            case R.id.iv_gps:
                Bundle bundle = new Bundle();
                bundle.putString("DEFAULT_CITY", DefaultCity);
                // The picker returns address, longitude and latitude under 202.
                startActivityForResult(InputTipsActivity.class, bundle, REQUEST_CODE_GPS);
                break;
            case R.id.button_ok:
                String deviceId;
                if (TextUtils.isEmpty(mDeviceMacStr)){
                    deviceId = scanner_edit.getText().toString();
                }else {
                    deviceId = ToolUtil.macToSystemId(mDeviceMacStr).toUpperCase();
                }
                
                String gps= gps_edit.getText().toString();
                String deviceInfo = device_edit.getText().toString();
                // All three fields must be non-empty. For example, a BLE device with a MAC still
                // needs a location and a description.
                if (deviceId.isEmpty() || gps.isEmpty() || deviceInfo.isEmpty()) {
                    showToast(R.string.empty_deviceinfo);
                    return;
                } else {
                    // The dialog stays up until addDeviceSucc, addDeviceFail, an empty-field check
                    // in saveDevice, or a BLE state message dismisses it.
                    showLoadingDialog(false);
                    if (getResources().getString(R.string.device_type_806b).equals(mDeviceTypeStr) ||
                            getResources().getString(R.string.device_type_8806).equals(mDeviceTypeStr)) {
                        // BLE devices are connected first and saved once initialized
                        toConnectBle();
                    }else {
                        saveDevice();
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds its inputs from the fields instead of taking them from onClick, because on the BLE
     * path it runs later from the state event. It checks them again and closes the dialog if one
     * is empty. deviceName is sent only when a MAC is present.
     */
    private void saveDevice() {
        String deviceId;
        String deviceName = "";
        if (TextUtils.isEmpty(mDeviceMacStr)){
            deviceId = scanner_edit.getText().toString();
        }else {
            deviceId = ToolUtil.macToSystemId(mDeviceMacStr).toUpperCase();
            deviceName = mDeviceNameStr;
        }
        String gps= gps_edit.getText().toString();
        String deviceInfo = device_edit.getText().toString();
        if (deviceId.isEmpty() || gps.isEmpty() || deviceInfo.isEmpty()) {
            showToast(R.string.empty_deviceinfo);
            dismissDialog();
            return;
        }
        // Longitude is passed before latitude, and deviceTypeContent is the type from the intent.
        presenter.addDevice(deviceId, mDeviceMacStr, gps, lngValue, latValue, deviceInfo, deviceTypeContent, deviceName);
    }

    @Override
    public void permissionCallback(String[] permissions, int status, int requestCode) {
        // Only the scan code's result enables or disables scanning.
        if (requestCode == REQUEST_CODE_SCAN) {
            // A later denial sets it back to false.
            hasPermission = status == PermissionsHelper.PERMISSION_SUCCESS;
        }
        if (requestCode == REQUEST_CODE_GPS){
            if (status == PermissionsHelper.PERMISSION_SUCCESS ){
                // The lookup's outcome arrives in getLocationSuc or getLocationFail.
                presenter.getLocation();
            }  else {
                ToastUtils.show(getString(R.string.please_open_location_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCANPERMISSION && resultCode==RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                scanner_edit.setText(content);
            }
        }

        // A picked place replaces both the address text and the coordinates; missing coordinates
        // default to 0.
        if (requestCode == REQUEST_CODE_GPS && resultCode==RESULT_OK){
            String address = data.getStringExtra("address");
            double longitude = data.getDoubleExtra("longitude", 0);
            double latitude = data.getDoubleExtra("latitude", 0);
            gps_edit.setText(address);
            latValue = (float) latitude;
            lngValue = (float) longitude;
        }
    }

    // location success: log it and fill in the address
    public void getLocationSuc(AMapLocation aMapLocation) {
        log.e(aMapLocation.toStr());
        String location = aMapLocation.getCountry();
        String Pro = aMapLocation.getProvince();
        String city = aMapLocation.getCity();
        String dis= aMapLocation.getDistrict();
        String info = aMapLocation.getStreet();
        String after = aMapLocation.getAoiName();
        // Kept so the address picker can open on this city.
        DefaultCity = city;
        // The parts are joined with no separator, in the order country, province, city, district,
        // street, area name.
        gps_edit.setText(location + Pro + city + dis + info + after);
        latValue = (float) aMapLocation.getLatitude(); //获取纬度
        lngValue = (float) aMapLocation.getLongitude(); //获取经度
    }

    // location failure: let the user type the address
    public void getLocationFail() {
        showToast(getString(R.string.location_failure));
        setEditMode(gps_edit, true);
        gps_edit.setHint(R.string.location_failure);
    }
    
    /**
     * Dismisses the dialog so the user can try again; the error text is shown as it is given.
     */
    public void addDeviceFail(String error) {
        dismissDialog();
        showToast(error);
    }

    /**
     * Focus, long-press and input type are switched together; with TYPE_NULL and no focus, the
     * field takes no typed input.
     */
    private void setEditMode(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
        editText.setInputType(editable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * Turns Bluetooth on if it is off and drops every existing BLE connection. It then waits 500
     * ms on the calling thread and connects to a device built from the MAC and name. The outcome
     * arrives as an EventBleDeviceStateMessage.
     */
    private void toConnectBle() {
        if (!SystemActionHelp.isOpenBle())
            SystemActionHelp.openBle();

        BleSDK bleSDK = BleSDK.getInstance();
        bleSDK.disconnectAll();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bleSDK.Connect(bleSDK.newDevice(mDeviceMacStr, mDeviceNameStr));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBleDeviceStateMessage(EventBleDeviceStateMessage msg){
        String mac = msg.getMacAddress();
        BleDeviceState state = msg.getBleDeviceState();
        // Messages with no MAC, or for another device, are ignored.
        if (TextUtils.isEmpty(mac) || !mac.equals(mDeviceMacStr))
            return;
        log.e("onDeviceState bleDevice: mac:" + mac);
        switch (state) {
            // The dialog is closed before the save request is made.
            case INITIALIZED:
                dismissDialog();
                saveDevice();
                break;
            // DISCONNECTED ends the attempt with a failure toast; all other states are waited
            // through.
            case DISCONNECTED:
                dismissDialog();
                ToastUtils.show(getString(R.string.device_connect_failure));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
