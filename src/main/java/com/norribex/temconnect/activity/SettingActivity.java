/*
 * Runs a device's settings screen, swapping a settings, rename or fault-report fragment in one
 * container, with the device id and name from the launching intent. The showSet flag decides
 * whether back leaves the screen or returns to settings. At start it requests location permission;
 * once granted, the presenter fetches a location, which fills address, latValue and lngValue, and
 * these are sent with each rename request. Presenter results come back through the Succ and Fail
 * methods: a success updates or deletes local database rows and closes the activity a second
 * later, and a failure shows a toast and hides the loading dialog.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.SettingPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.DaoSession;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.entity.DeviceBeanEntityDao;
import com.norribex.temconnect.entity.MearsureBeanEntity;
import com.norribex.temconnect.entity.MearsureBeanEntityDao;
import com.norribex.temconnect.fragment.DeviceErrorFragment;
import com.norribex.temconnect.fragment.SetingFragment;
import com.norribex.temconnect.fragment.UpdateDeviceNameFragment;
import com.example.cem.temyunhttp.config.HealthNetConfig;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<SettingPresenter> implements com.example.easypermissions.PermissionCallback  {
    private FragmentManager fragmentManager;

    private SetingFragment setFragment;
    private UpdateDeviceNameFragment updateDeviceNameFragment;
    private DeviceErrorFragment errorFragment;
    /**
     * True while the settings fragment is displayed; the show methods keep it in step and onBack
     * reads it.
     */
    private boolean showSet = true;

    //从其他页面传入的实体对象
    private String deviceId;
    private String deviceName;
    /**
     * Holds the name from the last measurePoint call, so MeasurePointSucc can write it to the
     * local device row once the server accepts it.
     */
    private String newDeviceName;

    /**
     * Used as the request code for the location permission request, and checked again in
     * onActivityResult.
     */
    private final int REQUEST_CODE_GPS = 202;
    /**
     * Location sent with a rename. It starts as null and zeros and is set by getLocationSuc,
     * getLocationFail or onActivityResult; measurePoint sends whatever is current at the time.
     */
    private String address;
    private float lngValue;
    private float latValue;


    @Override
    protected int createLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setPresenter() {
        presenter = new SettingPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.set);
        // getStringExtra returns null for a missing extra, and those nulls are then passed on in
        // every fragment bundle.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");

        fragmentManager = getSupportFragmentManager();
        setFragment = new SetingFragment();
        updateDeviceNameFragment = new UpdateDeviceNameFragment();
        errorFragment = new DeviceErrorFragment();

        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        setFragment.setArguments(bundle);
        // replace leaves only this fragment in R.id.setting_fragment, so the screen shows one
        // fragment at a time.
        fragmentManager.beginTransaction().replace(R.id.setting_fragment, setFragment).commit();

        // When the permission request reports back through permissionCallback, the presenter
        // starts a location fetch.
        com.example.easypermissions.PermissionsHelper.with(this)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestCode(REQUEST_CODE_GPS)
                .addPermissionCallback(this)
                .request();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onBack() {
        // From the rename or fault page, back returns to settings and does not close the activity.
        if (showSet) {
            super.onBack();
        } else {
            showSetFragment();
        }
    }

    /**
     * 显示设备名称修改
     */
    public void showUpdateDeviceNameFragment() {
        setTitleText(R.string.deviceName);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        // Reuses the single instance created in onCreate, giving it the current device id and name
        // each time it is shown.
        updateDeviceNameFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.setting_fragment, updateDeviceNameFragment).commit();

        showSet = false;
    }

    /**
     * 显示设备故障页面
     */
    public void showDeviceErrorFragment() {
        setTitleText(R.string.error_submit);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        errorFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.setting_fragment, errorFragment).commit();

        showSet = false;
    }

    /**
     * 显示设置页面
     */
    public void showSetFragment() {
        // Puts back the settings instance, whose arguments were set once in onCreate.
        fragmentManager.beginTransaction().replace(R.id.setting_fragment, setFragment).commit();
        showSet = true;
        setTitleText(R.string.set);
    }

//--------------------Presenter

    public void measurePoint(String deviceId, String name) {
        // Saved before the request because the success callback only gets a message and needs the
        // name to store locally.
        newDeviceName = name;
        presenter.measurePoint(deviceId, address, lngValue, latValue, name);
        // The dialog stays up until MeasurePointSucc or MeasurePointFail dismisses it.
        showLoadingDialog(false);
    }

    public void remove(String deviceId) {
        presenter.remove(deviceId);
        showLoadingDialog(false);
    }

    public void faultSubmit(ArrayList<String> arrayList, String faultCode, String faultContent, long simultime, String phone) {
        ((SettingPresenter) presenter).faultSubmit(arrayList, faultCode, faultContent, simultime, phone);

    }


