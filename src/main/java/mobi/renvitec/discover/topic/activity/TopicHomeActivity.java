/*
 * An Android screen for one community topic. It reads the topic id and an optional default post
 * tab from the launching URI, binds its views, and then, on every resume, requests the topic info
 * and the header, banner, rank and float-icon data. View-model LiveData observers turn those
 * responses into the banner list, rule link and rank avatars. The topic info response drives the
 * rest: header, follow button, admin avatars, check-in icon and owner head-picture tools, and,
 * once per activity, the post tab strip and feed list. A picked head picture is size-checked and
 * uploaded behind a blocking dialog.
 */
package mobi.renvitec.discover.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.util2.ApiRequests;
import app.util2.FileUtils;
import app.util2.AbilityConfig;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.util2.PrefsUtil;

import app.dialog2.LoadingDialog;

import app.paging2.ListPresenter;

import app.contribution3.ErrorHandler;
import app.contribution3.ResponseHandler2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog4.ViewExtensionsKt;

import callbacks.ResponseHandler;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.NavTextView;
import mobi.renvitec.widget.view.DotView;

import app.click3.ClickDispatcher2;

import app.media.FilePathUtils;

import income.filter.IncomeUiCallback;

import app.feed.model.ForumInfoResponse;
import app.feed.model.ForumInfoResponse.ForumDetail;
import app.feed.model.ForumInfoResponse.ForumRole;
import app.feed.model.UserListResponse;

import app.ui3.ClickHandler;
import app.ui3.ClickHandler3;

import app.feed5.FeedContainerAdapter;
import app.feed5.HomeBannerAdapter;
import app.feed5.TopicTabAdapter;
import app.feed5.TopicTabAdapter.PostTypeData;

import app.topic4.CommunityHotTopicViewModel;
import app.topic4.TopicDetailViewModel;

import belnotra.BasePageActivity;

import org.greenrobot.eventbus.Subscribe;

import app.nav.PageInfoHolder.PageInfo;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.post.PostApi;
import androidx.collection.ArrayMap;
import app.community.topic.TopicHeaderBlockCallback;
import app.community.topic.TopicHomeOffsetListener;
import app.callbacks3.CommunityResponse;
import app.models.ObjectResponse;
import app.callback6.ListenerDispatcher;
import app.callback2.EventRouter;
import app.quotation.ui.LiveDataObserver;
import app.quotation.ui.RecordChangeObserver;
import app.clickhandler.MultiClickListener;
import app.statusbar.BaseUtils;
import handler.MainThread;
import app.events.Bounds;
import models.CheckInCalendarResponse;
import models.CheckInCalendarResponse.CheckInWeek;
import models.CheckInResponse;
import app.checkin2.CheckInSuccessFragment;
import app.ui.popup.ToastCompat;
import app.core.ViewUtils;
import app.buffer.CollectionUtils2;
import app.settings.AppSettings;
import app.download.DownloadManager2;

/**
 * 话题聚合页
 * 展示话题信息和话题下的帖子列表
 */
public class TopicHomeActivity extends BasePageActivity implements SwipeRefreshPlus.OnRefreshListener {

    /**
     * Captures the digits after the last slash at the end of the path: "/topic/123" gives group 1
     * "123"; "/topic/" matches with a null group; "/topic/abc" does not match. In the last two
     * cases topicId keeps its default of 0.
     */
    public static final Pattern topicIdPattern = Pattern.compile("/(\\d+)?$");
    public TopicDetailViewModel viewModel;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public FeedContainerAdapter topicAdapter;
    public SwipeRefreshPlus refreshLayout;
    public RecyclerView tabList;
    public SimpleDraweeView bgImage;
    public RecyclerView postList;
    public ConstraintLayout headerLayout;
    public SimpleDraweeView headerImage;
    public LinearLayout infoLayout;
    public TextView toolbarTitle, titleText, descriptionText;
    public MTypefaceTextView watchCountText, participantCountText;
    public TextView followButton; // 关注和关注中
    public View followBackground; // 关注按钮的背景
    /**
     * emptyStub stays null until the first empty or failed info response inflates it. It is then
     * reused, because a ViewStub can be inflated only once.
     */
    public View loadingView, emptyStub;
    /**
     * Set only when the URI carries a non-empty defaultType; loadTopicPostsList matches it against
     * the tab type strings.
     */
    public String defaultType;
    public int topicId;
    public Context context;
    public int statusBarHeight;
    public View adminLayout;
    public TextView adminApplyView; // 申请管理入口
    public View adminHintView; // 管理员提示
    public SimpleDraweeView roleAvatar1, roleAvatar2, roleAvatar3;

