/*
 * Defers one call as a Runnable: the constructor keeps three untyped objects and a selector, and
 * run() casts them by selector, then makes that call. Selector 1 goes to a static method on Luban,
 * and any other value runs a fragment's initView.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.compress.InputStreamProvider;
import com.luck.picture.lib.compress.Luban;

import belnotra.BaseFragment;

public final class ArgsDispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object arguments;
    public final Object extra;

    public ArgsDispatchRunnable(Object obj, Object obj2, Object obj3, int selector) {
        this.selector = selector;
        target = obj;
        arguments = obj2;
        extra = obj3;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 1:
                Luban.a((Luban) target, (InputStreamProvider) arguments, (Context) extra);
                return;
            // Any selector but 1 lands here, so the slots must hold a BaseFragment, a View and a
            // Bundle in that order, or a cast throws ClassCastException.
            default: {
                BaseFragment baseFragment = (BaseFragment) target;
                View view = (View) arguments;
                Bundle bundle = (Bundle) extra;
                int flags = BaseFragment.DEFAULT_FLAGS;
                baseFragment.initView(view, bundle);
                return;
            }
        }
    }
}
