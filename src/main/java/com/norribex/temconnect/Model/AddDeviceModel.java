/*
 * Sends the add-device request and turns its reply into success or failure calls on
 * AddDevicePresenter. It also runs a single high-accuracy location fix, including address details,
 * for the device. Network replies first pass through BaseModel's token check before the Add case
 * is examined. Location results arrive in onLocationChanged, because this model registers itself
 * as the listener of each location client it creates.
 */
package com.norribex.temconnect.Model;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.AddDevicePresenter;
import com.norribex.temconnect.R;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class AddDeviceModel extends BaseModel<AddDevicePresenter> implements AMapLocationListener {

    public AddDeviceModel(AddDevicePresenter presenter) {
        super(presenter);
    }

    public void getDevHubList() {
    }

    /**
     * 添加设备
     */
    public void addDevice(String deviceId, String mac, String address,
                          float longitude, float latitude, String deviceName,
                          String deviceType, String bluetooth) {
        // cemRequestLib is set only by setConnectListener, so that must be called first. The reply
        // comes back later through CemNetworkResponse.
        cemRequestLib.add(deviceId, mac, address, longitude, latitude, deviceName,
                deviceType, bluetooth);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        // Only Add replies are handled here. Other request kinds stop after the base token check.
        switch (result.requestEnum){
            case Add:
                if ( ErrorApi.Success == result.errorApi) {
                    presenter.addDeviceSucc(result.data);
                } else {
                    // A parameter error is replaced by the app's own localized add-failure text.
                    // Any other error passes the server's message to the presenter.
                    if (result.errorApi.code.equals(ErrorApi.PARAM_ERROR.code)) {
                        presenter.addDeviceFail(MyApplication.getMyApplicationContext().getString(R.string.add_device_fail));
                    }else {
                        presenter.addDeviceFail(result.errorApi.message);
                    }
                }
                break;
        }
    }

    /**
     * 获取定位
     */
    public void getLocation() {
        // A new client is built on every call, and each one delivers its result to
        // onLocationChanged.
        AMapLocationClient locationClient;
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 初始化定位
        locationClient = new AMapLocationClient(MyApplication.getMyApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);

        /*
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置只定位一次
        locationOption.setOnceLocation(true);

        // Asks for the newest fix in once mode, with address text in the result, no active Wi-Fi
        // scan, no mock locations and no cached positions.
        locationOption.setOnceLocationLatest(true);

        locationOption.setNeedAddress(true);

        locationOption.setWifiActiveScan(false);

        locationOption.setMockEnable(false);

        locationOption.setLocationCacheEnable(false);

        /*
         * 给定位客户端对象设置定位参数
         */
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null){
            presenter.getLocationFail();
            return;
        }
        // An error code of 0 marks a usable fix. Any other code, like a null location, is reported
        // as a failure.
        if (location.getErrorCode() == 0) {
            location.getLatitude();//获取纬度
            location.getLongitude();//获取经度
            location.getCountry();//国家信息
            location.getProvince();//省信息
            location.getCity();//城市信息
            location.getDistrict();//城区信息
            location.getStreet();//街道信息
            location.getAoiName();//地址信息
            presenter.getLocationSuc(location);
        } else {
            presenter.getLocationFail();
        }
    }
}
