/*
 * Defers a three-argument call as a Runnable: the constructor stores target, argument, extra and a
 * selector, and run() casts the slots according to the selector before passing them on. Selectors
 * 1 and 2 call into AppLovin classes, and every selector outside 0 to 2 goes to
 * NativeAppLoginMethodHandler.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;

import app.splitinstall.SplitUtils;

public final class ThreeArgRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public ThreeArgRunnable(Object target, Object argument, Object extra, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                androidx.appcompat.graphics.drawable.a_2.h(target);
                SplitUtils.checkParameterNotNull(null, "this$0");
                throw new NullPointerException();
            case 1:
                com.applovin.impl.mediation.g_2.e((com.applovin.impl.mediation.g_2) target, (MaxAdapterResponseParameters) argument,
                        (Activity) extra);
                return;
            case 2:
                ImageViewUtils.d((com.applovin.impl.sdk.k_2) target, (Bitmap) argument, (ImageView) extra);
                return;
            // Negative values and anything above 2 all land here, so an unexpected selector is
            // never ignored. Its slots must hold a handler, a LoginClient.Request and a Bundle, or
            // a cast throws ClassCastException.
            default:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) target, (LoginClient.Request) argument, (Bundle) extra);
                return;
        }
    }
}
