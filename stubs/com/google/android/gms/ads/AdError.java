// Stand-in for Google Mobile Ads (play-services-ads 20+), which no registry here serves (19.0.1,
// the served version, lacks this API). Only the members the app calls. There are no ads: every
// load reports "no fill" (error code 3) to its callback, and no ad object is ever created.
package com.google.android.gms.ads;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The stand-in's errors have no underlying cause. */
    public AdError getCause() {
        return null;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
