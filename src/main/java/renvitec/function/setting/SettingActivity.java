/*
 * Main settings screen: a ListView filled by SettingsAdapter, with a footer that is shown only
 * while a login token exists and a sign-out button that uses a debounced ClickDispatcher. Theme
 * colors are applied at creation and again on each ThemeChangedEvent. When a login status event
 * reports the user as logged out, the adapter's first item is removed and the footer visibility is
 * recomputed.
 */
package renvitec.function.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.core2.UserManager;

import app.util2.SocialLogin;

import app.dialog4.ViewExtensionsKt;

import org.greenrobot.eventbus.ThreadMode;

import belnotra.BasePageActivity;

import org.greenrobot.eventbus.Subscribe;

import app.settings2.SettingsAdapter;
import app.settings2.SettingLongClickListener;
import app.settings2.SettingItemClickListener;

import app.click.ClickDispatcher;

import app.theme.ThemeChangedEvent;
import app.theme.ThemeColors;
import app.theme.ThemeManager;

import model.state.SwitchState;

public class SettingActivity extends BasePageActivity {
    public static final int FLAG_DEFAULT = 0;
    public SettingsAdapter adapter;
    public ListView listView;
    public View footerView;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "设置";
        return pageInfo;
    }

    /**
     * The footer follows UserManager.hasToken, so it is hidden whenever no token is stored.
     */
    public final void updateFooterVisibility() {
        footerView.setVisibility(UserManager.hasToken(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDarkThemeSupport() {
            return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em);
        // The long-click handler on boh is attached only when SocialLogin reports itself enabled.
        if (SocialLogin.isEnabled()) {
            findViewById(R.id.boh).setOnLongClickListener(new SettingLongClickListener(this));
        }
        listView = findViewById(R.id.b6e);
        adapter = new SettingsAdapter(this);
        footerView = (View) LayoutInflater.from(this).inflate(R.layout.akb, null);
        // The footer is added before setAdapter, the order ListView expects for header and footer
        // views.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
        View btn_setting_out = findViewById(R.id.b9l);
        ViewExtensionsKt.setDebouncedClickListener(btn_setting_out, new ClickDispatcher(this, 2));
        // applyTheme calls notifyDataSetChanged on the adapter, so it must run after the adapter
        // is created.
        applyTheme();
        updateFooterVisibility();
    }

    public void applyTheme() {
        ThemeColors theme = ThemeManager.getTheme(this);
        findViewById(android.R.id.content).setBackgroundColor(theme.backgroundColor);
        ThemeManager.setStatusBarStyle(this, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it changes list data and view visibility. Removal
     * happens only on a logged-out state, and the footer is re-evaluated in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(SwitchState status) {
        if (!UserManager.isLoggedIn()) {
            if (!UserManager.isLoggedIn()) {
                adapter.items.remove(adapter.firstItem);
            }
            adapter.notifyDataSetChanged();
        }
        updateFooterVisibility();
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onThemeChanged(ThemeChangedEvent event) {
        applyTheme();
    }

}
