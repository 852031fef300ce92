/*
 * Bridges the Facebook SDK's login result into the app's own login flow for a LoginHomeFragment.
 * On success, the Facebook access token and its expiry go to the server through postLogin, whose
 * reply is handled by LoginResponseCallback. Both cancellation and errors are logged as failed
 * logins through onLoginError. Errors also report an analytics event and show a toast.
 */
package account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Objects;

import app.ui.popup.ToastCompat;

import mobi.renvitec.common.event.EventReporter;

public class FacebookLoginCallback implements FacebookCallback {
    public final LoginHomeFragment fragment;

    public FacebookLoginCallback(LoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        LoginFragment loginFragment = this.fragment;
        AccessToken accessToken = loginResult.getAccessToken();
        Objects.requireNonNull(loginFragment);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken.getToken());
        // expire_at is sent in whole seconds. getExpires().getTime() is in milliseconds, so
        // 1234567 ms becomes "1234", with the fraction dropped by integer division.
        params.put("expire_at", Long.toString(accessToken.getExpires().getTime() / 1000L));
        loginFragment.postLogin("/api/users/loginFacebook", params, "Facebook");
    }

    @Override
    public void onCancel() {
        // A cancel is logged as a failed Facebook login with a fixed message text, but unlike
        // onError it shows no toast and reports no separate event.
        fragment.onLoginError("Facebook", new Throwable("取消"));
    }

    @Override
    public void onError(FacebookException exception) {
        fragment.onLoginError("Facebook", exception);
        String msg = exception.getMessage();
        // With a message, the raw text is both reported under code_string and shown to the user.
        // Without one, only the generic string R.string.akh is shown and no facebook_login_failed
        // event is sent.
        if (msg != null) {
            Bundle data = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("code_string", msg));
            EventReporter.report(this.fragment.getContext(), "facebook_login_failed", data);
            Objects.requireNonNull(this.fragment);
            ToastCompat.showShort(msg);
        } else {
            Fragment owner = this.fragment;
            String text = owner.getContext().getResources().getString(R.string.akh);
            Objects.requireNonNull(owner);
            ToastCompat.showShort(text);
        }

    }
}
