/*
 * Declares the callbacks an ad implementation supplies: shown, rewarded, closed, clicked and
 * failed events, building a view for an Activity, and a readiness check, all abstract.
 */
package ads2;

import android.app.Activity;

import com.applovin.impl.jt_2;
import com.applovin.impl.sz_2;

public abstract class AdEventHandler {
    public abstract void onAdShown(AdBean ad, jt_2 last);
    public abstract void onAdRewarded(ContributionAuthorsWordsFragment adExposureHistoryRecordFragment,sz_2 ad);

    public abstract void onAdClosed(RecordViewModel viewModel);

    public abstract void onAdClicked(MgtAudioPlayer audioPlayerView, ClickInfo clickInfo);

    public abstract PurchaseExtra createAdView(Activity activity, LoginHostActivity adBean);

    public abstract boolean isReady();

    public abstract void onAdFailed(LanguageSettings point, callback.AdBean result);
}
