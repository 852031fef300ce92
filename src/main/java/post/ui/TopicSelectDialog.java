/*
 * Shows a full-screen, bottom-anchored dialog for picking a post's topics. Two records of the
 * selection are kept in step. One is selectedTopics with its adapter in the selected flow, which
 * ends in one isEditing item that hosts the search field. The other is selectedNameSet, holding
 * topic ids, which blocks duplicates. The shared TopicSelectionViewModel carries selections in and
 * out through LiveData. Typing enters search mode, where searchTopics fills the endless result
 * list and the recommend and suggestion sections are hidden; clearing the text goes back.
 * Suggested names are loaded when the view is created and saved again when it is destroyed.
 */
package post.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.ViewModelProvider;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.clickhandler.MultiClickListener2;
import app.click3.ClickDispatcher2;
import app.core.ViewUtils;
import app.dialog2.BaseFragmentDialog;
import app.discover.TopicConcatAdapter;
import app.feed.model.TagListResponse;
import app.feed.model.TopicListResponse;
import app.post.PostApi;
import app.search.adapters.LoadingAdapter;
import app.search.adapters.NoFilterArrayAdapter;
import app.topic.TopicCommunityTypeHolder;
import app.topic4.TopicSelectionViewModel;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.ScreenUtils;
import contribution.aitool.ResultHandler;
import handler.MainThread;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import mobi.renvitec.widget.textview.ThemeTextView;

