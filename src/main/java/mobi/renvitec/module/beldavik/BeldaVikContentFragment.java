/*
 * Shows a list of chat messages followed by author words, with both adapters joined in one
 * ConcatAdapter. onCreate takes two view models from the host activity, and onCreateView needs the
 * edit view model to be present. When the fragment is recreated, it rebuilds the messages from a
 * JSON string in the view model's saved bundle, puts the author words into the keyword LiveData
 * and logs a quality event. setItems and refreshItem copy the adapter's data list into
 * viewModel.roleList so the two stay in step.
 */
package mobi.renvitec.module.beldavik;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.adapter.AuthorAdapter;
import app.comments.adapter.BeldaVikAdapter;
import app.comments.adapter.BeldaVikAdapter.DialogActionListener;
import app.novel.state.BeldaVikEditViewModel;
import app.quality.ViewInflater;
import app.match.KeywordViewModel;
import app.comic.model.ChatMessage;
import app.ui.text.ContributionEventLogger;
import app.dialog4.RecyclerViewUtils;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.util.List;

import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class BeldaVikContentFragment extends Fragment {

    public RecyclerView contentList;
    public BeldaVikAdapter contentAdapter;
    public AuthorAdapter authorWordsAdapter;
    /** True once the recommended tags have arrived, even when no adapter shows them. */
    public boolean recommendTagLoaded;
    public Bundle savedInstanceState;
    /**
     * Kept as a field that outlives the view, so onDestroyView must remove both child adapters, or
     * a recreated view would add a second pair after the old pair.
     */
    public ConcatAdapter concatAdapter = new ConcatAdapter();
    public KeywordViewModel editorHost;
    public BeldaVikEditViewModel viewModel;

    public BeldaVikContentFragment() {
    }


    /**
     * data may be null when the saved JSON is missing; message assignment runs with no completion
     * callback here.
     */
    public void setItems(List<ChatMessage> data) {
        if (contentAdapter == null) return;
        contentAdapter.setData(data);
        contentAdapter.assignMessagesAsync(null);
        viewModel.roleList = contentAdapter.getDataList();
    }

    public void clearItems() {
        if (contentAdapter == null) {
            return;
        }
        contentAdapter.clear();
    }

    /**
     * No null check, unlike setItems, so this must only run after onCreateView has built the
     * adapter.
     */
    public List<ChatMessage> getItems() {
        return contentAdapter.getDataList();
    }

    public void refreshItem(int position) {
        contentAdapter.notifyItemChanged(position);
        viewModel.roleList = contentAdapter.getDataList();
    }

    public void bindListeners() {
        if (contentAdapter == null) {
            return;
        }
        // Once the matches are placed in the messages, the list is redrawn with them (a reading).
        contentAdapter.assignMessagesAsync(() -> contentAdapter.notifyDataSetChanged());
    }

    /**
     * Clamps the index into 0..count-1: with 5 items, 9 scrolls to 4 and -2 scrolls to 0.
     */
    public void scrollToItem(int index) {
        if (contentAdapter == null) return;
        int position;
        if (index < 0) position = 0;
        else if (index >= contentAdapter.getItemCount())
            position = contentAdapter.getItemCount() - 1;
        else position = index;
        contentList.scrollToPosition(position);
    }

    /**
     * No null check, so this needs onCreateView to have run first.
     */
    public void setEditable(boolean editable) {
        authorWordsAdapter.setHasData(editable);
        authorWordsAdapter.refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof DialogActionListener) {
            // The adapter exists here because onCreateView runs before onActivityCreated; the
            // listener stays unset when the activity does not implement DialogActionListener.
            contentAdapter.listener = (DialogActionListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            editorHost = (KeywordViewModel) ViewInflater.getViewModel(activity, KeywordViewModel.class);
            viewModel = (BeldaVikEditViewModel) ViewInflater.getViewModel(activity, BeldaVikEditViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean nestedScroll = false;
        // Passed as attachToRoot, so the container does not take the view here; the fragment
        // manager adds it.
        View rootView = inflater.inflate(R.layout.q2, container, nestedScroll);
        contentList = rootView.findViewById(R.id.a6w);

        contentAdapter = new BeldaVikAdapter(getActivity(), true);
        // Publishes this adapter through the shared view model, so other code on the same activity
        // can reach it.
        viewModel.editDataLive.setValue(contentAdapter);

        authorWordsAdapter = new AuthorAdapter();

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Order matters: the message rows come first and the author words after them.
        concatAdapter.addAdapter(contentAdapter);
        concatAdapter.addAdapter(authorWordsAdapter);
        contentList.setAdapter(concatAdapter);
        RecyclerViewUtils.disableItemAnimator(contentList);
        // Restore the edited content when the fragment is recreated
        if (this.savedInstanceState != null) {
            // Both the message list and the author words are read from the same bundle key, and
            // each read copes with that bundle being absent.
            Bundle savedState = (Bundle) viewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
            String listString = null;
            if (savedState!=null){
                listString = savedState.getString("KEY_DIALOG_NOVEL_CONTENT_ITEMS_STRING");
            }

            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setDescription("EditBeldaVikPageReInitialized");
            fields.setMessage(listString);
            ContributionEventLogger.INSTANCE.submitEvent(fields);
            setItems(listString != null ? JSON.parseArray(listString, ChatMessage.class) : null);

            Bundle savedInstanceBundle = (Bundle) viewModel.savedState.get("KEY_EDIT_DIALOG_NOVEL_BUNDLE");
            String keyWord = null;
            if (savedInstanceBundle!=null){
                keyWord = savedInstanceBundle.getString("KEY_DIALOG_NOVEL_AUTHOR_WORDS");
            }
            // An empty or missing keyword is not posted, so the LiveData keeps its current value.
            if (!TextUtils.isEmpty(keyWord)) {
                editorHost.keywordLiveData.setValue(keyWord);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching before removal drops the list's hold on the adapters, since the ConcatAdapter
        // field outlives this view.
        contentList.setAdapter(null);
        concatAdapter.removeAdapter(contentAdapter);
        concatAdapter.removeAdapter(authorWordsAdapter);
    }

}
