package com.ap.android.trunk.sdk.core.utils.request;

import java.util.Map;

/**
 * 数据请求回调
 */
public interface JsonCallback {
    /**
     * 请求之前回调
     */
    void before();

    /**
     * 请求成功回调此方法
     *
     * @param jsonData 服务器返回且解析成功的数据
     */
    void success(Map<String, Object> jsonData);

    /**
     * 请求失败回调此方法
     *
     * @param code    标准错误码
     * @param message 错误信息
     */
    void fail(int code, String message);

    /**
     * 取消请求回调
     */
    void cancel();

    /**
     * 执行请求结束回调
     */
    void after();
}
