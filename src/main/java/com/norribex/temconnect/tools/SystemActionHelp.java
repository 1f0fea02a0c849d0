/*
 * Wraps Android system queries and actions through the application context from MyApplication.
 * These cover Bluetooth adapter state and enabling, GPS state and the location settings screen,
 * the app's debuggable flag and version name, dotted version comparison, the device IPv4 address
 * and click throttling. The IP lookup picks between a network-interface scan and the Wi-Fi manager
 * by active network type and caches the answer in the static ipAddress. isFastClick keeps its last
 * call time in a static field shared by all callers.
 */
package com.norribex.temconnect.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.norribex.temconnect.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SystemActionHelp {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Epoch milliseconds of the previous isFastClick call; it is 0 until the first call, so the
     * first call always passes.
     */
    private static long lastClickTime;
    /**
     * Last address found by getLocalIpAddress. It keeps its earlier value, null at first, when the
     * active network is not connected or is not mobile, Wi-Fi or Ethernet.
     */
    public static String ipAddress;
    /**
     * True only when a Bluetooth manager and adapter exist and the adapter is enabled; a device
     * without Bluetooth yields false.
     */
    public static boolean isOpenBle() {
        boolean result = false;
        BluetoothManager bluetoothManager = (BluetoothManager) MyApplication.getMyApplicationContext().getSystemService(
                Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            result = adapter != null && adapter.isEnabled();
        }
        return result;
    }

    public static boolean openBle() {
        boolean result = false;
        BluetoothManager bluetoothManager = (BluetoothManager) MyApplication.getMyApplicationContext().getSystemService(
                Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter.isEnabled()) {
                result = true;
            }
            else {

                // enable() only starts switching the adapter on, so true means the request was
                // accepted, not that Bluetooth is already on.
                result = adapter.enable();
            }
        }
        return result;
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    public static boolean isOPenGps() {

        LocationManager locationManager = (LocationManager) MyApplication.getMyApplicationContext().getSystemService(
                Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being on does not count.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return  gpsEnabled ;
    }

    /**
     * GPS未开启时跳转到定位设置页面
     *
     * @param context
     */
    public static void oPenGps(Context context) {
         boolean isOpen =isOPenGps();
        if (!isOpen){
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Required when the given context is not an Activity, such as the application context,
            // because starting an activity from such a context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 是否为debug版本
     *
     * @return
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = MyApplication.getMyApplicationContext().getApplicationInfo();
            // Reads the debuggable flag from the installed application info at run time.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        catch (Exception e) {
            return false;
        }

    }

    public static String getVersion() {
        String version = null;
        PackageManager manager = MyApplication.getMyApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(MyApplication.getMyApplicationContext().getPackageName(), 0);
            // Stays null if the package can't be found.
            version = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True when serverVersion is numerically newer than currentVersion, comparing dot-separated
     * segments left to right. Current 1.2 with server 1.10 gives true, since 10 > 2. Current 1.2
     * with server 1.2.1 gives true, because the missing segment counts as 0. Current 1.2.1 with
     * server 1.2 gives false, because only the server's segments are visited. Equal versions or a
     * null argument give false, and a non-numeric segment throws NumberFormatException.
     */
    public static boolean compareTo(String currentVersion, String serverVersion) {
        boolean result = false;
        if (currentVersion != null && serverVersion != null) {
            String[] versionArr1 = currentVersion.split("\\.");
            String[] versionArr2 = serverVersion.split("\\.");
            for (int l = 0; l < versionArr2.length; l++) {
                // v1 holds the server segment and v2 the current one, the reverse of the array
                // names.
                int v1 = Integer.parseInt(versionArr2[l]);
                int v2 = 0;
                if (versionArr1.length > l) {
                    v2 = Integer.parseInt(versionArr1[l]);
                }
                if (v1 > v2) {
                    result = true;
                    break;
                }
                else if (v1 < v2) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Mobile and Ethernet networks use the interface scan and Wi-Fi uses the WifiManager address;
     * any exception returns an empty string.
     */
    public static String getLocalIpAddress()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getMyApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try
        {
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected())
            {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                {

                    ipAddress = getHostIp();
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    ipAddress = getWifiIPAddress();
                }else if (activeNetInfo.getType() ==ConnectivityManager.TYPE_ETHERNET)
                {
                    ipAddress = getHostIp();
                }
            }
        } catch (Exception e)
        {
            return "";
        }
        return ipAddress;
    }

    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
            while (enumerationNi.hasMoreElements()) {
                NetworkInterface networkInterface = enumerationNi.nextElement();
                Enumeration<InetAddress> enumerationAddress = networkInterface.getInetAddresses();

                while (enumerationAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumerationAddress.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "0.0.0.0";
    }

    private static String getWifiIPAddress() {
        WifiManager wifiMgr = (WifiManager) MyApplication.getMyApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intIP2StringIP(ipAddress);
        }
        return "";
    }

    private static String intIP2StringIP(int paramInt)
    {
        // The int stores the first octet in its lowest byte. Since >> binds tighter than &, each
        // term masks one shifted byte: 0x0101A8C0 gives 192.168.1.1.
        return (0xFF & paramInt) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    /**
     * 距上次点击是否已超过最小间隔
     * @return
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Despite the name, true means 500 ms or more have passed since the previous call, so
        // callers proceed on true.
        boolean isFast = timeD >= 500 ? true : false;
        // Updated even when the call is rejected, so taps less than 500 ms apart keep getting
        // false until there is a pause of 500 ms.
        lastClickTime = currentTime;
        return isFast;
    }

}
