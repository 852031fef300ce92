/*
 * Shows a web page in a WebView under a custom action bar that has a back handler and a one-item
 * popup menu. The page is the default privacy URL unless the launching intent carries data whose
 * path is longer than six characters and whose text contains "http"; then everything from the
 * first "http" onward is loaded instead. A chrome client copies loading progress into the progress
 * bar and the page title into the action bar.
 */
package mobi.renvitec.function.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import belnotra.BasePageActivity;
import app.click3.ClickDispatcher;
import app.nav.UrlBuilder;
import app.util2.StringUtils2;
import app.webview2.WebViewSettings;

import com.toon.novel.ease.R;

import renvitec.function.setting.DorroLiaPrivacySettingActivity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import mobi.renvitec.widget.view.BeldaVikActionBar;


public class PrivacySettingActivity extends BasePageActivity {

    public static final int DEFAULT_FLAG = 0;
    public WebView webView;
    public BeldaVikActionBar actionBar;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aje);
        this.webView = findViewById(R.id.bp1);
        actionBar = findViewById(R.id.a6d);
        progressBar = (ProgressBar) findViewById(R.id.boz);
        actionBar.setOnBackListener(new ClickDispatcher(this, 19));
        // Popup menu of the action bar, anchored to its menu view
        List<Integer> menuTitles = Arrays.asList(R.string.br3);
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(actionBar.getContext(), R.style.ht);
        // The popup is built in a themed context, stored in the action bar's field and anchored on
        // its action button.
        actionBar.popupMenu = new PopupMenu(themeWrapper, actionBar.actionButton);
        for (Integer titleRes : menuTitles) {
            // Unboxing selects Menu.add(int), which takes the value as a string resource id for
            // the item title.
            int titleResId = titleRes;
            actionBar.popupMenu.getMenu().add(titleResId);
        }
        // The one entry, blocked users, opens that privacy setting (type 3) (a reading).
        actionBar.popupMenu.setOnMenuItemClickListener(item -> {
            Intent blockedIntent = new Intent(this, DorroLiaPrivacySettingActivity.class);
            // The data URI carries only the query parameter, with no scheme or path.
            blockedIntent.setData(new Uri.Builder().appendQueryParameter("type", "3").build());
            startActivity(blockedIntent);
            return true;
        });
        WebViewSettings.INSTANCE.applyGestureSettings(this.webView, null);
        Uri data = this.getIntent().getData();
        String privacyUrl = UrlBuilder.getPrivacyUrl();
        if (data != null && StringUtils2.safeLength(data.getPath()) > 6) {
            String uranText = data.toString();
            // Any text before the first "http" is cut off; if "http" never appears, the default
            // URL is kept.
            int httpIndex = uranText.indexOf("http");
            if (httpIndex >= 0) {
                privacyUrl = uranText.substring(httpIndex);
            }
        }

        this.webView.loadUrl(privacyUrl);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar stays visible up to 95 percent and is hidden from 96 onward, so a page
                // at 100 shows no bar.
                progressBar.setVisibility(newProgress > 95 ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                actionBar.setTitle(title);
            }
        });
        this.webView.setWebViewClient(new WebViewClient());
    }
}
