package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.immersive.system.HandlerUtils;

import org.json.JSONObject;

public class DebugInfoReporter {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static DebugInfoReporter instance;

    public static DebugInfoReporter getInstance() {
        if (instance == null) {
            synchronized (DebugInfoReporter.class) {
                if (instance == null) {
                    instance = new DebugInfoReporter();
                }
            }
        }
        return instance;
    }

    // Only runs when the remote config enables the debug report flag.
    private void initDebugReport() {
        try {
            JSONObject object = APConfigManager.getInstance().getConfig().getDebugConfig();
            if (object != null && object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1) {
                LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + object);
                ReportInfo reportInfo = new DefaultReportConfig();
                LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{})));
                TaskRunner.load(reportInfo, new TaskRunner.LoadCallback() {
                    @Override
                    public final void onFailure(String str) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
                    }

                    @Override
                    public final void onSuccess() {
                        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        DebugInfoReporter.sendDebugInfo(DebugInfoReporter.this, object);
                    }
                });
                return;
            }
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    private void addForceDebugFlag(JSONObject reportInfo) {
        try {
            reportInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), LogUtils.isForceDebug());
            HandlerUtils.postMain(new Runnable() {
                @Override
                public final void run() {
                    ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{APCore.getContext(), reportInfo});
                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    private static void reportMessage(String str) {
        try {
            ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{str});
        } catch (Throwable th) {
        }
    }

    private static void reportThrowable(Throwable th) {
        try {
            ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{th});
        } catch (Throwable th2) {
        }
    }

    public static void sendDebugInfo(DebugInfoReporter debugInfoReporter, JSONObject jSONObject) {
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), LogUtils.isForceDebug());
            HandlerUtils.postMain(new Runnable() {
                @Override
                public final void run() {
                    ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{APCore.getContext(), jSONObject});
                }
            });
        } catch (Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    public final class DefaultReportConfig extends ReportInfo {
        @Override
        public final String getLabel() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public final String getType() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public final String getExtra() {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final String getValue() {
            return "";
        }
    }
}
