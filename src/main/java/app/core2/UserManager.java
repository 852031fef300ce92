/*
 * Keeps the signed-in user's session in static fields and PrefsUtil, fetches the profile and the
 * VIP benefits, and sends follow and unfollow requests. fetchProfile hands the profile reply to
 * UserInfoCallback, which saves the basics and calls setCurrentUser; the getters then read
 * currentUser or PrefsUtil. follow and unfollow post to the relationship endpoints and route the
 * replies through FollowCallback or UnfollowCallback into handleRelationResponse. logout and
 * clearSession drop the stored token and fields, and TestModeHelper combines a config switch with
 * a stored flag.
 */
package app.core2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;

import app.buffer.CollectionUtils2;

import app.nav.Router;

import app.observer.DbCallback;

import app.ui.popup.ToastCompat;

import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;


import handler.WorkerHelper;

import model.state.SwitchState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static state for the signed-in user. The token and basic fields live in PrefsUtil, and the full
 * profile lives in currentUser.
 */
public class UserManager {

    /**
     * Null when signed out or before a profile has loaded; the getters below then return their
     * defaults, such as null, 0, -1 or false.
     */
    public static UserResponse currentUser = null;
    public static boolean fetching = false;

    /**
     * Loaded lazily from USER_ID: null means not read yet, and 0L means there is no user.
     */
    public static volatile Long cachedUserId;
    public static volatile boolean sessionReset = false;

    public static final MutableLiveData<UserResponse> userLiveData = new MutableLiveData<>();

    public static void setCurrentUser(UserResponse r) {
        currentUser = r;
        // currentUser is assigned at once on the calling thread, while the DbCallback holding the
        // same value is posted to the main thread.
        WorkerHelper.INSTANCE.runOnMainThread(
                new DbCallback(r, 2));
    }