//------------视图回调

    //设置设备名称
    public void MeasurePointSucc(String succ) {
        DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
        DeviceBeanEntityDao deviceBeanEntityDao = daoSession.getDeviceBeanEntityDao();
        // Finds the local row by device id alone; unique() expects at most one match.
        com.norribex.temconnect.entity.DeviceBeanEntity deviceBeanEntity = deviceBeanEntityDao.queryBuilder().where(DeviceBeanEntityDao.Properties.DeviceId.eq(deviceId)).unique();
        deviceBeanEntity.setDeviceName(newDeviceName);
        deviceBeanEntityDao.update(deviceBeanEntity);

        showToast(succ);
        // A main-thread Handler waits 1000 ms before hiding the dialog and finishing, so the toast
        // has a second on screen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                finish();
            }
        }, 1000);
    }

    public void MeasurePointFail(String fail) {
        showToast(fail);
        dismissDialog();
    }

    //故障提交
    public void FaultsubmitSucc(String msg) {
        showToast(msg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                finish();
            }
        }, 1000);

    }

    public void FaultsubmitFail(String msg) {
        showToast(msg);
        dismissDialog();
    }

    //删除设备
    public void RemoveSucc(String msg) {
        DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
        DeviceBeanEntityDao deviceBeanEntityDao = daoSession.getDeviceBeanEntityDao();

        //删除本地数据库数据
        DeviceBeanEntity deviceBeanEntity = deviceBeanEntityDao.queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(HealthNetConfig.getInstance().getUserID()), DeviceBeanEntityDao.Properties.DeviceId.eq(deviceId)).limit(1).unique();
        deviceBeanEntityDao.delete(deviceBeanEntity);

        //从app移除设备后，蓝牙应该断开，同时切换连接设备的后台数据也一并清除
        //判断是否是蓝牙设备
        if (deviceBeanEntity.getType().equals("ble")) {
            String  macAddress = deviceBeanEntity.getMacAddress();
            String  name = deviceBeanEntity.getDeviceName();
            // Builds a device handle from the stored MAC and name so its live connection state can
            // be queried.
            BleDevice deviceBle = BleSDK.getInstance().newDevice(macAddress, name);
            BleDeviceState deviceState = BleSDK.getInstance().getDeviceState(deviceBle);

            // Disconnects only in the initialized, connected or connecting states; in any other
            // state the device is left alone.
            if (deviceState == BleDeviceState.INITIALIZED || deviceState == BleDeviceState.CONNECTED
                    || deviceState == BleDeviceState.CONNECTING) {
                //断开连接
                BleSDK.getInstance().disconnect(deviceBle);
            }

            //清除最近一次连接的设备记录
            String lastConnectMAC = BleSDK.getInstance().getLastConnectMAC();
            // The saved last-connection record is replaced only when it points at this device's
            // MAC; a record for another device stays.
            if (!TextUtils.isEmpty(lastConnectMAC)){
                if (lastConnectMAC.equals(macAddress)){
                    //删除该连接数据
                    BleSDK.getInstance().setConfigConnectDevice("", "");

                }
            }

        }

        //测量数据查询所有测量结果
        MearsureBeanEntityDao mearsureBeanEntityDao = daoSession.getMearsureBeanEntityDao();
        // Removes every stored measurement for this device id, whatever the user, deleting them
        // one by one.
        List<MearsureBeanEntity> mearsureBeanEntities = mearsureBeanEntityDao.queryBuilder().where(MearsureBeanEntityDao.Properties.DeviceId.eq(deviceId)).list();
        for (MearsureBeanEntity mearsureBeanEntity : mearsureBeanEntities) {
            daoSession.getMearsureBeanEntityDao().delete(mearsureBeanEntity);
        }
        showToast(R.string.remove_succ);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                finish();
            }
        }, 1000);

    }

    public void RemoveFail(String msg) {
        dismissDialog();
        showToast(msg);
    }



    @Override
    public void permissionCallback(String[] permissions, int i, int i1) {
        // Only a callback whose third argument equals REQUEST_CODE_GPS starts a location fetch;
        // the result comes back through getLocationSuc or getLocationFail.
        if(i1 != REQUEST_CODE_GPS)
            return;

        presenter.getLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode != REQUEST_CODE_GPS)
            return;

        if(resultCode != RESULT_OK)
            return;

        // A successful result under the same request code overrides the fetched location. Missing
        // coordinate extras default to 0.
        address = data.getStringExtra("address");
        // The narrowing to float keeps about seven significant digits, so 116.397128 is stored as
        // roughly 116.39713.
        latValue = (float)data.getDoubleExtra("latitude", 0);
        lngValue = (float)data.getDoubleExtra("longitude", 0);

    }

    public void getLocationFail() {
        // Zeros and an empty address replace any earlier value, so a later rename sends these and
        // not a stale location.
        latValue = lngValue = 0.f;
        address = "";
    }

    public void getLocationSuc(AMapLocation location) {
        latValue = (float)location.getLatitude();
        lngValue = (float)location.getLongitude();

        // The parts are joined with no separators, from country down to the area-of-interest name.
        address = location.getCountry()+location.getProvince()+location.getCity()+location.getDistrict()
                +location.getStreet()+location.getAoiName();


    }
}
