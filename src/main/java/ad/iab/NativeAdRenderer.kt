/*
 * Renders an RTB native bid as an inflated Android layout and builds the native part of its bid
 * request. NativeAdRequestBuilder asks for a title, two data fields, an icon and a main image.
 * doShow later fills the layout from the bid through an AdBannerHolder, hiding the image, icon,
 * rating and action views when their fields are missing. The holder, and so the view, is built
 * once and reused until onDestroyAd clears it. Each doShow requests the bid's burl, then attaches
 * the view, and reports trackers only if attaching succeeded.
 */
package ad.iab

import ad.NativeAd2
import ad.monitor.AdClickHandler
import ad.mraid.AdBannerHolder
import ads.model.AdConfigResponse.AdVendor
import ads.model.NativeAdWrapper
import ads3.AdShowParams
import ads3.ToonAdSize
import pelvavex.AdBean
import pelvavex.AdContentHost
import pelvavex.BannerHost
import app.ad.tracking.AdUrlRequester
import app.ad.tracking.QualityLoggingCallback
import app.ads.intercept.InmobiNativeInterceptor
import app.util2.AbilityConfig
import app.util2.ImageLoader
import app.util2.ScreenUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class NativeAdRenderer(adInfo: AdBean) : BaseAdTracker<NativeAd2>(adInfo), BannerHost, AdContentHost {

    companion object {
        const val INITIAL_STATE = 0
    }

    override val adType: Int = 4

    /**
     * Set on the first doShow and cleared by onDestroyAd; while it is set, doShow skips inflating
     * and view returns its bannerView.
     */
    private var holder: AdBannerHolder? = null

    override val requestHelper: OrtbRequestBuilder = NativeAdRequestBuilder(adInfo.vendor)

    /**
     * The held bid's nurl, or null when no ad is held.
     */
    override val requestUrl: String?
        get() = ad?.nurl

    override val view: View?
        get() {
        return holder?.bannerView
    }

    //重写绑定方法
    //主要convert模板过程
    override fun doShow(ad: NativeAd2, params: AdShowParams): Boolean {

        // Views are built only when no holder exists, so later doShow calls reuse the first layout
        // and its click listener, which keeps the ad passed on that first call.
        if (holder == null) {

            val holder = AdBannerHolder(NativeAdWrapper(ad))

            // Inflates with the play activity when there is one, else with getContext3(), and the
            // inflated root becomes the holder's bannerView.
            val host =
                LayoutInflater.from(getPlayActivity() ?: getContext3()).inflate(R.layout.layout_native_ad, null).also {
                    holder.bannerView = it
                }
            val iconView = host.findViewById<SimpleDraweeView>(R.id.ivAdIcon)
            val title = host.findViewById<TextView>(R.id.tvAdTitle)
            val desc = host.findViewById<TextView>(R.id.tvAdDesc)
            val starsView = host.findViewById<RatingBar>(R.id.adRatingBar)
            val callToActionView = host.findViewById<Button>(R.id.btnAdAction)
            // 预览图
            val mainImage = holder.adModel.mainImage
            val mainImageView: SimpleDraweeView = host.findViewById(R.id.ivMainImageView)
            if (mainImage != null) {
                mainImageView.setAspectRatio(mainImage.aspectRatio)
                ImageLoader.loadAnimated(mainImageView, mainImage.url, true)
            } else {
                mainImageView.setVisibility(View.GONE)
            }
            // 图标
            holder.adModel.iconUrl?.let {
                // An icon URL that is null or empty hides the icon view instead of leaving an
                // empty image slot.
                if (TextUtils.isEmpty(it)) {
                    iconView.setVisibility(View.GONE)
                } else {
                    iconView.setImageURI(it)
                }
            } ?: iconView.setVisibility(View.GONE)
            //星级
            holder.adModel.rating?.let {
                // A null rating hides the stars.
                starsView.setRating(it)
            } ?: starsView.setVisibility(View.GONE)
            // 标题
            title.text = holder.adModel.title
            //描述
            desc.text = holder.adModel.description
            //转化目标
            if (!TextUtils.isEmpty(holder.adModel.callToAction)) {
                callToActionView.setText(holder.adModel.callToAction)
            } else {
                callToActionView.setVisibility(View.GONE)
            }

            // The local holder above shadows this field and is what gets populated; the field is
            // assigned only after every view is filled.
            this.holder = holder
            val bannerView = holder.bannerView

            // A click is handled as every API ad's click is (AdClickListener): the click URL with
            // the click trackers, then reported to the show callback.
            bannerView?.setOnClickListener {
                AdClickHandler(adRequest).handleAdClick(null, ad.clickUrl, null, ad.trackClickUrls)
                showCallback?.onAdClicked()
            }

        }
        //实际是直接用burl上报
        ad.burl?.apply {
            AdUrlRequester.requestAd(this, QualityLoggingCallback("requestBUrl",this));
        }

        val attached = attach(params)
        // Trackers are reported only for a view that was actually attached.
        if (attached) {
            reportTrackers(ad)
        }
        return attached

    }

    override fun getAdView(): ToonAdSize {
        // Before the first doShow or after onDestroyAd there is no holder, so the size comes from
        // super.
        return holder?.sizeSpec ?: super.getAdView()
    }

    override fun onDestroyAd() {
        super.onDestroyAd()
        // Dropping the holder makes the next doShow inflate and bind a fresh layout.
        holder = null
    }

    class NativeAdRequestBuilder(vendor: AdVendor) : OrtbRequestBuilder(vendor) {

        /**
         * Writes the native object as a JSON string under native.request, next to native.ver, then
         * rewrites the top-level id, tagid and bid floor currency.
         */
        override fun addRequestFields(vendor: ads.model.AdConfigResponse.AdVendor, requestBody: MutableMap<String, Any>) {
            val req = LinkedHashMap<String, Any>()

            val nativeM = LinkedHashMap<String, Any>().apply {
                this["ver"] = OrtbRequestBuilder.nativeVersion
                this["context"] = 5
                val assets = ArrayList<Any>()
                // Assets carry the distinct ids 1 to 5, and this first one asks for a title of up
                // to 50 characters.
                assets.add(LinkedHashMap<String, Any>().apply {
                    this["id"] =1
                    this["title"] = mapOf("len" to 50/*标题长度*/)
                })

                // Builds the body of a data asset from its type and maximum length.
                val getData = { type: Int, len: Int ->
                    mapOf(
                            "type" to type,
                            "len" to len
                    )
                }

                assets.add(LinkedHashMap<String, Any>().apply {
                    this["id"] = 2
                    this["data"] = getData(2, 50)
                })
                assets.add(LinkedHashMap<String, Any>().apply {
                    this["id"] = 3
                    this["data"] = getData(3, 20)
                })


                assets.add(LinkedHashMap<String, Any>().apply {

                    this["id"] = 4
                    // The icon minimum is 28dp converted to this device's pixels and is used for
                    // both width and height.
                    val iconSize = ScreenUtils.dpToPx(28f)
                    this["img"] = LinkedHashMap<String, Any>().apply {
                        this["type"] = 1
                        this["wmin"] = iconSize
                        this["hmin"] = iconSize
                    }

                })

                // The main image asks for the vendor's slot size both as the minimum and as the
                // requested size.
                assets.add(LinkedHashMap<String, Any>().apply {
                    this["id"] = 5
                    this["img"] = LinkedHashMap<String, Any>().apply {
                        this["type"] = 3
                        this["wmin"] = vendor.width
                        this["hmin"] = vendor.height
                        this["w"] = vendor.width
                        this["h"] = vendor.height
                    }
                })

                this["assets"] = assets
            }

            mapOf("native" to nativeM)
                    .let {
                        // fastjson serializes the whole map, so the native object is sent as a
                        // string, not as a nested JSON object.
                        val json = JSON.toJSONString(it)
                        req["request"] = json
                    }

            req["ver"] = OrtbRequestBuilder.nativeVersion
            requestBody["native"] = req
            //更新原始外层id
            requestBody["id"] = "native.${requestBody["id"]}"
            requestBody["tagid"] = "rtb_native"
            requestBody["bidfloorcur"] = "USD"
        }

        /**
         * Reads the ad_setting.rtb_native_with_js flag from AbilityConfig, passing false as the
         * default.
         */
        override fun shouldAddJsModifier(): Boolean =
                 AbilityConfig.getBoolean("ad_setting.rtb_native_with_js", false)

        override fun registerModifiers() {
              // Registers InmobiNativeInterceptor in the builder's modifiers list.
              modifiers.add(InmobiNativeInterceptor())
        }
    }

}
