/*
 * Relays setting actions from SettingActivity to SettingModel and passes each outcome back
 * unchanged. Rename and relocate, remove, fault report and the one-off location each have a
 * success and a failure callback.
 */
package com.norribex.temconnect.Presenter;

import com.amap.api.location.AMapLocation;
import com.norribex.temconnect.Model.SettingModel;
import com.norribex.temconnect.activity.SettingActivity;

import java.util.ArrayList;

/**
 * Presenter between SettingActivity and SettingModel.
 */
public class SettingPresenter extends BasePresenter<SettingActivity, SettingModel> {

    public SettingPresenter(SettingActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new SettingModel(this);
    }

    /**
     * Takes address before name and reorders them for SettingModel, which expects name second and
     * address last.
     */
    public void measurePoint(String deviceId, String address, float longitude, float latitude, String name) {
        baseModel.measurePoint(deviceId, name, longitude, latitude, address);
    }

    public void remove(String deviceId) {
        baseModel.remove(deviceId);
    }

    /**
     * Accepts an ArrayList, while the model takes any List.
     */
    public void faultSubmit(ArrayList<String> pictures, String deviceId, String description, long happenedTime, String contact) {
        baseModel.faultSubmit(pictures, deviceId, description, happenedTime, contact);
    }

    public void getLocation() {
        baseModel.getLocation();
    }

    public void MeasurePointSucc(String msg) {
        baseView.MeasurePointSucc(msg);
    }

    public void MeasurePointFail(String msg) {
        baseView.MeasurePointFail(msg);
    }

    public void RemoveSucc(String msg) {
        baseView.RemoveSucc(msg);
    }

    public void RemoveFail(String msg) {
        baseView.RemoveFail(msg);
    }

    public void FaultsubmitSucc(String msg) {
        baseView.FaultsubmitSucc(msg);
    }

    public void FaultsubmitFail(String msg) {
        baseView.FaultsubmitFail(msg);
    }

    public void getLocationSuc(AMapLocation location) {
        baseView.getLocationSuc(location);
    }

    /**
     * No reason is passed; SettingModel calls this only when the location is null.
     */
    public void getLocationFail() {
        baseView.getLocationFail();
    }
}