    public LoadingDialog uploadDialog;

    public ImageView checkInIcon;
    /**
     * Set at the end of loadTopicPostsList, so the tabs and feed adapter are built once, even
     * though onResume fetches the topic info again each time.
     */
    public boolean listLoaded; // 标记列表是否已经渲染
    /**
     * Set by handleCheckIn after a cached local head picture is decoded. Later info responses then
     * leave the network image alone.
     */
    public boolean headPictureLoaded;//已经显示了主题头图

    public HomeBannerAdapter rankAdapter;
    public ViewGroup rankLayout;
    public ForumDetail topicInfo;
    public NavTextView navIcon;
    public DotView headPictureDot;
    /**
     * Rebuilt on every info response from the roles whose role value is above 0. It is keyed by
     * userId, so a repeated userId keeps its last role.
     */
    public Map<Integer, ForumRole> rolesByUserId = new HashMap<>();
    /**
     * The three avatar slots inside the weekly rank entry, filled in order by the active-rank
     * observer.
     */
    public MTSimpleDraweeView[] rankAvatars = new MTSimpleDraweeView[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.f6);
        BaseUtils.setStatusBarColor(this, 0, null);

        //init params
        Uri uri = getIntent().getData();
        // Only the path is used to find the id. The query is read separately for the default tab.
        String topicPath = uri.getPath();
        String defaultType = uri.getQueryParameter("defaultType"); // 默认选中的帖子类型
        if (!TextUtils.isEmpty(defaultType)) {
            this.defaultType = defaultType;
        }
        // find() rather than matches() because the pattern is anchored only at the end. The null
        // check covers a path ending in a bare slash.
        Matcher matcher = topicIdPattern.matcher(topicPath);
        if (matcher.find() && matcher.group(1) != null) {
            topicId = Integer.parseInt(matcher.group(1));
        }
        // init views
        refreshLayout = findViewById(R.id.b2z);
        refreshLayout.setScrollMode(2);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefresh(false);
        tabList = findViewById(R.id.cep);
        postList = findViewById(R.id.cel);
        headerImage = findViewById(R.id.m9);
        titleText = findViewById(R.id.titleTextView);
        toolbarTitle = navBar.getTitleView();
        descriptionText = findViewById(R.id.a50);
        watchCountText = findViewById(R.id.me);
        participantCountText = findViewById(R.id.md);
        infoLayout = findViewById(R.id.ma);
        headerLayout = findViewById(R.id.cdi);
        followButton = findViewById(R.id.cjv);
        followBackground = findViewById(R.id.ahv);
        loadingView = findViewById(R.id.bkk);
        coordinatorLayout = findViewById(R.id.a5l);
        bgImage = findViewById(R.id.a2s);
        appBarLayout = findViewById(R.id.fa);
        adminLayout = findViewById(R.id.cef);
        adminHintView = findViewById(R.id.d24);
        roleAvatar1 = findViewById(R.id.aq2);
        roleAvatar2 = findViewById(R.id.aq4);
        roleAvatar3 = findViewById(R.id.aq6);
        adminApplyView = findViewById(R.id.fx);
        checkInIcon = findViewById(R.id.aty);
        navIcon = navBar.getNavIcon1();
        navIcon.setVisibility(View.GONE);


        rankLayout = findViewById(R.id.ce3);
        // The weekly rank entry opens the topic's active-user ranking.
        rankLayout.setOnClickListener(v -> {
            Intent rankIntent = new Intent(this, ActiveUserListActivity.class);
            // The rank page gets an empty topic name if the info response has not arrived yet; the
            // id is always sent.
            rankIntent.setData(new Uri.Builder()
                    .appendQueryParameter("topicId", String.valueOf(topicId))
                    .appendQueryParameter("topicName", topicInfo != null ? topicInfo.name : "")
                    .build());
            startActivity(rankIntent);
        });
        rankAvatars[0] = rankLayout.findViewById(R.id.ccx);
        rankAvatars[1] = rankLayout.findViewById(R.id.ccy);
        rankAvatars[2] = rankLayout.findViewById(R.id.ccz);


        RecyclerView rv = findViewById(R.id.kv);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rankAdapter = new HomeBannerAdapter();
        rv.setAdapter(rankAdapter);

        // bind viewModel
        viewModel = new ViewModelProvider(this).get(TopicDetailViewModel.class);
        viewModel.topicStatusLiveData.observe(this, new EventRouter(this, 2));

        viewModel.topicFeedPairLiveData.observe(this, new RecordChangeObserver(this, 1));

        viewModel.topicCommentsStateLiveData.observe(this, new LiveDataObserver(this, 1));

