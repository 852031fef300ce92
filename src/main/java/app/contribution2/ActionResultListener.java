/*
 * Shared success listener for a request that returns a BaseResponse. It shows a centered short
 * toast with string xt and then posts a FlagHolder(true) on the default EventBus.
 */
package app.contribution2;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import app.util2.AppHelper;
import org.greenrobot.eventbus.EventBus;
import util.flags.FlagHolder;

import com.toon.novel.ease.R;

public final class ActionResultListener implements RequestBuilder.ItemListener<BaseResponse> {
    public static final ActionResultListener INSTANCE = new ActionResultListener();

    @Override
    public final void onSuccess(BaseResponse it) {
        SplitUtils.checkParameterNotNull(it, "it");
        ToastCompat.makeCentered(AppHelper.getContext(), AppHelper.getString3(R.string.xt), 0).show();
        // Posted after the toast, so any subscribers react only once the success message is up.
        EventBus.getDefault().post(new FlagHolder(true));
    }
}
