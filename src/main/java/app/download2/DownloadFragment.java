/*
 * Bookshelf tab that lists downloaded content, with a type filter, an edit mode and
 * recommendations. loadData asks DownloadManager2 for the downloads on its executor. The result
 * becomes items, and untitled entries trigger an info request. An UpdateItemsRunnable then filters
 * by filterType and binds the list on the main thread, and a recommendation request is sent with
 * every content id. selectionController holds the visible rows and selection state, and adapter
 * wraps it with header, empty and suggestion sections. The view is built once in onCreateView and
 * reused.
 */
package app.download2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.contribution3.UiResponseHandler;
import app.dialog4.ViewExtensionsKt;
import app.fiction.model.SearchResponse;
import app.nav.PageInfoHolder;
import app.theme.ThemeManager;
import app.util2.ApiRequests;
import bookshelf.cache.BookshelfTabFragment;
import download5.CallbackListTask;
import download5.ContentDownloadItem;
import download5.DownloadManager2;
import download5.EpisodeDbManager;
import handler.MainThread;
import mobi.renvitec.home.bookshelf.SuggestionBlock;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DownloadFragment extends BookshelfTabFragment implements View.OnClickListener {
    /**
     * Holds the currently filtered rows and the selection. Its allSelected flag also serves as the
     * edit-mode switch.
     */
    public DownloadListAdapter selectionController;
    public View rootView;
    public View emptyView;
    /**
     * Composite adapter that wraps selectionController between the suggestion header and the empty
     * and suggestion sections.
     */
    public BookshelfAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public TextView editToggleText;
    public View bottomBar, selectAllView, deleteView;
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView, so loadRecommendations does nothing before the view exists.
     */
    public ContentTypeFilterHolder presenter;
    /**
     * Full, unfiltered download list from the last load; filterItems derives the visible rows from
     * it.
     */
    public ArrayList<ContentDownloadItem> items = new ArrayList<>();
    /**
     * Starts at All and is replaced by BookshelfResultCallback when the user picks a type.
     */
    public ContentType filterType = ContentType.All;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo item = super.getPageInfo();
        item.name = "书柜/下载";
        return item;
    }

    @Override
    public boolean setEditMode(boolean on) {
        if (this.selectionController == null) return false;
        boolean allSelected = selectionController.allSelected;
        if (allSelected != on) {
            selectionController.allSelected = on;
            selectionController.selectAll(false);
            selectionController.notifyDataSetChanged();
        }
        bottomBar.setVisibility(on ? View.VISIBLE : View.GONE);
        // Resets the toggle label to the same string onClick shows when the rows are not all
        // selected.
        editToggleText.setText(R.string.ajl);
        return true;
    }

    @Override
    public boolean isAtTop() {
        if (this.recyclerView == null) return false;
        return this.recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void scrollToTop() {
        if (this.recyclerView == null) return;
        this.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Always returns a new list and leaves the input unchanged. An item matches when its type
     * equals the ordinal of the chosen ContentType; for example, a type with ordinal 4 keeps the
     * items whose type is 4.
     */
    public ArrayList<ContentDownloadItem> filterItems(ArrayList<ContentDownloadItem> items, ContentType type) {
        List<ContentDownloadItem> list;
        if (type == ContentType.All) {
            list = new ArrayList<>(items);
        } else {
            Collection<ContentDownloadItem> matched = new ArrayList<>();
            for (ContentDownloadItem item : items) {
                if (item.type == type.ordinal()) {
                    matched.add(item);
                }
            }
            list = new ArrayList<>(matched);
        }
        return new ArrayList<>(list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DownloadManager2.getInstance().schedule();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment whose view is recreated gets the same root back, so the setup below runs only
        // once.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.u3, container, false);

        bottomBar = rootView.findViewById(R.id.n8);
        emptyView = rootView.findViewById(R.id.afj);
        rootView.findViewById(R.id.an3).setVisibility(View.GONE);
        editToggleText = (TextView) rootView.findViewById(R.id.c0u);
        selectAllView = rootView.findViewById(R.id.c0v);
        deleteView = rootView.findViewById(R.id.a4p);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bsf);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.c8x);

        selectionController = new DownloadListAdapter();
        selectionController.listener = new TitleToggleListener(this);
        // The content section is the selection adapter, and 3 is passed as the page source for
        // both suggestion sections.
        adapter = new BookshelfAdapter(selectionController, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        bottomBar.findViewById(R.id.bj6).setBackgroundColor(ThemeManager.getTheme(bottomBar.getContext()).backgroundColor);
        ((TextView) bottomBar.findViewById(R.id.c0t)).setTextColor(ThemeManager.getTheme(bottomBar.getContext()).textColor);
        bottomBar.findViewById(R.id.bj5).setBackgroundColor(ThemeManager.getTheme(bottomBar.getContext()).dividerColor);
        bottomBar.findViewById(R.id.bjh).setBackgroundColor(ThemeManager.getTheme(bottomBar.getContext()).dividerColor);
        ((TextView) bottomBar.findViewById(R.id.c0u)).setTextColor(ThemeManager.getTheme(bottomBar.getContext()).textColor);

        // setup filter presenter
        presenter = new ContentTypeFilterHolder(emptyView, new ArrayList<ContentType>(), new BookshelfResultCallback(this));

        // Must come after the presenter is created, since loadRecommendations returns early while
        // it is null.
        loadRecommendations();

        ViewExtensionsKt.setDebouncedClickListener(selectAllView, this);
        ViewExtensionsKt.setDebouncedClickListener(deleteView, this);

        if (refreshLayout != null) {
            int[] swipeRefreshColors = getContext().getResources().getIntArray(R.array.h);
            refreshLayout.setColorSchemeColors(swipeRefreshColors);
            refreshLayout.setDistanceToTriggerSync(300);
            refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
            refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is cleared at once, while loadData's work continues in the
                    // background.
                    loadData();
                    refreshLayout.setRefreshing(false);
                }
            });
        }

        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads both the downloads and the type filter, so changes made elsewhere
        // appear here.
        loadData();
        loadRecommendations();
    }

    public void loadData() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadManager2.ResultCallback callback = new DownloadManager2.ResultCallback() {
            @Override
            public void onResult(Object result) {
                ArrayList<ContentDownloadItem> list = (ArrayList<ContentDownloadItem>) result;
                // items is replaced inside the manager's callback, before the UI update is posted.
                items = list;

                // 准备更新contents的必要信息
                ArrayList<Integer> contentIds = new ArrayList<>();
                ArrayList<Integer> allContentIds = new ArrayList<>();
                ArrayList<ContentDownloadItem> emptyInfoItems = new ArrayList<>();
                // Untitled items are collected for a batch info request, while every id goes into
                // the recommendation request.
                for (ContentDownloadItem item : list) {
                    if (item.title == null) {
                        contentIds.add(item.contentId);
                        emptyInfoItems.add(item);
                    }
                    allContentIds.add(item.contentId);
                }
                // 更新内容的必要信息
                if (contentIds.size() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ids", TextUtils.join(",", contentIds));
                    // ContentInfoCallback receives the untitled items themselves, so the fetched
                    // titles are written into the same objects.
                    ApiRequests.postForm("/api/content/info", null, params, new ContentInfoCallback(this, emptyInfoItems), SearchResponse.class);
                }

                // Filtering and binding happen on the main thread through UpdateItemsRunnable.
                MainThread.mainHandler.post(new UpdateItemsRunnable(DownloadFragment.this, list));

                // 加载推荐数据
                HashMap<String, String> body = new HashMap<>();
                body.put("type", "3");
                body.put("ids", TextUtils.join(",", allContentIds));
                // The recommendation response is handled by a UiResponseHandler built with this
                // fragment and the code 2.
                ApiRequests.postWithParams("/api/content/bookcaseRecommend", null, body, new UiResponseHandler(DownloadFragment.this, 2), SuggestionBlock.class);
            }
        };
        Objects.requireNonNull(manager);
        // The download query runs on DownloadManager2's executor; onResult above is its callback.
        DownloadManager2.executor.execute(new CallbackListTask(manager, callback));
    }

    /**
     * Reads the stored content types on an IO thread and passes the set to SelectionObserver on
     * the main thread.
     */
    public final void loadRecommendations() {
        if (presenter != null) {
            EpisodeDbManager manager = Objects.requireNonNull(EpisodeDbManager.getInstance());
            Single.fromCallable(manager::loadContentTypes).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelectionObserver(this)::accept);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.a4p) { // deleteView
            // Deletion walks positions from the end and removes the content of each selected
            // position through the download manager.
            List<ContentDownloadItem> items = this.selectionController.getItems();
            int i = items.size();
            ContentDownloadItem item;
            if (i != 0) {
                for (; i >= 0; --i) {
                    if (this.selectionController.selectedPositions.get(i)) {
                        item = items.get(i);
                        DownloadManager2.getInstance().removeContent(item.contentId);
                    }
                }
                // Rebuilds the visible list without the selected rows. The positions are walked
                // from the last to 0, so each removal leaves the indexes still to be visited
                // unchanged.
                ArrayList<ContentDownloadItem> arList = new ArrayList<>(this.selectionController.getItems());
                int n = this.selectionController.getItemCount() - 1;
                for (int m = -1; m < n; --n) {
                    if (this.selectionController.selectedPositions.get(n)) {
                        arList.remove(n);
                    }
                }

                // Selection is cleared before the new items are set, so stale positions cannot
                // mark rows in the new list.
                this.selectionController.selectedPositions.clear();
                this.selectionController.clear();
                this.selectionController.setItems(arList);

            }

            adapter.updateOffsets(0);
            // The ToggleEvent is posted on the default EventBus after a delete, whether or not
            // anything was selected.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleEvent(false));
            loadData();
        } else if (viewId == R.id.c0v) { // selectAllView
            // Inverts select-all, and the label switches between the two strings to match.
            boolean isSelected = this.selectionController.isAllSelected();
            boolean selectAll = !isSelected;
            this.selectionController.selectAll(selectAll);
            editToggleText.setText(!selectAll ? R.string.ajl : R.string.ajm);

        }
    }
}
