/*
 * When a request completes, sets the held UnlockViewModel's showLoading LiveData to false. A null
 * view model fails the parameter check, and nothing else changes.
 */
package app.listener2;

import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class LoadingFlagResetListener implements RequestBuilder.CompleteListener {

    public final UnlockViewModel viewModel;

    public LoadingFlagResetListener(UnlockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete() {
        UnlockViewModel hostInst = this.viewModel;
        SplitUtils.checkParameterNotNull(hostInst, "this$0");
        hostInst.showLoading.setValue(Boolean.FALSE);
    }

}
