/*
 * Adds device attributes (firmware and hardware versions, model and bind) to StatusBaseObj. Gson
 * treats each dotted @SerializedName as one literal key, not a nested path, so the JSON must carry
 * flat keys such as "attributes.model".
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoObj extends StatusBaseObj {
    @SerializedName("attributes.firmware_version")
    private String firmware_version;//软件versiomn
    @SerializedName("attributes.hardware_version")
    private String hardware_version;
    @SerializedName("attributes.model")
    private String model;
    /**
     * bind is kept as a String, whatever the JSON carries under this key.
     */
    @SerializedName("attributes.bind")
    private String bind;

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public String getHardware_version() {
        return hardware_version;
    }

    public void setHardware_version(String hardware_version) {
        this.hardware_version = hardware_version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }
}
