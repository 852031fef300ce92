package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import android.os.Build;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 废弃机型的检查类
 */

public final class BlockDeviceChecker {
    private static final String TAG = com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Set<String> blockedModels = new HashSet<>();
    private static String deviceModel;

    static {
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedModels.add(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean blocked = new AtomicBoolean(false);

    public static final boolean isDeviceBlocked() {
        try {
            if (!initialized.get()) {
                LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 是否打开配置
                if (!isBlockSpecificDeviceEnabled()) {
                    LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    setResult(false);
                } else {
                    boolean isMatch = matchesBlockedModel();
                    LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}) + isMatch);
                    if (!isMatch) {
                        LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        loadBlockedModels();
                        isMatch = matchesBlockedModel();
                        LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}) + isMatch);
                    }
                    setResult(isMatch);
                }
            }
            return blocked.get();
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 获得设备型号
     * @return Device model
     */
    private static final String getDeviceModel() {
        try {
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = Build.MODEL;
            }
            return deviceModel == null ? "" : deviceModel;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获得“是否开启废弃机型（特定机型）”开关
     * @return whether blocking of specific devices is enabled
     */
    private static final boolean isBlockSpecificDeviceEnabled() {
        try {
            return Config.BLOCK_SPECIFIC_DEVICE;
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static final void loadBlockedModels() {
        try {
            APConfigManager.getInstance().loadConfig(false);
            String models = APConfigManager.getInstance().getConfig().getJson().optString(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (models != null) {
                String[] blocked = models.split(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (blocked != null) {
                    for (String b : blocked) {
                        try {
                            if (!TextUtils.isEmpty(b)) {
                                blockedModels.add(b);
                            }
                        } catch (Exception e) {
                            LogUtils.w(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Whether the device model contains one of the blocked models (case-insensitive).
     * @return true if the device is blocked
     */
    private static final boolean matchesBlockedModel() {
        String model = getDeviceModel();
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(model);
        LogUtils.i(TAG, builder.append(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{})).append(blockedModels.size()).append(com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{})).append(blockedModels).toString());
        if (TextUtils.isEmpty(model)) {
            return false;
        }

        for (String blocked : blockedModels) {
            if (model.toLowerCase().contains(blocked.toLowerCase())) {
                LogUtils.i(TAG, com.ap.android.trunk.sdk.StringDecoder.decode(new byte[]{}, new byte[]{}) + blocked);
                return true;
            }
        }
        return false;
    }

    /**
     * Set result
     *
     * @param isBlock Whether the blocking
     */
    private static final void setResult(boolean isBlock) {
        initialized.set(true);
        blocked.set(isBlock);
    }
}
