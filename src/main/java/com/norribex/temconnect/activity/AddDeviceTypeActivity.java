/*
 * Offers five device types as tappable views and opens the matching add screen with that type's
 * display string. The 321, 322 and 8816h types go to AddDeviceActivity. The 806b and 8806 types go
 * to AddBleDeviceActivity, but only when Bluetooth is already on; otherwise the tap only asks for
 * it to be turned on. Location and camera permissions are requested on creation, and their results
 * are not acted on here. AddDeviceActivity closes this screen after a successful add.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.Presenter.AddDevicePresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.example.easypermissions.PermissionCallback;
import com.example.easypermissions.PermissionsHelper;

public class AddDeviceTypeActivity extends BaseActivity<AddDevicePresenter> implements View.OnClickListener, PermissionCallback {
    /**
     * These codes only tag the permission requests; no result handling here reads them.
     */
    private final int REQUEST_CODE_SCAN = 200;
    private final int REQUEST_CODE_SCANPERMISSION = 201;
    private final int REQUEST_CODE_GPS = 202;

    private String deviceTypeContent;
    private double latValue;
    private double lngValue=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionsHelper.with(this).addPermission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).requestCode(REQUEST_CODE_GPS).addPermissionCallback(this).request();
        PermissionsHelper.with(this).addPermission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE).requestCode(REQUEST_CODE_SCAN).addPermissionCallback(this).request();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_add_device_type;
    }

    /**
     * No presenter is created, and nothing in this screen calls one.
     */
    @Override
    protected void setPresenter() {
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText(R.string.select_device_type);
        findViewById(R.id.device_type_8816h).setOnClickListener(this);
        findViewById(R.id.device_type_321).setOnClickListener(this);
        findViewById(R.id.device_type_322).setOnClickListener(this);
        findViewById(R.id.device_type_806b).setOnClickListener(this);
        findViewById(R.id.device_type_8806).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.device_type_321:
            AddDeviceActivity.start(this, getResources().getString(R.string.device_type_321));
            break;
        case R.id.device_type_322:
            AddDeviceActivity.start(this, getResources().getString(R.string.device_type_322));
            break;
        case R.id.device_type_806b:
            // After Bluetooth is turned on the user must tap again, because this tap returns
            // without opening the next screen.
            if (!SystemActionHelp.isOpenBle()) {
                SystemActionHelp.openBle();
                return;
            }
            AddBleDeviceActivity.start(this, getResources().getString(R.string.device_type_806b));
            break;
        case R.id.device_type_8806:
            if (!SystemActionHelp.isOpenBle()) {
                SystemActionHelp.openBle();
                return;
            }
            AddBleDeviceActivity.start(this, getResources().getString(R.string.device_type_8806));
            break;
        case R.id.device_type_8816h:
            AddDeviceActivity.start(this, getResources().getString(R.string.device_type_8816h));
            break;
        default:
            break;
        }

    }

    /**
     * Grants and denials are both left unhandled.
     */
    @Override
    public void permissionCallback(String[] permissions, int status, int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
