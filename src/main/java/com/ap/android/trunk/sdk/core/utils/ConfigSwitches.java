package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import org.json.JSONObject;

/**
 * 自定义开关组件
 *
 */
public final class ConfigSwitches {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static boolean enabled = false;
    private static boolean secondaryEnabled = false;
    static {
        APConfigManager configManager = APConfigManager.getInstance();
        if (!configManager.loading) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadConfig();
        } else {
            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadConfig();
            // 配置加载完成后重新读取开关
            configManager.addConfigListener(new APConfigManager.ConfigListener() {
                @Override
                public void onConfigLoaded() {
                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    reload();
                }

                @Override
                public void onConfigLoadStart() {
                }

                @Override
                public void onConfigLoadFailed() {
                }
            });
        }
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public static void reload() {
        loadConfig();
    }

    private static final void loadConfig() {
        try {
            final APConfigManager configManager = APConfigManager.getInstance();
            JSONObject jsonObject = configManager.getGlobalSetting().getSwitches();
            if (jsonObject != null) {
                secondaryEnabled = 1 == jsonObject.optInt(StringDecoder.decode(new byte[]{-34, 12, -53, 31, -64, 12, -34, 54, -37, 12, -40, 28, -52, 26, -35, 54, -64, 7, -35, 12, -37, 10, -52, 25, -35}, new byte[]{}), 1);
                enabled = 1 == jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
