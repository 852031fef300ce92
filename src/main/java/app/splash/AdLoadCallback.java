/*
 * Handles a successful ad request: it casts the response to AdResponse, passes it to the optional
 * response listener with 0 and null, writes is_success true into the shared Bundle and stops the
 * EventTimer. The bundle and timer must be non-null; a null listener is simply skipped.
 */
package app.splash;

import android.os.Bundle;

import app.callbacks3.BaseResponse;
import app.diagnostics2.EventTimer;
import app.net.request.RequestBuilder;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;

public final class AdLoadCallback
            implements RequestBuilder.ItemListener {

        public final ApiRequests.ResponseListener listener;

        public final Bundle bundle;

        public final EventTimer reporter;

        @Override
        public final void onSuccess(BaseResponse response) {
            ApiRequests.ResponseListener responseListener = this.listener;
            Bundle bundle = this.bundle;
            EventTimer responseTimes = this.reporter;
            AdResponse adResponse = (AdResponse) response;
            SplitUtils.checkParameterNotNull(bundle, "$bundle");
            SplitUtils.checkParameterNotNull(responseTimes, "$reporter");
            if (responseListener != null) {
                responseListener.onResponse(adResponse, 0, null);
            }
            // is_success is written after the listener returns, so a listener that throws leaves
            // the flag unset and the timer running.
            bundle.putBoolean("is_success", true);
            responseTimes.stop();
        }

        public AdLoadCallback(ApiRequests.ResponseListener responseListener, Bundle bundle, EventTimer eventTimer) {
            this.listener = responseListener;
            this.bundle = bundle;
            this.reporter = eventTimer;
        }
    }
