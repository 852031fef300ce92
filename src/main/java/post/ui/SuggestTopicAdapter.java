/*
 * Shows plain topic names as tags, using the same tag layout as the recommended tags.
 */
package post.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.layout.TagFlowLayout;

public class SuggestTopicAdapter extends TagFlowLayout.TagAdapter<String> {

    public SuggestTopicAdapter(TopicSelectDialog topicSelectDialog, List list) {
        super(list);
    }

    @Override
    public View createTagView(int i, ViewGroup viewGroup) {
        ViewGroup tagView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak6, (ViewGroup) null);
        ((TextView) tagView.findViewById(R.id.cpn)).setText((CharSequence) this.items.get(i));
        // The name is stored as the view tag, so click code can read it back from the view.
        tagView.setTag(this.items.get(i));
        return tagView;
    }
}
