package com.ap.android.trunk.sdk.tick.bridge.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TickConfig {
    public JSONObject config;
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static TickConfig instance;

    public TickConfig(JSONObject jSONObject) {
        this.config = jSONObject;
    }

    public final JSONArray getOptionalArray() {
        try {
            return this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return null;
        }
    }

    public final boolean hasArrayData() {
        boolean z = false;
        try {
            JSONArray array = getArray();
            if (array != null) {
                if (array.length() > 0) {
                    z = true;
                }
            }
            return z;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    public final JSONArray getArray() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused) {
            return null;
        }
    }

    public final JSONObject findItemByKey(String str) {
        JSONArray fallbackItemArray = getFallbackItemArray();
        if (fallbackItemArray != null) {
            for (int i = 0; i < fallbackItemArray.length(); i++) {
                try {
                    JSONObject optJSONObject = fallbackItemArray.optJSONObject(i);
                    if (optJSONObject != null && optJSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").equals(str)) {
                        return optJSONObject;
                    }
                } catch (Exception unused) {
                }
            }
        }
        return null;
    }

    private String getFirstId() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    private JSONArray getFallbackItemArray() {
        try {
            return this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused) {
            return null;
        }
    }

    private String getFirstName() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    private String getFirstType() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstTitle() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstUrl() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstDesc() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final Map<String, Object> getFirstParams() {
        try {
            return JSONUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception unused) {
            return null;
        }
    }

    private Map<String, Object> getFirstExtras() {
        try {
            return JSONUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception unused) {
            return null;
        }
    }

    public final String getFirstKey() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstValue() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstTag() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final String getFirstLabel() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    public final Map<String, Object> getFirstMeta() {
        try {
            return JSONUtils.toMap(this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception unused) {
            return null;
        }
    }

    public final String getFirstCode() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch (Exception unused) {
            return "";
        }
    }

    private JSONArray getItemArray() {
        try {
            return this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused) {
            return null;
        }
    }

    private JSONObject getConfig() {
        return this.config;
    }

    private JSONObject getConfigObject() {
        try {
            return this.config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    private String getConfigString() {
        try {
            return this.config.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    private boolean isSwitchOn() {
        try {
            return Integer.parseInt(getConfigObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()) == 1;
        } catch (Throwable unused) {
            return false;
        }
    }

    private int getRetryCount() {
        try {
            return Integer.parseInt(getConfigObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        } catch (Throwable unused) {
            return 5;
        }
    }

    private int getIntervalMillis() {
        try {
            return Integer.parseInt(getConfigObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        } catch (Throwable unused) {
            return 1000;
        }
    }

    private long randomDelayOne(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    private long randomDelayTwo(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    private long randomDelayThree(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    private long randomDelayFour(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    private long randomDelayFive(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    private long randomDelaySix(String str) {
        JSONObject findItemByKey = findItemByKey(str);
        int i = 1;
        int optInt = findItemByKey != null ? findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) : 1;
        if (findItemByKey != null) {
            i = findItemByKey.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        }
        return (long) ((optInt * 1000) + CoreUtils.getRandom(i * 1000));
    }

    // Sorts the configured entries by kind into five record arrays on the tick section.
    private static JSONObject buildConfig() {
        CoreConfig g = APConfigManager.getInstance().getCoreConfig();
        JSONObject jSONObject;
        if (g == null || g.configObject == null) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject = new JSONObject();
        } else {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + g.configObject);
            jSONObject = g.configObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String h = g.getRootString();
            try {
                JSONArray d = g.getEntryArray();
                int i = 0;
                JSONArray jSONArray = new JSONArray();
                JSONArray jSONArray2 = new JSONArray();
                JSONArray jSONArray3 = new JSONArray();
                JSONArray jSONArray4 = new JSONArray();
                JSONArray jSONArray5 = new JSONArray();
                while (i < d.length()) {
                    JSONObject optJSONObject = d.optJSONObject(i);
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JSONArray optJSONArray = optJSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (optJSONArray != null) {
                        if (optJSONArray.length() > 0) {
                            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                JSONObject optJSONObject3 = optJSONArray.optJSONObject(i2);
                                if (!(optJSONObject3 == null || optJSONObject2 == null)) {
                                    String optString = optJSONObject3.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                                    String trim = optJSONObject3.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").trim();
                                    String decode = StringDecoder.decode(new byte[]{74, -22, 74}, new byte[]{});
                                    JSONObject jSONObject2;
                                    if (trim.equals(decode)) {
                                        int hashCode = optString.hashCode();
                                        int i3 = -1;
                                        if (hashCode != -1326485984) {
                                            if (hashCode == 108870963) {
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i3 = 0;
                                                }
                                            }
                                        } else if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                            i3 = 1;
                                        }
                                        if (i3 == 0) {
                                            jSONObject2 = buildSimpleRecord(optJSONObject3, optJSONObject);
                                            if (jSONObject2 != null) {
                                                jSONArray4.put(jSONObject2);
                                            }
                                        } else if (i3 == 1) {
                                            jSONObject2 = buildRecordWithConfig(optJSONObject3, optJSONObject);
                                            if (jSONObject2 != null) {
                                                jSONArray5.put(jSONObject2);
                                            }
                                        }
                                    } else if (trim.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                        int hashCode2 = optString.hashCode();
                                        int i4 = -1;
                                        switch (hashCode2) {
                                            case 1179703863:
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i4 = 0;
                                                    break;
                                                }
                                                break;
                                            case 1138387213:
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i4 = 1;
                                                    break;
                                                }
                                                break;
                                            case 1176555534:
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i4 = 2;
                                                    break;
                                                }
                                                break;
                                            case 1176555482:
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i4 = 4;
                                                    break;
                                                }
                                                break;
                                            case 1176558822:
                                                if (optString.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                    i4 = 3;
                                                    break;
                                                }
                                                break;
                                        }
                                        if (i4 == 0 || i4 == 1) {
                                            jSONObject2 = buildRecord(optJSONObject3, optJSONObject2, optJSONObject);
                                            if (jSONObject2 != null) {
                                                jSONArray.put(jSONObject2);
                                            }
                                        } else if (i4 == 2) {
                                            jSONObject2 = buildRecordWithSource(optJSONObject3, optJSONObject2, optJSONObject, h);
                                            if (jSONObject2 != null) {
                                                jSONArray2.put(jSONObject2);
                                            }
                                        } else if (i4 == 3 || i4 == 4) {
                                            jSONObject2 = buildThreeWayRecord(optJSONObject3, optJSONObject2, optJSONObject);
                                            if (jSONObject2 != null) {
                                                jSONArray3.put(jSONObject2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray2);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray3);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray4);
                jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray5);
            } catch (Exception e) {
                LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
        return jSONObject;
    }

    public static synchronized TickConfig getInstance() {
        TickConfig tickConfig;
        synchronized (TickConfig.class) {
            if (instance != null) {
                tickConfig = instance;
            } else {
                JSONObject jSONObject;
                try {
                    jSONObject = buildConfig();
                } catch (Exception e) {
                    LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    jSONObject = new JSONObject();
                }
                instance = new TickConfig(jSONObject);
                tickConfig = instance;
            }
        }
        return tickConfig;
    }

    private static JSONObject buildRecordWithSource(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3, String str) {
        try {
            JSONObject jSONObject4 = new JSONObject(jSONObject2.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.toString());
            return jSONObject4;
        } catch (JSONException e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    private static JSONObject buildRecordWithConfig(JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            CoreConfig g = APConfigManager.getInstance().getCoreConfig();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), g.findEntryByKey(jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))).optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), g.configObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return jSONObject3;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    private boolean isEnabledOrDefault() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception unused) {
            return true;
        }
    }

    private boolean hasItemList() {
        try {
            JSONArray optJSONArray = this.config.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONArray != null) {
                if (optJSONArray.length() > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    public final boolean isDisabledFlag() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    public final boolean isEnabledFlag() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return false;
        }
    }

    public final boolean isFlagOn() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    public final boolean isAutoEnabled() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    public final int getBatchSize() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception unused) {
            return 5;
        }
    }

    private static JSONObject buildRecord(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        try {
            String string = jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string2 = jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jSONObject4 = new JSONObject(jSONObject2.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string2);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            return jSONObject4;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    public final int getLimitCount() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            return 10;
        }
    }

    private static JSONObject buildSimpleRecord(JSONObject jSONObject, JSONObject jSONObject2) {
        try {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            return jSONObject3;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    public final String getName() {
        try {
            return this.config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused) {
            return null;
        }
    }

    private static String findValueByName(String str) {
        try {
            JSONArray optJSONArray = APConfigManager.getInstance().getCoreConfig().getItemArray();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject jSONObject = optJSONArray.getJSONObject(i);
                if (jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "").equals(str)) {
                    return jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    public final int getRetryLimit() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
        } catch (Exception unused) {
            return 3;
        }
    }

    private static JSONObject buildThreeWayRecord(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        try {
            String string = jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string2 = jSONObject2.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string3 = jSONObject3.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jSONObject4 = new JSONObject(jSONObject2.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string3);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), string2);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
            return jSONObject4;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }

    public final int getMinCount() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception unused) {
            return 5;
        }
    }

    public final int getMaxCount() {
        try {
            return this.config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        } catch (Exception unused) {
            return 5;
        }
    }

    public final JSONArray getArrayOrDefault() {
        try {
            return this.config.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused) {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONArray.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONArray.put(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return jSONArray;
        }
    }
}
