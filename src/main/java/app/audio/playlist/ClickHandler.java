/*
 * Bundles three unrelated click actions behind one View.OnClickListener. The action is chosen by
 * kind, and each action reads three untyped slots whose types depend on kind. RecordCutFragment
 * creates kind 0 with itself, its tutorial overlay and its root view, so a tap dismisses the
 * first-run tutorial. Kind 1 serves a reward button in SecondAdsDialogFragment, and every other
 * kind loads a URL into CrashH5Activity's WebView. Each case casts first, second and third, so
 * slots passed in another order or of another type fail with ClassCastException at click time.
 */
package app.audio.playlist;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.os.BundleKt;

import com.toon.novel.ease.R;

import app.util2.PrefsUtil;
import app.error.ArgsMessage;
import app.points2.CouponConfigResponse;
import app.ads.bonus.AdBonusViewModel;
import app.splitinstall.SplitUtils;
import kotlin.Pair;
import listeners.DismissDialogAction;
import listeners.SecondAdsDialogFragment;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.webview.test.CrashH5Activity;

import java.util.Map;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction. The value 0 picks the tutorial case, 1 picks the reward case, and any
     * other value falls to the URL-loading default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which of the bundled click actions runs
        switch (this.kind) {
            case 0:
                RecordCutFragment recordCutFragment = (RecordCutFragment) this.first;
                View tutorialView = (View) this.second;
                View rootView = (View) this.third;
                int zeroValue = RecordCutFragment.ZERO_VALUE;
                Objects.requireNonNull(recordCutFragment);
                // 8 is View.GONE, so the overlay and the three hint views stop taking up layout
                // space as well as disappearing. These are the same ids that
                // RecordCutFragment.onViewCreated makes VISIBLE.
                tutorialView.setVisibility(8);
                rootView.findViewById(R.id.d1l).setVisibility(8);
                rootView.findViewById(R.id.b9n).setVisibility(8);
                rootView.findViewById(R.id.bk8).setVisibility(8);
                Object[] args = {recordCutFragment.getContext()};
                new ArgsMessage(args);
                // RecordCutFragment reads this key with a default of true, so storing false makes
                // it skip the tutorial on later visits.
                PrefsUtil.putBoolean("RECORD_CUT_TUTORIAL", false);
                return;
            case 1:
                String pageName = (String) this.first;
                SecondAdsDialogFragment secondAdsDialogFragment = (SecondAdsDialogFragment) this.second;
                CouponConfigResponse.CouponConfig couponConfig = (CouponConfigResponse.CouponConfig) this.third;
                int style = SecondAdsDialogFragment.STYLE_NORMAL;
                SplitUtils.checkParameterNotNull(pageName, "$pageName");
                SplitUtils.checkParameterNotNull(secondAdsDialogFragment, "this$0");
                // The click is reported before the reward request and is tagged with the caller's
                // page name under page_name.
                EventReporter.reportButtonClick("二次激励广告看视频领奖励", BundleKt.bundleOf(new Pair("page_name", pageName)));
                // couponConfig is passed on without the null check applied to pageName and the
                // fragment. The dialog is wrapped in a DismissDialogAction and handed to
                // receiveBonus along with it.
                secondAdsDialogFragment.getViewModel().receiveBonus(couponConfig, 2, new DismissDialogAction(secondAdsDialogFragment));
                return;
            default:
                Map map = (Map) this.first;
                EditText editText = (EditText) this.second;
                CrashH5Activity crashH5Activity = (CrashH5Activity) this.third;
                int defaultFlag = CrashH5Activity.defaultFlag;
                SplitUtils.checkParameterNotNull(map, "$urlMap");
                SplitUtils.checkParameterNotNull(crashH5Activity, "this$0");
                // The typed text is first used as a map key. If the map has an entry for "home",
                // the field is overwritten with that entry's URL and that URL loads. Text with no
                // entry is loaded exactly as typed.
                String url = (String) map.get(editText.getText().toString());
                if (url != null) {
                    editText.setText(url);
                } else {
                    url = editText.getText().toString();
                }
                WebView webView = crashH5Activity.webView;
                // If the activity's webView is still unset, nothing loads, and the branch ends in
                // an exception instead of returning.
                if (webView != null) {
                    webView.loadUrl(url);
                    return;
                } else {
                    SplitUtils.throwUninitialized("wv");
                    throw null;
                }
        }
    }
}
