/*
 * Shows each saved search keyword as a chip in a TagFlowLayout, using the same chip layout as the
 * tag categories. The keyword string is stored as the view's tag for click handling.
 */
package app.community.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;

public class TopicSearchHistoryAdapter extends TagFlowLayout.Adapter<String> {

    public TopicSearchHistoryAdapter(TopicSearchActivity topicSearchActivity, List list) {
        super(list);
    }

    @Override
    public View getView(int position, ViewGroup viewGroup) {
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ak6, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.cpn)).setText(items.get(position));
        // The tag is the keyword string itself, so click code can read it back without the
        // adapter.
        inflate.setTag(items.get(position));
        return inflate;
    }
}
