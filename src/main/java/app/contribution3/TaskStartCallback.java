/*
 * One shared success listener that does not read the response. It only checks
 * ClearAllSuccessLog.INSTANCE for null, and Objects.requireNonNull throws if AppHelper.config is
 * null.
 */
package app.contribution3;

import java.util.Objects;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;

public final class TaskStartCallback implements RequestBuilder.ItemListener {
    public static final TaskStartCallback INSTANCE = new TaskStartCallback();

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        SplitUtils.checkParameterNotNull(ClearAllSuccessLog.INSTANCE, "task");
        Objects.requireNonNull(AppHelper.config);
    }
}
