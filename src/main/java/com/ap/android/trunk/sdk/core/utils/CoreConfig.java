package com.ap.android.trunk.sdk.core.utils;

import android.content.ComponentName;
import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.downloader.services.FileDownloadService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreConfig extends APConfig {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String FALLBACK_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});

    private List<String> getStringList() {
        List<String> list;
        try {
            list = Arrays.asList(getRootObject().getString(StringDecoder.decode(new byte[]{}, new byte[]{})).split(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return new ArrayList();
        }
        return list;
    }

    private JSONObject findItem(String itemName) {
        try {
            JSONArray items = getItemsContainer().getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (itemName.equals(item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    return item;
                }
            }
            return null;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public final Map<String, Object> getItemMap(String name) {
        try {
            JSONArray arr = getItemArray();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                if (name.equals(o.getString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    return JSONUtils.toMap(o);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private boolean hasItemValue(String text) {
        return CoreUtils.isNotEmpty(getItemValue(text));
    }

    public final JSONArray getEntries() {
        try {
            return getSectionObject().getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final JSONArray getEntryArray() {
        try {
            return getSectionObject().getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final String getItemValue(String name) {
        try {
            return findItem(name).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return null;
        }
    }

    public final String getSettingString() {
        try {
            return getSettingsObject().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return "";
        }
    }

    private JSONObject getSettingsObject() {
        try {
            return configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final boolean isItemEnabled(String name) {
        try {
            JSONObject item = findItem(name);
            return item.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return false;
        }
    }

    public final String getItemId(String name) {
        try {
            return findItem(name).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    private int getCount() {
        try {
            return getRootObject().getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return 3;
        }
    }

    public final boolean isEnabled() {
        try {
            return getRootObject().getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        } catch (Exception e) {
            return true;
        }
    }

    public final boolean isFlagEnabled() {
        try {
            return getRootObject().getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasListItem() {
        try {
            return getStringList().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasStringItem() {
        try {
            return getStringList().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isActive() {
        try {
            return getRootObject().getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean hasConfigMap() {
        return CoreUtils.isNotEmpty(getConfigMap());
    }

    public final Map<String, Object> getConfigMap() {
        try {
            return JSONUtils.toMap(getRootObject().getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, Object> getNestedConfigMap() {
        try {
            return JSONUtils.toMap(getRootObject().getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return null;
        }
    }

    // Configured value is in hours; defaults to one day.
    public final long getCacheDuration() {
        int i;
        try {
            i = (Integer) getNestedConfigMap().get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            i = 24;
        }
        return i * 60 * 60 * 1000L;
    }

    private JSONObject getItemsContainer() {
        try {
            return configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final String getConfigValue() {
        try {
            return (String) getConfigMap().get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return "";
        }
    }

    public final List<String> getConfigList() {
        try {
            String str = (String) getConfigMap().get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (CoreUtils.isNotEmpty(str)) {
                return Arrays.asList(str.split(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public final JSONObject getNestedObject() {
        try {
            return getRootObject().getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    public final int getParsedInt() {
        try {
            return Integer.parseInt(configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        } catch (Throwable th) {
            return 4;
        }
    }

    // Checks whether the shared main-process download service is declared in the manifest.
    private static boolean isServiceRegistered() {
        try {
            Context context = APCore.getContext();
            if (context.getPackageManager().getServiceInfo(new ComponentName(context, FileDownloadService.SharedMainProcessService.class), 0) != null) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean isDownloadServiceEnabled() {
        try {
            return getRootObject().optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1 && isServiceRegistered();
        } catch (Exception e) {
            return isServiceRegistered();
        }
    }

    public final String pickRandomEntry(String id) {
        try {
            JSONArray items = getItemsContainer().getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (id.equals(item.getString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    JSONArray entries = item.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int len = entries.length();
                    if (len > 0) {
                        return entries.getString(new Random().nextInt(len));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final String pickRandomItem(String name) {
        try {
            return pickRandomEntry(getItemId(name));
        } catch (Exception e) {
            return null;
        }
    }

    public final int getTimeout(String name) {
        try {
            int to = findItem(name).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (to < 100) {
                return 30000;
            }
            return to;
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            return 30000;
        }
    }

    public final JSONObject findEntryByKey(String key) {
        try {
            JSONArray entries = getEntries();
            if (entries == null || entries.length() == 0) {
                return null;
            }
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).get(StringDecoder.decode(new byte[]{}, new byte[]{})).equals(key)) {
                    return entries.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final JSONArray getItemArray() {
        try {
            return configObject.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public CoreConfig(JSONObject json) {
        super(json);
    }

    public static final class DefaultCoreConfig extends CoreConfig {
        public DefaultCoreConfig() {
            super(null);
        }
    }

    /** The switches object of this section, or null. */
    public final JSONObject getSwitches() {
        JSONObject root = getRootObject();
        return root == null ? null : root.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** Whether the section asks for the security check (root, adb) before the SDK is downloaded. */
    public final boolean isSecurityCheckEnabled() {
        JSONObject root = getRootObject();
        return root != null && root.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }

    /** Whether the section lets the SDK read the SIM operator (mcc, mnc); off unless it says 1. */
    public final boolean isOperatorEnabled() {
        JSONObject root = getRootObject();
        return root != null && root.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }

    public final JSONObject getRootObject() {
        try {
            return configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    public final JSONObject getSectionObject() {
        try {
            return configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return null;
        }
    }

    public final String getRootString() {
        try {
            return configObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
            return "";
        }
    }
}
