package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Ad configuration read from JSON; fields not yet parsed when an error occurs keep their defaults.
 */
public final class AdConfig2 {

    private String adId;
    private Filters filters;
    private List<String> whiteList = new ArrayList<>();
    private List<String> blackList = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private List<String> impressionUrls = new ArrayList<>();
    private List<String> downloadUrls = new ArrayList<>();
    private List<String> closeUrls = new ArrayList<>();
    private List<String> landingUrls = new ArrayList<>();
    private List<String> deepLinkUrls = new ArrayList<>();
    private List<String> trackUrls = new ArrayList<>();
    private List<String> errorUrls = new ArrayList<>();

    public AdConfig2(final JSONObject json) {
        try {
            this.adId = json.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            final JSONObject filterObj = json.getJSONObject(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.filters = new Filters(filterObj);

            this.whiteList = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.blackList = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.clickUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.impressionUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.downloadUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.closeUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.landingUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.deepLinkUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.trackUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.errorUrls = JSONUtils.getStringList(json, StringDecoder.decode(new byte[] {}, new byte[] {}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getWhiteList() {
        return whiteList;
    }

    private List<String> getBlackList() {
        return blackList;
    }

    private List<String> getClickUrls() {
        return clickUrls;
    }

    private List<String> getImpressionUrls() {
        return impressionUrls;
    }

    private List<String> getDownloadUrls() {
        return downloadUrls;
    }

    private List<String> getCloseUrls() {
        return closeUrls;
    }

    private List<String> getLandingUrls() {
        return landingUrls;
    }

    private List<String> getDeepLinkUrls() {
        return deepLinkUrls;
    }

    private List<String> getTrackUrls() {
        return trackUrls;
    }

    private List<String> getErrorUrls() {
        return errorUrls;
    }

    private Filters getFilters() {
        return filters;
    }

    private void setAdId(final String adId) {
        this.adId = adId;
    }

    private void setBlackList(final List<String> blackList) {
        this.blackList = blackList;
    }

    private void setClickUrls(final List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    private void setImpressionUrls(final List<String> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    private void setDownloadUrls(final List<String> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    private void setCloseUrls(final List<String> closeUrls) {
        this.closeUrls = closeUrls;
    }

    private void setLandingUrls(final List<String> landingUrls) {
        this.landingUrls = landingUrls;
    }

    private void setDeepLinkUrls(final List<String> deepLinkUrls) {
        this.deepLinkUrls = deepLinkUrls;
    }

    private void setTrackUrls(final List<String> trackUrls) {
        this.trackUrls = trackUrls;
    }

    private void setErrorUrls(final List<String> errorUrls) {
        this.errorUrls = errorUrls;
    }

    private void setWhiteList(final List<String> whiteList) {
        this.whiteList = whiteList;
    }

    private void setFilters(final Filters filters) {
        this.filters = filters;
    }

    private String getAdId() {
        return adId;
    }

    public final class Filters {
        private List<String> allowTypes = new ArrayList<>();
        private List<String> denyTypes = new ArrayList<>();
        private List<String> showTypes = new ArrayList<>();
        private List<String> hideTypes = new ArrayList<>();
        private List<String> clickTypes = new ArrayList<>();
        private List<String> closeTypes = new ArrayList<>();

        public Filters(final JSONObject filterJson) {
            this.allowTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            this.denyTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            this.showTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            this.hideTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            this.clickTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
            this.closeTypes
                    .addAll(JSONUtils.getStringList(filterJson, StringDecoder.decode(new byte[] {},
                            new byte[] {})));
        }

        private List<String> getAllowTypes() {
            return allowTypes;
        }

        private List<String> getDenyTypes() {
            return denyTypes;
        }

        private List<String> getShowTypes() {
            return showTypes;
        }

        private List<String> getHideTypes() {
            return hideTypes;
        }

        private List<String> getClickTypes() {
            return clickTypes;
        }

        private List<String> getCloseTypes() {
            return closeTypes;
        }
    }
}
