/*
 * Holds a shared default instance and the allowed schemes sms and tel.
 */
package app.ui2;

public interface ShareSchemes {
    public static final ShareSchemes DEFAULT = new ShareSchemes() {};

    String[] ALLOWED_SCHEMES = {"sms", "tel"};

}
