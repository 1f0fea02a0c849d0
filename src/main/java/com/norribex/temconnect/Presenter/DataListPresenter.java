/*
 * Mediates between the data-list screen and a DataListMode for five kinds of work: listing days,
 * fetching curve data, exporting, downloading a file to a path and deleting records. Each request
 * method hands its arguments to the matching model call unchanged, and each Succ or Fail method
 * hands its single argument straight to the view, so no state lives here. Names change form
 * between layers (Days to days, ExportData to export_data, deleteDatasFail to DeleteDatasFail), so
 * renaming one means renaming its partner in the model or view as well.
 */
package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.DataListMode;
import com.norribex.temconnect.activity.DataListActivity;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;

import java.util.List;

public class DataListPresenter extends BasePresenter<DataListActivity, DataListMode> {

    public DataListPresenter(DataListActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new DataListMode(DataListPresenter.this);
    }


    public void loadFileToPath(String url,String dir,String fileName){
        baseModel.loadFileToPath(url ,dir , fileName);
    }

    public void Days(String deviceId, String date, String timeZone){
        baseModel.days(deviceId , date , timeZone);
    }
    public void ExportData(String deviceId,String date,String timeZone){
        baseModel.export_data(deviceId , date , timeZone);
    }

    /**
     * This overload also sends the language and the temperature unit (tempType).
     */
    public void ExportData(String deviceId,String date,String language,String timeZone,int tempType){
        baseModel.export_data(deviceId,date , language , timeZone , tempType);
    }

    /**
     * syncTime is passed through as a long alongside the date, with no conversion here.
     */
    public void CurveDatas(String deviceId ,String date,long syncTime,String timeZone){
        baseModel.curve_datas(deviceId , date , syncTime , timeZone);
    }

    /**
     * Deletes many records by id in one call, while deleteData below deletes one; each has its own
     * Succ and Fail pair.
     */
    public void deleteDatas(String deviceid, List<Long> ids){
        baseModel.delete_datas(deviceid,ids);
    }

    public void deleteData(String deviceid, Long id){
        baseModel.delete_data(deviceid,id);
    }

    public void deleteDatasFail(String msg) {
        baseView.DeleteDatasFail(msg);
    }

    public void deleteDatasSucc(String msg) {
        baseView.DeleteDatasSucc(msg);
    }

    public void deleteDataFail(String msg) {
        baseView.DeleteDataFail(msg);
    }

    public void deleteDataSucc(String msg) {
        baseView.DeleteDataSucc(msg);
    }


    /**
     * Day results arrive as a plain String, as do export results, whereas curve results arrive as
     * a DatasHistoryBean.
     */
    public  void DaysSucc(String daysBean){
        baseView.DaysSucc(daysBean);
    }
    public  void DaysFail(String msg){
        baseView.DaysFail(msg);
    }


    public  void ExportDataFail(String msg){
        baseView.ExportDataFail(msg);
    }

    public  void CurveDatasFail(String msg){
        baseView.CurveDatasFail(msg);
    }

    public  void CurveDatasSucc(DatasHistoryBean bean){
        baseView.CurveDatasSucc(bean);
    }


    public  void ExportDataSucc(String daysBean){
        baseView.ExportDataSucc(daysBean);
    }

    public void loadFileToPathSucc(String message){
        baseView.loadFileToPathSucc(message);
    }

    public void loadFileToPathFail(String message){
        baseView.loadFileToPathFail(message);
    }
}
