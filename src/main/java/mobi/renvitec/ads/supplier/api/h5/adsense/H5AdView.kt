/*
 * Shows an ad page for the "adsense" supplier inside the WebView inherited from AbsH5AdView.
 * createBridge builds a JsBridge with two handlers, and its H5AdLoader handler sends each load
 * result to notifyLoadResult. injectJsBridge evaluates a fixed script in the page at most once per
 * instance. loadUrl2 reads flags from the URL's query to set scrolling and height before loading,
 * and can report success at once. The config flags and the capped height are computed lazily once
 * per process and shared by all instances.
 */
package mobi.renvitec.ads.supplier.api.h5.adsense

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import belnotra.BasePageActivity
import app.adh5.H5AdLoader
import app.jsbridge2.JsBridge
import app.jsbridge2.WebViewJsApi
import listener.PageOpenListener
import mobi.renvitec.ads.supplier.api.h5.AbsH5AdView
import ads.h5.H5AdLoadResult
import app.util2.ConfigUtil as AppConfig
import app.util2.AppHelper as AppContext
import app.util2.SafeExecutor
import app.util2.ScreenUtils

class H5AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsH5AdView(context, attrs, defStyleAttr), PageOpenListener {
    /**
     * Assigned in createBridge and cleared in destroy, so it is null before the bridge is built
     * and after the view is destroyed.
     */
    internal var jsBridge: JsBridge? = null
    /**
     * Nothing resets this, not even destroy, so once the script is injected, later calls on this
     * instance do nothing.
     */
    private var jsInjected = false

    override val logTag = "AdsenseH5AdView"

    /**
     * The PageOpenListener callback has no effect in this view.
     */
    override fun onPageOpened() {
    }

    override fun destroy() {
        // The parent's teardown runs first, and only then is the bridge reference dropped.
        super.destroy()
        jsBridge = null
    }

    override fun createBridge(): Any {
        // This is null when the WebView's context is not a BasePageActivity, and that null is
        // passed on to both JsBridge and WebViewJsApi.
        val activity = wv.context as? BasePageActivity
        jsBridge = JsBridge(activity, wv).apply {
            registerHandler(WebViewJsApi(activity, wv, null, null))
            // The callback sends each load result into notifyLoadResult, which is the same path
            // loadUrl2 uses for direct success.
            registerHandler(H5AdLoader(wv) { notifyLoadResult(it) })
        }
        // The assertion cannot fail, because jsBridge was assigned just above.
        return jsBridge!!
    }

