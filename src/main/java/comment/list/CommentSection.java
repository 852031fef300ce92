/*
 * Builds the comment area for one piece of content, optionally narrowed to an episode and segment,
 * by stacking a header presenter, a one-row count bar with two sort tabs and a paged comment list
 * in one composite adapter. The constructors set the list's request parameters and read flags;
 * getDataProvider refreshes the list, and updateCommentCount is meant to follow a load to copy the
 * total from the current response into the count row. commentCount is shared by
 * updateCommentCount, which raises it and posts an event when a known count changes, and the list
 * callback, which lowers it by one.
 */
package comment.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.ArrayList;

import app.click.ClickDispatcher;
import app.buffer.CollectionUtils2;
import app.comment3.Comment;
import app.comment3.CommentThreadPage;
import app.model3.ItemKey;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.PagedResponse;
import app.callbacks3.ReadFlags;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.DurationStore;
import io.reactivex.Completable;
import app.core.ViewUtils;

public class CommentSection extends CompositeAdapter<BaseViewHolder> {
    /**
     * Last known total; 0 also means not yet loaded, which keeps updateCommentCount from posting
     * an event on the first load.
     */
    public int commentCount;
    public TopicFeedPresenter header;
    public CommentCountAdapter countAdapter;
    public CommentListPage listAdapter;

    /**
     * Single row showing the comment total and two sort tabs; after binding exactly one tab is
     * selected.
     */
    public class CommentCountAdapter extends RecyclerView.Adapter {
        public final CommentSection commentSection = CommentSection.this;
        public int count;
        /**
         * When true the row gets a different background colour; it is read only when the row view
         * is created.
         */
        public boolean enableReply;
        /**
         * true selects the second tab, false the first.
         */
        public boolean sortSelected;
        /** The section this count row heads (its list reloads when the order changes). */
        public final CommentSection section = CommentSection.this;

        public CommentCountAdapter() {
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflateView = ViewUtils.inflateView(viewGroup, (int) R.layout.yo, viewGroup, false);
            TextView textView = (TextView) inflateView.findViewById(R.id.bo6);
            TextView textView2 = (TextView) inflateView.findViewById(R.id.btj);
            // Initial tab state from positionId; onBindViewHolder then sets both tabs again from
            // sortSelected.
            textView.setSelected(CommentSection.this.listAdapter.positionId <= 0);
            textView2.setOnClickListener(new ClickDispatcher(this, 23));
            textView.setOnClickListener(new app.listeners.ClickDispatcher(this, 15));
            if (this.enableReply) {
                inflateView.setBackgroundColor(inflateView.getResources().getColor(R.color.y4));
            }
            return new BaseViewHolder(inflateView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The total is passed as an Integer argument, so the template string must contain a
            // matching integer placeholder.
            String format = String.format(((BaseViewHolder) viewHolder).getContext2().getResources().getString(R.string.ld), Integer.valueOf(this.count));
            ((TextView) viewHolder.itemView.findViewById(R.id.x2)).setText(format);
            TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.bo6);
            TextView textView2 = (TextView) viewHolder.itemView.findViewById(R.id.btj);
            textView.setSelected(!this.sortSelected);
            textView2.setSelected(this.sortSelected);
        }

        // Fixed view type of the comment count header.
        @Override
        public int getItemViewType(int position) {
            return 19920234;
        }
    }

    /**
     * Segment-level variant: the base constructor sets the shared parameters, then segment_id is
     * added when non-empty and serial_no and segment_version only when positive.
     */
    public CommentSection(int contentId, int episodeId, String segmentId, int positionId, int serialNo, int segmentVersion, boolean useLoadStatusList) {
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
        // These flags replace the ones the base constructor attached. F is true when there is no
        // positive episode, no segment or segment "0"; for example episode 5 with segment "12"
        // gives F false.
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

    /**
     * Hands back the list adapter's refresh as a Completable for the caller to run.
     */
    public Completable getDataProvider() {
        return this.listAdapter.refresh();
    }

    public void updateCommentCount() {
        PagedResponse<Comment> pagedResponse = this.listAdapter.currentResponse;
        // Only a CommentThreadPage response is read; any other response leaves both counts
        // untouched.
        if (pagedResponse instanceof CommentThreadPage) {
            CommentThreadPage commentThreadPage = (CommentThreadPage) pagedResponse;
            int count = commentThreadPage.commentCount;
            // A total of 0 or less falls back to the number of loaded comments; for example total
            // 0 with 3 loaded items gives 3, and a null list gives 0.
            if (count <= 0) {
                ArrayList<Comment> arrayList = commentThreadPage.data;
                if (arrayList != null) {
                    count = arrayList.size();
                } else {
                    count = 0;
                }
            }
            this.countAdapter.count = count;
            this.countAdapter.notifyDataSetChanged();
            int previousCount = this.commentCount;
            if (previousCount != count) {
                // A change from 0 is only stored; a later change, such as 5 to 6, posts an ItemKey
                // with the first comment's content id (0 when the page is empty) and the new
                // count.
                if (previousCount != 0) {
                    long contentId = CollectionUtils2.isNotEmpty(commentThreadPage.data) ? commentThreadPage.data.get(0).contentId : 0L;
                    EventBus.getDefault().post(new ItemKey(contentId, count));
                }
                this.commentCount = count;
            }
        }
    }

    /**
     * Builds the three child adapters, sets content and episode parameters, then appends header,
     * count row and list after any existing entries, in that order.
     */
    public CommentSection(int contentId, int episodeId, int positionId, boolean useLoadStatusList) {
        new SingleItemAdapter();
        this.commentCount = 0;
        this.header = new TopicFeedPresenter(false, 0, 0, 0, 0);
        this.countAdapter = new CommentCountAdapter();
        // useLoadStatusList picks LoadStatusItem; otherwise a plain CommentListPage is used.
        if (useLoadStatusList) {
            this.listAdapter = new LoadStatusItem();
        } else {
            this.listAdapter = new CommentListPage();
        }
        ReadFlags readFlags = new ReadFlags();
        readFlags.setFlagH(true);
        // Both H and F are set here; the segment constructor may replace these flags with F false.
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
        arrayList.add(this.header);
        arrayList.add(this.countAdapter);
        arrayList.add(this.listAdapter);
        insertAdapters(entries.size(), arrayList);
        // Each callback lowers the displayed total by one without going below zero, so 1 becomes 0
        // while 0 stays 0; no ItemKey event is posted from here.
        this.listAdapter.setCallback(new CommentListPage.Callback() {
            @Override
            public void onCallback() {
                int remaining = CommentSection.this.commentCount - 1;
                if (remaining >= 0) {
                    CommentSection.this.commentCount = remaining;
                    CommentCountAdapter commentCountAdapter = CommentSection.this.countAdapter;
                    commentCountAdapter.count = remaining;
                    CommentSection.this.countAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
