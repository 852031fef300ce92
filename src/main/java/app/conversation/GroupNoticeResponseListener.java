/*
 * Runs after a successful notice review request and marks the notice as handled in memory. The
 * notice's action list is dropped and its status name becomes the chosen action's success status
 * name. The activity's adapter is then refreshed so the row redraws. The response body is not
 * read.
 */
package app.conversation;

import java.util.Objects;

import mobi.renvitec.im.widget.activity.GroupNoticeActivity;

import app.callbacks3.BaseResponse;
import app.im.model.GroupNoticeResult;
import app.net.request.RequestBuilder;

public final class GroupNoticeResponseListener implements RequestBuilder.ItemListener {
    public final GroupNoticeActivity activity;
    public final GroupNoticeResult.NoticeAction action;
    public final GroupNoticeResult.NoticeTag item;

    public GroupNoticeResponseListener(GroupNoticeActivity groupNoticeActivity, GroupNoticeResult.NoticeTag noticeTag, GroupNoticeResult.NoticeAction noticeAction) {
        this.activity = groupNoticeActivity;
        this.item = noticeTag;
        this.action = noticeAction;
    }

    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        GroupNoticeActivity groupNoticeActivity = this.activity;
        GroupNoticeResult.NoticeTag noticeTag = this.item;
        GroupNoticeResult.NoticeAction noticeAction = this.action;
        Objects.requireNonNull(groupNoticeActivity);
        // Setting actions to null removes the notice's offered actions along with the change of
        // status.
        noticeTag.actions = null;
        noticeTag.statusName = noticeAction.successStatusName;
        // Every row is redrawn, since the notice's position is not known here.
        groupNoticeActivity.adapter.notifyDataSetChanged();
    }
}
