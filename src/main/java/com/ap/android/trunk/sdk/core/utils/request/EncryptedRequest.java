package com.ap.android.trunk.sdk.core.utils.request;

import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CompressionUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.CryptoUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfoUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceParams;
import com.ap.android.trunk.sdk.core.utils.EncodingUtils;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.JsonUtils2;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.NetworkUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.CoreConfig;


import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * trunk 内部加密网络请求工具
 */
public final class EncryptedRequest {
    private static final String aesKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String aesIv = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Pattern urlPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private static final Map<String, UrlInterceptor> interceptors = new HashMap<>();


    public interface UrlInterceptor {
        String process(String url);
    }

    /**
     * 注册 URL 拦截器
     *
     * @param type        URL 类型
     * @param interceptor 拦截器
     */
    public static void registerInterceptor(String type, UrlInterceptor interceptor) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        interceptors.put(type, interceptor);
    }

    /**
     * 加密网络请求
     *
     * @param requestType 请求 URL 的类型
     * @param params      请求的具体参数
     * @param callback    回调
     */
    public static void request(final String requestType, final Map<String, Object> params, final JsonCallback callback) {
        requestWithOption(requestType, params, false, callback);
    }

    /**
     * 加密网络请求，可以选择请求参数类型
     *
     * @param requestType 请求 URL 的类型
     * @param params      请求的具体参数
     * @param paramType   请求参数中信息类型，参阅 {@link DeviceParams#buildParamMap()}、{@link DeviceParams#buildReportJson()} }
     * @param callback    回调
     */
    public static void requestWithOption(final String requestType, final Map<String, Object> params, final boolean paramType, final JsonCallback callback) {
        try {
            doRequest(requestType, params, paramType, callback);
        } catch (Throwable e) {
            LogUtils.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            if (callback != null) {
                callback.fail(59997, StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        }
    }

    private static final void doRequest(final String requestType, final Map<String, Object> params, boolean paramType, final JsonCallback callback) {
        final CoreConfig config = APConfigManager.getInstance().getCoreConfig();
        if (config == null) {
            callback.fail(59997, ErrorCodes.getErrorMsg(59997));
            SDKEventReporter.reportInternalErrorEvent("", StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        final String request = config.pickRandomItem(requestType);
        final String joiner = config.getItemValue(requestType);
        final int timeout = config.getTimeout(requestType);
        final boolean compress = config.isItemEnabled(requestType);

        String url = request + joiner;

        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(requestType);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(request);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(joiner);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timeout).toString();
        LogUtils.d(logTag,
                builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(compress)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(params).toString());

        final HashMap<String, Object> m = new HashMap<>();
        DeviceParams deviceParams = DeviceParams.getInstance();
        m.putAll(paramType ? deviceParams.buildParamMap() : deviceParams.buildReportJson());
        if (params != null) {
            if (requestType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    JSONObject jsonObject1 = (JSONObject) m.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (jsonObject1 != null) {
                        jsonObject1.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    JSONObject jsonObject2 = (JSONObject) m.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (jsonObject2 != null) {
                        jsonObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                } catch (Exception ignored) {
                }
            } else {
                m.putAll(params);
            }
        }

        // 将 URL 交给对应的 interceptor 处理后请求
        if (interceptors.get(requestType) != null) {
            url = interceptors.get(requestType).process(url);
        }

        if (CoreUtils.isEmpty(url) || !urlPattern.matcher(url).matches()) {
            callback.fail(59994, ErrorCodes.getErrorMsg(59994));
            callback.after();
            return;
        }

        if (config.isEnabled()) {
            url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        send(url, compress, timeout, m, callback);
    }

    private static void send(final String url, final boolean compress, final int timeout, final Map<String, Object> params, final JsonCallback callback) {
        final int rid = FileDownloader2.getRequestId(url);
        if (DeviceInfoUtils.getNetworkTypeCode(APCore.getContext()) == 3) {
            LogUtils.v(logTag,
                    String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid));
            callback.fail(59995, ErrorCodes.getErrorMsg(59995));
            callback.after();
            return;
        }

        final byte[] data;
        final String paramString;
        try {
            paramString = JsonUtils2.toJsonObject(params).toString();
            data = CryptoUtils.encrypt(paramString.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})), EncryptedRequest.aesKey, EncryptedRequest.aesIv);
        } catch (Exception e) {
            callback.fail(59997, ErrorCodes.getErrorMsg(59997));
            SDKEventReporter.reportInternalErrorEvent(e.getMessage(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.after();
            return;
        }

        final HashMap<String, String> m = new HashMap<>();
        m.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        m.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        LogUtils.d(logTag,
                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid, data == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{})) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + m + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        paramString);

        FileDownloader2
                .send(url, data, m, timeout, compress, new RawCallback() {
                    @Override
                    public void before() {
                        if (callback != null) {
                            callback.before();
                        }
                    }

                    @Override
                    public void success(byte[] data) {
                        try {
                            data = CryptoUtils.decrypt(data, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            data = CompressionUtils.decompress(data);
                            final String plainData = EncodingUtils.bytesToString(data);
                            if (CoreUtils.isEmpty(plainData)) {
                                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid));
                                if (callback != null) {
                                    callback.fail(59997, ErrorCodes.getErrorMsg(59997));
                                    SDKEventReporter.reportInternalErrorEvent(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                return;
                            }

                            final JSONObject jsonData = JsonUtils2.parseJsonObject(plainData);
                            final int code = jsonData.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (code != 200) {
                                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid, code, jsonData.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), jsonData.toString()));
                                if (callback != null) {
                                    callback.fail(59997, ErrorCodes.getErrorMsg(59997));
                                }
                                return;
                            }

                            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid) + jsonData);

                            final Map<String, Object> result = JSONUtils.toMap(jsonData);
                            callback.success(result);
                        } catch (Exception e) {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid), e);
                            callback.fail(59999, ErrorCodes.getErrorMsg(59999));
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), rid, code, message));
                        if (callback != null) {
                            callback.fail(code, message);
                        }
                    }

                    @Override
                    public void cancel() {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }

                    @Override
                    public void after() {
                        if (callback != null) {
                            callback.after();
                        }
                    }
                });
    }

    public static String getBaseUrl(String requestType){
        final CoreConfig config = APConfigManager.getInstance().getCoreConfig();
        if (config == null) {
            return null;
        }

        final String configId = config.getItemId(requestType);
        final String randomUrl = CoreUtils.isNotEmpty(configId) ? config.pickRandomEntry(configId) : "";
        final String joiner = config.getItemValue(requestType);

        return randomUrl + joiner;
    }
}
