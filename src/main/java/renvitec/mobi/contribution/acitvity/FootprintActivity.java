/*
 * Sets up a footprint page for the current user. The app bar, swipe-to-refresh and list are wired
 * up first. Then the view model's live data is observed and a reload is requested. The list and
 * the refresh spinner follow that live data. The header is filled from UserManager: the user name,
 * the header image as the background, and a blurred copy of that image in avatarImage. The day
 * count comes from the "author_days" query parameter of the launching intent's URI.
 */
package renvitec.mobi.contribution.acitvity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.contribution3.ContributionFootprintViewModel;
import app.core2.UserManager;
import app.listeners.FootprintAudioObserver;
import app.listeners.FootprintOffsetListener;
import app.listeners.FootprintRefreshListener;
import app.listeners.FootprintScrollColorListener;
import app.nav.PageInfoHolder;
import app.settings2.ObserverDispatcher;
import app.ui3.ContributionFootprintAdapter;
import app.util2.AppContext;

import mobi.renvitec.widget.recylerview.EndlessRecyclerView;

public class FootprintActivity extends BasePageActivity {

    /**
     * Receives the whole loaded list on each emission, after a reset, so it never keeps rows from
     * an earlier emission.
     */
    public ContributionFootprintAdapter adapter;

    public ViewGroup contentContainer;
    public EndlessRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ContributionFootprintViewModel viewModel;
    public SimpleDraweeView backgroundImage;
    public TextView days;
    public SimpleDraweeView avatarImage;
    /**
     * Stays 0 when the intent has no URI, or when the query parameter is missing or not a number,
     * because the parse failure is caught in onCreate.
     */
    public int authorDays;

    public static final int DEFAULT_DAYS = 0;
    public TextView titleView4;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        // Keeps everything the base class fills in and replaces only the page name.
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "创作中心/成长足迹页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kv);

        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        ViewModelProvider.AndroidViewModelFactory viewModelFactory = new ViewModelProvider.AndroidViewModelFactory(AppContext.INSTANCE.getApplication());
        //noinspection ConstantConditions
        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(ContributionFootprintViewModel.class);

        this.contentContainer = findViewById(R.id.ccp);
        AppBarLayout appBarLayout = findViewById(R.id.fa);
        // Two offset listeners end up on this AppBarLayout, and each receives every offset change.
        FootprintScrollColorListener footprintScrollColorListener = new FootprintScrollColorListener(this);
        //noinspection ConstantConditions
        appBarLayout.addOnOffsetChangedListener(footprintScrollColorListener);

        this.refreshLayout = findViewById(R.id.c56);
        // The spinner cycles through the colours of the resource array, in array order.
        int[] intArray = getResources().getIntArray(R.array.h);
        refreshLayout.setColorSchemeColors(intArray);

        titleView4 = findViewById(R.id.ip);
        days = findViewById(R.id.a54);
        // Text shrinks or grows in 1-unit steps between 10 and 96. The last argument, 0, is
        // TypedValue.COMPLEX_UNIT_PX, so the bounds are in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(days, 10, 96, 1, 0);

        backgroundImage = findViewById(R.id.d1r);
        avatarImage = findViewById(R.id.ams);
        this.recyclerView = findViewById(R.id.a_q);
        adapter = new ContributionFootprintAdapter();
        // Each emission rebuilds the list from scratch, so without an animator no change
        // animations run for the rebuilt rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //noinspection ConstantConditions
        appBarLayout.addOnOffsetChangedListener(new FootprintOffsetListener(this));

        refreshLayout.setOnRefreshListener(new FootprintRefreshListener(this));

        viewModel.getFootprintItems().observe(this, items -> {
            // The live data holds the whole list loaded so far: redraw it from the start.
            adapter.reset();
            adapter.appendItems(items);
        });
        // A null loading value counts as false, so the spinner stops rather than throwing on
        // unboxing.
        viewModel.getLoadingLiveData().observe(this, loading -> refreshLayout.setRefreshing(Boolean.TRUE.equals(loading)));
        viewModel.getErrorLiveData().observe(this, FootprintAudioObserver.TOGGLE_OBSERVER);
        viewModel.loginRequiredLiveData.observe(this, new ObserverDispatcher(this, 2));

        //noinspection ConstantConditions
        viewModel.reloadFootprints();

        // Two failures are caught here and only logged: no intent data throws
        // NullPointerException, and a missing or non-numeric parameter makes parseInt throw. For
        // example, "...?author_days=12" gives 12, while "...?author_days=abc" leaves authorDays at
        // 0.
        try {
            this.authorDays = Integer.parseInt(this.getIntent().getData().getQueryParameter("author_days"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned context is discarded; the user data comes from UserManager's static
        // getters.
        getApplicationContext();
        backgroundImage.setImageURI(UserManager.getUserHeader());
        getApplicationContext();
        titleView4.setText(UserManager.getUserName());
        // The day count is formatted into the R.string.p7 template, so it shows 0 when the
        // parameter was absent.
        this.days.setText(getString(R.string.p7, authorDays));
        try {
            getApplicationContext();
            // The same header URI is loaded again for the avatar, with a blur postprocessor of
            // radius 5 run for 5 iterations.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UserManager.getUserHeader()))
                    .setPostprocessor(new BlurPostProcessor(5, avatarImage.getContext(), 5))
                    .build();
            // Passing the view's current controller lets Fresco reuse it instead of building a new
            // one. Any exception from parsing or building the request is logged, and the avatar
            // keeps whatever it showed before.
            AbstractDraweeController controller =
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                            .setOldController(avatarImage.getController()))
                            .setImageRequest(imageRequest)
                            .build();
            avatarImage.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
