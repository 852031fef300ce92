/*
 * Hosts the audio player screen for one episode of a content item, with a detail page and a
 * comment page in a ViewPager. onCreate reads the content and episode ids from the intent URI and
 * builds the views. If the shared player is already on that episode, the page adopts it; otherwise
 * onResume starts loadContent. loadContent either runs DetailLoader or falls back to loadEpisode,
 * whose episode result reaches onEpisodeLoaded, which hands it to the process-wide
 * AudioPlayerController. Player callbacks turn playback events into loading, playing, paused and
 * error values on AudioViewModel. The play mode picks the next episode from the server's prev/next
 * links, or from the downloaded list in listen mode or offline.
 */
package renvitec.mobi.audio.activity;

import app.adapter.SingleItemAdapter;

import kotlin.Lazy;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import app.util2.CurrentContent;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.callback3.DetailLoader;

import app.util2.ApiRequests;
import app.util2.ImageLoader;
import app.util2.StatusBarInsetHelper;
import app.util2.StringUtils2;
import app.util2.LanguageManager;
import app.util2.AppHelper;
import app.util2.NetworkUtils;
import app.util2.FontManager;

import app.listener.EventForwarder;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;

import app.callback4.ActivityCallback;
import app.buffer.CollectionUtils2;
import app.common.CommonUtils;
import app.click2.EpisodeListAdapter;
import app.click2.EpisodeDetailAdapter;
import app.settings2.ViewClickListener;
import app.settings2.ActionConsumer;
import app.splitinstall.SplitUtils;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.content5.HistoryDao;
import app.content5.FavoriteItem;
import app.comment.cache.CommentInputViewModel;
import app.comment.cache.ReadParams;
import app.audio.AudioPlayerController;
import app.audio.PromptHelper;
import app.audio.EpisodeFetchCallback;
import app.audiofetch.AudioEpisodeLoader;
import androidx.viewpager.widget.PagerAdapter;
import download5.EpisodeTask;
import io.reactivex.Observable;
import ugc.UgcEpisodeApi;
import floatwindow.AudioFloatWindow;
import audio.viewmodel.AudioViewModel;
import app.ui.popup.ToastCompat;
import app.ui.bar.BarHelper;
import org.greenrobot.eventbus.EventBus;
import app.events.PageState;
import app.points2.TaskProgressResponse;
import app.model.entry.BannerResult;
import app.fiction.model.ContentListResponse;
import app.fiction.model.EpisodeDetail;
import app.fiction.model.EpisodeListResponse;
import app.model4.UserInfo;
import app.fiction.model.UserBrief;
import app.fiction.model.BaseEpisode;
import app.fiction.model.FictionDetailResponse;
import belnotra.BasePageActivity;
import handler.MainThread;
import handler.WorkerHelper;
import audio.bridge.PlayModeConfig;
import audio.dialog.AudioSourceDialog;
import audio.dialog.EpisodeListDialog;
import lorrefen.EpisodeTrigger;
import comment.list.CommentListPage;
import comment.list.CommentSection;
import download5.DownloadManager2;
import download5.SortByKeyCallback;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;
import mobi.renvitec.common.network.NetworkStatus;
import mobi.renvitec.common.event.HomepageEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import renvitec.mobi.audio.manager.LastEpisodePromptLifecycleObserver;

import mobi.renvitec.module.basereader.utils.ReadContentTracker;
import mobi.renvitec.module.points.view.PointToast;
import mobi.renvitec.widget.textview.TabTextView;

/**
 * Registered as an event listener on the shared player from onCreate to onDestroy, and as a
 * progress listener only from onStart to onStop.
 */
