/*
 * Click handler for one action in a group notice options dialog. It POSTs the notice's
 * conversation id, notice id and chosen action to /api/feeds/review. A GroupNoticeResponseListener
 * is attached to update the notice on success. The dialog is dismissed right away, without waiting
 * for the reply.
 */
package app.conversation;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import mobi.renvitec.im.widget.activity.GroupNoticeActivity;
import app.dialog2.OptionsDialog;
import app.comic.model.ComicEpisode;
import app.im.model.GroupNoticeResult;
import app.net.request.RequestBuilder;

public final class GroupNoticeClickListener implements View.OnClickListener {
    public final GroupNoticeActivity activity;
    public final GroupNoticeResult.NoticeAction action;
    public final OptionsDialog dialog;
    public final GroupNoticeResult.NoticeTag item;

    public GroupNoticeClickListener(GroupNoticeActivity groupNoticeActivity, GroupNoticeResult.NoticeTag noticeTag, GroupNoticeResult.NoticeAction noticeAction, OptionsDialog optionsDialog) {
        this.activity = groupNoticeActivity;
        this.item = noticeTag;
        this.action = noticeAction;
        this.dialog = optionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GroupNoticeActivity groupNoticeActivity = this.activity;
        GroupNoticeResult.NoticeTag noticeTag = this.item;
        GroupNoticeResult.NoticeAction noticeAction = this.action;
        DialogFragment dialogFragment = this.dialog;
        Objects.requireNonNull(groupNoticeActivity);
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.withParam("conversation_id", noticeTag.conversation_id);
        options.withParam("id", noticeTag.id);
        options.withParam("action", noticeAction.action);
        // The request is marked cacheable with a cacheTimeout of -1 before execute builds it.
        options.cacheable = true;
        options.cacheTimeout = -1L;
        // The reply is parsed as ComicEpisode, but the listener only reacts to success and does
        // not read the body.
        options.execute("POST", "/api/feeds/review", ComicEpisode.class).successListener = new GroupNoticeResponseListener(groupNoticeActivity, noticeTag, noticeAction);
        // Only a success listener is set here, so a failed request leaves the notice unchanged and
        // gives no feedback from this class.
        dialogFragment.dismiss();
    }
}
