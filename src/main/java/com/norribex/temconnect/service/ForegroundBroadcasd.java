/*
 * When the broadcast arrives, relaunches the class of the current top activity, or LauchActivity
 * when none is tracked, in a new task, because a receiver's context is not an activity.
 */
package com.norribex.temconnect.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.activity.LauchActivity;

public class ForegroundBroadcasd extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == context)
            return;

        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (MyApplication.getTopActivity() == null) {
            mIntent.setClass(context, LauchActivity.class);
        } else {
            mIntent.setClass(context, MyApplication.getTopActivity().getClass());
        }

        context.startActivity(mIntent);
    }
}
