// Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. Only the members
// the app calls. Sign-in is not available: the login intent names no activity (starting it fails, as
// without the LINE app), and every login result is INTERNAL_ERROR with no credential: not signed in.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
