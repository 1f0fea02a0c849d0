/*
 * Shows the user's devices in a pull-to-refresh list and keeps a local device store in step with
 * them. A refresh, started automatically on every resume, asks HomeActivity for the latest data;
 * the activity then calls updateLatestDatas with the result and finishRefresh to stop the spinner.
 * updateLatestDatas feeds the adapter, upserts each returned device through DaoHelp and deletes
 * stored devices missing from the response, switching the empty-state layout on or off. Tapping a
 * row opens its data list, and tapping its icon opens its settings.
 */
package com.norribex.temconnect.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.AddDeviceTypeActivity;
import com.norribex.temconnect.activity.DataListActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.SettingActivity;
import com.norribex.temconnect.adapter.HomeAdapter;
import com.norribex.temconnect.adapter.SpacesItemDecoration;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.DaoHelp;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseFragment implements OnRefreshListener, HomeAdapter.ItemClickListener {
    private HomeAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout no_device_rl;
    private TextView no_device_tv;
    private UserInfoEntity loginBeanEntity;
    /**
     * Nothing here changes it, so every refresh requests page 1.
     */
    private int pageNum = 1;

    @Override
    public void onInitView() {
        // The host must be HomeActivity, or this cast throws.
        loginBeanEntity = ((HomeActivity) getActivity()).getLoginBeanEntity();
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is active.
        smartRefreshLayout.setEnableLoadMore(false);//关闭上拉加载
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 20 is the spacing value passed to SpacesItemDecoration between items.
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));// item间距
        //无设备布局
        no_device_rl = findViewById(R.id.no_device_rl);
        no_device_tv = findViewById(R.id.no_device_tv);
        no_device_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加设备
                startActivity(AddDeviceTypeActivity.class);
            }
        });
        adapter = new HomeAdapter(getActivity());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_home;
    }

    /**
     * 更新数据
     */
    public void updateLatestDatas(NewDataBean newDataBean) {
        // A null response shows the empty layout but leaves the adapter's previous rows in place.
        if (newDataBean != null) {
            final List<NewDataBean.DeviceInfo> listData = newDataBean.getDeviceInfoList();
            // getDeviceInfoList must not return null here, or isEmpty throws.
            if (!listData.isEmpty()) {
                adapter.updateData(listData);
                no_device_rl.setVisibility(View.GONE);
                List<String> deviceIdList = new ArrayList<>();
                for (NewDataBean.DeviceInfo deviceInfo : listData) {
                    // Collects each returned id for the deletion step below, then upserts the
                    // device with its Bluetooth name when that is non-empty, else its device name,
                    // e.g. an empty Bluetooth value falls back to getDeviceName().
                    deviceIdList.add(deviceInfo.getDeviceId());
                    //插入或更新设备数据
                    DaoHelp.getInstance().updateOrInsertDevice(
                            Objects.requireNonNull(getActivity()).getApplication(),
                            HealthNetConfig.getInstance().getUserID(),
                            deviceInfo.getDeviceId(),
                            deviceInfo.getDeviceIotId(),
                            deviceInfo.getMac(),
                            TextUtils.isEmpty(deviceInfo.getBluetooth()) ? deviceInfo.getDeviceName() : deviceInfo.getBluetooth(),
                            deviceInfo.getDeviceType(),
                            0);
                }
                //删除不存在的设备
                DaoHelp.getInstance().deleteNotExistDevice(HealthNetConfig.getInstance().getUserID(), deviceIdList);
            } else {
                // An empty response clears the adapter and passes an empty keep-list, asking
                // DaoHelp to remove every stored device of this user.
                adapter.updateData(listData);
                DaoHelp.getInstance().deleteNotExistDevice(HealthNetConfig.getInstance().getUserID(), new ArrayList<String>());
                no_device_rl.setVisibility(View.VISIBLE);
            }
        } else {
            no_device_rl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the header and triggers onRefresh, so data reloads each time the
        // fragment returns to the foreground.
        smartRefreshLayout.autoRefresh();
    }

    public void finishRefresh() {
        // Stops both indicators; the host calls this once its request ends.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Asks the host for page pageNum with a page size of 15, passing 1440 unchanged as the third
     * argument.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((HomeActivity) getActivity()).getLatestDatas(pageNum, 15, 1440);
    }

    @Override
    public void onItemClick(NewDataBean.DeviceInfo deviceInfo) {
        // Passes the row's time, id, name, type and MAC under these keys, which the receiving
        // activity must read by the same names.
        Intent intent = new Intent(getActivity(), DataListActivity.class);
        intent.putExtra("newTime", deviceInfo.getTime());
        intent.putExtra("deviceId", deviceInfo.getDeviceId());
        intent.putExtra("deviceName", deviceInfo.getDeviceName());
        intent.putExtra("deviceType", deviceInfo.getDeviceType());
        intent.putExtra("mac", deviceInfo.getMac());
        startActivity(intent);
    }

    @Override
    public void onIconClick(NewDataBean.DeviceInfo deviceInfo) {
        //打开设备设置
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // Settings receives only the device id and name.
        intent.putExtra("deviceId", deviceInfo.getDeviceId());
        intent.putExtra("deviceName", deviceInfo.getDeviceName());
        startActivity(intent);
    }
}
