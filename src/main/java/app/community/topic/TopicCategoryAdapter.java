/*
 * Turns each tag item into a text chip for a TagFlowLayout. It stores the item itself as the
 * chip's view tag, so a click handler can read the item back from the view.
 */
package app.community.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import app.feed.model.TagListResponse;
import mobi.renvitec.widget.layout.TagFlowLayout;

public class TopicCategoryAdapter extends TagFlowLayout.Adapter<TagListResponse.TagItem> {
    public TopicCategoryAdapter(TopicCategoryLoadCallback topicCategoryLoadCallback, List list) {
        super(list);
    }

    @Override
    public View getView(int i, ViewGroup viewGroup) {
        // Inflated with no parent, so the layout root's XML layout params are not applied at this
        // point.
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak6, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.cpn)).setText(this.items.get(i).name);
        inflate.setTag(this.items.get(i));
        return inflate;
    }
}
