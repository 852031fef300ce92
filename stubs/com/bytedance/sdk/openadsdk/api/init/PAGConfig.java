// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
// Only the members the app calls. There are no ads: init reports failure and every load reports
// "no fill" through its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {

    private static String userData;

    private final String appId;
    private final int appIconId;
    private final boolean debugLog;
    private final boolean supportMultiProcess;
    private final int gdprConsent;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.appIconId = builder.appIconId;
        this.debugLog = builder.debugLog;
        this.supportMultiProcess = builder.supportMultiProcess;
        this.gdprConsent = builder.gdprConsent;
    }

    public static void setUserData(String data) {
        userData = data;
    }

    public static String getUserData() {
        return userData;
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;
        private int appIconId;
        private boolean debugLog;
        private boolean supportMultiProcess;
        private int gdprConsent = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIconId) {
            this.appIconId = appIconId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            this.gdprConsent = consent;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
