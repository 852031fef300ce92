/*
 * Adds a full-width section that shows up to five topic tags in a two-column grid, followed by one
 * extra item that serves as a "more" entry. bindData trims the response and triggers a rebind. The
 * section then has one row, whose nested RecyclerView uses the inner TopicItemAdapter. The section
 * holder's views are kept in fields, so onBindViewHolder works on the holder most recently created
 * by createTopicListHolder. Tapping a tag opens its page through TopicClickListener, and the extra
 * item's click goes to a ClickDispatcher.
 */
package app.discover;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.List;
import java.util.Objects;

import app.util2.DeviceInfo2;
import app.settings2.ClickDispatcher;
import app.core.ViewUtils;
import app.paging2.BaseViewHolder;
import app.feed.model.TagListResponse;
import app.feed.model.TagListResponse.TagItem;

public class TopicListSection extends FullSpanHolderAdapter {
    public TopicItemAdapter innerAdapter = new TopicItemAdapter();
    public RecyclerView recyclerView;
    public TagListResponse topicData;
    public TextView titleView;
    /** The community type of the page, sent by the trailing "more" item. */
    public int communityType;

    @Override
    public void bindData(TagListResponse responseBody) {
        // More than five items are cut to the first five: a response of 7 tags keeps indexes 0 to
        // 4, and the list becomes a subList view of the original.
        if (responseBody != null
                && responseBody.data != null
                && responseBody.data.size() > 5) {
            responseBody.data = responseBody.data
                    .subList(0, 5);
        }
        this.topicData = responseBody;
        TopicListSection.this.notifyDataSetChanged();
    }

    public BaseViewHolder createTopicListHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateView(parent, R.layout.a7b, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // These fields point at the views of the most recently created holder, and
        // onBindViewHolder makes them visible.
        recyclerView = (RecyclerView) holder.findCachedView(R.id.bsf);
        titleView = holder.findTextView(R.id.cpc);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Even positions form the left column of the two-span grid and get a gap on their
                // right; odd positions get the same gap on their left, so space appears only
                // between the columns.
                if (position % 2 != 0) { //右边
                    outRect.set(DeviceInfo2.getCachedInt(5), 0, 0, 0);
                } else {
                    outRect.set(0, 0, DeviceInfo2.getCachedInt(5), 0);
                }
            }
        });
        recyclerView.setAdapter(innerAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        this.applyFullSpan(holder);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null response, a null list or an empty list hides the whole section by reporting no
        // rows.
        return topicData == null || topicData.data == null
                || topicData.data.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TopicListSection.TopicItemAdapter adapter = innerAdapter;
        adapter.topics = topicData.data;
        adapter.notifyDataSetChanged();

        this.titleView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicListHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return 10086;
    }

    public class TopicItemHolder extends BaseViewHolder {
        public TopicItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.ceo);
        }

        public TextView nameView;
    }

    public class TopicItemAdapter extends RecyclerView.Adapter {
        public List<TagItem> topics;
        /** The section this grid belongs to; its community type goes with the trailing item's click. */
        public final TopicListSection section = TopicListSection.this;

        @Override
        public int getItemCount() {
            // The count is one more than the number of topics to make room for the trailing item,
            // so 5 tags give 6 cells; with no topics, the trailing item still shows alone.
            return topics != null ? topics.size() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Topic cells are type 1 and the last cell is type 2; topics must be set before this
            // is called.
            return position < topics.size() ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
            BaseViewHolder holder = (BaseViewHolder) holder2;
            if ((holder instanceof TopicListSection.TopicItemHolder)) {
                TopicListSection.TopicItemHolder holder4 = (TopicListSection.TopicItemHolder) holder;
                TagListResponse.TagItem topic = topics.get(position);
                Objects.requireNonNull(holder4);
                // An empty name clears both the text and the listener, so a recycled cell does not
                // keep an earlier topic's.
                if (!TextUtils.isEmpty(topic.name)) {
                    holder4.nameView.setText(topic.name);
                    holder4.nameView.setOnClickListener(new TopicClickListener(holder4, topic));
                } else {
                    holder4.nameView.setText(null);
                    holder4.nameView.setOnClickListener(null);
                }
            } else {
                // The trailing cell's click goes to a ClickDispatcher built with this adapter,
                // which gives it access to the section and its community type.
                holder.itemView.setOnClickListener(new ClickDispatcher(this, 19));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View view = ViewUtils.inflateView(parent, R.layout.a0e, parent, false);
                    return new TopicListSection.TopicItemHolder(view);

                case 2:
                    view = ViewUtils.inflateView(parent, R.layout.a0f, parent, false);
                    return new BaseViewHolder(view);

                default:
                    // getItemViewType produces only types 1 and 2.
                    return null;

            }

        }

    }
}