    override fun injectJsBridge() {
        if (!jsInjected) {
            val jsCode =
                "javascript:eval(function(p,a,c,k,e,r){e=function(c){return(c<62?'':e(parseInt(c/62)))+((c=c%62)>35?String.fromCharCode(c+29):c.toString(36))};if('0'.replace(0,e)==0){while(c--)r[e(c)]=k[c];k=[function(e){return r[e]||e}];e=function(){return'([2-9a-zB-Z]|1\\\\w)'};c=1};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('!(3(A){9(!A.l){p d=0,5={},b={};3 4(c,6){6||(6={});p 2=q.r(6);9(6.e||6.f||6.g||6.h){5[d]={e:6.e,f:6.f,g:6.g,h:6.h}}9(A.s){A.s.call(c,d+\\'\\',t(2))}i{A.location.href=\\'l://jscall?c=\\'+c+\\'&callerId=\\'+d+\\'&j=\\'+t(2)}d++};A.l={_jscallback:3(c,7,a){u.v(\\'w jscallback:\\'+c+\\',\\'+7+\\',\\'+q.r(a));9(5[7]){9(a.m==\\'1\\'){5[7].e&&5[7].e(a)}i 9(a.m==\\'-1\\'){5[7].f&&5[7].f(a)}i 9(a.m==\\'0\\'){5[7].h&&5[7].h(a)}5[7].g&&5[7].g(a);n 5[7]}},_notify:3(8,j){u.v(\\'w notify:\\'+8+\\',\\'+j);b[8]&&(b[8](j));8==\\'back\\'&&!b[8]&&(4(\\'o\\'))},registerEventListener:3(2){2&&2.8&&x 2.k==\\'3\\'&&(b[2.8]=2.k)},unregisterEventListener:3(2){9(2&&2.8){9(x 2.k==\\'3\\'){9(b[2.8]===2.k){n b[2.8]}}i{n b[2.8]}}},y:3(2){4(\\'y\\',2)},z:3(2){4(\\'z\\',2)},B:3(2){4(\\'B\\',2)},C:3(2){4(\\'C\\',2)},D:3(2){4(\\'D\\',2)},E:3(2){4(\\'E\\',2)},F:3(2){4(\\'F\\',2)},G:3(2){4(\\'G\\',2)},H:3(2){4(\\'H\\',2)},I:3(2){4(\\'I\\',2)},J:3(2){4(\\'J\\',2)},K:3(2){4(\\'K\\',2)},L:3(2){4(\\'L\\',2)},o:3(2){4(\\'o\\',2)},M:3(2){4(\\'M\\',2)},N:3(2){4(\\'N\\',2)},O:3(2){4(\\'O\\',2)},P:3(2){4(\\'P\\',2)},Q:3(2){4(\\'Q\\',2)},R:3(2){4(\\'R\\',2)},S:3(2){4(\\'S\\',2)},T:3(2){4(\\'T\\',2)},U:3(2){4(\\'U\\',2)},V:3(2){4(\\'V\\',2)},W:3(2){4(\\'W\\',2)},X:3(2){4(\\'X\\',2)},Y:3(2){4(\\'Y\\',2)},Z:3(2){4(\\'Z\\',2)},10:3(2){4(\\'10\\',2)},11:3(2){4(\\'11\\',2)},12:3(2){4(\\'12\\',2)},13:3(2){4(\\'13\\',2)},14:3(2){4(\\'14\\',2)},15:3(2){4(\\'15\\',2)},16:3(2){4(\\'16\\',2)},17:3(2){4(\\'17\\',2)},18:3(2){4(\\'18\\',2)}}}})(window)',[],71,'||param|function|_call|_callbacks|originParam|callbackId|eventName|if|result|_eventListeners|methodName|_callerId|success|fail|complete|cancel|else|data|listener|renvitec|status|delete|goBack|var|JSON|stringify|AndroidInvoker|encodeURIComponent|console|log|receive|typeof|getDeviceInfo|getLocation||logEvent|getUserId|getAccessToken|getProfile|request|apiRequest|apiPost|apiGet|gzipPost|rsaPost|closeWindow|configNavigationBar|openPage|toast|centerToast|prompt|confirm|showLoading|hideLoading|share|showSharePanel|chooseAndUploadImage|downloadImage|loadAd|playAd|setConversationNoDisturbing|syncFeedsMessage|deleteAndExistConversation|clearConversationHistory|copyToClipBoard|playAudio|pauseAudio|stopAudio|isPlaying'.split('|'),0,{}))"
            // No result callback is passed, so the script's outcome is not observed.
            wv.evaluateJavascript(jsCode, null)
            // The flag is set as soon as the call is issued, without waiting for the script to
            // finish running.
            jsInjected = true
        }
    }

    override fun loadUrl2(url: String) {
        SafeExecutor.safeExecute(logTag) {
            val uri = Uri.parse(url)
            // If the parameter is absent, this gives false; "false" or "0" give false; any other
            // value, such as "_scrollable=1", gives true.
            wv.scrollable = uri.getBooleanQueryParameter("_scrollable", false)
            // Without a truthy _full_screen, the view keeps the capped maxHeight; with one, it
            // takes the full screen height.
            val fixedSize = !uri.getBooleanQueryParameter("_full_screen", false)
            // If the WebView has no layout params yet, its height is left unchanged.
            wv.layoutParams?.run {
                height = if (fixedSize) maxHeight else ScreenUtils.getScreenHeight()
            }
        }
        // The load call sits after and outside the safeExecute block.
        wv.loadUrl(url)

        // With _direct_success set, success is reported right after loadUrl is called, without
        // waiting for the page or the bridge.
        val directSuccess = Uri.parse(url).getBooleanQueryParameter("_direct_success", false)
        if (directSuccess) {
            notifyLoadResult(H5AdLoadResult("adsense"))
        }
    }

    override fun getJsInterfaceName() = "AndroidInvoker"

    override val supplierName: String
        get() = "adsense"

    override val isAdmobRegistered: Boolean
        get() = !notRegisteredToAdmob

    override val shouldUseCommonWvSetting: Boolean
        get() = useCommonWvSetting

    companion object {
        /**
         * Lazy, so the config is read on first access and later changes in the same process are
         * not seen.
         */
        private val notRegisteredToAdmob by lazy {
            AppConfig.getInt(AppContext.getApplication(), "ad_setting.not_register_to_admob") == 1
        }

        private val useCommonWvSetting by lazy {
            AppConfig.getInt(AppContext.getApplication(), "ad_setting.use_common_wv_setting") == 1
        }

        /**
         * Example: on a 1080x2400 screen, 2400 > 2160 so hMax is 2160; if dpToPx(72f) returns 216,
         * the result is 1944. On 1080x1920, hMax stays at 1920, giving 1704.
         */
        private val maxHeight by lazy {
            val w = ScreenUtils.getScreenWidth()
            val h = ScreenUtils.getScreenHeight()
            val hMax = if (h > w * 2) w * 2 else h
            val recommendedTabBarHeight = ScreenUtils.dpToPx(72f)
            hMax - recommendedTabBarHeight
        }
    }
}
