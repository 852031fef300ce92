/*
 * Base activity that tracks page enter and leave events, passes referrer information to every page
 * it launches, and handles cold starts from a deep link. onCreate runs ensureRootActivity, which
 * may reopen the link through DeepLinkHelper, finish the page and turn trackingEnabled off.
 * onResume and onPause add foreground time to accumulatedDuration, and onStop reports it through
 * trackPageLeave. startActivity and startActivityForResult stamp REFERRER_* extras onto the
 * intent, which the next page reads back through parseReferrerPageInfo and the getReferrer
 * methods. It also manages one reusable loading dialog and the nav bar views, and falls back to
 * viewModelFallback when ViewModel defaults throw.
 */
package belnotra;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.error.ErrorLogger;
import app.error.ErrorLogger.ErrorMessage;

import app.util2.AbilityConfig;
import app.util2.ActivityTracker;
import app.util2.DeepLinkHelper;
import app.util2.DeferredDeepLink;
import app.util2.FirebaseBridge;
import app.util2.LanguageManager;
import app.util2.ValueStore;

import app.dialog2.LoadingDialog;

import app.ui.popup.ToastCompat;

import kotlin.jvm.functions.Function2;

import app.listeners.DataAction;

import app.callbacks4.LogMessageSupplier;
import app.callbacks4.SuppliedValue;

import app.contribution.role.LogMessageSupplier2;

import app.log.task.StartupStep;

import app.bus.JSDialogEventDispatcher;

import app.event.JsDialogPageEvent;

import app.lifecycle2.LifecycleIntentObserver;

import app.quality.DispatchRunnable;


import app.hook.ReceiverMonitor;

import handler.MainThread;

import model.state.StringPair;
import model.state.ToggleState;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import renvitec.function.search.activities.CommunitySearchActivity;
import renvitec.mobi.contribution.acitvity.ContributionComplementWorkInfoActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.event.EventTracker;
import mobi.renvitec.home.bookshelf.EpisodeDownloadedActivity;
import mobi.renvitec.module.base.sensors.AppQualityLogger;
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity;
import mobi.renvitec.widget.nav.NavBarWrapper;

public abstract class BasePageActivity extends BaseFragment implements PageInfoHolder {

    /**
     * Static, so it is shared by every page in the process: only the first page_enter sent after
     * the process starts carries is_first_page_enter.
     */
    public static boolean isFirstPageShown;
    /** Activity用中，默认视图 */
    public TextView backButton;
    /** Activity用中，默认视图 */
    public NavBarWrapper navBar;
    /** Activity用中，默认视图 */
    public TextView titleView;
    /**
     * Holds subscriptions tied to this page; onDestroy disposes it, and RxJava disposes anything
     * added after that at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Rebuilt on every onStart and run at once unless deferred on the reader page.
     */
    public Runnable startTask;
    /** 页面加载进度条对话框*/
    public LoadingDialog loadingDialog;
    /** 页面的语言 */
    public String pageLanguage;
    // 页面创建时间
    public long createdTimestamp;
    /**
     * Optional; trackPageLeave adds it to the leave event as game_id only when it is non-empty.
     */
    public String gameId;
    //这个界面离开后，离开的数据是否需要上报
    public boolean trackingEnabled;

    // 日志标签
    public final String tag;

    /**
     * Foreground milliseconds since the last leave report, summed by onPause and reset by
     * trackPageLeave. For example, resumed 500 ms then 300 ms gives 800 before onStop reports it.
     */
    public long accumulatedDuration;
    public boolean pendingLeaveFlag;
    /**
     * SystemClock.uptimeMillis() at the last onResume; 0 means no resume has been counted since
     * the last report.
     */
    public long resumeTimestamp;
    public int pageCount;
    /**
     * Page info of the page that launched this one; handleNewPageIntent replaces it only when the
     * new intent parses.
     */
    public PageInfoHolder.PageInfo referrerPageInfo;

    /**
     * True until the first page_destroy event of the current intent is sent; handleNewPageIntent
     * sets it true again.
     */
    public boolean firstLeaveFlag;

