/*
 * Applies fonts to one weakly held TextView. A bundled typeface is set at once. A downloaded
 * typeface goes through LiveData observed with the view's or the application's lifecycle owner, so
 * it is applied only while that owner is active. A request counter stops downloaded results from
 * older requests from being published.
 */
package app.font

import android.graphics.Typeface
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.util2.AppHelper
import handler.WorkerHelper
import java.lang.ref.WeakReference

internal class TextViewTypefaceSetter(textView: TextView) {

    private val tag = "TextViewTypefaceSetter"
    val viewRef = WeakReference(textView)
    /**
     * When above zero, this is passed to setTypeface together with the typeface; otherwise only
     * the typeface is set.
     */
    @JvmField var style: Int = 0
    private val typefaceLiveData = MutableLiveData<Pair<FontType, Typeface>>()
    /**
     * Incremented by each observe call; a callback whose captured index no longer matches belongs
     * to an older request.
     */
    private var requestIndex = 0

    init{
        // Registration is posted to the main thread because LiveData.observe must be called there.
        WorkerHelper.runOnMainThread {
            val owner = if(textView.context is LifecycleOwner) (textView.context as LifecycleOwner)
            else {
                val context = AppHelper.getContext()
                if(context is LifecycleOwner) context
                else null
            }

            // With no lifecycle owner nothing observes the LiveData, so downloaded typefaces never
            // reach this view.
            if(owner != null){
                // 注册 LiveData 的观察者
                typefaceLiveData.observe(owner) { pair: Pair<FontType, Typeface> ->
                    applyTypeface(pair.second)
                }
            }

        }
    }


    private fun applyTypeface(typeface: Typeface?) {
        // Does nothing once the TextView has been collected.
        val textView = viewRef.get() ?: return
        if(style > 0) textView.setTypeface(typeface, style)
        else textView.setTypeface(typeface)
    }

    fun observe(fixedOne: FontType) {
        val currentIndex = ++requestIndex
        FontType.loadTypeface(fixedOne) { result ->
            // 尝试获取打包字体并直接应用
            val bundled = result.bundledTypeface
            if (bundled != null) {
                applyTypeface(bundled)
                return@loadTypeface
            }

            // 尝试获取下载字体并设置到 LiveData
            val downloaded = result.downloadedTypeface
            if (downloaded != null) {
                val newValue = Pair(fixedOne, downloaded)
                // 只有请求索引匹配时才更新 liveData
                if (currentIndex == requestIndex) {
                    typefaceLiveData.setValue(newValue)
                }
            }

        }
    }

}
