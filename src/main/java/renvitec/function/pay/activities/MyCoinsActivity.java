/*
 * Shows a date-filtered, paged list of coin history entries from a CoinHistoryApi view model taken
 * from this activity's ViewModelProvider. It also supplies the placeholder, title and button
 * resources that DateRangeActivity uses. The action text is shown only when the
 * premium_open_language config enables the current language. Opening the action page or the pay
 * page sets pendingRefresh, so coming back here re-applies the date filter once in onResume.
 */
package renvitec.function.pay.activities;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.coins2.CoinHistoryApi;
import app.core2.UserManager;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.pay.PayHelper;
import app.reward2.FilterResult;
import app.ui.filter.DateRangeActivity;
import app.util2.ConfigUtil;
import app.util2.LanguageManager;

import paging.PagingViewModel;

/**
 * 金币历史
 */
public class MyCoinsActivity extends DateRangeActivity {

    /**
     * Set just before leaving for a page that may change the coin history; onResume reads it and
     * clears it.
     */
    public boolean pendingRefresh;

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = pageInfo();
        pageInfo.name = "金币历史记录";
        return pageInfo;
    }

    @Override
    public PagingViewModel<FilterResult> createViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(CoinHistoryApi.class);
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.abm;
    }

    @Override
    public int getTitleRes() {
        return R.string.aql;
    }

    @Override
    public int getButtonRes() {
        return R.string.jx;
    }

    @Override
    public void setupLoader() {
        PayHelper instance = PayHelper.INSTANCE;
        // The config maps language codes to flags. Only a value of exactly 1 for the current
        // language shows the action text. A missing config, a missing language or any other number
        // leaves it as the layout set it.
        JSONObject jsonObject = (JSONObject) ConfigUtil.getValue2(this, "premium_open_language");
        String language = LanguageManager.getLanguage(this);
        boolean isCanUse = false;
        if (language == null || jsonObject == null) {
            isCanUse = false;
        } else {
            Object object = jsonObject.get(language);
            if (object != null) {
                Integer integer = jsonObject.getInteger(language);
                if (integer != null && integer == 1) {
                    isCanUse = true;
                }
            }
        }
        if (isCanUse) {
            actionText.setVisibility(View.VISIBLE);
            // This activity is registered as the action text's click listener only when the action
            // is enabled.
            actionText.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingRefresh) {
            // Cleared before re-filtering, so one return triggers exactly one reload.
            pendingRefresh = false;
            applyDateFilter();
        }
    }

    @Override
    public void onSearchClick() {
        // Signed-out users go to sign-in instead of the target page.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(this);
        } else {
            Router.openPageByResource(this, R.string.bm5);
        }
    }

    @Override
    public void onActionClick() {
        pendingRefresh = true;
        Router.openPageByResource(this, R.string.bjw);
    }

    @Override
    public void onTitleClick() {
        pendingRefresh = true;
        PayHelper.INSTANCE.openPayPage(this);
    }
}
