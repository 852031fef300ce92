/*
 * Shows one user's profile page, chosen by the userId query parameter of the launching URI.
 * onCreate wires the views and click handlers. It then calls loadData, which requests the user's
 * rooms and has fetchUserData start a profile fetch whose result arrives through the view model's
 * LiveData. Each profile result is stored in userInfo and drives the header, tags, photo banner,
 * tabbed content and block state, and the block helpers skip work until userInfo is set. Blocking
 * and unblocking go through the overflow menu popup, and a successful change fetches the profile
 * again so the page redraws from the new state.
 */
package mobi.renvitec.module.usercenter;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import livemodel.UserRoomsResult;

import app.dialogs.FollowButtonsController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.contribution2.UserInfoFetch;
import app.diagnostics2.ContentReporter;
import app.ui.listeners.UserTagAdapter;
import app.profile.UserProfilePagerAdapter;
import app.core2.BannerAd2;
import app.ui.popup.ToastCompat;
import android.widget.Toast;
import android.text.TextUtils;
import app.contribution2.UserContributionViewModel;

import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.core2.UserManager;
import app.core2.UserProfileResponse;

import app.callback3.ActionListener;

import app.util2.AppHelper;
import app.util2.ApiRequests;
import app.util2.ScreenUtils;

import app.dialog2.InfoDialog;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import app.events.NamedValue;

import app.dialog4.ViewExtensionsKt;

import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.widget.bubbledialog.BubbleLayout;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.layout.ZoomCoordinatorLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.view.NTUserHeaderView;

import org.greenrobot.eventbus.ThreadMode;

import ui.widget.CompanionViewManager;
import ui.widget.PopupWindowHelper;

import app.ui.listeners.RoomInfoCallback;

import app.image.ImagePreview;

import app.profile.BannerImageAdapter;

import belnotra.BasePageActivity;

import app.quality.ViewInflater;

import app.theme.ThemeManager;

import util.flags.FlagHolder;

import org.greenrobot.eventbus.Subscribe;

import app.fiction.model.DraftImage;



import app.ui.content.ClickHandler;

import app.appbar.AppBarOffsetListener;

import app.statusbar.BaseUtils;

import viewfx.ClickBinder;
import viewfx.PressAnimator;

import handler.WorkerHelper;

public class UserCenterActivity extends BasePageActivity implements View.OnClickListener {

    public static final int NO_ID = 0;

    /**
     * Parsed from the userId query parameter in onCreate. It stays 0 when the URI, the parameter
     * or its number is missing or invalid, and every request and route then uses 0.
     */
    public int userId;
    public boolean showBlock;
    /**
     * Receives profile and rank results from UserInfoFetch; fetchUserData observes it so the UI
     * updates whenever a fetch completes.
     */
    public UserContributionViewModel viewModel;

    public View followButton;
    public View messageButton;

    public ThemeTabLayout tabLayout;

    public TextView followCount;
    public TextView talkCount;
    public TextView medalCount;
    public TextView likeCount;
    public View headerContentView;


    /**
     * Created in onCreate after userId is parsed, and given each loaded profile through bindState.
     */
    public FollowButtonsController pageTracker;
    public CompanionViewManager<BubbleLayout> bubbleLayout;

    public ZoomCoordinatorLayout zoomLayout;
    public AppBarLayout appBarLayout;
    public SimpleDraweeView avatarImageView;
    public NTUserHeaderView ntUserHeaderView;
    public TextView nicknameTextView;
    public TextView signatureTextView;
    public View tipView;
    public PressAnimator leftAnimator;
    public PressAnimator rightAnimator;
    public TagFlowLayout tagFlowLayout;

    public View headerBackground;
    /**
     * Null until the first profile result; the click, block and banner code either checks it or
     * relies on a caller that has.
     */
    public UserProfileResponse.UserProfile userInfo;
    public TextView blockedTipTextView;
    public View menuButtonView;
    public PressAnimator menuAnimator;
    /**
     * Set only when the menu popup is opened, so it is null before that and afterwards refers to
     * the most recently shown popup.
     */
    public TextView blockButtonTextView;

    public View emptyView;
    public MedalsLayout medalsLayout;
    public MedalsLayout badgeMedalsLayout;
    public Banner bannerView;
    public View bannerContainer;
    /**
     * Created the first time the banner has photos to show, then reused with its data replaced on
     * each new profile.
     */
    public BannerImageAdapter bannerAdapter;
    public ViewPager viewPager;

