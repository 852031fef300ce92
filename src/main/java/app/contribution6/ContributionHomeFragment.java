/*
 * Home screen of the contribution area: the author's works in a list under a collapsible app bar,
 * with pull-to-refresh, endless loading and an empty view. onViewCreated wires everything. It
 * takes the view model from the activity, wraps the work adapter in a loading controller whose
 * ConditionChecker decides when to fetch more, and adds observers that redraw the list, footer,
 * header and error toasts from live data. The lifecycle methods report page enter, leave and show
 * events.
 */
package app.contribution6;

import app.nav.Router;
import app.core2.UserManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import app.callback.ActionCallback;
import api.writing.ActivityBookList;
import java.util.ArrayList;
import java.util.List;
import app.clickhandler.MultiClickListener2;
import app.comment.BaseFragment;
import app.contribution.data.ContributionRepository;
import app.contribution3.ContributionViewModel;
import app.nav.PageInfoHolder;
import app.settings2.LiveDataChangeObserver;
import app.ui3.WorkListAdapter;
import app.util2.AppHelper;
import loadmore.LoadingController;
import loadmore.LoadingControllerFactory;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class ContributionHomeFragment extends BaseFragment implements WorkListAdapter.Callback {
    /**
     * Assigned in a static block, so Java does not treat it as a compile-time constant.
     */
    public static final int TYPE_HOME;
    public SwipeRefreshLayout refreshLayout;
    public View headerView;
    public View emptyView;
    public View loadingView;
    public View createButton;
    /**
     * Reported with the page info as is_new_author.
     */
    public boolean isNewAuthor;
    /**
     * The controller returned by attach(). The list footer's state, such as the end state, is set
     * through it.
     */
    public LoadingController endlessAdapter;
    public ContributionViewModel viewModel;
    public WorkListAdapter adapter;

    static {
        TYPE_HOME = 0;
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心-首页";
        pageInfo.putParam("is_new_author", this.isNewAuthor);
        return pageInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.ma, group, false);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Reported only when the fragment becomes visible again, not when it is hidden.
        if (!z) {
            EventReporter.report(getActivity(), "contribution_write_show", new Bundle());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setPageEvent("PageEnter");
        // Leave is reported on every pause and enter on every resume, so each visit produces one
        // pair of reports.
        reportPageLeave();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageEnter();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity rather than the fragment, so the same instance outlives this view
        // and is shared with the activity's other fragments. getActivity() must not be null here.
        this.viewModel = (ContributionViewModel) new ViewModelProvider(getActivity(), new ViewModelProvider.AndroidViewModelFactory(AppHelper.getApplication())).get(ContributionViewModel.class);
        this.headerView = view.findViewById(R.id.cml);
        this.loadingView = view.findViewById(R.id.cmh);
        this.emptyView = view.findViewById(R.id.arw);
        // Hidden until the first list update decides whether there are any works.
        this.emptyView.setVisibility(8);
        this.createButton = view.findViewById(R.id.cim);
        RecyclerView recyclerView = (EndlessRecyclerView) view.findViewById(R.id.bvo);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.c56);
        int[] intArray = getResources().getIntArray(R.array.h);
        this.refreshLayout.setColorSchemeColors(intArray);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        WorkListAdapter workListAdapter = new WorkListAdapter(this);
        this.adapter = workListAdapter;
        // ConditionChecker handles each load-more request from the footer, either fetching the
        // next page or showing the end state.
        LoadingControllerFactory create = LoadingControllerFactory.create(workListAdapter);
        ConditionChecker conditionChecker = new ConditionChecker(this);
        LoadingController loadingController = create.controller;
        loadingController.loadMoreListener = conditionChecker;
        loadingController.layoutRes = R.layout.alr;
        loadingController.autoLoad = true;
        this.endlessAdapter = create.attach(recyclerView);
        ((AppBarLayout) view.findViewById(R.id.fa)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        this.refreshLayout.setOnRefreshListener(new ActionCallback(this, 6));
        this.createButton.setOnClickListener(new MultiClickListener2(this, 7));
        // Opens the writing-room list, reporting the click with the user's id.
        this.loadingView.setOnClickListener(v -> {
            Bundle clickParams = new Bundle();
            clickParams.putLong("user_id", UserManager.getUserId());
            EventReporter.report(getContext(), "contribution_click_room_list", clickParams);
            Router.openEntryPage(getContext(), 10001);
        });
        // A tap on the empty view starts a new work, as the create button does.
        this.emptyView.setOnClickListener(new MultiClickListener2(this, 7));
        // All five observers are given the view lifecycle owner.
        ContributionRepository.getInstance().countLiveData.observe(getViewLifecycleOwner(), new LiveDataChangeObserver(this, 4));
        // icons holds every page loaded so far: their works fill the list, and with none the empty
        // view shows.
        this.viewModel.icons.observe(getViewLifecycleOwner(), pages -> {
            // Pages are flattened in order, skipping any page whose data is null, and the adapter
            // receives the whole list each time. For example, pages of 20, 20 and 5 works give 45
            // items.
            List<ActivityBookList.BookItem> works = new ArrayList<>();
            for (ActivityBookList page : pages) {
                if (page.data != null) {
                    works.addAll(page.data);
                }
            }
            this.adapter.setItems(works);
            this.emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // A short page means there is no more to load: the footer shows its end state.
        this.viewModel.getAuthorInfo().observe(getViewLifecycleOwner(), pageFull -> {
            // Only an explicit false ends loading; null or true leaves the footer as it is.
            if (Boolean.FALSE.equals(pageFull)) {
                this.endlessAdapter.setState(102);
            }
        });
        // The header follows the footprint state; the loading view is shown either way.
        this.viewModel.getFootprintLoading().observe(getViewLifecycleOwner(), shown -> {
            this.headerView.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
        });
        // The reply to a work's delete: a success reloads the work list, a failure shows the
        // server's message (or the generic error).
        this.viewModel.getCourseList().observe(getViewLifecycleOwner(), response -> {
            if (app.util2.ApiRequests.isSuccessResponse(response)) {
                this.viewModel.reload();
            } else {
                app.ui.popup.ToastCompat.createShort(app.common.CommonUtils.INSTANCE.getErrorMessageFromAppContext(response)).show();
            }
        });
    }
}
