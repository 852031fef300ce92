/*
 * Wraps a two-argument action in a Runnable: the constructor stores two untyped objects and a kind
 * code, and run() casts both to the types that kind expects and hands them to the matching
 * handler. Kinds 0 to 8 have their own branches, and any other value runs the default branch,
 * which counts requests per path. Types are not checked until run(), so a mismatch shows up only
 * there, as a ClassCastException.
 */
package androidx.work.impl.constraints.trackers;

import kotlin.Pair;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.de_2;
import com.applovin.impl.i00_2;
import com.applovin.impl.mediation.b_2;
import com.applovin.impl.sdk.l0_2;
import com.applovin.impl.sdk.m_2;
import com.applovin.impl.sdk.w_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.toon.novel.ease.R;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

import app.ui.text.RunnableChain;

import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.PrefsUtil;

import app.callback4.ResultCallback;

import app.network.routing.RequestWrapper;

import java.util.List;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

import app.merge.MergeState;
import app.merge.MergedFailureLog;

import app.listeners.ClickDispatcher;

/**
 * Runs one of several bundled actions, selected by {@code kind}, on the two stored arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(), so it must agree with the runtime types of first and second.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Stores the arguments as given, obj into first and obj2 into second; for kind 3 the list goes
     * first and the w_2 second.
     */
    public DispatchRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConstraintTracker.a((List) this.first, (ConstraintTracker) this.second);
                return;
            case 1:
                b_2.a((b_2) this.first, (de_2) this.second);
                return;
            case 2:
                m_2.a((m_2) this.first, (AppLovinBidTokenCollectionListener) this.second);
                return;
            case 3:
                w_2.d((w_2) this.second, (List) this.first);
                return;
            case 4:
                // The dispatcher supplies the window index and media period id that the listener
                // held in second is told were released.
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                ((DrmSessionEventListener) this.second).onDrmSessionReleased(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                return;
            case 5:
                AdsMediaSource.c_2 listener = (AdsMediaSource.c_2) this.first;
                AdPlaybackState adPlaybackState = (AdPlaybackState) this.second;
                // When the listener's flag b is set, the playback state is dropped instead of
                // being forwarded.
                if (!listener.b) {
                    listener.this$0.onAdPlaybackState(adPlaybackState);
                    return;
                }
                return;
            case 6:
                NativeAd$adPlayCallback$1.b((NativeAd) this.first, (VungleError) this.second);
                return;
            case 7:
                Context context = (Context) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                // first must be an Activity for this cast; the view is attached only when the
                // content root is a FrameLayout, and otherwise nothing happens.
                View findViewById = ((Activity) context).findViewById(android.R.id.content);
                FrameLayout frameLayout = findViewById instanceof FrameLayout ? (FrameLayout) findViewById : null;
                if (frameLayout != null) {
                    // Inflated without a parent, so layout params are built and set by hand before
                    // the view is added.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.a41, null);
                    // -2 is WRAP_CONTENT for both dimensions, and 8388693 is Gravity.BOTTOM |
                    // Gravity.END, which pins the view to the bottom-end corner with 16dp end and
                    // 24dp bottom margins converted to pixels.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams.gravity = 8388693;
                    layoutParams.setMarginEnd(DeviceInfo2.dpToPx(16));
                    layoutParams.bottomMargin = DeviceInfo2.dpToPx(24);
                    inflate.setLayoutParams(layoutParams);
                    frameLayout.addView(inflate);
                    TextView textView = (TextView) inflate.findViewById(R.id.c3l);
                    textView.setText(AppHelper.getApplication().getText(R.string.a8f));
                    // A click hands the callback to ClickDispatcher with kind 9.
                    inflate.setOnClickListener(new ClickDispatcher(callback, 9));
                    return;
                }
                return;
            case 8:
                BeldaVikEditActivity activity = (BeldaVikEditActivity) this.first;
                RunnableChain chain = (RunnableChain) this.second;
                int i = BeldaVikEditActivity.MIN_WORD_NUMBER;
                // Once this preference is true, the guide is skipped and the chain continues
                // through notifyParent. Otherwise the a6m view is clicked, l0_2 is posted on b7j
                // after 500 ms, and the chain is handed to a click listener on bmv.
                if (PrefsUtil.getBoolean2("SHOWED_CONTRIBUTION_DIALOG_PK_ROOM_GUIDE", false)) {
                    chain.notifyParent();
                    return;
                } else {
                    activity.findViewById(R.id.a6m).performClick();
                    View view = activity.findViewById(R.id.bmv);
                    activity.findViewById(R.id.b7j).postDelayed(new l0_2(activity, view, 9), 500L);
                    view.setOnClickListener(new i00_2(activity, view, chain, 2));
                    return;
                }
            default:
                RequestWrapper requestWrapper = (RequestWrapper) this.first;
                MergeState mergeState = (MergeState) this.second;
                String path = requestWrapper.request.getPath();
                // Stats are keyed by request path, and an absent entry counts as (0, 0). Both
                // counts go up by one, so (2, 1) becomes (3, 2), and a new Pair is stored because
                // Pair is immutable.
                Pair<Integer, Integer> pair = mergeState.pathStats.get(path);
                if (pair == null) {
                    pair = new Pair<>(0, 0);
                }
                mergeState.pathStats.put(path, new Pair<>(Integer.valueOf(pair.getFirst().intValue() + 1), Integer.valueOf(pair.getSecond().intValue() + 1)));
                // The log object is not kept, so any effect comes from its constructor.
                new MergedFailureLog(requestWrapper, mergeState, path);
                return;
        }
    }

    /**
     * Fixed to kind 3; it takes the owner first but stores it in second, so run() sees the same
     * layout as the three-argument form.
     */
    public DispatchRunnable(w_2 owner, List responseListener) {
        this.kind = 3;
        this.second = owner;
        this.first = responseListener;
    }
}