public class TopicSelectDialog extends BaseFragmentDialog {
    public static final int DEFAULT_MODE;
    /**
     * Assigned only when SelectedTopicAdapter builds the input item's view, so it is null before
     * that.
     */
    public AppCompatAutoCompleteTextView searchInput;
    public ThemeTextView recommendLabel;
    public TagFlowLayout recommendFlow;
    public ThemeTextView recommendTitle;
    public TagFlowLayout suggestFlow;
    public TagFlowLayout selectedFlow;
    public EndlessRecyclerView suggestList;
    public ThemeTextView moreButton;
    /**
     * addTopic pushes the current selectedNames into this adapter.
     */
    public TagFlowLayout.TagAdapter<String> suggestAdapter;
    /**
     * Hot tags stored by RecommendTopicCallback. addTopic checks new names against this list
     * before adding them to the suggestions.
     */
    public List<TagListResponse.TagItem> recommendTopics;
    public NoFilterArrayAdapter<String> inputAdapter;
    /**
     * Adapter of the search result list. setTopics replaces the results, topicListAdapter.addItems
     * appends to them, and it can also hold loading and empty footers.
     */
    public TopicConcatAdapter selectedAdapter;
    /**
     * Adapter of the selected flow. Its count includes the trailing input item.
     */
    public TagFlowLayout.TagAdapter<TopicListResponse.TopicItem> selectedTopicAdapter;
    public TopicSelectionViewModel viewModel;
    public TagFlowLayout.TagAdapter<TagListResponse.TagItem> recommendAdapter;
    public View contentView;
    /**
     * Suggested names, newest first. They are saved through TopicCommunityTypeHolder in
     * onDestroyView.
     */
    public List<String> selectedNames = new ArrayList<>();
    /**
     * Ids of the topics added to selectedTopics, stored as strings. addTopic checks it to refuse
     * duplicates, and the removal observer deletes from it.
     */
    public ArrayList<String> selectedNameSet = new ArrayList<>();
    public ArrayList<TopicListResponse.TopicItem> selectedTopics = new ArrayList<>();
    /**
     * 0 marks a fresh search, where the reply replaces the results. Above 0, the reply is appended
     * instead.
     */
    public int pageNumber = 0;
    /**
     * Keyword of the latest search. Replies for any other keyword are dropped.
     */
    public String currentKeyword = null;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Width and height of -1 are MATCH_PARENT, so the window fills the screen. The call is skipped
     * while the dialog or its window does not exist yet.
     */
    @Override
    public void applyWindowLayout() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(-1, -1);
        }
    }

    /**
     * Adds one topic to the selection. Only status 1 items pass, and nothing happens once the
     * adapter count reaches the topic_limit config (default 2) plus one. Example: with the default
     * limit, the input item and two topics give a count of 3, so a third topic is ignored without
     * notice. A duplicate id shows a toast instead of being added. In either case, the name then
     * goes to the front of selectedNames unless it is already there or among the recommended tags.
     */
    public final void addTopic(TopicListResponse.TopicItem topicItem) {
        if (topicItem.status != 1) {
            return;
        }
        // The adapter also holds the trailing input item, hence the extra slot.
        if (this.selectedTopicAdapter.getCount() != ConfigUtil.getIntOrDefault(AppHelper.getContext(), "topic_limit", 2) + 1) {
            if (!this.selectedNameSet.contains(String.valueOf(topicItem.id))) {
                this.selectedNameSet.add(String.valueOf(topicItem.id));
                // Insert before the trailing input item.
                boolean hasInputItem = this.selectedTopics.size() > 0 && this.selectedTopics.get(this.selectedTopics.size() - 1).isEditing;
                if (hasInputItem) {
                    ArrayList<TopicListResponse.TopicItem> topics = this.selectedTopics;
                    topics.add(topics.size() - 1, topicItem);
                } else {
                    this.selectedTopics.add(topicItem);
                }
                // The adapter gets the same placement as the list. It inserts before its last
                // entry when the list had an input item and the adapter is not empty; otherwise it
                // appends.
                if (hasInputItem && this.selectedTopicAdapter.getCount() > 0) {
                    TagFlowLayout.TagAdapter<TopicListResponse.TopicItem> adapter = this.selectedTopicAdapter;
                    adapter.insert(topicItem, adapter.getCount() - 1);
                } else {
                    this.selectedTopicAdapter.add(topicItem);
                }
            } else {
                ToastCompat toastCompat = new ToastCompat(getActivity());
                // Gravity 17 is CENTER, so the duplicate toast shows in the middle of the screen.
                toastCompat.setGravity(17, 0, 0);
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fq, (ViewGroup) null);
                ViewUtils.showCustomToast((TextView) inflate.findViewById(R.id.zm), R.string.be9, toastCompat, 0, inflate);
            }
            String name = topicItem.name;
            if (!CollectionUtils2.contains(this.selectedNames, name) && !CollectionUtils2.contains(this.recommendTopics, name)) {
                // Index 0 keeps the newest name first; the whole list is then handed to the
                // suggestion adapter.
                this.selectedNames.add(0, name);
                this.suggestAdapter.setData(this.selectedNames);
            }
        }
    }

    /**
     * Starts a search for the keyword and shows the reply in suggestList. With pageNumber 0, the
     * old results are cleared and a loading footer is shown first. currentKeyword is set before
     * the request so the reply can be checked against it, and search mode is turned on. The reply
     * is applied only while suggestList is visible.
     */
    public void searchTopics(final String keyword) {
        if (this.pageNumber == 0) {
            this.selectedAdapter.setTopics(null);
            this.selectedAdapter.showLoadingFooter();
        }
        this.currentKeyword = keyword;
        setSearchMode(true);
        PostApi.searchTopics(keyword, new ApiRequests.ResponseListener() {
            @Override
            public void onResponse(Object result, int i, Map map) {
                TopicListResponse topicListResponse = (TopicListResponse) result;
                TopicSelectDialog topicSelectDialog = TopicSelectDialog.this;
                String query = keyword;
                // Ignore stale responses for an outdated keyword.
                if (topicSelectDialog.suggestList.getVisibility() == 0 && query.equals(topicSelectDialog.currentKeyword)) {
                    if (topicListResponse != null) {
                        boolean found = false;
                        // The loop compares every item name and keeps going after a match; only
                        // the found flag is kept.
                        for (TopicListResponse.TopicItem item : topicListResponse.data) {
                            if (item.name.equals(query)) {
                                found = true;
                            }
                        }
                        // Offer the typed keyword as a new topic when no exact match exists.
                        if (!found) {
                            TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
                            topicItem.name = query;
                            topicItem.status = 2;
                            // Index 0 puts the typed keyword at the top of the results. Status 2
                            // is not the 1 that addTopic requires, so addTopic does not accept
                            // this item as it is.
                            topicListResponse.data.add(0, topicItem);
                        }
                    }
                    if (topicListResponse != null && CollectionUtils2.isNotEmpty(topicListResponse.data)) {
                        // Example: a page 0 reply with three items replaces the list and scrolls
                        // back to the top, while a page 1 reply appends its three items. In both
                        // cases the loading footer is removed.
                        if (topicSelectDialog.pageNumber > 0) {
                            topicSelectDialog.selectedAdapter.topicListAdapter.addItems(topicListResponse.data);
                        } else {
                            topicSelectDialog.selectedAdapter.setTopics(topicListResponse.data);
                            topicSelectDialog.suggestList.scrollToPosition(0);
                        }
                        topicSelectDialog.selectedAdapter.removeLoadingFooter();
                    } else if (topicSelectDialog.pageNumber > 0) {
                        topicSelectDialog.selectedAdapter.removeLoadingFooter();
                    } else {
                        TopicConcatAdapter topicConcatAdapter = topicSelectDialog.selectedAdapter;
                        topicConcatAdapter.removeLoadingFooter();
                        if (topicConcatAdapter.emptyFooter == null) {
                            topicConcatAdapter.emptyFooter = new LoadingAdapter();
                            topicConcatAdapter.addAdapter(topicConcatAdapter.emptyFooter);
                        }
                    }
                }
            }
        });
    }

    /**
     * Swaps between the result list and the browsing sections, where 0 is VISIBLE and 8 is GONE.
     * Searching shows suggestList and hides the recommend label, flow and title, the suggestion
     * flow and the more button; false does the reverse. searchInput must exist when searching is
     * true, because its drop-down is then dismissed.
     */
    public final void setSearchMode(boolean searching) {
        if (searching) {
            this.searchInput.dismissDropDown();
        }
        int visibility = 0;
        this.suggestList.setVisibility(searching ? 0 : 8);
        int otherVisibility = searching ? 8 : 0;
        this.recommendLabel.setVisibility(otherVisibility);
        this.recommendFlow.setVisibility(otherVisibility);
        this.recommendTitle.setVisibility(otherVisibility);
        this.suggestFlow.setVisibility(otherVisibility);
        ThemeTextView themeTextView = this.moreButton;
        if (searching) {
            visibility = 8;
        }
        themeTextView.setVisibility(visibility);
    }

    /**
     * Feature 1 is FEATURE_NO_TITLE, and it is requested before any content is set. The background
     * -1 is opaque white, gravity 80 is BOTTOM, and touching outside cancels the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.hv);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        dialog.getWindow().setWindowAnimations(R.style.hw);
        dialog.getWindow().setGravity(80);
        return dialog;
    }

    /**
     * The view is inflated without attaching to a parent. getLayoutId reports the same layout.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.f7, (ViewGroup) null, false);
    }

    /**
     * Saving in onDestroyView stores every name added while this view existed, including the names
     * added by addTopic.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TopicCommunityTypeHolder.INSTANCE.save(this.selectedNames);
    }

    /**
     * Wires the dialog, and the order of steps matters. The selected adapter exists before the
     * view model is read. The selection is cleared and replayed from the view model through
     * addTopic, and the observers are registered after that replay. inputAdapter is created before
     * the trailing input item is added, because building that item's view reads it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.contentView = view.findViewById(R.id.cc);
        ((TextView) view.findViewById(R.id.bfw)).setText(R.string.be8);
        ((ThemeTextView) view.findViewById(R.id.bf5)).setOnClickListener(new ClickDispatcher2(this, 7));
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN on the host activity's window.
        getActivity().getWindow().setSoftInputMode(3);
        this.recommendLabel = (ThemeTextView) view.findViewById(R.id.bns);
        this.recommendLabel = (ThemeTextView) view.findViewById(R.id.bns);
        this.recommendFlow = (TagFlowLayout) view.findViewById(R.id.bnr);
        this.recommendTitle = (ThemeTextView) view.findViewById(R.id.bzk);
        this.suggestFlow = (TagFlowLayout) view.findViewById(R.id.bzj);
        this.suggestList = (EndlessRecyclerView) view.findViewById(R.id.bzo);
        this.moreButton = (ThemeTextView) view.findViewById(R.id.bzi);
        this.selectedFlow = (TagFlowLayout) view.findViewById(R.id.t3);
        this.moreButton.setOnClickListener(new MultiClickListener2(this, 10));
        view.findViewById(R.id.bp).setOnClickListener(v -> dismiss());
        // The stored names are read on a worker thread and handed to the suggestion flow on the
        // main thread.
        ResultHandler namesHandler = new ResultHandler(this, 2);
        // The lambda returns Unit because load takes a Kotlin function.
        TopicCommunityTypeHolder.INSTANCE.load(names -> {
            MainThread.mainHandler.post(() -> namesHandler.onResult(names));
            return Unit.INSTANCE;
        });
        SelectedTopicAdapter selectedTopicAdapter = new SelectedTopicAdapter(this, this.selectedTopics);
        this.selectedTopicAdapter = selectedTopicAdapter;
        this.selectedFlow.setAdapter(selectedTopicAdapter);
        PostApi.getHotTopics(new RecommendTopicCallback(this));
        // The view model is scoped to the activity, so the selection is shared with other users of
        // the same activity and outlives this dialog.
        this.viewModel = (TopicSelectionViewModel) new ViewModelProvider(getActivity()).get(TopicSelectionViewModel.class);
        // Both selection records are cleared before the replay, so entries from an earlier view
        // cannot count as duplicates. The replay still follows addTopic's status and limit rules.
        this.selectedNameSet.clear();
        this.selectedTopics.clear();
        this.selectedTopicAdapter.setData(this.selectedTopics);
        for (int i = 0; i < this.viewModel.selectedTopics.size(); i++) {
            addTopic(this.viewModel.selectedTopics.get(i));
        }
        // The value already held when observing was restored by the replay above.
        final TopicListResponse.TopicItem replayedTopic = this.viewModel.selectedTopicLiveData.getValue();
        this.viewModel.selectedTopicLiveData.observe(getViewLifecycleOwner(), topic -> {
            // LiveData gives a new observer its current value at once. The reference comparison
            // drops that first delivery, and later posts of a different object are added.
            if (topic != replayedTopic) {
                addTopic(topic);
            }
        });
        // These items pass through the same status, limit and duplicate checks in addTopic.
        this.viewModel.addedTopicLiveData.observe(getViewLifecycleOwner(), topic -> addTopic(topic));
        // A topic removed elsewhere leaves this dialog's selection too.
        this.viewModel.removedTopicLiveData.observe(getViewLifecycleOwner(), topic -> {
            // Only a topic whose id was recorded is removed. The first list entry with that id is
            // deleted, and the adapter is given the list again.
            if (this.selectedNameSet.remove(String.valueOf(topic.id))) {
                for (int i = 0; i < this.selectedTopics.size(); i++) {
                    if (this.selectedTopics.get(i).id == topic.id) {
                        this.selectedTopics.remove(i);
                        break;
                    }
                }
                this.selectedTopicAdapter.setData(this.selectedTopics);
            }
        });
        // Tapping a suggested name searches for it: the search input's watcher runs the search.
        this.suggestFlow.setOnTagItemClickListener((TagFlowLayout.OnTagItemClickListener) (adapter, i) -> {
            Object name = adapter.getItem(i);
            if (name != null) {
                // searchInput is set only once the input item's view has been built.
                this.searchInput.setText(name.toString());
            }
        });
        this.recommendFlow.setOnTagItemClickListener(new TagFlowLayout.OnTagItemClickListener() {
            @Override
            public void onTagItemClick(TagFlowLayout.BaseTagAdapter<?> adapter, int i) {
                // A recommended tag becomes a status 1 topic with the tag's id and name, so it
                // passes addTopic's status check. Posting it reaches the selectedTopicLiveData
                // observer above, which adds it here.
                TagListResponse.TagItem tagItem = (TagListResponse.TagItem) adapter.getItem(i);
                if (tagItem != null) {
                    TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
                    topicItem.id = tagItem.id;
                    topicItem.name = tagItem.name;
                    topicItem.status = 1;
                    TopicSelectionViewModel topicSelectionViewModel = TopicSelectDialog.this.viewModel;
                    topicSelectionViewModel.selectedTopicLiveData.setValue(topicItem);
                    topicSelectionViewModel.addSelected(topicItem);
                }
            }
        });
        // Adapter for the search field's drop-down. setNotifyOnChange(true) makes every change to
        // its items refresh the drop-down.
        this.inputAdapter = new NoFilterArrayAdapter<>(getActivity(), R.layout.ak0);
        this.inputAdapter.setNotifyOnChange(true);
        SafeLinearLayoutManager safeLinearLayoutManager = new SafeLinearLayoutManager(getActivity());
        this.suggestList.setLayoutManager(safeLinearLayoutManager);
        this.suggestList.setEndlessLoader(new EndlessRecyclerView.EndlessLoader() {
            @Override
            public void loadMore() {
                Objects.requireNonNull(TopicSelectDialog.this);
            }
        });
        this.selectedAdapter = new TopicConcatAdapter();
        this.suggestList.setAdapter(this.selectedAdapter);
        // The pre-load distance is half the screen height in pixels; for a 2000 px tall screen
        // that is 1000.
        this.suggestList.setPreLoadMorePixelOffset(ScreenUtils.getScreenHeightWithContext(getActivity()) / 2);
        this.suggestList.setPreLoadMorePositionOffset(1);
        // selectedTopics was cleared above, so any input item found here came in through the
        // replay.
        boolean hasEditingItem = false;
        for (int i = 0; i < this.selectedTopics.size(); i++) {
            if (this.selectedTopics.get(i).isEditing) {
                hasEditingItem = true;
            }
        }
        // Keep one trailing item that hosts the text input.
        if (!hasEditingItem) {
            TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
            topicItem.isEditing = true;
            this.selectedTopics.add(topicItem);
            // The item goes to both the list and the adapter, and SelectedTopicAdapter turns its
            // view into the search field.
            this.selectedTopicAdapter.add(topicItem);
        }
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.f7;
    }
}
