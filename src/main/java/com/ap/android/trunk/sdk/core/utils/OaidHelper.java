package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;
import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidCallback;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProvider;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidVendorChecker;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplA;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplB;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplC;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplD;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplE;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplF;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplG;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplH;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplI;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplK;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplM;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplN;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplO;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.OaidImplP;
import com.ap.android.trunk.sdk.core.utils.oaid.impl.ReflectOaidProvider;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidHelper {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String OAID_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final AtomicBoolean running = new AtomicBoolean(true);

    public static void init(Context context) {
        if (!StringDecoder.decode(new byte[]{}, new byte[]{})
                .equals(Config.SDK_CHANNEL)) {
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!DeviceIdUtils.canUseOaid()) {
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                APThreadPool.getInstance().exec(new ExternalOaidInitTask(context));
                APThreadPool.getInstance().exec(new OaidInitTask(context));
            } catch (Throwable e) {
                LogUtils.e(TAG, "", e);
            }
        }
    }

    public static final class ExternalOaidInitTask implements Runnable {

        private final Context context;
        public ExternalOaidInitTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            final Context context = this.context;
            boolean isSuccess = false;
            OaidProvider provider = null;
            boolean isSdkInit = CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                    CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                    CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (isSdkInit) {
                provider = new ReflectOaidProvider(context);
            }
            if (provider != null) {
                isSuccess = provider.isSupported();
                OaidHelper.getRunning().set(isSuccess);
                if (OaidHelper.getRunning().get()) {
                    provider.fetch(new OaidCallback() {
                        @Override
                        public final void onSuccess(String oaid) {
                            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid));
                            SecurePrefs.getInstance(context).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid, false);
                        }

                        @Override
                        public final void onFailure(Exception e) {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }

                        @Override
                        public final void onUnavailable() {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            OaidHelper.getRunning().set(false);
                        }
                    });
                    return;
                } else {
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }
        }
    }
    public static final class OaidInitTask implements Runnable {

        private final Context context;

        public OaidInitTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            OaidProvider provider;
            Context context = this.context;
            if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplG(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplH(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplK(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                    || Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplP(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplN(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) ? true : false) {
                provider = new OaidImplO(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplA(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) ? true : false) {
                provider = new OaidImplF(context);
            } else if ((Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || !TextUtils.isEmpty(SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                    || Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true : false) {
                provider = new OaidImplM(context);
            } else if (OaidVendorChecker.isPackageInstalled(context)) {
                provider = new OaidImplB(context);
            } else if (SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                    .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                provider = new OaidImplC(context);
            } else if (!TextUtils.isEmpty(
                    SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                    ) {
                provider = new OaidImplE(context);
            } else if (!(Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    && TextUtils.isEmpty(
                    SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                provider = new OaidImplD();
            } else {
                provider = new OaidImplI(context);
            }
            boolean isSuccess = provider.isSupported();
            OaidHelper.getRunning().set(isSuccess);
            if (OaidHelper.getRunning().get()) {
                provider.fetch(new OaidCallback() {
                    @Override
                    public final void onSuccess(String oaid) {
                        LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid));
                        SecurePrefs.getInstance(context).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid, false);
                    }

                    @Override
                    public final void onFailure(Exception e) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }

                    @Override
                    public final void onUnavailable() {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        OaidHelper.getRunning().set(false);
                    }
                });
            } else {
                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})

                );
            }
        }
    }

    public static AtomicBoolean getRunning() {
        return running;
    }

    private static AtomicBoolean runningFlag() {
        return running;
    }

    public static String getOaid(Context context) {
        if (!DeviceIdUtils.canUseOaid()) {
            // 不能自行获取时使用下发的oaid
            String oaid = "";
            APDeviceParamsController deviceParams = APCore.getDeviceParams();
            if (deviceParams != null) {
                oaid = deviceParams.getOaid();
            }
            return oaid;
        }
        // 读取已存储的oaid
        return SecurePrefs.getInstance(context).readString(OAID_KEY, "", false);
    }
}
