/*
 * Shows one locally registered ad full screen, with a countdown and a skip control. onCreate looks
 * up an AdBean in LocalAdRegistry by the intent's resource key, then reuses the bean's view or
 * builds an MRAID banner or factory view for it. addAdViewToContainer attaches that view, fires
 * the show callbacks and starts the countdown coroutine. The countdown only ticks while the page
 * is resumed, and it unlocks the back button. finish removes the registry entry and reports reward
 * and close to the bean's listener just once.
 */
package mobi.renvitec.ads.local

import belnotra.BasePageActivity
import belnotra.BlockNameMatcher
import ad.local.view.AdViewFactory
import ad.local.view.ContainerLayoutListener
import ad.mraid.MraidAdListener
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.font.FontType
import app.font.TextViewTypefaceManager
import app.coroutine.lifecycleFlow
import app.nav.PageInfoHolder
import app.ui2.ShareSchemes
import app.util2.AppHelper
import app.util2.DeepLinkHelper
import app.util2.ScreenUtils
import com.google.android.exoplayer2.Player
import com.toon.novel.ease.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.ads.local.video.ToonLocalVideoView
import mobi.renvitec.ads.renvitec.mraid.MRAIDBanner
import mobi.renvitec.common.event.EventReporter

open class ToonLocalAdActivity : BasePageActivity(), BlockNameMatcher {

    private val tag3 = "ToonLocalAdActivity"
    /**
     * Key into LocalAdRegistry.beans taken from the intent; -1 means no key was passed.
     */
    private var resourceKey = -1
    /**
     * Countdown length in seconds: 5 by default, raised to the video length, and replaced by the
     * bean's priority when that is positive.
     */
    private var countdown = 5
    private var adData: LocalAdRegistry.AdBean? = null
    protected var container: ViewGroup? = null
    lateinit var countdownTv: TextView
    private var logoView: View? = null
    private var adView: View? = null
    private var isForSplash = false
    /**
     * Back presses are ignored until the countdown has run 15 resumed seconds or has ended.
     */
    private var canClose = false
    /**
     * Tracked by onPause and onResume; the countdown loop ticks only while this is true.
     */
    private var isResumed = false
    private var countdownJob: Job? = null
    private var finishJob: Job? = null

    val videoView get() = adView as? ToonLocalVideoView

    /**
     * Computed once, on first read, so adData must be set before anything reads adUri, isSlogan or
     * isSplash.
     */
    val adUri by lazy {
        adData?.resolveAdUri()
    }

    val isSlogan get() = adUri?.getBooleanQueryParameter("_slogan", false) == true

    private val isSplash by lazy { adData?.adInfo?.vendor?.type == "splash" }

    /**
     * If the ad was already clicked, the URL is opened as a deep link and the page finishes, and
     * true is returned. Otherwise false is returned and a finish is scheduled in 10 s, which
     * onResume cancels if the user comes back first.
     */
    override fun matchesBlockName(url: String): Boolean {
        val ad = adData
        if (ad != null && ad.clicked) {
            if (!isFinishing) {
                DeepLinkHelper.openLink(this, url, tag3, null)
                finish()
                return true
            }
            return true
        }
        // finish the page if it is not resumed again in time
        finishJob?.cancel()
        finishJob = lifecycleFlow().launch {
            delay(10000)
            val event = mobi.renvitec.common.event.EventLogger.EventBuilder("LocalAdFinishAfterTimeout")
            event.sendImmediately = true
            event.send()
            finish()
        }
        return false
    }

    /**
     * Shows the ad view and starts its countdown. For a video, the length in ms is turned into
     * whole seconds with a floor of 5: for example 12500 ms gives 12, and 3000 ms gives 5. If the
     * length is not known yet, the first play-state change sets it and restarts the countdown.
     */
    fun addAdViewToContainer(view: View) {
        val ad = adData ?: return
        this.adView = view
        videoView?.apply {
            if (duration > 0) {
                val value = (duration / 1000).toInt()
                countdown = if (value < 5) 5 else value
            } else {
                addPlayerListener(object : Player.Listener {
                    var handled = false
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        // The listener acts only once, so later play and pause changes do not
                        // restart the countdown.
                        if(handled)
                            return
                        handled = true
                        val value = (this@apply.duration / 1000).toInt()
                        countdown = if (value < 5) 5 else value
                        countdownJob?.cancel()
                        startCountdown()
                    }
                })
            }
        }
        (view.parent as? ViewGroup)?.removeView(view)
        view.visibility = View.VISIBLE
        container?.addView(view)

