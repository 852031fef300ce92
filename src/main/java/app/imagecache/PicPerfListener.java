/*
 * Records network timing for each HTTP call made through OkHttp and reports it. The factory gives
 * every call its own listener, whose event callbacks store System.nanoTime stamps, the DNS answer,
 * the connected address and the response size. When the call ends, toJsonObject turns the stamps
 * into microsecond offsets from call start and the JSON is posted to a tracking path; a failed
 * call that was not canceled is posted to a separate path with the exception text. Connect
 * callbacks also record the peer's IP in the shared callAddresses map, from which CacheKeyRemover
 * removes it per call through the callback registered at class load.
 */
package app.imagecache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util2.ApiRequests;
import app.util2.CallbackRegistry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import mobi.renvitec.common.event.EventReporter;

public class PicPerfListener extends EventListener {
    /** One listener per call, named by the call's request url. */
    public final static EventListener.Factory eventListenerFactory = call -> new PicPerfListener(call.request().url().toString());

    /**
     * Shared across all listeners and threads, hence the concurrent map; an entry is written by
     * connectEnd or connectFailed and removed when CacheKeyRemover is invoked with the same Call.
     */
    public static final ConcurrentHashMap<Call, String> callAddresses = new ConcurrentHashMap<>();

    static {
        // Runs once when the class loads, so the key "pic-cdn-ip" maps to the remover before any
        // listener is created.
        CallbackRegistry.INSTANCE.getCallbacks().put("pic-cdn-ip", CacheKeyRemover.instance);
    }

    public final String url;

    /**
     * Every stamp below is a System.nanoTime value and 0 means the event has not happened; a
     * repeated event, such as a second connect attempt on another route, overwrites the earlier
     * stamp.
     */
    public long callStartNanos;

    public long dnsStartNanos;
    public long dnsEndNanos;
    public long connectStartNanos;
    public long secureConnectStartNanos;
    public long secureConnectEndNanos;
    public long connectEndNanos;
    public long connectionAcquiredNanos;
    public long connectionReleasedNanos;
    public long requestHeadersStartNanos;
    public long requestHeadersEndNanos;
    public long requestBodyStartNanos;
    public long requestBodyEndNanos;
    public long responseHeadersStartNanos;
    public long responseHeadersEndNanos;
    public long responseBodyStartNanos;
    public long responseBodyEndNanos;
    public long callEndNanos;
    public long callFailedNanos;
    public long connectFailedNanos;

    public List<InetAddress> dnsResult;
    public InetSocketAddress connectedAddress;
    public long responseSize;
    /**
     * contentId and episodeId come from the request's "cid" and "eid" headers in callStart and
     * stay 0 when those headers are absent.
     */
    public int contentId;
    public int episodeId;

    public PicPerfListener(String url) {
        this.url = url;
    }

    /**
     * Each present stamp becomes (stamp - callStartNanos) / 1000, a whole number of microseconds;
     * a DNS start 2,500,700 ns after call start is written as "dns-s": 2500. Unset stamps, null
     * lists and addresses, and non-positive size and ids are left out rather than written as zero.
     */
    public final JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        if (dnsStartNanos != 0L)
            jsonObj.put("dns-s", (dnsStartNanos - callStartNanos) / 1000L);

        if (dnsEndNanos != 0L)
            jsonObj.put("dns-e", (dnsEndNanos - callStartNanos) / 1000L);

        if (connectStartNanos != 0L)
            jsonObj.put("conn-s", (connectStartNanos - callStartNanos) / 1000L);

        if (connectEndNanos != 0L)
            jsonObj.put("conn-e", (connectEndNanos - callStartNanos) / 1000L);

        if (connectFailedNanos != 0L)
            jsonObj.put("conn-f", (connectFailedNanos - callStartNanos) / 1000L);

        if (connectionAcquiredNanos != 0L)
            jsonObj.put("conn-acquired", (connectionAcquiredNanos - callStartNanos) / 1000L);

