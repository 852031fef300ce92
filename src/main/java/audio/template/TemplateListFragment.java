/*
 * Shows one tab of audio templates with pull-to-refresh, endless paging and a status overlay for
 * the loading, empty and error states. The views and the adapter are built once and kept in
 * rootView. The view model is created afterwards in onViewCreated and receives the tag id and
 * template type read from the arguments; refresh, retry and paging all call it. Tapping a template
 * ends in enterTemplate, which opens the record-and-preview screen that matches the template's
 * subclass.
 */
package audio.template;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.callback3.ResultHandler;
import app.comment.BaseFragment;


import mobi.renvitec.community.audio.AudioCommunityToolsActivity;
import mobi.renvitec.community.audio.fm.FmRecordAndPreviewActivity;
import mobi.renvitec.community.audio.quotation.QuotationRecordAndPreviewActivity;
import mobi.renvitec.community.audio.singing.SingingRecordAndPreviewActivity;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.audio.template.FmTemplate;
import mobi.renvitec.community.audio.template.SingTemplate;
import mobi.renvitec.community.audio.template.StoryTemplate;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

import app.reader.ReaderTextUtils;

public class TemplateListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    public View rootView;
    public View statusView;
    public SimpleDraweeView emptyImage;
    public TextView statusText;
    public SwipeRefreshLayout swipeRefresh;
    public EndlessRecyclerView recyclerView;
    public static final int DEFAULT_VALUE = 0;
    public TemplateViewModel viewModel;

    public TemplateAdapter adapter;

    /**
     * Read from the arguments tag_id and template_type, both defaulting to 0, then copied into the
     * view model.
     */
    public int tagId;
    /**
     * Used as the adapter's dark-theme flag and as the first argument of every loadTemplates call.
     * It is not assigned in this class.
     */
    public boolean isHotTab;
    public int templateType;

    @Override
    public void onRefresh() {
        // The hot tab reads the cached templates; other tabs request the first page again.
        viewModel.loadTemplates(isHotTab, false);
    }

    @Override
    public void reloadData() {
        // The hot tab reads the cached templates; other tabs request the first page again.
        viewModel.loadTemplates(isHotTab, false);
    }


    public final void updateState(final TemplateListFragment.LoadState state) {
        // Empty and Loading swap both the image and the text. Error changes only the text and
        // keeps the last image. Normal, or any other state, hides the overlay.
        if (state == LoadState.Empty) {
            setStatusVisibility(View.VISIBLE);
            emptyImage.setActualImageResource(R.drawable.acg);
            statusText.setText(getString(R.string.ao));
            return;
        }

        if (state == LoadState.Error) {
            setStatusVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.aq));
            return;
        }

        if (state == LoadState.Loading) {
            setStatusVisibility(View.VISIBLE);
            emptyImage.setActualImageResource(R.drawable.hs);
            statusText.setText(getString(R.string.az));
            return;
        }

        setStatusVisibility(View.GONE);
    }

    public final void setStatusVisibility(int visibility) {
        // statusView is null until onCreateView runs, so calls before that are ignored.
        if (null != statusView) {
            statusView.setVisibility(visibility);
        }
    }

    public enum LoadState {
        Loading,
        Normal,
        Empty,
        Error
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view built on the first call, so views, listeners and the adapter are
        // created once per fragment instance, even when the view is recreated.
        if (null != rootView) {
            return rootView;
        }

        Bundle bundle = this.getArguments();
        if (null != bundle) {
            this.tagId = bundle.getInt("tag_id", 0);
            this.templateType = bundle.getInt("template_type", 0);
        }

        rootView = inflater.inflate(R.layout.gj, container, false);

        statusView = rootView.findViewById(R.id.bki);
        statusView.setOnClickListener(this);

        emptyImage = rootView.findViewById(R.id.bkh);
        emptyImage.setActualImageResource(R.drawable.aca);

        statusText = rootView.findViewById(R.id.bkj);

        swipeRefresh = rootView.findViewById(R.id.c8x);

        int[] colors = getResources().getIntArray(R.array.h);
        swipeRefresh.setColorSchemeColors(colors);

        // The user must pull 300 pixels before a refresh starts.
        swipeRefresh.setDistanceToTriggerSync(300);
        swipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.b6e);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setPreLoadMorePositionOffset(5);
        // Paging passes true to loadTemplates, where refresh and retry pass false.
        recyclerView.setEndlessLoader(new EndlessRecyclerView.EndlessLoader() {
            @Override
            public void loadMore() {
                viewModel.loadTemplates(isHotTab, true);
            }
        });

        // templateType doubles as the adapter's layout style, where 1 selects the alternative
        // layout. isHotTab doubles as the adapter's dark-theme flag.
        adapter = new TemplateAdapter(this, templateType, isHotTab);
        adapter.itemListener = new TemplateAdapter.AdapterItemListener() {
            @Override
            public void enterTemplate(AudioCommunityTemplate template) {
                TemplateListFragment.this.enterTemplate(template);
            }
        };
        recyclerView.setAdapter(adapter);

        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each tab gets its own view model. It is created here, after
        // onCreateView has already wired the listeners that call it.
        viewModel = new ViewModelProvider(this).get(TemplateViewModel.class);
        viewModel.tagId = tagId;
        viewModel.templateType = templateType;
        // The overlay shows the loading state before any data arrives.
        updateState(LoadState.Loading);
        Fragment frag = getParentFragment();
        // When this fragment is nested, its parent must be a ToolTemplateFragment, or the cast
        // throws. The parent's tagTypeLive is observed for as long as this view lives.
        if (null != frag) {
            ((ToolTemplateFragment) frag).tagTypeLive.observe(getViewLifecycleOwner(), new ResultHandler(this, 7));
        }
    }


    // Opens the record-and-preview screen that matches the loaded template type
    void enterTemplate(AudioCommunityTemplate castTemplate) {
        Intent intent;
        // Each template subclass is handed to ReaderTextUtils before its screen opens; the intent
        // itself carries only the topic extras. A template of any other type opens nothing.
        if (castTemplate instanceof SingTemplate) {
            ReaderTextUtils.Companion.setSingTemplate((SingTemplate) castTemplate);
            intent = new Intent(getActivity(), SingingRecordAndPreviewActivity.class);
        } else if (castTemplate instanceof FmTemplate) {
            ReaderTextUtils.Companion.setTemplate((FmTemplate) castTemplate);
            intent = new Intent(getActivity(), FmRecordAndPreviewActivity.class);
        } else if (castTemplate instanceof StoryTemplate) {
            ReaderTextUtils.Companion.setStoryTemplate((StoryTemplate) castTemplate);
            intent = new Intent(getActivity(), QuotationRecordAndPreviewActivity.class);
        } else {
            intent = null;
        }
        if (intent != null) {
            // Topic id, topic name and the unchangeable flag are forwarded only when the host is
            // AudioCommunityToolsActivity.
            if (getActivity() instanceof AudioCommunityToolsActivity) {
                intent.putExtra("topicId", ((AudioCommunityToolsActivity) getActivity()).getTopicId());
                intent.putExtra("topicName", ((AudioCommunityToolsActivity) getActivity()).getTopicName());
                intent.putExtra("unchangeable", ((AudioCommunityToolsActivity) getActivity()).getUnchangeable());
            }
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the status overlay retries with the same false flag that refresh uses.
        if (id == R.id.bki) {
            viewModel.loadTemplates(isHotTab, false);
        }
    }
}
