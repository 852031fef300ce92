/*
 * Builds the login dialog's first page and wires Facebook login through a callback manager made
 * per view, registered on the shared LoginManager while the view exists and unregistered when the
 * view goes.
 */
package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.toon.novel.ease.R;

import java.util.Arrays;

/**
 * The login dialog's first page: continue with Facebook (the result goes to FacebookLoginCallback,
 * which posts the login), or sign up with email, which the host (LoginCallbacks) answers by showing
 * its sign-up page.
 */
public class LoginHomeFragment extends LoginFragment {
    public interface LoginCallbacks {
        void onRegisterRequested();
    }

    public CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_home_fragment, container, false);
        // A fresh manager each time the view is made, so the one unregistered in onDestroyView is
        // the one registered here.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        TextView facebookButton = view.findViewById(R.id.loginHomeFacebook);
        facebookButton.setText(getString(R.string.akv, getString(R.string.ac9)));
        // Asks for email and public profile; the login result reaches FacebookLoginCallback
        // through callbackManager.
        facebookButton.setOnClickListener(v -> LoginManager.getInstance()
                .logInWithReadPermissions(this, callbackManager, Arrays.asList("email", "public_profile")));
        view.findViewById(R.id.loginHomeEmailSignUp).setOnClickListener(v -> {
            // A parent that is not a LoginCallbacks gets nothing, so the tap does nothing there.
            if (getParentFragment() instanceof LoginCallbacks) {
                ((LoginCallbacks) getParentFragment()).onRegisterRequested();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }
}
