package com.ap.android.trunk.sdk.core.others;

import com.ap.android.trunk.sdk.StringDecoder;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class ErrorCodes {
    /** 原生广告视频类型不匹配错误 */
    public static final int AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE = 56001;
    /**
     * 无可用广告平台
     */
    public static final int AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM = AD_ERROR_NATIVE_VIDEO_TYPE_MISMATCH_CODE + 1;
    /** 无填充 */
    public static final int AP_AD_STATUS_CODE_NO_FILL = 51002;
    /** 重复请求 */
    public static final int AP_AD_STATUS_CODE_DUPLICATE_REQUEST = 51003;
    /** 缺少 slot config */
    public static final int AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG = 51005;

    /** 未准备好 */
    public static final int AP_AD_STATUS_CODE_AD_NOT_LOADED = 51006;
    /** 已存在呈现 */
    public static final int AP_AD_STATUS_CODE_DUPLICATE_PRESENT = 51007;
    /** Slot 不可用 */
    public static final int AP_AD_STATUS_CODE_SLOT_NOT_AVAILABLE = 51008;
    /** 屏幕方向不兼容 */
    public static final int AP_AD_STATUS_CODE_SCREEN_ORIENTATION_INCOMPATIBLE = 51009;
    /** 开屏容器不合法 */
    public static final int AP_AD_STATUS_CODE_SPLASH_CONTAINER_ILLEGAL = 51011;
    /** 素材数据错误 */
    public static final int AP_AD_STATUS_CODE_MATERIAL_DATA_ERROR = 51012;
    /** 线程错误 */
    public static final int AP_AD_STATUS_CODE_THREAD_ERROR = 51013;
    /** 组装视图错误 */
    public static final int AP_AD_STATUS_CODE_ASSEMBLE_VIEW_ERROR = 51014;
    /** 呈现过于频繁 */
    public static final int AP_AD_STATUS_CODE_TOO_FREQUENT = 51015;
    /** 曝光失败 */
    public static final int AP_AD_STATUS_CODE_EXPOSURE_FAILURE = 51016;

    /** SDK 没有初始化 */
    public static final int APSDK_STATUS_CODE_SDK_NOT_INITIALIZED = 59991;
    /** SDK 没有成功初始化 */
    public static final int APSDK_STATUS_CODE_SDK_NOT_SUCCESSFULLY_INIT_YET = 59992;
    /** 配置不可用 */
    public static final int APSDK_STATUS_CODE_CONFIG_UNAVAILABLE = 59993;
    /** 无效的请求路径 */
    public static final int APSDK_STATUS_CODE_INVALID_REQUEST_PATH = APSDK_STATUS_CODE_CONFIG_UNAVAILABLE + 1;
    /** 网络不可用 */
    public static final int APSDK_STATUS_CODE_NETWORK_UNAVAILABLE = APSDK_STATUS_CODE_INVALID_REQUEST_PATH + 1;
    /** 网络超时 */
    public static final int APSDK_STATUS_CODE_NETWORK_TIMEOUT = APSDK_STATUS_CODE_NETWORK_UNAVAILABLE + 1;
    /** SDK 内部异常 */
    public static final int APSDK_STATUS_CODE_INTERNAL_ERROR = APSDK_STATUS_CODE_NETWORK_TIMEOUT + 1;
    /** SDK 服务器返回错误 */
    public static final int APSDK_STATUS_CODE_SERVER_ERROR = APSDK_STATUS_CODE_INTERNAL_ERROR + 1;
    /** SDK 未知的其他错误 */
    public static final int APSDK_STATUS_CODE_UNKNOWN = APSDK_STATUS_CODE_SERVER_ERROR + 1;
    /** SDK 初始化参数错误 */
    public static final int APSDK_STATUS_CODE_INIT_PARAMS_ERROR = APSDK_STATUS_CODE_UNKNOWN - 195;
    /** SDK 重复初始化错误 */
    public static final int APSDK_STATUS_CODE_REPEAT_INIT = APSDK_STATUS_CODE_INIT_PARAMS_ERROR - 2;

    /** appId 错误 */
    public static final int APSDK_STATUS_CODE_APP_ID_ERROR = APSDK_STATUS_CODE_REPEAT_INIT + 1;

    /** SDK 在此设备上被禁用 */
    public static final int APSDK_STATUS_CODE_SDK_BLOCKED_FOR_THIS_DEVICE = 59805;
    /** 不允许在独立进程中初始化 SDK */
    public static final int APSDK_STATUS_CODE_SDK_INIT_ON_SEPERATE_PROCESS_NOT_ALLOWED = APSDK_STATUS_CODE_SDK_BLOCKED_FOR_THIS_DEVICE + 1;
    private static final Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(51002, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51005, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51007, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51008, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51009, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(56001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51011, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51012, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51013, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(56002, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51014, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59991, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59992, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59993, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59994, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59995, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59996, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59997, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59998, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59999, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59804, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59802, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59803, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(59805, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51015, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMap.put(51016, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getErrorMsg(int errorCode) {
        String errorMsg = errorMap.get(errorCode);
        return errorMsg == null ? "" : errorMsg;
    }
}
