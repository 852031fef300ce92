// Stand-in for the Pangle short-play SDK (com.bytedance.sdk.shortplay), which no registry here serves.
// Only the members the app calls. There is no content: init reports failure, feed requests fail,
// no detail page is created, and revenue reports go nowhere.
package com.bytedance.sdk.shortplay.api;

import android.content.Context;

import java.util.List;

public final class PSSDK {

    public static final int ERROR_SDK_UNAVAILABLE = -1;

    private PSSDK() {
    }

    public static final class ErrorInfo {
        public final int code;
        public final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private static ErrorInfo unavailable() {
        return new ErrorInfo(ERROR_SDK_UNAVAILABLE, "Pangle short-play SDK is not available in this build");
    }

    public interface PSSDKInitListener {
        default void onInitFinished(boolean success, ErrorInfo errorInfo) {
        }
    }

    public abstract static class FeedListResultListener {
        public void onFail(ErrorInfo errorInfo) {
        }

        public void onSuccess(List<ShortPlay> result) {
        }
    }

    public interface ShortPlayDetailPageListener {
    }

    public static final class Config {
        private Config() {
        }

        public static final class Builder {
            /**
             * Each setter here drops its argument and build returns an empty Config, whereas the
             * SDK's builder keeps these values for init.
             */
            public Builder appId(String appId) { return this; }

            public Builder vodAppId(String vodAppId) { return this; }

            public Builder securityKey(String securityKey) { return this; }

            public Builder licenseAssertPath(String path) { return this; }

            public Builder userId(String userId) { return this; }

            public Config build() {
                return new Config();
            }
        }
    }

    public static final class DetailPageConfig {
        private DetailPageConfig() {
        }

        public static final class Builder {
            public Builder startPlayIndex(int index) { return this; }

            public Builder enableAutoPlayNext(boolean enable) { return this; }

            public DetailPageConfig build() {
                return new DetailPageConfig();
            }
        }
    }

    public static final class RevenueInfo {
        public enum RevenueType { IAA, IAP }

        public enum CurrencyType { USD }

        public enum AdFormat { REWARD_VIDEO }

        public RevenueInfo(RevenueType type, CurrencyType currency) {
        }

        public RevenueInfo revenue(float revenue) { return this; }

        public RevenueInfo adnName(String name) { return this; }

        public RevenueInfo adFormat(AdFormat format) { return this; }

        public RevenueInfo aboutUnlock(boolean aboutUnlock) { return this; }
    }

    public static void init(Context context, Config config, PSSDKInitListener listener) {
        if (listener != null) {
            listener.onInitFinished(false, unavailable());
        }
    }

    public static void setEligibleAudience(boolean eligible) {
    }

    public static void setContentLanguage(String language) {
    }

    /**
     * The listener's onFail runs before this call returns, and there is no null check on the
     * listener here.
     */
    public static void requestFeedList(int pageIndex, int pageCount, FeedListResultListener listener) {
        listener.onFail(unavailable());
    }

    public static void requestFeedListByCategoryIds(List<Long> categoryIds, List<Long> ids, int pageIndex,
                                                    int pageCount, FeedListResultListener listener) {
        listener.onFail(unavailable());
    }

    /** There is no play page in this build. */
    public static ShortPlayFragment createDetailFragment(ShortPlay play, DetailPageConfig config,
                                                         ShortPlayDetailPageListener listener) {
        return null;
    }

    public static void reportRevenueInfo(RevenueInfo info) {
    }
}
