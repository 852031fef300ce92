/*
 * Lets a screen expose a PageInfo: a serializable page name plus a lazily created parameter map.
 * The map can be filled one key at a time or from a URL's query, and toString renders everything
 * as JSON.
 */
package app.nav;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public interface PageInfoHolder {
    PageInfo getPageInfo();

    public static class PageInfo implements Serializable {
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "params")
        public Map<String, Object> params;
        public String url;

        public PageInfo() {
        }

        public Object getParam(String key) {
            Map<String, Object> map = this.params;
            if (map != null) {
                return map.get(key);
            }
            return null;
        }

        /**
         * Returns false both when the key is absent and when it maps to null.
         */
        public boolean hasParam(String key) {
            Map<String, Object> map = this.params;
            return map != null && map.get(key) != null;
        }

        public PageInfo putParam(String key, Object value) {
            if (this.params == null) {
                this.params = new HashMap();
            }
            this.params.put(key, value);
            // Setting page_name to a value that differs from the current name also copies it under
            // description, and a null name skips this step.
            if ("page_name".equals(key) && this.name != null && !this.name.equals(value)) {
                this.params.put("description", value);
            }
            return this;
        }

        public PageInfo setUrl(String str) {
            this.url = str;
            if (!TextUtils.isEmpty(str)) {
                Uri parse = Uri.parse(str);
                // Each non-empty query value goes through putParam, so it overwrites an existing
                // key and page_name follows the description rule. For the query a=1&b= only a is
                // stored.
                for (String str2 : parse.getQueryParameterNames()) {
                    String queryParameter = parse.getQueryParameter(str2);
                    if (!TextUtils.isEmpty(queryParameter)) {
                        putParam(str2, queryParameter);
                    }
                }
            }
            return this;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public PageInfo(String str) {
            this.name = str;
        }
    }
}
