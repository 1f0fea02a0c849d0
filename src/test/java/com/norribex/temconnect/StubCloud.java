package com.norribex.temconnect;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper around the cloud stand-in (stubs/server) that the build starts beside the tests.
 */
public final class StubCloud {
    private static final Path GATEWAY_LOG = Paths.get("target/server/gateway.log");
    private static final Random RANDOM = new Random();

    private StubCloud() {
    }

    /** Waits until the server (HTTP and broker) accepts connections. */
    public static void await() {
        long end = System.currentTimeMillis() + 240_000;
        while (!(open(30071) && open(30188))) {
            if (System.currentTimeMillis() > end) {
                fail("cloud stand-in (stubs/server) did not start, see the build output");
            }
            sleep(500);
        }
    }

    private static boolean open(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A phone number no earlier run has used. */
    public static String newPhone() {
        return String.format("139%08d", RANDOM.nextInt(100_000_000));
    }

    /** The last code the gateway stand-in "sent" to this account. */
    public static String lastCode(String account) throws IOException {
        List<String> lines = Files.readAllLines(GATEWAY_LOG, StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] parts = lines.get(i).split(" ");
            if (parts[0].equals(account)) {
                return parts[1];
            }
        }
        throw new AssertionError("no code sent to " + account);
    }

    /** What the server answers to a GET of the API (JSON text), for checking its state. */
    public static String get(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app.vendor.example:30071" + pathAndQuery).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where the server keeps uploaded fault reports. */
    public static Path faultReports() {
        return Paths.get("target/server/faults");
    }

    /** Stand-in control: the server treats this access token as expired from now on. */
    public static void expire(String accessToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "https://app.vendor.example:30071/stub/expire_token?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        if (connection.getResponseCode() != 200) {
            throw new IOException("expire failed: " + connection.getResponseCode());
        }
    }

    /**
     * A Wi-Fi device (played by the test) reports a reading to the cloud over MQTT, as the app's
     * MqttBodyTem does.
     */
    /** Publishes to the broker as a client of its own would (a device, another app). */
    public static void publish(String topic, String json) throws Exception {
        MqttClient client = new MqttClient("tcp://127.0.0.1:30188", "device-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("temconnect");
        options.setPassword("temconnect-mqtt".toCharArray());
        client.connect(options);
        client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
        sleep(300);
    }

    public static void deviceReading(String deviceIotId, long time, float bodyTemp) throws Exception {
        deviceReading(deviceIotId, time, bodyTemp, "");
    }

    /** A face terminal's reading also carries its extra JSON fields (photo, person, health code). */
    public static void deviceReading(String deviceIotId, long time, float bodyTemp, String extraFields) throws Exception {
        String json = "{\"timestamp\":" + time + ",\"device_id\":\"" + deviceIotId + "\",\"body.temperature_unit_CEL\":" + bodyTemp
                + ",\"bodysurface.temperature_unit_CEL\":" + (bodyTemp - 3) + extraFields + "}";
        publish("devices/" + deviceIotId + "/events", json);
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            sleep(20);
        }
    }

    /** Runs the main looper with its clock moving with real time for a while. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Lets a long time pass on the app's clock in steps, so that what keeps connections alive
     * (the MQTT ping alarm) keeps running as it would.
     */
    public static void pass(long minutes) {
        for (long step = 0; step < minutes * 60; step += 5) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            sleep(25);
        }
    }

    /**
     * Now in whole seconds, for readings of the last minutes that a test expects on today's page:
     * within three minutes of midnight it first waits until three past, so that they, today's
     * page and the test's later readings fall on one day.
     */
    public static long todayNow() {
        Calendar day = Calendar.getInstance();
        long sinceMidnight = (day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE)) * 60_000L
                + day.get(Calendar.SECOND) * 1000L;
        if (sinceMidnight < 180_000) {
            sleep(180_000 - sinceMidnight);
        } else if (sinceMidnight > 24 * 3600_000L - 180_000) {
            sleep(24 * 3600_000L - sinceMidnight + 180_000);
        }
        return System.currentTimeMillis() / 1000 * 1000;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
