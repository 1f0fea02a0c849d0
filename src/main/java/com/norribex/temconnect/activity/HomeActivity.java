/*
 * Hosts the main screen: a navigation drawer whose four entries swap fragments into one container,
 * a top bar whose title and buttons follow the shown fragment, Bluetooth reconnection at start,
 * and a 3-second poll for the latest readings. onCreate sets up the BLE SDK and tries the last or
 * default device, loads the stored unit type into TemUtils.tempUnit, starts polling and shows the
 * home fragment. Each poll goes through getLatestDatas to HomePresenter, which reports back
 * through getLatestDatasSucc or getLatestDatasFail to refresh the home fragment. Polling stops in
 * onStop and starts again in onResume.
 */
package com.norribex.temconnect.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.blueble.BleDevice;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.Presenter.HomePresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.fragment.AboutFragment;
import com.norribex.temconnect.fragment.HomeFragment;
import com.norribex.temconnect.fragment.UnitSetFragment;
import com.norribex.temconnect.fragment.UserFragment;
import com.norribex.temconnect.service.TempServiceHelp;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.MeterBoxPorConfig;
import com.norribex.temconnect.tools.PollingUtil;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.norribex.temconnect.tools.TemUtils;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.velvonex.Tools.log;

import java.util.List;

public class HomeActivity extends BaseActivity<HomePresenter> implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Filled once in onCreate from the local store for the current user id and handed out through
     * getLoginBeanEntity.
     */
    private UserInfoEntity loginBeanEntity;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private FragmentManager fragmentManager;
    /**
     * The four fragments are created lazily by selectFragment and then reused, so each page keeps
     * its one instance across drawer switches.
     */
    private HomeFragment homeFragment;
    private UserFragment userFragment;
    private UnitSetFragment unitSetFragment;
    private AboutFragment aboutFragment;
    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first such
     * press and is read by finishSystem.
     */
    private long mExitTime;
    private MeterBoxPorConfig meterBoxPorConfig;
    private PollingUtil pollingUtil;

    private TextView top_title;
    private TextView iv_back;
    private ImageView iv_left;
    private ImageView iv_right;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.e("onCreate");
        showTopView(false);
        // Must run before selectFragment(0) at the end of onCreate, because setTopType writes into
        // top_title and the icon views found here.
        initTopView();

        //初始化蓝牙模块
        BleSDK.getInstance().setDeubginfo(true);
        BleSDK.getInstance().InitBLE(getApplication());
        BleSDK.getInstance().setAutoConnectLastDevice(true);
        BleSDK.getInstance().setReconnectFailOpenDiscovery(false);
        // The connection attempt comes after the SDK is initialised and auto-connect is configured
        // just above.
        checkBleDevice();
        //初始化配置数据
        meterBoxPorConfig = MeterBoxPorConfig.getInstance();
        meterBoxPorConfig.Init(this);
        // A stored unit type of 0 selects Fahrenheit and any other value selects Celsius, written
        // to the process-wide TemUtils.tempUnit.
        if (meterBoxPorConfig.getUnitType()==0){
            TemUtils.tempUnit= TemUtils.TempUnit.FUnit;
        }else {
            TemUtils.tempUnit=TemUtils.TempUnit.CUnit;
        }
        //建立轮询数据监听
        pollingUtil = new PollingUtil(new Handler(getMainLooper()));
        // Repeats runnable every 3 * 1000 = 3000 ms through a Handler on the main looper, so each
        // poll starts on the UI thread.
        pollingUtil.startPolling(runnable,3 * 1000,true);

        loginBeanEntity= readLoginInfo();
        navigationView =findViewById(R.id.nav_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navigationView.setItemIconTintList(getResources().getColorStateList(R.drawable.nav_menu_text_color,null));
        }
        navigationView.setNavigationItemSelectedListener(this);
        //nav_view的布局视图,获取左侧菜单栏头部视图
        navigationView.getHeaderView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭 抽屉
                drawer.closeDrawers();
            }
        });
        drawer = findViewById(R.id.drawer_layout);
        selectFragment(0);
        TempServiceHelp.getInstance().init(this);
    }

    /**
     * 检测是否有蓝牙设备可以连接，没有的话，连接默认设备
     */
    private void checkBleDevice() {

        // With a remembered MAC, Bluetooth is switched on if needed and the device is connected
        // only when that MAC is stored for the current user. An unknown MAC clears the SDK's
        // configured device and falls through to the default device; an empty MAC goes straight
        // there.
        String mac =BleSDK.getInstance().getLastConnectMAC();
        if (!TextUtils.isEmpty(mac)){
            if (!SystemActionHelp.isOpenBle()) {
                SystemActionHelp.openBle();
            }
            DeviceBeanEntity deviceBeanEntity= DaoHelp.getInstance().queryDeviceByMac(HealthNetConfig.getInstance().getUserID(),mac);
            if (deviceBeanEntity!=null){
                String deviceNmae = deviceBeanEntity.getDeviceName();
                BleDevice device = BleSDK.getInstance().newDevice(mac, deviceNmae);
                BleSDK.getInstance().Connect(device);
                return;
            }
            BleSDK.getInstance().setConfigConnectDevice("", "");
        }
        connectDefaultDevice();
    }

    /**
     * 连接默认设备
     */
    private void connectDefaultDevice(){
        // The default device is the first entry of the user's list queried with true, and it is
        // used only when its MAC is non-empty. A null or empty list leaves the connection as it
        // is.
        List<DeviceBeanEntity> deviceBeanEntityList=DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(),true);
        if (deviceBeanEntityList!=null&&deviceBeanEntityList.size()>0){
            DeviceBeanEntity deviceBeanEntity=deviceBeanEntityList.get(0);
            if (deviceBeanEntity!=null&&!TextUtils.isEmpty(deviceBeanEntity.getMacAddress())){
                BleDevice device = BleSDK.getInstance().newDevice(deviceBeanEntity.getMacAddress(), deviceBeanEntity.getDeviceName());
                BleSDK.getInstance().Connect(device);
            }
        }
    }

    /**
     * 读取登陆信息
     */
    public UserInfoEntity readLoginInfo() {
       return DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
    }

    public UserInfoEntity getLoginBeanEntity(){
        return loginBeanEntity;
    }

    /**
     * Each poll requests the latest data with the arguments 1, 15 and 24*60 (1440), passed
     * unchanged to the presenter together with the current time zone.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            getLatestDatas(1, 15, 24*60);
        }
    };



    /**
     * Positions 0 to 3 map to home, user, unit setting and about, the same order used by
     * onNavigationItemSelected and setTopType. The chosen fragment replaces whatever sits in the
     * home_fragment container, then the top bar is updated to match.
     */
    public void selectFragment(int position){
        if (fragmentManager==null){
            fragmentManager=getSupportFragmentManager();
        }
        BaseFragment currentFragment = null;
        switch (position) {
            case 0:
                if (homeFragment==null){
                    homeFragment=new HomeFragment();
                }
                currentFragment=homeFragment;
                break;
            case 1:
                if (userFragment==null){
                    userFragment=new UserFragment();
                }
                currentFragment=userFragment;
                break;
            case 2:
                if (unitSetFragment==null){
                    unitSetFragment=new UnitSetFragment();
                }
                currentFragment=unitSetFragment;
                break;
            case 3:
                if (aboutFragment==null){
                    aboutFragment = new AboutFragment();
                }
                currentFragment=aboutFragment ;
                break;
        }
        fragmentManager.beginTransaction()
                .replace(R.id.home_fragment,currentFragment)
                .commit();
        setTopType(position);
    }

    //根据fragment 更换toptitle 和 图标
    private void setTopType(int position){
        switch (position) {
            case 0:
                top_title.setText(R.string.home_title);
                iv_right.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.GONE);
                break;
            case 1:
                top_title.setText(R.string.userManager);
                iv_right.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                break;
            case 2:
                top_title.setText(R.string.tempUnit);
                iv_right.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                break;
            case 3:
                top_title.setText(R.string.about);
                iv_right.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the 3000 ms poll that onStop ended, so no data requests run while the screen is
        // hidden.
        pollingUtil.startPolling(runnable,3*1000,true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        pollingUtil.endPolling(runnable);
    }

    private void initTopView(){
        View topView= findViewById(R.id.home_view).findViewById(R.id.home_top_bar);
        top_title=topView.findViewById(R.id.home_top_title);
        leftBack=topView.findViewById(R.id.home_top_leftbtn);
        iv_left=topView.findViewById(R.id.home_top_rightbtn1);
        iv_right=topView.findViewById(R.id.home_top_rightbtn2);
        leftBack.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    private void finishSystem(){
        // Two presses within 2000 ms exit the process. Example: a press at time t with mExitTime 0
        // shows the toast and stores t; a second press at t+1500 gives 1500, not over 2000, so
        // System.exit(0) runs, while one at t+2500 shows the toast again.
        if ((System.currentTimeMillis()-mExitTime)>2000){
            showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        }else {
            System.exit(0);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns to the home page from any other page, and
        // only on the home page starts the double-press exit.
        if (drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }else if (!homeFragment.isAdded()){
            selectFragment(0);
        }else {
            finishSystem();
        }
    }

    @SuppressLint("WrongConstant")
    private void openOrClose() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }



    @Override
    protected int createLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void onClick(View view) {
        // The left button toggles the drawer, rightbtn1 opens MapActivity and rightbtn2 opens
        // AddDeviceTypeActivity.
        switch (view.getId()){
            case R.id.home_top_leftbtn:
                openOrClose();
                break;
            case R.id.home_top_rightbtn1:
                startActivity(MapActivity.class);
                break;
            case R.id.home_top_rightbtn2:
                startActivity(AddDeviceTypeActivity.class);
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_home) {
            selectFragment(0);
        } else if (itemId == R.id.nav_user) {
            selectFragment(1);
        } else if (itemId == R.id.nav_unit) {
            selectFragment(2);
        } else if (itemId == R.id.nav_set) {
            selectFragment(3);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    @Override
    protected void setPresenter() {
        presenter=new HomePresenter(this);
    }


    /**
     * Appends the current time zone and hands the request to the presenter; the outcome comes back
     * through getLatestDatasSucc or getLatestDatasFail.
     */
    public void getLatestDatas(int userType,int plattype,long selectTime){
        presenter.getLatestDatas(userType,plattype,selectTime, TemUtils.getCurrentTimeZone());
    }

    /**
     * @param newDataBeanList 最新数据
     */
    public void getLatestDatasSucc(NewDataBean newDataBeanList){
        // Data is pushed only while the home fragment is attached, so a poll that finishes while
        // another page is shown updates nothing.
        if (homeFragment!=null&&homeFragment.isAdded()){
            homeFragment.updateLatestDatas(newDataBeanList);
            homeFragment.finishRefresh();
        }
        // While the SDK has no remembered MAC, every successful poll retries the default device,
        // so connecting keeps being attempted every 3000 ms.
        if (TextUtils.isEmpty(BleSDK.getInstance().getLastConnectMAC())){
            connectDefaultDevice();
        }

    }

    public void getLatestDatasFail(String errorMsg){
        // Ends the refresh indicator whenever the fragment exists, even if it is not attached at
        // the moment.
        if (homeFragment!=null){
            homeFragment.finishRefresh();
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
}
