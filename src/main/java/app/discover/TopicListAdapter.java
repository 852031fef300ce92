/*
 * Shows topic rows whose layout and click behaviour follow each topic's status. getItemViewType
 * maps the status to a view type, and onCreateViewHolder picks a layout for that type and attaches
 * an ActionClickListener carrying the type. onBindViewHolder fills in the name, plus the
 * participant count for type 3, and tags the row with its topic so the listener can read it.
 */
package app.discover;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.List;

import app.core.ViewUtils;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.feed.model.TopicListResponse.TopicItem;

public class TopicListAdapter extends BaseListAdapter3 {
    @Override
    public void setItems(List list) {
        super.setItems(list);
    }

    @Override
    public int getItemViewType(int i) {
        List<TopicItem> list = this.items;
        if (list == null) {
            return -1;
        }
        // Status 1 maps to 3, status 0 to 5 and any other status to 4, so status 2 gives 4, whose
        // click asks to submit the topic.
        int i2 = list.get(i).status;
        if (i2 == 0) {
            return 5;
        }
        if (i2 != 1) {
            return 4;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        BaseViewHolder baseViewHolder2 = baseViewHolder;
        List<TopicItem> list = this.items;
        // A null or empty list binds nothing and leaves the recycled row as it was.
        if (list != null && (!list.isEmpty())) {
            TopicItem topic = (TopicItem) this.items.get(i);
            int itemViewType = baseViewHolder2.getItemViewType();
            if (itemViewType != 3) {
                if (itemViewType == 4 || itemViewType == 5) {
                    baseViewHolder2.findTextView(R.id.cpn).setText(String.format("#  %s", topic.name));
                    baseViewHolder2.itemView.setTag(topic);
                    return;
                }
                return;
            }
            baseViewHolder2.findTextView(R.id.cpn).setText(String.format("#  %s", topic.name));
            // Only type 3 layouts show a participant count.
            baseViewHolder2.findTextView(R.id.wd).setText(String.valueOf(topic.participantCount));
            baseViewHolder2.itemView.setTag(topic);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((BaseViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder baseViewHolder = null;
        // Types 3 and 5 have their own layouts; type 4 and the -1 returned for a null list share
        // the third.
        if (i == 3) {
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am7, viewGroup, false));
        } else if (i == 5) {
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am4, viewGroup, false));
        } else {
            baseViewHolder = new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.am3, viewGroup, false));
        }
        TextView view = (TextView) baseViewHolder.findCachedView(R.id.cgo);
        Context context = baseViewHolder.getContext2();
        // The listener gets the view type and not a position, and it reads the topic from the
        // row's tag when clicked, so it stays correct across rebinds.
        baseViewHolder.itemView.setOnClickListener(new ActionClickListener(this, i, context));
        return baseViewHolder;
    }
}
