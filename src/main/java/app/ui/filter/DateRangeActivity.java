/*
 * Abstract screen that lists paged results filtered by a date range and a type code, with an
 * optional banner and a total amount. onCreate binds the views and sets a default range of one
 * month ending now. It takes an optional type from the intent's URI, gets the view model from
 * createViewModel and gives it the shared params map. It then observes results to fill the list,
 * the filter options and the banner. The date pickers and the filter popup write into that same
 * map and call applyDateFilter, which resets paging so the next load-more request uses the new
 * values. Subclasses supply resources, the view model, the loader setup and the click actions.
 */
package app.ui.filter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.ui.popup.ToastCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.callback3.EventDispatcher;
import app.nav.PageInfoHolder;
import paging.LoadingController;
import paging.LoadingControllerBuilder;
import paging.PagingAdapter;
import paging.PagingCallback;
import paging.PagingViewModel;
import app.authorview.TagSelectionPopup;
import app.reward2.FilterResult;
import text.TextViewUtils;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import belnotra.BasePageActivity;
import api.writing.CategoryItem;
import wallet.TransactionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

/**
 * 日期筛选Activity
 */
public abstract class DateRangeActivity extends BasePageActivity implements View.OnClickListener {

    // 抽象方法
    public abstract int getTitleRes();

    /**
     * String resource shown in titleText, whose tap calls onTitleClick.
     */
    public abstract int getButtonRes();

    /**
     * Called once in onCreate with this activity; the returned model gets the shared params map,
     * and its live data drive the list, the totals and the loading state.
     */
    public abstract PagingViewModel<FilterResult> createViewModel(FragmentActivity layout);

    /**
     * Called last in onCreate, after dataSource and loadingController exist, so implementations
     * can use both.
     */
    public abstract void setupLoader();

    public abstract int getPlaceholderRes();

    public abstract void onSearchClick();

    public abstract void onActionClick();

    // 视图
    public EndlessRecyclerView recyclerView;
    public TextView titleText;
    public TextView actionText;
    public View startDateButton;
    public View endDateButton;
    public TextView startDateText;
    public TextView endDateText;
    public View filterButton;
    public TextView filterText;
    public SimpleDraweeView bannerImage;
    public TextView totalAmountText;
    public ImageView placeholderImage;

    // 日期数据
    public int startYear;
    /**
     * Months are zero-based as Calendar and DatePicker use them (0 is January); day fields are the
     * day of the month.
     */
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endMonth;
    public int endDay;

    // 筛选Filter
    public ArrayList<CategoryItem> filterOptions;
    /**
     * Type code of the current filter: 0 unless the intent's type parameter or a popup choice sets
     * it, and compared with each FilterItem.type to preselect an option.
     */
    public int filterType;

    public static final int DEFAULT_FILTER_TYPE = 0;

    // 请求参数
    public HashMap params = new HashMap();

    // 加载控制器
    public LoadingController loadingController;

    // 数据源
    public PagingViewModel<FilterResult> dataSource;

    public PageInfoHolder.PageInfo pageInfo() {
        return super.getPageInfo();
    }

