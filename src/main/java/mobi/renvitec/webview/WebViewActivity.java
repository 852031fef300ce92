/*
 * Hosts one in-app web page, taken from the launching intent's data, inside a WebView with an
 * optional title bar, error and popup views, and top or bottom banner ads. onCreate extracts the
 * page url and reads its query parameters, which set title, status bar, zoom, back and close
 * behaviour, and ads. It then installs the client callbacks, adds the JavaScript bridge only when
 * isSignedUrl accepts the url, applies host rewrites and loads the page. Back presses, clicks and
 * lifecycle events go to goBackOrFinish, the page's JS callbacks or ad teardown, and onDestroy
 * either destroys the WebView at once or hands it to a delayed destroy.
 */
package mobi.renvitec.webview;

import kotlin.Lazy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.diagnostics2.DebugLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.nav.NcSigner;
import app.nav.PageInfoHolder;
import app.nav.UrlHandlerRouter;

import app.util2.AbilityConfig;
import app.util2.ActivityTracker;
import app.util2.ApiHostManager;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.DeviceInfo2;
import app.util2.HostReplaceConfig;
import app.util2.SafeExecutor;
import app.util2.StatusBarInsetHelper;
import app.util2.StringUtils2;

import ads3.AdPosition;
import ads3.AdRequest2;
import ads3.AdService;

import app.ui.popup.ToastCompat;

import app.events.LogMessageSupplier;
import webview.UrlLoadingMessage;

import app.callbacks4.SuppliedValue;

import urlfilter.UrlFilter;

import app.webview2.DelayDestroyTracker;
import app.webview2.FinishAfterParamAction;
import app.webview2.UriOpenTask;
import app.webview2.WebViewDelayConfig;
import app.webview2.WebViewDelayDestroyCoroutineKt;
import app.webview2.WebViewJsUtil;
import app.webview2.WebViewSettings;

import app.webview.AdManager;
import app.webview.AdResultCallback;
import app.webview.ResourceItem;
import app.webview.WebViewChromeClient;
import app.webview.WebViewClientImpl;
import app.webview.WebViewInitializer;

import app.jsbridge2.BaseJsBridge;
import app.jsbridge2.JsBridge;
import app.jsbridge2.NotifyCallback;
import app.jsbridge2.WebViewJsApi;

import app.dialog4.WebViewTimerController;

import belnotra.BasePageActivity;

import handler.WorkerHelper;

import app.statusbar.BaseUtils;

import model.state.IndexHolder;

import app.jsresults.ErrorResult;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.common.event.EventReporter;