    /**
     * Labels this page in the page info supplied by the base class; the other fields come from
     * super.
     */
    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "个人主页";
        return pageInfo;
    }

    /**
     * The order of steps matters. Views are found before listeners are attached, userId is parsed
     * before FollowButtonsController and loadData use it, and loadData runs last, after the views
     * its callbacks touch exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.f9);
        viewModel = new ViewModelProvider(this).get(UserContributionViewModel.class);

        viewPager = findViewById(R.id.d3r);
        followCount = findViewById(R.id.ahw);
        talkCount = findViewById(R.id.aht);
        medalCount = findViewById(R.id.ahx);
        likeCount = findViewById(R.id.ahu);
        avatarImageView = findViewById(R.id.lx);
        ntUserHeaderView = findViewById(R.id.d1x);
        nicknameTextView = findViewById(R.id.bgx);
        signatureTextView = findViewById(R.id.bgy);
        headerBackground = findViewById(R.id.c9h);
        tabLayout = (ThemeTabLayout) findViewById(R.id.c99);
        followButton = findViewById(R.id.bki);
        messageButton = findViewById(R.id.bke);
        bannerView = findViewById(R.id.kw);
        zoomLayout = findViewById(R.id.zg);
        // The banner is the view that the coordinator layout zooms.
        zoomLayout.setZoomView(bannerView);
        zoomLayout.setMaxHeight(1200);

        blockedTipTextView = findViewById(R.id.ci9);
        menuButtonView = findViewById(R.id.bcj);
        menuAnimator = new PressAnimator();
        menuAnimator.attach(menuButtonView);
        emptyView = findViewById(R.id.cyu);
        medalsLayout = findViewById(R.id.bap);
        tagFlowLayout = findViewById(R.id.a32);
        badgeMedalsLayout = findViewById(R.id.c22);
        appBarLayout = findViewById(R.id.fa);
        View backView = findViewById(R.id.bf6);
        leftAnimator = new PressAnimator();
        leftAnimator.attach(backView);
        View moreView = findViewById(R.id.bf7);
        rightAnimator = new PressAnimator();
        rightAnimator.attach(moreView);
        tipView = findViewById(R.id.bf_);
        bannerContainer = findViewById(R.id.bf8);
        // Posted, so the runnable runs on the main thread from the message queue rather than
        // inside onCreate.
        // The banner area takes its 1.6:1 height before the profile arrives (a reading).
        bannerContainer.post(() -> {
            ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
            params.height = (int) (ScreenUtils.getScreenWidthWithContext(this) / 1.6);
            bannerContainer.setLayoutParams(params);
        });

        headerContentView = findViewById(R.id.b8y);

        // The follow button, the header and the menu button are routed to onClick here; the
        // nickname and the four counters get this activity as listener through ClickBinder below.
        followButton.setOnClickListener(this);
        ntUserHeaderView.setOnClickListener(this);
        menuButtonView.setOnClickListener(this);
        backView.setOnClickListener(new ClickHandler(this, 5));

        ClickBinder clickHandler = new ClickBinder();
        clickHandler.bind(nicknameTextView, this);
        clickHandler.bind(medalCount, this);
        clickHandler.bind(likeCount, this);
        clickHandler.bind(talkCount, this);

        // A tap on a tag opens the tag's link.
        tagFlowLayout.setOnTagItemClickListener((TagFlowLayout.OnTagItemClickListener) (adapter, position) -> {
            Object tag = adapter.getItem(position);
            if (tag instanceof BannerAd2 && !TextUtils.isEmpty(((BannerAd2) tag).clickUrl)) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, ((BannerAd2) tag).clickUrl, null);
            }
        });

        // If the URI is null, or the parameter is absent or not a number, the exception is caught
        // and printed. Parsing stops at that point, so showBlock keeps false.
        Uri uri = getIntent().getData();
        try {
            userId = Integer.parseInt(uri.getQueryParameter("userId"));
            showBlock = "1".equals(uri.getQueryParameter("showBlock"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageTracker = new FollowButtonsController(getWindow().getDecorView(), userId, getPrePage(), new ActionListener(this, 13));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 1));

        // Dark mode paints text with lightColor and backgrounds with darkColor, and light mode
        // swaps the two, so both branches must set the same seven views.
        int lightColor = ContextCompat.getColor(this, R.color.y4);
        final int darkColor = ContextCompat.getColor(this, R.color.op);
        if (ThemeManager.isDarkMode()) {
            nicknameTextView.setTextColor(lightColor);
            talkCount.setTextColor(lightColor);
            followCount.setTextColor(lightColor);
            titleView.setTextColor(lightColor);
            headerBackground.setBackgroundColor(darkColor);
            tabLayout.setBackgroundColor(darkColor);
            viewPager.setBackgroundColor(darkColor);
        } else {
            nicknameTextView.setTextColor(darkColor);
            talkCount.setTextColor(darkColor);
            followCount.setTextColor(darkColor);
            titleView.setTextColor(darkColor);
            headerBackground.setBackgroundColor(lightColor);
            tabLayout.setBackgroundColor(lightColor);
            viewPager.setBackgroundColor(lightColor);
        }

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the user-center refresh event reloads the profile; any other value matches no case and
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedValue event) {
        String what = event.value;
        switch (what) {
            case "EVENT_MESSAGE_REFRESH_USER_CENTER": {
                fetchUserData();
                break;
            }
        }
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread, and the fetch
     * itself is handed to WorkerHelper. The observers registered by fetchUserData then apply the
     * result, with no loading dialog on this path.
     */
    @Subscribe
    public void onUpdateSuccess(FlagHolder event) {
        WorkerHelper.postSuspend(continuation -> new UserInfoFetch().fetch(String.valueOf(userId), viewModel, continuation));
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }

    /**
     * Runs on every start, so returning to the page reapplies the status bar color and style.
     */
    @Override
    public void onStart() {
        super.onStart();
        BaseUtils.setStatusBarColor(this, 0, null);
        BaseUtils.applyLightMode(this);
        ThemeManager.setStatusBarStyle(this, false);
    }

    /**
     * Sends userId as the string user_id, so an unparsed id goes out as "0". Room results are
     * parsed as UserRoomsResult and handed to RoomInfoCallback, while the profile is fetched
     * separately by fetchUserData.
     */
    public final void loadData() {
        HashMap<String, String> params = new HashMap();
        params.put("user_id", "" + userId);
        ApiRequests.getJson("/api/users/getRooms", params, new RoomInfoCallback(this), UserRoomsResult.class);
        fetchUserData();
    }

    /**
     * Handles taps on the counters, the header, the follow button and the menu. The menu check
     * sits after the switch, so it runs whenever the menu button (bcj) is tapped.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // ahx and ahw open the same route with userId and navTitle, and ahu and aht add
            // tabIndex "1". These keys match the query parameters UserFollowActivity reads, where
            // a missing tabIndex leaves it at 0.
            case R.id.ahx:
            case R.id.ahw:
                bundle.putString("userId", String.valueOf(userId));
                bundle.putString("navTitle", nicknameTextView.getText().toString());
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(com.toon.novel.ease.R.string.bkz, bundle), null);
                break;
            case R.id.ahu:
            case R.id.aht:
                bundle.putString("userId", String.valueOf(userId));
                bundle.putString("tabIndex", "1");
                bundle.putString("navTitle", nicknameTextView.getText().toString());
                UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(com.toon.novel.ease.R.string.bkz, bundle), null);
                break;
            // Ignored until the profile has loaded.
            case R.id.d1x:
                if (userInfo == null) {
                    return;
                }
                // Your own profile opens the edit route with the current fields, the photos
                // serialized to a JSON string by fastjson. Someone else's profile opens their
                // avatar in the image preview.
                if (userInfo.isMine) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", String.valueOf(userId));
                    bundle1.putString("nickname", userInfo.nickname);
                    bundle1.putString("imageUrl", userInfo.originalImageUrl);
                    bundle1.putString("gender", "" + userInfo.gender);
                    bundle1.putString("photos", JSON.toJSONString(userInfo.photos));
                    bundle1.putString("pinchFaceUrl", userInfo.pinchFaceUrl);
                    UrlHandlerRouter.getInstance().openUrlWithCallback(this, Router.buildUrlFromResource(com.toon.novel.ease.R.string.bjy, bundle1), null);
                } else {
                    // A single 600 by 600 preview item; with no original image URL, a bundled
                    // drawable is shown instead.
                    DraftImage draftImage = new DraftImage();
                    draftImage.width = 600;
                    draftImage.height = 600;
                    draftImage.imageUrl = userInfo.originalImageUrl;
                    if (draftImage.imageUrl == null || draftImage.imageUrl.isEmpty()) {
                        draftImage.localImgResouce = com.toon.novel.ease.R.drawable.a1c;
                    }
                    ArrayList<DraftImage> list = new ArrayList<>();
                    list.add(draftImage);
                    ImagePreview.show(AppHelper.getContext(), list, true, 0, null);
                }
                break;
            // Tapping the follow button calls loadData, which requests the rooms again and
            // refetches the profile.
            case com.toon.novel.ease.R.id.bki:
                loadData();
                break;
            default:
                break;
        }

        // The popup view is inflated anew each time the menu opens, and its listeners and
        // blockButtonTextView are bound to that new view.
        if (v.getId() == R.id.bcj) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ad6, null);
            PopupWindowHelper.INSTANCE.show(v, contentView);
            // The first item reports the user, the second blocks or unblocks them (a reading).
            contentView.findViewById(R.id.btc)
                    .setOnClickListener(view -> ContentReporter.reportComment(this, userId, 0, 0, ContentReporter.ReportType.ContentReportTypesUser));
            blockButtonTextView = (TextView) contentView.findViewById(R.id.mj);
            ViewExtensionsKt.setDebouncedClickListener(blockButtonTextView, view -> onBlockClicked());
            //更新block状态
            refreshBlockState();
        }
    }

    /**
     * True when the viewed user is the logged-in user.
     */
    public boolean isSelf() {
        return userId == UserManager.getUserId();
    }

    /**
     * Shows the loading dialog, registers observers on the view model and starts the fetch. Each
     * observed result hides the dialog first, so even a null result dismisses it.
     */
    public final void fetchUserData() {
        showLoadingDialog(true);
        // The loaded profile fills the header, the tags and the photo banner (a reading).
        viewModel.getUserInfo().observe(this, response -> {
            hideLoadingDialog();
            if (response == null || response.data == null) {
                return;
            }
            // Each new profile replaces userInfo before the block and banner helpers run, because
            // they read it.
            userInfo = response.data;
            nicknameTextView.setText(userInfo.nickname);
            ntUserHeaderView.setHeaderPath(userInfo.imageUrl, userInfo.avatarBoxUrl);
            // Prefers bigImageUrl, falling back to imageUrl when it is null.
            avatarImageView.setImageURI(userInfo.bigImageUrl != null ? userInfo.bigImageUrl : userInfo.imageUrl);
            // ahw (with ahx) opens the Fans tab and aht (with ahu) the Following tab.
            followCount.setText(String.valueOf(userInfo.followersCount));
            talkCount.setText(String.valueOf(userInfo.followsCount));
            medalsLayout.setMedals(userInfo.medalWall);
            tagFlowLayout.setAdapter(new UserTagAdapter(this, userInfo.medals));
            // A hidden homepage shows emptyView; otherwise emptyView is removed from the layout.
            emptyView.setVisibility(userInfo.homepageHidden ? View.VISIBLE : View.GONE);
            updateBannerPhotos();
            updateBlockVisibility();
            refreshBlockState();
            pageTracker.bindState(userInfo);
            // A new pager adapter is built from every profile result, and the tab layout is set up
            // again to follow it.
            viewPager.setAdapter(new UserProfilePagerAdapter(getSupportFragmentManager(), userInfo, false, false, this));
            tabLayout.setupWithViewPager(viewPager);
        });
        // Nothing on this page shows the rank.
        viewModel.getRank().observe(this, rank -> { });
        // Runs the fetch through WorkerHelper; its result reaches the observers above through the
        // view model.
        WorkerHelper.postSuspend(continuation -> new UserInfoFetch().fetch(String.valueOf(userId), viewModel, continuation));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // a2s is shown only on the user's own profile, and only while the first page is
                // selected.
                findViewById(R.id.a2s).setVisibility(isSelf() && position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int pageScrollState) {
            }
        });
    }

    /**
     * Does nothing until the profile has loaded into userInfo. When
     * the user is already blocked, a confirmation dialog comes first; otherwise the block request
     * goes out directly.
     */
    public final void onBlockClicked() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.isBlocking) {
            InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(this);
            builder.title = getString(com.toon.novel.ease.R.string.bfg);
            builder.message = getString(com.toon.novel.ease.R.string.bff);
            builder.negativeText = getString(com.toon.novel.ease.R.string.apj);
            builder.positiveText = getString(com.toon.novel.ease.R.string.mx);
            // Only the positive button goes on to toggleBlock, which then sends the unblock
            // request because isBlocking is still true.
            builder.positiveListener = (dialog, view) -> toggleBlock();
            ViewInflater.show(builder);
        } else {
            toggleBlock();
        }
    }

    /**
     * Requires a loaded userInfo. The toast text and the endpoint are both chosen from isBlocking
     * before the request: true picks string hb and unBlock, false picks hc and block. Any response
     * other than status "success", including null, leaves the page unchanged.
     */
    public final void toggleBlock() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        String msg = userInfo.isBlocking ? getResources().getString(com.toon.novel.ease.R.string.hb) : getResources().getString(com.toon.novel.ease.R.string.hc);
        ApiRequests.postWithParams(userInfo.isBlocking ? "/api/relationship/unBlock" : "/api/relationship/block",
                null, params, (ApiRequests.ResponseListener<JSONObject>) (result, status, headers) -> {
                    // The toast confirms the change; the profile is then loaded again.
                    if (result != null && "success".equals(result.getString("status"))) {
                        ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        fetchUserData();
                    }
                }, JSONObject.class);

    }

    /**
     * Returns early until both the profile and the popup's block label exist. The label reads b3c
     * while blocking and b37 otherwise, and the banner and content visibility then follow the same
     * flag.
     */
    public final void refreshBlockState() {
        if (userInfo == null) {
            return;
        }
        if (blockButtonTextView == null) {
            return;
        }
        if (userInfo.isBlocking) {
            blockButtonTextView.setText(getResources().getString(com.toon.novel.ease.R.string.b3c));
        } else {
            blockButtonTextView.setText(getResources().getString(com.toon.novel.ease.R.string.b37));
        }
        updateBannerPhotos();
        updateBlockVisibility();
    }

    /**
     * Needs a non-null userInfo, which both callers check first. Photos show in the banner only
     * when there is at least one and the user is not blocked; otherwise the avatar image takes the
     * space.
     */
    public final void updateBannerPhotos() {
        if (userInfo.photos != null && userInfo.photos.size() > 0 && !userInfo.isBlocking) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
            // Uses the same ratio as the container: a 1080-pixel-wide screen gives a height of
            // 675.
            params.height = (int) (ScreenUtils.getScreenWidthWithContext(this) / 1.6);
            bannerView.setLayoutParams(params);
            bannerView.setIndicator(new CircleIndicator(this));
            if (bannerAdapter == null) {
                bannerAdapter = new BannerImageAdapter(userInfo.photos, this);
                Banner banner = bannerView;
                if (banner != null) {
                    ViewPager2 viewPager2 = banner.getViewPager2();
                    if (viewPager2 != null) {
                        // Clear the stale children of the banner's inner RecyclerView before setting a new adapter
                        ViewGroup recyclerView;
                        try {
                            // Reads ViewPager2's private mRecyclerView by reflection. If the field
                            // is missing or inaccessible, the error is logged to AppQualityLogger
                            // and clearing is skipped, while setAdapter still runs.
                            Field declaredField = ViewPager2.class.getDeclaredField("mRecyclerView");
                            declaredField.setAccessible(true);
                            recyclerView = (RecyclerView) declaredField.get(viewPager2);
                        } catch (Exception e) {
                            AppQualityLogger.Fields fields = ViewInflater.createFields("getRecyclerViewFromViewPager2");
                            fields.setDescription("error in " + getPageInfo().name);
                            fields.setErrorMessage(e.getMessage());
                            AppQualityLogger.logQuality(fields);
                            recyclerView = null;
                        }
                        if (recyclerView != null) {
                            try {
                                recyclerView.removeAllViews();
                            } catch (Exception e) {
                                AppQualityLogger.Fields fields = ViewInflater.createFields("clearRecyclerViewChild");
                                fields.setDescription("error in " + getPageInfo().name);
                                fields.setErrorMessage(e.getMessage());
                                AppQualityLogger.logQuality(fields);
                            }
                        }
                    }
                }
                bannerView.setAdapter(bannerAdapter);
            } else {
                // Later profiles reuse the adapter and only replace its data.
                bannerAdapter.setDatas(userInfo.photos);
                bannerAdapter.notifyDataSetChanged();
            }
            bannerView.setVisibility(View.VISIBLE);
            avatarImageView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While blocking, the tip replaces the tabs and pager; otherwise the tabs and pager return and
     * the tip is removed.
     */
    public final void updateBlockVisibility() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.isBlocking) {
            blockedTipTextView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            blockedTipTextView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }
}
