package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that hosts an interstitial ad view.
 */
public class APInterstitialActivity extends Activity {
    private static final String EXTRA_AD_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final Map<String, Activity> activeActivities = new HashMap<>();
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String adId;

    public static final void show(Context context, final String adId, final View view) {
        if (context == null || adId == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        try {
            Intent intent = new Intent(context, APInterstitialActivity.class);
            intent.putExtra(EXTRA_AD_TOKEN, adId);
            Context appContext = context.getApplicationContext();
            final InterstitialCallback nc = new InterstitialCallback(adId) {
                @Override
                public final void onCreated(Activity activity) {
                    activity.setContentView(view);
                    activeActivities.put(adId, activity);
                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                }

                @Override
                public final void onDestroyed() {
                    ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
                    activeActivities.remove(adId);
                    LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
                }
            };
            ((Application) appContext).registerActivityLifecycleCallbacks(nc);
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            CoreUtils.startActivity(context, intent);
        } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static Map getActivities() {
        return activeActivities;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getIntent().getStringExtra(EXTRA_AD_TOKEN);
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Back navigation is ignored while the ad is shown.
    @Override
    public void onBackPressed() {
    }

    public static final void close(String adId) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        if (activeActivities.containsKey(adId)) {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            Activity at = activeActivities.get(adId);
            at.finish();
            activeActivities.remove(adId);
        } else {
            LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + activeActivities.size());
    }

    private String getAdId() {
        return adId;
    }

    public static abstract class InterstitialCallback implements Application.ActivityLifecycleCallbacks {
        private String adId;

        public InterstitialCallback(String adId) {
            this.adId = adId;
        }

        private final boolean isTargetActivity(Activity activity) {
            if (activity == null || !(activity instanceof APInterstitialActivity)) {
                return false;
            }
            final Intent intent = activity.getIntent();
            String id = null;
            if (intent != null) {
                id = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            String adId = this.adId;
            return (id != null) && (adId != null) && (id.equals(adId));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (isTargetActivity(activity)) {
                onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (isTargetActivity(activity)) {
                onDestroyed();
            }
        }

        public abstract void onCreated(Activity activity);

        public abstract void onDestroyed();
    }
}
