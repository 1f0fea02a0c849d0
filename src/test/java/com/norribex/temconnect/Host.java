package com.norribex.temconnect;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.service.BackgroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The part Android plays for the app under Robolectric: grants what the user would grant, binds
 * the declared MQTT service, starts the activities and services the app asks for, and hands results
 * back to their callers. BackgroundService answers binds with no binder, which Android reports to
 * nobody, so it is declared unbindable.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Map<Intent, Activity> callers = new HashMap<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Before MyApplication.onCreate: what the user grants and the services Android binds. */
    static void prepare(Application app) {
        stack.clear();
        callers.clear();
        services.clear();
        try {
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        MqttService mqttService = Robolectric.setupService(MqttService.class);
        Intent mqttIntent = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqttIntent,
                new ComponentName(app, MqttService.class), mqttService.onBind(mqttIntent));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, BackgroundService.class));
        // the user keeps Bluetooth and location on
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Lets the main looper run for a while (layout passes, delayed posts). */
    public static void settle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** An account logs in with an SMS code through the app's HTTP library (tokens in HealthNetConfig). */
    public static void account(String phone) throws Exception {
        List<com.example.cem.temyunhttp.help.ConnectMsgObj> results = new ArrayList<>();
        com.example.cem.temyunhttp.CEMRequestLib lib = new com.example.cem.temyunhttp.CEMRequestLib(app(), results::add);
        lib.getverifycode(phone);
        StubCloud.waitFor(() -> results.size() == 1);
        lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        StubCloud.waitFor(() -> results.size() == 2);
    }

    /** Adds a device for the logged-in account through the app's HTTP library: its deviceIotId. */
    public static String addDevice(String deviceId, String name, String type) {
        return addDevice(deviceId, name, type, "", "");
    }

    /** The same for a BLE device, known by its MAC and advertised name. */
    public static String addDevice(String deviceId, String name, String type, String mac, String bluetooth) {
        List<com.example.cem.temyunhttp.help.ConnectMsgObj> results = new ArrayList<>();
        new com.example.cem.temyunhttp.CEMRequestLib(app(), results::add).add(deviceId, mac, "测试地址", 113.9f, 22.5f, name, type, bluetooth);
        StubCloud.waitFor(() -> !results.isEmpty());
        return (String) ((Map<?, ?>) results.get(0).data).get("deviceIotId");
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** Starts the activity an intent names; the one shown before is paused and stopped. */
    public static Activity open(Intent intent) {
        ActivityController<? extends Activity> top = top();
        if (top != null) {
            top.pause().stop();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            stack.add(controller);
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ActivityController<? extends Activity> top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /** Starts the activity the app asked for last, remembering who asked for a result. */
    public static Activity next() {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        if (intent.getComponent() == null) {
            return null;
        }
        // the app asks from its resumed screen, which MyApplication tracks
        Activity caller = null;
        if (shadowOf(app()).peekNextStartedActivityForResult() != null
                && shadowOf(app()).peekNextStartedActivityForResult().intent.filterEquals(intent)) {
            shadowOf(app()).getNextStartedActivityForResult();
            caller = MyApplication.getTopActivity();
        }
        Activity started = open(intent);
        if (caller != null) {
            callers.put(started.getIntent(), caller);
        }
        return started;
    }

    /** Finished activities go away and the one below comes back to the front. */
    public static Activity back() {
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> top = top();
        for (int i = stack.size() - 1; i >= 0 && stack.get(i) != top; i--) {
            ActivityController<? extends Activity> finished = stack.remove(i);
            finished.pause().stop().destroy();
        }
        if (top != null && !top.get().isFinishing()) {
            top.restart().resume();
        }
        ShadowLooper.idleMainLooper();
        return top == null ? null : top.get();
    }

    /** Hands the result of a finished activity back to the one that started it, which comes back. */
    public static void returnResult(Activity finished) {
        Activity caller = callers.remove(finished.getIntent());
        assertNotNull("not started for a result", caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        back();
    }

    /** Creates the services the app started and destroys those it stopped. */
    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (BackgroundService.class.getName().equals(name) && !services.containsKey(name)) {
                services.put(name, Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1));
            }
        }
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static boolean running(Class<? extends Service> service) {
        return services.containsKey(service.getName());
    }

    public static Service service(Class<? extends Service> service) {
        return services.get(service.getName()).get();
    }

    /** Android delivers a pending broadcast (a notification tap) to the receiver it names. */
    public static void deliver(android.app.PendingIntent pendingIntent) throws Exception {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver)
                Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
        receiver.onReceive(app(), intent);
        ShadowLooper.idleMainLooper();
    }

    /** Types into a text field of the activity. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the activity and lets the main looper run. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the launcher to the login screen, consent given. */
    public static NewLoginActivity loginScreen() {
        launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        NewLoginActivity login = (NewLoginActivity) next();
        PopupWindow consent = shadowOf(app()).getLatestPopupWindow();
        if (consent != null && consent.isShowing()) {
            consent.getContentView().findViewById(R.id.btn_ok).performClick();
        }
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        return login;
    }

    /** A user logs in with an SMS code from the login screen (a new phone registers), reaching home. */
    public static HomeActivity loginBySms(String phone) throws Exception {
        NewLoginActivity login = loginScreen();
        type(login, R.id.edit_phone, phone);
        click(login, R.id.btn_getCode);
        StubCloud.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity code = next();
        type(code, R.id.edit_code, StubCloud.lastCode(phone));
        click(code, R.id.btn_ok);
        StubCloud.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return (HomeActivity) next();
    }

    /** Picks an entry of the home screen's drawer. */
    public static void drawer(HomeActivity home, int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the app has started another activity, then starts it. */
    public static Activity awaitNext() {
        StubCloud.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next();
    }

    /** The row a list (R.id.recycler) shows at a position, after a layout pass. */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The user pulls the list (R.id.smartRefresh) down. */
    public static void pullToRefresh(Activity activity) {
        View layout = activity.findViewById(R.id.smartRefresh);
        long now = SystemClock.uptimeMillis();
        float[] ys = {10, 300, 320, 320};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    /** Home's first row opens that device's day (DataListActivity), once it lists the readings. */
    public static Activity openDay(HomeActivity home, int readings) {
        pullToRefresh(home);
        StubCloud.waitFor(() -> row(home, 0) != null && text(row(home, 0), R.id.test_num).endsWith(String.valueOf(readings)));
        row(home, 0).performClick();
        Activity day = next();
        StubCloud.waitFor(() -> text(day, R.id.test_num).equals("测量次数" + readings));
        return day;
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
