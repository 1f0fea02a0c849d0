/*
 * Lists the app's notification kinds; there is one constant, Foreground, with id 3, channel id
 * "Foreground", visible on the lock screen and ongoing. The constructor also fills in the app name
 * as channel name and low importance from MyApplication's context, so that context must exist when
 * the enum is first used. Title and content can be set on the single shared constant, so every
 * user of it sees the change.
 */
package com.norribex.temconnect.service;

import android.app.NotificationManager;

import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;

public enum NotificationEnum {
    Foreground(3,"Foreground",true,true);//用于在前台显示的消息

    private int notificationId;//通知Id
    private String channelId;
    private String title;
    private String content;
    private boolean isVisibleScreen;//锁屏时是否可见
    private boolean isOngoing;//是否为常驻通知栏（滑动不可取消，例如音乐播放）
    private String channelName;
    /**
     * Holds a NotificationManager importance level, always IMPORTANCE_LOW as set by the
     * constructor.
     */
    private int importance;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getImportance() {
        return importance;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isVisibleScreen() {
        return isVisibleScreen;
    }

    public boolean isOngoing() {
        return isOngoing;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    NotificationEnum(int id, String channelId, boolean isVisibleScreen, boolean isOngoing){
        this.notificationId = id;
        this.channelId = channelId;
        this.isVisibleScreen = isVisibleScreen;
        this.isOngoing = isOngoing;
        this.channelName = MyApplication.getMyApplicationContext().getString(R.string.app_name);
        this.importance = NotificationManager.IMPORTANCE_LOW;
    }
}
