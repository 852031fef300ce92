/*
 * Activity that hosts a login dialog: it sets its layout and, only on first creation, shows a new
 * LoginDialogFragment. After a recreation the fragment manager restores the existing dialog, so no
 * second one is added.
 */
package mobi.renvitec.passport.fragment;

import android.os.Bundle;

import com.toon.novel.ease.R;

import account.LoginDialogFragment;

import belnotra.BasePageActivity;

import app.theme.ThemeManager;

public class LoginDialogFragmentContainerActivity extends BasePageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bw);
        if (savedInstanceState == null) {
            final LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the status bar style each time the activity becomes visible.
        ThemeManager.setStatusBarStyle(this, false);
    }

    @Override
    public boolean isContributionComplementPage() {
        return true;
    }
}