        if (connectionReleasedNanos != 0L)
            jsonObj.put("conn-released", (connectionReleasedNanos - callStartNanos) / 1000L);

        if (secureConnectStartNanos != 0L)
            jsonObj.put("sconn-s", (secureConnectStartNanos - callStartNanos) / 1000L);

        if (secureConnectEndNanos != 0L)
            jsonObj.put("sconn-e", (secureConnectEndNanos - callStartNanos) / 1000L);

        if (requestHeadersStartNanos != 0L)
            jsonObj.put("req-hs", (requestHeadersStartNanos - callStartNanos) / 1000L);

        if (requestHeadersEndNanos != 0L)
            jsonObj.put("req-he", (requestHeadersEndNanos - callStartNanos) / 1000L);

        if (requestBodyStartNanos != 0L)
            jsonObj.put("req-bs", (requestBodyStartNanos - callStartNanos) / 1000L);

        if (requestBodyEndNanos != 0L)
            jsonObj.put("req-be", (requestBodyEndNanos - callStartNanos) / 1000L);

        if (responseHeadersStartNanos != 0L)
            jsonObj.put("resp-hs", (responseHeadersStartNanos - callStartNanos) / 1000L);

        if (responseHeadersEndNanos != 0L)
            jsonObj.put("resp-he", (responseHeadersEndNanos - callStartNanos) / 1000L);

        if (responseBodyStartNanos != 0L)
            jsonObj.put("resp-bs", (responseBodyStartNanos - callStartNanos) / 1000L);

        if (responseBodyEndNanos != 0L)
            jsonObj.put("resp-be", (responseBodyEndNanos - callStartNanos) / 1000L);

        if (callEndNanos != 0L)
            jsonObj.put("call-end", (callEndNanos - callStartNanos) / 1000L);

        if (callFailedNanos != 0L)
            jsonObj.put("call-failed", (callFailedNanos - callStartNanos) / 1000L);

        if (dnsResult != null) {
            // Only the textual IPs go into the JSON, in the order the resolver returned them.
            List<String> hostAddresses = new ArrayList<>(dnsResult.size());
            for (InetAddress inetAddress : dnsResult) {
                hostAddresses.add(inetAddress.getHostAddress());
            }
            jsonObj.put("dns-result", hostAddresses);
        }

        if (connectedAddress != null && connectedAddress.getAddress() != null)
            jsonObj.put("conn-addr", connectedAddress.getAddress().getHostAddress());

        if (url != null)
            jsonObj.put("url", url);

        if (responseSize > 0L)
            jsonObj.put("resp-size", responseSize);

        if (contentId > 0)
            jsonObj.put("content_id", contentId);

        if (episodeId > 0)
            jsonObj.put("episode_id", episodeId);

