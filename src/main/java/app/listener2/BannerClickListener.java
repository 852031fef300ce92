/*
 * Handles a tap on a banner in two steps. It first reports a click event, choosing the event name
 * from isFirstRecharge or, if that is false, from the uri's "track" query parameter. It then opens
 * the top-image click URL held in the holder's view model unlock info. All three fields are set
 * once in the constructor and read on every click.
 */
package app.listener2;

import android.net.Uri;
import android.view.View;

import app.nav.UrlBuilder;
import app.social2.UnlockConfigResponse;
import app.splitinstall.SplitUtils;
import mobi.renvitec.common.event.EventReporter;

public final class BannerClickListener implements View.OnClickListener {

    public final /* synthetic */ boolean isFirstRecharge;

    public final /* synthetic */ Uri uri;

    public final /* synthetic */ ChannelHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

            boolean $isFirstRecharge = isFirstRecharge;
            Uri $uri = uri;
            ChannelHolder this$0 = holder;

            int defaultValue = ChannelHolder.initialValue;
            SplitUtils.checkParameterNotNull(this$0, "this$0");
            String topImageClickUrl = null;
            // isFirstRecharge takes priority over the uri. When it is false and "track" is not
            // "first_recharge", or uri is null, no event is reported, but the URL below is still
            // opened.
            if ($isFirstRecharge) {
                EventReporter.reportButtonClick("\u6bcf\u6708\u9996\u5145banner", null);
            } else if (SplitUtils.areEqual($uri != null ? $uri.getQueryParameter("track") : null, "first_recharge")) {
                EventReporter.reportButtonClick("\u9996\u5145banner", null);
            }
            // A null at any step (unlockInfo value, its data, or topImageClickUrl) leaves
            // topImageClickUrl null, and that null is still passed to UrlBuilder.
            UnlockConfigResponse unlockConfigResponse = this$0.getViewModel().unlockInfo.getValue();
            if (unlockConfigResponse != null) {
                UnlockConfigResponse.UnlockInfo data = unlockConfigResponse.data;
                if (data != null) {
                    topImageClickUrl = data.topImageClickUrl;
                }
            }
            new UrlBuilder(topImageClickUrl).open(this$0.requireContext());
    }

    public BannerClickListener(boolean isFirstRecharge, Uri uri, ChannelHolder channelHolder) {
        this.isFirstRecharge = isFirstRecharge;
        this.uri = uri;
        this.holder = channelHolder;
    }
}
