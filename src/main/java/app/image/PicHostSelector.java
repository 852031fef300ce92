/*
 * Chooses picture hosts and their weights: loadMultilineConfig turns the multiline_config entry
 * into a MultilineConfig, or null on any failure, and selectHosts orders hosts from preferences or
 * from the default host and returns each host's SampleConfig, boosting the first two.
 */
package app.image;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.error.ErrorMessage;
import app.multiline.MultilineConfig;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import download2.SampleConfig;

public class PicHostSelector {

    public static String cachedHost;

    public static String getDefaultHost() {
        if (cachedHost != null) {
            return cachedHost;
        }
        cachedHost = ConfigUtil.getStringOrDefault(AppHelper.getApplication(), "default_pic_server", "renvitec.mobi");
        return cachedHost;
    }

    public static MultilineConfig loadMultilineConfig() {

        JSONObject jsonObject = null;
        try {
            // A failed read, or a value that is not a JSONObject, is passed to ErrorMessage and
            // handled as a missing entry.
            jsonObject = (JSONObject) ConfigUtil.getValue2(AppHelper.getApplication(), "multiline_config");
        } catch (Exception e) {
            new ErrorMessage(e, null);
        }
        if (jsonObject == null)
            return null;

        try {
            // The round trip through a JSON string maps the generic object onto MultilineConfig; a
            // parse error also gives null.
            return JSON.parseObject(JSON.toJSONString(jsonObject), MultilineConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Map<String, SampleConfig> selectHosts(MultilineConfig config) {
        Map<String, SampleConfig> hostMap = null;
        // Defaults to 20 unless the config has a positive sampleCount, which then goes on every
        // kept route and every host added below.
        int sampleCount = 20;
        if (config != null) {
            if (config.sampleCount > 0)
                sampleCount = config.sampleCount;
            if (config.routes != null) {
                // The config's own map is changed in place and returned, so the caller's
                // MultilineConfig sees the removals and new factors.
                hostMap = config.routes;
                // 去掉值为null的host, 不能被使用
                Iterator<String> iterator = hostMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String hostname = iterator.next();
                    SampleConfig value = hostMap.get(hostname);
                    if (value == null)
                        iterator.remove();
                    else
                        value.sampleCount = sampleCount;
                }
            }
        }

        List<String> domains = new ArrayList<>();
        String domainLine = PrefsUtil.getString4("renvitec:pic:host:neworders");
        if (TextUtils.isEmpty(domainLine)) {
            String defaultHost = getDefaultHost();
            // With routes present the default host needs a route of its own, but renvitec.mobi is
            // added either way, so this branch never leaves the list empty.
            if (hostMap == null || hostMap.containsKey(defaultHost))
                domains.add(defaultHost);
            if (!domains.contains("renvitec.mobi"))
                domains.add("renvitec.mobi");
        } else {
            for (String d : domainLine.split(",")) {
                // For example "a,b" with a route only for b yields [b]; with no routes both names
                // are kept.
                if (hostMap == null || hostMap.containsKey(d))
                    domains.add(d);
            }
        }

        if (hostMap == null) {
            hostMap = new HashMap<>();
        }


        int count = domains.size();

        // The first two hosts get a priority boost to their factor
        for (int i = 0; i < count; i++) {
            String host = domains.get(i);
            // A configured host keeps its factor, plus 0.2 at index 0 or 0.1 at index 1.
            if (hostMap.containsKey(host)) {
                if (i < 2) {
                    SampleConfig hostConfig = hostMap.get(host);
                    double base = hostConfig.factor;
                    if (i < 2) {
                        base += 0.2 / (i + 1);
                    }
                    hostConfig.factor = base;
                }
            } else {
                // An unconfigured host starts at factor 1, so it ends at 1.2, 1.1 or 1.0 depending
                // on its position.
                SampleConfig hostConfig = new SampleConfig();
                hostConfig.sampleCount = sampleCount;
                double base = 1;
                if (i < 2) {
                    base += 0.2 / (i + 1);
                }
                hostConfig.factor = base;
                hostMap.put(host, hostConfig);
            }
        }

        return hostMap;
    }
}
