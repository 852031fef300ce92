package app.ui.content

import android.view.View
import android.widget.TextView
import app.config.ThemeConfig
import app.social2.EpisodeSectionTitle
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import mobi.renvitec.widget.textview.MTypefaceTextView

internal class ThemeTextColorBinder(
    private val themeConfig: ThemeConfig,
) : Lambda<Unit>(2), (EpisodeSectionTitle, View) -> Unit {

    override fun invoke(item: EpisodeSectionTitle, view: View) {
        val textView: TextView = view.findViewById<MTypefaceTextView>(R.id.chb)
        // Clears the text and reapplies the theme text color; the item argument is not read.
        textView.text = null
        textView.setTextColor(themeConfig.color)
    }
}
