/*
 * Handles two kinds of response through shared static instances. Mode 0 (noopInstance) takes a
 * BaseResponse and does nothing with it, and mode 1 (jsonInstance) applies a remote config JSON
 * object. A config carrying error_code is reported once in the background. Any other config marks
 * ConfigUtil as loaded, rewrites the local cache of watched keys when a value differs, installs
 * the config and queues SaveRemoteCache on the main thread. The static flags on ConfigUtil carry
 * state from one call to the next.
 */
package contribution.aitool;

import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import app.util2.SaveRemoteCache;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import handler.WorkerHelper;

import java.util.ArrayList;
import java.util.Map;

public final class JsonResponseCallback implements ApiRequests.ResponseListener {
    public static final JsonResponseCallback noopInstance = new JsonResponseCallback(0);
    public static final JsonResponseCallback jsonInstance = new JsonResponseCallback(1);
    public final int mode;

    public JsonResponseCallback(int mode) {
        this.mode = mode;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.mode) {
            case 0: {
                BaseResponse baseResponse = (BaseResponse) obj;
                return;
            }
            default: {
                JSONObject config = (JSONObject) obj;
                // A null config does nothing at all, so the loaded flags stay unset.
                if (config != null) {
                    // errorReported is static, so only the first error response is reported. A
                    // later response containing error_code is ignored and not applied as config.
                    if (config.containsKey("error_code")) {
                        if (!ConfigUtil.errorReported) {
                            ConfigUtil.errorReported = true;
                            WorkerHelper.runInBackground(new ConfigUtil.InvalidResultReport(config));
                        }
                    } else {
                        ConfigUtil configUtil = ConfigUtil.INSTANCE;
                        ConfigUtil.INSTANCE.setLoaded(Boolean.TRUE);
                        ConfigUtil.remoteLoaded = Boolean.TRUE;
                        ConfigUtil.ConfigKeyStore spCache = ConfigUtil.INSTANCE.getKeyStore();
                        // The watched keys are the config keys followed by the multiline keys.
                        // Duplicates are kept and are simply processed twice.
                        ArrayList list = new ArrayList<>();
                        list.addAll(spCache.getConfigKeys());
                        list.addAll(spCache.getMultilineKeys());
                        if (list.isEmpty()) {
                            // With no watched keys, the stored cache entry is deleted rather than
                            // written as empty.
                            PrefsUtil.remove(spCache.getCacheKey());
                        } else {
                            // save the cached keys and note whether any value changed
                            JSONObject saved = new JSONObject();
                            boolean changed = false;
                            for (String key : (ArrayList<String>) list) {
                                ConfigUtil util = ConfigUtil.INSTANCE;
                                // A key missing from the new config is left out of saved, but it
                                // is still compared against the old cache.
                                Object newValue = util.getNested(config, key);
                                if (newValue != null) {
                                    util.putToJson(saved, key, newValue);
                                }
                                String oldText = null;
                                String newText = newValue != null ? newValue.toString() : null;
                                Object oldValue = util.getNested(spCache.getCache(), key);
                                if (oldValue != null) {
                                    oldText = oldValue.toString();
                                }
                                // Values are compared as strings, so the number 1 and the text "1"
                                // count as equal, while a key that was present before and is
                                // missing now counts as a change. Example: cached {a:1,b:2} and
                                // new {a:1,b:3} give saved {a:1,b:3} and changed true.
                                if (!Intrinsics.areEqual(newText, oldText)) {
                                    changed = true;
                                }
                            }
                            // The whole saved object is written only when some key changed. If
                            // nothing changed, the old cache string stays as it was.
                            if (changed) {
                                PrefsUtil.putString(spCache.getCacheKey(), saved.toJSONString());
                            }
                        }
                        // setConfig posts ConfigUpdateEvent at once while SaveRemoteCache is
                        // queued for the main thread, so subscribers may run before that task.
                        configUtil.setConfig(config);
                        WorkerHelper.INSTANCE.runOnMainThread(new SaveRemoteCache(config));
                        // (the config-loaded event is the ConfigUpdateEvent that setConfig posted)
                    }
                }
                return;
            }
        }
    }
}
