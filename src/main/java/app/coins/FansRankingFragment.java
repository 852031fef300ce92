/*
 * Shows one page of a content's fan ranking in a list. onAttach builds the view models and reads
 * the page index and extra request params from the arguments. onViewCreated wires the list, the
 * empty view and the loading view to the fragment-scoped view model's LiveData, then starts
 * loadFansRanking. That method sends a GET request whose callback ends loading and, on success,
 * publishes the ranking rows and the reader's own entry, which the observers turn into UI.
 */
package app.coins;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.ContentViewModel;
import app.reader.EpisodeDetailViewModel;
import app.reader.ViewModelFactory;

import app.comment.BaseFragment;
import app.callback3.ResultHandler;
import app.fans.FansRankingApi;
import app.social2.FansListResponse;
import app.util2.ApiRequests;
import app.util2.ValueStore;
import ads5.RankingAdapter;
import reader.episode.RankRepository;

import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Map;

public class FansRankingFragment extends BaseFragment {

    /**
     * 无值
     */
    public static final int NO_VALUE = 0;

    /**
     * Shared across the activity; the shown code creates it but never reads it.
     */
    public ContentViewModel rankingViewModel;
    /**
     * Scoped to this fragment, so each ranking page has its own instance, params and result
     * LiveData.
     */
    public EpisodeDetailViewModel fansViewModel;

    public View loadingView;
    public ViewStub emptyStub;
    public RankingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.ub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.bvw);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankingAdapter();
        recyclerView.setAdapter(adapter);

        emptyStub = view.findViewById(R.id.d5g);

        // fansViewModel must already exist here; onAttach creates it and always runs before
        // onViewCreated. Observers follow the view lifecycle, so they stop when the view is
        // destroyed.
        // The loading view, when the page has one, follows the view model's loading flag.
        fansViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loadingView != null) {
                loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            }
        });
        // The ranking rows fill the list; an empty ranking shows the empty view instead.
        fansViewModel.listLiveData.observe(getViewLifecycleOwner(), list -> {
            // The adapter receives the list even when it is null or empty.
            adapter.setItems(list);
            if (list == null || list.isEmpty()) {
                emptyStub.setVisibility(View.VISIBLE);
            }
        });
        // The reader's own ranking entry is handed to a ResultHandler with this fragment and type
        // 12.
        fansViewModel.itemLiveData.observe(getViewLifecycleOwner(), new ResultHandler(this, 12));

        loadFansRanking();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewModelFactory factory = new ViewModelFactory(RankRepository.getInstance(new FansRankingApi()));
            // Activity-scoped: fragments of the same activity that ask for a ContentViewModel
            // share this instance.
            rankingViewModel = new ViewModelProvider(activity.getViewModelStore(), factory).get(ContentViewModel.class);
        }
        ViewModelFactory factory = new ViewModelFactory(RankRepository.getInstance(new FansRankingApi()));
        // This lookup doesn't depend on getActivity, so fansViewModel is set even when
        // rankingViewModel is not.
        fansViewModel = new ViewModelProvider(this.getViewModelStore(), factory).get(EpisodeDetailViewModel.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing KEY_POSITION gives page index 0, and a missing KEY_PARAMS gives null
            // params.
            fansViewModel.pageIndex = arguments.getInt("KEY_POSITION");
            fansViewModel.params = (Map<String, String>) arguments.getSerializable("KEY_PARAMS");
        }
    }

    public void loadFansRanking() {
        EpisodeDetailViewModel viewModel = this.fansViewModel;
        // Guards calls made before onAttach has created the view model.
        if (viewModel == null) {
            return;
        }
        viewModel.setLoading(true);
        RankRepository repository = viewModel.repository;
        Map<String, String> params = viewModel.params;
        // The page's list and the reader's own entry go to the view model; loading ends either way.
        ApiRequests.ResponseListener<FansListResponse> callback = (response, code, headers) -> {
            viewModel.setLoading(false);
            if (ApiRequests.isSuccessResponse(response)) {
                viewModel.listLiveData.setValue(response.data);
                viewModel.itemLiveData.setValue(response.me);
            }
        };
        long contentId = repository.contentId;
        HashMap<String, String> map = new HashMap<>(2);
        map.put("content_id", String.valueOf(contentId));
        // The extra params are merged after content_id, so a "content_id" entry in params
        // overrides the repository's value.
        if (params != null) {
            map.putAll(params);
        }
        String language = (String) ValueStore.get("pageLanguage");
        // The language is sent only when ValueStore holds a non-empty value under "pageLanguage".
        if (!TextUtils.isEmpty(language)) {
            map.put("_language", language);
        }
        ApiRequests.get("/api/v2/renvitec-api/contentFansRanking/list", map, callback, FansListResponse.class);
    }
}
