/*
 * Defers one of two actions, chosen by an integer type, with a target and an argument fixed at
 * construction. Type 6 builds a full-size AI tool guide overlay inside a parent ViewGroup, points
 * it at a target view and attaches click and ignore handlers. Every other type runs a one-shot
 * callback guarded by a BooleanRef, so tasks that share one BooleanRef invoke their callback at
 * most once between them.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import app.util2.AppHelper;
import app.splitinstall.SplitUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import ads.image.FrescoImageLoader;

import renvitec.mobi.contribution.view.ContributionAiToolGuideView;

import contribution.aitool.AiToolHelper;
import contribution.aitool.ShowGuideStateLambda;
import contribution.aitool.ShowGuideDismissLambda;

// Runs one of several deferred actions, selected by type, on a target and an argument.
public final class MultiActionTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiActionTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                FrescoImageLoader imageLoader = FrescoImageLoader.INSTANCE;
                // The default branch needs a BooleanRef target; any other type fails with a
                // ClassCastException.
                BooleanRef invoked = (BooleanRef) target;
                Function1 callback = (Function1) argument;
                SplitUtils.checkParameterNotNull(invoked, "$invoked");
                // The flag is set before the callback runs and even when the callback is null, so
                // any later task holding the same BooleanRef returns without invoking anything.
                if (!invoked.element) {
                    invoked.element = true;
                    if (callback != null) {
                        // The callback always receives null as its argument.
                        callback.invoke(null);
                    }
                }
                return;
            // Cases 1 to 5 (AppLovin, Facebook LoginButton, ExoPlayer AdsMediaSource and PictureSelector internals, reaching members they keep private) have no app caller: dropped.

            case 6:
                final ContributionAiToolGuideView view_g;
                ViewGroup parent = (ViewGroup) target;
                final View targetView;
                targetView = (View) argument;
                // The guide-dismissed flag is set as soon as the guide is built, not when the user
                // later closes it.
                AiToolHelper.Companion.setGuideDismissed(true);
                // The icon and two of the strings come from the parent's context; the second text
                // comes from the application context.
                ContributionAiToolGuideView.StateData stateData = new ContributionAiToolGuideView.StateData(
                        ContextCompat.getDrawable(parent.getContext(), R.drawable.a4z),
                        parent.getContext().getString(R.string.d3),
                        AppHelper.getContext().getString(R.string.cy),
                        parent.getContext().getString(R.string.arf),
                        ContributionAiToolGuideView.GuideState.NORMAL
                );
                view_g = new ContributionAiToolGuideView(parent.getContext(), null, 0, stateData);
                // MATCH_PARENT on both axes makes the overlay cover the whole parent.
                view_g.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                view_g.setTargetView(targetView);
                parent.addView(view_g);

                view_g.setOnClickListener(new ShowGuideStateLambda(view_g, parent));
                // The click handler and the ignore handler each receive both the guide and its
                // parent.
                view_g.setOnGuideIgnore(new ShowGuideDismissLambda(parent, view_g));
                return;
        }
    }
}