    /**
     * Being logged in means only that ACCESS_TOKEN in PrefsUtil is non-empty.
     */
    public static boolean hasToken(Context c) {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean isLoggedIn() {
        return hasToken(AppHelper.getApplication());
    }

    public static boolean isVip() {
        // Counts as VIP only when a vip model exists with a level above 0, so level 0 or a missing
        // model gives false.
        return currentUser != null && currentUser.data.vipModel != null && currentUser.data.vipModel.level > 0;
    }

    public static boolean isPasswordSet() {
        return currentUser != null && currentUser.data != null && currentUser.data.passwordIsSet;
    }

    public static int getValidEmailStatus() {
        // Gives -1 when no profile is loaded, which is also the UserData default when
        // is_valid_email is absent.
        return currentUser != null && currentUser.data != null ? currentUser.data.isValidEmail : -1;
    }

    public static String getAccessToken() {
        return PrefsUtil.getString("ACCESS_TOKEN");
    }

    public static String getUserName() {
        return PrefsUtil.getString("USER_NAME");
    }

    public static String getUserHeader() {
        return PrefsUtil.getString("USER_HEADER");
    }

    public static String getUserHeaderBox() {
        return PrefsUtil.getString("USER_HEADER_BOX");
    }

    public static int getUserGender() {
        return PrefsUtil.getInt("USER_GENDER");
    }

    public static long getUserId() {
        if (cachedUserId == null) {
            // A missing key reads as 0L and is cached, so later calls skip PrefsUtil until
            // saveUserId or clearSession changes the value.
            cachedUserId = PrefsUtil.getLong("USER_ID", 0L);
        }
        return cachedUserId;
    }

    public static String getEmail() {
        if (currentUser != null && currentUser.data != null && currentUser.data.email != null) {
            return currentUser.data.email;
        }
        return null;
    }

    public static int getCoinBalance() {
        return currentUser != null && currentUser.data != null ? currentUser.data.coinBalance : 0;
    }

    /**
     * 返回以 "/" 连接的登录类型
     */
    public static String getLoginTypes() {
        if (currentUser != null && currentUser.data != null && !CollectionUtils2.isEmpty(currentUser.data.loginTypes)) {
            // For example, the list [email, google] gives email/google; a missing or empty list
            // gives null.
            return TextUtils.join("/", currentUser.data.loginTypes);
        } else {
            return null;
        }
    }

    public static String getMaskedEmail() {
        if (currentUser != null && currentUser.data != null && currentUser.data.email != null) {
            return maskEmail(currentUser.data.email);
        }
        return null;
    }

    public static String maskEmail(String e) {
        if (StringUtils2.isEmpty(e)) {
            return e;
        }
        if (!e.contains("@")) {
            return e;
        }
        int p = e.indexOf("@");
        return p > 4 ? e.replace(e.substring(2, p - 2), "**") : e;
    }

    /**
     * Test mode needs two things: the test_mode config value must be non-zero, and the stored
     * SP_KEY_TEST_MODE flag must be non-zero.
     */
    public static class TestModeHelper {

        public static Boolean testModeEnabled = null;
        public static Integer testModeValue = null; // null for taking it from localStore
        public static final Integer ZERO = 0, ONE = 1, MINUS_ONE = -1;

        public boolean isTestMode() {
            if (testModeEnabled == null) {
                // Read once and then cached for the life of the process; registering the key lets
                // ConfigUtil track test_mode.
                testModeEnabled = ConfigUtil.getIntOrDefault(AppHelper.getContext(), "test_mode", 0) != 0;

                ConfigUtil.INSTANCE.addConfigKey("test_mode");
            }
            if (!testModeEnabled) return false;
            if (testModeValue == null) {
                // The stored flag is also read lazily, with ZERO as the default; any non-zero
                // value, including MINUS_ONE, counts as test mode.
                testModeValue = PrefsUtil.getInt("SP_KEY_TEST_MODE", ZERO);
            }
            return !ZERO.equals(testModeValue);
        }

        /**
         * Reads only the cached value, never PrefsUtil, so it returns false while that value is
         * still null.
         */
        public boolean isTestModeFlagSet() {
            return ONE.equals(testModeValue);
        }
    }

    public static final TestModeHelper testMode = new TestModeHelper();

    public static void fetchProfile(Context c, UserManager.ProfileCallback callback) {
        fetching = false;

        // Without a token the profile request is skipped and the callback gets null at once, but
        // the benefits request below is still sent.
        if (!TextUtils.isEmpty(getAccessToken())) {
            ApiRequests.getJson("/api/users/profile", null, new UserInfoCallback(c, callback), UserResponse.class);
        } else {
            if (callback != null) {
                callback.onProfileLoaded(null);
            }
        }
        VipInfo vipInfo = VipManager.vipInfo;
        // A null or non-"success" response clears the cached benefits.
        ApiRequests.getJson("/api/UserVip/benefits", null, (response, code, headers) -> VipManager.vipInfo =
                response != null && "success".equals(response.status) ? response.data : null, VipBenefitsResponse.class);
    }

    public static void logout(Context c) {
        // The server logout is sent only while a token exists, with push_token added when an FCM
        // token is known. Its reply is ignored, and the local state below is cleared at once
        // without waiting for it.
        if (StringUtils2.isNotEmpty(getAccessToken())) {
            Map<String, String> params = new HashMap<>();
            String pushToken = PrefsUtil.getFcmToken(c);
            if (pushToken != null) {
                params.put("push_token", pushToken);
            }
            ApiRequests.postJsonCallback("POST", "/api/users/logout", null, params, (result, statusCode, header) -> { });
        }
        setCurrentUser(null);
        clearSession();

        PrefsUtil.putBoolean("SP_KEY_HAGO_USER", false);
        PrefsUtil.putBoolean("SP_KEY_HAGO_AUTHORIZATION", false);

        // After signing out, SwitchState(false) is posted on EventBus and the server config is
        // requested again.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SwitchState(false));

        ConfigUtil.requestServerConfig();
    }

    /**
     * cachedUserId becomes 0L, not null, so getUserId does not read the removed key again.
     * USER_HEADER_BOX and USER_GENDER stay in PrefsUtil.
     */
    public static void clearSession() {
        cachedUserId = 0L;
        sessionReset = false;
        PrefsUtil.remove("ACCESS_TOKEN");
        PrefsUtil.remove("USER_ID");
        PrefsUtil.remove("USER_NAME");
        PrefsUtil.remove("USER_HEADER");
        PrefsUtil.remove("SP_KEY_USER_PROFILE");
    }

    public static void saveUserId(long uid) {
        // An id of zero or less is treated as no user: the key is removed and the cache set to 0L.
        if(uid <= 0) {
            PrefsUtil.remove("USER_ID");
            cachedUserId = 0L;
        } else {
            PrefsUtil.putLong("USER_ID", uid);
            cachedUserId = uid;
        }
    }

    public static void follow(Context context, final String contentId, final String source, final ResultCallback<JSONObject> listener) {
        ApiRequests.postWithParams("/api/relationship/follow", null, new HashMap<>(Collections.singletonMap("user_id", contentId)),
                new FollowCallback(context, source, listener, contentId),JSONObject.class);
    }

    public static void unfollow(Context context, final String contentId, final String source, final ResultCallback<JSONObject> listener) {
        ApiRequests.postWithParams("/api/relationship/unFollow", null, new HashMap<>(Collections.singletonMap("user_id", contentId)),
                new UnfollowCallback(context, source, listener, contentId), JSONObject.class);
    }

    /**
     * Success needs a non-null reply whose status is exactly success. The RelationAction is then
     * posted as a sticky EventBus event, so a subscriber that registers later still receives the
     * latest follow change.
     */
    public static void handleRelationResponse(Context context, JSONObject result, String source,
                                       ResultCallback<JSONObject> listener,
                                       RelationAction relationAction) {
        String err = source;
        if (result != null && "success".equals(result.getString("status"))) {
            //success
            listener.onSuccess(result);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(relationAction);
        } else {
            //fail
            if (result != null) {
                // On failure the toast shows the server message, or the source string when the
                // reply is null; a missing message leaves err null, and no toast is shown.
                err = result.getString("message");
                Object errorCode = result.get("error_code");
                int code = 0;
                if (errorCode instanceof Integer) {
                    code = (int) errorCode;
                } else if (errorCode instanceof String) {
                    // error_code may arrive as an Integer or a String; any other type leaves code
                    // at 0, and a non-numeric string makes parseInt throw NumberFormatException.
                    code = Integer.parseInt((String) errorCode);
                }
                if (code == -1000) {// 需重新登录
                    Router.openSignInPage(context);
                }
            }
            if (err != null) {
                ToastCompat.makeText(context, err, Toast.LENGTH_SHORT).show();
            }
            // listener is called on both paths without a null check, so callers must always pass
            // one.
            listener.onFailure();
        }
    }

    /**
     * Sticky event payload: following is true when sent from FollowCallback and false when sent
     * from UnfollowCallback.
     */
    public static class RelationAction {
        public String userId;
        public boolean following;

        public RelationAction(String u, boolean f) {
            this.userId = u;
            this.following = f;
        }
    }

    public interface ResultCallback<T> {
        public void onSuccess(T result);
        public void onFailure();
    }

    public static boolean isAdministrator(Context c) {
        ConfigUtil.INSTANCE.addConfigKey("is_administrator");
        // The key is registered before it is read; only a value of exactly 1 grants the
        // administrator role, and a missing value defaults to 0.
        return ConfigUtil.getIntOrDefault(c, "is_administrator", 0) == 1;
    }

    public interface ProfileCallback {
        void onProfileLoaded(UserResponse userResponse);
    }
}
