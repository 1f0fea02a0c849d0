package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud's data: accounts, tokens, verification codes, devices and readings, kept
 * in memory. Every method is called under the store's own lock (see ServerMain).
 */
public class Store {
    static final long ACCESS_TTL_MS = 2 * 60 * 60 * 1000L;
    static final long REFRESH_TTL_MS = 30L * 24 * 60 * 60 * 1000L;
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long CHECKED_TTL_MS = 10 * 60 * 1000L;

    static class User {
        String userId, mobile, email, username, password;
    }

    static class Token {
        String userId;
        long expires;
        boolean refresh;
    }

    static class Code {
        String code;
        long expires;
    }

    static class Device {
        String deviceId, deviceIotId, ownerId, mac, bluetooth, deviceName, deviceType, address;
        float longitude, latitude;
        String state;
    }

    static class Reading {
        long dataId, timestamp, seq;
        float bodyTemp, surfaceTemp;
        Double latitude, longitude;
        /** What a face terminal (AI-322) adds: the photo's file under faces/, the person and codes. */
        String faceFile, name, idCard, codeType, colorType;
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long nextDataId = 1;
    private long nextSeq = 1;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Long> checkedAccounts = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, List<Reading>> readings = new HashMap<>();

    User findUser(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (account.equals(user.mobile) || account.equals(user.email)) {
                return user;
            }
        }
        return null;
    }

    User createUser(String mobile, String email, String password, String username) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.mobile = mobile;
        user.email = email;
        user.password = password;
        String account = mobile != null && !mobile.isEmpty() ? mobile : email;
        user.username = username != null && !username.isEmpty() ? username
                : "用户" + account.substring(Math.max(0, account.length() - 4));
        users.put(user.userId, user);
        return user;
    }

    void deleteUser(User user) {
        users.remove(user.userId);
        tokens.values().removeIf(token -> token.userId.equals(user.userId));
        for (Device device : new ArrayList<>(devices.values())) {
            if (user.userId.equals(device.ownerId)) {
                removeDevice(device);
            }
        }
    }

    String newToken(String userId, boolean refresh) {
        Token token = new Token();
        token.userId = userId;
        token.refresh = refresh;
        token.expires = System.currentTimeMillis() + (refresh ? REFRESH_TTL_MS : ACCESS_TTL_MS);
        String value = hex(16);
        tokens.put(value, token);
        return value;
    }

    String sendCode(String account) {
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.expires = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(account, code);
        return code.code;
    }

    /**
     * A code works once: a right one is used up, a wrong one leaves it for another try.
     */
    boolean useCode(String account, String value) {
        Code code = account == null ? null : codes.get(account);
        if (code == null || code.expires < System.currentTimeMillis() || !code.code.equals(value)) {
            return false;
        }
        codes.remove(account);
        return true;
    }

    void markChecked(String account) {
        checkedAccounts.put(account, System.currentTimeMillis() + CHECKED_TTL_MS);
    }

    boolean takeChecked(String account) {
        Long until = account == null ? null : checkedAccounts.remove(account);
        return until != null && until >= System.currentTimeMillis();
    }

    Device deviceByIot(String deviceIotId) {
        for (Device device : devices.values()) {
            if (device.deviceIotId.equals(deviceIotId)) {
                return device;
            }
        }
        return null;
    }

    Device addDevice(String deviceId, String deviceType) {
        Device device = new Device();
        device.deviceId = deviceId;
        device.deviceIotId = "iot-" + deviceId;
        device.deviceType = deviceType;
        devices.put(deviceId, device);
        return device;
    }

    void removeDevice(Device device) {
        devices.remove(device.deviceId);
        readings.remove(device.deviceId);
    }

    List<Reading> readingsOf(String deviceId) {
        return readings.computeIfAbsent(deviceId, k -> new ArrayList<>());
    }

    /**
     * Stores a reading unless the device already has one at that time; returns it, or null.
     */
    Reading addReading(Device device, long timestamp, float bodyTemp, float surfaceTemp, Double latitude, Double longitude) {
        List<Reading> list = readingsOf(device.deviceId);
        for (Reading reading : list) {
            if (reading.timestamp == timestamp) {
                return null;
            }
        }
        Reading reading = new Reading();
        reading.dataId = nextDataId++;
        reading.seq = nextSeq++;
        reading.timestamp = timestamp;
        reading.bodyTemp = bodyTemp;
        reading.surfaceTemp = surfaceTemp;
        reading.latitude = latitude;
        reading.longitude = longitude;
        list.add(reading);
        list.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        return reading;
    }

    /**
     * Normal is 35.0 up to (not including) 37.3 ℃, as the app's own TempHelp counts it.
     */
    static boolean isNormal(float bodyTemp) {
        return bodyTemp >= 35.0f && bodyTemp < 37.3f;
    }

    String hex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