/**
 * Zoom, inner back and close behaviour come from the shared urlConfig options, which onCreate
 * fills before the WebView is configured; the other public view fields stay null until onCreate
 * has inflated the layout.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BasePageActivity implements View.OnClickListener {
    public static final int initState = 0;
    public static final int NO_FLAG = 0;

    /**
     * Url actually loaded: it starts as the value from getTargetUrl and may later get a prefix, a
     * test host or a configured host replacement.
     */
    public String targetUrl;
    /**
     * Mirrors whether the progress bar is shown; it is set false only when the url carries
     * _loading_line_=false.
     */
    public boolean showLoadingLine = true;
    public TextView titleView3;
    public View bottomDivider;
    public View navBar2;
    public FrameLayout contentLayout;
    /**
     * Pending file chooser callback; onActivityResult answers it for request 1001 and then clears
     * it, so each callback gets exactly one answer.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public boolean hasLoadedOnce;

    /**
     * Id and name of the JS callback that the 8999 activity result is delivered to.
     */
    public String jsCallbackId;
    public String jsCallbackName;
    public ProgressBar progressBar;
    public LinearLayout bannerContainer;
    public WebView webView;
    public View closeButton;
    public View retryButton;
    public View popupView;
    public LinearLayout errorView;
    public ViewGroup topAdHolder;
    public ViewGroup bottomAdHolder;
    public ViewGroup bottomAdBar;
    public ViewGroup topAdBar;
    public View topAdClose;
    public View bottomAdClose;
    public ResourceItem bottomAdConfig;
    public ResourceItem topAdConfig;
    public JsBridge jsBridge;
    public String pageName;
    public String backUrl;
    /**
     * Time of the last back press that did not close the page; onBackPressed measures the one
     * second double press window from it.
     */
    public long lastBackTime;
    public final boolean retryForHttp;
    public final AdManager adState;
    /**
     * When true, onPause pauses the WebView's timers; onResume always resumes them.
     */
    public boolean clearOnPause;
    public final WebViewSettings.UrlOptions urlConfig;
    /**
     * When true, onDestroy skips the delayed destroy path and destroys the WebView immediately.
     */
    public boolean destroyed;
    /**
     * Caches isSignedUrl's first verdict for this activity; null means it has not been computed
     * yet.
     */
    public Boolean whitelistCache;

    public WebViewActivity() {
        this.destroyed = false;
        this.clearOnPause = true;
        // Read once per activity instance from the ability config.
        this.retryForHttp = AbilityConfig.checkAbilityByKeys("retry_for_http", null, null);
        this.adState = new AdManager();
        this.pageName = "";
        this.urlConfig = new WebViewSettings.UrlOptions();
        this.whitelistCache = null;
    }

    /**
     * Starts an ACTION_VIEW intent for the url from the activity that ActivityTracker reports as
     * current. It returns true only when some installed app resolves the intent; no resolver, a
     * missing package manager or any exception, including a null current activity, gives false.
     */
    public static boolean openInExternalApp(final String s) {
        try {
            final PackageManager packageManager = ActivityTracker.getInstance().getCurrentActivity().getPackageManager();
            if (packageManager != null) {
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
                if (intent.resolveActivity(packageManager) != null) {
                    ActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                    DebugLog.d("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> "open in external app: " + s);
                    return true;
                }
                return false;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isInternalUrl(final String input) {
        if (TextUtils.isEmpty((CharSequence)input)) {
            return false;
        }
        try {
            final String host = Uri.parse(input).getHost();
            if (isHostInDomain(host, "comicapp.example") || isHostInDomain(host, "storyapp.example") || isHostInDomain(host, "webapp.example")) {
                return true;
            }
        }
        catch (Throwable t) {}
        // matches() must cover the whole url, so a trusted name that appears only in the path does
        // not pass.
        return Pattern.compile(ConfigUtil.getGlobalString("jssdk_whitelist_pattern", "http(s)?://(([^/?#@:]*\\.)?(comicapp|storyapp|audioapp|webapp)\\.example|192\\.168\\.[0-9.]+)(:[0-9]+)?([/?#].*)?")).matcher((CharSequence)input).matches();
    }

    /**
     * Exact match or a dot-separated suffix: "m.webapp.example" is in "webapp.example", but
     * "xwebapp.example" is not, because ".webapp.example" must end the host. A null host is never
     * in a domain.
     */
    private static boolean isHostInDomain(final String host, final String domain) {
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * With supportClose, goBackOrFinish(false) always finishes rather than stepping back in
     * history; without it, the press goes through the full onBackPressed rules.
     */
    @Override
    public void goBack() {
        if (this.urlConfig.supportClose) {
            this.goBackOrFinish(false);
            return;
        }
        this.onBackPressed();
    }

    /**
     * Reports the page_name query value as the page name, or "H5" when the url had none.
     */
    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        final String s = StringUtils2.isNotEmpty(this.pageName) ? this.pageName : "H5";
        final PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = s;
        return pageInfo;
    }

    /**
     * Returns early when the layout has no ad views; otherwise it hides the holder and its close
     * view and releases the bottom banner kept by adState.
     */
    public final void hideBottomAd() {
        if (this.bottomAdHolder == null || this.bottomAdClose == null) {
            return;
        }
        this.bottomAdHolder.setVisibility(8);
        this.bottomAdClose.setVisibility(8);
        final ResourceItem config = this.bottomAdConfig;
        if (config != null) {
            Objects.requireNonNull(config);
        }
        this.adState.destroyBanner("bottom");
    }

    /**
     * Same as hideBottomAd for the top banner.
     */
    public final void hideTopAd() {
        if (this.topAdHolder == null || this.topAdClose == null) {
            return;
        }
        this.topAdHolder.setVisibility(8);
        this.topAdClose.setVisibility(8);
        final ResourceItem config = this.topAdConfig;
        if (config != null) {
            Objects.requireNonNull(config);
        }
        this.adState.destroyBanner("top");
    }

    /**
     * Stops loading and clears history, blanks the page and pauses timers before destroy(). The
     * clients are detached first so no late callback reaches this activity, and an IndexHolder(1)
     * event is then posted on the default EventBus.
     */
    public final void destroyWebView(final WebView webView) {
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl("about:blank");
        webView.freeMemory();
        WebViewTimerController.pauseTimers(webView);
        webView.removeAllViewsInLayout();
        webView.removeAllViews();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
        EventBus.getDefault().post(new IndexHolder(1));
    }

    public String getTargetUrl() {
        final Uri data = this.getIntent().getData();
        if (data != null) {
            if ("webview-popup".equals(data.getHost())) {
                final String string = data.toString();
                return string.substring(4 + data.getScheme().length() + data.getHost().length());
            }
            if ("http".equals(data.getHost()) || "https".equals(data.getHost())) {
                return data.toString().substring(3 + data.getScheme().length());
            }
            if ("renvitec".equals(data.getScheme()) || "noveltoon".equals(data.getScheme()) || "audiotoon".equals(data.getScheme()) || "novelease".equals(data.getScheme())) {
                return data.toString().substring(3 + data.getScheme().length());
            }
            Objects.requireNonNull(AppHelper.config);
            if ("novelease".equals(data.getScheme())) {
                return data.toString().substring(3 + data.getScheme().length());
            }
            return data.toString();
        }
        return null;
    }

    /**
     * The JS bridge first sees every result; nothing is dispatched if the page was never given a
     * bridge.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (this.jsBridge == null) {
            return;
        }
        this.jsBridge.dispatchActivityResult(n, n2, intent);
        // A result code of -1 (RESULT_OK) passes the chosen files to the page; any other code
        // answers the chooser with null, which the WebView treats as a cancel.
        if (n == 1001) {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(n2 == -1 ? WebChromeClient.FileChooserParams.parseResult(n2, intent) : null);
            }
            this.filePathCallback = null;
        } else if (n == 8999) {
            // On success the page gets status "1" plus every intent extra as a JSON field;
            // otherwise it gets an ErrorResult with errorCode 0.
            if (n2 == -1) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", (Object)"1");
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (final String s : extras.keySet()) {
                        jsonObject.put(s, (Object)extras.get(s));
                    }
                }
                WebViewJsUtil.runCallback(this.webView, this.jsCallbackId, this.jsCallbackName, JSON.toJSONString((Object)jsonObject));
            }
            else {
                final ErrorResult errorResult = new ErrorResult();
                errorResult.errorCode = 0;
                WebViewJsUtil.runCallback(this.webView, this.jsCallbackId, this.jsCallbackName, JSON.toJSONString((Object)errorResult));
            }
        }
    }

    /**
     * Pages that did not pass isSignedUrl get the default back behaviour. For accepted pages, a
     * visible popup without a tag closes the page at once. Otherwise the first press notifies the
     * page through the "back" JS callback, and a second press within one second closes the page
     * and opens back_url.
     */
    @Override
    public void onBackPressed() {
        if (!this.isSignedUrl(this.targetUrl)) {
            super.onBackPressed();
            return;
        }
        if (this.urlConfig.supportInnerBack) {
            DebugLog.d("WebViewActivity", LogMessageSupplier.SUPPORT_BACK);
            this.goBackOrFinish(true);
            return;
        }
        boolean b = false;
        if (this.popupView.getVisibility() == 0 && this.popupView.getTag() == null) {
            b = true;
        }
        if (!b) {
            // A second press within one second closes the page; otherwise the page is notified
            long n;
            // Example: a press at t=0 stores 0 and notifies the page; a press at t=600 ms closes
            // it; a press at t=1500 ms instead counts as a new first press.
            if (System.currentTimeMillis() - this.lastBackTime >= 1000L) {
                n = 0L;
                this.lastBackTime = System.currentTimeMillis();
            }
            else {
                n = 1L;
            }
            b = (n != 0L);
        }
        if (b) {
            this.finish();
            this.notifyBackUrl();
            return;
        }
        // Lets the page handle the back press itself, e.g. to close its own dialogs.
        new NotifyCallback("back", new WeakReference<WebView>(this.webView), null).notify("");
    }

    /**
     * The close view finishes and opens back_url, the title bar back view runs onBackPressed, the
     * error view reloads, the right nav button notifies the page, and the two ad close views hide
     * their banners.
     */
    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.a4a) {
            this.finish();
            this.notifyBackUrl();
        }
        else if (id == R.id.bf5) {
            this.onBackPressed();
        }
        else if (id == R.id.bki) {
            // Error view and retryButton are looked up from the same id, so tapping it hides it
            // before the page is reloaded.
            this.errorView.setVisibility(8);
            this.webView.reload();
        }
        else if (id == R.id.bfp) {
            new NotifyCallback("navBarRightClick", new WeakReference<WebView>(this.webView), null).notify(null);
        }
        else if (id == R.id.vb) {
            this.hideTopAd();
        }
        else if (id == R.id.v5) {
            this.hideBottomAd();
        }
    }

    /**
     * Portrait (1) forces the status bar to show with FLAG_FORCE_NOT_FULLSCREEN, and landscape (2)
     * switches to FLAG_FULLSCREEN; any other orientation leaves the window flags as they are.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final int orientation = configuration.orientation;
        if (orientation != 1) {
            if (orientation == 2) {
                this.getWindow().clearFlags(2048);
                this.getWindow().addFlags(1024);
            }
        }
        else {
            this.getWindow().clearFlags(1024);
            this.getWindow().addFlags(2048);
        }
    }

    /**
     * The steps run in a fixed order. The layout is inflated, views are bound, and the url is read
     * and checked. Query parameters then set ads, early exits, title and bars, and urlConfig. The
     * WebView is configured from urlConfig, and clients and the bridge are installed before
     * loadUrl so the first page already has them.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A null result from the guarded inflation means the layout could not be set up, so the
        // activity closes before any findViewById.
        if (SafeExecutor.runSafely("InflateWebActivity", new SuppliedValue(this, 2)) == null) {
            this.finish();
            return;
        }
        this.retryButton = this.findViewById(R.id.bki);
        this.contentLayout = this.findViewById(R.id.b1m);
        this.contentLayout.setVisibility(8);
        final View viewById = this.findViewById(R.id.bf5);
        this.titleView3 = this.findViewById(R.id.bfw);
        this.navBar2 = this.findViewById(R.id.bg1);
        this.progressBar = this.findViewById(R.id.bp5);
        this.webView = this.findViewById(R.id.webView);
        this.bannerContainer = this.findViewById(R.id.bv9);
        this.closeButton = this.findViewById(R.id.a4a);
        this.errorView = this.findViewById(R.id.bki);
        this.popupView = this.findViewById(R.id.bkk);
        this.topAdHolder = this.findViewById(R.id.l8);
        this.bottomAdHolder = this.findViewById(R.id.l1);
        this.bottomAdBar = this.findViewById(R.id.tb);
        this.topAdBar = this.findViewById(R.id.tc);
        this.topAdClose = this.findViewById(R.id.vb);
        this.bottomAdClose = this.findViewById(R.id.v5);
        this.closeButton.setOnClickListener((View.OnClickListener)this);
        viewById.setOnClickListener((View.OnClickListener)this);
        this.errorView.setOnClickListener((View.OnClickListener)this);
        this.topAdClose.setOnClickListener((View.OnClickListener)this);
        this.bottomAdClose.setOnClickListener((View.OnClickListener)this);
        this.findViewById(R.id.bfp).setOnClickListener((View.OnClickListener)this);
        this.titleView3.setText((CharSequence)AppHelper.getAppName());
        this.navBar2.setVisibility(8);
        StatusBarInsetHelper.applyTopPadding(this.navBar2);
        StatusBarInsetHelper.applyTopInset(this.closeButton);
        if (TextUtils.isEmpty((this.targetUrl = this.getTargetUrl()))) {
            ToastCompat.showShort("empty url");
            this.finish();
            return;
        }
        final String targetUrl = this.targetUrl;
        if (targetUrl != null) {
            final Uri parse = Uri.parse(targetUrl);
            // showBannerAd names the slot ("top", "bottom" or "close"); bannerAdSupportClosed
            // defaults to 0 and gameId to "0" when absent.
            final String queryParameter = parse.getQueryParameter("showBannerAd");
            if (!StringUtils2.isEmpty(queryParameter)) {
                final String queryParameter2 = parse.getQueryParameter("bannerAdSupportClosed");
                final int supportClosed = StringUtils2.isNotEmpty(queryParameter2) ? Integer.parseInt(queryParameter2) : 0;
                final String gameIdParameter = parse.getQueryParameter("gameId");
                this.setupBannerAd(queryParameter, supportClosed, StringUtils2.isEmpty(gameIdParameter) ? "0" : gameIdParameter, parse.getQueryParameter("placementId"));
            }
        }
        if (StringUtils2.isNotEmpty(this.targetUrl)) {
            final Uri parse2 = Uri.parse(this.targetUrl);
            // Reader pages that the default url filter rejects close without loading.
            if (parse2.getBooleanQueryParameter("toon_h5_reader", false)
                    && UrlFilter.Companion.getDefaultProviderLazy().getValue().isFiltered(this.targetUrl)) {
                this.finish();
                return;
            }
            // _by_chrome=true first tries to open the url outside this WebView and reports the
            // outcome as a WVCustomTabsHandler event; only a TRUE result closes this activity, any
            // other result falls through to the normal in-app load.
            if (parse2.getBooleanQueryParameter("_by_chrome", false)) {
                final String string = parse2.toString();
                final boolean equal = Objects.equals(SafeExecutor.createRethrowRunner().runSafely("WVCustomTabs", new UriOpenTask(this, parse2)), Boolean.TRUE);
                final EventReporter.EventBuilder eventBuilder = new mobi.renvitec.common.event.EventReporter.EventBuilder("WVCustomTabsHandler").put("click_url", string);
                eventBuilder.put("is_success", equal);
                eventBuilder.broadcast = true;
                eventBuilder.build();
                if (equal) {
                    this.finish();
                    return;
                }
            }
            // These values are kept for getPageInfo, notifyBackUrl and the game id used elsewhere.
            this.pageName = parse2.getQueryParameter("page_name");
            this.backUrl = parse2.getQueryParameter("back_url");
            this.gameId = parse2.getQueryParameter("game_id");
            final String queryParameter3 = parse2.getQueryParameter("_title");
            if (!TextUtils.isEmpty((CharSequence)queryParameter3)) {
                this.titleView3.setText((CharSequence)queryParameter3);
            }
            // A url without a scheme, or one asking for hideNavBar=true, keeps the nav bar hidden.
            // showStatusBar=true then also hides the close view and colors the status bar against
            // the view found by R.id.d62.
            if (parse2.getScheme() == null || "true".equals(parse2.getQueryParameter("hideNavBar"))) {
                if (!"true".equals(parse2.getQueryParameter("showStatusBar"))) {
                    BaseUtils.setStatusBarColor(this, 0, null);
                }
                else {
                    this.closeButton.setVisibility(8);
                    final View viewById2 = this.findViewById(R.id.d62);
                    if (viewById2 != null) {
                        BaseUtils.setStatusBarColor(this, 0, viewById2);
                    }
                }
                // A scheme-less value is treated as a path under the configured H5 prefix, e.g.
                // "book/1" becomes "<prefix>book/1".
                if (parse2.getScheme() == null) {
                    this.targetUrl = ConfigUtil.getGlobalString("webview_url_prefix", "https://app-h5.comicapp.example/") + this.targetUrl;
                }
            }
            else {
                // Pages with a normal nav bar use its back view, so the floating close view is
                // hidden.
                this.closeButton.setVisibility(8);
                this.navBar2.setVisibility(0);
            }
            this.progressBar.setVisibility(((this.showLoadingLine = !"false".equals(parse2.getQueryParameter("_loading_line_")))) ? 0 : 8);
        }
        final WebViewSettings.UrlOptions urlConfig = this.urlConfig;
        final String configUrl = this.targetUrl;
        if (configUrl != null) {
            final Uri configUri = Uri.parse(configUrl);
            if (configUri != null) {
                // Third-party pages get zoom, inner back and close. Other pages opt in with "1"
                // values, e.g. support_inner_back=1 with no support_close turns on both back and
                // close.
                if (Objects.equals(configUri.getQueryParameter("toon_biz_type"), "third_part")) {
                    urlConfig.supportScale = true;
                    urlConfig.supportInnerBack = true;
                    urlConfig.supportClose = true;
                }
                else {
                    urlConfig.supportScale = Objects.equals(configUri.getQueryParameter("support_scale"), "1");
                    urlConfig.supportInnerBack = Objects.equals(configUri.getQueryParameter("support_inner_back"), "1");
                    final String supportClose = configUri.getQueryParameter("support_close");
                    // Without an explicit value, closing follows inner back support
                    urlConfig.supportClose = (supportClose == null || supportClose.length() == 0) ? urlConfig.supportInnerBack : Objects.equals(supportClose, "1");
                }
            }
        }
        // The page's zoom choice goes to the web view's base settings.
        WebViewSettings.WebViewOptions pageOptions = new WebViewSettings.WebViewOptions();
        pageOptions.supportZoom = this.urlConfig.supportScale;
        WebViewSettings.INSTANCE.applyBaseSettings(this.webView, pageOptions);
        this.webView.getSettings().setUserAgentString(AppHelper.getUserAgent(this));
        // With close support, the back button shows the R.string.a_r label, matching
        // goBackOrFinish finishing the page.
        if (this.urlConfig.supportClose && this.backButton != null) {
            this.backButton.setText(R.string.a_r);
        }
        this.webView.setWebViewClient(new WebViewClientImpl(this, this, this.retryButton, this.popupView));
        this.webView.setWebChromeClient(new WebViewChromeClient(this));
        // Only internal or validly signed urls get the JS bridge, exposed to page scripts as
        // "AndroidInvoker"; other pages run without native handlers.
        if (this.isSignedUrl(this.targetUrl)) {
            (this.jsBridge = new JsBridge(this, this.webView)).registerHandler(new WebViewJsApi(this, this.webView, this.navBar2, this.popupView));
            this.webView.addJavascriptInterface((Object)this.jsBridge, "AndroidInvoker");
        }
        // In the test API environment the production H5 host is swapped for the plain http test
        // host.
        if (ApiHostManager.INSTANCE.isTest() && this.targetUrl.contains("https://app.h5.comicapp.example/")) {
            this.targetUrl = this.targetUrl.replace("https://app.h5.comicapp.example/", "http://app.h5.test.comicapp.example/");
            DebugLog.d("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> "switch to test env: " + this.targetUrl);
        }
        // Apply the first configured host replacement that matches the url
        String loadUrl = this.targetUrl;
        final HostReplaceConfig.ReplaceMapHolder hostConfig = HostReplaceConfig.getInstance().getH5HostReplacer();
        final Iterable replacements = hostConfig.getReplacements();
        if (replacements != null) {
            Pair matched = null;
            for (final Object item : replacements) {
                final Pair candidate = (Pair) item;
                if (loadUrl.contains((CharSequence) candidate.first)) {
                    matched = candidate;
                    break;
                }
            }
            if (matched != null) {
                // reportPending allows one error event per replacer holder; later replacements are
                // applied without reporting.
                if (hostConfig.reportPending) {
                    hostConfig.reportPending = false;
                    EventReporter.buildErrorEvent(loadUrl + " replace " + (String) matched.first + " with " + (String) matched.second, hostConfig.getType(), "replace");
                }
                loadUrl = loadUrl.replace((String) matched.first, (String) matched.second);
            }
        }
        this.targetUrl = loadUrl;
        // The rewritten url is stored in targetUrl first, so later checks such as isSignedUrl and
        // onDestroy see the url that was actually loaded.
        this.webView.loadUrl(loadUrl);
        final String targetUrl2 = this.targetUrl;
        final Uri parse3 = Uri.parse(targetUrl2);
        if (parse3 != null) {
            // Runs after loadUrl so a url parameter can close the activity once the page has
            // started.
            SafeExecutor.execute("finishActivityIfNeed", new FinishAfterParamAction(parse3, this));
        }
    }

    /**
     * The WebView reference is always cleared. It is either destroyed now or, when
     * delayDestroySeconds is above 0, the url has _delay_destroy=true and destroyed is false, kept
     * alive with timers resumed and neutral clients while the delayed destroy coroutine on the
     * main thread finishes it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bannerContainer != null) {
            this.bannerContainer.removeAllViews();
        }
        if (this.webView != null) {
            if (!this.destroyed) {
                final WebViewDelayConfig webViewDelayConfig = WebViewDelayConfig.INSTANCE;
                final String targetUrl = this.targetUrl;
                final WebView webView = this.webView;
                final WebViewInitializer webViewInitializer = new WebViewInitializer(this);
                boolean b = false;
                // Destruction is postponed when enabled by config and requested by the page
                if (((Number) ((Lazy) WebViewDelayConfig.delayDestroySeconds).getValue()).intValue() > 0) {
                    Uri uri;
                    if (targetUrl != null) {
                        uri = Uri.parse(targetUrl);
                    }
                    else {
                        uri = null;
                    }
                    if (uri != null && uri.getBooleanQueryParameter("_delay_destroy", false)) {
                        WebViewTimerController.resumeTimers(webView);
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new DelayDestroyTracker());
                        // Fresh clients were set above so the still-running page no longer calls
                        // back into this finishing activity.
                        WorkerHelper.mainSuspend(continuation -> WebViewDelayDestroyCoroutineKt.delayDestroy(webViewInitializer, webView, continuation));
                        b = true;
                    }
                }
                if (b) {
                    this.webView = null;
                }
                else {
                    this.destroyWebView(this.webView);
                    this.webView = null;
                }
            }
            else {
                this.destroyWebView(this.webView);
                this.webView = null;
            }
        }
        // Both ad slots are released even if they were never shown, since the hide methods return
        // early when their views are missing.
        this.hideBottomAd();
        this.hideTopAd();
        // Each registered JS handler clears its own state so it keeps nothing from the finished
        // activity.
        if (this.jsBridge != null) {
            for (final BaseJsBridge handler : this.jsBridge.handlers) {
                handler.clear();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.clearOnPause) {
            WebViewTimerController.pauseTimers(this.webView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewTimerController.resumeTimers(this.webView);
        // The page gets a "resume" notification only when neither the close view nor the progress
        // bar is visible.
        if (this.closeButton.getVisibility() != 0 && this.progressBar.getVisibility() != 0) {
            new NotifyCallback("resume", new WeakReference<WebView>(this.webView), null).notify("");
        }
    }

    /**
     * Opens back_url from the launch url, if any, through the app's url router after the page
     * closes.
     */
    public final void notifyBackUrl() {
        if (!TextUtils.isEmpty((CharSequence)this.backUrl)) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(null, this.backUrl, null);
        }
    }

    /**
     * Decides once per activity whether the page may use native features. Empty input gives false
     * without caching; otherwise the first computed answer is cached, even a false one, and reused
     * for every later url.
     */
    public boolean isSignedUrl(final String s) {
        boolean signed = false;
        if (TextUtils.isEmpty((CharSequence)s)) {
            return false;
        }
        final Boolean whitelistCache = this.whitelistCache;
        if (whitelistCache != null) {
            return whitelistCache;
        }
        // Whitelisted hosts need no signature.
        if (isInternalUrl(s)) {
            return this.whitelistCache = true;
        }
        // Other urls need a fresh, valid signature that has been used at most a few times
        try {
            final Uri uri = Uri.parse(s);
            final String requestParameter = uri.getQueryParameter("__nc_r");
            if (requestParameter != null) {
                final long requestId = Long.parseLong(requestParameter);
                final Map<Long, Integer> usageCounts = NcSigner.usageCounts;
                final Integer count = usageCounts.get(requestId);
                // __nc_r identifies a signed request, and it is accepted while it has been used at
                // most 3 times, so the fifth check of the same id fails. Any parse error leaves
                // the result false.
                if ((count != null ? count.intValue() : 0) <= 3) {
                    final String timeParameter = uri.getQueryParameter("__nc_t");
                    if (timeParameter != null) {
                        final long timestamp = Long.parseLong(timeParameter);
                        // The timestamp must be no more than 300000 ms (5 minutes) old; e.g. a
                        // __nc_t 200000 ms in the past still passes.
                        if (System.currentTimeMillis() - timestamp <= 300000L) {
                            final String signParameter = uri.getQueryParameter("__nc_s");
                            if (signParameter != null && Objects.equals(signParameter, NcSigner.INSTANCE.sign(requestId, timestamp))) {
                                final Integer used = usageCounts.get(requestId);
                                // Successful checks are counted in the shared NcSigner map, which
                                // limits how often a signed link can be reused across activities.
                                usageCounts.put(requestId, (used != null ? used.intValue() : 0) + 1);
                                signed = true;
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable t) {}
        return this.whitelistCache = signed;
    }

    /**
     * Hides a visible popup first. It then steps back in the page's history when possible, unless
     * close support is on and the caller did not ask for inner back; otherwise it finishes and
     * opens back_url.
     */
    public void goBackOrFinish(final boolean b) {
        if (this.popupView.getVisibility() == 0) {
            this.popupView.setVisibility(8);
        }
        if (this.webView.canGoBack() && (b || !this.urlConfig.supportClose)) {
            this.webView.goBack();
        }
        else {
            this.finish();
            this.notifyBackUrl();
        }
    }

    /**
     * Returns true when the app takes over the url. App scheme links go to the url router, http(s)
     * urls return false so the WebView loads them, and other schemes open externally, returning
     * false when no app resolves them.
     */
    public boolean shouldOverrideUrl(final WebView webView, final String s) {
        DebugLog.d("WebViewActivity", new UrlLoadingMessage(s, 1));
        if (!s.startsWith("renvitec://") && !s.startsWith("mangatoones://") && !s.startsWith("mangatoonpt://") && !s.startsWith("mangatoonja://") && !s.startsWith("noveltoon://") && !s.startsWith(" novelease://")) {
            Objects.requireNonNull(AppHelper.config);
            if (!s.startsWith("novelease")) {
                return !s.startsWith("http") && openInExternalApp(s);
            }
        }
        UrlHandlerRouter.getInstance().openUrlWithCallback(webView.getContext(), s, null);
        return true;
    }

    /**
     * Intentionally empty; gives subclasses or callers a no-op hook.
     */
    public void onEmptyHook() {
    }

    /**
     * The banner position defaults to the H5 reader slot unless the item's value contains "banner"
     * in any case, e.g. "Banner_01" produces a dynamic position. The ad instance is stored in
     * adState's top or bottom slot and passed to the callback before the new ad request is sent.
     */
    public final void loadAd(final ViewGroup viewGroup, final View view, final ResourceItem resourceItem) {
        final int type = resourceItem.type;
        AdPosition position = AdPosition.Companion.getREADER_H5();
        final String value = resourceItem.value;
        if (value != null && value.toLowerCase().contains("banner")) {
            position = AdPosition.Companion.createDynamic(resourceItem.value);
        }
        final AdManager adManager = this.adState;
        final AdResultCallback callback = new AdResultCallback(resourceItem, viewGroup, position, view, type);
        // The item's name is the banner's position ("top" or "bottom"), its label the game id.
        adManager.destroyBanner(resourceItem.name);
        final String showPosition = resourceItem.name;
        if ("top".equals(showPosition)) {
            callback.onResult(adManager.topBanner = AdService.Companion.getInstance().getAdInstance(position));
        }
        else if ("bottom".equals(showPosition)) {
            callback.onResult(adManager.bottomBanner = AdService.Companion.getInstance().getAdInstance(position));
        }
        final AdRequest2 request = new AdRequest2();
        request.setGameId(resourceItem.label);
        request.setPlacementId(resourceItem.value);
        request.scene = "after render";
        AdService.Companion.getInstance().requestAd(position, request);
    }

    /**
     * "close" removes both banners; "top" or "bottom" gives that bar a 50 dp height, stores the
     * slot config and loads the ad. Any other value does nothing.
     */
    public void setupBannerAd(final String obj, final int i, final String str, final String str2) {
        if ("close".equals(obj)) {
            this.hideTopAd();
            this.hideBottomAd();
            return;
        }
        if ("top".equals(obj)) {
            this.topAdBar.getLayoutParams().height = DeviceInfo2.dpToPx(50);
            this.topAdConfig = new ResourceItem(obj, i, str, str2);
        }
        else if ("bottom".equals(obj)) {
            this.bottomAdBar.getLayoutParams().height = DeviceInfo2.dpToPx(50);
            this.bottomAdConfig = new ResourceItem(obj, i, str, str2);
        }
        if ("top".equals(obj)) {
            this.loadAd(this.topAdHolder, this.topAdClose, this.topAdConfig);
        }
        else if ("bottom".equals(obj)) {
            this.loadAd(this.bottomAdHolder, this.bottomAdClose, this.bottomAdConfig);
        }
    }
}
