/*
 * Keeps one typeface setter per TextView and reuses it on later calls, so each new font request
 * for a view goes through the same setter and its request counter. Setters hold views weakly.
 * Every hundredth attach call removes setters whose view has been collected, and when
 * AppHelper.AppConfig.enabled is false it logs how many were removed.
 */
package app.font

import android.widget.TextView
import app.diagnostics2.DebugLog
import app.util2.AppHelper

object TextViewTypefaceManager {

    /** The Java callers reach the object through this field. */
    @JvmField
    val NONE = this

    private val setters = mutableListOf<TextViewTypefaceSetter>()

    private var addCount = 0

    @JvmStatic
    fun attachSetter(tv: TextView, fixedOne: FontType) {

        var setter: TextViewTypefaceSetter? = setters.firstOrNull {
            it.viewRef.get() == tv
        }

        if(setter == null) {
            setter = TextViewTypefaceSetter(tv)
            setters.add(setter)
        }

        setter?.observe(fixedOne)

        // 每 100 次清理一次 TextView 已被回收的 setter
        if((++addCount) % 100 == 0) {
            val previousCount = setters.size
            setters.removeAll { it.viewRef.get() == null }
            val removeCount = previousCount - setters.size
            if(removeCount > 0) {
                if(!AppHelper.AppConfig.enabled) {
                    DebugLog.d("TextViewTypefaceSetter") { "remove $removeCount invalid setter(s)" }
                }
            }
        }

    }

}
