/*
 * Callback for a submission started from a DeepReadGuideHolder. On success it passes the given
 * index to ReadingLimits.markShown and posts a CREATE ActionRecord on the EventBus. It then sets
 * the holder's submitting flag and shows a toast built from two strings. Any other response shows
 * only the generic error toast.
 */
package app.feedback;

import android.content.Context;

import app.payaction.ActionRecord;
import app.splitinstall.SplitUtils;
import app.topic.ReadingLimits;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

public final class SubmitResultCallback implements ApiRequests.JsonResponseListener {
    /**
     * Passed to ReadingLimits.markShown, and only on success.
     */
    public final int index;
    public final DeepReadGuideHolder holder;
    public final Context context;

    public SubmitResultCallback(int i, DeepReadGuideHolder deepReadGuideHolder, Context context) {
        this.index = i;
        this.holder = deepReadGuideHolder;
        this.context = context;
    }

    @Override
    public final void onJsonResponse(JSONObject jsonObject, int i, Map map) {
        int index = this.index;
        DeepReadGuideHolder holder = this.holder;
        Context context = this.context;
        // The holder must be non-null, because the success path calls it.
        SplitUtils.checkParameterNotNull(holder, "this$0");
        if (ApiRequests.isSuccess(jsonObject)) {
            // Only a successful response records the index and keeps the holder marked as submitted.
            ReadingLimits.markShown(index);
            EventBus.getDefault().post(new ActionRecord(ActionRecord.ActionType.CREATE));
            holder.setSubmitting(true);
            // The message is the text of b4r followed directly by the text of b_z, with no
            // separator added.
            ToastCompat.makeText(context, context.getResources().getString(R.string.b4r) + context.getResources().getString(R.string.b_z), 0).show();
            return;
        }
        // On failure the holder is not touched and no event is posted.
        ToastCompat.makeText(context, AppHelper.getString3(R.string.ar_), 0).show();
    }
}
