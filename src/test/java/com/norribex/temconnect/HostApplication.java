package com.norribex.temconnect;

/**
 * The app's MyApplication as Robolectric hosts it (robolectric.properties): before MyApplication's
 * own onCreate, the host part that Android plays is set up (see Host.prepare), since onCreate
 * already binds the MQTT service.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        Host.prepare(this);
        super.onCreate();
    }
}