        // The topic's banners (type 5) and entries (type 4) fill the two sections of the banner list.
        viewModel.topicPostsLiveData.observe(this, banners -> {
            rankAdapter.bannerSection.data = banners;
            rankAdapter.bannerSection.notifyDataSetChanged();
        });

        viewModel.topicPostsMoreLiveData.observe(this, entries -> {
            rankAdapter.iconSection.data = entries;
            rankAdapter.iconSection.notifyDataSetChanged();
        });

        // The rule link opens from the second nav icon.
        viewModel.topicNameLiveData.observe(this, ruleUrl -> navBar.getNavIcon2().setOnClickListener(
                v -> UrlHandlerRouter.getInstance().openUrlWithCallback(this, ruleUrl, null)));

        // The most active users' avatars show in the weekly rank entry, up to three.
        viewModel.topicFeedLiveData.observe(this, users -> {
            // Each of the three slots is shown only while a user exists at that index. With two
            // users, slots 0 and 1 show and slot 2 is hidden; a null list or null data hides all
            // three.
            for (int i = 0; i < rankAvatars.length; i++) {
                boolean shown = users != null && users.data != null && i < users.data.size();
                rankAvatars[i].setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    rankAvatars[i].setImageURI(users.data.get(i).imageUrl);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new TopicHomeOffsetListener(this));
        // Fit status bar height
        statusBarHeight = ScreenUtils.getStatusBarHeight();
        // The app bar content extends under the status bar. The header's collapsed minimum height
        // grows by the bar height, and the nav bar and check-in icon below are pushed down by it.
        headerLayout.setMinimumHeight(headerLayout.getMinimumHeight() + statusBarHeight);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) navBar.getLayoutParams();
            mlp.setMargins(0, statusBarHeight, 0, 0);
            navBar.setLayoutParams(mlp);

            // Puts the check-in icon 10dp below the status bar and 8dp from the right.
            // handleCheckIn later moves it to 100dp from the right for owners who can set a head
            // picture.
            mlp = (ViewGroup.MarginLayoutParams) checkInIcon.getLayoutParams();
            mlp.setMargins(0, statusBarHeight + ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(8), 0);
            checkInIcon.setLayoutParams(mlp);
        }

        loadingView.findViewById(R.id.b8y).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything is fetched again on each resume, so changes made on other screens show when
        // the user returns. The post list itself is built only once.
        loadTopicData();
        BaseUtils.setStatusBarColor(this, 0, null);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts several independent requests whose callbacks arrive in no fixed order: topic info,
     * the header block, type-5 and type-4 banners, the top active users and the float icons. Only
     * the topic info request runs without a view model.
     */
    public final void loadTopicData() {
        fetchTopicInfo();
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", String.valueOf(topicId));
        // The same topic_id key is used by the rank request below, while the info request uses
        // "id".
        ApiRequests.getJson("/api/feeds/conversationAd", params, new TopicHeaderBlockCallback(this), CommunityResponse.class);

        if (viewModel != null) {
            // The third argument selects the banner kind; the two calls differ only in that value
            // and their handlers.
            PostApi.getBanners(topicId, 0, 5, new ResponseHandler2(viewModel, 3));
            PostApi.getBanners(topicId, 0, 4, new ResponseHandler(viewModel, 3));
            ErrorHandler rankHandler = new ErrorHandler(viewModel, 3);
            ArrayMap<String, String> rankParams = new ArrayMap<>();
            rankParams.put("topic_id", String.valueOf(topicId));
            ApiRequests.getJson("/api/v2/community/user-topic-active-rank/topN", rankParams, rankHandler, UserListResponse.class);
            ApiRequests.get("/api/channel/getTopicPostFloatIcons", null, new IncomeUiCallback(viewModel, 3), ObjectResponse.class);
        }
    }

