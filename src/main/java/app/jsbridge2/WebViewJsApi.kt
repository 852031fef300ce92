/*
 * Carries page calls into native UI on the hosting activity: it styles or hides the navigation
 * bar, shows confirm and prompt dialogs, shows and hides the loading overlay, goes back, opens
 * urls through UrlHandlerRouter and previews images. Every method exposed to the page is annotated
 * @JsMethod(uiThread = true) and receives the page's methodName and callerId. Methods that reply
 * use these to answer through runCallbackWeak or a dialog listener. The nav bar and loading views
 * are held weakly, and a call that finds its view collected leaves it alone. configNavigationBar
 * and invalidateNavReserveV2 both go through setStatusBarState to switch whether the page draws
 * under the status bar.
 */
package app.jsbridge2

import app.diagnostics2.DebugLog
import belnotra.BasePageActivity
import belnotra.BlockNameMatcher
import listener.PageOpenListener as AdContainerView
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import app.buffer.CollectionUtils2
import app.image.ImagePreview
import app.dialog2.CompactInfoDialog
import app.dialog2.InfoDialog
import app.fiction.model.DraftImage
import app.listener.ShareResultListener
import app.nav.UrlHandlerRouter
import app.reader.ReaderTextUtils
import app.util2.ActivityTracker
import app.util2.ColorHelper
import app.webview2.WebViewJsUtil
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.error.ArgsMessage
import app.statusbar.BaseUtils
import java.lang.ref.WeakReference
import mobi.renvitec.webview.WebViewPopupActivity
import app.jsresults.SuccessResult
import app.jsresults.ErrorResult
import app.dialog2.BaseDialogBuilder

class WebViewJsApi(activity: BasePageActivity?, webView: WebView, navBarView: View?, loadingView: View?) : BaseJsBridge(activity, webView) {
    private val navBarView: WeakReference<View?> = WeakReference(navBarView)
    private val loadingView: WeakReference<View?> = WeakReference(loadingView)


    /**
     * Never replies to the page. An empty title hides the bar, while a title shows and styles it.
     */
    @JsMethod(uiThread = true)
    fun configNavigationBar(methodName: String, callerId: String, jssdkNavigationBarReq: JssdkNavigationBarReq) {
        DebugLog.d("WebViewJsApi", ArgsMessage(arrayOf(methodName, callerId)))
        val activity:BasePageActivity? = activityRef.get()
        if (activity is WebViewPopupActivity) {
            //ignore config for title
            return
        }
        {"configNavigationBar ${JSON.toJSONString(jssdkNavigationBarReq)}"}

        // With no title, the bar is hidden instead of styled, and showStatusBar chooses between
        // light mode and fullscreen.
        if (jssdkNavigationBarReq.title.isNullOrEmpty()) {
            invalidateNavReserveV2(activity, jssdkNavigationBarReq)

            return
        }
        // Returns silently if the activity is gone. Styling also needs the nav bar view, otherwise
        // nothing changes.
        val activity1 = activityRef.get() ?: return
        (navBarView.get())?.let {
            var barStatusState = 0
            // An empty or unparseable backgroundColor gives white.
            val statusBarColor = if (jssdkNavigationBarReq.backgroundColor.isNullOrEmpty()) Color.WHITE else ReaderTextUtils.parseColorOrDefault(jssdkNavigationBarReq.backgroundColor, Color.WHITE)
            it.visibility = View.VISIBLE
            // The bar's own background is set only for a given color, but the status bar always
            // gets statusBarColor.
            if (jssdkNavigationBarReq.backgroundColor.isNullOrEmpty()) {
                //backgroundColor maybe use default value
            } else {
                it.setBackgroundColor(statusBarColor)
            }

            activity1.window.statusBarColor = statusBarColor
            // State 1 clears the layout-under-status-bar flags, so the page sits below the status
            // bar.
            barStatusState = 1
            setStatusBarState(activity1, barStatusState)
            // Only exact white selects light mode; every other color selects dark mode.
            if (statusBarColor == Color.WHITE) {
                BaseUtils.applyLightMode(activity1)
            } else {
                BaseUtils.applyDarkMode(activity1)
            }

            val tvTitle = it.findViewById<View>(R.id.bfw) as? TextView
            tvTitle?.text = jssdkNavigationBarReq.title
            // The close and title texts share one color, and an unparseable value falls back to
            // R.color.me.
            if (!jssdkNavigationBarReq.color.isNullOrEmpty()) {
                val defaultTheme = ColorHelper.getColor(it.context, R.color.me)
                val tvClose = it.findViewById<View>(R.id.bf5) as? TextView
                tvClose?.setTextColor(ReaderTextUtils.parseColorOrDefault(jssdkNavigationBarReq.color, defaultTheme))
                tvTitle?.setTextColor(ReaderTextUtils.parseColorOrDefault(jssdkNavigationBarReq.color, defaultTheme))
            }
            val rightIcon = it.findViewById<SimpleDraweeView>(R.id.bfp)
            // With no rightIcon url the icon is hidden, so a previously shown icon disappears.
            if (jssdkNavigationBarReq.rightIcon.isNullOrEmpty()) {
                rightIcon.visibility = View.GONE
            } else {
                rightIcon.visibility = View.VISIBLE
                rightIcon.setImageURI(jssdkNavigationBarReq.rightIcon)
            }
        }
    }


