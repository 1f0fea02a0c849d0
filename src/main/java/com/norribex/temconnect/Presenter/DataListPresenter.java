package com.norribex.temconnect.Presenter;

import com.norribex.temconnect.Model.DataListMode;
import com.norribex.temconnect.activity.DataListActivity;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;

import java.util.List;

/**
 * Presenter between DataListActivity and DataListMode. The capitalised request methods call the
 * model's lower-case methods, and each result comes back through a matching Succ or Fail method to
 * the view.
 */
public class DataListPresenter extends BasePresenter<DataListActivity, DataListMode> {

    public DataListPresenter(DataListActivity activity) {
        super(activity);
    }

    @Override
    void setBaseModel() {
        baseModel = new DataListMode(DataListPresenter.this);
    }


    public void loadFileToPath(String filepath,String exportData,String fileName){
        baseModel.loadFileToPath(filepath ,exportData , fileName);
    }

    /**
     * Requests the days with data for one device. The result arrives as a plain string in
     * DaysSucc.
     */
    public void Days(String mac, String deviceType, String ntpTime){
        baseModel.days(mac , deviceType , ntpTime);
    }
    public void ExportData(String filename,String column_number,String serial_number){
        baseModel.export_data(filename , column_number , serial_number);
    }

    /**
     * This overload selects by time range and passes export_type as an int, while CurveDatas
     * passes its export_type as a long.
     */
    public void ExportData(String startTime,String endTime,String new_device,String type,int export_type){
        baseModel.export_data(startTime,endTime , new_device , type , export_type);
    }

    public void CurveDatas(String type ,String column_number,long export_type,String serial_number){
        baseModel.curve_datas(type , column_number , export_type , serial_number);
    }

    /**
     * Deletes a batch of ids with delete_datas, while deleteData deletes a single id. Each reports
     * through its own pair of callbacks.
     */
    public void deleteDatas(String deviceid, List<Long> ids){
        baseModel.delete_datas(deviceid,ids);
    }

    public void deleteData(String deviceid, Long ids){
        baseModel.delete_data(deviceid,ids);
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
