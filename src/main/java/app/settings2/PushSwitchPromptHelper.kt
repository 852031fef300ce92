/*
 * Decides whether a push token for a key should show a dialog asking the user to turn that push
 * switch on, and shows it through CommonActionRouter. A prompt passes only after a delay since
 * first launch, under a lifetime cap kept in prefs and a cap kept in a DurationSpCache, for a key
 * not yet prompted in this instance, and while skipPrompt is off. Each shown prompt raises and
 * saves both counters and marks the key. The open button's custom action reaches
 * OpenSwitchActionHandler, which init registers under openSwitchKey.
 */
package app.settings2

import android.content.Context
import app.core2.UserManager
import app.diagnostics2.EventReporter
import app.util2.AbilityConfig
import app.util2.ApiHostManager
import app.util2.DeviceInfo2
import app.util2.DurationSpCache
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import app.util2.select
import com.toon.novel.ease.R
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.common.models.CommonActionRouter
import push.PushRegistry

/**
 * 提示推送开关弹窗
 *
 * - 有总弹窗上限
 * - 每时间间隔弹窗上限
 * - 安装后多少时间后才能打开弹窗
 */
class PushSwitchPromptHelper : PushRegistry.PushListener {

    /**
     * Lifetime cap. The config key can override it; otherwise select on isDev picks between 10 and
     * 2.
     */
    private val maxTotalPromptCount = AbilityConfig.getInt(
        "app_setting.push_switch_prompt_total",
        select(ApiHostManager.isDev(), 10, 2)
    )

    private val maxTotalPromptCountInDuration = AbilityConfig.getInt(
        "app_setting.push_switch_prompt_total_in_duration",
        select(ApiHostManager.isDev(), 5, 1)
    )
    /**
     * Holds the in-window counter, so that count is read and written only through this store. The
     * duration is picked by select between 600 and 86400 * 30 = 2,592,000.
     */
    private val store = DurationSpCache(select(ApiHostManager.isDev(), 600, 86400 * 30).toLong())
    /**
     * Read once at construction. After that it is kept in memory and written back to prefs on each
     * shown prompt.
     */
    private var currentTotalCount = PrefsUtil.getInt2(SP_KEY_PushTotalPromptCount, 0)

    private val openSwitchKey = "PushSwitchPromptHelper.openSwitch"

    /**
     * The count is stored as a string. A null or empty value gives 0, and a null result from
     * SafeExecutor.execute also falls back to 0.
     */
    private var currentTotalCountInDuration = store.getValue(SP_KEY_PushTotalPromptCountInDuration, false)
        .let { value ->
            if (value.isNullOrEmpty()) 0
            else SafeExecutor.execute("PushSwitchPromptHelper.currentTotalCountInDuration") {
                value.toInt()
            } ?: 0
        }

    // minutes after install before the prompt may be shown
    private val installDelayLazy = lazy {
        // Default delay in minutes; the config value read below can replace it.
        if (ApiHostManager.isDev()) 0
        else if (UserManager.testMode.isTestMode()) 10
        else 1440
    }

    /**
     * Converts minutes to milliseconds. For example, 1440 × 60000 = 86,400,000 ms.
     */
    private val canOpenAfterInstallDuration = AbilityConfig.getInt(
            "app_setting.push_switch_prompt_after_install",
            installDelayLazy.value
        ) * 60000L

    /**
     * Exists only in memory, so a key blocks repeat prompts only for this instance's lifetime.
     */
    private val showedKeys = mutableMapOf<String, Boolean>()

    init {
        CommonActionRouter.register(openSwitchKey, OpenSwitchActionHandler)
        logger.i {
            "init maxTotalPromptCount($maxTotalPromptCount), maxTotalPromptCountInDuration($maxTotalPromptCountInDuration), currentTotalCount($currentTotalCount), currentTotalCountInDuration($currentTotalCountInDuration), canOpenAfterInstallDuration($canOpenAfterInstallDuration)"
        }
    }

    override fun onPushReady() {
        NotificationSwitchManager.syncMasterSwitch()
    }

