/*
 * Serves as the base for login screens. postLogin sends login parameters as a POST and passes the
 * reply to a LoginResponseCallback tagged with the login type. logLoginResult reports every
 * outcome, success or failure, as one "LoginResult" event, and onLoginError routes failures into
 * it.
 */
package account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.passport.LoginActivity;
import app.util2.ApiRequests;

import mobi.renvitec.common.event.EventReporter;

public class LoginFragment extends Fragment {
    public static final int DEFAULT_VALUE;

    public void logLoginResult(boolean isSuccess, boolean isRegister, String loginType, String errorMessage) {
        Bundle data = new Bundle();
        // page_source_name is added only when the host is a LoginActivity. Other hosts, such as
        // the login dialog, report without it.
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            data.putString("page_source_name", ((LoginActivity) getActivity()).getPageInfo().name);
        }

        data.putString("login_type", loginType);
        data.putBoolean("is_success", isSuccess);
        // Successful logins pass null here, so only failures carry error_message.
        if (errorMessage != null) {
            data.putString("error_message", errorMessage);
        }
        data.putBoolean("is_register", isRegister);

        EventReporter.reportBundle("LoginResult", data);
    }

    public void onLoginError(String loginType, Throwable e) {
        // Errors are always logged as non-registration. A Throwable without a message leaves
        // error_message out, but a null Throwable throws NullPointerException.
        logLoginResult(false, false, loginType, e.getMessage());
    }

    public void postLogin(String path, HashMap<String, String> param, String type) {
        // No headers map is passed; the callback keeps this fragment and the login type for use
        // when the reply arrives.
        ApiRequests.postJsonCallback("POST", path, null, param, new LoginResponseCallback(this, type));
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
