/*
 * Holds the names of two custom app permissions as string constants, grouped in a nested
 * permission class like the platform's Manifest.permission.
 */
package com.norribex.temconnect;

public final class Manifest {
    public static final class permission {
        /**
         * 小米推送 权限
         */
        public final static String MIPUSH_RECEIVE = "com.norribex.temconnect.permission.MIPUSH_RECEIVE";
        /**
         * 极光推送权限
         */
        public final static String JPUSH_MESSAGE = "com.norribex.temconnect.permission.JPUSH_MESSAGE";
    }
}
