/*
 * Handles the server reply to a deferred deep-link request made for InstallReferrerHandler. If the
 * JSON counts as a success and has a non-empty "redirect_to", that URL is opened through
 * DeepLinkHelper with a bundle of launch timing details. Separately, the HTTP status decides the
 * follow-up. For a 2xx or 3xx status, the JSON is reported to the owner when a link was given, or
 * a GAID-based report is tried when it was not. For any other status, a suspended retry is posted
 * unless the owner says reporting is complete.
 */
package deeplink;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import app.fiction.reader.AppUtils;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.DeepLinkHelper;
import app.util2.DeviceInfo2;
import handler.WorkerHelper;

public final class DeepLinkCallback implements ApiRequests.ResponseListener<JSONObject> {
    public final InstallReferrerHandler owner;
    public final String link;
    public final String info;

    public DeepLinkCallback(InstallReferrerHandler owner, String link, String info) {
        this.owner = owner;
        this.link = link;
        this.info = info;
    }

    @Override
    public final void onResponse(JSONObject result, int statusCode, Map<String, List<String>> map) {
        InstallReferrerHandler installReferrerHandler = this.owner;
        String link = this.link;
        String info = this.info;
        JSONObject json = result;
        SplitUtils.checkParameterNotNull(installReferrerHandler, "this$0");
        SplitUtils.checkParameterNotNull(info, "$info");
        new ReportResultLambda(statusCode, json);
        if (ApiRequests.isSuccess(json)) {
            final String redirectUrl = json.getString("redirect_to");
            new LaunchDeeplinkLambda(redirectUrl);
            if (!(redirectUrl == null || redirectUrl.length() == 0)) {
                Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("biz_type", "InstallReferrerHandler"), new kotlin.Pair<>("description", "launchReceivedDeeplink"));
                // Both times are divided by 1000 before being stored, so a value of 90_000 becomes
                // 90.
                bundle.putLong("first_launch", DeviceInfo2.getFirstLaunchTime() / 1000);
                bundle.putLong("duration", DeviceInfo2.getElapsedSinceFirstLaunch() / 1000);
                bundle.putBoolean("defer_deeplink", true);
                DeepLinkHelper deepLinkHelper = DeepLinkHelper.INSTANCE;
                Context context = AppHelper.getContext();
                SplitUtils.requireNonNullNamed(context, "getContext()");
                // The link is opened under the "AppLinkOpen" source together with the timing
                // bundle.
                deepLinkHelper.openLink(context, redirectUrl, "AppLinkOpen", bundle);
            }
        }
        // The range includes redirects: 200 and 302 pass, while 400 and 500 fall to the retry
        // branch.
        if (200 <= statusCode && statusCode < 400) {
            // The "link" value only decides which kind of report is made. It is not itself sent;
            // the JSON text is, or null when there is no JSON.
            if (!(link == null || link.length() == 0)) {
                Bundle bundle2 = new Bundle();
                AppUtils.putNonEmptyString(bundle2, "result", json != null ? json.toString() : null);
                installReferrerHandler.reportReferrer(bundle2);
            } else {
                installReferrerHandler.tryReportWithGaid(info);
            }
        } else if (!installReferrerHandler.isReportComplete()) {
            WorkerHelper helper = WorkerHelper.INSTANCE;
            WorkerHelper.INSTANCE.postSuspend(
                (kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) continuation -> TryReportAfterFailedCoroutineKt.tryReportAfterFailed(installReferrerHandler, info, (kotlin.coroutines.Continuation) continuation)
            );
        }
    }
}
