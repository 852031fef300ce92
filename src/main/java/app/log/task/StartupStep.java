/*
 * Kotlin Function0 whose step number decides what invoke returns. Steps 0, 2, 3 and any unknown
 * step return a fixed label string. Step 1 also restores the current user from a cached profile
 * and returns null. Shared instances exist for steps 1 to 3; step 0 has none.
 */
package app.log.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.util2.PrefsUtil;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class StartupStep implements kotlin.jvm.functions.Function0 {
    public final int step;

    public StartupStep(int step) {
        this.step = step;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        switch (this.step) {
            case 0:
                result = getLoadAdConfigStep();
                break;
            case 1:
                result = getLoadUserProfileStep();
                break;
            case 2:
                result = getCompleteWorkInfoStep();
                break;
            case 3:
                result = getFinishStep();
                break;
            default:
                // Every step outside 0 to 3 returns this label, negative values included.
                result = "onApiChange ";
                break;
        }
        return result;
    }

    private static String getLoadAdConfigStep() {
        return "loadAdConfig";
    }

    /**
     * Reads the saved profile JSON and, only if it is non-empty, parses it into a UserResponse and
     * sets it as the current user. A null or empty string leaves the user unchanged. The method
     * returns null either way.
     */
    private static Object getLoadUserProfileStep() {
        Object result = null;

        Long cachedUserId = UserManager.cachedUserId;
        String userProfileJsonStr = PrefsUtil.getString4("SP_KEY_USER_PROFILE");
        if (!TextUtils.isEmpty(userProfileJsonStr)) {
            UserResponse userResponse = JSON.parseObject(userProfileJsonStr, UserResponse.class);
            UserManager.setCurrentUser(userResponse);
        }

        return result;
    }

    private static Object getCompleteWorkInfoStep() {
        int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
        return "onSubmitClick needComplementWorkInfo";
    }

    private static Object getFinishStep() {
        boolean firstPageShown = BasePageActivity.isFirstPageShown;
        return "finish";
    }

    public static final StartupStep loadUserProfileStep = new StartupStep(1);

    public static final StartupStep completeWorkInfoStep = new StartupStep(2);

    public static final StartupStep finishStep = new StartupStep(3);

}
