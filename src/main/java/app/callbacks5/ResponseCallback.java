/*
 * Takes the JSON reply of a modify-password request for its fragment: hides the page loader, then
 * on success shows a confirmation toast and finishes the host activity, otherwise shows the
 * server's message in a centered toast.
 */
package app.callbacks5;

import app.splitinstall.SplitUtils;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import app.common.CommonUtils;

import app.ui.popup.ToastCompat;

import java.util.Map;


public final class ResponseCallback implements ApiRequests.JsonResponseListener {
    public final ModifyPasswordFragment fragment;

    public ResponseCallback(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onJsonResponse(JSONObject result, int status, Map headers) {
        int DEFAULT_VALUE = ModifyPasswordFragment.defaultInt;

        SplitUtils.checkParameterNotNull(fragment, "this$0");
        // Hidden before branching so the loader goes away on success and failure alike.
        fragment.getPageLoading().setVisibility(View.GONE);
        if (ApiRequests.isSuccess(result)) {
            ToastCompat.createShortRes(R.string.ato).show();
            Activity activity = fragment.getActivity();
            // A detached fragment has no activity; the success toast still shows.
            if (activity != null) {
                activity.finish();
            }
        } else {
            // Without a context the error toast is skipped, since requireContext would throw.
            if (fragment.getContext() == null) {
                return;
            }
            String message_ = CommonUtils.INSTANCE.getMessage(result);
            // An empty server message is replaced by a fixed string resource.
            String message = StringUtils2.isEmpty(message_) ? fragment.getString(R.string.atn) : message_;
            ToastCompat.makeCentered(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
