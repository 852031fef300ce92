package com.ap.android.trunk.sdk.ad.api.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ap.android.trunk.sdk.StringDecoder;

public final class AdResponse {
    public final List<AdAction> actions = new ArrayList<>();
    private String adType;
    public final List<AdExtra> extras = new ArrayList<>();
    public final List<AdSlot> slots = new ArrayList<>();
    public final List<TrackingItem> trackings = new ArrayList<>();

    private String getAdType() {
        return this.adType;
    }

    private List<TrackingItem> getTrackings() {
        return this.trackings;
    }

    private List<AdAction> getActions() {
        return this.actions;
    }

    private List<AdSlot> getSlots() {
        return this.slots;
    }

    private List<AdExtra> getExtras() {
        return this.extras;
    }

    public AdResponse(JSONObject jSONObject) {
        try {
            this.adType = jSONObject.getString(StringDecoder.decode(new byte[]{19, -116}, new byte[]{}));
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    if (jSONObject2 != null) {
                        this.trackings.add(new TrackingItem(jSONObject2));
                    }
                }
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONArray2 != null) {
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    JSONObject jSONObject3 = optJSONArray2.getJSONObject(i2);
                    if (jSONObject3 != null) {
                        this.actions.add(new AdAction(jSONObject3));
                    }
                }
            }
            JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONArray3 != null) {
                for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                    JSONObject jSONObject4 = optJSONArray3.getJSONObject(i3);
                    if (jSONObject4 != null) {
                        this.slots.add(new AdSlot(jSONObject4));
                    }
                }
            }
            JSONArray optJSONArray4 = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONArray4 != null) {
                for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                    JSONObject jSONObject5 = optJSONArray4.getJSONObject(i4);
                    if (jSONObject5 != null) {
                        this.extras.add(new AdExtra(jSONObject5));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
