/*
 * Handles the reply to a group invite request from MessageGroupInviteActivity. It always hides the
 * loading view and re-enables the submit button. On success it shows a centered success toast and
 * finishes the activity. On failure it shows a centered toast with the response's error text.
 */
package app.conversation;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toon.novel.ease.R;

import java.util.Map;

import mobi.renvitec.im.widget.activity.MessageGroupInviteActivity;

import app.callback4.ActivityCallback;
import app.util2.ApiRequests;
import app.ui.popup.ToastCompat;
import app.common.CommonUtils;
import app.callbacks3.BaseResponse;

public class GroupInviteCallback extends ActivityCallback {
    /**
     * The two constructor arguments are kept apart. This one is used for toasts and finish. The
     * one given to super is read back through getPage() to reset the views.
     */
    public final MessageGroupInviteActivity activity;


    /**
     * Creates activity callback.
     *
     * @param activity activity instance which needs callback.
     */
    public GroupInviteCallback(MessageGroupInviteActivity activity
            , MessageGroupInviteActivity activity1) {
        super(activity1);
        this.activity = activity;
    }


    @Override
    public void handleData(@Nullable Object data, int i,
                           @NonNull Map map) {
        BaseResponse response = (BaseResponse) data;
        MessageGroupInviteActivity activity1 = (MessageGroupInviteActivity) getPage();

        // The views are reset before the success check, so the form can be submitted again after a
        // failure.
        activity1.loadingView.setVisibility(View.GONE);
        activity1.submitButton.setEnabled(true);
        if (ApiRequests.isSuccessResponse(response)) {
            ToastCompat.makeCentered(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.anf), Toast.LENGTH_SHORT).show();
            // The screen closes only after a successful invite.
            activity.finish();
        } else {
            // CommonUtils gets R.string.a5f as its fallback resource for the failure toast.
            ToastCompat.makeCentered(activity.getApplicationContext(),
                            CommonUtils.getErrorMessageOrResource(activity.getApplicationContext(),
                                    response, R.string.a5f), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