    @JsMethod(uiThread = true)
    fun confirm(methodName: String, callerId: String, jssdkPromptReq: JssdkPromptReq) {
        val builder = InfoDialog.InfoDialogBuilder(activityRef.get())
        builder.hideTitle = jssdkPromptReq.hideTitle
        builder.title = jssdkPromptReq.title
        builder.message = jssdkPromptReq.msg
        builder.negativeText = jssdkPromptReq.cancelText
        builder.positiveText = jssdkPromptReq.okText
        // Cancelling the dialog answers ErrorResult through the negative listener below.
        builder.positiveListener = DialogClickListener(this, methodName, callerId) as BaseDialogBuilder.ButtonClickListener<InfoDialog>
        builder.negativeListener = BaseDialogBuilder.ButtonClickListener<InfoDialog> { _, _ ->
            WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(ErrorResult()))
        }
        InfoDialog(builder).show()
    }

    @JsMethod(uiThread = true)
    fun goBack(methodName: String, callerId: String) {
        DebugLog.d("WebViewJsApi", ArgsMessage(arrayOf(methodName, callerId)))
        activity?.goBackOrFinish(false)
    }

    @JsMethod(uiThread = true)
    fun hideLoading(methodName: String, callerId: String) {
        // Sends no reply to the page.
        loadingView.get()?.visibility = View.GONE
    }

    @JsMethod(uiThread = true)
    fun openPage(methodName: String, callerId: String, jssdkOpenPageReq: JssdkOpenPageReq) {
        val url = jssdkOpenPageReq.url
        if (!url.isNullOrEmpty()) {
            // The block check uses the activity ActivityTracker reports as current, not
            // activityRef. A match replies success without opening anything.
            val activity = ActivityTracker.getInstance().currentActivity
            //block open page to current blockName page
            if (activity is BlockNameMatcher
                    && (activity as BlockNameMatcher).matchesBlockName(url)) {
                WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(SuccessResult()))
                return
            }

            // The page is answered once the router reports whether a handler took the url; an AdContainerView holding the WebView is
            // told a page was opened.
            UrlHandlerRouter.getInstance().openUrlWithCallback(activityRef.get(), url) { matched ->
                WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, JSON.toJSONString(if (matched) SuccessResult() else ErrorResult()))
            }
            // The "present" transition overrides the pending animation once the URL is opened.
            if ("present" == jssdkOpenPageReq.transition) {
                activityRef.get()?.overridePendingTransition(R.anim.b_, R.anim.be)
            }
            // Runs right after openUrlWithCallback returns, whether or not the router matched the
            // url.
            var parent = webViewRef.get()?.parent
            (parent as? AdContainerView)?.onPageOpened()
        }
    }

    @JsMethod(uiThread = true)
    fun previewImages(methodName: String, callerId: String, jssdkPreviewReq: JssdkPreviewReq) {
        DebugLog.d("WebViewJsApi", ArgsMessage(arrayOf(methodName, callerId)))
        val activity = activityRef.get()
        // An empty image list or a missing activity shows nothing and sends no reply.
        if (!CollectionUtils2.isEmpty(jssdkPreviewReq.images) && activity!=null) {
            // Keeps the request's order, so index points at the same image in the copied list.
            val previewImages = ArrayList<DraftImage?>(jssdkPreviewReq.images.size)
            for (image in jssdkPreviewReq.images) {
                val previewImage = DraftImage()
                previewImage.smallImageUrl = image.smallImageUrl
                previewImage.imageUrl = image.imageUrl
                previewImage.width = image.width
                previewImage.height = image.height
                previewImage.size = image.size
                previewImages.add(previewImage)
            }

            ImagePreview.show(activity, previewImages, jssdkPreviewReq.canDownload, jssdkPreviewReq.index, jssdkPreviewReq.overSlideUrl)
        }
    }

    @JsMethod(uiThread = true)
    fun prompt(methodName: String, callerId: String, jssdkPromptReq: JssdkPromptReq) {
        val builder = CompactInfoDialog.CompactInfoDialogBuilder(activityRef.get())
        builder.hideTitle = jssdkPromptReq.hideTitle
        builder.title = jssdkPromptReq.title
        builder.message = jssdkPromptReq.msg
        builder.positiveText = jssdkPromptReq.okText
        // Only a positive button is set, so this dialog answers only through ShareResultListener.
        builder.positiveListener = ShareResultListener(this, methodName, callerId, 3) as BaseDialogBuilder.ButtonClickListener<CompactInfoDialog>
        CompactInfoDialog(builder).show()
    }

    @JsMethod(uiThread = true)
    fun showLoading(methodName: String, callerId: String, jssdkLoadingReq: JssdkLoadingReq) {
        DebugLog.d("WebViewJsApi", ArgsMessage(arrayOf(methodName, callerId)))
        loadingView.get()?.let {
            // The cancelable flag is stored as the loading view's tag.
            it.tag = jssdkLoadingReq.cancelable
            val tv = it.findViewById<TextView>(R.id.b90)
            // The message is set only if the view contains R.id.b90.
            if (tv != null) {
                tv.text = jssdkLoadingReq.msg
            }
            it.visibility = View.VISIBLE
        }
    }

    private fun invalidateNavReserveV2(activity: BasePageActivity?, req: JssdkNavigationBarReq) {
        navBarView.get()?.visibility = View.GONE
        // The WebView's top margin is zeroed only when its layout params are margin params.
        val margin = webViewRef.get()?.layoutParams as? ViewGroup.MarginLayoutParams
        margin?.topMargin = 0
        activity?.let {
            setStatusBarState(it, 0)
            if (req.showStatusBar) {
                BaseUtils.applyLightMode(it)
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    it.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // This assigns the flags instead of OR-ing them, so it replaces the flags
                    // setStatusBarState just set with exactly LAYOUT_STABLE and FULLSCREEN.
                    it.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    val lp = it.window.attributes
                    // On API 28 and up, the window may also extend into the short-edge display
                    // cutout.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    it.window.attributes = lp
                } else {
                    it.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    it.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }
        }
    }

    /**
     * State 0 lets the page draw under the status bar (used when the nav bar is hidden and the
     * page starts at the top); state 1 keeps the page below the status bar.
     */
    private fun setStatusBarState(activity: android.app.Activity, state: Int) {
        val decor = activity.window.decorView
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Only these two bits change, and any other bits in systemUiVisibility are kept as they
        // were.
        decor.systemUiVisibility = if (state == 0) {
            decor.systemUiVisibility or flags
        } else {
            decor.systemUiVisibility and flags.inv()
        }
    }
}
