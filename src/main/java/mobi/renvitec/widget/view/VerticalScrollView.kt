package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Vertically scrolling container of the episode purchase layouts (sv_buy_content).
 */
class VerticalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs)
