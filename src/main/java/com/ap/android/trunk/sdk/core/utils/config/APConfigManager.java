/*
 * Keeps one process-wide copy of the remote config, fetches it through an encrypted request, and
 * hands out named sections of its JSON wrapped as CoreConfig. Listeners registered with
 * addConfigListener are told when a load starts, succeeds or fails. loadConfig uses the loading
 * and loaded flags to turn away overlapping or repeated loads, and the request's after() clears
 * loading. Until a load succeeds, the config is the one built from null.
 */
package com.ap.android.trunk.sdk.core.utils.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.CoreConfig;
import com.ap.android.trunk.sdk.core.utils.JsonUtils2;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.request.EncryptedRequest;
import com.ap.android.trunk.sdk.core.utils.request.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** Loads the SDK's remote config and hands out its sections; listeners hear when it loads. */
public final class APConfigManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final APConfigManager INSTANCE = new APConfigManager();

    public interface ConfigListener {
        void onConfigLoadStart();

        void onConfigLoaded();

        void onConfigLoadFailed();
    }

    /**
     * Copy-on-write lets listeners be added while others are being notified; each loop works over
     * a snapshot, so a listener added mid-loop waits for the next event.
     */
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private volatile APConfig config = new APConfig(null);
    private volatile boolean loaded;
    public volatile boolean loading;

    private APConfigManager() {
    }

    public static APConfigManager getInstance() {
        return INSTANCE;
    }

    /** Adds a listener; one added after the config loaded hears of it at once. */
    public void addConfigListener(ConfigListener listener) {
        listeners.add(listener);
        // A listener added during a load misses onConfigLoadStart but still hears the outcome. One
        // added after a success gets onConfigLoaded at once, on the caller's thread.
        if (loaded) {
            listener.onConfigLoaded();
        }
    }

    /** The whole config. */
    public APConfig getConfig() {
        return config;
    }

    /** The core section. */
    public CoreConfig getCoreConfig() {
        return new CoreConfig(section(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /** The ad section. */
    public CoreConfig getAdConfig() {
        return new CoreConfig(section(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /** The global settings section. */
    public CoreConfig getGlobalSetting() {
        return new CoreConfig(section(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /** The SDK section. */
    public CoreConfig getSdkConfig() {
        return new CoreConfig(section(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private JSONObject section(String name) {
        JSONObject json = config.getJson();
        // optJSONObject gives null when the key is missing or is not an object, so a section
        // getter may wrap null. Each getter builds a fresh CoreConfig from the config held at that
        // moment.
        return json == null ? null : json.optJSONObject(name);
    }

    /** Requests the remote config, unless it has loaded already and no reload is forced. */
    public void loadConfig(boolean force) {
        // Example: with loaded true, loadConfig(false) returns at once while loadConfig(true)
        // fetches again. While loading is true every call is dropped, forced or not.
        if (loading || (loaded && !force)) {
            return;
        }
        loading = true;
        for (ConfigListener listener : listeners) {
            listener.onConfigLoadStart();
        }
        Map<String, Object> params = new HashMap<>();
        EncryptedRequest.request(StringDecoder.decode(new byte[]{}, new byte[]{}), params, new JsonCallback() {
            @Override
            public void before() {
            }

            @Override
            public void success(Map<String, Object> jsonData) {
                // The config is replaced and marked loaded before any listener is told, so
                // listeners that call getConfig see the new data.
                config = new APConfig(JsonUtils2.toJsonObject(jsonData));
                loaded = true;
                for (ConfigListener listener : listeners) {
                    listener.onConfigLoaded();
                }
            }

            @Override
            public void fail(int code, String message) {
                LogUtils.w(TAG, code + " " + message);
                // On failure the previous config and the loaded flag are left as they were.
                for (ConfigListener listener : listeners) {
                    listener.onConfigLoadFailed();
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void after() {
                // Clearing loading here lets a later loadConfig call start a new request.
                loading = false;
            }
        });
    }
}
