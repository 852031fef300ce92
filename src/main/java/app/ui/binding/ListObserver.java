/*
 * Reacts to a new list of book-list groups on the contribution screen. A single group that has
 * items fills a header with its name and total count. Any non-empty list then picks the adapter:
 * one group gets a paged book-list adapter driven by its more params, several groups go to a
 * contribution adapter as rows. A non-empty list finally hides one view and sets the view model's
 * rank to 1; an empty list changes nothing.
 */
package app.ui.binding;

import app.splitinstall.SplitUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.toon.novel.ease.R;

import mobi.renvitec.module.usercenter.models.BookListModel.BookListGroup;

import app.buffer.CollectionUtils2;
import app.callback2.SwitchCallback;
import app.clickhandler.MultiClickListener;
import app.contribution2.UserContributionViewModel;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.profile.BookListAdapter2;
import app.profile.ContributionAdapter;

import java.util.List;

public final class ListObserver implements Observer {
    public final ContributionFragment host;
    public final View rootView;
    public final UserContributionViewModel viewModel;

    @Override
    public final void onChanged(Object value) {
        ContributionFragment host = this.host;
        View rootView = this.rootView;
        UserContributionViewModel viewModel = this.viewModel;
        List list = (List) value;
        int startIndex = ContributionFragment.START_INDEX;
        SplitUtils.checkParameterNotNull(host, "this$0");
        SplitUtils.checkParameterNotNull(rootView, "$view");
        SplitUtils.checkParameterNotNull(viewModel, "$viewModel");
        // Only a single-group list gets the header; with several groups the header is left as it
        // was.
        if (list != null && list.size() == 1) {
            BookListGroup item = (BookListGroup) list.get(0);
            if (CollectionUtils2.isNotEmpty(item.getItems())) {
                View view = rootView.findViewById(R.id.c3i);
                // The header view may be absent from the layout, in which case the header step is
                // skipped.
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    ((TextView) view.findViewById(R.id.a18)).setText(item.getName());
                    ((TextView) view.findViewById(R.id.a1z)).setText(String.valueOf(item.getTotalCount()));
                    View moreTextView = view.findViewById(R.id.bcj);
                    SplitUtils.checkExpressionValueNotNull(moreTextView, "findViewById<TextView>(R.id.moreTextView)");
                    // The more link shows only past six items: 7 items gives 0 (VISIBLE), 6 items
                    // gives 8 (GONE). The arrow below follows the same rule.
                    moreTextView.setVisibility((item.getItems().size() > 6 ? 1 : 0) != 0 ? 0 : 8);
                    View arrowIconTextView = view.findViewById(R.id.g5);
                    SplitUtils.checkExpressionValueNotNull(arrowIconTextView, "findViewById<TextView>(R.id.arrowIconTextView)");
                    arrowIconTextView.setVisibility((item.getItems().size() > 6 ? 1 : 0) != 0 ? 0 : 8);
                    ((TextView) view.findViewById(R.id.bcj)).setOnClickListener(new MultiClickListener(item, view, 19));
                }
            }
        }
        SplitUtils.checkExpressionValueNotNull(list, "it");
        if (CollectionUtils2.isNotEmpty(list)) {
            // One group is loaded page by page: the adapter takes the group's more params, is
            // attached through setupRecyclerView, and refresh starts the first load.
            if (list.size() == 1) {
                BookListAdapter2 adapter = new BookListAdapter2();
                adapter.setRequestParams(((BookListGroup) list.get(0)).getMoreParam());
                BookListAdapter2.Companion instance = BookListAdapter2.Companion;
                BookListAdapter2.setupRecyclerView(host.getRecyclerView(), adapter);
                adapter.refresh().subscribe(SwitchCallback.fifth);
            } else {
                // Several groups are shown directly as list rows in a vertical, non-reversed
                // layout.
                BaseListAdapter3<Object, BaseViewHolder> listAdapter = new ContributionAdapter();
                host.getRecyclerView().setAdapter(listAdapter);
                host.getRecyclerView().setLayoutManager(new LinearLayoutManager(host.getContext(), 1, false));
                listAdapter.setItems(list);
            }
        }
        if (CollectionUtils2.isNotEmpty(list)) {
            // 8 is View.GONE; this runs only after the adapter has been set up above.
            rootView.findViewById(R.id.bkm).setVisibility(8);
            viewModel.getRank().setValue(1);
        }
    }

    public ListObserver(ContributionFragment host, View rootView, UserContributionViewModel viewModel) {
        this.host = host;
        this.rootView = rootView;
        this.viewModel = viewModel;
    }
}
