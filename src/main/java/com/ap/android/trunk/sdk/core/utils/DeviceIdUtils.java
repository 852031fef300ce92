package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;

public final class DeviceIdUtils {
    public static final String UNSET = null;

    private static boolean canUseImei() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller == null) {
            return true;
        }
        return controller.canUseImei();
    }

    private static String getImei() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller != null) {
            return controller.getImei();
        }
        return "";
    }

    private static boolean canUseAndroidId() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller == null) {
            return true;
        }
        return controller.canUseAndroidId();
    }

    private static String getAndroidId() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller != null) {
            return controller.getAndroidId();
        }
        return "";
    }

    private static boolean canUseGaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller == null) {
            return true;
        }
        return controller.canUseGaid();
    }

    private static String getGaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller != null) {
            return controller.getGaid();
        }
        return "";
    }

    public static boolean canUseOaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller == null) {
            return true;
        }
        return controller.canUseOaid();
    }

    private static String getOaid() {
        APDeviceParamsController controller = APCore.getDeviceParamsController();
        if (controller != null) {
            return controller.getOaid();
        }
        return "";
    }
}
