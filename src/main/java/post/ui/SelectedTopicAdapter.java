/*
 * Renders the dialog's selected topics as removable tags plus one input item. Each normal item
 * gets a label and a remove control, whose click reports to the shared TopicSelectionViewModel.
 * The item marked isEditing instead becomes the dialog's search field, wired to the dialog's
 * drop-down adapter and to a TopicInputWatcher.
 */
package post.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.feed.model.TopicListResponse;
import app.topic4.TopicSelectionViewModel;

import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.widget.layout.TagFlowLayout;

public class SelectedTopicAdapter extends TagFlowLayout.TagAdapter<TopicListResponse.TopicItem> {
    public final TopicSelectDialog owner;

    public SelectedTopicAdapter(TopicSelectDialog topicSelectDialog, List list) {
        super(list);
        this.owner = topicSelectDialog;
    }

    @Override
    public View createTagView(final int i, ViewGroup viewGroup) {
        // The isEditing flag decides which layout is built, not the position of the item.
        if (!((TopicListResponse.TopicItem) this.items.get(i)).isEditing) {
            ViewGroup tagView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.am0, (ViewGroup) null);
            ((TextView) tagView.findViewById(R.id.cpn)).setText(((TopicListResponse.TopicItem) this.items.get(i)).name);
            tagView.findViewById(R.id.cpo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectedTopicAdapter selectedTopicAdapter = SelectedTopicAdapter.this;
                    TopicSelectionViewModel topicSelectionViewModel = selectedTopicAdapter.owner.viewModel;
                    TopicListResponse.TopicItem topicItem = selectedTopicAdapter.getItem(i);
                    // The tapped item is posted on addedTopicLiveData and removed from the view
                    // model's selectedTopics. That same list is then posted again on
                    // selectedTopicsLiveData.
                    topicSelectionViewModel.addedTopicLiveData.setValue(topicItem);
                    topicSelectionViewModel.selectedTopics.remove(topicItem);
                    topicSelectionViewModel.selectedTopicsLiveData.setValue(topicSelectionViewModel.selectedTopics);
                }
            });
            tagView.setTag(this.items.get(i));
            return tagView;
        }
        // The editing item hosts the topic input field.
        ViewGroup inputView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a_s, (ViewGroup) null);
        // Each time this view is built, the dialog's searchInput is replaced by the new field, and
        // another watcher is attached to that field.
        this.owner.searchInput = (AppCompatAutoCompleteTextView) inputView.findViewById(R.id.bzh);
        this.owner.searchInput.setAdapter(this.owner.inputAdapter);
        this.owner.searchInput.addTextChangedListener(new TopicInputWatcher(this.owner));
        return inputView;
    }
}
