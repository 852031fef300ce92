/*
 * Holds an API ad's tracking URLs, filled by parse from a JSON object. For each event, keyOf gives
 * the JSON key, and the array found under it becomes a Tracker stored in the EnumMap that
 * getTracker reads. A nested object then maps scrolled percentages to URL arrays in
 * scrollTracking. parse adds to what earlier calls stored and never clears it, so an event missing
 * from a later JSON keeps its older Tracker.
 */
package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** An API ad's tracking URLs: one list per event, and the scroll trackers by scrolled percentage. */
public final class APIADTracking {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * parse looks up each constant through keyOf. A constant with no case of its own in keyOf gets
     * the default key, as REQUEST_SENT does.
     */
    public enum API_TRACK_EVENT {
        IMPRESSION, CLICK, PRELOAD_CLICK, AD_START, AD_END, AD_SKIP, AD_EVENT, AD_ERROR, AD_SUCCESS,
        DEEPLINK_START, DEEPLINK_FAILED, DEEPLINK_CANCELED, LOAD_SUCCESS, LOAD_FAIL, REQUEST_SENT
    }

    /** The URLs that one event fires. */
    public static final class Tracker {
        public final List<String> urls = new ArrayList<>();
    }

    /**
     * An event has an entry only once a parsed JSON held an array under its key.
     */
    private final Map<API_TRACK_EVENT, Tracker> trackers = new EnumMap<>(API_TRACK_EVENT.class);
    /** Percentage scrolled to the JSONArray of URLs that it fires. */
    public HashMap<Integer, Object> scrollTracking = new HashMap<>();

    /**
     * Returns null for an event whose array no parse call found, so callers must check before
     * reading urls.
     */
    public Tracker getTracker(API_TRACK_EVENT event) {
        return trackers.get(event);
    }

    /** Reads each event's URL list, under the event's (hidden) key, and the scroll trackers. */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        for (API_TRACK_EVENT event : API_TRACK_EVENT.values()) {
            // A key that is absent, or whose value is not an array, yields null. The event is then
            // skipped, and any Tracker stored before is left in place.
            JSONArray array = json.optJSONArray(keyOf(event));
            if (array == null) {
                continue;
            }
            Tracker tracker = new Tracker();
            for (int i = 0; i < array.length(); i++) {
                // The null check drops entries that optString returns as null. Every other entry
                // is kept in array order.
                String url = array.optString(i, null);
                if (url != null) {
                    tracker.urls.add(url);
                }
            }
            // put replaces a Tracker from an earlier parse rather than merging its URLs.
            trackers.put(event, tracker);
        }
        JSONObject scroll = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scroll != null) {
            Iterator<String> keys = scroll.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each key must be a decimal integer, so "50" becomes 50. A key such as
                    // "half", or a value that is not an array, throws, and only that entry is
                    // logged and skipped. A repeated percentage replaces the stored array.
                    scrollTracking.put(Integer.parseInt(key), scroll.getJSONArray(key));
                } catch (Exception e) {
                    LogUtils.w(TAG, key, e);
                }
            }
        }
    }

    private static String keyOf(API_TRACK_EVENT event) {
        switch (event) {
            case IMPRESSION:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case CLICK:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case PRELOAD_CLICK:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_START:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_END:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_SKIP:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_EVENT:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_ERROR:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case AD_SUCCESS:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case DEEPLINK_START:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case DEEPLINK_FAILED:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case DEEPLINK_CANCELED:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case LOAD_SUCCESS:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case LOAD_FAIL:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            default:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
