/*
 * Holds the reader banner row: a stub-inflated banner container that is shown or collapsed
 * depending on whether the model's ad instance can display. bind checks service support and
 * whether an instance exists, skips a slot already showing, then inflates the binding, passes
 * intercept settings, asks the instance to render into the container and sizes it. Sizing uses a
 * fixed dp size, scaled content or centered content, chosen from the instance's extras and a
 * computed scale.
 */
package ad.debug

import ads3.AdInstance
import ads3.AdService
import ads3.AdShowParams
import ads5.AdaptBannerSizeMessage
import ads5.BannerSizer
import ads5.ScaleViewRunnable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.config.ThemeConfig
import app.quality.ViewInflater
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ScreenUtils
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.LayoutReaderBannerBinding
import mobi.renvitec.widget.view.AdBannerView

open class ReaderBannerViewHolder(parent: ViewGroup, val adConfig: ThemeConfig?, val vertical: Boolean) 
  : RecyclerView.ViewHolder(ViewInflater.inflate(parent, "parent", R.layout.a1p, parent, false)) {
  val logTag = "ReaderBannerVH"
  
  /**
   * Whether the view stub has been inflated into binding; this is separate from the model's bound
   * flag.
   */
  var bound = false
  /**
   * Valid only after initBinding, which bind calls before any step that touches binding.
   */
  lateinit var binding: LayoutReaderBannerBinding
  
  var lastPosition: Int? = null
  /**
   * The model last passed to bind, whether it was shown or hidden.
   */
  var currentModel: ReaderBannerModel? = null
  fun initBinding() {
    if (!bound) {
      // A ViewStub can be inflated only once, so the bound flag guards this block.
      val inflate = itemView.findViewById<ViewStub>(R.id.d5b).inflate()
      val bannerView = ViewBindings.findChildViewById<AdBannerView>(inflate, R.id.kz)
        ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.kz))
      val newBinding = LayoutReaderBannerBinding(inflate as FrameLayout, bannerView)
      bound = true
      binding = newBinding
      syncPosition()
    }
    // Scroll direction is reapplied on every call, not only on first inflation.
    binding.bannerView.setScrollerVertical(vertical)
  }
  
  fun hide() {
    itemView.visibility = View.GONE
    // Height is set to zero as well as GONE, so the row takes no space in the list.
    itemView.layoutParams.height = 0
  }
  
  fun syncPosition() {
    if (!bound) return
    // Nothing is recorded without a theme config.
    val config = adConfig ?: return
    val lastPosition = this.lastPosition
    val color = config.color
    // Stores the config's color value in lastPosition when none is stored yet or it differs.
    if (lastPosition == null || lastPosition != color) {
      this.lastPosition = config.color
    }
  }
  
  fun show() {
    itemView.visibility = View.VISIBLE
    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
  }
  
  /**
   * Binds the ad model to the view.
   */
  fun bind(model: ReaderBannerModel) {
    // Unsupported positions and models without an instance both hide the row but still become
    // currentModel.
    if (!AdService.instance.isSupported(model.bizPosition)) {
      app.diagnostics2.DebugLog.d(logTag) { "now can not show ${model.bizPosition}" }
      hide()
      currentModel = model
      mobi.renvitec.common.event.EventReporter.reportSimple("RenderBannerButCannotShow")
      return
    }
    val instance = model.adInstance
    if (instance == null) {
      hide()
      currentModel = model
      return
    }
    
    syncPosition()
    
    // For the slot already bound, the container is left as it is, so the ad is not added again.
    if (model.isSameSlot(currentModel)) {
      return
    }
    
    val bindMessage = { "bind ad($model)" }
    currentModel = model
    
    initBinding()
    
    // Intercept settings reach the banner view before the instance renders into it.
    applyInterceptParams(model, isAdsenseVendor(instance), getAdHeight(instance))
    
    // The banner view is the container the instance renders into; horizontal scrolling is flagged
    // through extras.
    val params = AdShowParams(null).apply {
      this.bizPosition = model.bizPosition 
      this.container = binding.bannerView
      contentId = model.info.contentId
      episodeId = model.info.id
      if (!vertical) {
        extras = bundleOf("horizontal" to true)
      }
    }
    if (!instance.canShow(params)){
      hide()
      return
    }
    // The listener is set only after canShow succeeds; showing and sizing follow.
    setInterceptListener(params, model)
    show()
    adjustLayout(instance)
  }
  
  fun getAdHeight(instance: AdInstance): Int {
    // Returns 0 without extras or without include_comment. With include_comment, a missing or
    // non-positive ad_height gives -1, otherwise that height.
    val extras = instance.getExtras() ?: return 0
    if (extras.getBoolean("include_comment")) {
      return extras.getInt("ad_height").takeIf { it > 0 } ?: -1
    }
    return 0
  }
  
  fun applyInterceptParams(model: ReaderBannerModel, isAdsense: Boolean, h: Int) {
    binding.bannerView.setInterceptParams(AdBannerView.InterceptParams(model.intercepted, isAdsense, h))
  }
  
  fun isAdsenseVendor(instance: AdInstance): Boolean {
    // True only when h5_vendor appears in the configured vendor list.
    instance.getExtras()?.getString("h5_vendor")?.let {
      return it in defaultVendors.value
    }
    return false
  }
  
  fun setInterceptListener(params: AdShowParams, model: ReaderBannerModel) {
    // The callback flag becomes the auto-dismiss setting; an intercepted event also marks the
    // model, and nothing here clears that mark.
    binding.bannerView.setInterceptedUpEventListener {
      params.isAutoDismiss = it
      if (it) {
        model.intercepted = true
      }
    }
  }
  
  /**
   * Layout the ad after the view is created.
   */
  fun adjustLayout(instance: AdInstance) {
    // With no rendered child there is nothing to size.
    val firstChild = binding.bannerView.getChildAt(0) ?: return
    val adView = instance.getAdView()
    val layoutParam = binding.bannerView.layoutParams
    // fix_width in the extras pins the banner view to the ad's dp width and height and skips
    // scaling.
    instance.getExtras()?.takeIf { it.containsKey("fix_width") }?.run {
      layoutParam?.run {
        width = ScreenUtils.dpToPx(adView.width)
        height = ScreenUtils.dpToPx(adView.height)
      }
      return
    }
    
    
    val scale = BannerSizer().computeScale(adView)
    layoutParam?.run {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    if (scale != 1f) {
      AdaptBannerSizeMessage(scale, adView.width,  adView.height)
      // A scale between 0.99 and 1.01 keeps the match-parent size, with no resizing and no
      // centering.
      if (scale > 0.99f && scale < 1.01f) {
        return 
      }
      
      //resize
      val scaleHeight = adView.height
      val scaleWidth = adView.width
      
      
      // Adaptive or full-width ads span the screen, and others use their own dp width. For
      // example, a 320 by 50 ad at scale 0.9 gets child width dpToPx(320), child height dpToPx(50)
      // and parent height dpToPx(45).
      val inflatedWidth = if (adView.isAdaptiveWidth()||adView.isFullWidth())
        ScreenUtils.getScreenWidth()
      else ScreenUtils.dpToPx(scaleWidth)
      
      val contentScaledHeight = ScreenUtils.dpToPx(scaleHeight.toFloat() * scale)
      
      firstChild.layoutParams?.apply {
        width = inflatedWidth
        if (!adView.isAdaptiveWidth()) {
          height = ScreenUtils.dpToPx(scaleHeight.toFloat())
        }
      }
      
      val parent = firstChild.parent as? View
      
      parent?.layoutParams?.run{
        // -2 equals WRAP_CONTENT, so adaptive ads let the parent size itself to its content.
        height = if (!adView.isAdaptiveWidth()) contentScaledHeight else -2
      }
      // Posted so the scale is applied from the view's queue after these layout changes.
      firstChild.post(ScaleViewRunnable(firstChild, scale))
      return 
    } 
    (firstChild.layoutParams as? FrameLayout.LayoutParams)?.run{
      gravity = Gravity.CENTER
    }
    
    if (currentModel?.bizPosition?.isInsideBanner==true) {
      (binding.root.layoutParams as? FrameLayout.LayoutParams)?.run{
        gravity = Gravity.CENTER
      }
    }
  }
  
  
  companion object {
    /**
     * Read from config once, on first use; a missing value or any thrown error leaves the single
     * default, and commas separate several vendors.
     */
    val defaultVendors: Lazy<List<String>> = lazy {
      var vendor = "adsense"
      try {
        vendor = ConfigUtil.getString(AppHelper.getContext(), "ad_setting.adsense_vendor")
                   ?: "adsense"
      } catch (e: Throwable) {
        //ignored
      }
      return@lazy vendor.split(",")
    }
  }
}
