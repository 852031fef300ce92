package exchange;

import android.app.Activity;
import android.widget.Toast;

import java.util.Map;

import app.callback4.FragmentCallback;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

/**
 * Answers the send of a treasure box (/api/treasureBox/exchangeAndSend): on success the send screen
 * closes with RESULT_OK, otherwise the server's message (or the network error) is shown and the page
 * stays open.
 */
public class ExchangeListener extends FragmentCallback<ExchangeFragment, BaseResponse> {
    public final ExchangeFragment fragment;

    public ExchangeListener(ExchangeFragment fragment, ExchangeFragment page) {
        super(page);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response, int code, Map map) {
        fragment.hideLoading();
        Activity activity = fragment.getActivity();
        if (ApiRequests.isSuccessResponse(response)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastCompat.makeText(activity, CommonUtils.getErrorMessageWithDefault(activity, response), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmpty(int code, Map map) {
        fragment.hideLoading();
        Activity activity = fragment.getActivity();
        ToastCompat.makeText(activity, CommonUtils.getErrorMessageWithDefault(activity, null), Toast.LENGTH_SHORT).show();
    }
}
