/*
 * Builds and manages the app's notifications on Android's notification APIs. init removes any
 * current notifications and registers one channel per NotificationEnum value. startForeground then
 * builds the Foreground entry from a custom layout, keeps it in a field and hands it to the
 * service. Channel id, title, importance and the ongoing flag all come from the enum entry, so on
 * API 26 and later the channels need to exist before a notification that uses them is posted. The
 * cancel methods remove notifications by enum id, by raw id, or all at once.
 */
package com.norribex.temconnect.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.norribex.temconnect.R;

/**
 * 通知兼容辅助类
 */

public class NotificationHelp {
    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static final NotificationHelp instance = new NotificationHelp();
    private Notification foregroundNotification;

    private NotificationHelp() {
    }

    public static NotificationHelp getInstance() {
        return instance;
    }

    private long lastStep = -1;
    private float lastCal = -1;

    /**
     * cancelAll runs first, so notifications left from an earlier run are gone before channels are
     * registered. Registering an existing channel id again updates that channel rather than adding
     * a second one.
     */
    public void init(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        for (NotificationEnum value : NotificationEnum.values()) {
            createNotificationChannel(context, value);
        }
    }

    @SuppressLint("NotificationTrampoline")
    public Notification getNotification(Context context) {
        NotificationEnum notificationEnum = NotificationEnum.Foreground;
        NotificationCompat.Builder builder = createNotificationBuild(context, notificationEnum);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);

        // A tap sends a broadcast to ForegroundBroadcasd. The request code is the Foreground
        // notification id, and FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
        // instead of creating another.
        Intent intent = new Intent(context, ForegroundBroadcasd.class);
        builder.setContentIntent(PendingIntent.getBroadcast(context, notificationEnum.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContent(remoteViews);
        return builder.build();
    }

    @SuppressLint("NotificationTrampoline")
    public void startForeground(Service service) {
        foregroundNotification = getNotification(service);
        // The same id as the Foreground enum entry is used here, so cancelNotification with that
        // entry targets this notification.
        service.startForeground(NotificationEnum.Foreground.getNotificationId(), foregroundNotification);
    }

    private void updateNotification(Context context, int notificationId, Notification notification) {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(notificationId, notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Channels exist only on API 26 and later; on older versions this does nothing and the
     * builder's channel id has no effect.
     */
    private void createNotificationChannel(Context context, NotificationEnum notificationEnum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            int importance = notificationEnum.getImportance();
            String channelId = notificationEnum.getChannelId();
            String channelName = notificationEnum.getChannelName();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true); //设置提示灯
            notificationChannel.enableVibration(true); //设置震动
            // Only entries flagged for the lock screen get VISIBILITY_PUBLIC; the others keep the
            // channel's default visibility.
            if (notificationEnum.isVisibleScreen()) //锁屏可见
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
        }
    }

    private NotificationCompat.Builder createNotificationBuild(Context context, NotificationEnum notificationEnum) {
        String channelId = notificationEnum.getChannelId();
        int importance = notificationEnum.getImportance();
        String title = notificationEnum.getTitle();
        String content = notificationEnum.getContent();
        boolean ongoing = notificationEnum.isOngoing();
        // Priority is importance minus IMPORTANCE_DEFAULT (3), which maps channel importance onto
        // pre-26 priority. For example, IMPORTANCE_HIGH (4) gives 1, which is PRIORITY_HIGH, and
        // IMPORTANCE_MIN (1) gives -2, which is PRIORITY_MIN.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                channelId)//
                .setContentTitle(title)//设置标题
                .setSmallIcon(R.mipmap.ic_launcher)//设置通知小ICON
                .setOngoing(ongoing)//设置是否常驻
                .setChannelId(channelId)//设置通道
                .setPriority(importance - NotificationManager.IMPORTANCE_DEFAULT)//设置优先级 (IMPORTANCE_MIN..MAX 对应 PRIORITY_MIN..MAX)
                .setOnlyAlertOnce(false)//通知只在通知产生的时刻执行一次（声音、振动、闪灯）
                .setAutoCancel(true);//设置点击后删除
        // Only non-Foreground entries get the expandable big-text style with the enum's content;
        // the Foreground entry shows its custom layout instead.
        if (notificationEnum != NotificationEnum.Foreground) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(content);
            builder.setStyle(style); //长消息内容
        }
        return builder;
    }

    public void cancelNotification(Context context, NotificationEnum notificationEnum) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel(notificationEnum.getNotificationId());
    }

    /**
     * The long id is narrowed to int because the manager keys notifications by int; values outside
     * int range wrap around.
     */
    public void cancelNotifyById(Context context, long notificationId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancel((int) notificationId);
    }

    /**
     * Removes all notifications this app posted through the manager.
     */
    public void cancelAllNotify(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        notificationManagerCompat.cancelAll();
    }


}
