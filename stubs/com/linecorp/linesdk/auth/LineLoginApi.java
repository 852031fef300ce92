// Stand-in for the LINE SDK (com.linecorp.linesdk), which no registry here serves. Only the members
// the app calls. Sign-in is not available: the login intent names no activity (starting it fails, as
// without the LINE app), and every login result is INTERNAL_ERROR with no credential: not signed in.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {

    private LineLoginApi() {
    }

    /** An intent that no activity answers: there is no LINE login screen in this build. */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN_UNAVAILABLE");
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR);
    }
}
