/*
 * Hosts the login flow inside a dialog by swapping child fragments into container R.id.aif. The
 * login home screen appears when the view is created, and the email sign-up screen and an account
 * form follow on request. The children move between screens, or close the dialog, through the
 * three callback interfaces implemented here. While started, the dialog is subscribed to the
 * default EventBus and closes on any SwitchState event. On destroy it unregisters and, when hosted
 * by LoginDialogFragmentContainerActivity, finishes that activity as well.
 */
package account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.toon.novel.ease.R;

import mobi.renvitec.passport.fragment.LoginDialogFragmentContainerActivity;

import model.state.SwitchState;

import org.greenrobot.eventbus.ThreadMode;

public class LoginDialogFragment extends DialogFragment implements LoginHomeFragment.LoginCallbacks, EmailSignUpFragment.SignUpCallbacks, AccountFormFragment.AccountFormCallbacks {
    /**
     * Each child fragment is created lazily on its first show and then reused, so returning to a
     * screen puts back the same instance.
     */
    public LoginHomeFragment loginFragment;
    public EmailSignUpFragment registerFragment;
    public AccountFormFragment forgotPasswordFragment;

    @Override
    public void onRegisterRequested() {
        this.showRegisterFragment();
    }

    @Override
    public void onSignUpSuccess() {
        this.dismiss();
    }

    @Override
    public void onTermsClick() {
        // A terms click leads back to the login home screen.
        this.showLoginFragment();
    }

    @Override
    public void onPrivacyClick() {
        // Shows the AccountFormFragment held in forgotPasswordFragment, creating it only on first
        // use, in the same container as the other screens.
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (this.forgotPasswordFragment == null) {
            this.forgotPasswordFragment = new AccountFormFragment();
        }

        transaction.replace(R.id.aif, this.forgotPasswordFragment, (String) null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onFormSuccess() {
        // After the account form succeeds, the flow continues on the sign-up screen.
        this.showRegisterFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses style gk, a fully transparent window background and no gravity, and
        // closes when touched outside. requestFeature(1) (Window.FEATURE_NO_TITLE) must run before
        // any content is added to the window, which is why it is done while the dialog is being
        // built.
        Dialog dialog = new Dialog(this.getActivity(), R.style.gk);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oh, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The login home screen is always the first child, shown once the dialog's container view
        // exists.
        this.showLoginFragment();
    }

    public final void showLoginFragment() {
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (this.loginFragment == null) {
            this.loginFragment = new LoginHomeFragment();
        }

        transaction.replace(R.id.aif, this.loginFragment, (String) null);
        // commitAllowingStateLoss lets the swap proceed even after the host has saved its state,
        // at the cost that the change can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public final void showRegisterFragment() {
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (this.registerFragment == null) {
            this.registerFragment = new EmailSignUpFragment();
        }

        transaction.replace(R.id.aif, this.registerFragment, (String) null);
        transaction.commitAllowingStateLoss();
    }

    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLoginStatusChanged(SwitchState state) {
        // Any SwitchState closes the dialog, whatever its value. It is delivered on the main
        // thread, so the dismiss can touch the UI directly.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered check matters because onStart can run many times without onDestroy in
        // between. Any Throwable from registration is swallowed, and the dialog then simply does
        // not react to SwitchState.
        try {
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
        } catch (Throwable e) {
            // registration failures are ignored
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not in onStop, so a stopped but not destroyed dialog
        // still closes on SwitchState.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (this.getActivity() instanceof LoginDialogFragmentContainerActivity) {
            this.getActivity().finish();
        }
    }
}
