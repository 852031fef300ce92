/*
 * Holds process-wide network state: the last known public IP, a set of change listeners, and
 * queries on the active network's type. onNetworkChanged is the entry point for connectivity
 * events; it hands the active NetworkInfo to every registered listener, then either starts an
 * asynchronous public-IP lookup or clears the cached IP. The lookup uses OkHttp against
 * api.ipify.org, and publicIp is written from OkHttp's callback thread while callers read it from
 * their own. Creating the single instance also assigns ExtendRouteHelper.routeSource.
 */
package mobi.renvitec.common.network;

import android.content.Context;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util2.AppHelper;
import app.util2.ConditionalSelector;
import app.util2.NetworkUtils;

import app.callback4.ResultCallback;

import app.callbacks4.ExtendRouteConfig;
import app.callbacks4.TelemetryReporter;

import app.network.routing.ExtendRouteHelper;

import debug.DefaultHttpClients;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用来获取网络状况，供其他业务逻辑使用
 */
public class NetworkStatus {
    public static final int initState = 0;
    public static final int logTag = 0;

    /**
     * Null means unknown or offline; only a lookup response or going offline changes it.
     */
    public String publicIp;
    /**
     * Used as a concurrent set: each value is TRUE, and adding during a notification loop is
     * allowed.
     */
    public final Map<NetworkListener, Boolean> listeners = new ConcurrentHashMap<>();

    private NetworkStatus() {
        ExtendRouteHelper.routeSource = new ExtendRouteConfig();
    }

    /**
     * The callback may be null; otherwise it gets the IP, or null on any failure, on OkHttp's
     * callback thread. handleIp also records counter "p" as 1 for success and 2 for failure.
     */
    public void fetchPublicIp(ResultCallback<String> callback) {
        Request request = new Request.Builder()
                .url("https://api.ipify.org?format=json")
                .method("GET", null)
                .build();
        Call call = DefaultHttpClients.INSTANCE.getClient().getValue().newCall(request);
        call.enqueue(new Callback() {
            private void handleIp(String ip) {
                if (callback != null) {
                    callback.onResult(ip);
                }
                TelemetryReporter.INSTANCE.getEventCounts().put("p",
                        ConditionalSelector.INSTANCE.select(ip != null, 1, 2));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleIp(null);
                TelemetryReporter.INSTANCE.logEvent2("public_ip_error_" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // Reading the body consumes it. A body without "ip" sets publicIp to null
                        // and counts as failure; a null parse result throws and lands in the catch
                        // below.
                        JSONObject object = JSON.parseObject(body.string(), JSONObject.class);
                        publicIp = object.getString("ip");
                        handleIp(publicIp);
                    } else {
                        handleIp(null);
                    }
                } catch (Throwable ignored) {
                    handleIp(null);
                }
            }
        });
    }

    /**
     * 返回网络类型，如"WIFI", "MOBILE"
     */
    public String getNetworkTypeName() {
        NetworkInfo network = NetworkUtils.getActiveNetwork(AppHelper.getApplication());
        return network != null ? network.getTypeName() : null;
    }

    /**
     * 网络外网ip
     */
    public String getPublicIp() {
        // Returns the cached value at once; when it is null, this only starts a lookup and still
        // returns null, so a later call sees the result.
        if (publicIp == null) {
            fetchPublicIp(null);
        }
        return publicIp;
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.hasConnection(AppHelper.getApplication());
    }

    public boolean isWifiConnected() {
        NetworkInfo network = NetworkUtils.getActiveNetwork(AppHelper.getApplication());
        // The type name must equal "WIFI" exactly, so any other type, or no active network, gives
        // false.
        return network != null && "WIFI".equals(network.getTypeName());
    }

    /**
     * 添加网络监听器
     */
    public void addListener(NetworkListener networkListener) {
        if (networkListener != null) {
            listeners.put(networkListener, Boolean.TRUE);
        }
    }

    /**
     * Listeners are called even when info is null, which means there is no active network.
     */
    public void onNetworkChanged(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context);
        for (NetworkListener listener : listeners.keySet()) {
            listener.onNetworkInfoChanged(info);
        }
        if (isNetworkConnected()) {
            fetchPublicIp(null);
        } else {
            publicIp = null;
        }
    }

    public static class InstanceHolder {
        public static final NetworkStatus INSTANCE = NetworkStatus.instance;
    }

    /**
     * The only instance, the same as InstanceHolder.INSTANCE. It is made here, not in the holder:
     * made there, a first use of InstanceHolder.INSTANCE (ApiRequests on a failed request)
     * initialised this class while the holder was still being initialised, and this field stayed
     * null for good.
     */
    public static final NetworkStatus instance = new NetworkStatus();

    /**
     * info may be null when no network is active.
     */
    public interface NetworkListener {
        void onNetworkInfoChanged(NetworkInfo info);
    }
}