        ad.clickCallback?.invoke(view)
        ad.listener?.onAdShow()
        if (ad.priority > 0) {
            countdown = ad.priority
        }
        startCountdown()
    }

    /**
     * super.finish runs first. Clearing adData makes the early return skip the registry removal
     * and the listener calls on any later finish, so onRewarded and onAdClose fire at most once.
     */
    override fun finish() {
        super.finish()
        val old = adData ?: return
        LocalAdRegistry.beans.remove(resourceKey)
        old.listener?.onRewarded()
        old.listener?.onAdClose("finish")
        adData = null
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "本地广告页"
        // When the ad has adInfo, vendor and ad_key are added and the method returns early, so
        // for_splash is only added when there is no adInfo, as on the interstitial-delay path.
        adData?.apply {
            adInfo?.apply {
                info.putParam("vendor", vendor.name)
                info.putParam("ad_key", key)
                return info
            }
        }
        if (isForSplash) {
            info.putParam("for_splash", true)
        }
        return info
    }

    /**
     * Adds the icon-font skip glyph after the current countdown text and makes the whole label
     * close the page.
     */
    fun bindSkipButton() {
        TextViewTypefaceManager.attachSetter(countdownTv, FontType.IconFont)
        countdownTv.append(AppHelper.getString(R.string.a_r))
        countdownTv.setOnClickListener { finish() }
    }

    fun startCountdown() {
        if (isSplash) {
            countdownTv.setOnClickListener { finish() }
        }
        // Example: with countdown 30, canClose turns true after 15 resumed ticks. Time spent
        // paused neither counts down nor adds to those 15.
        countdownJob = lifecycleFlow().launch {
            countdownTv.visibility = View.VISIBLE
            var remaining = countdown
            // the countdown only advances while the page is resumed
            while (remaining > 0) {
                delay(1000)
                if (isResumed) {
                    remaining--
                    updateCountdownText(remaining)
                }
                if (countdown - remaining >= 15 /* 15秒后可以关闭 */)
                    canClose = true
            }
            canClose = true
            updateCountdownText(0)
            // A splash ad closes itself when the countdown ends, unless its URI sets
            // _keep_alive=true.
            if(isSplash && adUri?.getBooleanQueryParameter("_keep_alive", false) != true) {
                finish()
            }
        }
    }

    /**
     * Only for URIs with _bottom_anchor=true. It sets the height of the container's first child
     * and leaves the params alone when the height already matches.
     */
    fun applyBottomAnchorHeight(container: View, height: Int) {
        val isBottomAnchored = adUri?.getBooleanQueryParameter("_bottom_anchor", false) == true
        if (!isBottomAnchored) return
        val childView = (container as? ViewGroup)?.getChildAt(0)
        val lp = childView?.layoutParams ?: return
        if (lp.height == height) {
            return
        }
        lp.height = height
    }

    override fun onBackPressed() {
        if (canClose) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A positive extra is a delay in ms. The page only stays up for that delay plus 200 ms and
        // then finishes, without loading any ad.
        val forInterstitial = intent.getIntExtra("PARAM_DELAY_TO_SHOW_INTERSTITIAL_SPLASH", 0)
        if (forInterstitial > 0) {
            isForSplash = true
            lifecycleFlow().launch {
                delay(forInterstitial + 200L)
                finish()
            }
            return
        }
        resourceKey = intent.getIntExtra("PARAM_RESOURCE_KEY", -1)
        adData = LocalAdRegistry.beans[resourceKey]
        // A missing registry entry ends the page at once; the next line stops setup, because
        // finish does not return early from onCreate.
        if (adData == null) {
            finish()
        }
        if (adData == null) return
        initViews()
        container?.visibility = View.VISIBLE
        adData?.apply {
            val ad = adConfig
            val meta = ad.adInfo
            // A view already held by the bean is reused after it is taken off its old parent. If
            // there is none, adInfo with html gives a full-size MRAID banner, and anything else
            // goes to AdViewFactory.
            var viewToShow = view
            if (viewToShow != null) {
                (viewToShow.parent as? ViewGroup)?.removeView(viewToShow)
            } else {
                viewToShow = if (meta != null) {
                    MRAIDBanner(
                        this@ToonLocalAdActivity,
                        meta.bid?.adomain?.firstOrNull(),
                        meta.html,
                        ShareSchemes.ALLOWED_SCHEMES,
                        MraidAdListener(AdClickedAction(this)),
                        ShareSchemes.DEFAULT,
                        null,
                    ).apply {
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                    }
                } else
                    AdViewFactory().createAdView(this@ToonLocalAdActivity, adConfig)
            }
            if (viewToShow == null) {
                finish()
                viewToShow = null
            }
            viewToShow?.apply {
                // A view with a fixed width is attached later by ContainerLayoutListener once the
                // container is laid out. A MATCH_PARENT or WRAP_CONTENT width is attached right
                // away.
                if (layoutParams.width >= 0) {
                    container?.let { group ->
                        group.viewTreeObserver.addOnGlobalLayoutListener(ContainerLayoutListener(this@ToonLocalAdActivity, group, this))
                    }
                } else {
                    addAdViewToContainer(this)
                    val info = adData?.adInfo ?: return@apply
                    val vendor = info.vendor ?: return@apply
                    if (vendor.width > 0 && vendor.height > 0) {
                        val targetWidth = ScreenUtils.getScreenWidth()
                        val lp = layoutParams
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // The height is scaled to the screen width by the vendor's aspect ratio.
                        // For example, width 1080 with a 640×360 vendor gives 1080*360/640 = 607
                        // in integer math.
                        lp.height = (targetWidth * vendor.height / vendor.width)
                        if (!isSlogan) {
                            container?.setBackgroundColor(Color.BLACK)
                            if (lp is FrameLayout.LayoutParams)
                                lp.gravity = Gravity.CENTER
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
    }

    /**
     * Pausing stops both the video and the countdown ticks.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        videoView?.resume()
        // Coming back cancels the finish scheduled in matchesBlockName.
        finishJob?.cancel()
        finishJob = null
    }

    /**
     * Reads isSlogan, so onCreate calls it only after adData is set. The slogan layout shows the
     * logo; otherwise the logo is hidden and the container's bottom margin is dropped.
     */
    open fun initViews() {
        val view = LayoutInflater.from(this).inflate(R.layout.a8g, null, false)

         val countdownTv_ = view.findViewById<TextView>(R.id.a1s)!!
         val container_ =  view.findViewById<ViewGroup>(R.id.b1l)!!
         val logoView_ = view.findViewById<View>(R.id.aw0)!!
        setContentView(view)
        container = container_
        countdownTv = countdownTv_
        logoView = logoView_
        if (isSlogan) {
            logoView?.visibility = View.VISIBLE
        } else {
            logoView?.visibility = View.GONE
            (container?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
        }
    }

    /**
     * At 0 the label shows only the skip glyph. Before that it shows a value such as "5s", with
     * the glyph added only once the ad is loaded.
     */
    fun updateCountdownText(value: Int) {
        if (value == 0) {
            countdownTv.text = ""
            bindSkipButton()
        } else {
            countdownTv.text = "${value}s"
            if (adData?.loaded == true) {
                countdownTv.append(" ")
                bindSkipButton()
            }
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Uses the first non-null of imageUrl, videoUrl and webUrl, and gives null when all three
         * are null.
         */
        fun LocalAdRegistry.AdBean.resolveAdUri() =
            adConfig.run {
                (imageUrl ?: videoUrl ?: webUrl)?.let { Uri.parse(it) }
            }
    }
}