    /**
     * Supplies creation extras and a factory when the default ViewModel getters below throw.
     */
    public final ActivityViewModelDelegate viewModelFallback = new ActivityViewModelDelegate(this);

    /**
     * Returns the first child of the window's content frame, which is the root set by
     * setContentView, or null when nothing has been set.
     */
    public static View getContentView(Activity activity) {
        return ((FrameLayout) ((ViewGroup) activity.getWindow().getDecorView()).findViewById(android.R.id.content))
                .getChildAt(0);
    }

    /**
     * 是否为互动小说页面
     */
    public boolean isBeldaVikReaderPage(){
        return this instanceof BeldaVikReaderActivity;
    }
    /**
     * 是否支持深色模式
     * */
    public boolean isDarkThemeSupport() {
        return false;
    }
    /**
     * Tracking starts enabled; ensureRootActivity may turn it off before any lifecycle tracking
     * runs.
     */
    public BasePageActivity() {
        this.tag = getClass().getSimpleName();
        this.trackingEnabled = true;
        this.accumulatedDuration = 0L;
        this.pendingLeaveFlag = false;
        this.pageCount = 0;
        this.referrerPageInfo = null;
        firstLeaveFlag = true;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context so resources load under the app's chosen language before anything
        // else reads them.
        super.attachBaseContext(LanguageManager.wrapContext(context));
        String simpleName = getClass().getSimpleName();
        Intent intent = getIntent();
        LifecycleIntentObserver observer = new LifecycleIntentObserver(simpleName, intent);
        getLifecycle().addObserver(observer);
    }

