/*
 * Listener with five entry points, one per kind of incoming payload: a user message, a drink-safe
 * config, a group social message, a group message and a group drink-measure message. Each arrives
 * as its own typed object, so an implementer handles them separately.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.norribex.health.mqtt.obj.GroupDrinkMessageObj;
import com.norribex.health.mqtt.obj.GroupMessage;
import com.norribex.health.mqtt.obj.GroupMessageObj;
import com.norribex.health.mqtt.obj.UserMessage;

public interface UserMessageCallback {

    void onMessage(UserMessage message);

    void onConfig(DrinkSafeConfig config);

    void onGroupSocialMessage(GroupMessage groupMessage);

    void onGroupMessage(GroupMessageObj messageObj);

    void onGroupMeasureDrinkMessage(GroupDrinkMessageObj obj);
}
