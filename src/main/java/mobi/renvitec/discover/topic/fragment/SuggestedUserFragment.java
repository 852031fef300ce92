/*
 * Shows a refreshable list of suggested users and a button that starts post creation. onCreateView
 * builds the views and makes the fragment both the pull-to-refresh listener and the button's click
 * listener, and onViewCreated then runs the first load. Every load, whether from a pull, from
 * refreshData or from view creation, goes through loadUsers, which asks the adapter to refresh and
 * turns the spinner off when that finishes. The view fields are null until onCreateView runs, so
 * the scroll and refresh hooks check them first.
 */
package mobi.renvitec.discover.topic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.BaseFragment;
import app.core2.UserManager;
import app.discover.InterestedUsersSection;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import com.toon.novel.ease.R;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;

public class SuggestedUserFragment extends BaseFragment implements SwipeRefreshPlus.OnRefreshListener, View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public View createPostButton;
    public InterestedUsersSection adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshPlus refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ux, container, false);

        recyclerView = rootView.findViewById(R.id.bsf);
        refreshLayout = rootView.findViewById(R.id.b2z);
        adapter = new InterestedUsersSection();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        createPostButton = rootView.findViewById(R.id.bki);

        refreshLayout.setScrollMode(2);
        refreshLayout.setOnRefreshListener(this);
        createPostButton.setOnClickListener(this);

        // The footer is inflated with the container only for its layout params and is not attached
        // here; the refresh layout receives it with full width, content height and 10 pixels of
        // padding on each side.
        final View footView = LayoutInflater.from(getActivity()).inflate(R.layout.a8f, container, false);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setPadding(10, 10, 10, 10);
        refreshLayout.setFooterView(footView, layoutParams);
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadUsers();
    }

    @Override
    public boolean isAtTop() {
        if (recyclerView == null) return false;
        // An offset of 0 or less means the first pixel of the list is showing; after scrolling
        // down 120 pixels and back, the offset is 0 and this returns true.
        return this.recyclerView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null) return;
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void refreshData() {
        // Before the views exist, both the spinner and the load are skipped, since loadUsers
        // dereferences the adapter and the refresh layout.
        if (recyclerView != null && refreshLayout != null) {
            refreshLayout.setRefresh(true);
            loadUsers();
        }
    }

    public final void loadUsers() {
        // The list is loaded again from its first page; the refresh spinner stops when it ends.
        adapter.refresh()
                .doFinally(() -> refreshLayout.setRefresh(false))
                .subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUsers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bki) {
            final Bundle bundle = new Bundle();
            // The click is reported with the current user's id before the route built from two
            // string resources is opened with no callback.
            bundle.putLong("user_id", UserManager.getUserId());
            EventReporter.logEvent("create_post_click", bundle);
            UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), Router.buildUrlFromResources(R.string.bhj, R.string.bmw, null), null);
        }
    }
}
