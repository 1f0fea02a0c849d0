/*
 * Relays the add-device screen's two requests, fetching a location and registering a device, to an
 * AddDeviceModel, and relays each outcome back to the view unchanged through a success or failure
 * method. It keeps no state of its own beyond the view and model references it inherits.
 */
package com.norribex.temconnect.Presenter;

import com.amap.api.location.AMapLocation;
import com.norribex.temconnect.Model.AddDeviceModel;
import com.norribex.temconnect.activity.AddDeviceActivity;

public class AddDevicePresenter extends BasePresenter<AddDeviceActivity ,AddDeviceModel> {

    public AddDevicePresenter(AddDeviceActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        // The model receives this presenter, which gives it a reference to the callback methods
        // below.
        baseModel = new AddDeviceModel(this);
    }

    public void getLocation(){
        baseModel.getLocation();
    }

    public void getLocationSuc(AMapLocation location){
        baseView.getLocationSuc(location);
    }

    public void getLocationFail(){
        baseView.getLocationFail();
    }

    public void addDevice(String deviceId, String mac, String address,float longitude, float latitude,String deviceName,String deviceType,String  bluetooth){
        baseModel.addDevice(deviceId,mac,address,longitude,latitude,deviceName,deviceType,bluetooth);
    }

    public void addDeviceSucc(Object object){
        baseView.addDeviceSucc(object);
    }

    public void addDeviceFail(String msg){
        baseView.addDeviceFail(msg);
    }



}
