/*
 * Static helpers for building and showing toasts, plus handling for Android 7.1 (API 25, N_MR1).
 * Every helper funnels into makeText(Context, CharSequence, int). On API 25 that method uses
 * reflection to replace the toast view's context with a ToastContext. The ToastContext's
 * application context hands out a WindowManager whose addView swallows BadTokenException and any
 * other Throwable. On every other API level the platform toast is returned unchanged. The show*
 * methods display the toast at once on AppHelper's context, while create* and make* only build it.
 */
package app.ui.popup;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import app.util2.ActivityTracker;
import app.util2.AppHelper;

import java.lang.reflect.Field;

public class ToastCompat extends Toast {

    public static final int NO_FLAG = 0;
    /** Toast's own duration, named here for callers that read it from this class. */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public ToastCompat(Context context) {
        super(context);
    }

    /**
     * Inside this class, a three-argument makeText call resolves to the static makeText below,
     * which hides Toast.makeText, so every helper gets the API 25 handling.
     */
    public static Toast showShort(CharSequence cs) throws Resources.NotFoundException {
        Context context = AppHelper.getContext();
        Toast toast = makeText(context, cs, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /*
     * Names callers use for showShort and showShortRes.
     */
    public static Toast show(CharSequence cs) throws Resources.NotFoundException {
        return showShort(cs);
    }

    public static Toast show(int resId) throws Resources.NotFoundException {
        return showShortRes(resId);
    }

    public static Toast showErrorToast(CharSequence cs) throws Resources.NotFoundException {
        return showShort(cs);
    }

    public static Toast showShortRes(int resId) throws Resources.NotFoundException {
        Context context = AppHelper.getContext();
        Toast toast = makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showLong(CharSequence cs) throws Resources.NotFoundException {
        Context context = AppHelper.getContext();
        Toast toast = makeText(context, cs, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public static Toast showLongRes(int resId) throws Resources.NotFoundException {
        Context context = AppHelper.getContext();
        Toast toast = makeText(context, resId, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public static Toast createShort(CharSequence cs) throws Resources.NotFoundException {
        // Takes its context from ActivityTracker rather than AppHelper, and leaves showing the
        // toast to the caller.
        Context context = ActivityTracker.getInstance().getContext();
        return makeText(context, cs, Toast.LENGTH_SHORT);
    }

    public static Toast createShortRes(int resId) throws Resources.NotFoundException {
        Context context = ActivityTracker.getInstance().getContext();
        return makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static Toast makeCentered(Context context, CharSequence text, int duration) {
        final Toast toast = makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * A null context falls back to the application context, and the toast is centred. The text is
     * read with getString, which drops resource styling, whereas makeText(Context, int, int) keeps
     * styling because it uses getText.
     */
    public static Toast makeTextWithRes(Context context, int resId, int duration) throws Resources.NotFoundException {
        if (context == null) {
            final Context ctx = AppHelper.getContext();
            return makeCentered(ctx, ctx.getResources().getString(resId), duration);
        }
        return makeCentered(context, context.getResources().getString(resId), duration);
    }

    /** A short toast on the application context. */
    public static Toast makeText(int resId) {
        return makeText(AppHelper.getContext(), resId, Toast.LENGTH_SHORT);
    }

    /** A short toast on the application context. */
    public static Toast makeText(CharSequence text) {
        return makeText(AppHelper.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
        // The resource is resolved before the toast is built, so an unknown id throws
        // Resources.NotFoundException.
        return makeText(context, context.getResources().getText(resId), duration);
    }
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // A null text becomes an empty string before reaching Toast.makeText.
        final CharSequence cs = text == null ? "" : text;
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return Toast.makeText(context, cs, duration);
        }
        // The returned object is a plain Toast, not a ToastCompat, so the setView override below
        // does not apply to it.
        Toast toast = Toast.makeText(context, cs, duration);
        attachContext(toast.getView(), new ToastContext(context));
        return toast;
    }
    public static void attachContext(View view, Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // mContext is the private View field behind getContext. If the lookup or
                // assignment fails, the view keeps its original context and the wrapped
                // WindowManager is never used.
                Field mContext = View.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(view, context);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // A custom view set on a ToastCompat gets the same context swap, which again takes effect
        // only on API 25.
        attachContext(view, new ToastContext(view.getContext()));
    }

    public static final class ToastContext extends ContextWrapper {
        public ToastContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Builds a new AppContextWrapper on each call, over the real application context.
            return new AppContextWrapper(getBaseContext().getApplicationContext());
        }

        public static final class AppContextWrapper extends ContextWrapper {
            public AppContextWrapper(Context base) {
                super(base);
            }

            @Override
            public Object getSystemService(String name) {
                // Only the window service is replaced; every other service comes from the wrapped
                // application context.
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
                }
                return super.getSystemService(name);
            }
        }
    }

    public static class SafeWindowManager implements android.view.WindowManager {
        public final android.view.WindowManager delegate;

        public SafeWindowManager(android.view.WindowManager wm) {
            this.delegate = wm;
        }

        public Display getDefaultDisplay() {
            return delegate.getDefaultDisplay();
        }

        public void removeViewImmediate(View view) {
            delegate.removeViewImmediate(view);
        }

        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            delegate.updateViewLayout(view, params);
        }

        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                // The only guarded call: a failure to add the toast window is caught here and the
                // toast is simply not displayed.
                delegate.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                e.getMessage();
            } catch (Throwable e) {
            }
        }

        public void removeView(View view) {
            delegate.removeView(view);
        }

        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public android.graphics.Region getCurrentImeTouchRegion() {
            return delegate.getCurrentImeTouchRegion();
        }
    }

}
