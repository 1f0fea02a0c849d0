/*
 * Static registry of live activities kept in the order added, used to finish one activity, every
 * activity of a class, or all of them before killing the process.
 */
package com.norribex.temconnect.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束并移出指定的 Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类的所有 Activity
     */
    public static void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from activityStack, which would break
        // iteration over the stack itself.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllActivity() {
        // The loop ends because each pass removes the top element from the stack.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.peek());
        }
    }

    /**
     * 退出应用
     */
    public static void AppExit(Activity activity) {
        finishAllActivity();
        activity.finish();
        // Finishing activities alone leaves the process running; killing it ends the app outright.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
