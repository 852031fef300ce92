package mobi.renvitec.ads.renvitec.mraid;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventListener;

import app.dispatch.TaskRunnable3;
import app.ui2.FocusTouchListener;
import app.ui2.MraidViewListener;
import app.ui2.ShareSchemes;

/**
 * An MRAID ad: a RelativeLayout around a {@link PNWebView} that shows the ad's HTML and talks to
 * the ad's mraid.js through "mraid://command?params" navigations. The state follows MRAID:
 * 0 loading, 1 default, 2 expanded, 3 resized, 4 hidden; the subclasses (MRAIDBanner,
 * MRAIDInterstitial) decide which calls each state allows. The page's original orientation and
 * window flags are kept so that closing can put them back (TaskRunnable3 case 10).
 */
@SuppressLint({"ViewConstructor", "SetJavaScriptEnabled"})
public abstract class MRAIDView extends RelativeLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int STATE_RESIZED = 3;
    public static final int STATE_HIDDEN = 4;

    private static final String[] STATE_NAMES = {"loading", "default", "expanded", "resized", "hidden"};

    public int state = STATE_LOADING;
    /** Set once the ad's page has finished loading. */
    public boolean pageLoaded;
    public boolean pageFinished;
    /** Whether the view is shown on screen, so the ad may be told it is viewable. */
    public boolean shouldNotify;
    /** Set by the first touch; navigations of the ad count as clicks only after it. */
    public boolean wasTouched;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public CustomEventListener customEventListener;
    public PNWebView webView;

    public final Context hostContext;
    public final String baseUrl;
    public final String html;
    public final String[] supportedNativeFeatures;
    public final MraidViewListener listener;
    public final ShareSchemes nativeFeatureListener;
    public final boolean isInterstitial;

    public int originalRequestedOrientation = -1;
    public boolean originalFullScreen;
    public boolean originalForceNotFullScreen;
    public boolean originalActionBarVisible;
    public View titleBarView;
    public int originalTitleBarVisibility = View.VISIBLE;

    public MRAIDView(Context context, String baseUrl, String html, String[] supportedNativeFeatures,
                     MraidViewListener listener, ShareSchemes nativeFeatureListener, ViewGroup rootView,
                     boolean isInterstitial) {
        super(context);
        this.hostContext = context;
        this.baseUrl = baseUrl;
        this.html = html;
        this.supportedNativeFeatures = supportedNativeFeatures;
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;
        this.isInterstitial = isInterstitial;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            originalRequestedOrientation = activity.getRequestedOrientation();
            Window window = activity.getWindow();
            int flags = window.getAttributes().flags;
            // 1024 is FLAG_FULLSCREEN, 2048 FLAG_FORCE_NOT_FULLSCREEN.
            originalFullScreen = (flags & 1024) != 0;
            originalForceNotFullScreen = (flags & 2048) != 0;
            ActionBar actionBar = activity.getActionBar();
            originalActionBarVisible = actionBar != null && actionBar.isShowing();
            View title = window.findViewById(android.R.id.title);
            if (title != null && title.getParent() instanceof View) {
                titleBarView = (View) title.getParent();
                originalTitleBarVisibility = titleBarView.getVisibility();
            }
        }
        if (context == null) {
            return;
        }
        webView = new PNWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(new FocusTouchListener(this, 0));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                MRAIDView.this.onPageFinished(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        if (html != null) {
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        }
    }

    /**
     * mraid:// navigations are the ad's commands; other links open outside once the user has
     * touched the ad. Returns whether the web view must not load the url itself.
     */
    protected boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("mraid".equals(uri.getScheme())) {
            String command = uri.getHost();
            if ("close".equals(command)) {
                close();
            } else if ("open".equals(command)) {
                if (wasTouched) {
                    open(uri.getQueryParameter("url"));
                }
            }
            return true;
        }
        if (wasTouched) {
            open(url);
            return true;
        }
        return false;
    }

    /** Opens url outside the ad (browser, dialer, sms...) and reports the click. */
    public void open(String url) {
        if (url == null || hostContext == null) {
            return;
        }
        load(url, true);
        handleClick();
    }

    /**
     * Loads url: outside the app when openExternally is set (a new task when the host is not an
     * Activity), otherwise in the ad's web view.
     */
    public void load(String url, boolean openExternally) {
        if (url == null) {
            return;
        }
        if (openExternally) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(hostContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                hostContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * A click on the ad. The hosts (MraidAdListener with the page's click action) take the
     * listener's onClose as the ad's click.
     */
    public void handleClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /** Loads url into the ad's web view. */
    public void showUrl(String url) {
        load(url, false);
    }

    /**
     * Collapses an expanded or resized ad back to its default state; otherwise hides it. The
     * page's orientation and window flags are restored.
     */
    public void close() {
        if (state == STATE_EXPANDED || state == STATE_RESIZED) {
            state = STATE_DEFAULT;
        } else {
            state = STATE_HIDDEN;
            setVisibility(View.GONE);
        }
        refreshState();
        handler.post(new TaskRunnable3(this, 10));
    }

    public void onPageFinished(WebView webView) {
        pageLoaded = true;
        injectJavaScript("mraid.setPlacementType('" + (isInterstitial ? "interstitial" : "inline") + "');");
        if (supportedNativeFeatures != null) {
            for (String feature : supportedNativeFeatures) {
                injectJavaScript("mraid.setSupports('" + feature + "', true);");
            }
        }
        if (shouldNotify) {
            onVisible();
        }
    }

    /** Called when the view is shown on screen. */
    public void onVisible() {
        if (pageLoaded) {
            fireViewableEvent();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        shouldNotify = visibility == View.VISIBLE;
        if (shouldNotify) {
            onVisible();
        }
    }

    /** Tells the ad its current state. */
    public void refreshState() {
        if (state >= 0 && state < STATE_NAMES.length) {
            injectJavaScript("mraid.fireStateChangeEvent('" + STATE_NAMES[state] + "');");
        }
    }

    public void fireReadyEvent() {
        injectJavaScript("mraid.fireReadyEvent();");
        if (listener != null) {
            listener.onReady(this);
        }
    }

    public void fireViewableEvent() {
        injectJavaScript("mraid.fireViewableChangeEvent(" + shouldNotify + ");");
    }

    public void injectJavaScript(String script) {
        if (webView != null && script != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /** Destroys the web view; the listener is told that the ad is unloaded. */
    public void releaseWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (listener != null) {
            listener.onUnload(this);
        }
    }
}
