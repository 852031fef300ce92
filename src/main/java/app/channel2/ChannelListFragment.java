/*
 * Shows a channel's content as a grid or a list with pull-to-refresh. onCreateView reads the
 * "params" map and "view_type" from the arguments, inflates the layout and calls initData, which
 * attaches the adapter matching viewType. Each adapter shares one load listener, which clears the
 * view model's loading flag. The observer added in onViewCreated mirrors that flag onto the
 * refresh spinner. The view model is fetched in onAttach, so it exists before those callbacks use
 * it. Item clicks open a URL or a page and log the click.
 */
package app.channel2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toon.novel.ease.R;

import app.util2.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

import mobi.renvitec.widget.adapter.BaseListAdapter;
import mobi.renvitec.common.event.HomepageEvents;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.fiction.model.SearchResponse;
import app.feed4.NovelListAdapter;
import app.feed4.ContentCardAdapter;
import app.ui.adapter.GridItemAdapter;
import app.reader5.LanguageChangeHandler;
import app.ui.popup.ToastCompat;

public class ChannelListFragment extends BaseChannelFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    public static final int DEFAULT_TYPE = 0;
    public static final int NONE = 0;
    public final BaseListAdapter.LoadListener adapterListener;
    public HashMap<String, String> params;
    public NovelListAdapter gridAdapter;
    public GridView gridView;
    public ContentCardAdapter listAdapter;
    public ListView listView;
    public ChannelViewModel providerViewModels;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    /**
     * View mode: 1 uses the grid layout, 2 (the default) uses ContentCardAdapter in the list, and
     * 3 uses GridItemAdapter in the list.
     */
    public int viewType;
    public GridItemAdapter cardAdapter;

    {
        // Every adapter gets this listener. Success and failure both stop the refresh
        // spinner, and a failure also shows a long toast.
        this.adapterListener = new BaseListAdapter.LoadListener() {
            @Override
            public void onLoadStarted(BaseListAdapter baseListAdapter) {
            }

            @Override
            public void onLoadSucceeded(BaseListAdapter baseListAdapter) {
                ChannelListFragment.this.providerViewModels.setLoading(false);
            }

            @Override
            public void onLoadFailed(BaseListAdapter baseListAdapter) {
                ChannelListFragment.this.providerViewModels.setLoading(false);
                ToastCompat.showLongRes(R.string.ajq);
            }
        };
        // Same default as the "view_type" argument fallback in onCreateView.
        this.viewType = 2;
    }

    /**
     * The grid adapter is set up whenever the layout has a grid view, whatever viewType is. The
     * list view gets an adapter only for viewType 2 or 3; for any other value it is left without
     * one.
     */
    private void initData() {
        if (this.gridView != null) {
            this.gridAdapter = new NovelListAdapter(getContext(), this.params);
            this.gridView.setAdapter(this.gridAdapter);
            this.gridView.setOnItemClickListener(this);
            this.gridAdapter.loadListener = this.adapterListener;
        }
        if (this.listView == null) {
            return;
        }
        int type = this.viewType;
        if (type == 2) {
            this.listAdapter = new ContentCardAdapter(getContext(), this.params);
            this.listView.setAdapter(this.listAdapter);
            this.listAdapter.loadListener = this.adapterListener;
            this.listView.setOnItemClickListener(this);
            return;
        }
        if (type == 3) {
            this.cardAdapter = new GridItemAdapter(getContext(), this.params);
            this.listView.setAdapter(this.cardAdapter);
            this.cardAdapter.loadListener = this.adapterListener;
            this.listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to this fragment, so it lasts as long as the fragment does.
        this.providerViewModels = (ChannelViewModel) new ViewModelProvider(this).get(ChannelViewModel.class);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // On later calls the cached view is returned as is, so arguments are not read again and
        // adapters are not rebuilt.
        if (this.rootView != null) {
            return this.rootView;
        }

        // Arguments must be set: they are used on the next line without a null check.
        Bundle arguments = getArguments();
        Serializable serializable = arguments.getSerializable("params");
        try {
            this.viewType = arguments.getInt("view_type", 2);
            // Params are taken only when the serialized value is a HashMap; otherwise params stays
            // null and the adapters receive null.
            if (serializable instanceof HashMap) {
                this.params = (HashMap) serializable;
            }
        } catch (Throwable ignored) {
        }


        // viewType 1 picks one layout, and every other value picks the other one.
        this.rootView = layoutInflater.inflate(this.viewType == 1 ? R.layout.in : R.layout.is, viewGroup, false);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.c8x);
        this.refreshLayout = swipeRefreshLayout;
        // If the layout has no refresh view, pull-to-refresh is simply not set up.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.h));
            // A pull of 300 pixels starts a refresh. The value -1 is 0xFFFFFFFF, opaque white, for
            // the spinner background. Size 1 is SwipeRefreshLayout.DEFAULT.
            this.refreshLayout.setDistanceToTriggerSync(300);
            this.refreshLayout.setProgressBackgroundColorSchemeColor(-1);
            this.refreshLayout.setSize(1);
            this.refreshLayout.setOnRefreshListener(this);
        }
        // Either view may be absent from the inflated layout, in which case findViewById returns
        // null; initData checks both.
        this.gridView = (GridView) this.rootView.findViewById(R.id.ale);
        this.listView = (ListView) this.rootView.findViewById(R.id.b6e);
        initData();
        return this.rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Object item = adapterView.getAdapter().getItem(position);
        int contentId = -1;
        // A null item returns before logging. Other non-search items are still logged, with
        // contentId -1.
        if (item == null) {
            return;
        }
        if (item instanceof SearchResponse.SearchResultItem) {
            SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) item;
            // A non-empty clickUrl takes priority over opening the page by id.
            if (StringUtils2.isNotEmpty(searchResultItem.clickUrl)) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, searchResultItem.clickUrl, null);
            } else {
                int type = searchResultItem.type;
                if (type == 2) {
                    LanguageChangeHandler.isDisabled();
                }
                Router.openPageByNumber(getActivity(), searchResultItem.id, null);
            }
            contentId = searchResultItem.id;
        }
        // Passes true only in viewType 3 mode.
        HomepageEvents.logListClick(adapterView.getContext(), contentId, rowId, this.viewType == 3, this.params);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed, even
        // though rootView itself is kept.
        this.providerViewModels.getLoading().observe(getViewLifecycleOwner(), loading -> {
            // The pull-to-refresh spinner follows the view model's loading state.
            if (this.refreshLayout != null) {
                this.refreshLayout.setRefreshing(Boolean.TRUE.equals(loading));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Picks the adapter by viewType: 1 uses gridAdapter, 2 uses listAdapter, and any other
        // value uses cardAdapter.
        BaseListAdapter adapter = this.viewType == 1 ? this.gridAdapter : this.viewType == 2 ? this.listAdapter : this.cardAdapter;
        // No pull-refresh holder is passed; the load listener stops the spinner.
        adapter.refresh(null);
    }

}
