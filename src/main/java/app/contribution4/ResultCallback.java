/*
 * An API response listener that dispatches on type to five handlers: a Kotlin callback, a
 * publish-time dialog, a JSON listener, a topic page's check-in dialog and a treasure box opening
 * result. Each branch casts the stored target and the response to the classes it expects, so the
 * pair given to the constructor must match the type.
 */
package app.contribution4;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.callbacks3.BaseResponse;
import models.CheckInCalendarResponse;
import app.comic.model.ContentStatResponse;
import app.common.CommonUtils;
import app.contribution6.PublishTimeDialog;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxOpenActivity;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import api.writing.OpenTimeResponse;

public final class ResultCallback implements ApiRequests.ResponseListener {
    public final int type;
    public final Object target;

    public ResultCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object obj, int code, Map map) {
        switch (this.type) {
            case 0:
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                ContentStatResponse contentStatResponse = (ContentStatResponse) obj;
                SplitUtils.checkParameterNotNull(function1, "$cb");
                function1.invoke(contentStatResponse);
                return;
            case 1:
                PublishTimeDialog publishTimeDialog = (PublishTimeDialog) this.target;
                OpenTimeResponse openTimeResponse = (OpenTimeResponse) obj;
                int initialIndex = PublishTimeDialog.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(publishTimeDialog, "this$0");
                // Nothing changes on failure or once the dialog is no longer added, so its views
                // are not touched after it has left.
                if (!ApiRequests.isSuccessResponse(openTimeResponse) || !publishTimeDialog.isAdded()) {
                    return;
                }
                if (openTimeResponse != null && openTimeResponse.data != null && openTimeResponse.data.description != null) {
                    TextView textView = publishTimeDialog.noticeView;
                    if (textView == null) {
                        // A null noticeView is reported by name; the throw null after that call
                        // ends the path with a NullPointerException even if the call returns.
                        SplitUtils.throwUninitialized("noticeTv");
                        throw null;
                    }
                    textView.setText(openTimeResponse.data.description);
                }
                if (openTimeResponse != null && openTimeResponse.data != null && openTimeResponse.data.openTime > 0) {
                    // The open time is stored before setupPickers runs, and only when it is
                    // positive; an openTime of 0 leaves the pickers as they were.
                    publishTimeDialog.setOpenAtTime(openTimeResponse.data.openTime);
                    publishTimeDialog.setupPickers(null);
                    return;
                }
                return;
            case 2:
                ((ApiRequests.JsonResponseListener) this.target).onJsonResponse((JSONObject) obj, code, map);
                return;
            case 3:
                TopicHomeActivity topicHomeActivity = (TopicHomeActivity) this.target;
                // The rewards are stored first, so they are in place when showCheckInDialog runs.
                topicHomeActivity.checkInRewards = (CheckInCalendarResponse) obj;
                topicHomeActivity.showCheckInDialog();
                return;
            default:
                TreasureBoxOpenActivity treasureBoxOpenActivity = (TreasureBoxOpenActivity) this.target;
                BaseResponse baseResponse = (BaseResponse) obj;
                int defaultRequest = TreasureBoxOpenActivity.DEFAULT_REQUEST;
                // The loading dialog is hidden on every outcome, before the result is looked at.
                treasureBoxOpenActivity.hideLoadingDialog();
                if (ApiRequests.isSuccessResponse(baseResponse)) {
                    treasureBoxOpenActivity.opened = true;
                    treasureBoxOpenActivity.showTreasureInfo(treasureBoxOpenActivity.treasureBoxInfo);
                } else if ((baseResponse != null ? baseResponse.errorCode : 0) == -3101 || (baseResponse != null ? baseResponse.errorCode : 0) == -3102) {
                    // These two error codes are treated as already opened: the server message is
                    // shown along with the biy view, whose click finishes the activity with a
                    // result.
                    treasureBoxOpenActivity.opened = true;
                    treasureBoxOpenActivity.actionText.setText(baseResponse.message);
                    treasureBoxOpenActivity.actionText.setVisibility(0);
                    TextView textView2 = (TextView) treasureBoxOpenActivity.findViewById(R.id.biy);
                    textView2.setOnClickListener(v -> treasureBoxOpenActivity.finishWithResult());
                    textView2.setVisibility(0);
                } else {
                    // Other failures show the text CommonUtils.getErrorMessageOrResource returns
                    // for the response and the ar_ string resource, and re-enable the action text.
                    treasureBoxOpenActivity.actionText.setText(CommonUtils.INSTANCE.getErrorMessageOrResource(treasureBoxOpenActivity, baseResponse, R.string.ar_));
                    treasureBoxOpenActivity.actionText.setEnabled(true);
                    treasureBoxOpenActivity.actionText.setVisibility(0);
                }
                return;
        }
    }
}
