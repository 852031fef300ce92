/*
 * Success callback for an episode unlock request. It records on the episode whether the response
 * counts as a success, publishes the episode again through the view model's content info, and then
 * calls loadUnlockInfo. The episode is published before the reload starts.
 */
package app.listener2;

import app.callbacks3.BaseResponse;
import app.fiction.model.BaseEpisode;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

public final class ModelPayCallback implements RequestBuilder.ItemListener {
    public final /* synthetic */ UnlockViewModel viewModel;

    public final /* synthetic */ BaseEpisode episode;

    @Override
    public final void onSuccess(BaseResponse baseResponse) {

            UnlockViewModel this$0 = viewModel;
            BaseEpisode $this_apply = episode;

            SplitUtils.checkParameterNotNull(this$0, "this$0");
            SplitUtils.checkParameterNotNull($this_apply, "$model");
            SplitUtils.checkParameterNotNull(baseResponse, "it");
            // The flag comes from ApiRequests.isSuccessResponse, so a failed response still
            // publishes the episode, with isLoading set to false.
            $this_apply.isLoading = ApiRequests.isSuccessResponse(baseResponse);
            this$0.getContentInfo().setValue($this_apply);
            this$0.loadUnlockInfo();
    }

public ModelPayCallback(UnlockViewModel unlockViewModel, BaseEpisode baseEpisode) {
        this.viewModel = unlockViewModel;
        this.episode = baseEpisode;
    }
}
