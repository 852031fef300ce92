/*
 * Orders the home screen's popups: gender confirmation first, then the app update, then the age
 * guide, then a promotional ad. The first resume callback runs the gender step, and
 * showPendingPopups then walks the remaining stages in order. It returns as soon as a stage has
 * shown its popup or is still waiting on it, so later stages wait for a later call. Passes are
 * throttled to one every ten seconds, and each stage keeps its progress in its controller's fields
 * and in shared preferences.
 */
package app.ui4

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.callback3.CallbackDispatcher
import app.dialog2.BaseDialogBuilder
import app.jsbridge2.compareVersionNames
import app.diagnostics2.EventReporter
import app.listeners.IndexedLiveDataObserver
import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R

//控制弹窗界面的出现顺序
class PopupManager(activity: FragmentActivity) {
    private val genderController = GenderPopupController(
        activity.supportFragmentManager,
        activity
    )

    private val versionUpdateController = AppUpdate()

    private val coldStartController =
        ColdStartPopupController(
            activity.supportFragmentManager,
            activity
        )

    private val homePopupController =
        HomePopupController(
            activity.supportFragmentManager,
            activity
        )

    /**
     * Set on the first resume callback, so the gender check and the first popup pass run only once
     * per manager.
     */
    var initialized = false
    val resumeLiveData = MutableLiveData<Boolean>()
    /**
     * Millisecond time of the last pass that got past the throttle; the starting value of 0 lets
     * the first call through.
     */
    private var lastCheckTime = 0L

    init {
        val onResumed: (Boolean?) -> Unit = { _ ->
            if (!initialized) {
                initialized = true
                InitLogMessage

                // With a stored gender preference the popup chain starts right away; otherwise the
                // gender dialog comes first.
                if (genderController.genderChecked) {
                    showPendingPopups()
                } else {
                    GenderPopupLogMessage
                    if (genderController.genderChecked) {
                    } else {
                        // A true value means the gender dialog was already triggered, so only the
                        // stored preference is read again.
                        if (genderController.genderSubject.value == true) {
                            genderController.genderChecked = PrefsUtil.hasPreferenceBoy(AppContext.getApplication())
                        } else {
                            // Builds the lazy LiveDataObserver with genderSubject before a value is set on
                            // genderSubject.
                            genderController.genderProvider.value
                            genderController.genderSubject.setValue(true)
                        }
                    }
                    // Right after the dialog is triggered genderChecked is still false, so the
                    // chain does not run on this pass.
                    if (genderController.genderChecked) {
                        showPendingPopups()
                    }
                }
            }
        }
        resumeLiveData.observe(activity, IndexedLiveDataObserver(onResumed, 9))
    }

