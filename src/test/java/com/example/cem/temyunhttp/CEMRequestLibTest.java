/*
 * Robolectric tests that drive CEMRequestLib against StubCloud and read its answers from the
 * listener list results, one ConnectMsgObj per request. Each test first logs in with a fresh phone
 * number through the SMS code flow. It then checks tokens saved in HealthNetConfig, server error
 * codes, paths StubCloud does not serve, and device data. Calls and answers are matched in order:
 * next waits until a result exists, takes the oldest and checks its RequestEnum, so each request
 * is consumed before the next is sent.
 */
package com.example.cem.temyunhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.example.cem.temyunhttp.bean.PushConfigBean;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.example.cem.temyunhttp.help.RequestEnum;
import com.example.cem.temyunhttp.help.ServiceApi;
import com.google.gson.internal.LinkedTreeMap;
import com.norribex.temconnect.StubCloud;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CEMRequestLib against the cloud stand-in: results, server error codes and transport failures
 * reach the listener once each, tagged with their request; the HTTP log holds no token.
 */
@RunWith(RobolectricTestRunner.class)
public class CEMRequestLibTest {
    private final List<ConnectMsgObj> results = new ArrayList<>();
    private CEMRequestLib lib;

    @Before
    public void setUp() {
        // Waits on StubCloud before each test creates its own CEMRequestLib.
        StubCloud.await();
        lib = new CEMRequestLib(RuntimeEnvironment.getApplication(), results::add);
    }

    private ConnectMsgObj next(RequestEnum expected) {
        // Polls until the listener has delivered something, since answers arrive after the call
        // returns.
        StubCloud.waitFor(() -> !results.isEmpty());
        ConnectMsgObj result = results.remove(0);
        assertEquals(expected, result.requestEnum);
        return result;
    }

    private LoginBean login(String phone) throws Exception {
        lib.getverifycode(phone);
        assertEquals(ErrorApi.Success, next(RequestEnum.GetVerifyCode).errorApi);
        // Uses the code StubCloud issued for this phone in the previous step, so the two calls
        // must run in this order.
        lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        ConnectMsgObj result = next(RequestEnum.Login);
        assertEquals(ErrorApi.Success, result.errorApi);
        return (LoginBean) result.data;
    }

    @Test
    public void codeLoginStoresTokensThatVerify() throws Exception {
        String phone = StubCloud.newPhone();
        List<String> logged = new ArrayList<>();
        Handler okHttpLog = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Captures OkHttp's log only around login, the request that returns the token.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(okHttpLog);
        LoginBean bean = login(phone);
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(okHttpLog);
        // A non-empty log proves the capture worked, so the token check below cannot pass
        // vacuously.
        assertFalse(logged.isEmpty());
        assertFalse("tokens are logged", String.join("\n", logged).contains(bean.getAccess_token()));

        assertEquals(phone, bean.getMobile());
        assertEquals(bean.getAccess_token(), HealthNetConfig.getInstance().getAccess_token());
        assertEquals(bean.getUserId(), HealthNetConfig.getInstance().getUserID());
        lib.tokenVerify();
        assertEquals(ErrorApi.Success, next(RequestEnum.TokenVerify).errorApi);
    }

    @Test
    public void expiredTokenIsReportedWithItsCodeAndRefreshRenewsIt() throws Exception {
        LoginBean bean = login(StubCloud.newPhone());
        // Expires the token inside StubCloud while HealthNetConfig still holds it, so the next
        // verify sends a token the server rejects.
        StubCloud.expire(bean.getAccess_token());

        lib.tokenVerify();
        ConnectMsgObj expired = next(RequestEnum.TokenVerify);
        assertEquals(ErrorApi.TOKEN_TIMEOUT, expired.errorApi);
        assertEquals("E_0000_0402", expired.errorApi.code);
        assertNull(expired.data);

        lib.refreshToken();
        assertEquals(ErrorApi.Success, next(RequestEnum.RefreshToken).errorApi);
        assertNotEquals(bean.getAccess_token(), HealthNetConfig.getInstance().getAccess_token());
        lib.tokenVerify();
        assertEquals(ErrorApi.Success, next(RequestEnum.TokenVerify).errorApi);
    }

    @Test
    public void unknownTokenAndHttpFailureMapToTheirErrors() throws Exception {
        login(StubCloud.newPhone());
        // Overwrites the saved token locally, so the server sees a token it never issued.
        HealthNetConfig.getInstance().setAccess_token("no-such-token");
        lib.tokenVerify();
        assertEquals("E_0000_0408", next(RequestEnum.TokenVerify).errorApi.code);

        // the stand-in does not serve this path: HTTP 404 is a transport failure
        lib.phones();
        assertEquals(ErrorApi.ServerProcess_Error, next(RequestEnum.Phones).errorApi);
        lib.set_push_config(new PushConfigBean());
        assertEquals(ErrorApi.ServerProcess_Error, next(RequestEnum.Set_push_config).errorApi);
        lib.loadFileToPath(ServiceApi.baseUrl + "report/none.csv", "target/download", "none.csv");
        assertEquals(ErrorApi.ServerProcess_Error, next(RequestEnum.LoadFile).errorApi);
        // An empty list shows that no request produced a second callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void addedDeviceIsListedInLatestDatas() throws Exception {
        login(StubCloud.newPhone());
        // Prefixing W to a fresh phone number gives a device id unique to this run.
        String deviceId = "W" + StubCloud.newPhone();
        lib.add(deviceId, "", "测试地址", 113.9f, 22.5f, "客厅", "8816", "");
        ConnectMsgObj added = next(RequestEnum.Add);
        assertEquals(ErrorApi.Success, added.errorApi);
        // Untyped Gson data arrives as a LinkedTreeMap, so the field is read by key.
        assertEquals("iot-" + deviceId, ((LinkedTreeMap<?, ?>) added.data).get("deviceIotId"));

        lib.latest_datas(1, 15, 1440, "GMT+08", "");
        NewDataBean latest = (NewDataBean) next(RequestEnum.LatestDatas).data;
        // The account is new, so the added device is the only one listed.
        assertEquals(1, latest.getDeviceInfoList().size());
        assertEquals(deviceId, latest.getDeviceInfoList().get(0).getDeviceId());
        assertEquals("客厅", latest.getDeviceInfoList().get(0).getDeviceName());
    }
}
