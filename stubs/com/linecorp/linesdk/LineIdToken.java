// Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. Only the members
// the app calls. Sign-in is not available: the login intent names no activity (starting it fails, as
// without the LINE app), and every login result is INTERNAL_ERROR with no credential: not signed in.
package com.linecorp.linesdk;

import java.util.Date;

public class LineIdToken {
    private final String email;
    private final Date expiresAt;

    public LineIdToken(String email, Date expiresAt) {
        this.email = email;
        this.expiresAt = expiresAt;
    }

    public String getEmail() {
        return email;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }
}
