/*
 * An ad instance that shows a locally inflated banner layout instead of loaded content. canShow
 * inflates the view once, moves it into the caller's container and reports success, and destroy
 * detaches it. A shared counter gives each slot an index, and that index together with the size
 * forms the JSON returned by toString.
 */
package ad.debug

import ads3.AdInstance
import ads3.AdShowParams
import ads3.ToonAdSize
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.core.ViewUtils
import app.topic.feed.ActionClickListener
import app.util2.ScreenUtils
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R

class BannerAdSlot(
  val model: ReaderBannerModel, 
  val size: ToonAdSize?
) : AdInstance {
  
  var adView: View? = null
  val jsonInfo : JSONObject
  
  init {
    // Post-increment, so the first slot gets index 0; the counter lives in the companion, so it
    // counts across all slots.
    val index = instanceCount++
    jsonInfo = JSONObject()
    jsonInfo["index"] = index
    jsonInfo["w"] = size?.width
    jsonInfo["h"] = size?.height
  }
  
  override fun destroy() {
    adView?.let {
      (it.parent as? ViewGroup)?.removeAllViews()
    }
  }
  
  override fun load(data: Any?, callback: ((Any?) -> Unit)?) {
    //DO NOTHING
  }
  
  override fun getAdView() : ToonAdSize {
    // Without a size, a 0 by 50 default is used, and its height in dp sets the inflated view's
    // height in canShow.
    return size ?: ToonAdSize(0, 50)
  }
  override fun canShow(params: AdShowParams): Boolean {
    // Returns false when there is no container, before anything is inflated.
    val anchor = params.container ?: return false
    if(adView==null){
      val view = ViewUtils.inflateView(anchor, R.layout.a6a, anchor, false)
      view.setOnClickListener(ActionClickListener.OPEN_LINK)
      view.layoutParams.height = ScreenUtils.dpToPx(getAdView().height)
      adView = view
    }
    adView?.let{
      val showMessage = { "EmptyReaderBanner.show($model)" }
      (it.parent as? ViewGroup)?.removeAllViews()
      // The removal above clears every child of the view's previous parent, not only this view, so
      // addView does not throw for a view that already has a parent.
      anchor.addView(it)
      anchor.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
      return true
    }
    return false
  }
  
  override fun toString(): String {
    return jsonInfo.toString()
  }
  
  /**
   * With null extras, the view holder uses an ad height of 0, treats the vendor as not in the
   * configured list, and does not use fixed sizing.
   */
  override fun getExtras(): Bundle? {
    return null
  }
  companion object {
    var instanceCount = 0
  }
}