    /**
     * Dispatches on the clicked view's id: title, search, action, end date, start date or filter.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bpy) {
            onTitleClick();
        } else if (id == R.id.bfq) {
            onSearchClick();
        } else if (id == R.id.boi) {
            onActionClick();
        } else if (id == R.id.a_h) {
            // 日期结束
            DatePickerDialog picker = new DatePickerDialog(this,
                    DatePickerDialog.THEME_HOLO_LIGHT, null, endYear, endMonth, endDay);
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);

            // The dialog was built with a null date-set listener, so this positive button is where
            // the chosen date is read back; cancelling or tapping outside leaves the end date
            // unchanged.
            picker.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.mx),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the picked end date, relabels both dates, then rebuilds the
                            // request times and restarts paging.
                            endYear = picker.getDatePicker().getYear();
                            endMonth = picker.getDatePicker().getMonth();
                            endDay = picker.getDatePicker().getDayOfMonth();
                            updateDateTexts();
                            applyDateFilter();
                        }
                    });
            // The negative button only dismisses the dialog.
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.apj), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            picker.show();
        } else if (id == R.id.lo) {
            // 日期开始
            DatePickerDialog picker = new DatePickerDialog(this,
                    DatePickerDialog.THEME_HOLO_LIGHT, null, startYear, startMonth, startDay);
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);

            picker.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.mx),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same flow as the end picker, applied to the start date.
                            startYear = picker.getDatePicker().getYear();
                            startMonth = picker.getDatePicker().getMonth();
                            startDay = picker.getDatePicker().getDayOfMonth();
                            updateDateTexts();
                            applyDateFilter();
                        }
                    });
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.apj), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            picker.show();
        } else if (id == R.id.afk) {
            // Options are built from the first result that has filter items; until then the filter
            // button does nothing.
            if (filterOptions == null) {
                return;
            }
            // 打开筛选弹窗
            // Confirming applies the picked option as the type filter and restarts paging with it.
            TagSelectionPopup.SelectionCallback callback = () -> {
                // Walks every option. If several are marked selected, the last one's type and
                // title win. If none is, filterType and params keep their values, but paging still
                // restarts.
                for (CategoryItem option : filterOptions) {
                    if (option.selected) {
                        // otherInfo holds the Integer type stored when the options were built from
                        // filterItems, which this cast depends on.
                        filterType = (Integer) option.otherInfo;
                        filterText.setText(option.title);
                        params.put("type", String.valueOf(filterType));
                    }
                }
                applyDateFilter();
            };
            TagSelectionPopup popup = new TagSelectionPopup(this, false, Integer.MAX_VALUE);
            popup.setAnimationStyle(R.anim.b_);
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setFocusable(true);

            popup.callback = callback;
            popup.emptyMessage = null;
            popup.setTags(filterOptions);

            // Shown along the bottom edge of the activity's content view.
            View rootView = BasePageActivity.getContentView(this);
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp);

        recyclerView = (EndlessRecyclerView) findViewById(R.id.bw0);
        titleText = (TextView) findViewById(R.id.bpy);
        actionText = (TextView) findViewById(R.id.boi);
        startDateButton = findViewById(R.id.lo);
        endDateButton = findViewById(R.id.a_h);
        startDateText = (TextView) findViewById(R.id.ln);
        endDateText = (TextView) findViewById(R.id.a_g);
        filterButton = findViewById(R.id.afk);
        filterText = (TextView) findViewById(R.id.afs);
        bannerImage = (SimpleDraweeView) findViewById(R.id.bpx);
        totalAmountText = (TextView) findViewById(R.id.vj);
        placeholderImage = (ImageView) findViewById(R.id.au4);

        // The inherited titleView shows getTitleRes, while titleText shows getButtonRes.
        titleView.setText(getTitleRes());
        titleText.setText(getButtonRes());
        placeholderImage.setImageResource(getPlaceholderRes());

        // These four views get this activity as their click listener here.
        titleText.setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        // Default range: the end is now, and the start is the same moment one month earlier. If
        // today is day 31 and the previous month has 30 days, Calendar.add puts the start on day
        // 30.
        Calendar calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DATE);
        // Bounds are sent as whole seconds since the epoch, as strings.
        params.put("end_time", "" + calendar.getTimeInMillis() / 1000L);

        calendar.add(Calendar.MONTH, -1);

        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DATE);
        params.put("start_time", "" + calendar.getTimeInMillis() / 1000L);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // A numeric type query parameter preselects the matching filter and is sent unchanged
            // as the "type" request parameter; one that is not a number is ignored.
            String value = uri.getQueryParameter("type");
            if (value != null) {
                try {
                    // Only filterType and params change here; the matching popup option is
                    // preselected later, when filter items arrive.
                    filterType = Integer.valueOf(value);
                    params.put("type", value);
                } catch (NumberFormatException e) {
                    // keep the default filter
                }
            }
        }

        // Labels reflect the default range before any data loads.
        updateDateTexts();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 创建数据源
        dataSource = createViewModel(this);

        // The view model holds this same map object, so later puts from the pickers and the popup
        // are visible through dataSource.params.
        dataSource.params = params;
        dataSource.dataLiveData.observe(this, new Observer<FilterResult>() {
            @Override
            public void onChanged(FilterResult s) {
                // 数据回调
                if (s == null) {
                    // applyDateFilter posts null to clear the data, so a null value reaches this
                    // observer and is skipped.
                    return;
                }

                // Only a non-empty page is handed to the controller; an empty one leaves the list
                // as it is.
                if (CollectionUtils2.isNotEmpty(s.data)) {
                    loadingController.setData(s.data);
                }

                // Runs while filterOptions is null, i.e. until a result with at least one filter
                // item arrives; the banner is set up on each such result, then no longer.
                if (filterOptions == null) {
                    if (s.filterItems.size() > 0) {
                        filterOptions = new ArrayList<>();
                        int index = 0;
                        int first = 0;
                        for (FilterResult.FilterItem item : s.filterItems) {
                            CategoryItem tmp = new CategoryItem(item.name);
                            tmp.otherInfo = item.type;
                            filterOptions.add(tmp);
                            // Selects the option whose type equals filterType, else index 0. For
                            // types 0, 3 and 5 with filterType 3, index 1 is selected; with
                            // duplicate types the last match wins.
                            if (item.type == filterType) {
                                first = index;
                            }
                            index++;
                        }

                        filterOptions.get(first).selected = true;
                        filterText.setText(s.filterItems.get(first).name);
                    }

                    // 处理banner
                    if (s.extend != null && StringUtils2.isNotEmpty(s.extend.imageUrl)) {
                        bannerImage.setImageURI(s.extend.imageUrl);
                        // Ratio is width over height; a 750 by 250 banner gives 3.0.
                        bannerImage.setAspectRatio((float) s.extend.width / s.extend.height);
                        // The click URL is kept as the view's tag, which ViewClickListener.BANNER
                        // reads back on tap.
                        bannerImage.setTag(s.extend.clickUrl);
                        bannerImage.setOnClickListener(ViewClickListener.BANNER);
                        bannerImage.setVisibility(View.VISIBLE);
                    } else {
                        bannerImage.setVisibility(View.GONE);
                    }
                }

                StringBuilder builder = new StringBuilder();
                // The total amount is refreshed on every non-null result, including ones with no
                // list data.
                TextViewUtils.setAmountText(builder, s.totalAmount, "", totalAmountText);
            }
        });
        dataSource.loadingLiveData.observe(this, new EventDispatcher(this, 0));
        // A failed page shows the server's message.
        dataSource.errorLiveData.observe(this, message -> ToastCompat.showShort(message));

        // The controller drives a new TransactionAdapter; applyDateFilter later casts that adapter
        // to PagingAdapter to reset it.
        LoadingControllerBuilder b = LoadingControllerBuilder.of(new TransactionAdapter());
        // Each load-more request sends the shared params plus the model's current page and, when
        // present, its page token. The response goes to PagingCallback with the model's result
        // class.
        b.options.onLoadMoreListener = new LoadingController.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // load more
                PagingViewModel viewModel = dataSource;
                Map requestParams = viewModel.params;
                // A fresh map is used only when the model has no params; normally page and
                // page_token are written into the shared map itself, so they stay in it between
                // requests.
                if (requestParams == null) {
                    requestParams = new HashMap<>();
                }
                requestParams.put("page", "" + viewModel.page);
                String token = viewModel.pageToken;
                if (token != null) {
                    requestParams.put("page_token", token);
                }
                ApiRequests.get(viewModel.getApiPath(), requestParams, new PagingCallback(viewModel), viewModel.resultClass);
            }
        };
        loadingController = b.build(recyclerView);

        setupLoader();

    }

    // 日期筛选
    public void applyDateFilter() {
        // Rebuilds both bounds from the stored date fields, then resets paging: page 0, no token,
        // cleared data, loading off, the adapter reset, and the load threshold set to 100.
        try {
            // Calendar.set changes only year, month and day, so both bounds keep the time of day
            // at which this runs, not midnight.
            Calendar calendar = Calendar.getInstance();
            // 开始日期
            calendar.set(startYear, startMonth, startDay);
            params.put("start_time", "" + calendar.getTimeInMillis() / 1000L);

            // 终止日期
            calendar.set(endYear, endMonth, endDay);
            params.put("end_time", "" + calendar.getTimeInMillis() / 1000L);

            dataSource.page = 0;
            dataSource.pageToken = null;
            // Posting null clears the observed data; the data observer returns early on null.
            dataSource.dataLiveData.setValue(null);
            dataSource.loadingLiveData.setValue(false);
            loadingController.loading = false;
            ((PagingAdapter) loadingController.adapter).reset();
            loadingController.setLoadThreshold(100);

        } catch (Exception e) {
            // ignore
        }
    }

    public void updateDateTexts() {
        // The date pattern comes from a string resource, and a new formatter is built on each
        // call.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.ma));
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so the time of day does not affect the labels.
        calendar.set(startYear, startMonth, startDay);
        startDateText.setText(format.format(calendar.getTime()));
        calendar.set(endYear, endMonth, endDay);
        endDateText.setText(format.format(calendar.getTime()));
    }

    /**
     * Called when titleText is tapped.
     */
    public abstract void onTitleClick();
}
