/*
 * Backs a settings list. The constructor builds the rows once, and getView renders each row on
 * demand. Each SettingItem pairs a title string resource with a ViewType that decides which
 * trailing widget shows: an arrow, a switch or a sub-text. Which rows exist depends on login,
 * removable storage, the network monitor, the language count, administrator and test-mode state
 * and the gdpr_form_entrance callback, all read only at construction. getView then matches the
 * title resource to fill text and attach switch or click listeners, and applies theme colours
 * before it returns.
 */
package app.settings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.toon.novel.ease.R;

import app.util2.ApiHostManager;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.diagnostics2.DeviceLevelHolder;
import app.diagnose2.NetworkDiagnoser;
import app.theme.ThemeManager;
import app.util2.AppHelper;
import app.util2.CacheUtils;
import app.util2.CallbackRegistry;
import app.coroutine2.ClipboardHelper;
import app.util2.DeviceInfo2;
import app.util2.LanguageManager;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsAdapter extends BaseAdapter {
    public static final int VIEW_TYPE_DEFAULT = 0;
    public final Context context;
    /**
     * The account row. It is set only when the user was logged in at construction; otherwise it
     * stays null.
     */
    public SettingItem firstItem;
    public int mode;
    /**
     * Rows in display order. getCount, getItem and getView all index into this list.
     */
    public ArrayList<SettingItem> items;

    public enum ViewType {
        ConvertViewTypeSubText,
        ConvertViewTypeSwitch,
        ConvertViewTypeArrow
    }

    /**
     * One row. Its titleRes is both the shown title and the key that getView matches to choose the
     * row's behaviour.
     */
    public static class SettingItem {
        public int titleRes;
        public ViewType viewType;

        public SettingItem(int i2, ViewType viewType) {
            this.titleRes = i2;
            this.viewType = viewType;
        }
    }

    public SettingsAdapter(Context context) {
        this.context = context;
        ArrayList<SettingItem> arrayList = new ArrayList<>();
        // The account row comes first, and only for a logged-in user.
        if (UserManager.isLoggedIn()) {
            SettingItem settingItem = new SettingItem(R.string.bj, ViewType.ConvertViewTypeArrow);
            this.firstItem = settingItem;
            arrayList.add(settingItem);
        }
        arrayList.add(new SettingItem(R.string.b65, ViewType.ConvertViewTypeSubText));
        // The storage row is added only when a removable storage path is found.
        if (CacheUtils.getRemovableStoragePath(this.context) != null) {
            arrayList.add(new SettingItem(R.string.b6g, ViewType.ConvertViewTypeArrow));
        }
        if (network.NetworkMonitorConfigHolder.INSTANCE.isMonitorOpen()) {
            arrayList.add(new SettingItem(R.string.b6l, ViewType.ConvertViewTypeArrow));
        }
        arrayList.add(new SettingItem(R.string.b6d, ViewType.ConvertViewTypeArrow));
        arrayList.add(new SettingItem(R.string.b6n, ViewType.ConvertViewTypeSwitch));
        arrayList.add(new SettingItem(R.string.b6u, ViewType.ConvertViewTypeSubText));
        arrayList.add(new SettingItem(R.string.b6f, ViewType.ConvertViewTypeArrow));
        // The return value is dropped. The language row is added only when the static
        // supportedLanguages array holds two or more entries.
        LanguageManager.getSupportedLanguages(context);
        if (LanguageManager.supportedLanguages.length > 1) {
            arrayList.add(new SettingItem(R.string.b6x, ViewType.ConvertViewTypeSubText));
        }
        // Administrators get four extra rows, one switch and three sub-text rows. A profile fetch
        // is also started and handed this adapter.
        if (UserManager.isAdministrator(this.context)) {
            arrayList.add(new SettingItem(R.string.b6v, ViewType.ConvertViewTypeSwitch));
            arrayList.add(new SettingItem(R.string.b6w, ViewType.ConvertViewTypeSubText));
            arrayList.add(new SettingItem(R.string.b6s, ViewType.ConvertViewTypeSubText));
            arrayList.add(new SettingItem(R.string.b6t, ViewType.ConvertViewTypeSubText));
            UserManager.fetchProfile(this.context, new AdapterRefreshListener(this));
        }
        // Test mode adds two more switch rows.
        if (UserManager.testMode.isTestMode()) {
            arrayList.add(new SettingItem(R.string.b6y, ViewType.ConvertViewTypeSwitch));
            arrayList.add(new SettingItem(R.string.b6z, ViewType.ConvertViewTypeSwitch));
        }
        // Boolean.TRUE.equals treats a null or non-Boolean result from dispatch as false, so the
        // row is added only for a true result.
        if (Boolean.TRUE.equals(CallbackRegistry.dispatch("gdpr_form_entrance", null))) {
            arrayList.add(new SettingItem(R.string.ay3, ViewType.ConvertViewTypeSubText));
        }
        this.items = arrayList;
    }

    /**
     * Sets both text views to the theme's textColor and the row background to backgroundColor.
     * getView calls it on every return path, including the early returns in the b6v branch.
     */
    public final void applyThemeColors(View view) {
        TextView textView = (TextView) view.findViewById(R.id.c7l);
        TextView textView2 = (TextView) view.findViewById(R.id.cbz);
        textView.setTextColor(ThemeManager.getTheme(this.context).textColor);
        textView2.setTextColor(ThemeManager.getTheme(this.context).textColor);
        view.setBackgroundColor(ThemeManager.getTheme(this.context).backgroundColor);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i2) {
        return this.items.get(i2);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i2) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i2, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is; a new row is inflated with no parent.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.akc, null);
        }
        SettingItem settingItem = this.items.get(i2);
        ((TextView) view.findViewById(R.id.cbz)).setText(this.context.getResources().getString(settingItem.titleRes));
        ViewType viewType = settingItem.viewType;
        TextView arrowView = (TextView) view.findViewById(R.id.g5);
        // All three trailing widgets are first hidden (8 is View.GONE), then only the one for this
        // ViewType is shown (0 is View.VISIBLE). This way a recycled view does not keep a widget
        // from its old row.
        arrowView.setVisibility(8);
        CompoundButton switchButton = (SwitchCompat) view.findViewById(R.id.c92);
        switchButton.setVisibility(8);
        TextView subTextView = (TextView) view.findViewById(R.id.c7l);
        subTextView.setVisibility(8);
        switch (viewType) {
            case ConvertViewTypeArrow:
                arrowView.setVisibility(0);
                break;
            case ConvertViewTypeSwitch:
                switchButton.setVisibility(0);
                break;
            case ConvertViewTypeSubText:
                subTextView.setVisibility(0);
                break;
            default:
                break;
        }
        TextView textView = (TextView) view.findViewById(R.id.c7l);
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.c92);
        // Listeners and clickable flags are cleared before any setChecked below. CompoundButton
        // calls its listener from setChecked, so a recycled view's old listener would otherwise
        // fire for the new row's state and change the wrong setting.
        switchCompat.setOnCheckedChangeListener(null);
        view.setOnClickListener(null);
        view.setClickable(false);
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        textView.setOnClickListener(null);
        textView.setClickable(false);
        int titleRes = settingItem.titleRes;
        // The b65 row gets no binding. Each other title is matched below; a title with no branch
        // keeps only the cleared state.
        if (titleRes != R.string.b65) {
            if (titleRes == R.string.b66) {
                textView.setText(UserManager.getLoginTypes());
            } else if (titleRes == R.string.b6n) {
                switchCompat.setChecked(ThemeManager.isDarkMode());
                switchCompat.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
            } else if (titleRes == R.string.b6x) {
                Context context = this.context;
                textView.setText(LanguageManager.getLanguageName(context, LanguageManager.getCurrentLanguage()));
            } else if (titleRes == R.string.b6w) {
                // The sub-text shows "#UDID#_" followed by the id, while tapping the text copies
                // only the raw id.
                String udid = DeviceInfo2.getUdid();
                textView.setText("#");
                textView.append("UDID#_");
                textView.append(udid);
                textView.setOnClickListener(v -> ClipboardHelper.copyText(udid, "udid", R.string.wt));
            } else if (titleRes == R.string.b6t) {
                view.setOnClickListener(SingletonClickListener.resetInstance);
            } else if (titleRes == R.string.b6s) {
                // Only the part from the last dot onward is kept, dot included, so "1.2.3" becomes
                // ".3". A name with no dot (lastIndexOf -1) or with its only dot first
                // (lastIndexOf 0) stays whole.
                String versionName = AppHelper.getVersionName();
                if (versionName != null) {
                    int lastIndexOf = versionName.lastIndexOf(".");
                    if (lastIndexOf > 0) {
                        versionName = versionName.substring(lastIndexOf);
                    }
                }
                // Example: channel "main", a release build, version ".3" with code 45 on a low-end
                // device gives "main release .3 45 .low_perf". On other devices the text ends in a
                // space.
                String versionText = new StringBuilder().append(versionName).append(" ").append(AppHelper.getVersionCode()).toString();
                String lowPerfSuffix = DeviceLevelHolder.INSTANCE.isLowEndDevice() ? ".low_perf" : "";
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.AppConfig.channel);
                builder.append(" ");
                builder.append(AppHelper.isDevBuild() ? "debug" : "release").append(" ").append(versionText).append(" ");
                // This throws NullPointerException when config is null, before the text is set.
                Objects.requireNonNull(AppHelper.config);
                textView.setText(builder.append("").append(lowPerfSuffix).toString());
                textView.setOnClickListener(SingletonClickListener.idInstance);
            } else if (titleRes == R.string.b6v) {
                // With no loaded user or no user data, the switch keeps whatever checked state it
                // had and gets no listener, but theme colours are still applied.
                UserResponse currentUser = UserManager.currentUser;
                if (currentUser == null) {
                    applyThemeColors(view);
                    return view;
                }
                UserResponse.UserData data = currentUser.data;
                if (data == null) {
                    applyThemeColors(view);
                    return view;
                }
                // The switch shows the opposite of isHomePageHidden, so checked means the home
                // page is visible.
                switchCompat.setChecked(!data.isHomePageHidden);
                switchCompat.setOnCheckedChangeListener(new HomePageHiddenListener(this, currentUser));
                view.setOnLongClickListener(ReadyLongClick.instance);
            } else if (titleRes == R.string.b6y) {
                // Checked mirrors the test-mode flag. The shared TestModeSwitchListener instance
                // handles changes.
                switchCompat.setChecked(UserManager.testMode.isTestModeFlagSet());
                switchCompat.setOnCheckedChangeListener(TestModeSwitchListener.INSTANCE);
            } else if (titleRes == R.string.b6z) {
                Objects.requireNonNull(ApiHostManager.INSTANCE);
                // The switch is checked only while the API host is a test host.
                switchCompat.setChecked(ApiHostManager.INSTANCE.isTest());
                switchCompat.setOnCheckedChangeListener(UserStateSwitchListener.INSTANCE);
            } else if (titleRes == R.string.b6l) {
                // Starts a network diagnosis with the adapter's context, tagged with where it came from.
                view.setOnClickListener(v -> {
                    com.alibaba.fastjson.JSONObject diagnoseParams = new com.alibaba.fastjson.JSONObject();
                    diagnoseParams.put("desc", "from settings");
                    NetworkDiagnoser.INSTANCE.doStartDiagnosis(null, diagnoseParams, null, context, false);
                });
            }
        }
        applyThemeColors(view);
        return view;
    }
}
