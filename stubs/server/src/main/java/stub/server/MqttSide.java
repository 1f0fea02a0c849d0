package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud's MQTT side: stores live readings (devices/{iot}/events) and device state
 * (devices/{iot}/state), and answers the three-step history upload: checkServerStatus (busy while
 * the device has an upload session open), reportHistorydataSummary (opens a session for
 * `datawindow` records) and state/history (checks the size, stores the records, closes the
 * session). Replies carry the correlationId and "serverResponce": true on the device's reply topics.
 */
class MqttSide implements MqttCallback {
    static final long SESSION_TTL_MS = 60 * 1000L;

    private static class Session {
        int datawindow;
        long expires;
    }

    private final Store store;
    private final Path dataDir;
    private final MqttClient client;
    private final MqttConnectOptions options = new MqttConnectOptions();
    private final Map<String, Session> sessions = new HashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    MqttSide(Store store, Path dataDir, String uri, String user, String password) throws MqttException {
        this.store = store;
        this.dataDir = dataDir;
        client = new MqttClient(uri, "cloud-stub-" + System.nanoTime(), new MemoryPersistence());
        options.setUserName(user);
        options.setPassword(password.toCharArray());
        options.setAutomaticReconnect(true);
        client.setCallback(this);
    }

    void start() throws MqttException {
        client.connect(options);
        client.subscribe(new String[]{"devices/+/events", "devices/+/state", "devices/+/commands/checkServerStatus",
                "devices/+/reportHistorydataSummary", "devices/+/state/history"}, new int[]{1, 1, 1, 1, 1});
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        worker.execute(() -> {
            try {
                handle(topic, JsonParser.parseString(payload).getAsJsonObject());
            } catch (RuntimeException | MqttException e) {
                System.out.println("MQTT " + topic + " ignored: " + e);
            }
        });
    }

    private void handle(String topic, JsonObject json) throws MqttException {
        if (json.has("serverResponce")) {
            return; // our own reply on a shared topic
        }
        String[] parts = topic.split("/", 3);
        String iot = parts[1];
        String kind = parts[2];
        synchronized (store) {
            Store.Device device = store.deviceByIot(iot);
            switch (kind) {
                case "events":
                    if (device != null) {
                        storeReading(device, json);
                    }
                    break;
                case "state":
                    if (device != null) {
                        device.state = json.toString();
                        if (json.has("latitude") && !json.get("latitude").isJsonNull()) {
                            device.latitude = json.get("latitude").getAsFloat();
                            device.longitude = json.get("longitude").getAsFloat();
                        }
                    }
                    break;
                case "commands/checkServerStatus":
                    reply(topic, json, device != null && !busy(iot));
                    break;
                case "reportHistorydataSummary": {
                    boolean ok = device != null && !busy(iot);
                    if (ok) {
                        Session session = new Session();
                        session.datawindow = json.get("datawindow").getAsInt();
                        session.expires = System.currentTimeMillis() + SESSION_TTL_MS;
                        sessions.put(iot, session);
                    }
                    reply(topic, json, ok);
                    break;
                }
                case "state/history": {
                    Session session = busy(iot) ? sessions.remove(iot) : null;
                    int size = json.get("size").getAsInt();
                    boolean ok = device != null && session != null && json.getAsJsonArray("data").size() == size
                            && size <= session.datawindow;
                    if (ok) {
                        int added = 0;
                        for (JsonElement record : json.getAsJsonArray("data")) {
                            added += storeReading(device, record.getAsJsonObject()) != null ? 1 : 0;
                        }
                        System.out.println("历史数据 " + iot + ": " + size + " 条, 新增 " + added);
                    }
                    reply(topic + "/response", json, ok);
                    break;
                }
            }
        }
    }

    private boolean busy(String iot) {
        Session session = sessions.get(iot);
        return session != null && session.expires >= System.currentTimeMillis();
    }

    /**
     * A face terminal's event may also carry the photo ("face", base64 JPEG) and the person's name,
     * ID number and health code (codeType, colorType).
     */
    private Store.Reading storeReading(Store.Device device, JsonObject record) {
        Store.Reading reading = store.addReading(device, record.get("timestamp").getAsLong(),
                record.get("body.temperature_unit_CEL").getAsFloat(),
                record.has("bodysurface.temperature_unit_CEL") ? record.get("bodysurface.temperature_unit_CEL").getAsFloat() : 0,
                number(record, "latitude"), number(record, "longitude"));
        if (reading != null) {
            reading.name = text(record, "name");
            reading.idCard = text(record, "idCard");
            reading.codeType = text(record, "codeType");
            reading.colorType = text(record, "colorType");
            String face = text(record, "face");
            if (face != null) {
                try {
                    reading.faceFile = reading.dataId + "_" + store.hex(8) + ".jpg";
                    Path faces = Files.createDirectories(dataDir.resolve("faces"));
                    Files.write(faces.resolve(reading.faceFile), Base64.getDecoder().decode(face));
                } catch (IOException | IllegalArgumentException e) {
                    reading.faceFile = null;
                }
            }
        }
        return reading;
    }

    private static String text(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static Double number(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsDouble();
    }

    private void reply(String topic, JsonObject request, boolean successful) throws MqttException {
        JsonObject response = new JsonObject();
        response.add("correlationId", request.get("correlationId"));
        response.addProperty("serverResponce", true);
        response.addProperty("successful", successful);
        client.publish(topic, response.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("MQTT connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
