/*
 * Runs one of three callback actions, chosen by the integer type fixed at construction. Type 0
 * flips the forbidden-animation flag in AnimationHelper and saves it to preferences. Type 1 tells
 * an audio listener it is ready. Any other type expects a Context and an Api action packed in a
 * kotlin Pair, and sends that action's request.
 */
package app.util2;

import app.splitinstall.SplitUtils;
import android.content.Context;

import java.util.Map;

import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.dialog4.ApiAcceptLog;
import app.net.request.RequestBuilder;
import mobi.renvitec.common.models.CommonActionModel;
import mobi.renvitec.module.audioplayer.AudioPlayerManager;

public final class ActionHandler implements ResultCallback {
    /**
     * Shared instances, one per type value. Type 2 is handled by the default branch, so any value
     * other than 0 or 1 acts as an API request.
     */
    public static final ActionHandler animationToggle = new ActionHandler(0);
    public static final ActionHandler audioReadyListener = new ActionHandler(1);
    public static final ActionHandler apiRequest = new ActionHandler(2);
    public final int type;

    public ActionHandler(int type) {
        this.type = type;
    }

    /** Tells the user on this activity that animations are now forbidden. */
    public static void showAnimationForbiddenDialog(Context context) {
        new android.app.AlertDialog.Builder(context)
                .setMessage("forbidden animation")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public final void onResult(final Object obj) {
        // Only the type field is read here. The same handler instance can be reused for any number
        // of results.
        switch (type) {
            case 0: {
                // 切换禁用动画开关并保存
                if (AnimationHelper.INSTANCE.isForbiddenAnimationOn()) {
                    LogAllowAnimation log = LogAllowAnimation.INSTANCE;
                    // Both branches do the same two steps: they update the in-memory flag, then
                    // save the new value under the same preference key so it survives a restart.
                    AnimationHelper.INSTANCE.setForbiddenAnimationEnabled(false);
                    PrefsUtil.putBoolean("SP_KEY_FORBIDDEN_ANIMATION", false);
                } else {
                    LogForbiddenAnimation log = LogForbiddenAnimation.INSTANCE;
                    AnimationHelper.INSTANCE.setForbiddenAnimationEnabled(true);
                    PrefsUtil.putBoolean("SP_KEY_FORBIDDEN_ANIMATION", true);
                }
            }
            break;
            case 1: {
                // The result must be an AudioEventListener, or the cast throws ClassCastException.
                final AudioPlayerManager.AudioEventListener listener = (AudioPlayerManager.AudioEventListener) obj;
                listener.onReady();
            }
            break;
            default: {
                // The first element of the Pair must be a Context and the second an Api action. A
                // null action does nothing at all.
                final kotlin.Pair it = (kotlin.Pair) obj;
                final Context context = (Context) it.getFirst();
                final CommonActionModel.Api action = (CommonActionModel.Api) it.getSecond();
                kotlin.Unit unit = null;
                if (action != null) {
                    final String url = action.getUrl();
                    // Without a URL the method returns before any request options are built.
                    if (url == null)
                        return;

                    final RequestBuilder.Options options = new RequestBuilder.Options();
                    final Map<String, String> parameter = action.getParameter();
                    if (parameter != null) {
                        // Each parameter entry becomes a request param. A null map sends the
                        // request with no params.
                        for (Map.Entry<String, String> next : parameter.entrySet()) {
                            options.withParam(next.getKey(), next.getValue());
                        }
                    }

                    // The method must equal "POST" exactly; anything else, including null or
                    // "post", is sent as GET. Only POST sets cacheTimeout to -1 before executing.
                    if (SplitUtils.areEqual(action.getMethod(), "POST")) {
                        options.cacheTimeout = -1;
                        options.execute("POST", url, BaseResponse.class);
                    } else {
                        options.execute("GET", url, BaseResponse.class);
                    }

                    // ApiAcceptLog is built from the action after the request has been issued.
                    new ApiAcceptLog(action);
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit != null) {
                    SplitUtils.areEqual(unit, Boolean.FALSE);
                }
            }
            break;
        }
    }
}
