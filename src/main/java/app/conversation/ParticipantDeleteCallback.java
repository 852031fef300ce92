/*
 * Handles the reply to removing group participants. It hides the loading state first. On success
 * it toasts a confirmation and closes the screen; otherwise it shows a centered toast whose text
 * CommonUtils builds from the reply with a fallback string resource.
 */
package app.conversation;

import android.widget.Toast;

import com.toon.novel.ease.R;

import java.util.Map;

import app.callback4.ActivityCallback;
import app.callbacks3.BaseResponse;
import app.common.CommonUtils;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import mobi.renvitec.im.widget.activity.MessageGroupParticipantDeleteActivity;

public class ParticipantDeleteCallback extends ActivityCallback {
    public final MessageGroupParticipantDeleteActivity activity;

    public ParticipantDeleteCallback(MessageGroupParticipantDeleteActivity activity, MessageGroupParticipantDeleteActivity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void handleData(Object data, int status, Map headers) {
        BaseResponse result = (BaseResponse) data;
        // Hiding before the branch means neither outcome leaves the loading state on.
        activity.hideLoading();
        if (ApiRequests.isSuccessResponse(result)) {
            ((MessageGroupParticipantDeleteActivity) getPage()).makeShortToast(activity.getResources().getString(R.string.anr));
            activity.finish();
        } else {
            ToastCompat.makeCentered(activity.getApplicationContext(),
                    CommonUtils.INSTANCE.getErrorMessageOrResource(activity.getApplicationContext(), result, R.string.a5f),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
