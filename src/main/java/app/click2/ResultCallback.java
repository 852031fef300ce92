/*
 * Response listener shared by two callers and chosen by kind. Kind 0 applies an episode listing to
 * an EpisodeListController, and any other kind applies a content id response to an
 * OutlineEditViewModel. The target and the flag are fixed at construction and read on each
 * response.
 */
package app.click2;

import java.util.Map;
import java.util.Objects;

import app.buffer.CollectionUtils2;
import app.contribution3.OutlineEditViewModel;
import app.fiction.model.EpisodeListResponse;
import app.util2.ApiRequests;
import api.writing.ContentIdResponse;

    public final class ResultCallback implements ApiRequests.ResponseListener {

        public final int kind;
        public final Object target;
        public final boolean flag;

        public ResultCallback(Object obj, boolean z, int i) {
            this.kind = i;
            this.target = obj;
            this.flag = z;
        }

        @Override
        public final void onResponse(Object obj, int i, Map map) {
            switch (this.kind) {
                case 0:
                    {
            EpisodeListController episodeListController = (EpisodeListController) this.target;
            boolean z = this.flag;
            EpisodeListResponse episodeListResponse = (EpisodeListResponse) obj;
            Objects.requireNonNull(episodeListController);
            // A missing or empty listing hides the loading indicator. It shows the retry row only
            // when the flag is set, so a load without the flag ends quietly and keeps whatever
            // list is already shown.
            if (episodeListResponse == null || !CollectionUtils2.isNotEmpty(episodeListResponse.data)) {
                episodeListController.stateAdapter.setShown(false);
                if (z) {
                    episodeListController.headerAdapter.setShown(true);
                    return;
                }
                return;
            }
            // A listing with data replaces the episodes and hides both the indicator and the retry
            // row.
            episodeListController.episodeAdapter.updateEpisodes(episodeListResponse);
            episodeListController.stateAdapter.setShown(false);
            episodeListController.headerAdapter.setShown(false);
                    return;
                    }
                default:
                    {

            OutlineEditViewModel outlineEditViewModel = (OutlineEditViewModel) this.target;
            boolean z = this.flag;
            ContentIdResponse contentIdResponse = (ContentIdResponse) obj;
            Objects.requireNonNull(outlineEditViewModel);
            // On success the new id is published only when the flag is false. On failure with a
            // response body its message is posted as an error; a null response posts nothing.
            // Loading is cleared in every case.
            if (ApiRequests.isSuccessResponse(contentIdResponse)) {
                if (!z) {
                    outlineEditViewModel.outlineIdData.setValue(Long.valueOf(contentIdResponse.data.id));
                }
            } else if (contentIdResponse != null) {
                outlineEditViewModel.postError(contentIdResponse.message);
            }
            outlineEditViewModel.setLoading(false);

                    return;}
            }
        }
    }
