// Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. Only the members
// the app calls. Sign-in is not available: the login intent names no activity (starting it fails, as
// without the LINE app), and every login result is INTERNAL_ERROR with no credential: not signed in.
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    private final String code;

    protected Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
