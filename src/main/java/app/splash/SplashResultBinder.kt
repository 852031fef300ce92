/*
 * Renders the splash result that the view model posts. With an ad loaded, it inflates the ad view
 * and hands its container to AdService. It then either opens the main page, or starts the
 * countdown and marks the splash loaded. With an item, it shows the item once, as a clickable
 * animated image or, for type 1, as an author work card. It then starts the item's countdown and
 * reports the show. When nothing can be displayed (ad refused, no image view, no ad view, no
 * result), it calls tryOpenMainPage; a repeated item call does nothing.
 */
package app.splash

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.nav.Router
import app.splash.SplashViewModel.SplashResult
import app.util2.ImageLoader
import app.util2.PrefsUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.common.event.EventReporter
import ads3.AdPosition
import ads3.AdService
import ads3.AdShowParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class SplashResultBinder(private val activity: ToonSplashActivity) :
    Lambda<Unit>(1), (SplashResult) -> Unit {
    override fun invoke(splashResult: SplashResult) {
        splashResult.run {
            // A loaded ad wins over an item because adLoaded is checked first; a null adLoaded
            // counts as not loaded.
            if (adLoaded == true) {
                val listener = SplashAdListener(activity, activity.splashFlags)
                activity.countDownController.run {
                    inflateAdView()
                    val container: FrameLayout? =
                        adView?.findViewById(R.id.b1l)
                    val adLoadParams = AdShowParams(listener).apply {
                        this.container = container
                    }
                    // The container is shown and emptied before canShow, so any child present
                    // afterwards was added during that call.
                    container?.isVisible = true
                    adLoadParams.container?.removeAllViews()
                    val canShow = AdService.instance().canShow(
                        AdPosition.SPLASH,
                        adLoadParams
                    )
                    AdResultLog(canShow)
                    // A refused ad ends the splash at once instead of waiting for a countdown.
                    if (!canShow) {
                        activity.viewModel.tryOpenMainPage()
                    } else {
                        // If nothing was placed in the container, or there is no container, the
                        // whole ad view is hidden rather than left blank.
                        if ((container?.childCount ?: 0) == 0) {
                            adView?.isVisible = false
                        }
                        // maxRetry is used as the countdown length; a value of zero or less starts
                        // no countdown here.
                        if ((adLoadParams.maxRetry) > 0) {
                            startCountDown(adLoadParams.maxRetry)
                        }

                        activity.splashFlags.loaded = true

                        // After minWaitMillis (config ad_setting.splash_min_wait, 1000 ms if
                        // unset), minWaitPassed is set on the view model's timer; the coroutine is
                        // dropped if the view model is cleared first.
                        activity.viewModel.waitTimer.run {
                            activity.viewModel.viewModelScope.launch {
                                delay(minWaitMillis)
                                minWaitPassed = true
                            }
                        }
                    }
                }
            } else if (item != null) {
                activity.countDownController.run {
                    // adShown makes an item render only once, even if the result is delivered
                    // again; a repeat call neither renders nor opens the main page.
                    if (!adShown) {
                        adShown = true
                        ShowSplashItemLog(item!!)
                        inflateAdView()
                        val adView = adView
                        if (adView != null) {
                            // Type 1 is the author work card; any other type is shown as an image.
                            if (item!!.type != 1) {
                                val imageView: SimpleDraweeView? = adView.findViewById(R.id.c4v)
                                if (imageView != null) {
                                    ImageLoader.loadAnimated(
                                        imageView,
                                        item!!.imageUrl,
                                        true
                                    )
                                    val clickedItem = item!!
                                    imageView.setOnClickListener {
                                        // The click is logged, the item's page is opened, and
                                        // the main page follows when the splash resumes.
                                        CommonSuggestionEventLogger.logClick(
                                            CommonSuggestionEventLogger.LogFields(
                                                null,
                                                "开屏",
                                                clickedItem.clickUrl,
                                                clickedItem.trackId
                                            )
                                        )
                                        activity.splashFlags.navigated = true
                                        Router.openUrl(activity, clickedItem.clickUrl)
                                    }
                                } else {
                                    // Without the image view the item cannot be shown, so the
                                    // splash goes straight to the main page.
                                    activity.viewModel.tryOpenMainPage()
                                }
                            } else {
                                adView.findViewById<FrameLayout>(R.id.b1l)?.apply {
                                    AuthorNewWorkLog(item!!)
                                    isVisible = true
                                    // The layout is inflated with attachToRoot false, so its
                                    // layout params can be replaced with MATCH_PARENT (-1) in both
                                    // directions before it is added.
                                    LayoutInflater.from(context).inflate(
                                        R.layout.a8a,
                                        this,
                                        false
                                    ).apply {
                                        layoutParams =
                                            FrameLayout.LayoutParams(-1, -1)
                                        addView(this)
                                        // A null text shows as empty; the non-null asserts throw
                                        // if the layout lacks either view.
                                        findViewById<TextView>(R.id.clx)!!.text =
                                            item!!.text ?: ""
                                        findViewById<SimpleDraweeView>(R.id.atf)!!.setImageURI(
                                            item!!.imageUrl
                                        )
                                        // Clears the stored author work entry under
                                        // AuthorSplashKey once the card is built.
                                        PrefsUtil.remove(AuthorSplashKey)
                                    }
                                }
                            }

                            startCountDown(item!!.duration)

                            EventReporter.Event("SplashRecommendItemShow")
                                .apply {
                                    put("recommend_id", item!!.id)
                                    put("click_url", item!!.clickUrl)
                                    // count reports shown after handleLoadResult's increment, so
                                    // an item displayed twice before reports 3.
                                    put("count", item!!.shown)
                                    // cached is set when loadSplashItem picked the item from the
                                    // cache list.
                                    if (item!!.cached) {
                                        CacheShowLog
                                        put("cache", true)
                                    }
                                    if (1 == item?.type) {
                                        put("author", true)
                                    }
                                }.report()

                            CommonSuggestionEventLogger.logShow(
                                CommonSuggestionEventLogger.LogFields(
                                    null,
                                    "开屏",
                                    item!!.clickUrl,
                                    item!!.trackId
                                )
                            )
                        } else {
                            // No ad view could be inflated, so nothing can display the item.
                            activity.viewModel.tryOpenMainPage()
                        }
                    }
                }
            } else {
                // Neither an ad nor an item is present, so the splash ends.
                activity.viewModel.tryOpenMainPage()
            }
        }
    }
}
