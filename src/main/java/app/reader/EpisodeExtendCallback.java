/*
 * Receives a successful episode-extend response and publishes it only when it carries at least one
 * float image, first tagging it with the episode and content ids of the request.
 */
package app.reader;

import app.net.request.RequestBuilder;

import app.callbacks3.BaseResponse;

import app.social2.FloatImageResponse;

import app.buffer.CollectionUtils2;

public final class EpisodeExtendCallback implements RequestBuilder.ItemListener {
    public final int contentId;
    public final int episodeId;
    public final EpisodeExtendViewModel viewModel;

    /**
     * The parameter order is episode id then content id, which is why loadEpisode passes i2 before
     * i.
     */
    public EpisodeExtendCallback(EpisodeExtendViewModel episodeExtendViewModel, int i, int i2) {
        this.viewModel = episodeExtendViewModel;
        this.episodeId = i;
        this.contentId = i2;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        EpisodeExtendViewModel owner = this.viewModel;
        int i = this.episodeId;
        int i2 = this.contentId;
        FloatImageResponse floatImageResponse = (FloatImageResponse) baseResponse;
        boolean z = false;
        // When data is null or the float_images list is empty, nothing is published and the
        // LiveData keeps its previous value.
        if (floatImageResponse.data != null && CollectionUtils2.isNotEmpty(floatImageResponse.data.float_images)) {
            z = true;
        }
        if (z) {
            floatImageResponse.episodeId = i;
            floatImageResponse.contentId = i2;
            owner.episodeLiveData.setValue(floatImageResponse);
        }
    }
}
