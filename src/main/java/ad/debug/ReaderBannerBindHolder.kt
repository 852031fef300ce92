/*
 * Decides which ad instance a banner model carries before drawing it through the inherited bind. A
 * model for the slot already shown takes over the previous model's instance. A first-time model
 * destroys the old instance, then looks up one from the ad service unless the provider's countdown
 * is running, and requests an ad when none is cached.
 */
package ad.debug

import ads3.AdRequest2
import ads3.AdService
import android.view.ViewGroup
import app.config.ThemeConfig
import mobi.renvitec.common.event.EventReporter

class ReaderBannerBindHolder(parent: ViewGroup, config: ThemeConfig?) : ReaderBannerViewHolder(parent, config, true) {
  fun bindModel(adModel: ReaderBannerModel) {
    // isSameSlot is false while no model has been bound yet.
    if (adModel.isSameSlot(currentModel)) {
      val oldModel = currentModel
      // The instance moves rather than being shared, so only one model owns it and the old model
      // can no longer destroy the view in use.
      if (oldModel != null && oldModel !== adModel && adModel.adInstance == null) {
        adModel.adInstance = oldModel.adInstance
        oldModel.adInstance = null
        currentModel = adModel
      }
      bind(adModel)
      return
    }
    
    val newModelMessage = { "bind new banner model($adModel)" }
    
    // bound is set once per model below, so binding the same model again skips the lookup and only
    // reports an event.
    if (!adModel.bound) {
      val oldModel = currentModel
      if (oldModel != null) {
        //destroy old
        currentModel = null
        
        val adInstance = oldModel.adInstance
        if (adInstance != null) {
          val destroyMessage = { "destroy cache($oldModel)" }
          adInstance.destroy()
          oldModel.adInstance = null
        }
      }
      // A positive price means the countdown is still running, so the banner is hidden by leaving
      // the instance null.
      if (ReaderBannerProvider.priceOf(adModel.bizPosition) > 0) {
        adModel.adInstance = null
      } else {
        AdService.instance.getPrice(adModel.bizPosition, null)
        adModel.adInstance = AdService.instance.getAdInstance(adModel.bizPosition)
        
        AdDebugMessage(adModel)
        // With no cached instance, an ad is requested for later, and this bind hides the banner.
        if(adModel.adInstance==null){
          AdService.instance.requestAd(adModel.bizPosition, AdRequest2().apply {
            scene = "show: empty"
            contentId = adModel.info.contentId
            episodeId = adModel.info.id
          })
        }
      }
      adModel.bound = true
    } else {
      val event = EventReporter.Event("ReaderBannerTriedShow")
      event.immediate = true
      event.send()
    }
    bind(adModel)
  }
  
}
