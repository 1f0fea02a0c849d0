/*
 * Rename screen that prefills the current name from its arguments and, on confirm, passes the
 * device id and trimmed new name to SettingActivity.measurePoint, so the host must be a
 * SettingActivity.
 */
package com.norribex.temconnect.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.SettingActivity;

/**
 * 修改设备名称, 与当前位置一起保存
 */
public class UpdateDeviceNameFragment extends BaseFragment {

    @Override
    public int setContentView() {
        return R.layout.fragment_update_device_name;
    }

    @Override
    public void onInitView() {
        final EditText edit_name = findViewById(R.id.edit_device_name);
        edit_name.setText(getArguments().getString("deviceName"));
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String name = edit_name.getText().toString().trim();
            // Trimming first means a name of only spaces is rejected like an empty one.
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.empty_deviceinfo);
                return;
            }
            ((SettingActivity) getActivity()).measurePoint(getArguments().getString("deviceId"), name);
        });
    }
}
