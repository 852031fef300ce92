/*
 * Handles the server's reply to the thank-you message by working on the activity in this class's
 * own field, not the one given to ActivityCallback.
 */
package treasureapi;

import android.widget.Toast;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Map;

import app.callback4.ActivityCallback;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxDetailActivity;

/**
 * Answer to the thank-you message sent to the box's conversation. Loading is hidden either way; a
 * failure shows the server's message.
 */
public class ThankYouCallback extends ActivityCallback<TreasureBoxDetailActivity, BaseResponse> {
    public final TreasureBoxDetailActivity activity;

    /**
     * The first argument is kept for the handler's work; the second goes to the superclass.
     */
    public ThankYouCallback(TreasureBoxDetailActivity activity, TreasureBoxDetailActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleData(BaseResponse data, int actionType, Map<String, List<String>> headers) {
        // Runs before the success check, so the dialog closes on success and failure alike.
        activity.hideLoadingDialog();
        if (!ApiRequests.isSuccessResponse(data)) {
            // The toast text comes from CommonUtils, which gets the response and the a5f string
            // resource.
            ToastCompat.makeCentered(activity.getApplicationContext(),
                    CommonUtils.INSTANCE.getErrorMessageOrResource(activity.getApplicationContext(), data, R.string.a5f),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
