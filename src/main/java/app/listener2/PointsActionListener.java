/*
 * When a request succeeds, records a points unlock on the held UnlockViewModel by calling
 * trackUnlockSuccess with "point", 0 and 1. The response item is only checked for null and is not
 * read.
 */
package app.listener2;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;

public final class PointsActionListener implements RequestBuilder.ItemListener {
    public final UnlockViewModel viewModel;

    public PointsActionListener(UnlockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onSuccess(BaseResponse item) {
        UnlockViewModel vmInst = this.viewModel;
        SplitUtils.checkParameterNotNull(vmInst, "this$0");
        SplitUtils.checkParameterNotNull(item, "it");
        vmInst.trackUnlockSuccess("point", 0, 1);
    }
}
