/*
 * Comment area like CommentSection but without a count row: only a header presenter and the paged
 * comment list are appended to the composite, and the total lives only in commentCount.
 * Constructors set the list's request parameters and read flags, getDataProvider refreshes the
 * list, and updateCommentCount reads the total from the current response and posts an ItemKey
 * event when a previously known, non-zero count changes.
 */
package comment.list;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.buffer.CollectionUtils2;
import app.comment3.Comment;
import app.comment3.CommentThreadPage;
import app.callback.ListenerDispatcher;
import app.model3.ItemKey;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.PagedResponse;
import app.callbacks3.ReadFlags;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.DurationStore;
import io.reactivex.Completable;

public class CommentSectionSimple extends CompositeAdapter<BaseViewHolder> {
    public int commentCount;
    public CommentListPage listAdapter;
    public SingleItemAdapter header = new SingleItemAdapter();
    /**
     * Along with the list, the only child adapter this class adds to the composite.
     */
    public TopicFeedPresenter countHeader = new TopicFeedPresenter(false, 0, 0, 0, 0);

    public CommentSectionSimple(int contentId, int episodeId, int positionId, boolean useLoadStatusList) {
        if (useLoadStatusList) {
            this.listAdapter = new LoadStatusItem();
        } else {
            this.listAdapter = new CommentListPage();
        }
        // H and F both on; the segment constructor may replace these flags.
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        readFlags.setFlagF(true);
        CommentListPage commentListPage = this.listAdapter;
        BaseListAdapter3<Comment, CommentListPage.CommentViewHolder> baseListAdapter3 = commentListPage.dataSource;
        if (baseListAdapter3 instanceof DurationStore) {
            ((DurationStore) baseListAdapter3).readFlags = readFlags;
        }
        commentListPage.positionId = positionId;
        commentListPage.putParam("type", "1");
        this.listAdapter.putParam("content_id", String.valueOf(contentId));
        // episode_id is sent only for positive ids.
        if (episodeId > 0) {
            this.listAdapter.putParam("episode_id", String.valueOf(episodeId));
        }
        this.listAdapter.putParam("type", String.valueOf(1));
        ArrayList<RecyclerView.Adapter> arrayList = new ArrayList<>();
        arrayList.add(this.countHeader);
        arrayList.add(this.listAdapter);
        // Appends the header and then the list after any entries already present.
        insertAdapters(entries.size(), arrayList);
        this.listAdapter.setCallback(new ListenerDispatcher(this, 10));
    }

    public Completable getDataProvider() {
        return this.listAdapter.refresh();
    }

    /**
     * The total comes from CommentThreadPage.commentCount, or from the number of loaded comments
     * when that is 0 or less; for example 0 with 4 loaded comments gives 4. Other response types
     * are ignored.
     */
    public void updateCommentCount() {
        PagedResponse<Comment> pagedResponse = this.listAdapter.currentResponse;
        if (pagedResponse instanceof CommentThreadPage) {
            CommentThreadPage commentThreadPage = (CommentThreadPage) pagedResponse;
            int count = commentThreadPage.commentCount;
            if (count <= 0) {
                ArrayList<Comment> arrayList = commentThreadPage.data;
                if (arrayList != null) {
                    count = arrayList.size();
                } else {
                    count = 0;
                }
            }
            int previousCount = this.commentCount;
            if (previousCount != count) {
                // Moving away from 0 only stores the new count; a later change such as 4 to 5
                // posts an ItemKey with the first comment's content id, or 0 for an empty page,
                // and 5.
                if (previousCount != 0) {
                    long contentId = CollectionUtils2.isNotEmpty(commentThreadPage.data) ? commentThreadPage.data.get(0).contentId : 0L;
                    EventBus.getDefault().post(new ItemKey(contentId, count));
                }
                this.commentCount = count;
            }
        }
    }

    /**
     * Adds segment_id when non-empty and serial_no and segment_version when positive, then
     * replaces the read flags: F is false only for a positive episode with a segment that is
     * neither empty nor "0".
     */
    public CommentSectionSimple(int contentId, int episodeId, String segmentId, int positionId, int serialNo, int segmentVersion, boolean useLoadStatusList) {
        this(contentId, episodeId, positionId, useLoadStatusList);
        if (segmentId != null && !segmentId.isEmpty()) {
            this.listAdapter.putParam("segment_id", segmentId);
        }
        if (serialNo > 0) {
            this.listAdapter.putParam("serial_no", String.valueOf(serialNo));
        }
        if (segmentVersion > 0) {
            this.listAdapter.putParam("segment_version", String.valueOf(segmentVersion));
        }
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        if (episodeId <= 0 || TextUtils.isEmpty(segmentId) || "0".equals(segmentId)) {
            readFlags.setFlagF(true);
        } else {
            readFlags.setFlagF(false);
        }
        BaseListAdapter3<Comment, CommentListPage.CommentViewHolder> baseListAdapter3 = this.listAdapter.dataSource;
        if (baseListAdapter3 instanceof DurationStore) {
            ((DurationStore) baseListAdapter3).readFlags = readFlags;
        }
    }
}
