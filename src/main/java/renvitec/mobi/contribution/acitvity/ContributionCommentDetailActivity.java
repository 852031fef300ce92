/*
 * Shows comments on one of the user's own contents and lets the user switch which content is
 * shown. onCreate wires the CommentSection adapter into the list, then requests the user's
 * contents; the result goes into viewModel.properties, whose observer either loads the first item
 * or shows the empty state. A choice made in OptionPickerDialog comes back through the fragment
 * result listener. Both paths end in loadContentDetail, which resets paging state and resubscribes
 * the adapter's data provider with the new content id.
 */
package renvitec.mobi.contribution.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.util2.ApiRequests;

import app.contribution3.CommentListRequest;

import app.dialog2.SelectableListDialogFragment;

import app.feed.placeholder.EmptyStateAdapter;

import app.listeners.CommentDetailObserver;

import api.writing.ActivityBookList;

import comment.list.CommentListPage;
import comment.list.CommentSection;

import belnotra.BasePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.renvitec.common.views.MTSimpleDraweeView;

public class ContributionCommentDetailActivity extends BasePageActivity implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;

    public CommentSection adapter;
    public CommentListRequest viewModel;

    public TextView titleText;
    public View filterButton;
    public OptionPickerDialog optionsDialog;
    public TextView countText;
    public MTSimpleDraweeView coverImage;
    public RecyclerView commentList;
    public View emptyView;
    public View loadingView;

    /**
     * Set by the properties observer and given to the dialog when the dialog is first built;
     * before the list arrives it is null.
     */
    public List<ActivityBookList.BookItem> contentItems;

    public static class OptionPickerDialog extends SelectableListDialogFragment {
        public static final int DEFAULT_COUNT = 0;

        @Override
        public String getTitleText() {
            return getString(R.string.bnz);
        }

        @Override
        public String getItemText(Object obj) {
            ActivityBookList.BookItem bookItem = (ActivityBookList.BookItem) obj;
            // A null entry is shown with an empty label.
            return bookItem == null ? "" : bookItem.title;
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心/评论详情页";
        return pageInfo;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c4);

        adapter = new CommentSection(-1, -1, -1, false);
        CommentListPage listPage = adapter.listAdapter;
        listPage.wrappedAdapter = new EmptyStateAdapter();
        listPage.addAdapter(listPage.wrappedAdapter);

        filterButton = findViewById(R.id.afu);
        filterButton.setOnClickListener(this);

        titleText = findViewById(R.id.aft);
        emptyView = findViewById(R.id.zg);
        loadingView = findViewById(R.id.bki);
        countText = findViewById(R.id.bkj);
        coverImage = findViewById(R.id.bkh);

        commentList = findViewById(R.id.bwv);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(CommentListRequest.class);
        viewModel.listData.observe(this, new CommentDetailObserver(this));
        // The comment list pages itself (CommentListPage); this page has no end-of-list or status view to update.
        viewModel.noMoreData.observe(this, noMore -> { });
        viewModel.statusData.observe(this, status -> { });

        // Load the user's own contents for the filter dialog
        ApiRequests.ResponseListener<ActivityBookList> callback = (result, code, headers) -> viewModel.properties.setValue(result != null ? result.data : null);
        // Page 0 with limit 10000 asks for the whole list in one request. A null response stores
        // null in properties, which the observer below treats like an empty list.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(0));
        params.put("page", String.valueOf(0));
        params.put("limit", String.valueOf(10000));
        ApiRequests.get("/api/contribution/myContents", params, callback, ActivityBookList.class);

        viewModel.properties.observe(this, list -> {
            // With at least one item, the list is kept for the dialog and the first item's
            // comments load. A null or empty list shows the placeholder cover, the empty view and
            // a no-content text.
            if (list != null && list.size() != 0) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                contentItems = list;
                loadContentDetail(list.get(0));
            } else {
                coverImage.setActualImageResource(R.drawable.u5);
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                countText.setText(getResources().getText(R.string.lc));
            }
        });
        // The key string must match the one the selection dialog posts its result under; otherwise
        // picks never arrive here.
        getSupportFragmentManager().setFragmentResultListener("BASE_ITEM_SELECTION_DIALOG_FRAGMENT_REQUEST_KEY", this, (requestKey, result) -> {
            // The dialog's confirm posts an empty bundle; the pick is read from its selection.
            if (optionsDialog != null && !optionsDialog.selectedItems.isEmpty()) {
                loadContentDetail((ActivityBookList.BookItem) optionsDialog.selectedItems.get(0));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.afu) {
            // The dialog is built on the first tap and reused after that, so its items are
            // whatever contentItems held at that moment; later changes to contentItems do not
            // reach it.
            if (optionsDialog == null) {
                final int count = OptionPickerDialog.DEFAULT_COUNT;
                Bundle bundle = new Bundle();
                // Single selection with at most one option, so selectedItems holds zero or one
                // item when the result listener reads it.
                bundle.putBoolean("KEY_MULTI_SELECTION", false);
                bundle.putInt("KEY_MAX_OPTIONS_COUNT", 1);
                optionsDialog = new OptionPickerDialog();
                optionsDialog.setArguments(bundle);
                optionsDialog.items = contentItems;
                optionsDialog.selectedItems = new ArrayList<>();
                RecyclerView.Adapter optionsAdapter = optionsDialog.adapter;
                if (optionsAdapter != null) {
                    optionsAdapter.notifyDataSetChanged();
                }
            }

            // Showing a fragment instance that is already added throws IllegalStateException, so a
            // second tap while the dialog is open does nothing.
            if (!optionsDialog.isAdded()) {
                optionsDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the view model's query map, page size, pagination param, list data and no-more flag
     * so that comments from the previous content do not mix with the new ones. It then rewinds the
     * list page to index 0, sets content_id and subscribes again. For example, a BookItem with
     * contentIdOnline 42 is queried from page 0 with content_id "42".
     */
    public final void loadContentDetail(ActivityBookList.BookItem bookItem) {
        titleText.setText(bookItem.title);
        int contentIdOnline = bookItem.contentIdOnline;

        viewModel.queryMap = new HashMap();
        viewModel.pageSize = 0;
        viewModel.paginationParam = null;
        viewModel.listData.setValue(null);
        viewModel.noMoreData.setValue(false);

        CommentListPage listPage = adapter.listAdapter;
        listPage.pageIndex = 0;
        listPage.putParam("content_id", String.valueOf(contentIdOnline));
        adapter.getDataProvider().subscribe();
    }
}