public class AudioPlayerActivity extends BasePageActivity
		implements AudioPlayerManager.AudioEventListener,
		AudioPlayerManager.AudioProgressListener {
	/**
	 * Matches a path ending in two numeric segments, with an optional trailing slash. Group 1 is
	 * the content id and group 2 the episode id, so "/a/12/345/" gives content 12 and episode 345.
	 */
	public static final Pattern contentUrlPattern =
			Pattern.compile("/(\\d+)/(\\d+)/?$");

	/**
	 * The player belongs to the controller singleton, not to this activity, so playback can go on
	 * after the activity is gone.
	 */
	public static AudioPlayerManager getAudioPlayer() {
		return AudioPlayerController.getInstance().getAudioPlayer();
	}

	/**
	 * Stays -1 when the URI does not match; when it is 0, loadEpisode first asks for the content's
	 * episodes and takes the first id.
	 */
	public int episodeId = -1;
	/**
	 * sourceType comes from the URI's "source" parameter; the value 1 turns on listen mode (see
	 * isListenMode).
	 */
	public int contentId, sourceType;
	public int initialEpisodeId;
	public String talraVioParam;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public EpisodeDetailAdapter headerAdapter;
	public EpisodeListDialog pendingRequest;
	public AudioViewModel audioViewModel;
	public CommentInputViewModel favoriteViewModel;
	public AudioSourceDialog audioListDialog;
	public CommentSection episodeListAdapter;
	public View infoView, detailView, bottomBarView;
	public PointToast toast;
	public BarHelper toolbarHelper, bottomHelper;
	/**
	 * Filled from the downloaded tasks in onCreate and walked by switchEpisodeByMode when episodes
	 * are taken from the local list.
	 */
	public final ArrayList<EpisodeDetail> episodeList =
			new ArrayList<>();
	/**
	 * Maps an episode id to its position in episodeList; both collections are cleared and refilled
	 * together, so each index is valid for the list.
	 */
	public final Map<Integer, Integer> episodeIndexMap =
			new HashMap<>();
	/**
	 * isLoadingEpisode and isFetchingEpisode keep loadEpisode from overlapping itself;
	 * extendRequested lets requestExtend send once until an episode switch clears it; isResumed
	 * gates the network listener.
	 */
	public boolean hasAudioList, hasFictionInfo, isLoadingEpisode,
			isFetchingEpisode, extendRequested, isResumed;
	public EpisodeTrigger trackingHelper;
	public final Set<Integer> purchasedEpisodeIds =
			new HashSet<>();
	public EpisodeDetail currentEpisode;
	public int playCount;
	/**
	 * contentDetail holds the detail of contentId, and fictionDetail the detail of the current
	 * episode's fiction; both come from the same detail endpoint.
	 */
	public FictionDetailResponse contentDetail, fictionDetail;
	public final ReadContentTracker readTracker = new ReadContentTracker();
	/**
	 * Set false by onPrepared and true by onReady; the delayed check in onPrepared reads it.
	 */
	public boolean isPlayerReady = false;
	/**
	 * Added to NetworkStatus in onCreate and removed in onDestroy; changes are ignored while the
	 * page is not resumed.
	 */
	public final NetworkStatus.NetworkListener networkListener =
			new NetworkStatus.NetworkListener() {
		@Override
		public void onNetworkInfoChanged(NetworkInfo networkInfo) {
			if (AudioPlayerActivity.this.isResumed) {
				MainThread.runOnMainThread(() -> {
					// Back online with nothing loaded yet: the content is loaded now.
					if (NetworkUtils.isNetworkAvailable() && currentEpisode == null && contentId > 0) {
						loadContent();
					}
				});
			}
		}
	};
	/**
	 * With useNewLoader true, loadContent always goes through DetailLoader; loadEpisode runs from
	 * there only when it is false and isLoaderBlocked is false.
	 */
	public boolean useNewLoader = true;
	public boolean isLoaderBlocked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fails at once if the controller singleton is missing, before anything else uses it.
		Objects.requireNonNull(AudioPlayerController.getInstance());
		AudioPlayerController.skipCompletion = false;
		AudioFloatWindow floatWindow = AudioFloatWindow.AudioFloatWindowHolder.instance;
		// When the float window opened the page, a different enter animation is used and the flag
		// is cleared so later openings do not use it.
		if (floatWindow.isFloatClick()) {
			overridePendingTransition(R.anim.b9, R.anim.an);
			floatWindow.setFloatClick(false);
		}
		setContentView(R.layout.gw);
		final Uri data = getIntent().getData();
		if (data != null) {
			// 根据路径规则查找出 contentId 和 episodeId
			Matcher matcher = contentUrlPattern.matcher(data.getPath());
			if (matcher.find()) {
				// A path such as "/7/42" gives contentId 7 and initialEpisodeId = episodeId = 42;
				// without a match both keep their defaults.
				contentId = Integer.parseInt(matcher.group(1));
				initialEpisodeId = episodeId =
						Integer.parseInt(matcher.group(2));
				talraVioParam = data.getQueryParameter("talraVio");
				String source = data.getQueryParameter("source");
				if (!TextUtils.isEmpty(source)) {
					sourceType = Integer.parseInt(source);
				}
				// Opening the content clears its "updated" marks in history and favorites, and
				// publishes it as the current content (type 5); onResume publishes it again and
				// onDestroy clears it.
				HistoryDao.deleteUpdatedMark(this, contentId);
				FavoriteItem.clearUpdated(this, contentId);
				CurrentContent.type = 5;
				CurrentContent.id = contentId;
			}
		}
		getAudioPlayer().addListener(this);
		final ViewModelProvider provider = new ViewModelProvider(this);
		audioViewModel = provider.get(AudioViewModel.class);
		// A refresh event from the view model reloads the whole content.
		audioViewModel.getRefreshEvent().observe(this, refresh -> loadContent());
		// The previous/next buttons of the detail row post the play mode here.
		audioViewModel.routeStatus.observe(this, this::switchEpisodeByMode);
		favoriteViewModel = provider.get(CommentInputViewModel.class);
		favoriteViewModel.getCommentSent().observe(this, sent -> {
			// A sent comment reloads the comment block.
			if (Boolean.TRUE.equals(sent)) {
				bindShareLoading();
			}
		});
		// Both page views are inflated up front and handed to the pager adapter below, which only
		// adds and removes them.
		infoView = View.inflate(this, R.layout.gy, null);
		detailView = View.inflate(this, R.layout.h1, null);
		// Starting state: not playing, loading, not paused. It is changed below if the shared
		// player is already on this episode.
		audioViewModel.setPlayingState(false);
		setLoadingState(true);
		audioViewModel.setPausedState(false);
		// main page
		RecyclerView recyclerView = detailView.findViewById(R.id.bz1);
		StatusBarInsetHelper.applyTopInset(recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(null);
		headerAdapter = new EpisodeDetailAdapter();
		final EpisodeDetailAdapter adapter = headerAdapter;
		adapter.setEpisodeIndex(contentId);
		adapter.setClickListener(new ViewClickListener(this, 1));
		// 评论 block
		episodeListAdapter = new CommentSection(contentId,
				episodeId, null,
				-1,
				0,
				0,
				true);
		// The comment section starts from the URI ids; updateNavState and updateTracking later
		// push the current episode id into it.
		episodeListAdapter.countAdapter.enableReply = true;
		// Like the count row above, the topic sections take the white background of this page.
		episodeListAdapter.header.loaded = true;
		// Refreshes the comment header and comment params for the starting ids; favoriteViewModel
		// must already be set at this point.
		updateTracking();
		ConcatAdapter concatAdapter = new ConcatAdapter();
		concatAdapter.addAdapter(adapter);
		// The spacer goes at index size(), i.e. after the header, and the comment section follows,
		// giving header, spacer, comments. applyTabColors counts positions 0 and 1 as the top of
		// the page.
		SingleItemAdapter bottomSpaceAdapter = new SingleItemAdapter();
		concatAdapter.addAdapter(concatAdapter.getAdapters().size(), bottomSpaceAdapter);
		concatAdapter.addAdapter(episodeListAdapter);
		recyclerView.setAdapter(concatAdapter);
		// One helper per bar (the toolbar and the bottom bar); applyTabColors later switches their
		// colour and active state together.
		toolbarHelper = new BarHelper();
		toolbarHelper.setActive(true);
		toolbarHelper.attach(findViewById(R.id.kb));
		bottomHelper = new BarHelper();
		bottomHelper.setActive(true);
		bottomHelper.attach(findViewById(R.id.bfm));
		// Each scroll re-evaluates the tab colours and the comment input from the first and last
		// visible positions.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				// The tabs and bars follow the scroll position, and the comment input shows only
				// near the top.
				applyTabColors(tabLayout, true);
				updateInputVisibility(true);
			}
		});
		// episode list
		RecyclerView datasRecyclerView =
				infoView.findViewById(R.id.wv);
		datasRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		datasRecyclerView.setItemAnimator(null);
		StatusBarInsetHelper.applyTopInset(datasRecyclerView);

		// The same CommentSection instance also sits at the end of the detail page's
		// ConcatAdapter.
		datasRecyclerView.setAdapter(episodeListAdapter);

		bottomBarView = findViewById(R.id.cbd);
		// onViewClicked reacts only to the kb id, which triggers the back path.
		View.OnClickListener toolbarClickListener = this::onViewClicked;
		ViewGroup toolbarView = toolbarHelper.rootView;
		if (toolbarView != null) {
			toolbarView.setOnClickListener(toolbarClickListener);
		}

		tabLayout = findViewById(R.id.hr);
		viewPager = findViewById(R.id.hs);
		// The bottom bar brings the detail page back.
		findViewById(R.id.bfm).setOnClickListener(v -> viewPager.setCurrentItem(0));
		// The point toast view is kept so onPause, onResume and onDestroy can manage its
		// countdown.
		toast = findViewById(R.id.bnd);
		// Seeds the auto-play state from whether the content is in favorites; onProgress returns
		// early while auto-play is on.
		audioViewModel.getAutoPlayState().setValue(
				FavoriteItem.isFavorite(this, contentId));
		// If the shared player is active on exactly this content and episode, the page takes over
		// that episode without a reload: nav state, duration, cover, loading off. Playback of
		// anything else is released and the page waits for its own load. Because currentEpisode is
		// then set, onResume calls fetchAudioList instead of loadContent.
		if (AudioPlayerController.getInstance()
				.getAudioPlayer()
				.isActive()) {
			final BaseEpisode episode = AudioPlayerController
					.getInstance()
					.currentEpisode;
			if (episode != null &&
					episode.contentId == contentId &&
					episode.episodeId == episodeId) {
				final EpisodeDetail episodeDetail = AudioPlayerController.getInstance().currentEpisode;
				if (episodeDetail != null &&
						episodeDetail.contentId == contentId &&
						episodeDetail.episodeId == episodeId) {
					currentEpisode = episodeDetail;
					updateNavState();
				}
				// The progress value here is the player's duration in seconds.
				audioViewModel.progressLive.setValue(AudioPlayerActivity.getAudioPlayer()
						.getDurationSeconds());
				showCover(episodeDetail);
				setLoadingState(false);
				audioViewModel.setPlayingState(true);
				audioViewModel.setPausedState(true);
			} else {
				AudioPlayerController.getInstance().release();
				setLoadingState(true);
			}
		} else {
			setLoadingState(true);
		}
		// The detail page is index 0 and the comment list (gy) is index 1. setCurrentItem(0) opens on
		// the detail page.
		final ArrayList<View> pageViews = new ArrayList<>();
		// Page 0 is the detail view and page 1 the info view; the order sets the tab order.
		pageViews.add(detailView);
		pageViews.add(infoView);
		// instantiateItem returns the page view itself as the key, so isViewFromObject can compare
		// by identity and destroyItem can cast the key back to a View.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Position 0 is titled as details and every other position as comments.
				return getString(position == 0 ? R.string.audio_details : R.string.audio_comments);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pageViews.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Selecting the first tab recolours it from the scroll position; selecting any other tab
		// passes false, which forces the non-day colours.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				applyTabStyle(tab, true);
				applyTabColors(tabLayout, tab.getPosition() == 0);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				applyTabStyle(tab, false);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// The tabs are created from the pager's page titles, so the pager adapter must be set
		// before this call.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(0);
		StatusBarInsetHelper.applyTopInset(bottomBarView);
		// The first call also requests the audio source list through fetchAudioList.
		requestExtend();
		// The task lookup is asynchronous, so episodeList may still be empty when the first play
		// mode switch runs.
		DownloadManager2.getInstance().getTasksAsync(contentId,
				new SortByKeyCallback(tasks -> {
					// The downloaded episodes, in weight order, are the list that listen mode
					// walks through offline.
					episodeList.clear();
					episodeIndexMap.clear();
					for (Object item : (java.util.List<?>) tasks) {
						EpisodeTask task = (EpisodeTask) item;
						EpisodeDetail local = new EpisodeDetail();
						local.contentId = task.contentId;
						local.episodeId = task.episodeId;
						local.episodeTitle = task.title;
						local.episodeWeight = task.weight;
						// The index is stored before the add, so it equals the episode's position:
						// the first task maps to 0, the second to 1.
						episodeIndexMap.put(task.episodeId, episodeList.size());
						episodeList.add(local);
					}
				}));
		// The tracker is per content; onBackPressed publishes its data and onEpisodeLoaded updates
		// its episode count.
		trackingHelper = new EpisodeTrigger(contentId);
		// Paired with the listener removal in onDestroy.
		NetworkStatus.instance.addListener(networkListener);
		readTracker.track(this);
		PromptHelper promptHelper =
			AudioPlayerController.getInstance().promptHelper;
		Objects.requireNonNull(promptHelper);
		// The prompt observer follows this activity's lifecycle and uses the controller's prompt
		// helper, which must exist.
		getLifecycle().addObserver(new LastEpisodePromptLifecycleObserver(promptHelper));
	}

	@Override
	public void finish() {
		// Unless the page was opened from one of the three listed screens, and only while online,
		// the content's page is opened on the way out so back lands on it.
		final String referrerActivityName =
				getReferrerActivityName();
		if (!"com.solmera.app.activities.DetailActivity".equals(
				referrerActivityName)
				&& !"mobi.renvitec.contentdetail.activity.ContentDetailActivity".equals(
				referrerActivityName)
				&& !"mobi.renvitec.module.dalmeria.FictionReadActivity".equals(
				referrerActivityName)
				&& NetworkUtils.isNetworkAvailable()) {
			Router.openPageByNumber(this,  contentId,
					pageLanguage);
		}
		// A content marked blocked stops the shared playback on exit instead of leaving it
		// running.
		if (contentDetail != null && contentDetail.data != null) {
			if (contentDetail.data.isBlocked) {
				AudioPlayerController.getInstance().release();
			}
		}
		super.finish();
		// handleExit runs after super.finish and decides whether a float window stays up for the
		// playing episode.
		handleExit();
		overridePendingTransition(0, R.anim.bc);
	}

	@Override
	public PageInfoHolder.PageInfo getPageInfo() {
		PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
		// The page info carries a fixed page name and the content id.
		pageInfo.name = "\u97f3\u9891\u64ad\u653e\u9875";
		pageInfo.putParam("content_id", contentId);
		return pageInfo;
	}

	public final void handleExit() {
		if (!getAudioPlayer().isActive()) {
			AudioPlayerManager audioPlayer = getAudioPlayer();
			Player player;
			boolean isReady = audioPlayer.currentUrl != null
					&& (player = audioPlayer.player) != null
					&& player.getPlaybackState() == Player.STATE_READY;
			if (!isReady) {
				AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(0);
				return;
			}
		}
		// The cover is the content image for an episode tied to a fiction; otherwise it is the
		// episode image, or the default audio cover when that is empty.
		if (currentEpisode != null && currentEpisode.price == 0) {
			String url;
			if (currentEpisode.fictionId > 0) {
				url = currentEpisode.contentImageUrl;
			} else {
				if (StringUtils2.isEmpty(currentEpisode.episodeImageUrl)) {
					url = AudioViewModel.Companion.getAudioDefaultCover();
				} else {
					url = currentEpisode.episodeImageUrl;
				}
			}
			Objects.requireNonNull(AppHelper.config);
			AudioFloatWindow.AudioFloatWindowHolder.instance.showFloatWindow(AppHelper.getApplication(),
					String.format(Locale.ENGLISH,
							"%s://%s/%d/%d",
							"novelease",
							AppHelper.getString3(R.string.bgs),
							contentId, episodeId), url, 1, () -> {
								// Nothing to update here when the float view goes away.
							});
			return;
		}
		AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(0);
	}

	/**
	 * Pushes whether prev and next links exist into the view model's subscribed and favorite
	 * states, under those names. The comment list then goes back to page 0 for the current episode
	 * id.
	 */
	public final void updateNavState() {
		boolean hasPrev = currentEpisode != null &&
				currentEpisode.prev != null;
		boolean hasNext = currentEpisode != null &&
				currentEpisode.next != null;
		audioViewModel.getSubscribedState().setValue(hasPrev);
		audioViewModel.getFavoriteState().setValue(hasNext);
		CommentListPage commentListPage = episodeListAdapter.listAdapter;
		commentListPage.pageIndex = 0;
		commentListPage.putParam("episode_id", String.valueOf(episodeId));
		updateTracking();
	}

	@Override
	public void onStop2(String url) {
		setLoadingState(false);
		if (currentEpisode != null) {
			audioViewModel.setPlayingState(true);
			audioViewModel.setPausedState(false);
		}
	}

	@Override
	public void onPause2(String url) {
		setLoadingState(false);
		if (currentEpisode != null) {
			setLoadingState(false);
			audioViewModel.setPlayingState(true);
			if (audioViewModel.getPausedState().getValue().booleanValue() &&
					!AudioPlayerController.getInstance()
							.isPlayingEpisode(currentEpisode.episodeId)) {
				audioViewModel.setPausedState(false);
			}
		}
	}

	/**
	 * A true argument is kept only while the first visible row of the detail list is 0 or 1, so
	 * scrolling past the spacer switches to the other colour set. A false argument always gives
	 * the other set. Both bars are active only in the day set.
	 */
	public void applyTabColors(TabLayout tabLayout, boolean isDay) {
		if (isDay) {
			RecyclerView recyclerView = detailView.findViewById(R.id.bz1);
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			isDay = layoutManager.findFirstVisibleItemPosition() <= 1;
		}

		final int[][] tabColorsState =
				new int[][]{
						new int[]{android.R.attr.state_selected},
						new int[]{-android.R.attr.state_selected}
				};

		// Each colour is one of a pair of resources chosen by isDay; the text list maps the
		// selected state to the first colour and every other state to the second.
		int selectedColor = getResources().getColor(
				isDay ? R.color.y4 : R.color.bi),
				color = getResources().getColor(
						isDay ? R.color.o1 : R.color.o0);
		final int[] tabColors = new int[]{selectedColor, color};

		tabLayout.setTabTextColors(new ColorStateList(
				tabColorsState, tabColors));

		tabLayout.setSelectedTabIndicatorColor(
				getResources().getColor(
						isDay ? R.color.y4 : R.color.po));

		int normalColor = getResources().getColor(
				!isDay ? R.color.o4 : R.color.y4);
		this.bottomHelper.setActive(isDay);
		this.bottomHelper.setColor(normalColor);
		this.toolbarHelper.setColor(normalColor);
		this.toolbarHelper.setActive(isDay);
	}

	/**
	 * Tabs without a TabTextView custom view are left unchanged; isDay here means the tab is
	 * selected, which gets the medium font.
	 */
	public void applyTabStyle(TabLayout.Tab tab, boolean isDay) {
		View customView = tab.getCustomView();

		if (customView instanceof TabTextView) {
			TextView textView =
					((TabTextView) customView).getTextView();

			Typeface regularFont =
					FontManager.getRobotoRegularAlt(
							this);

			Typeface mediumFont =
					FontManager.getRobotoMedium(
							this);

			textView.setTypeface(
					isDay ? mediumFont : regularFont);

			textView.setTextSize(16f);
			textView.setSelected(isDay);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onProgress(
			int bufferedPercent,
			int currentTime,
			int duration) {
		// Progress is ignored entirely while auto-play is on. The duration is taken from the
		// player only for episodes that are not in the downloaded index.
		if (audioViewModel.getAutoPlay()) {
			return;
		}
		audioViewModel.getBufferLive().setValue(bufferedPercent);
		if (!episodeIndexMap.containsKey(episodeId)) {
			audioViewModel.getDurationLive().setValue(duration);
		}
	}

	/**
	 * Shows loading and clears readiness, then checks again after 7000 ms. The toast appears only
	 * if the activity still exists, onReady has not run, and the player's current URL is still
	 * this URL. The weak reference keeps the pending post from holding the activity.
	 */
	@Override
	public void onPrepared(String url) {
		setLoadingState(true);
		isPlayerReady = false;
		final WeakReference<AudioPlayerActivity> weakReference =
				new WeakReference<>(this);
		MainThread.mainHandler.postDelayed(
				() -> {
					// Still not ready for this source 7 s later: the user is told the network is
					// slow.
					AudioPlayerActivity activity = weakReference.get();
					if (activity != null && !activity.isPlayerReady && url != null && url.equals(getAudioPlayer().currentUrl)) {
						activity.makeShortToast(R.string.ajq);
					}
				}, 7000L);
	}

	/**
	 * Buffering ends the loading state and marks the episode playing with paused set.
	 */
	@Override
	public void onBuffering(String url) {
		setLoadingState(false);
		if (currentEpisode != null) {
			audioViewModel.setPlayingState(true);
			audioViewModel.setPausedState(true);
		}
	}

	/**
	 * A source change moves on by the current play mode, except in single-cycle mode, where
	 * nothing is switched here.
	 */
	@Override
	public void onSourceChanged(String url) {
		setLoadingState(false);
		if (currentEpisode != null) {
			audioViewModel.setPlayingState(true);
			audioViewModel.setPausedState(false);
			if (PlayModeConfig.currentMode !=
					PlayModeConfig.PlayMode.SINGLE_CYCLE) {
				switchEpisodeByMode(PlayModeConfig.currentMode);
			}
		}
	}

	/**
	 * Nothing is done when playback starts; onReady and the other callbacks drive the state.
	 */
	@Override
	public void onPlay() {
	}

	/**
	 * A retry puts the page back into the loading state.
	 */
	@Override
	public void onRetry() {
		setLoadingState(true);
	}

	/**
	 * The input shows only when the last visible row is 0 and visible is true. Last position 0
	 * shows it; 1 or more hides it.
	 */
	public void updateInputVisibility(boolean visible) {
		RecyclerView recyclerView = detailView.findViewById(R.id.bz1);
		int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
				.findLastVisibleItemPosition();
		boolean showInput = true;
		if (lastVisiblePosition >= 1 || !visible) {
			showInput = false;
		}
		// The value is written only when it is unset or differs, so scrolling does not post the
		// same value again.
		if (favoriteViewModel.getInputStyleState().getValue() == null
				|| favoriteViewModel.getInputStyleState().getValue().booleanValue() != showInput) {
			favoriteViewModel.getInputStyleState().setValue(showInput);
		}
	}

	/**
	 * An error ends loading and sets the error flag, but only when an episode is shown.
	 */
	@Override
	public void onError2(String url, AudioPlayerManager.AudioPlayException exception) {
		setLoadingState(false);
		if (currentEpisode != null) {
			audioViewModel.setPlayingState(true);
			audioViewModel.setPausedState(false);
			audioViewModel.getErrorState().setValue(Boolean.TRUE);
		}
	}

	public final void setLoadingState(boolean state) {
		audioViewModel.getLoadingState().setValue(state);
	}

	/**
	 * Progress callbacks are received only while the activity is started; onStop removes the
	 * listener.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// add progress listener
		getAudioPlayer().addProgressListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getAudioPlayer().removeProgressListener(this);
	}

	/**
	 * Returns true only when the request was sent. It returns false offline and false when already
	 * sent since the last episode switch. Each send also refetches the audio source list.
	 */
	public boolean requestExtend() {
		if (!NetworkUtils.isNetworkAvailable()) {
			return false;
		} else if (extendRequested) {
			return false;
		} else {
			fetchAudioList();
			final Map<String, String> params = new HashMap<>();
			params.put("content_id",
					Integer.toString(contentId));
			params.put("placement",
					Integer.toString(6));
			// Placement 6 is sent with the content id; only a successful banner result reaches the
			// cover info.
			ApiRequests.getJson(
					"/api/content/extend",
					params,
					(ApiRequests.ResponseListener<BannerResult>) (result, code, headers) -> {
						// The extend banner of this content goes to the cover info.
						if (ApiRequests.isSuccessResponse(result)) {
							audioViewModel.getCoverInfo().setValue(result);
						}
					},
					BannerResult.class);

			extendRequested = true;
			return true;
		}
	}

	/**
	 * Returns -1 for an episode that is not in the downloaded list.
	 */
	public final int findEpisodeIndex(int episodeId) {
		Integer index = episodeIndexMap.get(episodeId);
		return index == null ? -1 : index;
	}

	/**
	 * The countdown is cancelled, but pointInfo is kept so onResume can show the point toast
	 * again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		if (toast != null && toast.pointInfo != null) {
			if (toast.countDownTimer != null) {
				toast.countDownTimer.cancel();
			}
		}
	}

	/**
	 * The current content is cleared only if it still points at this content. The player listener
	 * and network listener are removed here; the network listener is taken out of the status
	 * object's listener collection directly.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (CurrentContent.id == contentId) {
			CurrentContent.type = -100;
			CurrentContent.id = 0;
		}
		PointToast pointToast = toast;
		if (pointToast != null && pointToast.pointInfo != null) {
			CountDownTimer timer = pointToast.countDownTimer;
			if (timer != null) {
				timer.cancel();
			}
			pointToast.countDownTimer = null;
		}
		getAudioPlayer().removeListener(this);
		NetworkStatus networkStatus = NetworkStatus.instance;
		NetworkStatus.NetworkListener listener = this.networkListener;
		Objects.requireNonNull(networkStatus);
		if (listener != null) {
			networkStatus.listeners.remove(listener);
		}
	}

	/**
	 * Readiness cancels the slow-network toast scheduled by onPrepared.
	 */
	@Override
	public void onReady() {
		setLoadingState(false);
		isPlayerReady = true;
	}

	/**
	 * Each call subscribes again to the comment data and writes the returned count into the
	 * section.
	 */
	public final void bindShareLoading() {
		if (episodeListAdapter != null) {
			episodeListAdapter.getDataProvider()
					.subscribe(episodeListAdapter::updateCommentCount);
		}
	}

	/**
	 * On each resume the page republishes itself as current content, restores a pending point
	 * toast and closes the float window in mode 1.
	 */
	@Override
	public void onResume() {
		super.onResume();

		CurrentContent.type = 5;
		CurrentContent.id = contentId;
		if (toast != null) {
			TaskProgressResponse.TaskRecord taskRecord =
					toast.pointInfo;
			if (taskRecord != null) {
				toast.showPointInfo(taskRecord);
			}
		}
		isResumed = true;
		AudioFloatWindow.AudioFloatWindowHolder.instance.closeWindow(1);
		// The content detail is refetched when it is missing or belongs to another content id.
		if (contentDetail == null ||
				contentId !=
						contentDetail.data.id) {
			contentDetail = null;
			fetchContentDetail();
		}
		// The fiction detail is refetched only when one is held and it belongs to a different
		// fiction than the current episode's.
		if (currentEpisode != null &&
				fictionDetail != null &&
				fictionDetail.data.id !=
						currentEpisode.fictionId) {
			fictionDetail = null;
			fetchFictionDetail(currentEpisode.fictionId);
		}
		// With no episode yet, the full load runs; otherwise only the audio source list is
		// refreshed.
		if (contentId > 0 &&
				currentEpisode == null) {
			loadContent();
		} else if (episodeId > 0) {
			fetchAudioList();
		}

		if (contentDetail != null) {
			audioViewModel.getMediaItem().setValue(
					contentDetail);
		}
		if (currentEpisode != null &&
				currentEpisode.fictionId > 0 &&
				fictionDetail != null) {

			hasFictionInfo = true;
		}
		audioViewModel.getHasNextState().setValue(Boolean.TRUE);
	}

	/**
	 * Only the toolbar id is handled; it runs the same path as the back key.
	 */
	public void onViewClicked(View v) {
		if (v.getId() == R.id.kb) {
			onBackPressed();
		}
	}

	/**
	 * Returns "" without an episode or its user. Otherwise the share string is filled with the
	 * user's nickname, and the share URL, wrapped in braces, is appended when includeUrl is true.
	 */
	public final String buildShareText(boolean includeUrl) {
		if (currentEpisode != null &&
				currentEpisode.user != null) {
			UserBrief userInfo = currentEpisode.user;
			String str = String.format(getResources()
							.getString(R.string.a71),
					userInfo.nickname);
			String url = "{" + buildShareUrl() + "}";
			return includeUrl ? str + url : str;
		} else {
			return "";
		}
	}

	/**
	 * The URL carries the episode id, the app's current language and a fixed app id of "22".
	 */
	public String buildShareUrl() {
		String language = LanguageManager.getLanguage(this);
		Objects.requireNonNull(AppHelper.config);
		return String.format(Locale.ENGLISH,
				"https://share.example/contents/audioShare?id=%d&_language=%s&_app_id=%s",
				episodeId, language, "22");
	}

	/**
	 * Tracking data is published before finish, which also runs handleExit.
	 */
	@Override
	public void onBackPressed() {
		trackingHelper.publishData();
		finish();
	}

	/**
	 * Picks the target episode for a play mode and loads it when the result is above 0. Online and
	 * outside listen mode, NEXT and LIST_CYCLE follow the server's next link and PRE the prev
	 * link. Otherwise the downloaded list is walked with wrap-around. SINGLE_CYCLE reloads the
	 * current episode. Any other mode only resets the field to the current episode and loads
	 * nothing.
	 */
	public final void switchEpisodeByMode(PlayModeConfig.PlayMode mode) {
		int episodeId = 0;
		switch (mode) {
			case NEXT:
			case LIST_CYCLE:
				// A missing link leaves the target at 0, so nothing loads.
				if (!isListenMode() && NetworkUtils.isNetworkAvailable()) {
					if (currentEpisode != null &&
							currentEpisode.next != null) {
						episodeId = currentEpisode.next.id;
					}
					break;
				} else {
					int index = findEpisodeIndex(this.episodeId);
					if (index >= 0) {
						// With local ids [11, 12, 13], NEXT from 13 wraps to 11 and NEXT from 12
						// gives 13.
						if (index == episodeList.size() - 1) {
							// 列表循环
							episodeId =
									episodeList.get(0).episodeId;
						} else {
							episodeId = episodeList.get(index + 1).episodeId;
						}
					} else {
						// An episode not in the local list is placed by weight. With weights [1,
						// 3, 5] and a current weight of 4, the episode of weight 5 is chosen. With
						// a current weight of 6 none is heavier, so the first episode is used.
						boolean seekToEnd = false;
						for (BaseEpisode episodeDetail :
								episodeList) {
							if (episodeDetail.episodeWeight >
									currentEpisode.episodeWeight) {
								episodeId = episodeDetail.episodeId;
								seekToEnd = true;
								break;
							}
						}
						if (!seekToEnd) {
							if (episodeList.size() > 0) {
								episodeId = episodeList.get(0).episodeId;
							}
						}
					}
				}
				break;
			// Reloads the same episode id.
			case SINGLE_CYCLE:
				episodeId = currentEpisode.episodeId;
				break;
			case PRE:
				if (!isListenMode() && NetworkUtils.isNetworkAvailable()) {
					if (currentEpisode != null &&
							currentEpisode.prev != null) {
						episodeId = currentEpisode.prev.id;
					}
					break;
				} else {
					// With local ids [11, 12, 13], PRE from 11 wraps to 13 and PRE from 12 gives
					// 11.
					int index = findEpisodeIndex(this.episodeId);
					boolean fromEnd = true;
					if (index >= 0) {
						if (index == 0) {
							episodeId =
									episodeList.get(
											episodeList.size() - 1)
											.episodeId;
						} else {
							episodeId =
									episodeList.get(index - 1).episodeId;
						}
					} else {
						// Scans from the end for the heaviest episode lighter than the current
						// one. With weights [1, 3, 5] and a current weight of 4, weight 3 is
						// chosen; with a current weight of 0, the last episode is used.
						for (int i = episodeList.size() - 1;
							 i >= 0;
							 i -= 1) {
							BaseEpisode episodeDetail =
									episodeList.get(i);
							if (episodeDetail.episodeWeight <
									currentEpisode.episodeWeight) {
								episodeId = episodeDetail.episodeId;
								fromEnd = false;
								break;
							}
						}
						if (fromEnd) {
							if (episodeList.size() > 0) {
								episodeId = episodeList
										.get(episodeList.size() - 1)
										.episodeId;
							}
						}
					}
				}
				break;
			default:
				this.episodeId = currentEpisode.episodeId;
				episodeId = 0;
				break;
		}
		// A target of 0 means no episode was found, so both the field and the load are left alone.
		if (episodeId > 0) {
			this.episodeId = episodeId;
		}
		// Clearing extendRequested lets the next requestExtend send its request again for the new
		// episode.
		if (episodeId > 0) {
			loadContent();
			extendRequested = false;
		}
	}

	/**
	 * True only when the URI's source parameter was 1.
	 */
	public final boolean isListenMode() {
		return this.sourceType == 1;
	}

	/**
	 * Nothing is requested offline. contentDetail is stored before the blocked check so that
	 * finish sees the block and releases the shared player. The end flag in history is updated
	 * even after finishing.
	 */
	public final void fetchContentDetail() {
		if (!NetworkUtils.isNetworkAvailable()) {
			return;
		}
		ActivityCallback cb = new ActivityCallback(this) {
			@Override
			public void handleData(Object info, int requestId, Map m) {
				FictionDetailResponse response = ((FictionDetailResponse) info);
				if (response != null && "success".equals(response.status) &&
						response.data != null) {
					((AudioPlayerActivity) getPage()).audioViewModel.getMediaItem().setValue(response);
					AudioPlayerActivity activity = AudioPlayerActivity.this;
					activity.contentDetail = response;
					if (response.data != null) {
						if (response.data.isBlocked) {
							ToastCompat
									.createShortRes(
											R.string.hg)
									.show();
							activity.finish();
						}
					}
					HistoryDao.updateEndFlag(
							response.data.id,
							response.data.isEnd);
				}
			}
		};
		Map<String, String> p = new HashMap<>();
		p.put("id", String.valueOf(contentId));
		ApiRequests.getJson("/api/content/detail", p, cb, FictionDetailResponse.class);
	}

	/**
	 * In listen mode while offline, the episode is fetched with EpisodeFetchCallback instead of
	 * the source list. Otherwise the source list of episodeId, as read at call time, is requested.
	 * More than one source sets hasAudioList and creates or updates the source dialog; one source
	 * or a failure clears it.
	 */
	public final void fetchAudioList() {
		if (isListenMode() &&
				!NetworkUtils.isNetworkAvailable()) {
			int id = contentId;
			int episodeId = this.episodeId;
			fetchEpisodeList(id, episodeId, new EpisodeFetchCallback(this,
					this, id, episodeId));
			return;
		}
		hasAudioList = false;
		long id = episodeId;
		ActivityCallback cb =
				new ActivityCallback(this) {
					@Override
					public void handleData(Object info, int requestId, Map m) {
						ContentListResponse response = (ContentListResponse) info;
						AudioPlayerActivity activity = (AudioPlayerActivity) getPage();
						Objects.requireNonNull(activity);
						if (ApiRequests.isSuccessResponse(response) &&
								CollectionUtils2.size(response.data) > 1) {
							activity.hasAudioList = true;
							AudioSourceDialog dialog = activity.audioListDialog;
							// The first result creates the dialog with its arguments. Later
							// results update both the argument bundle and the dialog's fields and
							// adapter, so a shown dialog also refreshes.
							if (dialog == null) {
								int episodeId = activity.episodeId;
								ArrayList<ContentListResponse.ContentListItem> audioSources = response.data;
								AudioSourceDialog newDialog = new AudioSourceDialog();
								Bundle bundle = new Bundle();
								bundle.putInt("id", episodeId);
								bundle.putSerializable("audioSources", audioSources);
								newDialog.setArguments(bundle);
								activity.audioListDialog = newDialog;
								newDialog.listener = new EventForwarder(activity, 5);
							} else {
								int episodeId = activity.episodeId;
								ArrayList<ContentListResponse.ContentListItem> audioSources = response.data;
								dialog.getArguments().putInt("id", episodeId);
								dialog.getArguments().putSerializable("audioSources", audioSources);
								dialog.episodeId = episodeId;
								dialog.audioSources = audioSources;
								EpisodeListAdapter sourceAdapter = dialog.adapter;
								if (sourceAdapter != null) {
									sourceAdapter.selectedEpisodeId = episodeId;
									sourceAdapter.setData(audioSources);
								}
							}
						} else {
							activity.hasAudioList = false;
						}
					}
				};

		Map<String, String> p = new HashMap<>();
		p.put("id", String.valueOf(id));
		ApiRequests.getJson("/api/audio/getAudioList", p, cb, ContentListResponse.class);
	}

	/**
	 * The episode fetch goes through WorkerHelper.runOrPostOnMain, with null as the loader's third
	 * argument.
	 */
	public final void fetchEpisodeList(int id, int episodeId,
								  ApiRequests.ResponseListener<EpisodeDetail> listener) {
		WorkerHelper.runOrPostOnMain(() -> {
			AudioEpisodeLoader.fetchEpisode(id, episodeId, null, listener);
			return kotlin.Unit.INSTANCE;
		});
	}

	/**
	 * Nothing is requested offline or for a fiction id of 0 or below. A success stores the fiction
	 * detail and updates its end flag in history.
	 */
	public final void fetchFictionDetail(int fictionId) {
		if (!NetworkUtils.isNetworkAvailable()) {
			return;
		} else if (fictionId <= 0) {
			return;
		}
		ActivityCallback cb = new ActivityCallback(this) {
			@Override
			public void handleData(Object info, int requestId, Map m) {
				FictionDetailResponse fictionDetailResponse =
						(FictionDetailResponse) info;
				if (fictionDetailResponse != null &&
						"success".equals(fictionDetailResponse.status) &&
						fictionDetailResponse.data != null) {
					((AudioPlayerActivity) getPage()).hasFictionInfo = true;
					AudioPlayerActivity.this
							.fictionDetail = fictionDetailResponse;
					HistoryDao.updateEndFlag(
							fictionDetailResponse.data.id,
							fictionDetailResponse.data.isEnd);
				}
			}
		};

		Map<String, String> p = new HashMap<>();
		p.put("id", String.valueOf(fictionId));
		ApiRequests.getJson("/api/content/detail", p, cb, FictionDetailResponse.class);
	}

	/**
	 * The comment header and count follow the current ids. The comment params are replaced only
	 * when none exist or they name a different episode, so repeated calls for the same episode
	 * keep them.
	 */
	public final void updateTracking() {
		if (episodeListAdapter != null) {
			episodeListAdapter.header
					.update(contentId, episodeId);
			bindShareLoading();
		}
		final ReadParams readParams =
				favoriteViewModel.getCommentParams();
		if (readParams == null ||
				this.episodeId !=
						readParams.getEpisodeId()) {
			favoriteViewModel.setCommentParams(
					new ReadParams(contentId,
							episodeId,
							-1,
							0));
		}
	}

	public void onEpisodeLoaded(EpisodeDetail episodeDetail) {
		// A load fails when there is no detail, or when it has no data and is free. The failure
		// toast uses the response's error message, or R.string.ajq when that is empty.
		if (episodeDetail == null ||
				(episodeDetail.data == null &&
						episodeDetail.price <= 0)) {
			String errorMessage =
					CommonUtils.INSTANCE.getErrorMessage(
							episodeDetail);
			if (StringUtils2.isEmpty(errorMessage)) {
				errorMessage = getResources()
						.getString(
								R.string.ajq);
			}
			makeShortToast(errorMessage);
		} else {
			// Content and fiction details are refetched for every loaded episode, so a switch to
			// another fiction updates fictionDetail.
			fetchContentDetail();
			if (episodeDetail.fictionId > 0) {
				fetchFictionDetail(episodeDetail.fictionId);
			}

			showCover(episodeDetail);
			currentEpisode = episodeDetail;

			// Only an episode with data is played: the page takes its ids, titles the player, and
			// switches the controller to it.
			if (episodeDetail.data != null) {
				contentId = episodeDetail.contentId;
				this.episodeId = episodeDetail.episodeId;
				if (episodeIndexMap.containsKey(episodeId)) {
					audioViewModel.getErrorState().setValue(Boolean.TRUE);
				}
				getAudioPlayer().setTitle(episodeDetail.contentTitle);
				AudioPlayerController.getInstance().switchEpisode(
						AppHelper.getApplication(), episodeDetail, null);
				// The result of each neighbour fetch is discarded; the fetch only preloads it.
				if (episodeDetail.next != null) {
					// Fetched ahead so that switching to it is quick.
					AudioEpisodeLoader.fetchEpisode(episodeDetail.contentId, episodeDetail.next.id, null, (result, code, headers) -> { });
				}
				if (episodeDetail.prev != null) {
					AudioEpisodeLoader.fetchEpisode(episodeDetail.contentId, episodeDetail.prev.id, null, (result, code, headers) -> { });
				}
				// playCount counts episodes loaded on this page: the first logs 1, the second 2,
				// and the tracker receives the same number.
				HomepageEvents.logContinuousRead(this, contentId, ++playCount);
				this.trackingHelper.episode = playCount;
				// Posts the page state for the episode's id when the episode is priced.
				if (episodeDetail.price > 0) {
					EventBus.getDefault().post(new PageState(this.episodeId, true));
				}
				// 提示信息
				if (!TextUtils.isEmpty(episodeDetail.message)) {
					makeShortToast(episodeDetail.message);
				}
			} else if (episodeDetail.price > 0) {
				// A priced episode without data gets an info dialog whose positive button only
				// dismisses it.
				BaseDialogBuilder builder = new CompactInfoDialog.CompactInfoDialogBuilder(this);
				builder.setMessage(R.string.a0f);
				builder.positiveListener = (dialog, view) -> dialog.dismiss();
				new CompactInfoDialog(builder).show();
			}
			// Runs for both branches, so the nav buttons and comment params follow the new current
			// episode.
			updateNavState();
			WorkerHelper.runOrPostOnMain(() -> {
				// A playable episode goes into the listening history: read up to its weight, out of
				// the content's open episodes.
				if (episodeDetail.data != null && episodeDetail.user != null) {
					HistoryDao.recordEpisodeResult(this, episodeDetail, episodeDetail.episodeWeight, audioViewModel.getPlaybackIndex());
				}
				return kotlin.Unit.INSTANCE;
			});
		}
		// Cleared on every path, success or failure, so the next loadEpisode is not blocked.
		isLoadingEpisode = false;
		isFetchingEpisode = false;
	}

	/**
	 * While a source loads, the shown episode is marked not playing and loading.
	 */
	@Override
	public void onLoad(String url) {
		if (currentEpisode != null) {
			audioViewModel.setPlayingState(false);
			setLoadingState(true);
		}
	}

	// 显示封面
	@SuppressLint("SetTextI18n")
	public final void showCover(EpisodeDetail episode) {
		// A null episode changes nothing. Otherwise header row 0 is redrawn and the content image
		// is loaded blurred into the background view. An exception while building that request is
		// printed, and the duration is still set afterwards.
		if (episode == null) {
			return;
		}
		headerAdapter.episode = episode;
		headerAdapter.notifyItemChanged(0);
		// blur bg
		String url = episode.contentImageUrl;
		SimpleDraweeView sdv =
				detailView.findViewById(R.id.h0);
		SplitUtils.checkParameterNotNull(sdv, "sdvImage5");
		SplitUtils.checkParameterNotNull(url, "url");
		try {
			ImageRequest build = ImageRequestBuilder.
					newBuilderWithSource(
							ImageLoader.parseUri(url))
									.setPostprocessor(
											new BlurPostProcessor(
													1,
													sdv.getContext(),
													100))
											.build();
			PipelineDraweeControllerBuilder
					newBuilder = Fresco
					.newDraweeControllerBuilder()
					.setOldController(sdv.getController())
					.setImageRequest(build);
			sdv.setController(newBuilder.build());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The progress value is set from the episode data's duration, cast to int.
		if (episode.data != null) {
			audioViewModel.progressLive.setValue(
					(int) episode.data.duration);
		}
	}

	/**
	 * With the new loader, DetailLoader runs as a Maybe, and its value goes to ActionConsumer with
	 * code 1. An error ends loading and shows the network toast. Without it, loadEpisode runs
	 * unless loading is blocked.
	 */
	public final void loadContent() {
		if (useNewLoader) {
			DetailLoader loader = new DetailLoader(
					contentId, pageLanguage);
			ActionConsumer onLoaded = new ActionConsumer(this, 1);
			// The detail feeds the episode load; a failed load shows the network error and ends the
			// loading state.
			io.reactivex.Maybe.create(loader)
					.subscribe(onLoaded::accept, error -> {
						setLoadingState(false);
						makeShortToast(R.string.ajq);
					});
		} else if (!isLoaderBlocked) {
			loadEpisode();
		}
	}

	public final void loadEpisode() {
		// A load already in flight makes this a no-op; onEpisodeLoaded or the episode-list
		// callback clears both flags.
		if (isLoadingEpisode || isFetchingEpisode) {
			return;
		}
		isLoadingEpisode = true;
		isFetchingEpisode = true;
		// The id is read once, so a later change to episodeId does not affect this request.
		final int id = episodeId;
		// With no episode id, the first episode of the content is fetched first.
		if (id == 0) {
			UgcEpisodeApi.fetchEpisodes(contentId, new ActivityCallback(this) {
				@Override
				public void handleData(Object info, int requestId, Map m) {
					EpisodeListResponse response =
							((EpisodeListResponse) info);
					AudioPlayerActivity activity =
							(AudioPlayerActivity) getPage();
					// The flags are cleared before loadContent runs again, so the next loadEpisode
					// is not skipped.
					activity.isLoadingEpisode = false;
					activity.isFetchingEpisode = false;
					if (ApiRequests
							.isSuccessResponse(
									response) &&
							CollectionUtils2
									.isNotEmpty(
											response.data)) {
						// Takes the first listed episode's id, e.g. 88 for a list starting with
						// 88, then loads again.
						activity.episodeId = response.data.get(0).id;
						activity.loadContent();
					} else {
						activity.makeShortToast(
								CommonUtils
										.getErrorMessageWithDefault(
												activity,
												response));
					}
				}
			});
		} else {
			// The fetched detail goes to onEpisodeLoaded, which also ends the in-flight state.
			fetchEpisodeList(contentId, id, new ActivityCallback(this) {
				@Override
				public void handleData(Object info, int requestId, Map m) {
					EpisodeDetail episodeDetail =
							(EpisodeDetail) info;
					((AudioPlayerActivity) getPage()).onEpisodeLoaded(episodeDetail);
				}
			});
			// The source list is requested alongside the episode for a positive id.
			if (episodeId > 0) {
				fetchAudioList();
			}
		}
	}
}