    /**
     * @return 是否弹窗
     */
    override fun onTokenReceived(context: Context, key: String): Boolean {
        // The gates run in order, and any failing gate returns false before any counter changes.
        if (System.currentTimeMillis() - DeviceInfo2.getFirstLaunchTime() < canOpenAfterInstallDuration) {
            logger.i { "tryShowPrompt($key): failed '< canOpenAfterInstallDuration'" }
            return false
        }
        if (currentTotalCount >= maxTotalPromptCount) {
            logger.i { "tryShowPrompt($key): failed 'currentTotalCount($currentTotalCount) >= maxTotalPromptCount($maxTotalPromptCount)'" }
            return false
        }
        if (currentTotalCountInDuration >= maxTotalPromptCountInDuration) {
            logger.i { "tryShowPrompt($key): failed 'currentTotalCountInDuration($currentTotalCountInDuration) >= maxTotalPromptCountInDuration($maxTotalPromptCountInDuration)'" }
            return false
        }
        if (showedKeys[key] == true) {
            logger.i { "tryShowPrompt($key): failed 'key showed'" }
            return false
        }
        // A key missing from switchesByKey gets an ad-hoc switch using the key as both fields. skipPrompt
        // suppresses every prompt.
        val notificationSwitch =
            (NotificationSwitchManager.SubSwitchKey.switchesByKey[key]
                ?: NotificationSwitchManager.SubSwitchKey(key, key))
                .takeIf { !NotificationSwitchManager.skipPrompt }

        if (notificationSwitch == null) {
            logger.i { "tryShowPrompt($key): failed 'needOpenSwitch($key) ==> null'" }
            return false
        }

        logger.i { "tryShowPrompt($key): yes" }

        val dialogTitle = notificationSwitch.desc
        CommonActionModel().apply {
            dialog = CommonActionModel.Dialog().apply {
                common = CommonActionModel.CommonDialog().apply {
                    // Title and subtitle are set only for resource ids above 0; otherwise they
                    // keep their defaults.
                    if (notificationSwitch.titleRes > 0) {
                        title = context.resources.getString(notificationSwitch.titleRes)
                    }
                    if (notificationSwitch.descRes > 0) {
                        subtitle = context.resources.getString(notificationSwitch.descRes)
                    }
                    longButton = true
                    buttons = listOf(
                        CommonActionModel.Button().apply {
                            desc = "推送开关/$dialogTitle/打开"
                            text = context.resources.getString(R.string.ayr)
                            // Carries openSwitchKey plus the pushed key as data, so the handler
                            // knows which switch to open. The cancel button has no action.
                            action = CommonActionModel().apply {
                                custom = CommonActionModel.CustomAction().apply {
                                    this.key = openSwitchKey
                                    data = key
                                }
                            }
                        },
                        CommonActionModel.Button().apply {
                            desc = "推送开关/$dialogTitle/取消"
                            style = CommonActionModel.Button.STYLE_EMPTY
                            color = "#999999"
                            text = context.resources.getString(R.string.ays)
                        }
                    )
                }
            }
            CommonActionRouter.route(context, this)
            // Counters change only after routing. The prefix ++ saves the new value, so 1 becomes
            // 2 and 2 is stored.
            PrefsUtil.putInt(SP_KEY_PushTotalPromptCount, ++currentTotalCount)
            currentTotalCountInDuration++
            store.saveValue(
                SP_KEY_PushTotalPromptCountInDuration,
                currentTotalCountInDuration.toString()
            )
            showedKeys[key] = true
            EventReporter.logPopupEvent("推送开关/$dialogTitle")
        }
        // True means the dialog was routed, not that the user turned the switch on.
        return true
    }

    private companion object {
        const val SP_KEY_PushTotalPromptCount = "SP_KEY_PushTotalPromptCount"
        const val SP_KEY_PushTotalPromptCountInDuration =
            "SP_KEY_PushTotalPromptCountInDuration"

        val logger = app.settings2.logger<PushSwitchPromptHelper>()
    }
}
