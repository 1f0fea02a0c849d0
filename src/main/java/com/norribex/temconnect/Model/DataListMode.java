/*
 * Issues the temperature-history requests for one device through the request library: curve data,
 * export, monthly calendar, file download and deletion. Each reply is routed by its request kind
 * to the matching success or failure method on DataListPresenter. The base token check runs before
 * the switch. Failure calls always carry the error message. Success calls carry the parsed bean,
 * the reply data as text, or the error message, depending on the request.
 */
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
     * @param deviceId 设备id
     * @param date     日期 yyyy-MM-dd
     * @param syncTime 只取这个时间之后的数据
     * @param timeZone 时区
     */
    public void curve_datas(String deviceId, String date, long syncTime, String timeZone) {
        cemRequestLib.curve_datas(deviceId,date,syncTime,timeZone,"");
    }

    /**
     *  导出温度数据
     * @param deviceId 设备id
     * @param date     日期
     * @param timeZone 时区
     */
    public void export_data(String deviceId, String date, String timeZone) {
        // This overload sends only id, date and time zone. The next one also sends language and
        // temperature unit.
        cemRequestLib.export_data(deviceId,date,timeZone);
    }

    /**
     *  下载温度数据
     * @param deviceId 设备id
     * @param date     日期
     * @param language 语言
     * @param timeZone 时区
     * @param tempType 温度单位
     */
    public void export_data(String deviceId,String date,String language,String timeZone,int tempType) {
        cemRequestLib.export_data(deviceId,date,language,timeZone,"",tempType);
    }
    /**
     * 日历详情
     * @param deviceId 设备id
     * @param date     月份 yyyy-MM
     * @param timeZone 时区
     */
    public void days(String deviceId, String date, String timeZone) {
        cemRequestLib.days(deviceId,date,timeZone);
    }

    /**
     *  下载导出的温度数据文件
     * @param fileUrl  fileUrl地址
     * @param dir      保存目录
     * @param fileName 文件名称
     */
    public void loadFileToPath(String fileUrl, String dir,String fileName) {
        // Completion is reported under the LoadFile reply kind.
        cemRequestLib.loadFileToPath(fileUrl,dir,fileName);
    }

    /**
     * 批量删除数据
     * @param device_id 设备id
     * @param ids 批量删除ID
     */
    public void delete_datas(String device_id,List<Long> ids) {
        // Reported under DeleteDatas, separately from the single-item DeleteData reply.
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
                  // A successful reply without data still reaches the presenter as a null bean, so
                  // CurveDatasSucc must accept null.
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
                    // toString needs data to be present on a successful export reply. The
                    // presenter receives the text form of the data.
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
                    // For download and both delete kinds, the success path passes the error
                    // object's message text, not the reply data.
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
