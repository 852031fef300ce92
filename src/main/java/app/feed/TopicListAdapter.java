/*
 * Shows topic rows whose layout and tap action depend on each topic's status. getItemViewType maps
 * status to view types 3, 4 or 5. onCreateViewHolder inflates a layout for the type and attaches a
 * TopicClickListener with that type. Binding sets the topic name, adds the participant count for
 * type 3, and tags the row with its topic for the listener. Creating a holder also fetches the
 * activity-scoped TopicEditViewModel that the listener uses.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.feed.model.TopicListResponse;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.util2.AppHelper;
import callback2.TopicEditViewModel;

import java.util.List;

public class TopicListAdapter extends BaseListAdapter3 {
    public TopicEditViewModel topicViewModel;

    public void addData(List list) {
        // Appends, so ComposedAdapter.setTopics clears first to replace the list.
        addItems(list);
    }

    @Override // app.paging2.BaseListAdapter3, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Example: status 0 gives type 5, status 1 gives 3, and status 2 or any other value gives
        // 4.
        List<TopicListResponse.TopicItem> list = getDataList();
        if (list == null) {
            // -1 is returned when there is no list at all.
            return -1;
        }
        int i = list.get(position).status;
        if (i == 0) {
            return 5;
        }
        if (i != 1) {
            return 4;
        }
        return 3;
    }

    @Override // app.paging2.BaseListAdapter3
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        List<TopicListResponse.TopicItem> list = getDataList();
        if (list == null || list.isEmpty()) {
            return;
        }
        TopicListResponse.TopicItem topicItem = list.get(i);
        int itemViewType = baseViewHolder.getItemViewType();
        // Types 4 and 5 bind only the name. Type 3 also shows participantCount. All three tag the
        // row for TopicClickListener.
        if (itemViewType != 3) {
            if (itemViewType != 4) {
                if (itemViewType != 5) {
                    return;
                }
                baseViewHolder.findTextView(R.id.cpn).setText(topicItem.name);
                baseViewHolder.itemView.setTag(topicItem);
                return;
            }
            baseViewHolder.findTextView(R.id.cpn).setText(topicItem.name);
            baseViewHolder.itemView.setTag(topicItem);
            return;
        }
        baseViewHolder.findTextView(R.id.cpn).setText(topicItem.name);
        baseViewHolder.findTextView(R.id.wd).setText(String.valueOf(topicItem.participantCount));
        baseViewHolder.itemView.setTag(topicItem);
    }

    @Override // app.paging2.BaseListAdapter3
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder;
        if (i == 3) {
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am8, viewGroup, false));
        } else if (i == 5) {
            // Types 5 and 4 share the am6 layout. They differ only in the action their click
            // listener takes.
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am6, viewGroup, false));
        } else {
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am6, viewGroup, false));
        }
        TextView textView = (TextView) baseViewHolder.findCachedView(R.id.cio);
        baseViewHolder.getContext2();
        // A ViewModelProvider keyed on an activity returns the same instance for that activity, so
        // reassigning this on each creation keeps one shared model.
        this.topicViewModel = new ViewModelProvider((FragmentActivity) AppHelper.getContext()).get(TopicEditViewModel.class);
        // The view type becomes the listener's action, so the click behaviour is fixed when the
        // holder is created.
        baseViewHolder.itemView.setOnClickListener(new TopicClickListener(this, i));
        return baseViewHolder;
    }
}
