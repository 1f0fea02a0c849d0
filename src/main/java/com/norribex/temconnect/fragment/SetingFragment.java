/*
 * Device settings page that shows the device name and id from its arguments and routes four row
 * taps to the hosting SettingActivity, which does the actual rename, location pick, fault report
 * and removal. getArguments() must carry "deviceId" and "deviceName", and the host must be a
 * SettingActivity since onClick casts to it.
 */
package com.norribex.temconnect.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.InputTipsActivity;
import com.norribex.temconnect.activity.SettingActivity;

/**
 * 设备设置首页: 名称, 位置, 故障上报, 移除设备
 */
public class SetingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 与 SettingActivity 中选择位置的请求码相同, 结果由 SettingActivity 接收
     */
    private static final int REQUEST_CODE_GPS = 202;
    /**
     * Kept from the arguments so the remove button can pass it to SettingActivity.remove.
     */
    private String deviceId;

    @Override
    public int setContentView() {
        return R.layout.fragment_seting;
    }

    @Override
    public void onInitView() {
        deviceId = getArguments().getString("deviceId");
        ((TextView) findViewById(R.id.tv_device_name)).setText(getArguments().getString("deviceName"));
        ((TextView) findViewById(R.id.tv_device_id)).setText(deviceId);
        findViewById(R.id.device_name_layout).setOnClickListener(this);
        findViewById(R.id.device_location_layout).setOnClickListener(this);
        findViewById(R.id.device_error_layout).setOnClickListener(this);
        findViewById(R.id.btn_remove).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SettingActivity activity = (SettingActivity) getActivity();
        switch (v.getId()) {
            case R.id.device_name_layout:
                activity.showUpdateDeviceNameFragment();
                break;
            case R.id.device_location_layout:
                // Calling startActivityForResult on the activity rather than on the fragment is
                // what sends the result there with the bare request code.
                activity.startActivityForResult(new Intent(activity, InputTipsActivity.class), REQUEST_CODE_GPS);
                break;
            case R.id.device_error_layout:
                activity.showDeviceErrorFragment();
                break;
            case R.id.btn_remove:
                activity.remove(deviceId);
                break;
        }
    }
}
