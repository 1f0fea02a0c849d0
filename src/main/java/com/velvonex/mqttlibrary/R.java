package com.velvonex.mqttlibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755074;
        public static final int healthUserName = 2131755182;
        public static final int healthUserPw = 2131755183;
        public static final int mqttServerIP = 2131755217;
        public static final int mqttServerPoint = 2131755218;
        public static final int mqttServiceProtocol = 2131755219;
        public static final int pushCheckServerStatus = 2131755281;
        public static final int pushEvents = 2131755282;
        public static final int pushGroupMassage = 2131755283;
        public static final int pushHistory = 2131755284;
        public static final int pushHistorydataSummary = 2131755285;
        public static final int pushResponse = 2131755286;
        public static final int pushState = 2131755287;

        private string() {
        }
    }

    public static final class array {
        public static final int Subscribes = 2130903040;

        private array() {
        }
    }
}
