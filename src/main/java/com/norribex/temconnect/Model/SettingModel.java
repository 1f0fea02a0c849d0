/*
 * Issues the device setting requests through cemRequestLib: rename and relocate, remove, and fault
 * report. Replies arrive later through CemNetworkResponse and are matched only by requestEnum,
 * then turned into a success or failure call on SettingPresenter. It also asks LocationTools for a
 * one-off position and reports it back through onLocationChanged. Request types not listed in the
 * switch are ignored.
 */
package com.norribex.temconnect.Model;

import com.amap.api.location.AMapLocation;
import com.norribex.temconnect.LocationFuntion;
import com.norribex.temconnect.Presenter.SettingPresenter;
import com.norribex.temconnect.tools.LocationTools;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

import java.util.List;

/**
 * 设备设置的接口请求及结果处理
 */
public class SettingModel extends BaseModel<SettingPresenter> implements LocationTools.GpsLocationCallback {

    public SettingModel(SettingPresenter presenter) {
        super(presenter);
    }

    /**
     * 修改设备名称和位置
     */
    public void measurePoint(String deviceId, String name, float longitude, float latitude, String address) {
        // Here name comes before the coordinates and address is last;
        // SettingPresenter.measurePoint takes address second and reorders the arguments.
        cemRequestLib.measure_point(deviceId, name, longitude, latitude, address);
    }

    public void remove(String deviceId) {
        cemRequestLib.remove(deviceId);
    }

    public void faultSubmit(List<String> pictures, String deviceId, String description, long happenedTime, String contact) {
        cemRequestLib.faultsubmit(pictures, deviceId, description, happenedTime, contact);
    }

    /**
     * 获取一次定位
     */
    public void getLocation() {
        // A new LocationTools is created on each call with this model as its callback. The fix
        // returns through onLocationChanged, tagged AddDevice.
        new LocationTools(this).getLocation(LocationFuntion.AddDevice);
    }

    @Override
    public void onLocationChanged(AMapLocation location, LocationFuntion funtion) {
        // A null location is the only failure signal; any non-null fix, whatever its quality,
        // counts as success.
        if (location == null) {
            presenter.getLocationFail();
        } else {
            presenter.getLocationSuc(location);
        }
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            case MeasurePoint:
                if (ErrorApi.Success == result.errorApi) {
                    // The server's message is forwarded even on success, so the view receives text
                    // in both cases.
                    presenter.MeasurePointSucc(result.errorApi.message);
                } else {
                    presenter.MeasurePointFail(result.errorApi.message);
                }
                break;
            case Remove:
                if (ErrorApi.Success == result.errorApi) {
                    presenter.RemoveSucc(result.errorApi.message);
                } else {
                    presenter.RemoveFail(result.errorApi.message);
                }
                break;
            case Faultsubmit:
                if (ErrorApi.Success == result.errorApi) {
                    presenter.FaultsubmitSucc(result.errorApi.message);
                } else {
                    presenter.FaultsubmitFail(result.errorApi.message);
                }
                break;
        }
    }
}
