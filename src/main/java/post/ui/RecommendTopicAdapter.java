/*
 * Shows hot topic tags in a tag flow layout, one inflated label per TagItem. Each view carries its
 * item as its view tag.
 */
package post.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.feed.model.TagListResponse;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.layout.TagFlowLayout;

public class RecommendTopicAdapter extends TagFlowLayout.TagAdapter<TagListResponse.TagItem> {

    public RecommendTopicAdapter(RecommendTopicCallback recommendTopicCallback, List list) {
        super(list);
    }

    @Override
    public View createTagView(int i, ViewGroup viewGroup) {
        // Because the layout is inflated with a null parent, the root view's own layout parameters
        // from the XML are not applied.
        ViewGroup tagView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak6, (ViewGroup) null);
        ((TextView) tagView.findViewById(R.id.cpn)).setText(((TagListResponse.TagItem) this.items.get(i)).name);
        tagView.setTag(this.items.get(i));
        return tagView;
    }
}
