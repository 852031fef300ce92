// Stand-in for Google Mobile Ads (play-services-ads 20+), which no registry here serves (19.0.1,
// the served version, lacks this API). Only the members the app calls. There are no ads: every
// load reports "no fill" (error code 3) to its callback, and no ad object is ever created.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final String contentUrl;
    private final List<String> neighboringContentUrls;

    protected AdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.neighboringContentUrls = builder.neighboringContentUrls;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<String> getNeighboringContentUrls() {
        return neighboringContentUrls;
    }

    public static class Builder {
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            this.neighboringContentUrls = new ArrayList<>(urls);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
