/*
 * Handles the positive button of the dialog that confirms a new topic: it posts the topic's name
 * to the submit endpoint and lets CreateTopicCallback report the response to the activity's
 * TopicSelectionViewModel. The fields are typed Object and cast back in onClick, so the adapter
 * must be a TopicListAdapter, the context a FragmentActivity and the item a TopicItem, or the
 * casts throw.
 */
package app.discover;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.greeting.MessageAdapter;
import app.topic4.TopicSelectionViewModel;
import app.topic4.CreateTopicCallback;
import app.feed.model.TopicListResponse.TopicItem;
import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import androidx.collection.ArrayMap;

import java.util.Objects;

public final class SubmitTopicListener implements BaseDialogBuilder.ButtonClickListener, MessageAdapter.ItemMarker {
    public final Object adapter;
    public final Object context;
    public final Object item;

    public SubmitTopicListener(Object adapter, Object context, Object item) {
        this.adapter = adapter;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        TopicListAdapter topicListAdapter = (TopicListAdapter) this.adapter;
        Context context = (Context) this.context;
        TopicItem topic = (TopicItem) this.item;
        InfoDialog infoDialog = (InfoDialog) dialog;
        Objects.requireNonNull(topicListAdapter);
        // The view model is scoped to the activity, so the callback updates the same instance that
        // other views of that activity read.
        TopicSelectionViewModel viewModel = new ViewModelProvider((FragmentActivity) context).get(TopicSelectionViewModel.class);
        Objects.requireNonNull(viewModel);
        String name = topic.name;
        CreateTopicCallback simpleCallback = new CreateTopicCallback(viewModel, topic);
        ArrayMap<String, String> keys = new ArrayMap<>();
        keys.put("topic_name", name);
        ApiRequests.postWithParams("/api/post/submitTopic", null, keys, simpleCallback, BaseResponse.class);
    }
}
