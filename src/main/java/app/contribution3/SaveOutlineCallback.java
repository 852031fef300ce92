/*
 * Handles the reply to creating an outline. A non-silent success publishes the new id from the
 * reply's data, a failed reply posts its message, and loading is cleared in every case.
 */
package app.contribution3;

import api.writing.ContentIdResponse;
import app.util2.ApiRequests;

import java.util.Map;
import java.util.Objects;

public final class SaveOutlineCallback implements ApiRequests.ResponseListener {
    public final OutlineEditViewModel owner;
    public final boolean silent;

    public SaveOutlineCallback(OutlineEditViewModel outlineEditViewModel, boolean silent) {
        this.owner = outlineEditViewModel;
        this.silent = silent;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object response, int code, Map headers) {
        OutlineEditViewModel outlineEditViewModel = this.owner;
        boolean silent = this.silent;
        ContentIdResponse contentIdResponse = (ContentIdResponse) response;
        Objects.requireNonNull(outlineEditViewModel);
        if (ApiRequests.isSuccessResponse(contentIdResponse)) {
            if (!silent) {
                // Silent saves publish nothing even on success, so observers of outlineIdData
                // react only to saves made with silent set to false.
                outlineEditViewModel.outlineIdData.setValue(contentIdResponse.data.id);
            }
        } else if (contentIdResponse != null) {
            outlineEditViewModel.postError(contentIdResponse.message);
        }
        outlineEditViewModel.setLoading(false);
    }
}
