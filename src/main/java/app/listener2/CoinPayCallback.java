/*
 * Success callback for a coin unlock request. It keeps the view model, source and chapter id from
 * its constructor and, when the request succeeds, passes them to trackUnlockSuccess under the
 * label "coin".
 */
package app.listener2;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class CoinPayCallback implements RequestBuilder.ItemListener {
    public final /* synthetic */ UnlockViewModel viewModel;

    public final /* synthetic */ int source;

    public final /* synthetic */ int chapterId;

    @Override
    public final void onSuccess(BaseResponse baseResponse) {

            UnlockViewModel this$0 = viewModel;
            int $source = source;
            int $chapterId = chapterId;

            SplitUtils.checkParameterNotNull(this$0, "this$0");
            // The response is only null-checked and its contents are never read, so any response
            // delivered to onSuccess is tracked as an unlock.
            SplitUtils.checkParameterNotNull(baseResponse, "it");
            this$0.trackUnlockSuccess("coin", $source, $chapterId);
    }

public CoinPayCallback(UnlockViewModel unlockViewModel, int source, int chapterId) {
        this.viewModel = unlockViewModel;
        this.source = source;
        this.chapterId = chapterId;
    }
}
