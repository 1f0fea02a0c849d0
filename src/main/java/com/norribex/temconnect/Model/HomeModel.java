/*
 * Requests a user's device list and the latest readings. After the base token check,
 * latest-reading replies are passed to HomePresenter as a bean or an error message.
 */
package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.HomePresenter;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

/**
 * 接口请求及结果处理
 * Presenter表现层
 */
public class HomeModel extends BaseModel<HomePresenter> {

    public HomeModel(HomePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取用户设备列表
     *
     * @param user_id 用户id
     */
    public void getDeviceList(String user_id) {
        cemRequestLib.devices_info(user_id);
    }

    /**
     * 获取该设备的最新数据
     *
     * @param pageIndex 页
     * @param pageSize  每页数量
     * @param time      最近多少分钟的数据
     * @param timeZone  时区
     */
    public void getLatestDatas(int pageIndex, int pageSize, long time, String timeZone) {
        // The reply arrives as the LatestDatas kind in CemNetworkResponse.
        cemRequestLib.latest_datas(pageIndex, pageSize, time, timeZone,"");
    }



    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            // Only LatestDatas replies are routed. Other kinds stop after the base token check.
            case LatestDatas:
                if ( ErrorApi.Success == result.errorApi ) {
                    // A success without data still reaches the presenter, as null, so
                    // getLatestDatasSucc must accept null.
                    if (result.data != null){
                        NewDataBean listbean = (NewDataBean)result.data;
                        presenter.getLatestDatasSucc(listbean);
                    }else {
                        presenter.getLatestDatasSucc(null);
                    }
                } else  {
                    presenter.getLatestDatasFail(result.errorApi.message);
                }
                break;

        }
    }
}