    /**
     * 没有其他页面时由链接直接打开的页面，改为通过 DeepLinkHelper 重新打开并关闭自己
     */
    public final void ensureRootActivity(Bundle savedInstanceState) {
        // Both onCreate overloads call this method, and createdTimestamp being set makes the
        // second call a no-op.
        if (this.createdTimestamp > 0) {
            return;
        }
        this.createdTimestamp = System.currentTimeMillis();
        if (savedInstanceState != null) {
            app.diagnostics2.DebugLog.d(this.tag, new SuppliedValue(savedInstanceState, 3));
        }
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            boolean tracking = true;
            // EnsureRootConfig's handled flag is process-wide, so only the first page created in
            // the process is checked.
            if (!EnsureRootConfig.INSTANCE.getEnsureRootHandled()) {
                EnsureRootConfig.INSTANCE.setEnsureRootHandled(true);
                // Reopens only a fresh launch with link data, when no activity is tracked as
                // current or previous and the page is neither a RootActivity nor a
                // BlockStateListener.
                if (!(this instanceof RootActivity) && !(this instanceof BlockStateListener) && savedInstanceState == null && data != null
                        && ActivityTracker.getInstance().getPreviousActivity() == null && ActivityTracker.getInstance().getCurrentActivity() == null) {
                    app.diagnostics2.DebugLog.d("EnsureRootActivity", new RootBeforeCreateMessage(this, data));
                    DeepLinkHelper helper = DeepLinkHelper.INSTANCE;
                    String uri = data.toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", data.toString());
                    // The link is opened again from this page under the "EnsureRoot" source, with
                    // the link string also passed as "message".
                    helper.openLink(this, uri, "EnsureRoot", bundle);
                    if (EnsureRootConfig.INSTANCE.getEnsureRootFlag().getValue()) {
                        DeferredDeepLink.INSTANCE.markDeferredHandled();
                    }
                    // This page finishes itself and tracking is set to false, so its enter, leave
                    // and destroy reporting is skipped.
                    finish();
                    tracking = false;
                }
            }
            this.trackingEnabled = tracking;
        }
    }

    /**
     * Builds page_enter from this page's info, the referrer extras, the referrer page info and
     * subclass extras. cleanReferrer runs on a copy, so params stays unchanged.
     */
    public void trackPageEnter() {
        if (!this.trackingEnabled) {
            return;
        }
        Bundle params = new Bundle();
        final PageInfoHolder.PageInfo pageInfo = getPageInfo();
        addReferrerExtras(pageInfo, params);
        params.putSerializable("PAGE_INFO", pageInfo);
        params.putSerializable("REFERRER_PAGE_INFO", referrerPageInfo);
        if (!isFirstPageShown) {
            isFirstPageShown = true;
            params.putSerializable("is_first_page_enter", true);
        }
        addPageEnterExtras(params);
        Bundle eventParams = new Bundle();
        eventParams.putAll(params);
        EventReporter.cleanReferrer(eventParams);
        EventReporter.logEvent(this, "page_enter", eventParams);
    }

    /**
     * Reports page_destroy only when more than 100 ms were accumulated. Any positive total is
     * still reset, so 80 ms is dropped rather than carried into the next visit.
     */
    public void trackPageLeave() {
        if (!this.trackingEnabled) {
            return;
        }
        if (this.accumulatedDuration > 0) {
            if (this.accumulatedDuration > 100) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(this.gameId)) {
                    bundle.putString("game_id", this.gameId);
                }
                // Reported as the event time: the page creation time, or the time of the last new
                // intent.
                bundle.putSerializable("$time", new Date(this.createdTimestamp));
                final PageInfoHolder.PageInfo currentPageInfo = getCurrentPageInfo();
                addReferrerExtras(currentPageInfo, bundle);
                bundle.putSerializable("PAGE_INFO", currentPageInfo);
                bundle.putSerializable("REFERRER_PAGE_INFO", this.referrerPageInfo);
                bundle.putSerializable("is_first_page_leave", firstLeaveFlag);
                firstLeaveFlag=false;
                // Example: resumed at uptime 1000 and paused at 1850 gives duration "850".
                final long duration = this.accumulatedDuration;
                bundle.putString("duration", String.valueOf(duration));
                EventReporter.cleanReferrer(bundle);
                EventReporter.logEvent(this, "page_destroy", bundle);
            }
            this.accumulatedDuration = 0L;
            this.resumeTimestamp = 0L;
        }
    }

    /**
     * 当前页面是否为漫画搜索页面
     */
    public boolean isCommunitySearchPage(){
        return this instanceof CommunitySearchActivity;
    }


    /**
     * Subclass hook called by trackPageEnter to add fields to params before they are copied into
     * the event.
     */
    public void addPageEnterExtras(Bundle bundle) {
    }


    /**
     * 把从Intent传来的来源详情和推荐ID加入页面信息和事件参数
     */
    public final void addReferrerExtras(final PageInfoHolder.PageInfo pageInfo, Bundle bundle) {
        // Returns early when the page info already holds a source detail, so values set by a
        // subclass are not overwritten.
        if (pageInfo.params != null && pageInfo.params.containsKey("REFERRER_PAGE_SOURCE_DETAIL")) {
            return;
        }
        try {
            String stringExtra = getIntent().getStringExtra("REFERRER_PAGE_SOURCE_DETAIL");
            if (!TextUtils.isEmpty(stringExtra)) {
                pageInfo.putParam("REFERRER_PAGE_SOURCE_DETAIL", stringExtra);
                bundle.putString("REFERRER_PAGE_SOURCE_DETAIL", stringExtra);
            }
            String stringExtra2 = getIntent().getStringExtra("REFERRER_PAGE_RECOMMEND_ID");
            if (!TextUtils.isEmpty(stringExtra2)) {
                pageInfo.putParam("REFERRER_PAGE_RECOMMEND_ID", stringExtra2);
                bundle.putString("REFERRER_PAGE_RECOMMEND_ID", stringExtra2);
            }
            return;
        } catch (Throwable th) {
            return;
        }
    }

    /**
     * 这个函数会在跳转新页面时被调用，在Intent携带一些跳转来源信息，在新页面中可以用 getReferrerPageName 和 getReferrerPageRecommendId 获取这些信息
     */
    public void attachReferrerExtras(Intent intent) {
        // An intent that already carries REFERRER_PAGE_INFO keeps it; only the activity name below
        // is always added.
        if (TextUtils.isEmpty(intent.getStringExtra("REFERRER_PAGE_INFO"))) {
            // The downloaded-episodes page passes on its own referrer and source data instead of
            // describing itself as the source.
            if (isEpisodeDownloadedPage(intent)) {
                intent.putExtra("REFERRER_PAGE_INFO", JSON.toJSONString(this.referrerPageInfo));
                intent.putExtra("REFERRER_PAGE_SOURCE_DETAIL", getReferrerPageSourceDetail());
                intent.putExtra("REFERRER_PAGE_RECOMMEND_ID", getReferrerPageRecommendId());
                if (this.referrerPageInfo != null && this.referrerPageInfo.hasParam("page_type")) {
                    Map<String, Object> params = this.referrerPageInfo.params;
                    intent.putExtra("page_source_type", (params != null ? params.get("page_type") : null).toString());
                }
            } else {
                // Every other page names itself as the referrer, with its url as the source
                // detail.
                PageInfoHolder.PageInfo pageInfo = getPageInfo();
                intent.putExtra("REFERRER_PAGE_INFO", JSON.toJSONString(pageInfo));
                if (!TextUtils.isEmpty(pageInfo.url)) {
                    intent.putExtra("REFERRER_PAGE_SOURCE_DETAIL", pageInfo.url);
                }
                if (pageInfo.hasParam("page_type")) {
                    Map<String, Object> params2 = pageInfo.params;
                    intent.putExtra("page_source_type", (params2 != null ? params2.get("page_type") : null).toString());
                }
            }
        }
        intent.putExtra("REFERRER_ACTIVITY_NAME", getClass().getName());
    }

    /**
     * 当前页面是否是漫画下载记录页
     */
    public boolean isEpisodeDownloadedPage(Intent intent) {
        return this instanceof EpisodeDownloadedActivity;
    }

    /**
     * 是否是投稿完善作品信息页
     */
    public boolean isContributionComplementPage(){
        return this instanceof ContributionComplementWorkInfoActivity;
    }

    /**
     * 是否屏蔽掉阅读页/互动页的插屏广告
     */
    public boolean blockReaderInterstitialAd(){
        return false;
    }

    @Override
    public void finish() {
        // Logs a debug step on every finish, including the one ensureRootActivity triggers.
        app.diagnostics2.DebugLog.d(this.tag, StartupStep.completeWorkInfoStep);
        super.finish();
    }

    /**
     * Goes through onBackPressed so fragments implementing BackPressHandler get the back press
     * first.
     */
    public void goBack() {
        onBackPressed();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Normally returns empty creation extras; the catch path logs the error, then asks
        // viewModelFallback for extras.
        try {
            return CreationExtras.Empty.INSTANCE;
        } catch (Throwable e) {
            LogMessageSupplier logMessageSupplier = LogMessageSupplier.INSTANCE;
            new ErrorMessage(e, logMessageSupplier);
            Function2<String, String, Unit> errorLogger = ErrorLogger.INSTANCE.getErrorHandler();
            // The global error handler is optional; when it is null the error is only wrapped and
            // then dropped.
            if (errorLogger != null) {
                errorLogger.invoke(e.getMessage(), (String) logMessageSupplier.invoke());
            }
            return ((ActivityViewModelDelegate.ViewModelDefaultsProvider) this.viewModelFallback.providerDelegate.getValue()).getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // When the default factory throws, the error goes to the same optional handler and the
        // factory comes from viewModelFallback.
        try {
            return super.getDefaultViewModelProviderFactory();
        } catch (Throwable e) {
            LogMessageSupplier2 logMessageSupplier2 = LogMessageSupplier2.defaultFactoryMessage;
            new ErrorMessage(e, logMessageSupplier2);
            Function2<String, String, Unit> errorHandler = ErrorLogger.INSTANCE.getErrorHandler();
            if (errorHandler != null) {
                errorHandler.invoke(e.getMessage(), (String) logMessageSupplier2.invoke());
            }
            return ((ActivityViewModelDelegate.ViewModelDefaultsProvider) this.viewModelFallback.providerDelegate.getValue()).getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Returns brightness on a 0 to 100 scale. A positive window override of 0.5 gives 50.
     * Otherwise the system setting (0 to 255) is divided by 2.55, so 255 gives 100 and 128 gives
     * about 50.2. A missing setting gives 0.
     */
    public float getLight() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        float f = attributes.screenBrightness;
        if (f > 0.0f) {
            return f * 100.0f;
        }
        ContentResolver contentResolver = getContentResolver();
        try {
            int i = Settings.System.getInt(contentResolver, "screen_brightness");
            return ((float) i) / 2.55f;
        } catch (Settings.SettingNotFoundException unused) {
            return 0;
        }
    }

    /**
     * 有关这个页面的基本信息，会传递给跳转去的页面，在新页面中我们可以用getPageReferrer()获取此处传递来的信息
     */
    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        // The page name is always the simple class name, and the url is the intent's data string
        // or, without data, the class name again.
        PageInfo pageInfo = new PageInfo(getClass().getSimpleName());
        Intent intent = getIntent();
        if (intent != null) {
            String pageSourceType = intent.getStringExtra("page_source_type");
            if (!TextUtils.isEmpty(pageSourceType)) {
                pageInfo.putParam("page_source_type", pageSourceType);
            }
        }
        Uri data = getIntent().getData();
        pageInfo.setUrl(data ==null ? getClass().getSimpleName() : data.toString());
        // The community search page also exposes the incoming page_source_type as its own
        // page_type, which attachReferrerExtras then forwards.
        if (isCommunitySearchPage()){
            String pageSourceType = getIntent().getStringExtra("page_source_type");
            if (!TextUtils.isEmpty(pageSourceType)) {
                pageInfo.putParam("page_type", pageSourceType);
            }
        }
        return pageInfo;
    }

    /**
     * 离开页面时上报的页面信息
     */
    public PageInfoHolder.PageInfo getCurrentPageInfo() {
        return getPageInfo();
    }

    /**
     * 从来源页面传递过来的基础信息，getPageInfo()的返回
     */
    public PageInfoHolder.PageInfo getPageReferrer() {
        return this.referrerPageInfo;
    }

    public String getReferrerActivityName() {
        return getIntent().getStringExtra("REFERRER_ACTIVITY_NAME");
    }

    /**
     * 得到从来源页面传递过来的页面名称
     */
    public String getReferrerPageName() {
        PageInfoHolder.PageInfo pageInfo = this.referrerPageInfo;
        if (pageInfo != null) {
            return pageInfo.name;
        }
        return null;
    }

    /**
     * 从来源页面传递过来的推荐ID信息
     */
    public String getReferrerPageRecommendId() {
        // A non-empty query parameter in the intent's data wins over the extra: a query value of 7
        // with an extra of 9 returns 7. With neither present the result is null.
        Uri data = getIntent().getData();
        String str = null;
        if (data != null) {
            String queryParameter = data.getQueryParameter("REFERRER_PAGE_RECOMMEND_ID");
            if (!TextUtils.isEmpty(queryParameter)) {
                return queryParameter;
            }
        }
        if (getIntent().hasExtra("REFERRER_PAGE_RECOMMEND_ID")) {
            str = getIntent().getStringExtra("REFERRER_PAGE_RECOMMEND_ID");
        }
        return str;
    }

    /**
     * Same precedence as the recommend ID, but with one more fallback: the referrer page info's
     * url, used when the extra is absent.
     */
    public String getReferrerPageSourceDetail() {
        Uri data = getIntent().getData();
        String str = null;
        if (data != null) {
            String queryParameter = data.getQueryParameter("REFERRER_PAGE_SOURCE_DETAIL");
            if (!TextUtils.isEmpty(queryParameter)) {
                return queryParameter;
            }
        }
        if (getIntent().hasExtra("REFERRER_PAGE_SOURCE_DETAIL")) {
            str = getIntent().getStringExtra("REFERRER_PAGE_SOURCE_DETAIL");
        } else {
            PageInfoHolder.PageInfo pageInfo = this.referrerPageInfo;
            if (pageInfo != null) {
                str = pageInfo.url;
            }
        }
        return str;
    }

    @Override
    public Resources getResources() {
        // When the app_base.override_res ability is on, the returned Resources are updated in
        // place with a default Configuration on every call.
        Resources resources = super.getResources();
        String configuration = "app_base.override_res";
        if (AbilityConfig.getBoolean(configuration, false)) {
            Configuration configuration2 = new Configuration();
            configuration2.setToDefaults();
            resources.updateConfiguration(configuration2, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Treats a new intent as a new visit: it reports the old visit's leave, swaps the intent,
     * restarts the creation time and first-leave flag, and then reports enter.
     */
    public void handleNewPageIntent(Intent intent) {
        trackPageLeave();
        setIntent(intent);
        firstLeaveFlag = true;
        this.createdTimestamp = System.currentTimeMillis();
        PageInfo parseReferrerPageInfo = parseReferrerPageInfo();
        // A missing or unparsable REFERRER_PAGE_INFO keeps the previous referrer.
        if (parseReferrerPageInfo != null) {
            this.referrerPageInfo = parseReferrerPageInfo;
        }
        trackPageEnter();
    }

    /**
     * The dialog is dismissed and released only when it is showing and the page is not destroyed;
     * a hidden dialog is kept for reuse.
     */
    public void hideLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing() && !isDestroyed()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * 页面通用加载错误区布局隐藏
     *
     */
    public void hidePageLoadError() {
        View find = findViewById(R.id.bki);
        if (find != null) {
            find.setVisibility(View.GONE);
        }
    }

    /**
     * 页面通用加载提示层布局隐藏
     *
     */
    public void hidePageLoading() {
        View viewById = findViewById(R.id.bkk);
        if (viewById != null) {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * 页面未结束时显示加载对话框
     */
    public final void showLoadingDialogIfAlive() {
        // Showing a dialog on a finishing activity is avoided, so show requests made during finish
        // are ignored.
        if (loadingDialog !=null && !isFinishing()){
            loadingDialog.show();
        }
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }
    /**
     * 获取来源页面
     */
    public String getPrePage() {
        return "";
    }

    /**
     * 长时间的的文字提示
     */
    public void makeLongToast(int i) {
        ToastCompat.makeText(this, getResources().getText(i), Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间的的文字提示
     */
    public void makeShortToast(int i) {
        ToastCompat.makeText(this, getResources().getText(i), Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间的的文字提示
     */
    public void makeShortToast(String str) {
        ToastCompat.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 99999 resumes JSDialogEventDispatcher's pending continuation whatever the
        // result code or data.
        if (i == 99999) {
            kotlin.coroutines.Continuation continuation = JSDialogEventDispatcher.INSTANCE.getContinuation();
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first fragment that implements BackPressHandler takes the back press, and no later
        // fragment or the activity sees it; super runs only when none does.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackPressHandler) {
                ((BackPressHandler) fragment).onBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reapplies the app language through LanguageManager after a configuration change.
        LanguageManager.wrapContext(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ensureRootActivity(bundle);
    }

    /**
     * Cleanup runs in order: it disposes subscriptions, dismisses the dialog and unregisters from
     * EventBus. The page-gone notice and crash breadcrumb are then sent only for tracked pages.
     */
    @Override
    public void onDestroy() {
        // Dispose only when the container is not already disposed.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (!this.trackingEnabled) {
            return;
        }
        JSDialogEventDispatcher.INSTANCE.onPageEvent(new JsDialogPageEvent(getPageInfo().name, false));
        StringBuilder sb = new StringBuilder();
        sb.append(getPageInfo().name);
        sb.append(" onDestroy");
        FirebaseBridge.logCrashLog(sb.toString());
    }


    /**
     * A sticky subscriber, so it also receives the last posted event when it registers. An enabled
     * event reports the leave at once, and since trackPageLeave resets accumulatedDuration, the
     * later onStop has nothing to add.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onForegroundBackgroundSwitch(ToggleState event) {
        if (event.enabled) {
            trackPageLeave();
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true)
    public void onLanguageSwitch(StringPair event) {
        // On a language change, ordinary pages finish. BlockStateListener pages are recreated,
        // posted to the main handler so the recreate runs after the current event dispatch.
        if (!isFinishing() && !isDestroyed()) {
            if (!(this instanceof BlockStateListener)) {
                finish();
            } else {
                MainThread.handler.post(this::recreate);
            }
        }
    }

    @Override
    public void onNewIntent(@SuppressLint({"UnknownNullness"}) Intent intent) {
        super.onNewIntent(intent);
        handleNewPageIntent(intent);
    }

    @Override
    public void onPause() {
        // Exceptions from the parent onPause are printed and swallowed, so the foreground time
        // below is still added.
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!this.trackingEnabled) {
            return;
        }
        // Adds only when a resume was counted, so a pause without a matching resume does not
        // subtract from uptime.
        if (this.resumeTimestamp > 0) {
            this.accumulatedDuration += SystemClock.uptimeMillis() - this.resumeTimestamp;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.trackingEnabled) {
            return;
        }
        this.resumeTimestamp = SystemClock.uptimeMillis();
        // Logs a quality event if the resume tick reads 0, since 0 is treated as "not resumed" by
        // onPause and trackPageLeave.
        if (this.resumeTimestamp == 0) {
            AppQualityLogger.Fields f = new AppQualityLogger.Fields();
            f.setBizType("ZeroResumeTick");
            f.setMessage(getClass().getSimpleName());
            AppQualityLogger.logQuality(f);
        }
        EventTracker tracker = EventTracker.InstanceHolder.instance;
        String simpleName = getClass().getSimpleName();
        // The shared tracker's event list starts over only when a page of a different class
        // resumes; the same class resuming again keeps its list.
        if (!simpleName.equals(tracker.currentName)) {
            tracker.currentName = simpleName;
            tracker.events = new ArrayList<>();
        }
        ValueStore.put("pageLanguage", this.pageLanguage);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!this.trackingEnabled) {
            return;
        }
        // A new DispatchRunnable is built on each start; on the reader page it runs only when
        // enabled is true, otherwise it just stays in startTask.
        this.startTask = new DispatchRunnable(this, 11);
        if (!isBeldaVikReaderPage() || enabled) {
            startTask.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!this.trackingEnabled) {
            return;
        }
        // Every stop of a tracked page sends any leave duration pending since the last report.
        trackPageLeave();
    }

    @Override
    public Intent registerReceiver(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        // Registration goes through ReceiverMonitor under the "ac" tag. It supplies optional
        // flags, which are used only on API 26 and above, where the flags overload exists;
        // otherwise the two-argument overload is called.
        return ReceiverMonitor.INSTANCE.registerReceiver(broadcastReceiver, "ac", num ->
                num == null || Build.VERSION.SDK_INT < 26 ? super.registerReceiver(broadcastReceiver, intentFilter) : super.registerReceiver(broadcastReceiver, intentFilter, num.intValue()));
    }

    /**
     * Parses the REFERRER_PAGE_INFO JSON written by attachReferrerExtras on the launching page; an
     * empty extra or any parse failure returns null.
     */
    public final PageInfo parseReferrerPageInfo() {
        try {
            String stringExtra = getIntent().getStringExtra("REFERRER_PAGE_INFO");
            if (!TextUtils.isEmpty(stringExtra)) {
                return (PageInfo) JSON.parseObject(stringExtra, PageInfo.class);
            }
        } catch (Throwable th) {
        }
        return null;
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // The nav views are looked up after the layout is set, so findViewById can find them; both
        // overloads do this.
        bindNavViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindNavViews();
    }

    public void setLight(int i) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Takes a 0 to 100 value and sets the window brightness to a fraction: 50 becomes 0.5.
        attributes.screenBrightness = ((float) i) * 0.01f;
        getWindow().setAttributes(attributes);
    }

    /**
     * @param z 是否可以被取消
     * @param i 提示的文字
     */
    public void showLoadingDialog(boolean z, int i) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.hq);
        }
        loadingDialog.messageView.setText(i);
        loadingDialog.cancelable = z;
        showLoadingDialogIfAlive();
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(boolean z) {
        // Passing false selects the same style as the text variants when the dialog has to be
        // created.
        showLoadingDialog(z, false);
    }

    /**
     * @param z 是否可以被取消
     */
    public void showLoadingDialog(boolean z, boolean z2) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, z2 ? R.style.st: R.style.hq);
        }
        loadingDialog.cancelable = z;
        showLoadingDialogIfAlive();
    }

    /**
     * @param i 提示的文字
     * @param z 是否可以被取消
     */
    public void showLoadingDialog(int i, boolean z) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this, R.style.hq);
        }
        this.loadingDialog.cancelable = z;
        this.loadingDialog.messageView.setText(i);
        showLoadingDialogIfAlive();
    }

    /**
     * 页面通用加载错误区布局显示
     *
     */
    public void showPageLoadError() {
        View find = findViewById(R.id.bki);
        if (find != null) {
            find.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面通用加载提示层布局显示
     *
     */
    public void showPageLoading() {
        View viewById = findViewById(R.id.bkk);
        if (viewById != null) {
            viewById.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.app.Activity, android.content.Context
    public void startActivity(Intent intent) {
        // A launch that BlockActivityHelper rejects is dropped without any error; otherwise
        // referrer extras are added before the launch.
        if (BlockActivityHelper.INSTANCE.shouldBlock(this, intent)) {
            return;
        }
        attachReferrerExtras(intent);
        app.diagnostics2.DebugLog.d("startActivity", (kotlin.jvm.functions.Function0<Object>) () -> intent);
        super.startActivity(intent);
    }

    /**
     * Opens the album picker for up to maxSelectNum items of the given PictureMimeType; the pick
     * comes back to onActivityResult under requestCode.
     */
    public void makeSelectVideoAlbumIntent(int requestCode, int maxSelectNum, int mimeType) {
        com.luck.picture.lib.PictureSelector.create(this).openGallery(mimeType).maxSelectNum(maxSelectNum).forResult(requestCode);
    }

    /**
     * Opens url through the router. A face-fusion image url, when given, is passed on as the
     * forwardFacefusionImageUrl query parameter.
     */
    public void makeCommonNavigateIntent(String url, String forwardFacefusionImageUrl) {
        // appendQueryParameter encodes the value and keeps any query parameters already in url.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (forwardFacefusionImageUrl != null) {
            builder.appendQueryParameter("forwardFacefusionImageUrl", forwardFacefusionImageUrl);
        }
        app.nav.UrlHandlerRouter.getInstance().openUrl(this, builder.build().toString());
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // Same blocking and referrer stamping as startActivity, so pages launched for a result
        // also receive referrer info.
        if (BlockActivityHelper.INSTANCE.shouldBlock(this, intent)) {
            return;
        }
        attachReferrerExtras(intent);
        app.diagnostics2.DebugLog.d("startActivityForResult", new DataAction(intent,5));
        super.startActivityForResult(intent, i);
    }

    /**
     * 绑定NavBarWrapper
     */
    public final void bindNavViews() {
        // The standalone title and back views are bound first; when a nav bar exists, its own back
        // and title views replace them.
        View bar = findViewById(R.id.ld);
        navBar = (NavBarWrapper) bar;
        titleView = (TextView) findViewById(R.id.bfw);
        View bBackImage = findViewById(R.id.bf5);
        backButton = (TextView) bBackImage;

        if (navBar != null) {
            backButton = navBar.getBack();
            titleView = navBar.getTitleView();
        }
    }
    /**
     * Implemented by fragments that want to handle back presses before the activity does; see
     * onBackPressed.
     */
    public interface BackPressHandler {
        void onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Runs the same one-time deep link check as the single-argument onCreate.
        ensureRootActivity(savedInstanceState);
    }
}
