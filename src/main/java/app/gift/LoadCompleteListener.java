/*
 * Clears the view model's loading flag by posting false to loadingState when a request completes.
 */
package app.gift;

import app.net.request.RequestBuilder;

public final class LoadCompleteListener implements RequestBuilder.CompleteListener {
    public final RewardViewModel viewModel;

    public LoadCompleteListener(RewardViewModel rewardViewModel) {
        this.viewModel = rewardViewModel;
    }

    @Override // app.net.request.RequestBuilder.CompleteListener
    public final void onComplete() {
        this.viewModel.loadingState.setValue(Boolean.FALSE);
    }
}
