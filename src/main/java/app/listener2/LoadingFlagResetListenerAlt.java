/*
 * When a request completes, sets showLoading on the held UnlockViewModel to false. A null view
 * model fails the parameter check, and no other state is touched.
 */
package app.listener2;

import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class LoadingFlagResetListenerAlt implements RequestBuilder.CompleteListener {

    public final UnlockViewModel viewModel;

    public LoadingFlagResetListenerAlt(UnlockViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public final void onComplete() {
        UnlockViewModel hostInst = this.viewModel;
        SplitUtils.checkParameterNotNull(hostInst, "this$0");
        hostInst.showLoading.setValue(Boolean.FALSE);
    }
}
