/*
 * Collects permissions, a request code and a callback through chained calls; request then checks
 * each permission. If all are granted, or the device predates runtime permissions, the callback at
 * once receives PERMISSION_SUCCESS with every listed permission. Otherwise a headless
 * RequestFragment, found or added under a fixed tag, asks the system for the missing ones only. It
 * then routes the result back to the helper that asked. That path casts the Activity to
 * FragmentActivity, so it needs one.
 */
package com.example.easypermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: 已全部授权时立即回调; 否则通过一个不可见的 Fragment 申请并接收结果,
 * 所以 Activity 不需要转发 onRequestPermissionsResult
 */
public class PermissionsHelper {
    public static final int PERMISSION_SUCCESS = 0;
    public static final int PERMISSION_DENIED = 1;
    /**
     * Refused while shouldShowRequestPermissionRationale is false, the case after the user chose
     * not to be asked again.
     */
    public static final int PERMISSION_NEVERACCEPT = 2;

    /**
     * One tag per FragmentManager, so all helpers on an Activity share one RequestFragment.
     */
    private static final String FRAGMENT_TAG = "PermissionsHelper";

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private int requestCode;
    private PermissionCallback callback;

    private PermissionsHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsHelper with(Activity activity) {
        return new PermissionsHelper(activity);
    }

    /**
     * 替换要申请的权限
     */
    public PermissionsHelper addPermission(String... permissions) {
        // Duplicates among the arguments are kept as given.
        this.permissions.clear();
        for (String permission : permissions) {
            this.permissions.add(permission);
        }
        return this;
    }

    public PermissionsHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionsHelper addPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionsHelper request() {
        String[] array = permissions.toArray(new String[0]);
        List<String> missing = new ArrayList<>();
        for (String permission : array) {
            // Only ungranted permissions go to the system, but the callback still receives the
            // full list.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below Android M, permissions are granted at install, so success is reported without
        // asking.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            answer(array, PERMISSION_SUCCESS);
        } else {
            // Passes this helper so the fragment can report back to this instance.
            requestFragment().request(this, missing.toArray(new String[0]));
        }
        return this;
    }

    /**
     * 移除申请权限用的 Fragment
     */
    public static void recycle(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);
            // Skipped after the state is saved or the manager is destroyed, when a transaction
            // could not run.
            if (fragment != null && !manager.isDestroyed() && !manager.isStateSaved()) {
                manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    private void answer(String[] permissions, int result) {
        if (callback != null) {
            callback.permissionCallback(permissions, result, requestCode);
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // Committed now so the fragment is attached before requestPermissions and
            // findFragmentByTag finds it on the next call.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * 不可见的 Fragment, 接收系统的权限申请结果
     */
    public static class RequestFragment extends Fragment {
        /**
         * Helpers in request order, where each index is the request code sent to the system.
         * Entries are never removed, so indices stay valid for the fragment's life.
         */
        private final List<PermissionsHelper> pending = new ArrayList<>();

        void request(PermissionsHelper helper, String[] permissions) {
            pending.add(helper);
            // Sends the new helper's index as the code, so the third request uses code 2; the
            // helper's own requestCode is reported later through answer.
            requestPermissions(permissions, pending.size() - 1);
        }

        @Override
        public void onRequestPermissionsResult(int index, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // A code with no matching helper is dropped, and no callback fires.
            if (index < 0 || index >= pending.size()) {
                return;
            }
            PermissionsHelper helper = pending.get(index);
            int result = PERMISSION_SUCCESS;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The first refused permission decides the result: DENIED if a rationale may
                    // still be shown, otherwise NEVERACCEPT. An empty grantResults leaves it at
                    // success.
                    result = shouldShowRequestPermissionRationale(permissions[i]) ? PERMISSION_DENIED : PERMISSION_NEVERACCEPT;
                    break;
                }
            }
            // Reports the helper's full permission list, not only the ones the system saw,
            // together with the helper's own requestCode.
            helper.answer(helper.permissions.toArray(new String[0]), result);
        }
    }
}
