/*
 * One API response listener with two behaviours picked by mode, holding three untyped arguments
 * whose meaning depends on that mode. Mode 0 closes a loading dialog and toasts the outcome of an
 * episode request, raising the row view model's loading flag on success. Any other mode forwards
 * an ad response to a wrapped listener and, for a sampled share of calls, marks and stops an event
 * timer.
 */
package contribution.aitool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.toon.novel.ease.R;

import java.util.Map;

import app.splash.AdResponse;
import app.diagnostics2.EventTimer;
import app.dialog2.LoadingDialog;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public final class DialogResultCallback implements ApiRequests.ResponseListener {
    /**
     * arg1 to arg3 are cast per mode. In mode 0 they are a LoadingDialog, a Context and an
     * EpisodeViewHolder; otherwise they are a ResponseListener, a Bundle and an EventTimer.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int mode;

    public DialogResultCallback(Object obj, Object obj2, Object obj3, int mode) {
        this.mode = mode;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.mode) {
            case 0: {
                Dialog loadingDialog = (LoadingDialog) this.arg1;
                Context context = (Context) this.arg2;
                ContributionEpisodesAdapter.EpisodeViewHolder holder = (ContributionEpisodesAdapter.EpisodeViewHolder) this.arg3;
                BaseResponse response = (BaseResponse) obj;
                // The dialog is dismissed before either branch runs, so it closes on success and
                // failure alike.
                loadingDialog.dismiss();
                String message;
                if (ApiRequests.isSuccessResponse(response)) {
                    message = context.getString(R.string.xt);
                    // On success, observers of loadingLiveData are notified, and the list reloads.
                    holder.getVm().getLoadingLiveData().setValue(Boolean.TRUE);
                } else {
                    // The failure text comes from the response. When that text is empty, the
                    // fallback string resource is used instead.
                    message = CommonUtils.getErrorMessage(response);
                    if (StringUtils2.isEmpty(message)) {
                        message = context.getString(R.string.xs);
                    }
                }
                ToastCompat.makeText(context, message, 0).show();
                return;
            }
            default: {
                ApiRequests.ResponseListener listener = (ApiRequests.ResponseListener) this.arg1;
                Bundle bundle = (Bundle) this.arg2;
                EventTimer reporter = (EventTimer) this.arg3;
                // The wrapped listener gets the response with the original code and map.
                AdResponse adResponse = (AdResponse) obj;
                // A null wrapped listener is allowed, and the sampled timer step below still runs.
                if (listener != null) {
                    listener.onResponse(adResponse, code, map);
                }
                // The report runs for 1% of calls (AppHelper.isInPercentage(1)). It always sets
                // is_success to false, and bundle must be non-null then.
                if (AppHelper.isInPercentage(1)) {
                    bundle.putBoolean("is_success", false);
                    reporter.stop();
                }
                return;
            }
        }
    }
}
