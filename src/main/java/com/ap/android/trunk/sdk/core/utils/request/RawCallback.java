package com.ap.android.trunk.sdk.core.utils.request;

/**
 * 数据请求回调
 */
public interface RawCallback {

    /**
     * 请求之前调用
     */
    void before();

    /**
     * 请求成功回调此方法
     *
     * @param data 加密后的服务器返回数据
     */
    void success(byte[] data);

    /**
     * 请求失败调用
     *
     * @param code    标准错误码
     * @param message 错误描述
     */
    void fail(int code, String message);

    /**
     * 取消了请求
     */
    void cancel();

    /**
     * 执行请求结束回调
     */
    void after();
}
