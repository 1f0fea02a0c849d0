/*
 * Serves one-shot location requests through the AMap location client. Each getLocation call queues
 * its request tag on a worker thread and starts the client; when a fix or an error arrives,
 * onLocationChanged drains every waiting tag and hands each one the same result, or null on
 * failure. Requests waiting at the same moment therefore share a single location.
 */
package com.norribex.temconnect.tools;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norribex.temconnect.LocationFuntion;
import com.norribex.temconnect.MyApplication;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 高德地图
 */

public class LocationTools implements AMapLocationListener {

    /**
     * Waiting request tags in arrival order; synchronized because it is filled on the worker
     * thread and drained in the location callback.
     */
    private List<LocationFuntion> funtionList;
    private GpsLocationCallback callback;
    private AMapLocationClient mLocationClient;

    private ExecutorService singleThreadExecutor;

    public LocationTools(GpsLocationCallback callback) {
        this.callback = callback;
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        funtionList = Collections.synchronizedList(new ArrayList<LocationFuntion>());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(MyApplication.getMyApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: each startLocation produces a single result, which then clears the whole
        // waiting list.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);


        mLocationOption.setNeedAddress(true);


        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);

        // Location cache is off, so each request asks for a new fix.
        mLocationOption.setLocationCacheEnable(false);

        mLocationClient.setLocationOption(mLocationOption);


    }


    public void getLocation(final LocationFuntion funtion) {
        log.e("开始获取定位：   类型： " + funtion);

        // The tag is added before startLocation so it is already in the list when the callback
        // drains it.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                funtionList.add(funtion);
                mLocationClient.startLocation();
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or any nonzero error code gives every waiting tag a null location.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            while (funtionList.size() > 0) {

                LocationFuntion remove = funtionList.remove(0);

                callback.onLocationChanged(null, remove);
            }
        }


        // Exclusive with the branch above: a successful fix is passed to every waiting tag in
        // order.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            while (funtionList.size() > 0) {

                LocationFuntion remove = funtionList.remove(0);

                callback.onLocationChanged(aMapLocation, remove);
            }
        }


    }


    public interface GpsLocationCallback {
        void onLocationChanged(AMapLocation aMapLocation, LocationFuntion funtion);
    }
}
