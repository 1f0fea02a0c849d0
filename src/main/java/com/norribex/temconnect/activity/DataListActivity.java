/*
 * Shows one device's temperature readings for a chosen day. The view has a reading count, the
 * highest value, a normal/abnormal pie chart, and a graph fragment and a list fragment that take
 * turns being visible. Each load reads the day from the local greenDAO database first: BLE devices
 * through DaoHelp, other devices through MearsureBeanEntityDao. Server data then arrives through
 * the presenter's public Succ/Fail callbacks, and background tasks store the new records locally
 * and redraw. When the selected day is today, a polled runnable keeps asking the server for that
 * day. Deletion, calendar markers and report export with sharing also pass through the presenter.
 */
package com.norribex.temconnect.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.DataListPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.bean.TemDataBean;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.entity.BleTempInfoDbDao;
import com.norribex.temconnect.entity.DaoSession;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.entity.DeviceBeanEntityDao;
import com.norribex.temconnect.entity.MearsureBeanEntity;
import com.norribex.temconnect.entity.MearsureBeanEntityDao;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.enumtype.TempState;
import com.norribex.temconnect.eventbus.EventRefreshTempDataMessage;
import com.norribex.temconnect.fragment.HistoryGraphFragment;
import com.norribex.temconnect.fragment.HistoryListFragment;
import com.norribex.temconnect.fragment.HistoryListFragment322;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.DateUtils;
import com.norribex.temconnect.tools.DensityUtils;
import com.norribex.temconnect.tools.MeterBoxPorConfig;
import com.norribex.temconnect.tools.PollingUtil;
import com.norribex.temconnect.tools.TemUtils;
import com.norribex.temconnect.tools.TempHelp;
import com.norribex.temconnect.tools.ToolUtil;
import com.norribex.temconnect.view.ConnectPieView;
import com.norribex.temconnect.view.MyDialog;
import com.example.cem.cemview.DatePopWindow.ClendarInfo;
import com.example.cem.cemview.DatePopWindow.DatePopWindow;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ServiceApi;
import com.example.easypermissions.PermissionCallback;
import com.example.easypermissions.PermissionsHelper;
import com.github.mikephil.charting.data.PieEntry;
import com.velvonex.Tools.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for the graph/list radio group, the date picker, the permission
 * request and the delete icon, so those events all arrive in methods of this class.
 */
public class DataListActivity extends BaseActivity<DataListPresenter> implements RadioGroup.OnCheckedChangeListener, DatePopWindow.onItemClickListenner, PermissionCallback ,View.OnClickListener {
    private TextView test_num;
    private TextView max_tem;
    private RadioGroup radioGroup;
    private ImageView delete_daydata;
    /**
     * The selected day as "yyyy-MM-dd". Many methods compare it with nowTime to choose between
     * polling for today and a single fetch for another day.
     */
    private String selectTime;
    /**
     * Today's date in the same "yyyy-MM-dd" form, so equals() against selectTime works. Each poll
     * tick recomputes it.
     */
    private String nowTime;
    private DatePopWindow popWindow;
    private Date selectDate = null;
    private Date nowDate = null;
    private FragmentManager fragmentManager;
    private HistoryGraphFragment graphFragment;
    private HistoryListFragment listFragment;
    private HistoryListFragment322 listFragment322;
    private ConnectPieView connectPieView;
    private RelativeLayout no_data_rl, pie_rl;
    private String deviceId;
    private String deviceType;
    /**
     * The readings currently drawn. Loaders clear and refill it, and setFragmentIndex hands it to
     * whichever fragment is being shown.
     */
    private List<TemDataBean> temDataBeanList;
    private String deviceName;
    private RadioButton radio_graph;
    private RadioButton radio_list;
    private PollingUtil pollingUtil;
    private String macAddress;
    /**
     * The sync time read from the stored device row and sent with today's polled fetch. It starts
     * at 0, and a tick that finds no device row keeps the previous value.
     */
    private long syncTime = 0;
    private MyDialog exitDilog;
    private String newTime;
    private UserInfoEntity loginBeanEntity;
    /**
     * Request code that pairs the storage-permission request with permissionCallback.
     */
    private final int REQUEST_READ_WRITE = 200;
    /**
     * Ids of the records that the server is asked to delete. They are set before each delete
     * request, and DeleteDataSucc and DeleteDayDatas use them afterwards to remove the same rows
     * locally.
     */
    private List<Long> dataIds;
    /**
     * Local path where the exported report is expected after download. ExportDataSucc sets it and
     * loadFileToPathSucc shares it.
     */
    private String filePath;
    /**
     * Uri list handed to share intents. It is reused between calls: cleared when it already holds
     * entries, created when it is null or empty.
     */
    private ArrayList<Uri> dataPathStrings;
    private String storageDir = null;


