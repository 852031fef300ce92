/*
 * Handles clicks in the account-safety menu. The clicked row's value is read as a string resource
 * id. That id, together with the user's email verification status and password state, decides
 * which page a UrlBuilder opens; some combinations open nothing.
 */
package app.passport;

import android.view.View;
import android.widget.AdapterView;

import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.splitinstall.SplitUtils;
import app.nav.UrlBuilder;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import ui.picker.MenuAdapter;

import mobi.renvitec.passport.activity.AccountSafeActivity;

public final class AccountSafeMenuClickListener implements AdapterView.OnItemClickListener {
    public final AccountSafeActivity activity;

    public AccountSafeMenuClickListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AccountSafeActivity activity = this.activity;
        int sourceCode = AccountSafeActivity.DEFAULT_TYPE;
        SplitUtils.checkParameterNotNull(activity, "this$0");
        MenuAdapter menuAdapter = activity.getMenuAdapter();
        // Positions at or past the adapter's count are ignored.
        if (i < menuAdapter.getCount()) {
            Object obj = menuAdapter.getItem(i);
            SplitUtils.requireNonNullNamed(obj, "menuItems[po]");
            // Menu entries are stored as string resource ids, so the id itself identifies the
            // clicked option.
            int intValue = ((Number) obj).intValue();
            // The b66 option matches none of the branches below, so clicking it does nothing.
            if (intValue != R.string.b66) {
                if (intValue != R.string.atm) {
                    if (intValue == R.string.a2v) {
                        // Email status 0, 1 and -1 each route differently. Any other value opens
                        // nothing.
                        if (UserManager.getValidEmailStatus() == 0) {
                            new app.nav.UrlBuilder().setHostFromResource(R.string.bi8).open(AppHelper.getContext());
                        } else if (UserManager.getValidEmailStatus() == 1) {
                            // selectedIndex is used as a day count here. 0 opens the change-email
                            // page, -1 opens nothing, and any other value, for example 3, is
                            // passed on as daysRemain=3.
                            int i2 = menuAdapter.selectedIndex;
                            if (i2 == 0) {
                                UrlBuilder urlBuilder = new UrlBuilder();
                                urlBuilder.setHostFromResource(R.string.bi_);
                                urlBuilder.putString("changeEmail", "true");
                                urlBuilder.open(AppHelper.getContext());
                            } else if (i2 != -1) {
                                UrlBuilder create = new app.nav.UrlBuilder().setHostFromResource(R.string.bi9);
                                create.putInt("daysRemain", menuAdapter.selectedIndex);
                                create.open(AppHelper.getContext());
                            }
                        } else if (UserManager.getValidEmailStatus() == -1) {
                            UrlBuilder urlBuilder2 = new UrlBuilder();
                            urlBuilder2.setHostFromResource(R.string.bi8);
                            urlBuilder2.putString("bindEmail", "true");
                            urlBuilder2.open(AppHelper.getContext());
                        }
                    } else if (intValue == R.string.xr) {
                        new app.nav.UrlBuilder().setHostFromResource(R.string.bl8).open(AppHelper.getContext());
                    }
                } else if (UserManager.isPasswordSet()) {
                    new app.nav.UrlBuilder().setHostFromResource(R.string.bjq).open(AppHelper.getContext());
                } else if (StringUtils2.isEmpty(UserManager.getEmail()) || UserManager.getValidEmailStatus() != 1) {
                    UrlBuilder urlBuilder3 = new UrlBuilder();
                    urlBuilder3.setHostFromResource(R.string.bi8);
                    urlBuilder3.putString("changePassword", "true");
                    urlBuilder3.open(AppHelper.getContext());
                } else if (!UserManager.isPasswordSet()) {
                    new app.nav.UrlBuilder().setHostFromResource(R.string.bjr).open(AppHelper.getContext());
                }
            }
        }
    }
}
