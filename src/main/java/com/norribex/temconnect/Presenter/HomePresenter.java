/*
 * Forwards page requests for the latest data from HomeActivity to HomeModel. It relays the model's
 * success bean or failure message back to the activity unchanged.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.HomeModel;
import com.norribex.temconnect.activity.HomeActivity;
import com.example.cem.temyunhttp.bean.NewDataBean;

/**
 * Presenter between HomeActivity and HomeModel.
 */
public class HomePresenter extends BasePresenter<HomeActivity, HomeModel> {

    public HomePresenter(HomeActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        // Runs from the BasePresenter constructor, so baseModel exists before any request method
        // is called.
        baseModel = new HomeModel(this);
    }

    public void getLatestDatas(int pageIndex, int pageSize, long time, String timeZone) {
        baseModel.getLatestDatas(pageIndex, pageSize, time, timeZone);
    }

    public void getLatestDatasSucc(NewDataBean newDataBean) {
        baseView.getLatestDatasSucc(newDataBean);
    }

    public void getLatestDatasFail(String msg) {
        baseView.getLatestDatasFail(msg);
    }
}
