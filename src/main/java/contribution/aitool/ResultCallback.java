/*
 * Routes API responses to one of four consumers chosen by mode, with owner cast to match. The
 * consumers are a detail view model's optimize LiveData, the ranking lists of a contribution view
 * model, an RxJava SingleEmitter and a follow view model's user data. The contribution and follow
 * branches clear their loading state, and the emitter branch completes the Single.
 */
package contribution.aitool;

import app.contribution3.NovelContributionViewModel;
import io.reactivex.SingleEmitter;
import app.follow.FollowViewModel;
import app.callbacks3.PreferenceResponse;
import app.callbacks3.UserInfoResponse;
import app.util2.ApiRequests;
import api.writing.ContractResponse;
import api.writing.RankingBoard;

import java.util.Map;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final int mode;
    public final Object owner;

    public ResultCallback(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.mode) {
            case 0: {
                ContributionDetailViewModel viewModel = (ContributionDetailViewModel) this.owner;
                ContractResponse response = (ContractResponse) obj;
                // The response is set without checking success or null, so observers of
                // optimizeLiveData get it as is.
                viewModel.getOptimizeLiveData().setValue(response);
                return;
            }
            case 1: {
                NovelContributionViewModel viewModel = (NovelContributionViewModel) this.owner;
                RankingBoard board = (RankingBoard) obj;
                // Success is checked before the null test. On failure nothing is published, but
                // loading is still cleared below.
                if (ApiRequests.isSuccessResponse(board) && board != null) {
                    // The items, the user's own entry and the period are set together, from data,
                    // me and period.
                    viewModel.itemsData.setValue(board.data);
                    viewModel.selectedData.setValue(board.me);
                    viewModel.messageData.setValue(board.period);
                }
                // setLoading(false) runs on both outcomes.
                viewModel.setLoading(false);
                return;
            }
            case 2: {
                SingleEmitter<PreferenceResponse> emitter = (SingleEmitter<PreferenceResponse>) this.owner;
                PreferenceResponse response = (PreferenceResponse) obj;
                // A null response fails the Single with a bare RuntimeException; otherwise the
                // response becomes the Single's value.
                if (response != null) {
                    emitter.onSuccess(response);
                } else {
                    RuntimeException e = new RuntimeException();
                    emitter.onError(e);
                }
                return;
            }
            default: {
                FollowViewModel viewModel = (FollowViewModel) this.owner;
                UserInfoResponse response = (UserInfoResponse) obj;
                // Loading is cleared and hidden before the response is inspected, so it also ends
                // on failure.
                viewModel.loading = false;
                viewModel.hideLoading();
                if (ApiRequests.isSuccessResponse(response)) {
                    viewModel.userData.setValue(response);
                    // loadFailed becomes true after any non-success response and is reset to false
                    // on success. On failure, userData keeps its previous value.
                    viewModel.loadFailed = false;
                } else {
                    viewModel.loadFailed = true;
                }
                // Runs last, after the loading flag, the data and loadFailed have all been
                // updated.
                viewModel.notifyStateChanged();
                return;
            }
        }
    }
}