    /**
     * 请求话题的基础信息
     */
    public final void fetchTopicInfo() {
        // Every outcome first hides the loading view. A success with data fills the page; anything
        // else, including a null response or null data, shows the empty view.
        ApiRequests.ResponseListener<ForumInfoResponse> callback = new ApiRequests.ResponseListener<ForumInfoResponse>() {
            @Override
            public void onResponse(ForumInfoResponse response, int statusCode, Map map) {
                loadingView.setVisibility(View.GONE);
                if (ApiRequests.isSuccessResponse(response) && response.data != null) {
                    // 有数据
                    if (emptyStub != null) {
                        emptyStub.setVisibility(View.GONE);
                    }
                    // 处理话题信息
                    handleTopicDetails(response.data);

                    // The tab set depends on isCreatorAcademy, so the feed can only be built after
                    // the first successful topic info response.
                    if (!listLoaded) {
                        loadTopicPostsList();
                    }

                    // 设置管理员身份申请按钮的动作
                    ViewExtensionsKt.setDebouncedClickListener(adminApplyView, new ClickHandler3(TopicHomeActivity.this, response.data, 6));
                    //处理点击跳转
                    // Following or leaving the topic; the owner's and a fixed membership cannot
                    // change. The topic info is fetched again once the server agrees.
                    ViewExtensionsKt.setDebouncedClickListener(followButton, v -> {
                        // Captures this response's detail. After a successful follow change
                        // fetchTopicInfo runs again and binds a new listener with the updated
                        // state, so the next tap sends the opposite value.
                        ForumDetail detail = response.data;
                        if (detail.isOwner() || detail.unchangeable) {
                            return;
                        }
                        // Asks for the opposite of the current state: a follower unfollows, others
                        // follow. On failure only the server message is shown, and a null result
                        // shows nothing.
                        PostApi.followTopic(!detail.isFollowing, detail.id, (result, status, headers) -> {
                            if (ApiRequests.isSuccessResponse(result)) {
                                fetchTopicInfo();
                            } else if (result != null) {
                                showToast(result.message);
                            }
                        });
                    });

                    // 周榜入口
                    if (topicInfo != null && topicInfo.weeklyRankShow) {
                        rankLayout.setVisibility(View.VISIBLE);
                    } else {
                        rankLayout.setVisibility(View.GONE);
                    }

                    if (topicInfo != null) {
                        handleCheckIn();
                    }
                } else {
                    // 无数据
                    if (emptyStub != null) {
                        emptyStub.setVisibility(View.VISIBLE);
                    } else {
                        // Inflation replaces the stub, so the inflated view is kept in emptyStub
                        // and only toggled from then on.
                        emptyStub = ((ViewStub) findViewById(R.id.d5i)).inflate();
                        emptyStub.setOnClickListener(new ClickDispatcher2(TopicHomeActivity.this, 11));
                    }
                }
            }
        };
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(this.topicId));
        ApiRequests.getJson("/api/topic/info", params, callback, ForumInfoResponse.class);
    }

    /**
     * Runs after the header is filled and needs topicInfo to be non-null. The icon is shrunk to 0
     * by 0 rather than set GONE, so its margins and constraints stay in place.
     */
    private void handleCheckIn() {
        // Shows the 24dp icon only when the user follows the topic and the server sent a check-in
        // state at all; a false state still counts.
        if (topicInfo.isCheckInToday != null && topicInfo.isFollowing) {
            checkInIcon.getLayoutParams().height = ScreenUtils.dpToPx(24);
            checkInIcon.getLayoutParams().width = ScreenUtils.dpToPx(24);
        } else {
            checkInIcon.getLayoutParams().height = 0;
            checkInIcon.getLayoutParams().width = 0;
        }
        // 可设置头图时调整签到按钮位置并显示本地头图
        if (topicInfo.isOwner()) {
            // The head-picture tools also need this remote ability flag, besides ownership.
            if (AbilityConfig.checkAbilityByKeys("community_topic_head_picture_setting", null, null)) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) checkInIcon.getLayoutParams();
                mlp.setMargins(0, statusBarHeight + ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(100), 0);
                checkInIcon.setLayoutParams(mlp);
                // The owner picks one cropped picture for the header; onActivityResult uploads it.
                ViewExtensionsKt.setDebouncedClickListener(navIcon, v -> PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .enableCrop(true).showCropGrid(false).compress(true).rotateEnabled(false).maxSelectNum(1).forResult(188));

                // A cached entry pairs a local file path with the remote URL the header had when
                // it was saved, both keyed by topicId. Without a saved path there is no cache,
                // whatever the URL value.
                SharedPreferences spModel = context.getSharedPreferences("TopicHeadPictureModel-SP-Name", Context.MODE_PRIVATE);
                String spAddr = spModel.getString("LocalNewHeadPictureAddr-SP-Key-" + topicId, null);
                String spOldUrl = spModel.getString("OldHeadPictureUrl-SP-Key-" + topicId, null);
                HeadPictureCache oldUrlLocalAddr = null;
                if (spAddr != null) {
                    oldUrlLocalAddr = new HeadPictureCache(spAddr, spOldUrl);
                }

                if (oldUrlLocalAddr == null && headPictureDot == null) {
                    // Reading: a dot beside the head-picture button hints the owner until a picture
                    // is uploaded (the upload callback clears it).
                    MainThread.mainHandler.postDelayed(() -> {
                        if (headPictureDot == null && navIcon.getParent() instanceof ViewGroup) {
                            headPictureDot = new DotView(this, null);
                            headPictureDot.setDotVisible(true);
                            ((ViewGroup) navIcon.getParent()).addView(headPictureDot);
                        }
                    }, 200L);
                }

                // The local copy is used only while the server still reports the same URL. Once
                // the URL changes, the network image from handleTopicData stays. A file that fails
                // to decode leaves headPictureLoaded false.
                if (oldUrlLocalAddr != null && topicInfo.imageUrl != null && topicInfo.imageUrl.equals(oldUrlLocalAddr.remoteUrl)) {
                    Bitmap bmap = BitmapFactory.decodeFile(oldUrlLocalAddr.localPath);
                    if (bmap != null) {
                        headerImage.setImageBitmap(bmap);
                        headPictureLoaded = true;
                    }
                }
            }


        }
    }

    /**
     * Creates the feed adapter and the tab strip, and records the time the topic was last read for
     * this user and topic.
     */
    private void loadTopicPostsList() {
        boolean isCreatorAcademy = topicInfo != null && topicInfo.isCreatorAcademy;
        topicAdapter = new FeedContainerAdapter(this, this.topicId, isCreatorAcademy, viewModel);
        // Stores whole seconds: 5,000 ms times 0.001 gives 5.0, cast to 5.
        String sharePrefName = "SP_KEY_TOPIC_LAST_READ_TIME" + UserManager.getUserId() + this.topicId;
        PrefsUtil.putLong(sharePrefName, (long) (System.currentTimeMillis() * 0.001));
        RecyclerView.LayoutManager layoutManager;
        // Decided once, when the adapter is created: a feed with a header presenter gets a
        // single-column list, otherwise a two-column staggered grid.
        if (topicAdapter.feedSection.headerItem != null) {
            layoutManager = new LinearLayoutManager(this);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        }
        postList.setLayoutManager(layoutManager);
        postList.setAdapter(topicAdapter);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tabList.setLayoutManager(lm);
        TopicTabAdapter tabAdapter = new TopicTabAdapter(viewModel);
        tabList.setAdapter(tabAdapter);

        // A normal topic gets recommend (selected by default), hot, new and excellent. A creator
        // academy topic gets only hot (selected) and new.
        ArrayList<PostTypeData> tabs = new ArrayList<>();
        if (!isCreatorAcademy) {
            tabs.add(new PostTypeData("recommend", "/api/post/feeds", getResources().getString(R.string.b1n), "推荐", true));
            tabs.add(new PostTypeData("hot", "/api/post/list", getResources().getString(R.string.xz), "热门"));
        } else {
            tabs.add(new PostTypeData("hot", "/api/post/list", getResources().getString(R.string.xz), "热门", true));
        }
        tabs.add(new PostTypeData("new", "/api/post/list", getResources().getString(R.string.y0), "最新"));
        if (!isCreatorAcademy) {
            tabs.add(new PostTypeData("excellent", "/api/post/list", getResources().getString(R.string.bdm), "精品"));
        }

        // For defaultType "new", every tab is deselected and then "new" is selected. A null or
        // unknown defaultType matches no tab and the default selection stays.
        for (PostTypeData tab : tabs) {
            if (tab.getType().equals(defaultType)) {
                for (PostTypeData iterTab : tabs) {
                    iterTab.setSelected(false);
                }
                tab.setSelected(true);
                break;
            }
        }
        tabAdapter.submitList(tabs);

        listLoaded = true;
    }

    /**
     * The shared part runs for every topic. A creator academy topic without its info block fills
     * no header at all, and topicInfo is left unchanged.
     */
    private void handleTopicDetails(ForumDetail data) {
        handleCommonPartsOfTopicDetails(data);
        if (data.isCreatorAcademy) {
            if (data.creatorAcademyInfo != null) {
                handleCreatorAcademyData(data);
            }
        } else {
            handleTopicData(data);
        }
    }

    /**
     * Runs again on each info response, so every view is set explicitly, including the ones that
     * were shown before.
     */
    private void handleTopicData(ForumDetail data) {
        this.topicInfo = data;

        // 是否显示头部
        this.coordinatorLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);

        // 填充信息
        this.titleText.setText(data.name);
        this.toolbarTitle.setText(data.name);
        this.descriptionText.setText(data.description);
        this.headerImage.setAlpha(0.9f);
        this.participantCountText.setText(StringUtils2.formatCompactCount(data.participantCount));
        this.watchCountText.setText(StringUtils2.formatCompactCount(data.watchCount));
        // Label priority is admin, then owner, then follow state; ownership is not checked for an
        // admin.
        if (data.isAdmin) {
            this.followButton.setText(getString(R.string.bcw));
        } else if (data.isOwner()) {
            this.followButton.setText(getString(R.string.bdh));
        } else {
            this.followButton.setText(data.isFollowing ? getString(R.string.b3_) : getString(R.string.b3a));
        }
        // The background shows as selected for admins and followers only, while the label is also
        // selected for the owner.
        this.followBackground.setSelected(data.isAdmin || data.isFollowing);
        this.followButton.setSelected(data.isAdmin || data.isFollowing || data.isOwner());
        // On the first response handleCheckIn runs after this line, so the network image is set
        // first and the cached bitmap replaces it. On later responses the flag is already true and
        // this load is skipped.
        if (!TextUtils.isEmpty(data.imageUrl) && !headPictureLoaded) { // 未显示本地头图时加载网络头图
            this.headerImage.setImageURI(data.imageUrl);
        }
        // The check-in icon opens the check-in calendar (a reading).
        this.checkInIcon.setOnClickListener(v -> showCheckInDialog());
        // 头部的管理员信息
        adminLayout.setVisibility(View.GONE);
        // All admin views are hidden first, so views shown for an earlier response don't stay
        // visible. The blocks below then turn on only what this response needs.
        adminApplyView.setVisibility(View.GONE);
        adminHintView.setVisibility(View.GONE);
        roleAvatar1.setVisibility(View.GONE);
        roleAvatar2.setVisibility(View.GONE);
        roleAvatar3.setVisibility(View.GONE);
        // With applications open, non-admins get the apply entry, and a topic with no roles shows
        // the hint instead of avatars.
        if (data.isAdminApply) {
            adminLayout.setVisibility(View.VISIBLE);
            if (!data.isAdmin) {
                adminApplyView.setVisibility(View.VISIBLE);
            }
            if (data.roles == null || data.roles.isEmpty()) {
                adminHintView.setVisibility(View.VISIBLE);
            }
        }
        // Up to three role avatars are shown in list order, with null entries skipped. A non-null
        // first role shows the admin area even when applications are closed.
        if (data.roles != null && !data.roles.isEmpty()) {
            int roleCount = data.roles.size();
            if (data.roles.get(0) != null) {
                adminLayout.setVisibility(View.VISIBLE);
                roleAvatar1.setVisibility(View.VISIBLE);
                roleAvatar1.setImageURI(data.roles.get(0).imageUrl);
                // Only the first avatar opens the profile directly. The second and third use
                // separate handlers that receive the whole detail.
                roleAvatar1.setOnClickListener(v -> Router.openUserProfile(this, data.roles.get(0).userId));
            }
            if (roleCount >= 2 && data.roles.get(1) != null) {
                roleAvatar2.setVisibility(View.VISIBLE);
                roleAvatar2.setImageURI(data.roles.get(1).imageUrl);
                roleAvatar2.setOnClickListener(new ClickHandler(this, data, 9));
            }
            if (roleCount >= 3 && data.roles.get(2) != null) {
                roleAvatar3.setVisibility(View.VISIBLE);
                roleAvatar3.setImageURI(data.roles.get(2).imageUrl);
                roleAvatar3.setOnClickListener(new MultiClickListener(this, data, 11));
            }
        }

    }

    /**
     * Publishes the rule URL, which the topicNameLiveData observer binds to the second nav icon,
     * and rebuilds the role lookup.
     */
    private void handleCommonPartsOfTopicDetails(ForumDetail data) {
        viewModel.topicNameLiveData.setValue(data.ruleClickUrl);

        rolesByUserId.clear();
        List<ForumRole> roles = data.roles;
        if (roles != null && !roles.isEmpty()) {
            for (ForumRole role : roles) {
                if (role != null && role.role > 0) {
                    rolesByUserId.put(role.userId, role);
                }
            }
        }
    }

    /**
     * Reuses the header views with the academy title. It hides the follow, check-in and admin
     * views, shows the two academy entry images, and turns the first nav icon into an events entry
     * that opens ruleClickUrl.
     */
    private void handleCreatorAcademyData(ForumDetail data) {
        this.topicInfo = data;

        this.coordinatorLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);

        this.titleText.setText(data.creatorAcademyInfo.creatorAcademyTopicTitle);// 头部Title
        this.toolbarTitle.setText(data.creatorAcademyInfo.creatorAcademyTopicTitle);// ToolBar Title
        this.descriptionText.setText(data.description);// 描述
        this.headerImage.setAlpha(0.9f);
        this.participantCountText.setText(StringUtils2.formatCompactCount(data.participantCount));// 参与人数
        this.watchCountText.setText(StringUtils2.formatCompactCount(data.watchCount));// 热度
        this.followButton.setVisibility(View.GONE);
        this.followBackground.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.imageUrl) && !headPictureLoaded) { // 未显示本地头图时加载网络头图
            this.headerImage.setImageURI(data.imageUrl);
        }

        SimpleDraweeView writingRoomButton = findViewById(R.id.d7l);//创作小窝
        SimpleDraweeView studyButton = findViewById(R.id.a2y);// 创作者学院
        writingRoomButton.setVisibility(View.VISIBLE);
        studyButton.setVisibility(View.VISIBLE);
        writingRoomButton.setImageURI(data.creatorAcademyInfo.writingRoomImageUrl);
        studyButton.setImageURI(data.creatorAcademyInfo.creatorAcademyImageUrl);
        writingRoomButton.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(this, data.creatorAcademyInfo.writingRoomClickUrl, null));
        studyButton.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(this, data.creatorAcademyInfo.creatorAcademyClickUrl, null));
        NavTextView specialEventBtn = navBar.getNavIcon1();
        String specialEventTitle = getResources().getString(R.string.a_x);
        specialEventBtn.setText(specialEventTitle);
        specialEventBtn.setVisibility(View.VISIBLE);
        // The events entry opens the topic's rule and event page (a reading).
        specialEventBtn.setOnClickListener(v -> UrlHandlerRouter.getInstance().openUrlWithCallback(this, data.ruleClickUrl, null));

        // The check-in icon is hidden here, but handleCheckIn still runs afterwards for this topic
        // and sets its size.
        this.checkInIcon.setVisibility(View.GONE);
        this.adminLayout.setVisibility(View.GONE);
        this.adminApplyView.setVisibility(View.GONE);
        this.adminHintView.setVisibility(View.GONE);
        this.roleAvatar1.setVisibility(View.GONE);
        this.roleAvatar2.setVisibility(View.GONE);
        this.roleAvatar3.setVisibility(View.GONE);
    }

    /**
     * A sticky subscription, so an event posted before this activity registers is still delivered.
     * Only events with min 1 are handled: a max of 0 or more removes that feed position, and a
     * negative max reloads the feed.
     */
    @Subscribe(sticky = true)
    public void onPostStatusChanged(Bounds event) {
        if (event.min == 1) {
            if (event.max >= 0) {
                if (topicAdapter != null) {
                    topicAdapter.feedSection.notifyItemRemoved(event.max);
                }
            } else {
                reloadPosts();
            }
        }
    }

    /**
     * The notice that the admin seats are full was confirmed: the topic is fetched again so the
     * admin entry shows the current seats.
     */
    public void onAdminFullConfirmed() {
        fetchTopicInfo();
    }

    /**
     * Pull to refresh reloads the header presenter when there is one, else the plain feed
     * presenter. Nothing happens before the feed adapter exists, which is after the first
     * successful info response.
     */
    @Override
    public void onRefresh() {
        if (topicAdapter != null && topicAdapter.feedSection != null) {
            ListPresenter presenter = topicAdapter.feedSection.headerItem;
            if (presenter == null) {
                presenter = topicAdapter.feedSection.feedItem;
            }
            presenter.refresh().doFinally(new ListenerDispatcher(this, 12)).subscribe();
        }
    }

    /**
     * Same presenter choice as onRefresh. When the refresh ends, with or without an error, the
     * refresh indicator is turned off.
     */
    public void reloadPosts() {
        if (topicAdapter != null && topicAdapter.feedSection != null) {
            ListPresenter presenter = topicAdapter.feedSection.headerItem;
            if (presenter == null) {
                presenter = topicAdapter.feedSection.feedItem;
            }
            presenter.refresh().doFinally(() -> refreshLayout.setRefresh(false)).subscribe();

        }
    }

    /**
     * The dialog below opens only after both of these are set; they are assigned outside this
     * class body.
     */
    public CheckInResponse checkInResult;
    public CheckInCalendarResponse checkInRewards;

    /**
     * Returns silently unless both check-in responses are present and the activity is at least
     * resumed, so a fragment is never shown on a paused screen.
     */
    public void showCheckInDialog() {
        if (checkInResult == null || checkInRewards == null) {
            return;
        }
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        final CommunityHotTopicViewModel viewModel = new ViewModelProvider(this).get(CommunityHotTopicViewModel.class);
        // The local viewModel above is the hot-topic model and not the field. This line copies the
        // streak length into the calendar so the day cells can be marked.
        checkInRewards.continuousDays = checkInResult.data.continuousDays;
        if (checkInRewards.data != null && !checkInRewards.data.isEmpty()) {
            final HashMap<Integer, CheckInWeek> weekRewardMap = new HashMap<>();
            int maxDay = 0;
            for (CheckInWeek cw : checkInRewards.data) {
                weekRewardMap.put(cw.day, cw);
                maxDay = Math.max(maxDay, cw.day);
            }

            // Builds one cell per day up to the largest reward day. With reward days 2 and 5 and a
            // streak of 3, it makes D1 to D5, marks D1 to D3 done, and attaches rewards only to D2
            // and D5. Without reward data, dayInfos is left as it was.
            checkInRewards.dayInfos = new ArrayList<>();
            for (int i = 1; i <= maxDay; i++) {
                final CheckInCalendarResponse.CheckInDay checkInDay = new CheckInCalendarResponse.CheckInDay();
                checkInDay.days = "D" + i;
                checkInDay.isCompleted = i <= checkInRewards.continuousDays;
                if (weekRewardMap.containsKey(i)) {
                    checkInDay.rewards = weekRewardMap.get(i).rewards;
                }
                checkInRewards.dayInfos.add(checkInDay);
            }
        }
        // The values go into the activity-scoped view model before the fragment is created, so
        // they are in place when it is shown.
        viewModel.getCountLiveData().setValue(2);
        viewModel.getItemsLiveData().setValue(checkInResult);
        viewModel.getInfoLiveData().setValue(checkInRewards);

        final CheckInSuccessFragment fragment = new CheckInSuccessFragment();
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds the topic id to the page record; the id is 0 if the URI carried none.
     */
    @Override
    public PageInfo getPageInfo() {
        PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "话题聚合页";
        pageInfo.putParam("topic_id", topicId);
        return pageInfo;
    }

    @Override
    public boolean isDarkThemeSupport() {
        return true;
    }

    /**
     * Shows text in a custom centred toast layout; showToastRes below does the same with a string
     * resource id.
     */
    public void showToast(String text) {
        ToastCompat toast = new ToastCompat(this.context);
        toast.setGravity(17, 0, 0);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.fq, null);
        app.core.ViewUtils.showCustomToast(layout.findViewById(R.id.zm), text, toast, 1, layout);
    }

    public void showToastRes(int res) {
        ToastCompat toast = new ToastCompat(this.context);
        toast.setGravity(17, 0, 0);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.fq, null);
        ViewUtils.showCustomToast(layout.findViewById(R.id.zm), res, toast, 1, layout);
    }

    public void onEmptyAction() {

    }

    /**
     * Handles the gallery result requested with code 188 in handleCheckIn. Only the first picked
     * item is used, and an empty or missing selection does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils2.isNotEmpty(selectList)) {
                String path = FilePathUtils.getPath(selectList.get(0));
                File file = new File(path);
                // A path that no longer points to a file only shows a toast; nothing is uploaded.
                if (!file.exists()) {
                    ToastCompat.makeText(TopicHomeActivity.this,
                            getResources().getText(R.string.avq), Toast.LENGTH_SHORT).show();

                } else if (file.exists() && file.length() > AppSettings.getUploadMaxLength()) {
                    ToastCompat.makeText(TopicHomeActivity.this,
                            getResources().getText(R.string.awr), Toast.LENGTH_SHORT).show();
                    DownloadManager2.Companion.getInstance().release();
                } else {
                    // The dialog is created once and reused. It cannot be cancelled, so it stays
                    // until dismissUploadDialog is called.
                    if (uploadDialog == null) {
                        uploadDialog = new LoadingDialog(this, R.style.hq);
                    }
                    uploadDialog.setMessage(null);
                    uploadDialog.cancelable = false;
                    uploadDialog.show();
                    // A path without an extension is uploaded as "jpg".
                    String extension = FileUtils.getFileExtension(path);
                    if (TextUtils.isEmpty(extension)) {
                        extension = "jpg";
                    }
                    DownloadManager2.Params params = new DownloadManager2.Params(new File(path));
                    // The storage key holds only the topic id, so each topic has one head-image
                    // key.
                    params.setKey("community/topic/" + topicId + "/headimage");
                    params.setExtension(extension);
                    params.setTitle("id-renvitec-from-client");
                    TopicImageUploader imageUploader = new TopicImageUploader(this, file);
                    DownloadManager2.Companion.getInstance().upload(params, imageUploader);
                }
            }
        }
    }

    /**
     * Safe to call before any upload, because it does nothing while no dialog has been created.
     */
    public void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Holds the cached pair read in handleCheckIn: a local image file and the remote head-picture
     * URL it was saved against.
     */
    public static class HeadPictureCache {
        public String localPath, remoteUrl;

        public HeadPictureCache(String localpath, String remoteurl) {
            this.localPath = localpath;
            this.remoteUrl = remoteurl;
        }

    }
}
