/*
 * Base login screen. isNewUserFlow and onLoginFailure are no-op hooks here. login sends the
 * request with a LoginCallback to handle the reply, and reportLoginResult sends the outcome to
 * analytics. onCreate reads an optional login source from the launch URI and creates the LoginVM
 * that LoginCallback uses.
 */
package app.passport;

import android.content.Intent;
import app.util2.AppHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

import belnotra.ActivityViewModels;
import belnotra.BasePageActivity;
import app.model.profile.DialogConfig;
import app.nav.PageInfoHolder;
import app.passport.vm.LoginVM;
import app.util2.ApiRequests;
import app.util2.SafeExecutor;
import analytics.LoginAnalytics;
import kotlin.Unit;
import mobi.renvitec.common.event.EventReporter;

public class LoginActivity extends BasePageActivity {
    public static final int LOGIN_SOURCE_DEFAULT;
    /**
     * Bounded to capacity 1, so it holds at most one token.
     */
    public final LinkedBlockingDeque<String> pendingToken = new LinkedBlockingDeque<>(1);
    /**
     * Assigned in onCreate. LoginCallback requires it non-null, so a successful reply that arrives
     * before onCreate throws.
     */
    public LoginVM userViewModel;

    static {
        LOGIN_SOURCE_DEFAULT = 0;
    }

    public boolean isNewUserFlow() {
        return false;
    }

    public void onLoginFailure(JSONObject jSONObject) {
    }

    public void onLoginError(String str, Throwable th) {
        // Reports a failed, non-register result using the throwable's message, so th must not be
        // null.
        reportLoginResult(false, false, str, th.getMessage());
    }

    public void reportLoginResult(boolean z, boolean z2, String str, String str2) {
        Bundle bundle = new Bundle();
        PageInfoHolder.PageInfo pageInfo = this.referrerPageInfo;
        if (pageInfo != null) {
            bundle.putString("page_source_name", pageInfo.name);
        }
        bundle.putString("login_type", str);
        bundle.putBoolean("is_success", z);
        if (str2 != null) {
            bundle.putString("error_message", str2);
        }
        bundle.putBoolean("is_register", z2);
        EventReporter.reportBundle("LoginResult", bundle);
        // login_register_success is sent only when a login both succeeded and created a new
        // account.
        if (z && z2) {
            EventReporter.reportSimple("login_register_success");
        }
    }

    public void login(DialogConfig dialogConfig) {
        // Falls back to the aks string when no message is set. LoginCallback later shows this
        // message as a toast on success.
        dialogConfig.message = TextUtils.isEmpty(dialogConfig.message) ? getString(R.string.aks) : dialogConfig.message;
        HashMap<String, String> hashMap = null;
        // Only dev builds with login type Facebook pass the all-routes map; every other call
        // passes null in that argument.
        if (AppHelper.isDevBuild() && "Facebook".equals(dialogConfig.url)) {
            hashMap = new HashMap<>();
            hashMap.put("__KEY_ALL_ROUTES_MODE__", String.valueOf(1));
        }
        ApiRequests.postJsonCallback("POST", dialogConfig.title, hashMap, dialogConfig.extraParams, new LoginCallback(this, dialogConfig));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter("KEY_LOGIN_SOURCE");
                // Skipped when the query parameter is absent or empty, so the login source is then
                // left unchanged.
                if (!TextUtils.isEmpty(queryParameter)) {
                    SafeExecutor.runSafely("parseLoginSource", () -> {
                        LoginAnalytics.setLoginSource(queryParameter);
                        return Unit.INSTANCE;
                    });
                }
            }
        }
        this.userViewModel = ActivityViewModels.INSTANCE.getVM(this, LoginVM.class);
    }
}
