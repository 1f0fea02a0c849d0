package com.norribex.temconnect.Model;

import com.norribex.temconnect.Presenter.DataListPresenter;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

import java.util.List;

/**
 * 接口请求及结果处理
 * Presenter表现层
 */
public class DataListMode extends BaseModel<DataListPresenter> {


    public DataListMode(DataListPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取导出温度的曲线
     * @param device_id 设备id
     * @param filter 滤波方式-非必填
     * @param beginDay 开始天数
     * @param endDay  结束天数
     */
    public void curve_datas(String device_id, String filter, long beginDay, String endDay) {
        cemRequestLib.curve_datas(device_id,filter,beginDay,endDay,"");
    }

    /**
     *  导出温度数据
     * @param deviceId    设备id
     * @param beginDay 开始天数
     * @param endDay   结束天数
     */
    public void export_data(String deviceId, String beginDay, String endDay) {
        cemRequestLib.export_data(deviceId,beginDay,endDay);
    }

    /**
     *  下载温度数据
     * @param deviceId    设备id
     * @param beginDay 开始天数
     * @param endDay   结束天数
     * @param url      url
     */
    public void export_data(String deviceId,String beginDay,String endDay,String url,int write) {
        cemRequestLib.export_data(deviceId,beginDay,endDay,url,"",write);
    }
    /**
     * 日历详情
     * @param deviceId 设备id
     * @param start 开始时间
     * @param end 结束时间
     */
    public void days(String deviceId, String start, String end) {
        cemRequestLib.days(deviceId,start,end);
    }

    /**
     *  下载导出的温度数据文件
     * @param fileUrl    fileUrl地址
     * @param fileName    文件名称
     */
    public void loadFileToPath(String fileUrl, String fileName,String token) {
        cemRequestLib.loadFileToPath(fileUrl,fileName,token);
    }

    /**
     * 批量删除数据
     * @param device_id 设备id
     * @param ids 批量删除ID
     */
    public void delete_datas(String device_id,List<Long> ids) {
        cemRequestLib.delete_datas(device_id,ids);
    }

    /**
     * 删除单条数据
     * @param device_id 设备id
     * @param id 删除ID
     */
    public void delete_data(String device_id,Long id) {
        cemRequestLib.delete_data(device_id,id);
    }


    @Override
    public void CemNetworkResponse(ConnectMsgObj result) {
        super.CemNetworkResponse(result);
        switch (result.requestEnum) {
            case CurveDatas:
                if ( ErrorApi.Success == result.errorApi ) {
                  if (result.data != null){
                      DatasHistoryBean listbean = (DatasHistoryBean)result.data;
                      presenter.CurveDatasSucc(listbean);
                  }else {
                      presenter.CurveDatasSucc(null);
                  }
                } else  {
                    presenter.CurveDatasFail(result.errorApi.message);
                }
                break;
            case ExportData:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.ExportDataSucc(result.data.toString());
                } else  {
                    presenter.ExportDataFail(result.errorApi.message);
                }
                break;
            case Days:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.DaysSucc(result.data.toString());
                } else  {
                    presenter.DaysFail(result.errorApi.message);
                }
                break;
            case LoadFile:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.loadFileToPathSucc(result.errorApi.message);
                } else  {
                    presenter.loadFileToPathFail(result.errorApi.message);
                }
                break;
            case DeleteData:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.deleteDataSucc(result.errorApi.message);
                } else  {
                    presenter.deleteDataFail(result.errorApi.message);
                }
                break;
            case DeleteDatas:
                if ( ErrorApi.Success == result.errorApi ) {
                    presenter.deleteDatasSucc(result.errorApi.message);
                } else  {
                    presenter.deleteDatasFail(result.errorApi.message);
                }
                break;
        }
    }
}
