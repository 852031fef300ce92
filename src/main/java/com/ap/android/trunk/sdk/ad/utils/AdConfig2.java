package com.ap.android.trunk.sdk.ad.utils;

import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.APConfig;
import com.ap.android.trunk.sdk.core.utils.CoreConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig2 extends APConfig {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static AdConfig2 instance;

    public AdConfig2(JSONObject jsonObject) {
        super(jsonObject);
    }

    public static AdConfig2 getInstance() {
        try {
            CoreConfig config = APConfigManager.getInstance().getAdConfig();
            if (config.isNotEmpty()) {
                JSONObject ad = config.getSectionObject();
                instance = new AdConfig2(ad);
                try {
                    instance.map = JSONUtils.toMap(instance.configObject);
                } catch (Exception e) {
                    CoreUtils.handleExceptions(e);
                }
                return instance;
            } else {
                return new EmptyAdConfig();
            }
        } catch (Throwable e) {
            LogUtils.e(logTag, e.toString());
        }
        return new EmptyAdConfig();
    }

    private static List<HashMap<String, Object>> getChildList(String key) {
        try {
            HashMap<String, Object> map = findItem(key);
            return (ArrayList<HashMap<String, Object>>) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap<String, Object> findItem(String key) {
        try {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) instance.map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (HashMap<String, Object> map : list) {
                if (key.equals((String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}))))
                    return map;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Map<String, Object> findEntry(String ecpm) {
        if (TextUtils.isEmpty(ecpm))
            return null;
        List<Map<String, Object>> list = getAdMapList();
        if (list != null) {
            for (Map<String, Object> map : list) {
                Object res = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (res != null) {
                    String ecpmm = res.toString();
                    if (ecpmm.equals(ecpm))
                        return map;
                }
            }
        }
        return null;
    }

    public static List getIntList(String key) {
        String[] result = null;
        try {
            ArrayList<HashMap<String, Object>> ads = (ArrayList<HashMap<String, Object>>) instance.map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (HashMap<String, Object> ad : ads) {
                if (key.equals((String) ad.get(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    result = ((String) ad.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ArrayList<Integer> integers = new ArrayList<>();
                    for (String tmp : result)
                        integers.add(Integer.parseInt(tmp));
                    return integers;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Arrays.asList(1, 3, 5);
    }

    public static String getValueByKey(String key) {
        try {
            List<Map<String, Object>> list = getAdMapList();
            if (list != null && list.size() > 0) {
                for (Map<String, Object> map : list) {
                    String k = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (k != null && k.equals(key)) {
                        return (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getOtherValueByKey(String key) {
        try {
            List<Map<String, Object>> list = getAdMapList();
            if (list != null && list.size() > 0) {
                for (Map<String, Object> map : list) {
                    String k = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (k != null && k.equals(key)) {
                        return (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static List<Map<String, Object>> getMapList() {
        try {
            return (List) instance.map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Map<String, Object>> getAdMapList() {
        try {
            return (List) instance.map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    private static String getItemValue(String key) {
        try {
            return (String) findItem(key).get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        }
    }

    public static final class EmptyAdConfig extends AdConfig2 {
        public EmptyAdConfig() {
            super(new JSONObject());
        }
    }
}
