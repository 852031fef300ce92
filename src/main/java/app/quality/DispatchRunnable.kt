/*
 * Runs one deferred action picked by an integer tag, casting target to the type that tag expects.
 * If the target's type doesn't match its tag, run throws ClassCastException.
 */
package app.quality

import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.observer.SearchTabsFragment
import app.audio.effect.AudioPlaybackViewModel
import app.bus.JSDialogEventDispatcher
import app.dialog4.WebViewTimerController
import app.editor.QuickWordPanel
import app.feed.MGBannerAdapter
import app.feed2.ClickDispatcher
import app.netcheck.CheckTask
import app.paging2.BaseViewHolder
import app.player.youtube.YouTubePlayerController
import app.prefs.PreferenceListWriter
import app.theme.ThemeManager
import app.topic4.IndependentCommunityViewModel
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import app.util2.ScreenUtils
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import org.greenrobot.eventbus.EventBus as EventHub
import post.ui.PostCreateFragment
import renvitec.mobi.contribution.acitvity.FootprintActivity
import app.event.JsDialogPageEvent
import app.statusbar.BaseUtils

class DispatchRunnable(val target: Any?, val tag: Int) : Runnable {
    override fun run() {
        // 按 tag 分派到对应目标对象的操作
        when (tag) {
            // Tags 0 and 2 were the HLS player's and the Vungle banner's own callbacks, merged in
            // by the shrinker; those libraries post their own.
            1 -> (target as PreferenceListWriter).run {
                // Holds the lock on cache while iterating. Each item gets a trailing separator, so
                // items a and b with ";" store "a;b;", and an empty cache stores "". The commit
                // call writes synchronously.
                synchronized(cache) {
                    val buffer = StringBuilder()
                    val iterator = cache.iterator()
                    while (iterator.hasNext()) {
                        buffer.append(iterator.next())
                        buffer.append(separator)
                    }
                    spInstance.edit().putString(cacheKey, buffer.toString()).commit()
                }
            }
            3 -> (target as SearchTabsFragment).run {
                setSearchMode(false)
            }
            4 -> (target as QuickWordPanel).run {
                // The handle slides left until 32dp of it remains: a 300px width with 32dp at 96px
                // moves 204px over 500 ms.
                val offset = (
                        handlerLayout.width -
                                ScreenUtils.dpToPxWithContext(handlerLayout.context, 32f)
                        ).toFloat()
                arrowAnimator = ObjectAnimator.ofFloat(
                    handlerLayout, "translationX", 0f, -offset
                ).setDuration(500)
                arrowAnimator?.start()
            }
            5 -> (target as AudioPlaybackViewModel).run {
                restorePosition()
            }
            6 -> (target as PostCreateFragment).run {
                KeyboardUtils.showKeyboard(keyboardInputSection?.binding?.editText)
            }
            7 -> (target as BaseViewHolder).run {
                val localContext = itemView.context
                if (localContext is FragmentActivity) {
                    // The view model is scoped to the hosting activity, so others in that activity
                    // see this y. Outside a FragmentActivity nothing is published.
                    val viewModel = ViewModelProvider(localContext).get(
                        IndependentCommunityViewModel::class.java
                    )
                    viewModel.scrollProgress.setValue(itemView.y)
                }
            }
            8 -> (target as MGBannerAdapter).run {
                // One-shot: position 0's exposure is reported once, then skipped until autoLoop is
                // set again.
                if (autoLoop) {
                    reportExposure(0)
                    autoLoop = false
                }
            }
            // A null target skips onResponse.
            9 -> (target as ApiRequests.ResponseListener<*>?)?.run {
                onResponse(null, 0, null)
            }
            10 -> (target as CheckTask).run {
                onTimeout()
            }
            11 -> (target as BasePageActivity).run {
                val name = pageInfo.name
                if (!name.isNullOrEmpty()) {
                    JSDialogEventDispatcher.onPageEvent(JsDialogPageEvent(name, true))
                }

                createdTimestamp = System.currentTimeMillis()
                referrerPageInfo = parseReferrerPageInfo()

                // trackPageEnter runs only while the flag is clear.
                if (!pendingLeaveFlag) {
                    trackPageEnter()
                    pendingLeaveFlag = true
                }

                // A null theme leaves the background unchanged.
                if (!isContributionComplementPage) {
                    if (isDarkThemeSupport) {
                        ThemeManager.getTheme(this)?.apply {
                            findViewById<View>(android.R.id.content)
                                .setBackgroundColor(backgroundColor)
                        }
                    } else {
                        ThemeManager.lightTheme?.apply {
                            findViewById<View>(android.R.id.content)
                                .setBackgroundColor(backgroundColor)
                        }
                    }
                }
                ThemeManager.setStatusBarStyle(this, isDarkThemeSupport)

                // Here the style is set again last, so false wins for FootprintActivity.
                if (!isDarkThemeSupport &&
                    this is FootprintActivity) {
                    BaseUtils.setStatusBarColor(this, 0, null)
                    BaseUtils.applyLightMode(this)
                    ThemeManager.setStatusBarStyle(this, false)
                }

                // EventBus throws on double registration, hence the check. runCatching also
                // swallows anything register throws.
                kotlin.runCatching {
                    if (!EventHub.getDefault().isRegistered(this)) {
                        EventHub.getDefault().register(this)
                    }
                }

                var back_btn: View? = findViewById(R.id.bf5)
                // navBar's back view overrides the bf5 lookup.
                navBar?.let { back_btn = it.back }
                back_btn?.setOnClickListener(ClickDispatcher(
                    this@run,
                    19
                ))
            }
            else -> (target as YouTubePlayerController).run {
                // Any tag without its own branch lands here. The WebView exists only for
                // pauseTimers and is destroyed right after.
                val webView = android.webkit.WebView(playerView.context)
                WebViewTimerController.pauseTimers(webView)
                webView.destroy()
            }
        }
    }

}
