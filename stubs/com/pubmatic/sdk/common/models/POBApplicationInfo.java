// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public URL getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }
}
