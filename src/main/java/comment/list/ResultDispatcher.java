/*
 * Routes one ResultCallback to one of three handlers, picked by the integer given at construction.
 * Those handlers forward a Boolean to a comment holder's reply listener, refresh an audio draft
 * screen from a loaded list, or hand a list to an edit screen. onResult casts both target and the
 * result to the classes its case expects, so a mismatched pair fails with ClassCastException.
 */
package comment.list;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;

import app.audio.adapter.PlaceholderAdapter;
import app.callback4.ResultCallback;
import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import mobi.renvitec.module.audiorecord.AudioRecordDraftActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

/**
 * The type value fixes both the class of target and the expected result. Type 0 forwards a Boolean
 * to a comment view holder. Type 1 loads audio drafts. Any other value passes a list to
 * BeldaVikEditActivity.
 */
public final class ResultDispatcher implements ResultCallback {
    /**
     * Fixed at construction and read on each onResult call to choose the case.
     */
    public final int type;
    public final Object target;

    /**
     * Argument order is target first, then type.
     */
    public ResultDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.type) {
            case 0:
                final CommentListPage.CommentViewHolder viewHolder = (CommentListPage.CommentViewHolder) this.target;
                final Boolean flag = (Boolean) obj;
                // The listener is read when the result arrives; a null listener drops the result,
                // and the Boolean the listener returns is ignored.
                final kotlin.jvm.functions.Function1<? super Boolean, Boolean> replyListener = viewHolder.replyListener;
                if (replyListener != null) {
                    replyListener.invoke(flag);
                    return;
                }
                return;
            case 1:
                final AudioRecordDraftActivity activity = (AudioRecordDraftActivity) this.target;
                final List drafts = (List) obj;
                final int initialFlag = AudioRecordDraftActivity.INITIAL_FLAG;
                activity.hideLoadingDialog();
                // The loaded list goes to the adapter and is also kept on the activity. taskIds is
                // rebuilt from scratch in list order, so ids from an earlier load are dropped.
                // Every element must be an AudioRecordModel or the loop throws ClassCastException.
                activity.taskAdapter.setItems(drafts);
                activity.drafts = drafts;
                activity.taskIds = new ArrayList();
                for (final AudioRecordModel audioRecordModel : (List<AudioRecordModel>) drafts) {
                    activity.taskIds.add(audioRecordModel.taskId);
                }
                // R.string.a6y is formatted with the number of drafts loaded.
                activity.emptyView.setText(String.format(activity.getResources().getString(R.string.a6y), drafts.size()));
                final PlaceholderAdapter headerAdapter = activity.headerAdapter;
                int hasData = 0;
                if (drafts.size() > 0) {
                    hasData = 1;
                }
                // the header flag is set while there are no drafts
                (headerAdapter).hasData = (hasData == 0);
                // hasData ^ 1 is nonzero only when hasData is 0. No drafts inserts header row 0;
                // three drafts give 1 ^ 1 = 0, so the row is removed.
                if ((hasData ^ 0x1) != 0x0) {
                    (headerAdapter).notifyItemInserted(0);
                }
                else {
                    (headerAdapter).notifyItemRemoved(0);
                }
                // The activity registers as a cache listener only after the list, ids and header
                // have been updated.
                AudioCacheManager.getInstance().addListener(activity);
                return;
            default:
                final BeldaVikEditActivity editActivity = (BeldaVikEditActivity) this.target;
                final List items = (List) obj;
                final int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                // The list is passed on unchanged; its element type is left to the edit activity.
                editActivity.repairAndShowMessages(items);
                return;
        }
    }
}
