package app.greeting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.sync.FeedManager;
import app.feed2.BaseCardHolder;
import app.feed2.DateViewHolder;
import app.feed2.TextMessageViewHolder;
import app.model5.RealmMediaItem;

/**
 * The messages of one conversation, oldest first, for ConversationDetailFragment. A time row (a
 * RealmMediaItem of state TYPE_TIME whose time is e()) goes before a message that starts a new
 * time group. Earlier messages are loaded page by page through FeedManager (ConversationLoadCallback
 * then merges them in front of the shown ones, ListUpdateTask scrolls to the asked time).
 */
public class ConversationAdapter extends RecyclerView.Adapter<BaseCardHolder> {
    /** State of the time rows built by createTimeHeader. */
    public static final int TYPE_TIME = -1;
    /** Five minutes between two messages start a new time group. */
    public static final long TIME_GROUP_GAP = 5 * 60 * 1000L;

    /** The page's context; it also decides which messages are stale (MessageFilter). */
    public final Context filterKey;
    public final String conversationId;
    public int adapterType;
    public boolean autoScroll = true;
    public boolean isAdmin;
    public Object itemListener;
    public View.OnClickListener clickListener;
    /** Loads earlier pages; null until setup, so no earlier page is asked for before. */
    public FeedManager loader;
    public RecyclerView recyclerView;
    public List<RealmMediaItem> messageList = new ArrayList<>();

    public ConversationAdapter(Context context, String conversationId) {
        this.filterKey = context;
        this.conversationId = conversationId;
    }

    /** Called once the page has set the adapter's type and listeners. */
    public void setup() {
        this.loader = FeedManager.instance;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messageList.get(position).a() == TYPE_TIME ? 1 : 0;
    }

    @Override
    public BaseCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new DateViewHolder(parent) : new TextMessageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseCardHolder holder, int position) {
        RealmMediaItem item = messageList.get(position);
        holder.bind(item);
        holder.itemView.setTag(item);
        if (clickListener != null && item.a() != TYPE_TIME) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onViewRecycled(BaseCardHolder holder) {
        holder.release();
    }

    public List<RealmMediaItem> getItems() {
        return messageList;
    }

    public RealmMediaItem getItem(int position) {
        return position >= 0 && position < messageList.size() ? messageList.get(position) : null;
    }

    public void setMessageList(List<RealmMediaItem> list) {
        this.messageList = list;
        notifyDataSetChanged();
    }

    /** Pull to refresh: loads the page of stored messages older than the oldest row shown. */
    public void refresh() {
        loader.loadMessages(conversationId, getOldestTime(), 20, false, new ConversationLoadCallback(this, 0L));
    }

    public void clear() {
        messageList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        messageList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A message already shown (same server id, or the same local copy) is replaced in place; a new
     * one is added at the end, after a time row when it starts a new time group.
     */
    public void updateItem(RealmMediaItem message) {
        for (int i = 0; i < messageList.size(); i++) {
            RealmMediaItem shown = messageList.get(i);
            if (shown == message || (message.g1() > 0 && shown.g1() == message.g1())) {
                messageList.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
        int start = messageList.size();
        if (start == 0 || message.e() - messageList.get(start - 1).e() >= TIME_GROUP_GAP) {
            messageList.add(createTimeHeader(message.e()));
        }
        messageList.add(message);
        notifyItemRangeInserted(start, messageList.size() - start);
    }

    /** Time of the oldest row shown; 0 while the list is empty. */
    public long getOldestTime() {
        return messageList.isEmpty() ? 0L : messageList.get(0).e();
    }

    public long getEarliestTime() {
        return getOldestTime();
    }

    /** Position of the first row at or after the time; the last row when all are older. */
    public int indexOfTime(long time) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).e() >= time) {
                return i;
            }
        }
        return messageList.size() - 1;
    }

    public int findPositionByTime(long time) {
        return indexOfTime(time);
    }

    /** A loaded message is shown unless a message with its server id is shown already. */
    public boolean shouldShowMessage(long serverId) {
        if (serverId <= 0) {
            return true;
        }
        for (RealmMediaItem shown : messageList) {
            if (shown.g1() == serverId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a time row goes before the loaded message: it is the first of its page, or the shown
     * list starts more than a time group after it.
     */
    public boolean needsTimeHeader(RealmMediaItem message, int index) {
        return index == 0 || getOldestTime() - message.e() >= TIME_GROUP_GAP;
    }

    public RealmMediaItem createTimeHeader(long time) {
        RealmMediaItem header = new RealmMediaItem();
        header.d(TYPE_TIME);
        header.h(time);
        return header;
    }

    /** The loaded (earlier) rows come before the shown ones. */
    public List<RealmMediaItem> mergeMessages(List<RealmMediaItem> shown, List<RealmMediaItem> loaded) {
        ArrayList<RealmMediaItem> merged = new ArrayList<>(loaded);
        merged.addAll(shown);
        return merged;
    }
}
