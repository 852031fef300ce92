/*
 * Measures the soft keyboard height from the window's visible frame and caches the last positive
 * result in softInputHeight and in preferences under soft_input_height. It also reports keyboard
 * show and hide through a global-layout listener. Both compute methods write the cache and
 * getSoftInputHeight reads it back, so a height measured on one screen can be reused before the
 * keyboard opens on another. addKeyboardListener returns the listener that removeKeyboardListener
 * needs to detach it.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * -1 means not loaded yet; any non-positive value makes getSoftInputHeight consult
     * preferences.
     */
    public static int softInputHeight = -1;
    @SuppressWarnings("unused")
    public static int getSoftInputHeight() {
        if (softInputHeight <= 0) {
            softInputHeight = PrefsUtil.getInt3("soft_input_height");
        }

        // The default from DeviceInfo2.getCachedInt is not stored, so each call retries
        // preferences until a real measurement has been saved.
        if (softInputHeight <= 0) {
            // use default value
            return DeviceInfo2.getCachedInt(50 + 215);
        }

        return softInputHeight;
    }

    @SuppressWarnings("SameParameterValue")
    public static int computeKeyboardHeight(final Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = ScreenUtils.getScreenHeightWithContext(activity);
        // The height is whatever of the screen lies below the visible frame, less the status bar
        // and the visible navigation bar. For example, screen 2000, r.bottom 1200, status bar 60
        // and nav bar 0 give 740.
        int keyboardHeight = screenHeight
                - r.bottom
                - ScreenUtils.getStatusBarHeightWithContext(activity)
                - NavBarUtil.getVisibleNavBarHeight(activity);

        // A zero or negative result, as when the keyboard is hidden, leaves the cache unchanged,
        // so it keeps the last open size.
        if (keyboardHeight > 0) {
            softInputHeight = keyboardHeight;
            PrefsUtil.putInt("soft_input_height", keyboardHeight);
        }

        return keyboardHeight;
    }

    public static int computeKeyboardHeightWithRoot(final Activity activity) {
        Rect r = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);

        Activity preViousActivity = ActivityTracker.getInstance().getPreviousActivity();
        // With a previous activity, its root view height is taken as the full height; otherwise
        // this activity's root height plus the status bar is used. So, unlike
        // computeKeyboardHeight, the status bar is not subtracted below.
        int screenHeight = preViousActivity != null ?
                preViousActivity.getWindow().getDecorView().getRootView().getHeight() :
                activity.getWindow().getDecorView().getRootView().getHeight()
                        + ScreenUtils.getStatusBarHeightWithContext(activity);

        int keyboardHeight = screenHeight
                - r.bottom
                - (preViousActivity != null ?
                NavBarUtil.getVisibleNavBarHeight(preViousActivity) :
                NavBarUtil.getVisibleNavBarHeight(activity));

        if (keyboardHeight > 0) {
            softInputHeight = keyboardHeight;
            PrefsUtil.putInt("soft_input_height", keyboardHeight);
        }

        return keyboardHeight;
    }

    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(View view) {
        if (view != null && view.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // This requests the keyboard for the view, so one that is already shown stays shown.
            // The view takes focus first, as the keyboard is shown only for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static OnGlobalLayoutListener addKeyboardListener(final Activity activity, KeyboardListener listener) {
        if (activity == null) {
            return null;
        }
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        // Heights at or below this threshold count as hidden, so small frame changes do not toggle
        // the state.
        final float threshold = DeviceInfo2.getCachedInt(120);

        ViewTreeObserver.OnGlobalLayoutListener observer = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts as hidden, so a first layout with the keyboard closed fires nothing; only
            // transitions are reported.
            private boolean mKeyboardVisible = false;

            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass and, as a side effect, refreshes the cached keyboard
                // height.
                int keyboardHeight = computeKeyboardHeight(activity);
                if (keyboardHeight > threshold) {
                    if (!mKeyboardVisible) {
                        listener.onVisibilityChanged(true);
                        mKeyboardVisible = true;
                    }
                } else {
                    if (mKeyboardVisible) {
                        listener.onVisibilityChanged(false);
                        mKeyboardVisible = false;
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(observer);
        return observer;
    }

    /**
     * Needs the same activity and the very instance returned by addKeyboardListener; any other
     * instance leaves the listener attached.
     */
    public static void removeKeyboardListener(Activity activity, OnGlobalLayoutListener observer) {
        if (activity != null && observer != null) {
            activity.findViewById(android.R.id.content).getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(observer);
        }
    }

    public interface KeyboardListener {
        void onVisibilityChanged(boolean visible);
    }
}
