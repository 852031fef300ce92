/*
 * Renders the selected topics as chips in a TagFlowLayout. An item marked isEditing is rendered as
 * the search input instead. A normal chip shows the topic name and has a remove button that takes
 * the topic out of the selection view model. The editing item inflates a fresh auto-complete
 * field, stores it as the activity's searchInput, and attaches the suggestion adapter and a
 * TopicSearchTextWatcher.
 */
package app.community.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.toon.novel.ease.R;

import java.util.List;

import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;

public class TopicTagAdapter extends TagFlowLayout.Adapter<TopicListResponse.TopicItem> {

    public final TopicSearchActivity activity;

    public TopicTagAdapter(TopicSearchActivity topicSearchActivity, List list) {
        super(list);
        this.activity = topicSearchActivity;
    }

    @Override
    public View getView(int position, ViewGroup viewGroup) {
        if (!items.get(position).isEditing) {
            String str = items.get(position).name;
            ViewGroup inflate = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.am0, (ViewGroup) null);
            ((TextView) inflate.findViewById(R.id.cpn)).setText(str);
            // position is captured, so at click time getItem returns whatever item is at that
            // index.
            inflate.findViewById(R.id.cpo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicSelectionViewModel topicSelectionViewModel = activity.selectionViewModel;
                    TopicListResponse.TopicItem item = TopicTagAdapter.this.getItem(position);
                    // addedTopicLiveData receives the removed item before it leaves
                    // selectedTopics. The same list object is then set on selectedTopicsLiveData
                    // so observers are told of the change.
                    topicSelectionViewModel.addedTopicLiveData.setValue(item);
                    topicSelectionViewModel.selectedTopics.remove(item);
                    topicSelectionViewModel.selectedTopicsLiveData.setValue(topicSelectionViewModel.selectedTopics);
                }
            });
            inflate.setTag(items.get(position));
            return inflate;
        }
        ViewGroup group = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a_s, (ViewGroup) null);
        // Each getView call for the editing item replaces the activity's searchInput with a new
        // field and adds a new watcher to it.
        activity.searchInput = (AppCompatAutoCompleteTextView) group.findViewById(R.id.bzh);
        activity.searchInput.setAdapter(activity.suggestionAdapter);
        activity.searchInput.addTextChangedListener(new TopicSearchTextWatcher(activity));
        return group;
    }
}
