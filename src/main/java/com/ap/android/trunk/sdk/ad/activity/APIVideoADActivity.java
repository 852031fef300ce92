/*
 * start stores the ad in a static map under a random UUID token, because an ad object cannot
 * travel in an Intent, and puts the token, ids and flags in the Intent. onCreate takes the ad out
 * by its token, gets its video controller and view, moves that view into a full-screen FrameLayout
 * and sets the sound. If the ad, controller or view is missing, the screen finishes at once.
 * onResume plays the video and onPause pauses it. close, from the button or back, tells the ad
 * once that it was dismissed, then finishes.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.APAdUIHelper;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shows a native video ad over the whole screen: its video view, playing while the screen is in
 * front, with a close button when shown as an interstitial. Closing tells the ad it was dismissed.
 */
public class APIVideoADActivity extends Activity {
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_APP_ID = "appId";
    private static final String EXTRA_SLOT_ID = "slotId";
    private static final String EXTRA_INTERSTITIAL = "interstitial";
    private static final String EXTRA_MUTE = "mute";

    /** The ads handed to screens that are starting, by token (an ad cannot travel in an Intent). */
    private static final Map<String, APINativeBase> pendingAds = new HashMap<>();

    private APINativeBase nativeAd;
    private APNativeVideoController videoController;
    /**
     * Stays false until the first onResume, so play gets true only on that first resume and false
     * on every later one.
     */
    private boolean played;

    /** Opens the screen for the ad; interstitial adds a close button, mute starts the video silent. */
    public static void start(Context context, APINativeBase ad, String appId, String slotId, boolean interstitial, boolean mute) {
        if (context == null || ad == null) {
            return;
        }
        String token = UUID.randomUUID().toString();
        // The map is locked for every access, so start on any thread and onCreate on the main
        // thread do not interfere.
        synchronized (pendingAds) {
            pendingAds.put(token, ad);
        }
        Intent intent = new Intent(context, APIVideoADActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SLOT_ID, slotId);
        intent.putExtra(EXTRA_INTERSTITIAL, interstitial);
        intent.putExtra(EXTRA_MUTE, mute);
        // A context that is not an activity can only start an activity with NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String token = intent.getStringExtra(EXTRA_TOKEN);
        synchronized (pendingAds) {
            // remove makes each token work once. If the activity is recreated with the same
            // Intent, it finds no ad and finishes.
            nativeAd = token == null ? null : pendingAds.remove(token);
        }
        videoController = nativeAd == null ? null : nativeAd.obtainVideoController();
        View videoView = videoController == null ? null : videoController.getVideoView();
        if (videoView == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        // A view can have only one parent, so adding it while still attached elsewhere would
        // throw.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (intent.getBooleanExtra(EXTRA_INTERSTITIAL, false)) {
            View closeButton = APAdUIHelper.createCloseButton(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            root.addView(closeButton, APAdUIHelper.getCloseButtonLayoutParams());
        }
        setContentView(root);
        // Without the mute extra the default is false, so the video plays with sound.
        if (intent.getBooleanExtra(EXTRA_MUTE, false)) {
            videoController.mute();
        } else {
            videoController.unmute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoController != null) {
            // Checked for null because onCreate may have finished early without a controller.
            videoController.play(!played);
            played = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            // The video pauses whenever the screen leaves the front, and onResume starts it again.
            videoController.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through close so the ad hears it was dismissed, just as with the close button.
        close();
    }

    private void close() {
        // Nulling the ad makes onDismissed fire at most once, even if close runs twice.
        if (nativeAd != null) {
            nativeAd.onDismissed();
            nativeAd = null;
        }
        finish();
    }
}