    fun showPendingPopups() {
        val now = System.currentTimeMillis()
        // Example: a call 4000 ms after the last accepted pass returns at once, while one 10000 ms
        // or more later proceeds.
        if (now - lastCheckTime < 10_000L) {
            return
        }
        lastCheckTime = now


        // needsUpdate is set from pendingUpdate below, which turns false only when an update
        // dialog is shown; while it is true this stage is skipped.
        if (!versionUpdateController.needsUpdate) {
            if (!versionUpdateController.needsUpdate) {
                val prefs = versionUpdateController.updateDialog.value
                // The static checked flag limits the config check to a single run, and later calls
                // only read pendingUpdate.
                if (!AppUpdate.UpdateState.checked) {
                    AppUpdate.UpdateState.checked = true
                    // Treated as true until a dialog is actually shown, so every early exit below
                    // lets the chain continue to the later stages.
                    prefs.pendingUpdate = true
                    val config = ConfigUtil.getValue(AppContext.getApplication(), "app_setting.version_update")
                    val updateConfig = config as? JSONObject
                    if (updateConfig != null) {
                        val latestVersion = updateConfig.getString("latest_version_name")?.takeIf { it.isNotEmpty() }
                        if (latestVersion != null) {
                            val currentVersion = AppContext.getVersionName()?.takeIf { it.isNotEmpty() }
                            if (currentVersion != null) {
                                // A non-negative comparison result shows nothing.
                                if (compareVersionNames(currentVersion, latestVersion) >= 0) {
                                    VersionMismatchMessage(currentVersion, latestVersion)
                                } else {
                                    val versionInfo = updateConfig.getJSONObject("version_info")
                                    if (versionInfo != null) {
                                        val forceVersions = updateConfig.getString("force_update_versions")
                                        // Forced when the current version name appears anywhere in
                                        // the force_update_versions string, e.g. "1.2.0" inside
                                        // "1.1.0,1.2.0".
                                        val forced = forceVersions != null && forceVersions.contains(currentVersion)
                                        // remaining popup count for this version; forced updates always show
                                        var remainingTimes = -1
                                        val shouldShow: Boolean
                                        if (!forced) {
                                            val sharedPreferences = AppUpdate.UpdatePrefs.prefs
                                            // The remaining show count is stored per latest
                                            // version name; -1 means there is no entry yet, so the
                                            // count is seeded from popup_times, or 1.
                                            remainingTimes = sharedPreferences.getInt(latestVersion, -1)
                                            if (remainingTimes == -1) {
                                                remainingTimes = updateConfig.getInteger("popup_times") ?: 1
                                                val editor = sharedPreferences.edit()
                                                editor.putInt(latestVersion, remainingTimes)
                                                editor.apply()
                                            }
                                            // Example: popup_times 2 seeds 2, shows the dialog and
                                            // stores 1; a later check shows it and stores 0; after
                                            // that the dialog is not offered again for that
                                            // version.
                                            shouldShow = remainingTimes > 0
                                        } else {
                                            shouldShow = true
                                        }
                                        if (shouldShow) {
                                            // Showing the dialog leaves pendingUpdate false, so
                                            // needsUpdate becomes false and the later stages are
                                            // skipped on this pass.
                                            prefs.pendingUpdate = false
                                            val title = versionInfo.getString("title")
                                            val content = versionInfo.getString("content")
                                            val apkSize = versionInfo.getString("apk_size")
                                            val clickUrl = versionInfo.getString("click_url")
                                            if (forced) {
                                                EventReporter.logEvent("强制升级弹窗展示")
                                            }
                                            val context = AppContext.getContext()
                                            val builder = AppUpdate.UpdateDialog.UpdateDialogBuilder(context)
                                            val header = AppUpdate.UpdatePrefs.dialogImageUrl.value
                                            if (header != null) {
                                                builder.customTag = header
                                            }
                                            builder.title = title
                                            builder.message = content
                                            // The label is the forced or normal text followed by
                                            // the size in parentheses, e.g. a size of 25MB appends
                                            // "(25MB)".
                                            builder.positiveText =
                                                context.getString(if (forced) R.string.bg8 else R.string.mx) + '(' + apkSize + ')'
                                            // A forced update cannot be cancelled, dismissed by an
                                            // outside touch or closed with a close button.
                                            val cancelable = !forced
                                            builder.cancelable = cancelable
                                            builder.cancelableOnTouchOutside = cancelable
                                            builder.forceUpdate = forced
                                            builder.showCloseButton = cancelable
                                            builder.messageGravity = Gravity.START
                                            builder.autoDismiss = true
                                            builder.positiveListener = DialogConfirmListener(prefs, forced, clickUrl, context) as BaseDialogBuilder.ButtonClickListener<AppUpdate.UpdateDialog>
                                            builder.negativeListener = CallbackDispatcher(prefs, 10) as BaseDialogBuilder.ButtonClickListener<AppUpdate.UpdateDialog>
                                            AppUpdate.UpdateDialog(builder).show()
                                            // For a forced update remainingTimes is still -1, so
                                            // -2 is stored; a later unforced check for the same
                                            // version reads -2, does not reseed it and does not
                                            // show.
                                            val editor = AppUpdate.UpdatePrefs.prefs.edit()
                                            editor.putInt(latestVersion, remainingTimes - 1)
                                            editor.apply()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                versionUpdateController.needsUpdate = versionUpdateController.updateDialog.value.pendingUpdate
            }
            if (!versionUpdateController.needsUpdate) {
                return
            }
        }

        // hasClosedAge is true either from the stored closed flag or when the age guide is skipped
        // for this run below.
        if (!coldStartController.hasClosedAge) {
            if (!coldStartController.hasClosedAge) {
                // A true signal means the age guide was already shown, so only the stored closed
                // flag is read again.
                if (coldStartController.closeSignal.value == true) {
                    coldStartController.hasClosedAge = PrefsUtil.getBoolean3("KEY_HAS_CLOSE_AGE")
                } else {
                    // Counts cold starts: a stored 0 becomes 1 and a stored 1 becomes 2, and both
                    // skip the guide; a stored 2 gives 3, which shows the guide without being
                    // stored, so later runs show it again while the closed flag stays false.
                    val frequency = PrefsUtil.getInt2(coldStartController.coldStartKey, 0) + 1
                    if (frequency < 3) {
                        coldStartController.hasClosedAge = true
                        PrefsUtil.putInt(coldStartController.coldStartKey, frequency)
                    } else {
                        coldStartController.popupProvider.value
                        coldStartController.closeSignal.setValue(true)
                    }
                }
            }
            if (coldStartController.hasClosedAge.not()) {
                return
            }
        }


        // Loads the last show time from preferences once; it is compared in seconds against
        // showIntervalProvider, which defaults to 1800.
        if (homePopupController.lastShownSeconds < 0) {
            homePopupController.lastShownSeconds = PrefsUtil.getLong3(homePopupController.loadTickKey)
        }
        // Example: last shown at 10000 s and now at 11900 s gives 1900 >= 1800, so the ad stage
        // runs.
        if (System.currentTimeMillis() / 1000 - homePopupController.lastShownSeconds >= homePopupController.showIntervalProvider.value) {

            // Builds the ad dialog LiveDataObserver on adEvents before showFirstAdIfCached can emit to it.
            homePopupController.adDialogProvider.value

            val adState = homePopupController.adStateProvider.value
            // With an empty queue ads are fetched; with queued ads the first one is shown if its
            // image is cached.
            if (adState.ads.isEmpty()) {
                if (adState.lastLoadSeconds == 0L) {
                    adState.lastLoadSeconds = PrefsUtil.getLong3(homePopupController.loadTickKey)
                }

                val now = System.currentTimeMillis() / 1000
                val duration = now - adState.lastLoadSeconds
                // With the default interval of 3600 s, 4000 s since the last load sends a full
                // request and stamps a new load time; 2000 s is past half the interval, so it
                // sends one preload unless the stored preload flag is set.
                if (duration >= adState.loadIntervalProvider.value) {
                    adState.requestAds(false)

                    adState.lastLoadSeconds = now
                    PrefsUtil.putLong(homePopupController.loadTickKey, adState.lastLoadSeconds)
                    PrefsUtil.remove("HomeCommonPopupPreload")
                } else if (duration > adState.loadIntervalProvider.value / 2
                    && adState.requested.not()
                ) {
                    // The in-memory flag is refreshed from preferences, so a preload made in an
                    // earlier run is not repeated.
                    adState.requested = PrefsUtil.getBoolean3("HomeCommonPopupPreload")
                    if (adState.requested.not()) {
                        adState.requestAds(true)
                        PrefsUtil.putBoolean("HomeCommonPopupPreload", true)
                    }
                }
            } else {
                adState.showFirstAdIfCached()
            }
        }
    }

}
