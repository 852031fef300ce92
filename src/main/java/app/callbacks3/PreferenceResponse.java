/*
 * Reply holding a list of preference items, with two lookups that scan the list in order and
 * return the first item whose type is boy or girl.
 */
package app.callbacks3;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class PreferenceResponse extends BaseResponse {

    @JSONField(name = "data")
    public List<PreferenceItem> preferenceList;

    public final PreferenceItem findBoyPreference() {
        List<PreferenceItem> preferenceList = this.preferenceList;
        // A reply without the data key leaves the list null, and the lookup then yields null
        // rather than throwing.
        if (preferenceList == null) return null;
        for (PreferenceItem preferenceItem : preferenceList) {
            // A null element throws NullPointerException here instead of being skipped.
            Objects.requireNonNull(preferenceItem);
            // The match is exact and case-sensitive, so "Boy" does not match; when several items
            // match, the first one wins.
            if ("boy".equals(preferenceItem.type)) return preferenceItem;
        }
        return null;
    }

    public final PreferenceItem findGirlPreference() {
        List<PreferenceItem> preferenceList = this.preferenceList;
        if (preferenceList == null) return null;
        for (PreferenceItem preferenceItem : preferenceList) {
            // Same rules as the boy lookup: a null element throws, and the first exact match wins.
            Objects.requireNonNull(preferenceItem);
            if ("girl".equals(preferenceItem.type)) return preferenceItem;
        }
        return null;
    }

    public static class PreferenceItem {
        /** "boy" or "girl". */
        @JSONField(name = "type")
        public String type;

        @JSONField(name = "name")
        public String name;

        @JSONField(name = "image_url")
        public String imageUrl;
    }

}
