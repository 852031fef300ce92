/*
 * Completion listener whose kind field selects what happens. Kind 0 does nothing. Any other kind
 * stores a preference flag and then asks the LoginIncentive singleton to request its incentive.
 */
package app.login2;

import app.login.LoginIncentive;

import app.net.request.RequestBuilder;

import app.util2.PrefsUtil;

public final class LoginStateCallback implements RequestBuilder.CompleteListener {
    public static final LoginStateCallback NOOP = new LoginStateCallback(0);
    public static final LoginStateCallback REPORT_LOGIN_STATE = new LoginStateCallback(1);

    public final int kind;

    public LoginStateCallback(int i) {
        kind = i;
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 0:
                return;
            // Any kind other than 0 takes this path, not only the value 1 used by
            // REPORT_LOGIN_STATE.
            default:
                LoginIncentive loginIncentive = LoginIncentive.INSTANCE;
                // The flag is written before the request, so it is already stored when
                // requestLoginIncentive runs.
                PrefsUtil.putBoolean("KEY_REPORT_LOGIN_STATE_FOR_INCENTIVE", true);
                LoginIncentive.INSTANCE.requestLoginIncentive();
                return;
        }
    }
}
