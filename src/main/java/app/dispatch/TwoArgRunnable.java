package app.dispatch;

import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkerWrapper;

import com.applovin.impl.hy_2;
import com.facebook.appevents.codeless.ViewIndexer;
import com.google.common.util.concurrent.ListenableFuture;

import app.adapter.FragmentBinder;
import app.splitinstall.SplitUtils;
import app.util2.SafeExecutor;
import functions.NoArgFunction;
import app.home.HomeActivity;
import refs.RefHolder;

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText.ErrorPopup;
import renvitec.mobi.contribution.correction.spell.WordSplitter.WordItem;

import java.util.TimerTask;

/**
 * Same dispatch scheme as DispatchRunnable2, with an argument passed next to target. Selectors
 * other than 0 to 8 treat the pair as a FragmentBinder and a Fragment.
 */
public final class TwoArgRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;

    public TwoArgRunnable(Object target, Object argument, int selector) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                androidx.appcompat.graphics.drawable.a_2.h(target);
                SplitUtils.checkParameterNotNull(null, "this$0");
                throw new NullPointerException();
            case 1:
                WorkerWrapper.a((WorkerWrapper) target, (ListenableFuture) argument);
                return;
            case 2:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (WebView) argument);
                return;
            case 3:
                ViewIndexer.b((ViewIndexer) target, (TimerTask) argument);
                return;
            case 4: {
                ErrorPopup errorPopup = (ErrorPopup) target;
                WordItem wordItem = (WordItem) argument;
                SplitUtils.checkParameterNotNull(errorPopup, "this$0");
                SplitUtils.checkParameterNotNull(wordItem, "$wordItem");
                errorPopup.show(wordItem);
                return;
            }
            case 5: {
                View view = (View) target;
                RefHolder iconSwipeUpAnimation = (RefHolder) argument;
                SplitUtils.checkParameterNotNull(view, "$v");
                SplitUtils.checkParameterNotNull(iconSwipeUpAnimation, "$iconSwipeUpAnimation");
                // The follow-up is posted on the view itself with a 300 ms delay.
                view.postDelayed(new hy_2(view, iconSwipeUpAnimation, 12), 300L);
                return;
            }
            case 6: {
                View view = (View) target;
                View view2 = (View) argument;
                int[] iArr = new int[2];
                // The screen x of target is applied as the argument's x, which setX measures
                // within the argument's own parent. A null argument is ignored.
                view.getLocationOnScreen(iArr);
                if (view2 != null) {
                    view2.setX((float) iArr[0]);
                }
                return;
            }
            case 7: {
                StackHorizontalPager stackHorizontalPager = (StackHorizontalPager) target;
                NoArgFunction function0 = (NoArgFunction) argument;
                SplitUtils.checkParameterNotNull(stackHorizontalPager, "this$0");
                // The loading views are placed before the callback runs. animating is cleared only
                // after the callback, and then the follow-up is posted.
                stackHorizontalPager.positionLoadingViews();
                if (function0 != null) {
                    function0.invoke();
                }
                stackHorizontalPager.setAnimating(false);
                stackHorizontalPager.post(new androidx.core.view.h_2(stackHorizontalPager, 15));
                return;
            }
            case 8: {
                Bundle bundle = (Bundle) target;
                HomeActivity homeActivity2 = (HomeActivity) argument;
                boolean z = HomeActivity.splashShown;
                SplitUtils.checkParameterNotNull(bundle, "$savedInstanceState");
                SplitUtils.checkParameterNotNull(homeActivity2, "this$0");
                // The saved tab is only restored when the activity comes from another process.
                if (HomeActivity.creatingPid != Process.myPid()) {
                    // The tag comes from the saved bundle. Nothing changes when the activity has
                    // no tabHost.
                    String string = bundle.getString("current_tab_tag");
                    TabHost tabHost = homeActivity2.tabHost;
                    if (tabHost != null) {
                        tabHost.setCurrentTabByTag(string);
                    }
                }
                return;
            }
            default: {
                FragmentBinder fragmentBinder = (FragmentBinder) target;
                Fragment fragment = (Fragment) argument;
                SplitUtils.checkParameterNotNull(fragmentBinder, "this$0");
                SplitUtils.checkParameterNotNull(fragment, "$fragment");
                // pendingRunnable is cleared even when the view is detached, and in that case the
                // fragment is not added.
                fragmentBinder.pendingRunnable = null;
                if (fragmentBinder.viewAttached) {
                    // The add runs through SafeExecutor under a fixed label.
                    SafeExecutor.runSafely("FragmentBinder.tryAddFragment", new FragmentBinder.AddFragmentTask(fragmentBinder, fragment));
                }
                return;
            }
        }
    }
}
