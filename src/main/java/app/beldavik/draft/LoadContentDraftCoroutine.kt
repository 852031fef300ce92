/*
 * Loads a content draft, decides whether to use the local cached copy or the remote copy, and
 * passes the result to handleLocalDraft or handleRemoteDraft. When the choice is not clear-cut, it
 * asks the user through a dialog. The loaded data goes to draftDataLiveData before any decision,
 * so observers see it even while a dialog is pending. When operation is positive,
 * CacheSourceResolver makes the choice; otherwise it is derived here from the cached and remote
 * versions. Dialogs need the current activity from ActivityTracker; without one, the choose and
 * diff cases do nothing further, and the fallback case only marks loading as failed.
 */
package app.beldavik.draft

import android.app.Activity
import android.view.Gravity
import app.quality.showInfoDialog
import com.toon.novel.ease.R
import app.util2.ActivityTracker
import app.dialog2.InfoDialog
import app.dialog2.BaseDialogBuilder
import app.ralrelix.RalreLix
import draft2.DraftVersionCompareDialog
import app.draft.CacheSource
import app.draft.CacheSourceResolver
import app.contribution4.loadContentDraft
import app.diagnostics2.EventReporter

suspend fun DialogDraftViewModel.loadContentDraft(draftId: Int) {
        val data = draftRepository.loadContentDraft(draftId)
        draftDataLiveData.value = data
        // A positive operation hands the decision, together with the dirty flag, to
        // CacheSourceResolver; the inline comparison below runs only when operation is zero or
        // negative.
        val cacheSource = if (operation > 0) {
            CacheSourceResolver.resolve(data, dirty)
        } else {
            val cachedData = data.novelLocalCachedData
            val novelData = data.remoteModel?.data
            // A missing fileId counts as 0, so a cached copy with no fileId against a remote
            // fileId of 4 is treated as older (0 < 4).
            val localVersion = cachedData?.fileId ?: 0
            val remoteVersion = novelData?.fileId ?: 0
            // Branches are checked in order: missing local copy, missing remote copy, local older
            // than remote, and otherwise SAME, which covers equal versions and a local version
            // above the remote one.
            when {
                cachedData == null -> {
                    // 删除本地缓存的情况
                    if (novelData == null) {
                        app.diagnostics2.DebugLog.d("VersionCompareHelper", {
                            "local and remote draft are both empty: $cachedData, $novelData"
                        })
                        CacheSource.OTHER
                    } else {
                        CacheSource.ONLY_REMOTE
                    }
                }
                novelData == null -> {
                    // 删除远程的情况
                    CacheSource.ONLY_LOCAL
                }
                localVersion < remoteVersion -> {
                    // 服务器端比本地新
                    app.diagnostics2.DebugLog.d("VersionCompareHelper", {
                        "local version $localVersion is older than remote version $remoteVersion, $cachedData"
                    })
                    // Example: local version 3 and remote version 5, with localMd5 and remoteMd5
                    // holding the same non-null value, gives ONLY_REMOTE. Differing hashes give
                    // DIFF, which later opens the comparison dialog.
                    val md5 = cachedData.localMd5
                    if (md5 != null && md5 == cachedData.remoteMd5) {
                        CacheSource.ONLY_REMOTE
                    } else {
                        //md5 null 校验不通过
                        CacheSource.DIFF
                    }
                }
                else -> {
                    // 本地版本不低于远程
                    CacheSource.SAME
                }
            }
        }
        when (cacheSource) {
            CacheSource.PASSEDTOCHOOSE -> {
                val activity = ActivityTracker.getInstance().getCurrentActivity()
                // Confirming re-resolves with CacheSourceResolver.resolveNewest and loads
                // whichever side it names; any other result loads nothing. The negative button
                // always loads the remote draft.
                val callback = { b: Boolean ->
                    if (b) {
                        when (CacheSourceResolver.resolveNewest(data)) {
                            CacheSource.ONLY_LOCAL -> {
                                handleLocalDraft(data, CacheSource.ONLY_LOCAL)
                            }
                            CacheSource.ONLY_REMOTE -> {
                                handleRemoteDraft(data, CacheSource.ONLY_REMOTE)
                            }
                            else -> {
                            }
                        }
                    } else {
                        handleRemoteDraft(data, CacheSource.ONLY_REMOTE)
                    }
                }
                if (activity != null) {
                    InfoDialog.InfoDialogBuilder(activity).apply {
                        message = activity.getString(R.string.a16)
                        messageGravity = Gravity.START
                        messageTextSize = 14
                        cancelable = true
                        cancelableOnTouchOutside = false
                        negativeText = activity.getString(R.string.a18)
                        positiveText = activity.getString(R.string.a17)
                        positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                            callback(true)
                        }
                        negativeListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                            callback(false)
                        }
                    }.showInfoDialog()
                }
            }
            CacheSource.DIFF -> {
                val activity: Activity = ActivityTracker.getInstance().getCurrentActivity() ?: return
                // The popup event is logged before the dialog is built, with draftId reported
                // under episode_id.
                EventReporter.logPopupEventWithParams(
                    "草稿箱版本覆盖弹窗",
                    "content_id" to contentId,
                    "episode_id" to draftId
                )
                val myDialog = DraftVersionCompareDialog(activity).apply {
                    bindDraft(data)
                    // Both selections pass the chosen side to the matching handler with
                    // CacheSource.DIFF; the first also passes true as a third argument, while the
                    // second omits it. Values other than Remote or Local load nothing.
                    onSecondSelected = {
                        when (it) {
                            // 当前使用的是远程
                            RalreLix.Remote -> handleRemoteDraft(data, CacheSource.DIFF)
                            RalreLix.Local -> handleLocalDraft(data, CacheSource.DIFF)
                            else -> {
                            }
                        }
                    }
                    onFirstSelected = {
                        when (it) {
                            // 当前使用的是远程
                            RalreLix.Remote -> handleRemoteDraft(
                                data,
                                CacheSource.DIFF,
                                true
                            )

                            RalreLix.Local -> handleLocalDraft(
                                data,
                                CacheSource.DIFF,
                                true
                            )
                            else -> {
                            }
                        }
                    }
                }
                myDialog.show()
            }
            // 只有一个正确, 进行加载
            CacheSource.ONLY_LOCAL -> {
                handleLocalDraft(data, CacheSource.ONLY_LOCAL)
            }
            CacheSource.ONLY_REMOTE -> {
                handleRemoteDraft(data, CacheSource.ONLY_REMOTE)
            }
            // 一样
            CacheSource.SAME -> {
                // SAME loads the local copy, so when versions match or the local one is newer, the
                // local draft wins.
                handleLocalDraft(data, CacheSource.SAME)
            }
            // 其他情况
            else -> {
                // This is reached for OTHER and for any source not listed above. The user can only
                // acknowledge, which marks loading as failed.
                // With no current activity, loading is marked as failed without a dialog.
                val activity: Activity = ActivityTracker.getInstance().getCurrentActivity() ?: run {
                    loadFailedLiveData.value = true
                    return
                }
                // Pressing the button always marks loading as failed; the Boolean argument is
                // ignored.
                val callBack = { _: Boolean ->
                    loadFailedLiveData.value = true
                }
                EventReporter.logPopupEventWithParams(
                    "草稿箱双端获取失败弹窗",
                    "content_id" to contentId,
                    "episode_id" to draftId
                )
                InfoDialog.InfoDialogBuilder(activity).apply {
                    title = activity.getString(R.string.a1g)
                    message = activity.getString(R.string.a1a)
                    showCloseButton = true
                    positiveText = activity.getString(R.string.apj)
                    positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
                        callBack(true)
                    }
                }.showInfoDialog()
            }
        }
    }
