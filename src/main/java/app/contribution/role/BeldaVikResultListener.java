/*
 * Reacts to a fragment result by reading an action code from the bundle. Code 0 switches the rich
 * media input panel to the fragment's record controller through a transaction on the activity's
 * support fragment manager, then tells the panel's listener which fragment replaced which. Code 1
 * opens an AuthorsWordsDialogFragment and hides the rich media input. Every other code is ignored.
 */
package app.contribution.role;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import java.util.Objects;

import app.callback3.EventDispatcher2;
import richmedia.RichMediaInputManager;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public final class BeldaVikResultListener implements FragmentResultListener {
    public final BeldaVikEditFragment fragment;

    public BeldaVikResultListener(BeldaVikEditFragment beldaVikEditFragment) {
        this.fragment = beldaVikEditFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        BeldaVikEditFragment beldaVikEditFragment = this.fragment;
        int initialIndex = BeldaVikEditFragment.initialIndex;
        Objects.requireNonNull(beldaVikEditFragment);
        // Bundle.getInt returns 0 when the key is absent, so a result without it takes the record
        // path.
        int action = bundle.getInt("DIALOG_NOVEL_IMAGE_BUNDLE_KEY");
        if (action == 0) {
            RichMediaInputManager richMediaInputManager = beldaVikEditFragment.richMediaInputManager;
            View view = new View(beldaVikEditFragment.getContext());
            Fragment dialogInputRecordFragment = beldaVikEditFragment.recordController;
            richMediaInputManager.reset();
            view.setSelected(false);
            // The previous fragment is kept so it can be hidden in the transaction and reported to
            // the listener.
            Fragment fragment = richMediaInputManager.currentFragment;
            richMediaInputManager.currentFragment = dialogInputRecordFragment;
            // A showing panel is hidden and shown again around setMode(0), so it comes back in the
            // new mode; a hidden panel only gets its mode set.
            if (richMediaInputManager.isShowing()) {
                richMediaInputManager.hide();
                richMediaInputManager.setMode(0);
                richMediaInputManager.show();
            } else {
                richMediaInputManager.setMode(0);
            }
            FragmentManager supportFragmentManager = richMediaInputManager.activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Only an added fragment is hidden; a null or detached previous fragment is skipped.
            if (fragment != null && fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
            // The record fragment is added to the container only once; later switches just show it
            // again.
            if (!dialogInputRecordFragment.isAdded()) {
                fragmentTransaction.add(richMediaInputManager.containerId, dialogInputRecordFragment);
            }
            fragmentTransaction.show(dialogInputRecordFragment);
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, at the cost of losing this change if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            RichMediaInputManager.Listener listener = richMediaInputManager.listener;
            if (listener != null) {
                listener.onFragmentSwitched(dialogInputRecordFragment, fragment);
                return;
            }
            return;
        }
        if (action != 1) {
            return;
        }
        // An empty string is passed as the dialog's tag.
        new AuthorsWordsDialogFragment().show(beldaVikEditFragment.getParentFragmentManager(), "");
        beldaVikEditFragment.hideRichMediaInput();
    }
}
