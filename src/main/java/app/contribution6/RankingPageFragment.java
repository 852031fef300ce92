/*
 * Shows one page of ranking results, chosen by the KEY_POSITION argument. onAttach reads the
 * position and takes NovelContributionViewModel from the host activity. onViewCreated builds the
 * list and hooks the view model's loading, message and items LiveData to handler classes. Each
 * onResume clears the list and calls loadData, which stores this page's filter params on the view
 * model, logs an event and requests the ranking board; the result reaches the view model through
 * ResultCallback case 1. onPause hides the list and loading view.
 */
package app.contribution6;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Map;

import app.comment.BaseFragment;
import app.callback3.ResultHandler;
import app.core2.UserManager;
import app.util2.ApiRequests;
import app.contribution3.NovelContributionViewModel;
import mobi.renvitec.common.event.EventReporter;
import app.ui3.TopThreeRankAdapter;
import api.writing.RankingBoard;
import app.settings2.ObserverDispatch;
import app.settings2.ObserverDispatcher;
import contribution.aitool.ResultCallback;

public class RankingPageFragment extends BaseFragment {
    public static final int defaultPosition;

    static {
        defaultPosition = 0;
    }

    public TopThreeRankAdapter adapter;
    public ViewStub emptyStub;
    public int position;
    public RecyclerView recyclerView;
    public View loadingView;
    public NovelContributionViewModel viewModel;

    // Runs on every resume (see onResume); the base fragment has no load hook.
    public void loadData() {
        NovelContributionViewModel viewModel = this.viewModel;
        // Stored on the view model first because the request further down reads paramsMap back
        // from it.
        viewModel.paramsMap = viewModel.getItemAt(this.position);
        Context context = getContext();
        // Same lookup as above, read again for the logged event, and a null map logs without
        // filter_params.
        Map<String, String> params = this.viewModel.getItemAt(this.position);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", UserManager.getUserId());
        if (params != null) {
            bundle.putString("filter_params", params.toString());
        }
        EventReporter.logEvent(context, "contribution_rank_check", bundle);
        NovelContributionViewModel requestViewModel = this.viewModel;
        requestViewModel.setLoading(true);
        Map<String, String> filterParams = requestViewModel.paramsMap;
        ResultCallback callback = new ResultCallback(requestViewModel, 1);
        // A fresh map is sent, so the request never holds the view model's own map, and with no
        // params it goes out without filters.
        HashMap<String, String> requestParams = new HashMap<>();
        if (filterParams != null) {
            requestParams.putAll(filterParams);
        }
        // The response is parsed as RankingBoard and delivered to callback.
        ApiRequests.get("/api/v2/novel/writingRoom/rankingList", requestParams, callback, RankingBoard.class);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, so such a page uses position 0.
            this.position = arguments.getInt("KEY_POSITION");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // All pages of the same activity share this view model, so each request uses the
            // paramsMap written by the page that resumed last.
            this.viewModel = new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(NovelContributionViewModel.class);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.x9, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        View view = this.loadingView;
        if (view != null) {
            view.setVisibility(8);
        }
        // Hidden on pause and shown again in onResume before new data arrives.
        this.recyclerView.setVisibility(8);
    }

    @Override
    public void onResume() {
        // Clearing first keeps the previous page's rows from showing while this page loads.
        // adapter and recyclerView come from onViewCreated, which runs before onResume.
        this.adapter.clear();
        this.recyclerView.setVisibility(0);
        super.onResume();
        loadData();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bvw);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TopThreeRankAdapter adapter = new TopThreeRankAdapter();
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.emptyStub = (ViewStub) view.findViewById(R.id.d5g);
        View view2 = this.loadingView;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        // The list starts hidden until onResume makes it visible.
        this.recyclerView.setVisibility(8);
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), new ResultHandler(this, 4));
        this.viewModel.messageData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 5));
        this.viewModel.itemsData.observe(getViewLifecycleOwner(), new ObserverDispatch(this, 3));
    }
}
