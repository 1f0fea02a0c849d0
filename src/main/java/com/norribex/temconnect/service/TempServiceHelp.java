/*
 * Connects a caller to BackgroundService through a pair of Messengers. init binds and starts the
 * service, as a foreground service on API 26 and later. Once connected, it sends an
 * ActivityMessage whose replyTo is the local Messenger so the service can answer. Replies arrive
 * on ActivityHandler, which passes each one to every registered ServiceCallback in the order they
 * registered. send2Service forwards outgoing messages only while a connection is live.
 */
package com.norribex.temconnect.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class TempServiceHelp {
    private static final TempServiceHelp healthServiceHelp = new TempServiceHelp();
    private Messenger activityMessenger;
    private ActivityHandler activityHandler;
    /**
     * Captured by the first init and reused by every later init and by unbindService.
     */
    private Context mContext;
    private ServiceConnection connection;
    private Messenger messenger;
    private List<ServiceCallback> serviceCallbackList;

    private TempServiceHelp() {

    }

    public static TempServiceHelp getInstance() {
        return healthServiceHelp;
    }

    public void init(Context context) {
        // A null connection means first use or a call after unbindService. This path builds the
        // connection, the handler and a fresh, empty callback list, so callbacks registered
        // earlier are dropped.
        if (connection == null) {
            this.mContext = context;
            Intent service = new Intent(mContext, BackgroundService.class);
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    messenger = new Messenger(iBinder);
                    Message msg = Message.obtain(null, ServiceMessage.ActivityMessage);
                    msg.replyTo = activityMessenger;
                    send2Service(msg);

                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    messenger = null;
                }
            };
            //Incoming Messages//
            activityHandler = new ActivityHandler();
            // The Handler gets no Looper argument, so it runs on the Looper of the thread that
            // calls init. The Messenger must exist before binding because onServiceConnected sends
            // it as replyTo.
            activityMessenger = new Messenger(activityHandler);
            //Outgoing Messages//
            mContext.bindService(service, connection, Context.BIND_AUTO_CREATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(service);
            } else {
                mContext.startService(service);
            }

            serviceCallbackList = new ArrayList<>();
        } else {
            // Later calls rebind with the stored context and the existing connection; the context
            // passed in is ignored on this path.
            Intent service = new Intent(mContext, BackgroundService.class);
            mContext.bindService(service, connection, Context.BIND_AUTO_CREATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.startForegroundService(service);
            } else {
                mContext.startService(service);
            }
        }

    }


    /**
     * Does nothing before the first init, since the list is still null; registering the same
     * callback twice has no effect.
     */
    public void registerCallback(ServiceCallback serviceCallback) {
        if (serviceCallbackList != null && !serviceCallbackList.contains(serviceCallback))
            serviceCallbackList.add(serviceCallback);
    }

    public void unregisterCallback(ServiceCallback serviceCallback) {
        if (serviceCallbackList != null && serviceCallbackList.contains(serviceCallback))
            serviceCallbackList.remove(serviceCallback);
    }

    public void unbindService() {
        if (mContext != null && connection != null) {
            mContext.unbindService(connection);
        }
        // Clearing the connection makes the next init rebuild the connection, handler and callback
        // list.
        connection = null;
    }

    public void send2Service(Message message) {
        // Messages sent while no service is connected are dropped without notice.
        if (messenger != null) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    class ActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (serviceCallbackList != null && serviceCallbackList.size() > 0) {
                for (int i = 0; i < serviceCallbackList.size(); i++) {
                    serviceCallbackList.get(i).serviceMessage(msg);
                }
            }
        }
    }


}