    /**
     * Poll task. Each run re-reads today's date and the device's sync time, then requests today's
     * curve data from the server.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //轮询的计时任务
            refreshNowDateData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage read/write permissions are requested when the activity is created; the exported
        // report is written to storage later.
        PermissionsHelper.with(this)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .requestCode(REQUEST_READ_WRITE)
                .addPermissionCallback(this)
                .request();
        // Registered here and unregistered in onDestroy; onEventRefreshTempDataMessage depends on
        // this registration to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The handler is bound to the main looper and given to PollingUtil, which schedules the
        // poll runnable with it.
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        // Read once at setup. Its user id filters the local measurement queries, and its access
        // token is appended to the export download URL.
        loginBeanEntity = readLoginInfo();
        LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true);
        // Today's date string is computed in the same pattern as selectTime so the two can be
        // compared as plain strings.
        nowDate = new Date();
        SimpleDateFormat formatg = new SimpleDateFormat("yyyy-MM-dd");
        nowTime = formatg.format(nowDate);
        // These intent extras identify the device. deviceType is required, because
        // contains("AI-322") is called on it a few lines below.
        deviceId = getIntent().getStringExtra("deviceId");
        newTime = getIntent().getStringExtra("newTime");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceType = getIntent().getStringExtra("deviceType");
        macAddress = getIntent().getStringExtra("mac");
        fragmentManager = getSupportFragmentManager();
        temDataBeanList = new ArrayList<>();
        setTilteVisable(false);
        // The share button starts a report export for the selected day. The loading dialog stays
        // up until the download finishes or a failure callback dismisses it.
        setTopImageRight(0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //导出数据
                int systemType=1;
                // Unit type 1 sends systemType 1 and any other unit type sends 2. For example, a
                // unit type of 2 exports with systemType 2.
                if (MeterBoxPorConfig.getInstance().getUnitType()==1){
                    systemType=1;
                }else {
                    systemType=2;
                }
                // The language argument is fixed to "zh". The time zone comes from TemUtils, and
                // the result arrives in ExportDataSucc or ExportDataFail.
                presenter.ExportData(deviceId,selectTime,"zh",TemUtils.getCurrentTimeZone(),systemType);
                showLoadingDialog(false);
            }
        },R.mipmap.share);
        // The no-data panel starts hidden. Every loader later toggles it against the delete icon,
        // the pie area and the radio group.
        no_data_rl = findViewById(R.id.no_data_rl);
        no_data_rl.setVisibility(View.GONE);
        pie_rl = findViewById(R.id.pie_rl);
        connectPieView = findViewById(R.id.pie_chat1);
        // The pie chart is given a square size of 150 dp converted to pixels for this screen.
        connectPieView.setPieWidthAndHeight(DensityUtils.dp2px(DataListActivity.this, 150), DensityUtils.dp2px(DataListActivity.this, 150));
        connectPieView.setLegendTextSize(15);
        connectPieView.setLegendWidth(30);
        test_num = findViewById(R.id.test_num);
        max_tem = findViewById(R.id.max_tem);
        radioGroup = findViewById(R.id.radio_group);
        delete_daydata = findViewById(R.id.delete_daydata);
        delete_daydata.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        radio_graph = findViewById(R.id.radio_graph);
        radio_list = findViewById(R.id.radio_list);
        // The graph fragment and the standard list fragment both get deviceType in their
        // arguments. HistoryListFragment322 is created without arguments.
        Bundle bundle = new Bundle();
        bundle.putString("deviceType", deviceType);
        graphFragment = HistoryGraphFragment.newInstance(bundle);
        listFragment = HistoryListFragment.newInstance(bundle);
        listFragment322 = new HistoryListFragment322();
        // Devices whose type contains "AI-322" use their own list fragment. Both fragments of the
        // chosen pair go into the same container, and setFragmentIndex then shows one and hides
        // the other.
        if (deviceType.contains("AI-322")) {
            fragmentManager.beginTransaction().add(R.id.fragment_layout, graphFragment).add(R.id.fragment_layout, listFragment322).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.fragment_layout, graphFragment).add(R.id.fragment_layout, listFragment).commit();
        }
        popWindow = new DatePopWindow(this);
        // When newTime is non-empty it is parsed as "yyyy-MM-dd" and formatted back; otherwise
        // today is used. A null or unparsable newTime throws inside this try, and the empty catch
        // leaves selectDate and selectTime at their previous values.
        try {
            if (!newTime.isEmpty()) {
                SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
                selectDate = formats.parse(newTime);
                selectTime = formats.format(selectDate);
            } else {
                selectDate = new Date();
                SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
                selectTime = formats.format(selectDate);
            }
        } catch (Exception e) {

        }
        // The header shows the selected day, and the calendar opens on the same date.
        setSelect_dateText(selectTime);
        popWindow.setCurrentDate(selectDate);
        popWindow.setOnItemClickListenner(this);
        // Tapping the header date opens the date picker anchored to the top view. Choosing a day
        // arrives in onItemClick.
        setTopSelectDate(0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.showPopupWindow(getTopView());
            }
        });
        // The graph is the first view shown. At this point temDataBeanList is still empty, so the
        // graph fills in only after onResume loads data.
        setFragmentIndex(0);
    }

    /**
     * Loads the selected day from the local database. Non-BLE devices use ReadCurrentAsync and BLE
     * devices use an Rx chain. Both paths end the same way: for today they start polling, and for
     * another day they request that day from the server once and stop polling.
     */
    private void readCurrentDayData() {
        if (!ToolUtil.isBleDevice(deviceType)) {
            ReadCurrentAsync readCurrentAsync = new ReadCurrentAsync();
            readCurrentAsync.execute();
        }else {
           // The query and the mapping run on the io scheduler. Results are delivered to the
           // subscriber on the main thread, so views can be updated there.
           Observable.create(new Observable.OnSubscribe<List<BleTempInfoDb>>() {
               @Override
               public void call(Subscriber<? super List<BleTempInfoDb>> subscriber) {
                   // The source emits its single list and never calls onCompleted. The
                   // subscriber's onNext and onError therefore call onCompleted themselves to
                   // close the dialog and decide on polling.
                   subscriber.onNext(DaoHelp.getInstance().getBleTempData(HealthNetConfig.getInstance().getUserID(),selectTime,deviceId));
               }
           }).map(new Func1<List<BleTempInfoDb>, List<TemDataBean>>() {
               @Override
               public List<TemDataBean> call(List<BleTempInfoDb> bleTempInfoDbs) {
                   List<TemDataBean> temDataBeans=new ArrayList<>();
                   for (BleTempInfoDb bleTempInfoDb : bleTempInfoDbs) {
                       // Only TempState.NORMAL maps to state code 1. Every other state becomes 0,
                       // which showTempBeans counts as abnormal.
                       TempState tempState = TempHelp.getTempState(bleTempInfoDb.getBodyTemp());
                       int tem_state=0;
                       if (tempState== TempState.NORMAL){
                           tem_state=1;
                       }
                       String bodyTemp=String.valueOf(bleTempInfoDb.getBodyTemp());
                       // Local BLE records carry only a temperature, a time and an id, so the
                       // face, name, id-card, code and colour fields are filled with empty strings
                       // and compare is false.
                       String time= DateUtils.dateToString(bleTempInfoDb.getTime());
                       long dataId=bleTempInfoDb.getDataId();
                       TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, "",dataId,"","","","",false);
                       temDataBeans.add(data);
                   }
                   return temDataBeans;
               }
           }) .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TemDataBean>>() {
                // onStart runs on the subscribing thread, here the main thread, before any
                // emission. It empties the displayed list and shows the loading dialog.
                @Override
                public void onStart() {
                    super.onStart();
                    temDataBeanList.clear();
                    showLoadingDialog(false);
                }

                // Called by hand from onNext and onError. It dismisses the dialog and then either
                // starts polling for today or fetches the other day once while stopping the poll.
                @Override
                public void onCompleted() {
                    dismissDialog();
                    if (selectTime.equals(nowTime)) {
                        startTimer();
                    } else {
                        refreshOtherDayData();
                        stopTimer();
                    }
                }

                // On a failed query the screen switches to the no-data state, and onCompleted is
                // then reused for the dialog and polling decision.
                @Override
                public void onError(Throwable e) {
                    delete_daydata.setVisibility(View.GONE);
                    pie_rl.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.GONE);
                    no_data_rl.setVisibility(View.VISIBLE);
                    onCompleted();
                }

                // Appends the mapped readings to the displayed list, draws them, and completes the
                // flow by hand.
                @Override
                public void onNext(List<TemDataBean> bleTempInfoDbs) {
                    temDataBeanList.addAll(bleTempInfoDbs);
                    showTempBeans(temDataBeanList);
                    onCompleted();
                }
            });
        }
    }

    /**
     * Runs after the server confirms a single delete. The same ids in dataIds are removed from
     * whichever local table matches the device kind, so dataIds must already have been set by
     * deleteData or deleteDatas.
     */
    public void  DeleteDataSucc(String result){
        if (ToolUtil.isBleDevice(deviceType)){
            DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
            if (!dataIds.isEmpty()) {
                for (int i = 0; i < dataIds.size(); i++) {
                    daoSession.getBleTempInfoDbDao().queryBuilder().
                            where(BleTempInfoDbDao.Properties.DataId.eq(dataIds.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        }else {
            DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
            if (!dataIds.isEmpty()) {
                for (int i = 0; i < dataIds.size(); i++) {
                    daoSession.getMearsureBeanEntityDao().queryBuilder().
                            where(MearsureBeanEntityDao.Properties.DataId.eq(dataIds.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        }
        // Reload after deleting: for today, the local read also restarts polling; for another day,
        // the server is queried again.
        if (selectTime.equals(nowTime)) {
            readCurrentDayData();
        } else {
            refreshOtherDayData();
        }
    }

    /**
     * 显示数据
     *
     * @param temDataBeanList
     */
    public void showTempBeans(List<TemDataBean> temDataBeanList) {
        // A null or empty list switches to the no-data panel. Otherwise the count, the highest
        // value, the pie chart and the visible fragment are all rebuilt from this list.
        if (temDataBeanList != null && temDataBeanList.size() > 0) {
            //计算最高体温
            float maxTemp = 0;
            // The scan keeps the first index holding the highest value, and since it starts at 0
            // any reading at or below 0 never wins. For example, "36.5", "37.8", "37.8" gives
            // maxposition 1. Float.valueOf throws on a temperature string that is not numeric.
            int maxposition = 0;
            for (int i = 0; i < temDataBeanList.size(); i++) {
                if (maxTemp < Float.valueOf(temDataBeanList.get(i).getTemperature())) {
                    maxTemp = Float.valueOf(temDataBeanList.get(i).getTemperature());
                    maxposition = i;
                }
            }
            String unit = TemUtils.tempUnit.getUnitName();
            // The displayed maximum starts from the stored string at maxposition rather than the
            // parsed float, so the stored digits are shown as they are whenever the display unit
            // is not Fahrenheit.
            String maxTemp_C = temDataBeanList.get(maxposition).getTemperature();
            // Stored values are Celsius. The shown maximum is converted only when the display unit
            // is Fahrenheit, and the unit name comes from the same tempUnit.
            if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
                maxTemp_C = "" + TemUtils.cToF(Double.valueOf(maxTemp_C));
            }
            test_num.setText(getResources().getString(R.string.deviceid_totle) + temDataBeanList.size());
            max_tem.setText(getResources().getString(R.string.deviceid_high) + maxTemp_C + unit);
            // A state code of 1 counts as normal and any other code as abnormal. For example,
            // codes 1, 1, 0, 2, 1 give 3 normal and 2 abnormal.
            int normalnum = 0;
            int unnormalnum = 0;
            for (int i = 0; i < temDataBeanList.size(); i++) {
                if (temDataBeanList.get(i).getStateCode() == 1) {
                    normalnum++;
                } else {
                    unnormalnum++;
                }
            }
            // The entries and the colours are matched by position: normal first with the normal
            // colour, abnormal second with the height_fever colour.
            List<PieEntry> entrys = new ArrayList<>();
            entrys.add(new PieEntry(normalnum, getString(R.string.normal)));
            entrys.add(new PieEntry(unnormalnum, getString(R.string.unnormal321)));
            List<Integer> colors = new ArrayList<>();
            colors.add(connectPieView.getContext().getResources().getColor(R.color.normal));
            colors.add(connectPieView.getContext().getResources().getColor(R.color.height_fever));
            connectPieView.addDatas(entrys, colors, 1);
            // When called with the field itself this assignment changes nothing. When called with
            // a background task's result, the field now refers to that new list.
            this.temDataBeanList = temDataBeanList;
            // Only the fragment that is not hidden is notified. The hidden one gets the list from
            // setFragmentIndex when the user switches to it.
            if (deviceType.contains("AI-322")) {
                if (graphFragment != null && !graphFragment.isHidden()) {
                    graphFragment.notifyData(temDataBeanList);
                }else if (listFragment322 != null && !listFragment322.isHidden()) {
                    listFragment322.notifyData(temDataBeanList);
                }
            }else {
                if (graphFragment != null && !graphFragment.isHidden()) {
                    graphFragment.notifyData(temDataBeanList);
                }else if (listFragment != null && !listFragment.isHidden()) {
                    listFragment.notifyData(temDataBeanList);
                }
            }
            delete_daydata.setVisibility(View.VISIBLE);
            pie_rl.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            no_data_rl.setVisibility(View.GONE);
        } else {
            delete_daydata.setVisibility(View.GONE);
            pie_rl.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            no_data_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every resume reloads the selected day from the local database and refreshes the month's
     * calendar markers. The local load then decides whether polling runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        readCurrentDayData();
        refreshHasDataDay();
    }

    /**
     * The runnable is handed to PollingUtil together with 4000 and true. stopTimer passes the same
     * runnable to end it.
     */
    private void startTimer() {
        pollingUtil.startPolling(runnable, 4000, true);
    }

    private void stopTimer() {
        pollingUtil.endPolling(runnable);
    }

    /**
     * Polling is ended so the runnable stops calling into the presenter after destruction, and the
     * EventBus registration from onCreate is undone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取有数据的日期
     */
    private void refreshHasDataDay() {
        // Requests the days that have data in the month of selectDate, formatted "yyyy-MM". The
        // answer goes to DaysSucc or DaysFail.
        presenter.Days(deviceId, new SimpleDateFormat("yyyy-MM").format(selectDate), TemUtils.getCurrentTimeZone());
    }

    private void refreshOtherDayData() {
        // For a day other than today the sync time sent is 0. The result is handled by
        // CurveDatasSucc, which starts TempBeanSaveNewCsvTask.
        presenter.CurveDatas(deviceId, selectTime, 0, TemUtils.getCurrentTimeZone());
    }

    /**
     * nowTime is recomputed on every tick. A poll that keeps running past midnight therefore sends
     * the new date, and selectTime no longer equals nowTime in later checks.
     */
    private void refreshNowDateData() {
        //当前时间
        nowDate = new Date();
        SimpleDateFormat formatg = new SimpleDateFormat("yyyy-MM-dd");
        nowTime = formatg.format(nowDate);
        // The stored device row for the current user and this device id supplies syncTime.
        // TempBeanSaveNewCsvTask and NowTempBeanSaveNewCsvTask update that row with each
        // response's sync time through updateOrInsertDevice.
        DeviceBeanEntity deviceBeanEntity = ((MyApplication) getApplication()).getDaoSession().getDeviceBeanEntityDao().queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(HealthNetConfig.getInstance().getUserID()), DeviceBeanEntityDao.Properties.DeviceId.eq(deviceId)).unique();
        if (deviceBeanEntity != null) {
            syncTime = deviceBeanEntity.getSyncTime();
        }
        log.e("=====开始拉今天的数据111111111======" + syncTime);
        presenter.CurveDatas(deviceId, nowTime, syncTime, TemUtils.getCurrentTimeZone());
    }

    public void DaysSucc(String result) {
        try {
            // The square brackets are stripped and the rest is split on commas, and each element
            // is parsed as "yyyy-MM-dd" to mark a calendar day. For example, "[a,b]" yields "a"
            // and "b". The first element that fails to parse ends the loop silently, and marks
            // already added stay.
            String[] nodes = result.replace("]", "").replace("[", "").split(",");
            for (int i = 0; i < nodes.length; i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dates = sdf.parse(nodes[i]);
                popWindow.addNote(dates, "吃饭睡觉打豆豆", false, R.drawable.date_circle_icon_bg);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Only the delete icon is wired to this listener, so only its id is handled.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.delete_daydata) {
            showDeleteDayData();
        }
    }

    /**
     * The confirmation dialog is created on first use and reused afterwards.
     */
    private void showDeleteDayData() {
        if (exitDilog == null) {
            exitDilog = new MyDialog(this, "1005");
            exitDilog.setTitile(getResources().getString(R.string.delete_day_data))
                    .setLeft(getResources().getString(R.string.sure))
                    .setRight(getResources().getString(R.string.cancel))
                    .setHintDialogListener(new MyDialog.HintDialogListener() {
                        @Override
                        public void leftCallback() {
                        }

                        // The right-hand callback shows the loading dialog and starts
                        // DeleteCurrentDayDataAsync, which collects every record id of the
                        // selected day. The left-hand callback does nothing.
                        @Override
                        public void rightCallback() {
                            log.e("------");
                            showLoadingDialog();
                            DeleteCurrentDayDataAsync deleteCurrentDayDataAsync = new DeleteCurrentDayDataAsync();
                            deleteCurrentDayDataAsync.execute();
                        }
                    });
        }
        exitDilog.show();
    }

    public void deleteData(TemDataBean temDataBeans) {
        // dataIds is reset to this one id so that DeleteDataSucc removes exactly this record
        // locally once the server confirms.
        dataIds = new ArrayList<>();
        dataIds.add(temDataBeans.getDataId());
        if (ToolUtil.isBleDevice(deviceType)){
            // For BLE devices the record is looked up again by user, time and device, and the id
            // sent to the server is taken from that row. If no row matches, no request is sent.
            BleTempInfoDb bleTempInfoDb = DaoHelp.getInstance().queryBleTempData(HealthNetConfig.getInstance().getUserID(), temDataBeans.getTime(), deviceId);
            if (bleTempInfoDb!=null){
                presenter.deleteData(deviceId,bleTempInfoDb.getDataId());
            }
        }else {
            presenter.deleteData(deviceId,temDataBeans.getDataId());
        }
    }


    /**
     * Keeps the list so that DeleteDatasSucc, through DeleteDayDatas, can remove the same ids
     * locally after the server confirms.
     */
    public void deleteDatas(List<Long> dataIds){
        this.dataIds=dataIds;
        presenter.deleteDatas(deviceId,dataIds);
    }

    /**
     * DeleteCurrentDayDataAsync stops polling for today, so a failed bulk delete restarts it here.
     * On success the reload in DeleteDayDatas restarts it instead.
     */
    public void DeleteDatasFail(String error) {
        dismissDialog();
        showToast(error);
        if (selectTime.equals(nowTime)) {
            startTimer();
        }
    }

    public void DeleteDataFail(String error) {

    }

    /**
     * Local removal runs in the background through DeleteDayDatas, which also reloads the day and
     * the calendar markers.
     */
    public void DeleteDatasSucc(String result) {
        dismissDialog();
         DeleteDayDatas deleteDayDatas=new DeleteDayDatas();
         deleteDayDatas.execute();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_data_list;
    }


    /**
     * Index 0 shows the graph and index 1 shows the list of the pair chosen by device type. The
     * shown fragment receives the current list. Any other index does nothing.
     */
    private void setFragmentIndex(int index) {
        switch (index) {
            case 0:
                if (deviceType.contains("AI-322")) {
                    fragmentManager.beginTransaction().show(graphFragment).hide(listFragment322).commit();
                }else {
                    fragmentManager.beginTransaction().show(graphFragment).hide(listFragment).commit();
                }
                graphFragment.notifyData(temDataBeanList);
                break;
            case 1:
                if (deviceType.contains("AI-322")) {
                    fragmentManager.beginTransaction().show(listFragment322).hide(graphFragment).commit();
                    listFragment322.notifyData(temDataBeanList);
                }else {
                    fragmentManager.beginTransaction().show(listFragment).hide(graphFragment).commit();
                    listFragment.notifyData(temDataBeanList);
                }
                break;
        }
    }

    @Override
    protected void setPresenter() {
        presenter = new DataListPresenter(this);
    }


    /**
     * Switches the fragment and swaps text colours and the background between the two buttons. The
     * list view is notified a second time when data exists, on top of the notification
     * setFragmentIndex already sent.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_graph) {
            setFragmentIndex(0);
            radio_graph.setTextColor(getResources().getColor(R.color.home_blue));
            radio_graph.setBackgroundResource(R.drawable.history_bottom_bg);
            radio_list.setTextColor(getResources().getColor(R.color.white_c));
            radio_list.setBackground(null);
        } else if (checkedId == R.id.radio_list) {
            setFragmentIndex(1);
            radio_list.setTextColor(getResources().getColor(R.color.home_blue));
            radio_graph.setTextColor(getResources().getColor(R.color.white_c));
            radio_list.setBackgroundResource(R.drawable.history_bottom_bg);
            radio_graph.setBackground(null);
            if (!temDataBeanList.isEmpty()) {
                if (deviceType.contains("AI-322")) {
                    listFragment322.notifyData(temDataBeanList);
                }else {
                    listFragment.notifyData(temDataBeanList);
                }
            }

        }
    }

    /**
     * A picked calendar day becomes the selection. The local reload then decides whether polling
     * continues, and the markers are refreshed for the month of the new date.
     */
    @Override
    public void onItemClick(Object item, int postion) {
        popWindow.dismiss();
        ClendarInfo clendarInfo = (ClendarInfo) item;
        selectDate = clendarInfo.getDate();
        SimpleDateFormat formatg = new SimpleDateFormat("yyyy-MM-dd");
        selectTime = formatg.format(selectDate);
        setSelect_dateText(selectTime);
        readCurrentDayData();
        refreshHasDataDay();
    }


    /**
     * select_date is not declared in this class, so it is inherited from BaseActivity.
     */
    private void setSelect_dateText(String datetext) {
        select_date.setText(datetext);
    }

    public void DaysFail(String error) {
        dismissDialog();
        showToast(error);
    }

    public void ExportDataFail(String error) {
        dismissDialog();
        showToast(error);
    }

    /**
     * Only the dialog is closed. No message is shown, and the polling state is left as it was.
     */
    public void CurveDatasFail(String error) {
        dismissDialog();
    }

    /**
     * Fetches the stored login record for the current user id from the local database.
     */
    public UserInfoEntity readLoginInfo() {
        UserInfoEntity loginBeanEntity= DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        return loginBeanEntity;
    }

    public void CurveDatasSucc(DatasHistoryBean result) {
        // A null result skips storing and redrawing. A non-null result for another day goes to the
        // task that redraws the whole day; for today it goes to the task that adds only new
        // readings.
        if (result != null) {
            if (!selectTime.equals(nowTime)) {
                TempBeanSaveNewCsvTask tempBeanSaveNewCsvTask = new TempBeanSaveNewCsvTask(result);
                tempBeanSaveNewCsvTask.execute();
            } else {
                NowTempBeanSaveNewCsvTask nowTempBeanSaveNewCsvTask = new NowTempBeanSaveNewCsvTask(result);
                nowTempBeanSaveNewCsvTask.execute();
            }
        }
        // Any curve result for a day other than today stops polling, whether or not the result was
        // null.
        if (!selectTime.equals(nowTime)) {
            stopTimer();
        }
        dismissDialog();
    }


    /**
     * 某天的数据
     *
     * @param allTempDataBeans 所有的体温数据集合
     * @param temDataBeans     返回的最后一次测量体温的数据
     */
    private void showSelectTimeTempBeans(List<TemDataBean> allTempDataBeans, TemDataBean temDataBeans) {
        // Shows the data panels and forwards the single reading as a one-element list, so the
        // graph receives it as an addition.
        delete_daydata.setVisibility(View.VISIBLE);
        pie_rl.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        no_data_rl.setVisibility(View.GONE);
        List<TemDataBean> temDataBeanList = new ArrayList<>();
        temDataBeanList.add(temDataBeans);
        showNewData(allTempDataBeans, temDataBeanList);
    }


    /**
     * 某天的数据返回多次测量结果的数据
     *
     * @param allTempDataBeans 所有的体温数据集合
     * @param temDataBeanList  返回多次数据
     */
    private void showSelectTimeTempBeans(List<TemDataBean> allTempDataBeans, List<TemDataBean> temDataBeanList) {
        // For polled batches: allTempDataBeans is the whole day read back from the database, and
        // the second list is only this response's readings.
        log.e(allTempDataBeans.size() + "========添加一次体温数据1111=======" + temDataBeanList.size());
        log.e(allTempDataBeans.size() + "========添加一次总的体温数据=======" + allTempDataBeans.size());
        if (allTempDataBeans != null && !allTempDataBeans.isEmpty()) {
            List<TemDataBean> newDatas = new ArrayList<>();
            for (int i = 0; i < temDataBeanList.size(); i++) {
                TemDataBean temDataBean = temDataBeanList.get(i);
                // A reading counts as new when the displayed list does not contain it, so this
                // check depends on how TemDataBean defines equals. If nothing is new, the screen
                // is left unchanged.
                if (!this.temDataBeanList.contains(temDataBean)) {
                    newDatas.add(temDataBean);
                }
            }
            if (newDatas.size() > 0) {
                showNewData(allTempDataBeans, newDatas);
                delete_daydata.setVisibility(View.VISIBLE);
                pie_rl.setVisibility(View.VISIBLE);
                radioGroup.setVisibility(View.VISIBLE);
                no_data_rl.setVisibility(View.GONE);
            } else {
                log.e("已经存在===>");
            }
        } else {
            delete_daydata.setVisibility(View.GONE);
            pie_rl.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            no_data_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the count, the highest value and the pie chart from the whole day. The graph
     * receives only the new readings through notifyAddData, while the list fragment receives the
     * whole day.
     */
    private void showNewData(List<TemDataBean> allTempDataBeans, List<TemDataBean> temDataBeans) {
        float maxTemp = 0;
        int maxposition = 0;
        for (int i = 0; i < allTempDataBeans.size(); i++) {
            if (maxTemp < Float.valueOf(allTempDataBeans.get(i).getTemperature())) {
                maxTemp = Float.valueOf(allTempDataBeans.get(i).getTemperature());
                maxposition = i;
            }
        }
        String unit = TemUtils.tempUnit.getUnitName();
        test_num.setText(getResources().getString(R.string.deviceid_totle) + allTempDataBeans.size());
        // The maximum is shown from the parsed float, converted when the display unit is
        // Fahrenheit. It is printed with Float's own formatting, unlike showTempBeans, which shows
        // the stored string.
        float maxTemp_C = Float.valueOf(allTempDataBeans.get(maxposition).getTemperature());
        if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
            maxTemp_C = (float) TemUtils.cToF(maxTemp_C);
        }
        max_tem.setText(getResources().getString(R.string.deviceid_high) + maxTemp_C + unit);
        int normalnum = 0;
        int unnormalnum = 0;
        for (int i = 0; i < allTempDataBeans.size(); i++) {
            if (allTempDataBeans.get(i).getStateCode() == 1) {
                normalnum++;
            } else {
                unnormalnum++;
            }
        }
        List<PieEntry> entrys = new ArrayList<>();
        entrys.add(new PieEntry(normalnum, getString(R.string.normal)));
        entrys.add(new PieEntry(unnormalnum, getString(R.string.unnormal321)));
        List<Integer> colors = new ArrayList<>();
        colors.add(connectPieView.getContext().getResources().getColor(R.color.normal));
        colors.add(connectPieView.getContext().getResources().getColor(R.color.height_fever));
        connectPieView.addDatas(entrys, colors, 1);
        // The field's list is emptied and refilled instead of being replaced, so the same list
        // instance stays in use.
        temDataBeanList.clear();
        temDataBeanList.addAll(allTempDataBeans);
        if (graphFragment != null) {
            graphFragment.notifyAddData(temDataBeans);
        }
        if (deviceType.contains("AI-322")) {
            if (null!=listFragment322){
                listFragment322.notifyData(allTempDataBeans);
            }
        }else {
            if (null!=listFragment){
                listFragment.notifyData(allTempDataBeans);
            }
        }
    }

    public void ExportDataSucc(String result){
        // The server returns a relative path. Its leading "/" is dropped before it is appended to
        // the base URL with the access token. For example, "/report/x.pdf" becomes baseUrl +
        // "report/x.pdf?access_token=…", and the local file name is "x.pdf".
        String urlFile= ServiceApi.baseUrl+result.replaceFirst("/","")+"?access_token="+loginBeanEntity.getAccess_token();
        // Above Android P the app-specific external files directory is used. Otherwise "/sdcard/"
        // is used when storage is mounted and not removable, and the cache directory in any other
        // case.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            storageDir = ContextCompat.getExternalFilesDirs(this,null)[0].getAbsolutePath();
            filePath=storageDir+"/"+getText(R.string.app_name)+"/"+result.replace("/report/","");
        }else {
            storageDir = "/sdcard/";
            boolean sDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            boolean isCanRemove=Environment.isExternalStorageRemovable();
            if (sDCardExist&&!isCanRemove){
                filePath="/sdcard/"+getText(R.string.app_name)+"/"+result.replace("/report/","");
            }else {
                storageDir = getApplicationContext().getCacheDir().getPath();
                filePath =getApplicationContext().getCacheDir().getPath()+ File.separator +getText(R.string.app_name)+"/"+result.replace("/report/","");
            }
        }
        // The folder and file name sent for the download must match filePath, because
        // loadFileToPathSucc shares filePath without looking at its own result.
        presenter.loadFileToPath(urlFile,storageDir+"/"+getText(R.string.app_name),result.replace("/report/",""));
    }


    /**
     * Shares the file at the path worked out in ExportDataSucc, then closes the loading dialog
     * shown when the export began.
     */
    public void loadFileToPathSucc(String result) {
        shareFileEmail(filePath);
        dismissDialog();
    }

    public void shareFileEmail(String filePath){
        // Sends one file through ACTION_SEND_MULTIPLE with the app name as the subject.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT,getText(R.string.app_name));
        if (dataPathStrings!=null&&!dataPathStrings.isEmpty()){
            dataPathStrings.clear();
        }else {
            dataPathStrings=new ArrayList<>();
        }
        File file=new File(filePath);
        Uri uri=null;
        // Above Android 6, the file goes out as a content Uri from the
        // "com.norribex.temconnect.provider" FileProvider. Older versions pass a plain file Uri.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            uri = FileProvider.getUriForFile(DataListActivity.this, "com.norribex.temconnect.provider", file);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
             uri=Uri.fromFile(file);
        }
        dataPathStrings.add(uri);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,dataPathStrings);
        intent.setType("image/*");
        // setType replaces the type set on the previous line, so the intent goes out as
        // "message/rfc822".
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent,getText(R.string.app_name)));
    }

    /**
     * Opens a file with ACTION_VIEW as "application/pdf", using the same provider Uri rules as
     * shareFileEmail. The Uri is placed in dataPathStrings but only attached to the intent as its
     * data.
     */
    private void sharePdf(String filePath){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_SUBJECT,getText(R.string.app_name));
        if (dataPathStrings!=null&&!dataPathStrings.isEmpty()){
            dataPathStrings.clear();
        }else {
            dataPathStrings=new ArrayList<>();
        }
        File file=new File(filePath);
        Uri uri=null;
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
            uri = FileProvider.getUriForFile(DataListActivity.this, "com.norribex.temconnect.provider", file);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            uri=Uri.fromFile(file);
        }
        dataPathStrings.add(uri);
        intent.setDataAndType(uri,"application/pdf");
        startActivity(Intent.createChooser(intent,getText(R.string.app_name)));
    }

    /**
     * A failed download only closes the dialog.
     */
    public void loadFileToPathFail(String error){
        dismissDialog();
    }


    /**
     * Stores a server response for a day other than today, then reads the whole day back from the
     * local database and redraws it from scratch with showTempBeans.
     */
    class TempBeanSaveNewCsvTask extends AsyncTask<Void, Void, List<TemDataBean>> {
        private DatasHistoryBean datasHistoryBeans;

        public TempBeanSaveNewCsvTask(DatasHistoryBean datasHistoryBeans) {
            this.datasHistoryBeans = datasHistoryBeans;
        }

        @Override
        protected List<TemDataBean> doInBackground(Void... voids) {
            List<TemDataBean> temDataBeans = new ArrayList<>();
            DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
            List<DatasHistoryBean.MearsureBean> mearsureBeans = datasHistoryBeans.getMearsureList();
            // The response's sync time is saved on the device row, and refreshNowDateData reads it
            // on the next poll.
            DaoHelp.getInstance().updateOrInsertDevice(getApplicationContext(),HealthNetConfig.getInstance().getUserID(),deviceId,"",macAddress,deviceName,deviceType,datasHistoryBeans.getSyncTime());
            // The branch is chosen by comparing deviceType with two device-type string resources.
            // Those types are stored through DaoHelp, and every other type goes into
            // MearsureBeanEntity rows.
            if (getResources().getString(R.string.device_type_8806).equals(deviceType) || getResources().getString(R.string.device_type_806b).equals(deviceType)) {
                String userID= HealthNetConfig.getInstance().getUserID();
                DaoHelp.getInstance().updateBleTempData(userID,mearsureBeans,deviceType,deviceId);
                List<BleTempInfoDb> bleTempInfoDbs = DaoHelp.getInstance().getBleTempData(userID, selectTime, deviceId);
                for (BleTempInfoDb bleTempInfoDb : bleTempInfoDbs) {
                    TempState tempState = TempHelp.getTempState(bleTempInfoDb.getBodyTemp());
                    int tem_state=0;
                    if (tempState== TempState.NORMAL){
                        tem_state=1;
                    }
                    String bodyTemp=String.valueOf(bleTempInfoDb.getBodyTemp());
                    String time= DateUtils.dateToString(bleTempInfoDb.getTime());
                    long dataId=bleTempInfoDb.getDataId();
                    TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, "",dataId,"","","","",false);
                    temDataBeans.add(data);
                }
            }else {
                for (int i = 0; i < mearsureBeans.size(); i++) {
                // A record is inserted only when no row has its dataId, so fetching the same day
                // twice does not create duplicates. Rows that already exist are not updated.
                List<MearsureBeanEntity> mearsureBeanEntityList = daoSession.getMearsureBeanEntityDao().queryBuilder().
                        where(MearsureBeanEntityDao.Properties.DataId.eq(mearsureBeans.get(i).getDataId())).
                        orderAsc(MearsureBeanEntityDao.Properties.Time).list();
                   if (mearsureBeanEntityList == null || mearsureBeanEntityList.size() == 0) {
                        MearsureBeanEntity mearsureBeanEntity = new MearsureBeanEntity();
                        mearsureBeanEntity.setDeviceId(deviceId);
                        mearsureBeanEntity.setUserId(loginBeanEntity.getUserId());
                        mearsureBeanEntity.setState(mearsureBeans.get(i).getState());
                        mearsureBeanEntity.setTime(mearsureBeans.get(i).getTime());
                        mearsureBeanEntity.setTemperature(mearsureBeans.get(i).getTemperature()+"");
                        mearsureBeanEntity.setDataId(mearsureBeans.get(i).getDataId());
                        mearsureBeanEntity.setCodeType(mearsureBeans.get(i).getCodeType());
                        mearsureBeanEntity.setName(mearsureBeans.get(i).getName());
                        mearsureBeanEntity.setIdCard(mearsureBeans.get(i).getIdCard());
                        mearsureBeanEntity.setColorType(mearsureBeans.get(i).getColorType());
                        mearsureBeanEntity.setStateCode(mearsureBeans.get(i).getStateCode());

                        if (!TextUtils.isEmpty(mearsureBeans.get(i).getFaceUrl())) {
                            mearsureBeanEntity.setFaceUrl(mearsureBeans.get(i).getFaceUrl());
                        } else {
                            mearsureBeanEntity.setFaceUrl("");
                        }
                        daoSession.getMearsureBeanEntityDao().insert(mearsureBeanEntity);
                    }
                }
                // The day is read back filtered by user, by Day equal to selectTime and by device,
                // in ascending time order. Stored and earlier rows appear together.
                List<MearsureBeanEntity> mearsureBeanEntityList = daoSession.getMearsureBeanEntityDao().queryBuilder().where(MearsureBeanEntityDao.Properties.UserId.eq(loginBeanEntity.getUserId()), MearsureBeanEntityDao.Properties.Day.eq(selectTime), MearsureBeanEntityDao.Properties.DeviceId.eq(deviceId)).orderAsc(MearsureBeanEntityDao.Properties.Time).list();
                for (MearsureBeanEntity mearsureBeanEntity : mearsureBeanEntityList) {
                    int tem_state = mearsureBeanEntity.getStateCode();
                    String bodyTemp = mearsureBeanEntity.getTemperature();
                    String time = mearsureBeanEntity.getTime();
                    String faceUrl = mearsureBeanEntity.getFaceUrl();
                    long dataId = mearsureBeanEntity.getDataId();
                    String name = mearsureBeanEntity.getName();
                    String idCard = mearsureBeanEntity.getIdCard();
                    String codeType = mearsureBeanEntity.getCodeType();
                    String colorType = mearsureBeanEntity.getColorType();
                    boolean compare = mearsureBeanEntity.getCompare();
                    TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, faceUrl, dataId, name, idCard, codeType, colorType, compare);
                    temDataBeans.add(data);
                }
            }
            return temDataBeans;
        }

        @Override
        protected void onPostExecute(List<TemDataBean> temDataBeans) {
            showTempBeans(temDataBeans);
        }
    }

    /**
     * The today variant stores the response the same way as the other task. It then produces two
     * lists: the whole day from the database, held in allTempDataBeans, and only this response's
     * readings as the return value, so the display can be extended instead of rebuilt.
     */
    class NowTempBeanSaveNewCsvTask extends AsyncTask<Void, Void, List<TemDataBean>> {
        /**
         * Filled in doInBackground and read in onPostExecute. Each task instance is executed once,
         * so this list only ever holds one day's readings.
         */
        private List<TemDataBean> allTempDataBeans = new ArrayList<>();
        private DatasHistoryBean datasHistoryBeans;

        public NowTempBeanSaveNewCsvTask(DatasHistoryBean datasHistoryBeans) {
            this.datasHistoryBeans = datasHistoryBeans;
        }

        /**
         * Shows the loading dialog before the background work starts; onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(false);
        }

        @Override
        protected List<TemDataBean> doInBackground(Void... voids) {
            List<TemDataBean> temDataBeans = new ArrayList<>();
            DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
            DaoHelp.getInstance().updateOrInsertDevice(getApplicationContext(),HealthNetConfig.getInstance().getUserID(),deviceId,"",macAddress,deviceName,deviceType,datasHistoryBeans.getSyncTime());
            List<DatasHistoryBean.MearsureBean> mearsureBeans = datasHistoryBeans.getMearsureList();
            if (getResources().getString(R.string.device_type_8806).equals(deviceType) || getResources().getString(R.string.device_type_806b).equals(deviceType)) {
                String userID= HealthNetConfig.getInstance().getUserID();
                DaoHelp.getInstance().updateBleTempData(userID,mearsureBeans,deviceType,deviceId);
                List<BleTempInfoDb> bleTempInfoDbs = DaoHelp.getInstance().getBleTempData(userID, selectTime, deviceId);
                for (BleTempInfoDb bleTempInfoDb : bleTempInfoDbs) {
                    TempState tempState = TempHelp.getTempState(bleTempInfoDb.getBodyTemp());
                    int tem_state=0;
                    if (tempState== TempState.NORMAL){
                        tem_state=1;
                    }
                    String bodyTemp=String.valueOf(bleTempInfoDb.getBodyTemp());
                    String time= DateUtils.dateToString(bleTempInfoDb.getTime());
                    long dataId=bleTempInfoDb.getDataId();
                    TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, "",dataId,"","","","",false);
                    allTempDataBeans.add(data);
                }
            } else{
                for (int i = 0; i < mearsureBeans.size(); i++) {
                    //                          判断本地数据库与返回的数据库是否有重复的数据
                    MearsureBeanEntity mearsureBeanEntityList = daoSession.getMearsureBeanEntityDao().queryBuilder().where(MearsureBeanEntityDao.Properties.DataId.eq(mearsureBeans.get(i).getDataId())).orderAsc(MearsureBeanEntityDao.Properties.Time).unique();
                    if (mearsureBeanEntityList == null) {
                        MearsureBeanEntity mearsureBeanEntity = new MearsureBeanEntity();
                        mearsureBeanEntity.setDeviceId(deviceId);
                        mearsureBeanEntity.setUserId(loginBeanEntity.getUserId());
                        mearsureBeanEntity.setState(mearsureBeans.get(i).getState());
                        mearsureBeanEntity.setTime(mearsureBeans.get(i).getTime());
                        mearsureBeanEntity.setTemperature(mearsureBeans.get(i).getTemperature()+"");
                        mearsureBeanEntity.setDataId(mearsureBeans.get(i).getDataId());
                        mearsureBeanEntity.setCodeType(mearsureBeans.get(i).getCodeType());
                        mearsureBeanEntity.setName(mearsureBeans.get(i).getName());
                        mearsureBeanEntity.setIdCard(mearsureBeans.get(i).getIdCard());
                        mearsureBeanEntity.setColorType(mearsureBeans.get(i).getColorType());
                        mearsureBeanEntity.setStateCode(mearsureBeans.get(i).getStateCode());
                        if (!TextUtils.isEmpty(mearsureBeans.get(i).getFaceUrl())) {
                            mearsureBeanEntity.setFaceUrl(mearsureBeans.get(i).getFaceUrl());
                        } else {
                            mearsureBeanEntity.setFaceUrl("");
                        }
                        daoSession.getMearsureBeanEntityDao().insert(mearsureBeanEntity);
                    }
                }
                // Unlike the other-day task, this read-back filters only by device and Day, not by
                // user.
                List<MearsureBeanEntity> mearsureBeanEntityList = daoSession.getMearsureBeanEntityDao().queryBuilder().where(MearsureBeanEntityDao.Properties.DeviceId.eq(deviceId), MearsureBeanEntityDao.Properties.Day.eq(selectTime)).
                        orderAsc(MearsureBeanEntityDao.Properties.Time).list();
                for (MearsureBeanEntity mearsureBeanEntity : mearsureBeanEntityList) {
                    int tem_state = mearsureBeanEntity.getStateCode();
                    String bodyTemp = mearsureBeanEntity.getTemperature();
                    String time = mearsureBeanEntity.getTime();
                    String faceUrl = mearsureBeanEntity.getFaceUrl();
                    long dataId = mearsureBeanEntity.getDataId();
                    String name = mearsureBeanEntity.getName();
                    String idCard = mearsureBeanEntity.getIdCard();
                    String codeType = mearsureBeanEntity.getCodeType();
                    String colorType = mearsureBeanEntity.getColorType();
                    boolean compare = mearsureBeanEntity.getCompare();
                    TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, faceUrl, dataId, name, idCard, codeType, colorType, compare);
                    allTempDataBeans.add(data);
                }
            }
            //获取当前这一次返回的数据
            for (DatasHistoryBean.MearsureBean mearsureBean : mearsureBeans) {
                // The returned batch is built straight from the server records rather than from
                // database rows, with every null text field turned into an empty string.
                int tem_state = mearsureBean.getStateCode();
                String bodyTemp = mearsureBean.getTemperature() + "";
                String time = mearsureBean.getTime();
                if (time == null) {
                    time = "";
                }
                String faceUrl = mearsureBean.getFaceUrl();
                if (faceUrl == null) {
                    faceUrl = "";
                }
                long dataId = mearsureBean.getDataId();
                String name = mearsureBean.getName();
                if (name == null) {
                    name = "";
                }
                String idCard = mearsureBean.getIdCard();
                if (idCard == null) {
                    idCard = "";
                }
                String codeType = mearsureBean.getCodeType();
                if (codeType == null) {
                    codeType = "";
                }
                String colorType = mearsureBean.getColorType();
                if (colorType == null) {
                    colorType = "";
                }
                boolean compare = mearsureBean.isCompare();
                TemDataBean data = new TemDataBean(tem_state, bodyTemp, time, faceUrl, dataId, name, idCard, codeType, colorType, compare);
                temDataBeans.add(data);
            }
            return temDataBeans;
        }

        @Override
        protected void onPostExecute(List<TemDataBean> temDataBeans) {
            dismissDialog();
            // Sorting relies on TemDataBean being Comparable, and its compareTo defines the order.
            Collections.sort(temDataBeans);
            if (!temDataBeans.isEmpty()) {
                log.e("temDataBean:" + temDataBeans.get(temDataBeans.size() - 1).toString());
            }
            showSelectTimeTempBeans(allTempDataBeans, temDataBeans);
        }
    }


    /**
     * Local read for non-BLE devices. onPreExecute empties the displayed list and shows the
     * dialog. The query runs in the background, and onPostExecute draws the result and decides on
     * polling.
     */
    private class ReadCurrentAsync extends AsyncTask<Void, Void, List<MearsureBeanEntity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            temDataBeanList.clear();
            showLoadingDialog(false);
        }

        @Override
        protected void onPostExecute(List<MearsureBeanEntity> mearsureBeanEntityList) {
            super.onPostExecute(mearsureBeanEntityList);
            // The dialog is dismissed here only when rows were found. When none were, it stays up
            // until CurveDatasSucc or CurveDatasFail closes it after the next server answer.
            if (mearsureBeanEntityList != null && mearsureBeanEntityList.size() > 0) {
                for (MearsureBeanEntity mearsureBeanEntity : mearsureBeanEntityList) {
                    TemDataBean data = new TemDataBean(mearsureBeanEntity.getStateCode(), mearsureBeanEntity.getTemperature(), mearsureBeanEntity.getTime(), mearsureBeanEntity.getFaceUrl(), mearsureBeanEntity.getDataId(), mearsureBeanEntity.getName(), mearsureBeanEntity.getIdCard(), mearsureBeanEntity.getCodeType(), mearsureBeanEntity.getColorType(), mearsureBeanEntity.getCompare());
                    temDataBeanList.add(data);
                }
                showTempBeans(temDataBeanList);
                dismissDialog();
            } else {
                delete_daydata.setVisibility(View.GONE);
                pie_rl.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                no_data_rl.setVisibility(View.VISIBLE);
            }
            // Same polling decision as the Rx path: poll for today, or fetch another day once and
            // stop polling.
            if (selectTime.equals(nowTime)) {
                startTimer();
            } else {
                refreshOtherDayData();
                stopTimer();
            }
        }

        /**
         * Rows for the logged-in user, this device and the selected day, ordered by time.
         */
        @Override
        protected List<MearsureBeanEntity> doInBackground(Void... voids) {
            return ((MyApplication) getApplication()).getDaoSession().getMearsureBeanEntityDao().queryBuilder().where(MearsureBeanEntityDao.Properties.UserId.eq(loginBeanEntity.getUserId()), MearsureBeanEntityDao.Properties.DeviceId.eq(deviceId), MearsureBeanEntityDao.Properties.Day.eq(selectTime)).orderAsc(MearsureBeanEntityDao.Properties.Time).list();
        }
    }


    /**
     * Collects the id of every record of the selected day and asks the server to delete them all.
     * The outcome arrives in DeleteDatasSucc or DeleteDatasFail.
     */
    private class DeleteCurrentDayDataAsync extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list is set on the main thread before the background step fills it, so ids
            // from an earlier delete are not reused.
            dataIds = new ArrayList<>();
            // Polling for today stops during the bulk delete. DeleteDatasFail restarts it
            // directly, and the success path restarts it through readCurrentDayData.
            if (selectTime.equals(nowTime)) {
                stopTimer();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (ToolUtil.isBleDevice(deviceType)) {
                String userID=HealthNetConfig.getInstance().getUserID();
                List<BleTempInfoDb> bleTempInfoDbs = DaoHelp.getInstance().getBleTempData(userID, selectTime, deviceId);
                for (BleTempInfoDb bleTempInfoDb : bleTempInfoDbs) {
                    dataIds.add(bleTempInfoDb.getDataId());
                }
            } else {
                List<MearsureBeanEntity> mearsureBeanEntityList = MyApplication.getMyApplication().getDaoSession().getMearsureBeanEntityDao().queryBuilder().where(MearsureBeanEntityDao.Properties.UserId.eq(loginBeanEntity.getUserId()), MearsureBeanEntityDao.Properties.DeviceId.eq(deviceId), MearsureBeanEntityDao.Properties.Day.eq(selectTime)).orderAsc(MearsureBeanEntityDao.Properties.Time).list();
                for (MearsureBeanEntity mearsureBeanEntity : mearsureBeanEntityList) {
                    dataIds.add(mearsureBeanEntity.getDataId());
                }
            }
            // The server request is made from the background thread, after every id has been
            // collected.
            presenter.deleteDatas(deviceId,dataIds);
            return null;
        }
    }

    private class DeleteDayDatas extends AsyncTask<Void, Void, List<Long>> {
        /**
         * Before the local delete, the displayed list is emptied and the graph is cleared if it is
         * attached, so removed readings disappear right away.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            temDataBeanList.clear();
            if (graphFragment != null && graphFragment.isAdded()) {
                graphFragment.notifyData(new ArrayList<>());
            }
            showLoadingDialog(false);
        }


        @Override
        protected void onPostExecute(List<Long> dataIds) {
            super.onPostExecute(dataIds);
            // The day and the calendar markers are reloaded from the remaining data, then the
            // dialog is dismissed.
            readCurrentDayData();
            refreshHasDataDay();
            dismissDialog();
        }

        /**
         * Each id in dataIds is deleted from the table matching the device kind. An empty list
         * deletes nothing, but onPostExecute still reloads.
         */
        @Override
        protected List<Long> doInBackground(Void... voids) {
            if (ToolUtil.isBleDevice(deviceType)){
                DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
                if (!dataIds.isEmpty()) {
                    for (int i = 0; i < dataIds.size(); i++) {
                        daoSession.getBleTempInfoDbDao().queryBuilder().
                                where(BleTempInfoDbDao.Properties.DataId.eq(dataIds.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                }
            }else {
                DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
                if (!dataIds.isEmpty()) {
                    for (int i = 0; i < dataIds.size(); i++) {
                        daoSession.getMearsureBeanEntityDao().queryBuilder().
                                where(MearsureBeanEntityDao.Properties.DataId.eq(dataIds.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                }
            }
            return dataIds;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshTempDataMessage(EventRefreshTempDataMessage eventRefreshTempDataMessage) {
        String macAddres = eventRefreshTempDataMessage.getDeviceId();
        if (!TextUtils.isEmpty(macAddres)) {
            if (macAddres.equals(deviceId)) {

            }
        }
    }


    @Override
    public void permissionCallback(String[] permissionsGranted, int requestCode, int denied) {

    }
}