        return jsonObj;
    }

    /**
     * Returns the textual IP of the address, or null when the address is null or unresolved.
     */
    public final String hostAddressOf(InetSocketAddress address) {
        String rs = null;
        if (address != null && address.getAddress() != null) {
            rs = address.getAddress().getHostAddress();
        }

        if (TextUtils.isEmpty(rs)) {
            JSON.toJSONString(address);
        }
        return rs;
    }

    @Override
    public void callEnd(Call call) {
        // The end stamp is set before serializing so "call-end" is included in the report.
        this.callEndNanos = System.nanoTime();
        JSONObject picPerf = this.toJsonObject();

        // The whole timing object is sent as a compressed JSON string to the picPerf tracking
        // path, once per completed call.
        ApiRequests.postCompressedJson("/api/track/picPerf",
                picPerf.toJSONString(), null, null, false);

        // The event parameters are built but not reported anywhere.
        Map<String, String> params = new HashMap<>();
        params.put("info", picPerf.toJSONString());
        int machineId = EventReporter.machineId;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A canceled call is not reported at all, so cancellations do not appear as errors.
        if (call.isCanceled())
            return;

        this.callFailedNanos = System.nanoTime();
        // The exception's toString, its class name plus message, is added under "message" next to
        // the same timing fields.
        String msg = ioe.toString();

        JSONObject picError = this.toJsonObject();
        picError.put("message", msg);
        ApiRequests.postCompressedJson("/api/track/picError",
                picError.toJSONString(), null, null, false);

        // The event parameters are built but not reported anywhere.
        Map<String, String> params = new HashMap<>();
        params.put("info", picError.toJSONString());
        int machineId = EventReporter.machineId;
    }

    @Override
    public void callStart(Call call) {
        this.callStartNanos = System.nanoTime();

        // Ids are read from the request headers at the start; a header whose value is not a
        // decimal int makes Integer.parseInt throw NumberFormatException out of this callback.
        String value = call.request().header("cid");
        if (!TextUtils.isEmpty(value))
            this.contentId = Integer.parseInt(value);

        value = call.request().header("eid");
        if (!TextUtils.isEmpty(value))
            this.episodeId = Integer.parseInt(value);

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        this.connectEndNanos = System.nanoTime();

        // The address is kept on success so "conn-addr" reports the peer that served the call.
        this.connectedAddress = inetSocketAddress;

        // Only a resolved address is stored, because ConcurrentHashMap rejects a null value from
        // hostAddressOf. A later resolved connect result for the same call overwrites this entry.
        String hostAddress = this.hostAddressOf(inetSocketAddress);
        if (hostAddress != null)
            PicPerfListener.callAddresses.put(call, hostAddress);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioException) {
        this.connectFailedNanos = System.nanoTime();
        // On failure the failed target is kept and recorded too, so a call whose last attempt
        // failed still reports that address.
        this.connectedAddress = inetSocketAddress;

        String hostAddress = this.hostAddressOf(inetSocketAddress);
        if (hostAddress != null)
            PicPerfListener.callAddresses.put(call, hostAddress);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        this.connectStartNanos = System.nanoTime();
        // The target is stored at start so an address is known even if neither connect result
        // arrives; connectEnd or connectFailed replaces it.
        this.connectedAddress = inetSocketAddress;
    }

    @Override
    public void connectionAcquired(Call call, Connection connect) {
        this.connectionAcquiredNanos = System.nanoTime();
    }

    @Override
    public void connectionReleased(Call call, Connection connect) {
        this.connectionReleasedNanos = System.nanoTime();
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> inetAddresses) {
        this.dnsEndNanos = System.nanoTime();
        // The list is kept as given and converted to strings only in toJsonObject.
        this.dnsResult = inetAddresses;
    }

    @Override
    public void dnsStart(Call call, String s) {
        this.dnsStartNanos = System.nanoTime();
    }

    @Override
    public void requestBodyEnd(Call call, long l) {
        this.requestBodyEndNanos = System.nanoTime();
    }

    @Override
    public void requestBodyStart(Call call) {
        this.requestBodyStartNanos = System.nanoTime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        this.requestHeadersEndNanos = System.nanoTime();
    }

    @Override
    public void requestHeadersStart(Call call) {
        this.requestHeadersStartNanos = System.nanoTime();
    }

    @Override
    public void responseBodyEnd(Call call, long size) {
        this.responseBodyEndNanos = System.nanoTime();
        // The byte count OkHttp reports for the body; it becomes "resp-size" only when positive.
        this.responseSize = size;
    }

    @Override
    public void responseBodyStart(Call call) {
        this.responseBodyStartNanos = System.nanoTime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        this.responseHeadersEndNanos = System.nanoTime();
    }

    @Override
    public void responseHeadersStart(Call call) {
        this.responseHeadersStartNanos = System.nanoTime();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        this.secureConnectEndNanos = System.nanoTime();
    }

    @Override
    public void secureConnectStart(Call call) {
        this.secureConnectStartNanos = System.nanoTime();
    }
}
