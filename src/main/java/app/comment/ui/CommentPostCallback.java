/*
 * Handles a successful comment-create request for one content id and the score view that sent it.
 * On success it marks the content in ReadingLimits, posts a CREATE ActionRecord on the default
 * EventBus, sets the view model's loading flag to true and shows a toast built from two string
 * resources joined by a space.
 */
package app.comment.ui;

import app.splitinstall.SplitUtils;
import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.payaction.ActionRecord;
import app.topic.ReadingLimits;
import app.ui.popup.ToastCompat;

public final class CommentPostCallback implements RequestBuilder.ItemListener {
    public final int contentId;
    public final ReadScoreViewHolder owner;

    public  CommentPostCallback(int contentId, ReadScoreViewHolder readScoreViewHolder) {
        this.contentId = contentId;
        this.owner = readScoreViewHolder;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        int id = this.contentId;
        ReadScoreViewHolder holder = this.owner;
        SplitUtils.checkParameterNotNull(holder, "this$0");
        SplitUtils.checkParameterNotNull(response, "it");
        // Runs before the event and toast, so listeners to the event already see the content
        // marked.
        ReadingLimits.INSTANCE.markShown(id);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionRecord(ActionRecord.ActionType.CREATE));
        holder.viewModel.setLoadingFlag(true);
        ToastCompat.makeText(holder.getContext(), holder.getContext().getResources().getString(R.string.b4r) + " " + holder.getContext().getResources().getString(R.string.b_z), 0).show();
    }
}
