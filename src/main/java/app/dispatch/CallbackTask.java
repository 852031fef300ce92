/*
 * Packages a deferred UI action as a Runnable: the constructor stores a target object and an
 * integer type, and run() casts the target to the class that type expects and performs that one
 * action. Type 0 hands a data model's title and items to its listener, 4 opens the keyboard on the
 * post screen, 5 reveals the friends list search results, 6 notifies a response listener with
 * empty values, 7 refreshes an adapter, and every other value animates the edit screen's panels.
 * Each type must be paired with a target of the matching class, or the cast throws
 * ClassCastException.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.util2.ApiRequests;
import app.util2.KeyboardUtils;
import app.splitinstall.SplitUtils;

import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.beldavik.BeldaVikContentFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

import post.ui.PostCreateFragment;

public final class CallbackTask implements Runnable {
    public final int type;
    public final Object target;
    public CallbackTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Negative values and values above 7 all take the default branch. Types 1 to 3 were
        // library-internal lambdas (ExoPlayer HLS, picture selector, ad SDK) that no app code runs.
        switch (type) {
            case 0:
                DataModel dataModel = (DataModel) target;
                SplitUtils.checkParameterNotNull(dataModel, "this$0");
                dataModel.getListener().onResult(dataModel.getTitle(), dataModel.getItems());
                return;
            case 4:
                PostCreateFragment postCreateFragment = (PostCreateFragment) target;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
                // The keyboard opens on the above-keyboard section's edit text; without the
                // section or its binding nothing is shown.
                CommonKeyboardInputSectionView inputSection = postCreateFragment.keyboardInputSection;
                if (inputSection != null && inputSection.getBinding() != null) {
                    KeyboardUtils.showKeyboard(inputSection.getBinding().editText);
                }
                return;

            case 5:
                FriendsListFragment friendsListFragment = (FriendsListFragment) target;
                SplitUtils.checkParameterNotNull(friendsListFragment, "this$0");
                View searchResultLay = friendsListFragment.getBinding().searchResultLay;
                SplitUtils.requireNonNullNamed(searchResultLay, "binding.searchResultLay");
                // 0 is View.VISIBLE.
                searchResultLay.setVisibility(0);
                return;

            case 6:
                ApiRequests.ResponseListener responseListener = (ApiRequests.ResponseListener) target;
                // This is the only branch that skips a null target instead of failing on it.
                if (responseListener != null) {
                    // The listener gets a null first argument, 0 and a null third argument.
                    responseListener.onResponse(null, 0, null);
                }
                return;

            case 7:
                BeldaVikContentFragment beldaVikContentFragment = (BeldaVikContentFragment) target;
                beldaVikContentFragment.contentAdapter.notifyDataSetChanged();
                return;

            default:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) target;
                View keyboardPanel = beldaVikEditActivity.requirementsChecker.panelView;
                // Slides the panel from its current vertical offset back to 0 over 300 ms; the
                // animator is stored in cursorAnimator on the activity.
                Animator animator = beldaVikEditActivity.cursorAnimator =
                        ObjectAnimator.ofFloat(keyboardPanel, "translationY", keyboardPanel.getTranslationY(), 0.0f);
                animator.setDuration(300L);
                animator.start();
                View bottomBar = beldaVikEditActivity.bottomBar;
                // Starts alongside the first animation and moves the bottom bar down by its own
                // height, e.g. a 120 px bar goes from translationY 0 to 120; it is stored in
                // pulseAnimator.
                Animator secondAnimator = beldaVikEditActivity.pulseAnimator =
                        ObjectAnimator.ofFloat(bottomBar, "translationY", 0.0f, bottomBar.getHeight());
                secondAnimator.setDuration(300L);
                secondAnimator.start();
                return;
        }
    }
}
